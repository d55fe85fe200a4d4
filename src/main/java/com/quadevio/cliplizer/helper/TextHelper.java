/*
 * Builds the movable text overlays placed in a RelativeLayout and edits them. Text typed into an
 * input sheet becomes a styled TextView with a MultiTouchListener, and tapping it opens a
 * PopupMenu with options such as duplicate, content, size, font, color, shadow, align, angle,
 * opacity, flip and delete. Each overlay keeps its own state on the TextView: the content
 * description holds the font resource id as a decimal string (0 for the system font), and the view
 * id holds the background color set by setBackgroundColor; duplicateTextToView reads both back.
 * When function_type is 1, the hint text color and the highlight color also carry the two colors
 * that are passed to and from the audio time picker. Most options hide the popup, show a sheet or
 * dialog, and call showAfterHide from its onDismiss so the same popup returns; choosing a font or
 * confirming new content calls dismiss instead.
 */
package com.quadevio.cliplizer.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnClickTextTimeListener;
import com.quadevio.cliplizer.callback.OnVideoSelectListener;
import com.quadevio.cliplizer.dialog.picker.DialogTimePickerAudio;
import com.quadevio.cliplizer.dialog.setting.text.DialogSetTextColor;
import com.quadevio.cliplizer.dialog.setting.text.DialogSetTextShadow;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.quadevio.cliplizer.view.helper.MultiTouchListener;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.view.ViewHelper;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.view.actionsheet.ActionSheetGrid;
import com.ixvovik.view.actionsheet.ActionSheetInput;
import com.ixvovik.view.actionsheet.ActionSheetSeekBar;
import com.ixvovik.view.actionsheet.callback.OnInputActionListener;
import com.ixvovik.view.actionsheet.callback.OnSeekBarActionListener;
import com.ixvovik.view.popup.PopupMenu;

/**
 * Has only static methods and holds no fields, so all overlay state lives on the views passed in.
 */
public class TextHelper {

