/*
 * Shows a bottom dialog holding a color wheel with either a value bar or a saturation/value bar
 * plus optional opacity bar, an optional row of preset swatches, and OK and Cancel rows.
 * Configuration setters only store flags, and show() reads them when it builds the picker, so they
 * must be called before show(). setTitle adds its row at once, so a title placed before show()
 * sits above the picker. OK reports the wheel's current color via onPickSuccess. Cancel and a tap
 * outside report defaultColor via onPickCancel, and live changes go to the OnColorChangedListener.
 * Each dismissal also reaches the OnAnyScreenActionListener.
 */
package com.ixvovik.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvovik.R;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;
import com.ixvovik.view.colorpicker.ColorPicker;
import com.ixvovik.view.colorpicker.OpacityBar;
import com.ixvovik.view.colorpicker.SVBar;
import com.ixvovik.view.colorpicker.ValueBar;
import com.ixvovik.view.colorpicker.callback.OnColorChangedListener;

public class ActionSheetColorPicker {

    private final Dialog dialog;

    private final Activity activity;
    /**
     * App-color mode uses the value bar, swaps defaultColor for the app main color, and makes the
     * first swatch the app's default main color.
     */
    private boolean isPickAppColor = false;
    private boolean isTransparent = false;
    private boolean showRecommendColor = false;
    /**
     * Both the wheel's starting center color and the value reported when the pick is cancelled.
     */
    private int defaultColor = Color.BLACK;
    /**
     * Zero means the opacity bar keeps its own setting; only positive values are pushed to it.
     */
    private int opacity = 0;
    private View layoutParent;
    private ScrollView scrollView;
    private LinearLayout layoutContent;
    private ColorPicker colorPicker;
    private OnColorPickedListener onColorPickedListener;
    private OnColorChangedListener onColorChangedListener;
    private OnAnyScreenActionListener onAnyScreenActionListener;
    /**
     * Picks the value bar instead of the saturation/value bar, and with it drops the opacity bar
     * as well.
     */
    private boolean disableWhiteColor = false;
    private boolean disableOpacity = false;

