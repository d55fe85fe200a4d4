/*
 * Turns the stored mode and main colour into drawables and tints, applying them to one view per
 * call. Private helpers choose between a light and a dark resource, build rounded
 * GradientDrawables and wrap them in RippleDrawables; the public setters combine these pieces.
 * Nothing is cached or observed, so after a mode or colour change the caller must run the setters
 * again, as DialogGeneralSettings.initTheme does. Rounded setters called without a radius use 10
 * dp.
 */
package com.ixvovik.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvovik.R;
import com.ixvovik.controller.AppController;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DPIUtils;

/**
 * Styles views for the app's theme. Colours are read again on every call: the light set when
 * AppController.isLightMode is true, the dark set otherwise (as getAppBackgroundColor does), and
 * the accent is AppController.getAppMainColor. "Black" means the primary text colour of the mode.
 */
public class ThemeHelper {

    /**
     * Both resource ids are passed every time, and the current mode picks one, which ColorUtils
     * then resolves to a colour int.
     */
    private static int color(Context context, int lightColor, int darkColor) {
        return ColorUtils.getColor(context, AppController.isLightMode(context) ? lightColor : darkColor);
    }

    private static int textColor(Context context) {
        return color(context, R.color.ixv_text, R.color.ixv_text_dark);
    }

    private static int grayColor(Context context) {
        return color(context, R.color.ixv_text_gray, R.color.ixv_text_gray_dark);
    }

    private static int lineColor(Context context) {
        return color(context, R.color.ixv_line, R.color.ixv_line_dark);
    }

    /**
     * This is GradientDrawable's default rectangle with uniform corners; radius is in pixels.
     */
    private static GradientDrawable shape(float radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        return drawable;
    }

    /**
     * Without content the mask bounds the ripple to the view.
     */
    private static Drawable ripple(Context context, Drawable content) {
        // The ripple colour follows the mode. When content is given, the mask is null, so the
        // ripple is clipped to the content's own shape, such as a button's rounded fill.
        return new RippleDrawable(ColorStateList.valueOf(color(context, R.color.ixv_ripple, R.color.ixv_ripple_dark)),
                content, content == null ? new ColorDrawable(Color.WHITE) : null);
    }

    private static float radius(Context context) {
        // This is the shared default corner radius, 10 dp converted to pixels by DPIUtils.
        return DPIUtils.dpToPx(context, 10);
    }