    /**
     * Adds one font entry to the grid. Tapping it applies the font to tvText and then dismisses
     * the popup menu, which ends the edit session instead of returning to it.
     */
    private static void addTextFont(final Activity activity, final PopupMenu popupMenu, ActionSheetGrid actionSheetGrid, final TextView tvText, String label, final int font){
        // The fourth flag is false only for the entry whose id string equals the stored content
        // description, which is the font the text already uses. For example, the system entry
        // compares "0" with the description.
        actionSheetGrid.addAction(label, font, true, !tvText.getContentDescription().equals(String.valueOf(font)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTextFont(activity, tvText, font);
                popupMenu.dismiss();
            }
        });
    }

    /**
     * Records the font id before loading the font, so the content description shows the choice
     * even if getFont throws. In that case the exception is printed and the earlier typeface stays
     * on the view. Id 0 is never passed to getFont.
     */
    private static void applyTextFont(Context context, TextView tvText, int font){
        //save font resource id to content description
        tvText.setContentDescription(String.valueOf(font));

        //apply font to TextView
        if (font != 0) {
            try {
                Typeface typeface = ResourcesCompat.getFont(context, font);
                tvText.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null typeface with NORMAL style resets the view to the default typeface and
            // removes any custom font applied earlier.
            tvText.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Hides the popup rather than dismissing it, so onDismiss below can bring the same instance
     * back with showAfterHide. It then fills a three-column grid with the system entry followed by
     * each bundled font; the entries appear in the order of these calls.
     */
    public static void changeFont(final Activity activity, final PopupMenu popupMenu, final TextView tvText){
        popupMenu.hide();

        ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
        actionSheetGrid.setColumnCount(3);

        // Id 0 stands for the system font. The label comes from a string resource, while the other
        // labels are literal names.
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, activity.getString(R.string.system), 0);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Avo", R.font.avo);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Avo bold", R.font.avo_bold);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Avo bold italic", R.font.avo_bold_italic);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Avo italic", R.font.avo_italic);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Baby you are a star", R.font.baby_you_are_a_star);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Be cool", R.font.be_cool);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Billo", R.font.billo);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Block", R.font.block);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Bostly", R.font.bostly_script);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Bree serif", R.font.bree_serif);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Bulgary", R.font.bulgary);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Carington", R.font.carington);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Cheeky rabbit", R.font.cheeky_rabbit);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Cherry swash", R.font.cherry_swash);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Childish reverie", R.font.childish_reverie);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Cintra", R.font.cintra);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Claytonia", R.font.claytonia);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Clouds caprice", R.font.clouds_caprice);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Coder's crux", R.font.coder_is_crux);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Consent", R.font.consent);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Cotdien", R.font.cotdien);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Cottage & farmhouse", R.font.cottage_farmhouse);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Cottage & farmhouse dots", R.font.cottage_farmhouse_fill);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Cucho", R.font.cucho);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Curly", R.font.curly);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Dear Jane", R.font.dear_jane);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Desyrel", R.font.desyrel);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Dominique", R.font.dominique);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Egory castle", R.font.egory_castle);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Elodie", R.font.elodie);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Erika ormig", R.font.erika_ormig);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Evergreen", R.font.evergreen);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Every movie every night", R.font.every_movie_every_night);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Fancy melody", R.font.fancy_melody);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Feather", R.font.feather);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Fester", R.font.fester);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Freude", R.font.freude);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Gallery modern", R.font.gallery_modern);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Gang of three", R.font.gang_of_three);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Grand hotel", R.font.grand_hotel);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Grandma", R.font.grandma);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Hand of sean pro", R.font.hand_of_sean_pro);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Harabara", R.font.harabara);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Hello headline", R.font.hello_headline);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Hole hearted", R.font.hole_hearted);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Holly cakes", R.font.holly_cakes);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Hero", R.font.hero);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Jealous", R.font.jealous);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Jonitha script", R.font.jonitha_script);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Kahitna", R.font.kahitna);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Kelso", R.font.kelso);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Kelson sans bold", R.font.kelson_sans_bold);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Kelson sans light", R.font.kelson_sans_light);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Kelson sans regular", R.font.kelson_sans_regular);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Lalola", R.font.lalola);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Larch shaded", R.font.larch_shaded);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Leosler", R.font.leosler);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Little pea", R.font.little_pea);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Marsh field cursive", R.font.marsh_field_cursive);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Merge", R.font.merge);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Mijas ultra", R.font.mijas_ultra);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Momento", R.font.momento);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Monthoers", R.font.monthoers);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Mothica", R.font.mothica);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Nabila", R.font.nabila);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Olivier", R.font.olivier);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "One Day", R.font.one_day);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Owah tagu siam", R.font.owah_tagu_siam);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Palaima LC", R.font.palaima_lc);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Pequena neo bold", R.font.pequena_neo_bold);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Pequena neo regular", R.font.pequena_neo_regular);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Piron", R.font.piron);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Poky", R.font.poky);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Pony", R.font.pony);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Road brush", R.font.road_brush);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Roger type", R.font.roger_type);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Rounded", R.font.rounded);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Russell", R.font.russell);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Servetica", R.font.servetica);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Sign painter house script", R.font.sign_painter_house_script);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Snail", R.font.snail);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Square", R.font.square);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Stanley", R.font.stanley);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Summer show", R.font.summer_show);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Swissquote medium", R.font.swissquote_medium);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Swissquote regular", R.font.swissquote_regular);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Tamarindo", R.font.tamarindo);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Tango", R.font.tango);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Tattoo", R.font.tattoo);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Titillium bold", R.font.titillium_bold);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Titillium light", R.font.titillium_light);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Titillium medium", R.font.titillium_medium);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Top secret", R.font.top_secret);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Traveling typewriter", R.font.traveling_typewriter);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Truffaux pro", R.font.truffaux_pro);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Untold story", R.font.untold_story);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Water", R.font.water);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Wednesday", R.font.wednesday);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Yipes", R.font.yipes);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Zelda sans", R.font.zelda_sans);
        addTextFont(activity, popupMenu, actionSheetGrid, tvText, "Zero", R.font.zero);

        actionSheetGrid.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {

            }

            @Override
            public void onDismiss() {
                // Runs when the grid closes, for example without a choice, and re-shows the popup
                // hidden at the top of this method.
                popupMenu.showAfterHide();
            }
        });
        actionSheetGrid.show();
    }

    /**
     * Creates a second overlay that copies the source's text, pixel text size, text color, shadow,
     * gravity, font id, background color, alpha, rotation and scale. The copy is centred in
     * layoutAddView like a new overlay, then shifted diagonally by the source's translation plus a
     * fixed step. It gets its own touch listener, wired the same way as in insertTextToView.
     */
    private static void duplicateTextToView(final Activity activity, final FragmentManager fragmentManager, final int paddingBottom, final int function_type, final RelativeLayout layoutAddView, final View gridHorizontal, final View gridVertical, TextView textViewFrom, final OnClickTextTimeListener onClickTextTimeListener){
        final TextView tvText = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvText.setLayoutParams(layoutParams);
        tvText.setText(textViewFrom.getText().toString());
        // getTextSize returns pixels, so COMPLEX_UNIT_PX keeps the copy at exactly the same size.
        // The one-argument setTextSize would read the value as sp and scale it again.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewFrom.getTextSize());
        tvText.setTextColor(textViewFrom.getCurrentTextColor());
        // Only the shadow's radius and color are copied; the offset is fixed at 0,0, the same as
        // for overlays created in insertTextToView.
        tvText.setShadowLayer(textViewFrom.getShadowRadius(), 0, 0, textViewFrom.getShadowColor());
        tvText.setGravity(textViewFrom.getGravity());
        // In mode 1 the hint and highlight colors hold the time picker's two color values. They
        // must be copied for the duplicate to start with the same timing colors.
        if (function_type == 1){
            tvText.setHintTextColor(textViewFrom.getCurrentHintTextColor());
            tvText.setHighlightColor(textViewFrom.getHighlightColor());
        }
        // Parses the font id kept in the content description and loads it. A description that is
        // not a decimal integer makes parseInt throw NumberFormatException.
        applyTextFont(activity, tvText, Integer.parseInt(textViewFrom.getContentDescription().toString()));
        // The source's view id holds its background color (see setBackgroundColor). Passing it
        // here copies the background and gives the copy the same id.
        TextHelper.setBackgroundColor(activity, tvText, textViewFrom.getId());
        tvText.setAlpha(textViewFrom.getAlpha());

        // The step is one twenty-fourth of the screen width, with integer division, and is added
        // on both axes. On a 1080 px wide screen, 1080/24 = 45, so the copy lands 45 px right of
        // and 45 px below the source.
        tvText.setTranslationX(textViewFrom.getTranslationX() + ScreenUtils.getScreenWidth(activity)/24);
        tvText.setTranslationY(textViewFrom.getTranslationY() + ScreenUtils.getScreenWidth(activity)/24);
        tvText.setRotation(textViewFrom.getRotation());
        tvText.setScaleX(textViewFrom.getScaleX());
        tvText.setScaleY(textViewFrom.getScaleY());

        // A tap goes to onClickText with this new tvText, so the duplicate opens a popup bound to
        // itself and not to the source.
        tvText.setOnTouchListener(new MultiTouchListener(layoutAddView, new MultiTouchListener.OnActionListener() {
            @Override
            public void onClick() {
                onClickText(activity, fragmentManager, paddingBottom, function_type, tvText, layoutAddView, gridHorizontal, gridVertical, onClickTextTimeListener);
            }

            @Override
            public void onActionMove(boolean removeRight, boolean removeBottom) {
                // gridHorizontal and gridVertical are shown only while the listener reports the
                // matching flag as true. onActionUp hides both once the touch ends.
                gridHorizontal.setVisibility(removeRight ? View.VISIBLE : View.GONE);
                gridVertical.setVisibility(removeBottom ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onActionUp() {
                if (gridHorizontal.getVisibility() == View.VISIBLE) {
                    gridHorizontal.setVisibility(View.GONE);
                }
                if (gridVertical.getVisibility() == View.VISIBLE) {
                    gridVertical.setVisibility(View.GONE);
                }
            }
        }, 1, 1));

        // Added after every property is set. As the last child, it is drawn above the overlays
        // added before it.
        layoutAddView.addView(tvText);
    }

    /**
     * Opens a text input sheet of up to 10 lines, with its content selected on focus. An overlay
     * is created only on OK; cancelling adds nothing. highlightColor is used only when
     * function_type is 1.
     */
    public static void insertTextToView(final Activity activity, final FragmentManager fragmentManager, final int paddingBottom, final int function_type, final RelativeLayout layoutAddView, final View gridHorizontal, final View gridVertical, final int highlightColor, final OnClickTextTimeListener onClickTextTimeListener){
        final ActionSheetInput actionSheetInput = new ActionSheetInput(activity);
        actionSheetInput.setTitle(activity.getString(R.string.content));
        actionSheetInput.setHint(activity.getString(R.string.enter_text));
        actionSheetInput.setSelectAllOnFocus();
        actionSheetInput.setMaxLines(10);
        actionSheetInput.setOnInputActionListener(new OnInputActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk(String text) {
                final TextView tvText = new TextView(activity);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tvText.setLayoutParams(layoutParams);
                tvText.setText(text);
                // New overlays start at 75 px, which lies inside the 20 to 400 range of the size
                // sheet in onClickText. The text is white and centred, with a black shadow of
                // radius 1 and no offset.
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 75);
                tvText.setTextColor(Color.WHITE);
                tvText.setShadowLayer(1f, 0f, 0f, Color.BLACK);
                tvText.setGravity(Gravity.CENTER);
                // In mode 1, the hint color starts transparent and the highlight color starts at
                // the caller's value. The time option passes these two colors to the picker and
                // stores the ones it returns.
                if (function_type == 1){
                    tvText.setHintTextColor(Color.TRANSPARENT);
                    tvText.setHighlightColor(highlightColor);
                }
                // Stores swissquote_regular as the font id directly, without calling
                // applyTextFont, so only the id is recorded here. The font sheet and
                // duplicateTextToView read this id later.
                tvText.setContentDescription(String.valueOf(R.font.swissquote_regular));
                // Color 0 (Color.TRANSPARENT) gives a background with no visible fill and sets the
                // view id to 0. A duplicate of this overlay copies that 0.
                TextHelper.setBackgroundColor(activity, tvText, 0);

                // Same wiring as in duplicateTextToView: a tap opens the popup for this view, and
                // dragging toggles the two grid views.
                tvText.setOnTouchListener(new MultiTouchListener(layoutAddView, new MultiTouchListener.OnActionListener() {
                    @Override
                    public void onClick() {
                        onClickText(activity, fragmentManager, paddingBottom, function_type, tvText, layoutAddView, gridHorizontal, gridVertical, onClickTextTimeListener);
                    }

                    @Override
                    public void onActionMove(boolean removeRight, boolean removeBottom) {
                        gridHorizontal.setVisibility(removeRight ? View.VISIBLE : View.GONE);
                        gridVertical.setVisibility(removeBottom ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onActionUp() {
                        if (gridHorizontal.getVisibility() == View.VISIBLE) {
                            gridHorizontal.setVisibility(View.GONE);
                        }
                        if (gridVertical.getVisibility() == View.VISIBLE) {
                            gridVertical.setVisibility(View.GONE);
                        }
                    }
                }, 1, 1));

                layoutAddView.addView(tvText);
            }
        });
        actionSheetInput.show();
    }

    /**
     * Builds a new popup on each tap, with every action closing over this tvText, so each edit
     * targets the tapped overlay. Bottom padding and transparency are set before the actions are
     * added, and show runs only after all actions are in place.
     */
    private static void onClickText(final Activity activity, final FragmentManager fragmentManager, final int paddingBottom, final int function_type, final TextView tvText, final RelativeLayout layoutAddView, final View gridHorizontal, final View gridVertical, final OnClickTextTimeListener onClickTextTimeListener){
        final PopupMenu popupMenu = new PopupMenu(activity);
        popupMenu.setPaddingBottom(paddingBottom);
        popupMenu.setTransparent();

        // Duplicate and delete use the short addAction form and act right away, without hiding the
        // popup first.
        popupMenu.addAction(R.drawable.ic_copy, activity.getString(R.string.duplicate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                duplicateTextToView(activity, fragmentManager, paddingBottom, function_type, layoutAddView, gridHorizontal, gridVertical, tvText, onClickTextTimeListener);
            }
        });

        // Hides the popup and shows an input sheet pre-filled with the current text. OK replaces
        // the text and dismisses the popup. Closing the sheet any other way reaches onDismiss,
        // which re-shows the popup.
        popupMenu.addAction(R.drawable.ic_edit, activity.getString(R.string.content), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.hide();

                final ActionSheetInput actionSheetInput = new ActionSheetInput(activity);
                actionSheetInput.setTitle(activity.getString(R.string.content));
                actionSheetInput.setHint(activity.getString(R.string.enter_text));
                actionSheetInput.setDefaultText(tvText.getText().toString());
                actionSheetInput.setSelectAllOnFocus();
                actionSheetInput.setMaxLines(10);
                actionSheetInput.setOnInputActionListener(new OnInputActionListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk(String text) {
                        tvText.setText(text);
                        popupMenu.dismiss();
                    }
                });
                actionSheetInput.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
                actionSheetInput.show();
            }
        });

        // Offered only in mode 1. The listener is notified first. The audio time picker then opens
        // on PrepareVariables.audioPath with the colors held in the hint and highlight slots. On
        // success, the returned colors are written back into those slots. The popup is not hidden
        // for this option.
        if (function_type == 1){
            popupMenu.addAction(R.drawable.ic_clock, activity.getString(R.string.time), true, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickTextTimeListener.onClickTextTime();

                    int colorThumb = tvText.getCurrentHintTextColor();
                    int colorHighLight = tvText.getHighlightColor();
                    new DialogTimePickerAudio(true, PrepareVariables.audioPath, colorThumb, colorHighLight, new OnVideoSelectListener() {
                        @Override
                        public void onSuccessful(String videoPath, int colorThumb, int colorHighLight) {
                            tvText.setHintTextColor(colorThumb);
                            tvText.setHighlightColor(colorHighLight);
                        }
                    })
                            .show(fragmentManager, "DialogTimePickerAudio");
                }
            });
        }

        // Hides the popup and shows a slider for the pixel text size, limited to 20 through 400.
        // It starts at the current size rounded to the nearest whole pixel.
        popupMenu.addAction(R.drawable.ic_text_scale, activity.getString(R.string.size), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.hide();
                final ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                actionSheetSeekBar.setTitle(activity.getString(R.string.size));
                actionSheetSeekBar.setMinProgress(20);
                actionSheetSeekBar.setMaxProgress(400);
                float progressReal = tvText.getTextSize();
                int progressInt = (int) tvText.getTextSize();
                // Rounds half up using the fractional part. For example, 75.6 px starts the slider
                // at 76, 75.5 px also at 76, and 75.4 px at 75.
                actionSheetSeekBar.setDefaultProgress(progressReal - progressInt >= 0.5 ? progressInt+1 : progressInt);
                actionSheetSeekBar.setTransparent();
                actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                    @Override
                    public void onPickCancel(int size) {
                        // Applies the size the sheet reports on cancel, in pixels, the same unit
                        // that getTextSize returns.
                        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    }

                    @Override
                    public void onProgressChanged(int size) {
                        // Resizes live as the slider moves. The stop-tracking and success
                        // callbacks add nothing because the size is already applied here.
                        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    }

                    @Override
                    public void onStopTrackingTouch(int size) {

                    }

                    @Override
                    public void onPickSuccess(int size) {

                    }
                });
                actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        // Brings back the popup hidden when the size option was chosen.
                        popupMenu.showAfterHide();
                    }
                });
                actionSheetSeekBar.show();
            }
        });

        popupMenu.addAction(R.drawable.ic_font, activity.getString(R.string.font), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeFont hides the popup itself and re-shows it when its grid is dismissed
                // without a choice.
                changeFont(activity, popupMenu, tvText);
            }
        });

        popupMenu.addAction(R.drawable.ic_color, activity.getString(R.string.color), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.hide();
                // Shows the color dialog for tvText under the tag DialogSetTextColor only when
                // DialogUtils.enableShowDialogFragment returns true for that tag. The dialog's
                // onDismiss re-shows the popup.
                if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetTextColor")){
                    new DialogSetTextColor(tvText, new OnAnyScreenActionListener() {
                        @Override
                        public void anyAction() {

                        }

                        @Override
                        public void onDismiss() {
                            popupMenu.showAfterHide();
                        }
                    }).show(fragmentManager, "DialogSetTextColor");
                }
            }
        });

        popupMenu.addAction(R.drawable.ic_shadow, activity.getString(R.string.shadow), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.hide();
                // Works the same way as the color option, with the shadow dialog and its own tag
                // DialogSetTextShadow.
                if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetTextShadow")){
                    new DialogSetTextShadow(tvText, new OnAnyScreenActionListener() {
                        @Override
                        public void anyAction() {

                        }

                        @Override
                        public void onDismiss() {
                            popupMenu.showAfterHide();
                        }
                    }).show(fragmentManager, "DialogSetTextShadow");
                }
            }
        });

        popupMenu.addAction(R.drawable.ic_align_left, activity.getString(R.string.align), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setAlign hides the popup and re-shows it when its grid closes.
                setAlign(activity, popupMenu, tvText);
            }
        });

        popupMenu.addAction(R.drawable.ic_rotate, activity.getString(R.string.angle), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.hide();
                // ViewHelper edits tvText's rotation. Its onDismiss brings back the popup, the
                // same hide and showAfterHide pairing the other options use.
                ViewHelper.setAngle(activity, tvText, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_opacity, activity.getString(R.string.opacity), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.hide();
                // Same pairing as the angle option, with ViewHelper changing tvText's opacity.
                ViewHelper.changeOpacity(activity, tvText, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_flip_horizontal, activity.getString(R.string.flip), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.hide();
                // Passes the two icons used for the horizontal and vertical flip choices, plus the
                // listener that re-shows the popup when the editor closes.
                ViewHelper.flip(activity, tvText, R.drawable.ic_30_flip_horizontal, R.drawable.ic_30_flip_vertical, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_trash, activity.getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any running animation on the view before removing it from layoutAddView.
                tvText.clearAnimation();
                layoutAddView.removeView(tvText);
            }
        });

        popupMenu.show();
    }

    /**
     * Hides the popup and shows a three-column transparent grid in which the cancel action is
     * replaced by a close action. Each choice only changes tvText's gravity. When the grid is
     * dismissed, its listener re-shows the popup.
     */
    private static void setAlign(final Activity activity, final PopupMenu popupMenu, final TextView tvText){
        popupMenu.hide();

        ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
        actionSheetGrid.setColumnCount(3);
        actionSheetGrid.hideActionCancel();
        actionSheetGrid.addActionClose();
        actionSheetGrid.setTransparent();

        actionSheetGrid.addAction(R.drawable.ic_30_align_left, activity.getString(R.string.left), false, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // START and END follow the layout direction, so in a right-to-left layout the left
                // and right choices align to the opposite sides.
                tvText.setGravity(Gravity.START);
            }
        });

        actionSheetGrid.addAction(R.drawable.ic_30_align_center, activity.getString(R.string.center), false, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvText.setGravity(Gravity.CENTER);
            }
        });

        actionSheetGrid.addAction(R.drawable.ic_30_align_right, activity.getString(R.string.right), false, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvText.setGravity(Gravity.END);
            }
        });

        actionSheetGrid.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {

            }

            @Override
            public void onDismiss() {
                popupMenu.showAfterHide();
            }
        });

        actionSheetGrid.show();
    }

    /**
     * Loads the bg_text drawable and calls mutate so the color change does not affect other users
     * of its shared state. It fills the drawable with backgroundColor and sets it as the view's
     * background. The cast requires bg_text to be a GradientDrawable; any other drawable type
     * throws ClassCastException.
     */
    public static void setBackgroundColor(Context context, View view, int backgroundColor){
        GradientDrawable gradientDrawable = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_text, null).mutate();
        gradientDrawable.setColor(backgroundColor);
        view.setBackground(gradientDrawable);
        // The view id also stores the background color, which duplicateTextToView reads back with
        // getId. For example, opaque black 0xFF000000 becomes the id -16777216, and 0 becomes the
        // id 0.
        view.setId(backgroundColor);
    }
}