    public ActionSheetColorPicker(Activity activity) {
        this.activity = activity;
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        dialog.setContentView(R.layout.action_sheet_parent_bottom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onAnyScreenActionListener != null) {
                    onAnyScreenActionListener.onDismiss();
                }
            }
        });
        initUI();
        initTheme();
        initListener();
    }

    /**
     * Dismisses first, then reports defaultColor rather than whatever the wheel currently shows.
     */
    private void addActionCancel() {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_button, null);
        textView.setText(activity.getString(R.string.cancel));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onColorPickedListener != null) {
                    onColorPickedListener.onPickCancel(defaultColor);
                }
            }
        });

        ThemeHelper.setTextActionSheet(activity, textView, true);
        layoutContent.addView(textView);
    }

    /**
     * Reads the wheel color at tap time. colorPicker already exists here, because show() calls
     * addColorPicker before adding this row.
     */
    private void addActionOK() {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_button, null);
        textView.setText(activity.getString(R.string.ok));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onColorPickedListener != null) {
                    onColorPickedListener.onPickSuccess(colorPicker.getColor());
                }
            }
        });

        ThemeHelper.setTextActionSheet(activity, textView, true);
        layoutContent.addView(textView);
    }

    private void addColorPicker() {
        // Inflated without a parent and added to layoutContent at the end of the method, after
        // every child has been configured.
        ViewGroup layoutPicker = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_color_picker, null);
        colorPicker = (ColorPicker) layoutPicker.findViewById(R.id.color_picker);
        View layoutBar = layoutPicker.findViewById(R.id.layout_bar);
        ValueBar valueBar = (ValueBar) layoutPicker.findViewById(R.id.value_bar);
        SVBar svBar = (SVBar) layoutPicker.findViewById(R.id.SV_bar);
        OpacityBar opacityBar = (OpacityBar) layoutPicker.findViewById(R.id.opacity_bar);

        ThemeHelper.setBackgroundListItemNoClick(activity, layoutPicker);
        ThemeHelper.setTextViewBlack(activity, (TextView) layoutPicker.findViewById(R.id.tv_value_bar_light));
        ThemeHelper.setTextViewBlack(activity, (TextView) layoutPicker.findViewById(R.id.tv_value_bar_black));
        ThemeHelper.setTextViewBlack(activity, (TextView) layoutPicker.findViewById(R.id.tv_SV_bar_white));
        ThemeHelper.setTextViewBlack(activity, (TextView) layoutPicker.findViewById(R.id.tv_SV_bar_black));
        ThemeHelper.setTextViewBlack(activity, (TextView) layoutPicker.findViewById(R.id.tv_opacity_bar));

        // The bar area height is half the screen width minus large padding on both sides. For
        // example, width 1080 and padding 32 give (1080 - 64) / 2 = 508 px.
        layoutBar.getLayoutParams().height = (ScreenUtils.getScreenWidth(activity) - 2 * activity.getResources().getDimensionPixelSize(R.dimen.padding_large)) / 2;
        layoutBar.requestLayout();

        // There are three layouts. App-color and no-white modes show only the value bar. Otherwise
        // the value bar is hidden and the saturation/value bar is used, with the opacity bar
        // unless disableOpacity was called.
        if (isPickAppColor) {
            colorPicker.addValueBar(valueBar);
            layoutPicker.findViewById(R.id.layout_SV_bar).setVisibility(View.GONE);
            // This overwrites any setDefaultColor value, so in app-color mode both the start color
            // and the cancel result are the app main color.
            defaultColor = AppController.getAppMainColor(activity);
        } else {
            if (disableWhiteColor) {
                colorPicker.addValueBar(valueBar);
                layoutPicker.findViewById(R.id.layout_SV_bar).setVisibility(View.GONE);
            } else {
                layoutPicker.findViewById(R.id.layout_value_bar).setVisibility(View.GONE);
                colorPicker.addSVBar(svBar);
                if (!disableOpacity) {
                    if (opacity > 0) {
                        opacityBar.setOpacity(opacity);
                    }
                    colorPicker.addOpacityBar(opacityBar);
                    layoutPicker.findViewById(R.id.layout_opacity_bar).setVisibility(View.VISIBLE);
                }
            }
        }
        // Old and new center start equal, so the wheel opens showing no change.
        colorPicker.setOldCenterColor(defaultColor);
        colorPicker.setNewCenterColor(defaultColor);
        // The listener is captured now; setOnColorChangeListener called after show() does not
        // reach this picker.
        colorPicker.setOnColorChangedListener(onColorChangedListener);

        // recommend color
        if (showRecommendColor) {
            layoutPicker.findViewById(R.id.layout_recommend_color).setVisibility(View.VISIBLE);
            ThemeHelper.setBackgroundLine(activity, layoutPicker.findViewById(R.id.view_line));

            LinearLayout layoutRecommend = (LinearLayout) layoutPicker.findViewById(R.id.layout_recommend_color_inside);

            // Swatch edge length. With width 1080 and margin_normal 16, (1080 - 9 * 16) / 8 = 117
            // px.
            int size = (ScreenUtils.getScreenWidth(activity) - 9 * activity.getResources().getDimensionPixelSize(R.dimen.margin_normal)) / 8;
            // There are eight entries, indexed by child position below. Only the first depends on
            // app-color mode.
            final int[] colors = {
                    isPickAppColor ? AppController.getAppMainColorDefault(activity) : ColorUtils.getColor(activity, R.color.blue), ColorUtils.getColor(activity, R.color.aqua),
                    ColorUtils.getColor(activity, R.color.green), ColorUtils.getColor(activity, R.color.orange),
                    ColorUtils.getColor(activity, R.color.red), ColorUtils.getColor(activity, R.color.pink),
                    ColorUtils.getColor(activity, R.color.purple), ColorUtils.getColor(activity, R.color.dark)
            };

            // Indexes colors[i] for each child, so the swatch layout must have no more than eight
            // children.
            for (int i = 0; i < layoutRecommend.getChildCount(); i++) {
                View child = layoutRecommend.getChildAt(i);
                child.getLayoutParams().width = size;
                child.getLayoutParams().height = size;
                child.requestLayout();

                // Each swatch gets its own oval filled with colors[i], so the swatches share no
                // drawable state.
                GradientDrawable greenCircle = new GradientDrawable();
                greenCircle.setShape(GradientDrawable.OVAL);
                greenCircle.setColor(colors[i]);
                child.setBackground(greenCircle);

                // Tapping a swatch only moves the wheel; the color is reported when OK is tapped.
                final int finalI = i;
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationHelper.setAnimationClick(v);
                        colorPicker.setColor(colors[finalI]);
                    }
                });
            }
        }

        layoutContent.addView(layoutPicker);
    }

    /**
     * Unlike ActionSheet, there is no cancelable flag here: an outside tap always dismisses and
     * reports defaultColor as cancelled.
     */
    private void initListener() {
        layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onColorPickedListener != null) {
                    onColorPickedListener.onPickCancel(defaultColor);
                }
            }
        });
    }

    private void initTheme() {
        // Assumes a LayerDrawable background; show() also reads its first five layers.
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) scrollView.getBackground());
    }

    private void initUI() {
        layoutParent = dialog.findViewById(R.id.layout_parent);
        scrollView = (ScrollView) dialog.findViewById(R.id.scroll_view);
        layoutContent = (LinearLayout) dialog.findViewById(R.id.layout_content);
    }

    /**
     * Only affects the saturation/value layout, and only if called before show().
     */
    public void disableOpacity() {
        this.disableOpacity = true;
    }

    public void disableWhiteColor() {
        this.disableWhiteColor = true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Ignored in app-color mode, where addColorPicker replaces it.
     */
    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setOnAnyScreenActionListener(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    public void setOnColorChangeListener(OnColorChangedListener onColorChangeListener) {
        this.onColorChangedListener = onColorChangeListener;
    }

    public void setOnColorPickedListener(OnColorPickedListener onColorPickedListener) {
        this.onColorPickedListener = onColorPickedListener;
    }

    /**
     * Used only when it is positive and the opacity bar is shown.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setPickAppColor() {
        this.isPickAppColor = true;
    }

    public void setTitle(String title) {
        if (!StringUtils.isStringNull(title)) {
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_title, null);
            ThemeHelper.setBackgroundListItemNoClick(activity, textView);
            ThemeHelper.setTextViewBlack(activity, textView);
            textView.setText(title);
            layoutContent.addView(textView);
        }
    }

    public void setTitleChooseColor() {
        setTitle(activity.getString(R.string.select_color));
    }

    /**
     * When set, show() leaves the backdrop and background layers untouched.
     */
    public void setTransparent() {
        this.isTransparent = true;
    }

    public void show() {
        if (!isTransparent) {
            layoutParent.setBackgroundColor(ColorUtils.getColor(activity, R.color.crystal));

            // tint the first five background layers fully transparent
            LayerDrawable sprite = (LayerDrawable) scrollView.getBackground();
            for (int i = 0; i < 5; i++) {
                Drawable drawable = sprite.getDrawable(i);
                drawable.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_IN));
            }
        }

        // The picker follows any title rows already added, and OK then Cancel follow the picker.
        addColorPicker();

        addActionOK();
        addActionCancel();

        dialog.show();
        // Started after show() so the scroll view is attached when it slides up.
        AnimationHelper.startAnimation(activity, scrollView, R.anim.slide_up_in);
    }

    /**
     * Must be called before show(), which is when addColorPicker reads it.
     */
    public void showRecommendColor() {
        this.showRecommendColor = true;
    }
}