    private static void tint(SeekBar seekBar, int color, int backgroundColor) {
        // The progress part and the thumb take the given colour, and the unfilled track takes the
        // background colour.
        seekBar.setProgressTintList(ColorStateList.valueOf(color));
        seekBar.setThumbTintList(ColorStateList.valueOf(color));
        seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(backgroundColor));
    }

    public static void setBackground(Context context, View view) {
        // This is the same colour the settings dialog uses for its status bar, so the page and the
        // bar match.
        view.setBackgroundColor(AppController.getAppBackgroundColor(context));
    }

    public static void setBackgroundHeader(Context context, View view) {
        // The header and the footer share the bar colour.
        view.setBackgroundColor(color(context, R.color.ixv_bar, R.color.ixv_bar_dark));
    }

    public static void setBackgroundFooter(Context context, View view) {
        view.setBackgroundColor(color(context, R.color.ixv_bar, R.color.ixv_bar_dark));
    }

    public static void setBackgroundListItem(Context context, View view) {
        // A ripple over a fill in the page colour, so list rows blend into the page yet still show
        // touches.
        view.setBackground(ripple(context, new ColorDrawable(AppController.getAppBackgroundColor(context))));
    }

    public static void setBackgroundListItemNoClick(Context context, View view) {
        // The same colour as a list item but with no ripple, for rows that take no clicks.
        view.setBackgroundColor(AppController.getAppBackgroundColor(context));
    }

    /**
     * A ripple on a transparent ground, for tiles that sit on an already themed panel.
     */
    public static void setBackgroundClick(Context context, View view) {
        view.setBackground(ripple(context, null));
    }

    /**
     * Layers 0 to 4 are the shadow rings and keep their own colour (the action sheets make them
     * transparent when they dim the screen); the layers after them are the sheet body and take the
     * background colour.
     */
    public static void setBackgroundShadow(Context context, LayerDrawable layerDrawable) {
        // The loop starts at 5, so a drawable with five layers or fewer is left as it is. SRC_IN
        // recolours each body layer while keeping its shape.
        for (int i = 5; i < layerDrawable.getNumberOfLayers(); i++)
            layerDrawable.getDrawable(i).setColorFilter(new PorterDuffColorFilter(AppController.getAppBackgroundColor(context), PorterDuff.Mode.SRC_IN));
    }

    public static void setBackgroundLine(Context context, View view) {
        view.setBackgroundColor(lineColor(context));
    }

    public static void setBackgroundLineDash(Context context, View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.LINE);
        // The stroke is 1 dp wide, with 4 dp dashes and 3 dp gaps. The LINE shape draws it across
        // the middle of the view.
        drawable.setStroke(DPIUtils.dpToPx(context, 1), lineColor(context), DPIUtils.dpToPx(context, 4), DPIUtils.dpToPx(context, 3));
        view.setBackground(drawable);
    }

    public static void setBackgroundFill(Context context, View view) {
        setBackgroundFill(context, view, radius(context));
    }

    /**
     * radius is in pixels; 0 gives square corners.
     */
    public static void setBackgroundFill(Context context, View view, float radius) {
        // This is the neutral fill colour of the current mode, not the main colour.
        view.setBackground(shape(radius, color(context, R.color.ixv_fill, R.color.ixv_fill_dark)));
    }

    public static void setBackgroundFillColor(Context context, View view) {
        setBackgroundFillColor(context, view, radius(context));
    }

    public static void setBackgroundFillColor(Context context, View view, float radius) {
        view.setBackground(shape(radius, AppController.getAppMainColor(context)));
    }

    public static void setBackgroundStroke(Context context, View view) {
        // A transparent inside with a 1 dp border in the main colour.
        GradientDrawable drawable = shape(radius(context), Color.TRANSPARENT);
        drawable.setStroke(DPIUtils.dpToPx(context, 1), AppController.getAppMainColor(context));
        view.setBackground(drawable);
    }

    public static void setButton(Context context, Button button) {
        // A rounded main-colour fill inside a ripple, with white text.
        button.setBackground(ripple(context, shape(radius(context), AppController.getAppMainColor(context))));
        button.setTextColor(Color.WHITE);
    }

    public static void setButtonStroke(Context context, Button button) {
        // The outline form: a transparent rounded shape with a 1 dp main-colour border, and
        // main-colour text.
        GradientDrawable drawable = shape(radius(context), Color.TRANSPARENT);
        drawable.setStroke(DPIUtils.dpToPx(context, 1), AppController.getAppMainColor(context));
        button.setBackground(ripple(context, drawable));
        button.setTextColor(AppController.getAppMainColor(context));
    }

    public static void setEditText(Context context, EditText editText) {
        editText.setTextColor(textColor(context));
        editText.setHintTextColor(grayColor(context));
        // The background tint colours the edit text's underline in the main colour.
        editText.setBackgroundTintList(ColorStateList.valueOf(AppController.getAppMainColor(context)));
    }

    public static void setImageButton(Context context, ImageButton imageButton) {
        // The ripple is bounded to the button, and the icon takes the text colour of the mode.
        imageButton.setBackground(ripple(context, null));
        imageButton.setImageTintList(ColorStateList.valueOf(textColor(context)));
    }

    public static void setImageViewBlack(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(textColor(context)));
    }

    public static void setImageViewColor(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(AppController.getAppMainColor(context)));
    }

    public static void setImageViewGray(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(grayColor(context)));
    }

    public static void setProgressBar(Context context, ProgressBar progressBar) {
        progressBar.setProgressTintList(ColorStateList.valueOf(AppController.getAppMainColor(context)));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(AppController.getAppMainColor(context)));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(lineColor(context)));
    }

    /**
     * The track is a pale shade of the main colour instead of the line colour.
     */
    public static void setProgressBarLight(Context context, ProgressBar progressBar) {
        int mainColor = AppController.getAppMainColor(context);
        progressBar.setProgressTintList(ColorStateList.valueOf(mainColor));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(mainColor));
        // This keeps the main colour's RGB and sets alpha to 0x40, about a quarter of full
        // opacity; for example, 0xFF2196F3 becomes 0x402196F3.
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf((mainColor & 0x00FFFFFF) | 0x40000000));
    }

    public static void setSeekBar(Context context, SeekBar seekBar) {
        tint(seekBar, AppController.getAppMainColor(context), lineColor(context));
    }

    public static void setSeekBarBlack(Context context, SeekBar seekBar) {
        tint(seekBar, textColor(context), lineColor(context));
    }

    /**
     * For the dark video player: white on grey whatever the app mode.
     */
    public static void setSeekBarDark(Context context, SeekBar seekBar) {
        // Uses the light-mode grey resource directly, skipping the mode check.
        tint(seekBar, Color.WHITE, ColorUtils.getColor(context, R.color.ixv_text_gray));
    }

    /**
     * An action row: clickable background, main-colour text, grey text while disabled.
     */
    public static void setTextActionSheet(Context context, TextView textView, boolean isEnable) {
        setBackgroundListItem(context, textView);
        // A disabled row still gets the clickable background; only the text colour shows the
        // state.
        textView.setTextColor(isEnable ? AppController.getAppMainColor(context) : grayColor(context));
    }

    public static void setTextViewBlack(Context context, TextView textView) {
        textView.setTextColor(textColor(context));
    }

    public static void setTextViewGray(Context context, TextView textView) {
        textView.setTextColor(grayColor(context));
    }

    public static void setTextViewColor(Context context, TextView textView) {
        textView.setTextColor(AppController.getAppMainColor(context));
    }
}
