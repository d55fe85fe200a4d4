/*
 * Inflates every generated view binding of the app through its static inflate method, and the
 * library layouts the app code inflates by id, checking the view types and backgrounds the calling
 * code casts to. A second test lays out the home layout in a plain activity, draws it to a bitmap
 * and checks that each of its five tiles is fully visible and drawn. Failures are labelled with
 * the binding's simple name or the tile number.
 */
package com.quadevio.cliplizer.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.drasazo.vivuvideo.visualizer.views.VisualizerView;
import com.ixvovik.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * Each entry is a generated ViewBinding class whose static inflate(LayoutInflater) is invoked
     * by reflection; a class without that method fails with NoSuchMethodException.
     */
    private static final Class<?>[] BINDINGS = {
            ActivityMainBinding.class, DialogAudioEditorBinding.class, DialogBuyWatchAdBinding.class,
            DialogCenterPhotoDesignBinding.class, DialogConfirmExportBinding.class,
            DialogConfirmUseCenterPhotoBinding.class, DialogExoPlayerBinding.class, DialogInsertBinding.class,
            DialogPrepareBinding.class, DialogSelectGifBinding.class, DialogSetColorBinding.class,
            DialogSetDefaultCenterPhotoBinding.class, DialogSetPhotoBackgroundBinding.class,
            DialogSetPhotoEffectBinding.class, DialogSetProgressBarWidthBinding.class, DialogSetShadowBinding.class,
            DialogSetSpectrumBarBinding.class, DialogSetSpectrumPositionBinding.class,
            DialogSetSpectrumRotateBinding.class, DialogSetSpectrumSizeBinding.class,
            DialogSmartMusicPickerBinding.class, DialogSpectrumPickerBinding.class, DialogSplashBinding.class,
            DialogSubscriptionBinding.class, DialogTemplatePickerBinding.class, DialogTimePickerAudioBinding.class,
            DialogTimePickerVideoBinding.class, DialogVideoBrightnessBinding.class, DialogVideoEditorBinding.class,
            DialogVideoEffectBinding.class, DialogVideoFlipBinding.class, DialogVideoMakerBinding.class,
            DialogVideoRatioBinding.class, ItemBackgroundCenterPhotoBinding.class, ItemEffectChildBinding.class,
            ItemTagBinding.class, ItemTemplateBinding.class, ItemTemplateHeaderBinding.class,
            ViewExportVideoBinding.class, ViewTimeLineAudioBinding.class, ViewTimeLineVideoBinding.class,
    };

    /** Layouts the com.ixvovik code inflates by name (the three action sheet rows are checked below). */
    private static final int[] IXVOVIK_LAYOUTS = {
            R.layout.dialog_set_passcode, R.layout.dialog_web_browser, R.layout.item_video, R.layout.item_music,
            R.layout.popup_view, R.layout.popup_view_full, R.layout.action_sheet_parent_bottom,
            R.layout.action_sheet_parent_top, R.layout.action_sheet_parent_grid, R.layout.action_sheet_child_grid,
            R.layout.action_sheet_child_seekbar, R.layout.action_sheet_child_color_picker,
    };

    @Test
    public void everyBindingInflatesThroughItsOwnInflate() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (Class<?> type : BINDINGS) {
            // bind throws NullPointerException naming the first missing id, ClassCastException for a wrong type
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The one-argument inflate attaches the root to no parent.
            assertTrue(type.getSimpleName(), binding.getRoot().getParent() == null);
            // the setting sheets cast their scroll view's background to LayerDrawable
            for (Field field : type.getFields()) {
                if (field.getName().equals("scrollView")) {
                    assertTrue(type.getSimpleName(), ((View) field.get(binding)).getBackground() instanceof LayerDrawable);
                }
            }
        }
        // Library layouts are inflated without a parent, and only those holding a scroll_view get
        // the layer check.
        for (int id : IXVOVIK_LAYOUTS) {
            View root = inflater.inflate(id, null);
            View scrollView = root.findViewById(R.id.scroll_view);
            if (scrollView != null) {
                // action sheets tint layers 0-4 of it
                assertTrue(((LayerDrawable) scrollView.getBackground()).getNumberOfLayers() > 5);
            }
        }
        // the spectrum picker: 10 rows of 4 cells, each cell's first child numbered 1..40 in its content description
        DialogSpectrumPickerBinding picker = DialogSpectrumPickerBinding.inflate(inflater);
        // Counts cells in row order; pre-incrementing makes the first expected description 1.
        int number = 0;
        for (int row = 0; row < picker.layoutVisualizer.getChildCount(); row++) {
            LinearLayout cells = (LinearLayout) picker.layoutVisualizer.getChildAt(row);
            for (int cell = 0; cell < cells.getChildCount(); cell++) {
                // Each cell must be a RelativeLayout whose first child is a VisualizerView, or the
                // casts throw.
                View spectrum = ((RelativeLayout) cells.getChildAt(cell)).getChildAt(0);
                assertEquals(++number, Integer.parseInt(((VisualizerView) spectrum).getContentDescription().toString()));
            }
        }
        // Exactly 40 cells, so a missing or extra cell fails even when the numbering is in order.
        assertEquals(40, number);
        // action sheet rows are cast straight from the inflater
        assertTrue(inflater.inflate(R.layout.action_sheet_child_button, null) instanceof TextView);
        assertTrue(inflater.inflate(R.layout.action_sheet_child_title, null) instanceof TextView);
        assertTrue(inflater.inflate(R.layout.action_sheet_child_input, null) instanceof EditText);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsItsFiveTiles() {
        // A plain FragmentActivity hosts the layout, so none of MainActivity's startup code runs.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityMainBinding binding = ActivityMainBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        // Idling lets the layout pass run so the views get sizes and positions.
        shadowOf(Looper.getMainLooper()).idle();

        View root = binding.getRoot();
        // The whole root is drawn into a bitmap of its own size so pixels can be read back.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        ImageView[] icons = {binding.iv1, binding.iv2, binding.iv3, binding.iv4, binding.iv5};
        TextView[] labels = {binding.tv1, binding.tv2, binding.tv3, binding.tv4, binding.tv5};
        for (int i = 0; i < 5; i++) {
            // icon and label wholly on the screen, the icon drawn in its own colour, the label not empty
            Rect box = new Rect();
            Rect label = new Rect();
            assertTrue(icons[i].getGlobalVisibleRect(box) && labels[i].getGlobalVisibleRect(label));
            // The visible rect's height equals the view's height only when no part of the view is
            // clipped off the screen.
            assertEquals("tile " + (i + 1), icons[i].getHeight(), box.height());
            assertEquals("tile " + (i + 1), labels[i].getHeight(), label.height());
            // Each icon's drawable is a GradientDrawable, and its default colour must equal the
            // pixel at the icon's centre, so nothing covers that point and the shape is filled
            // there.
            int colour = ((GradientDrawable) icons[i].getDrawable()).getColor().getDefaultColor();
            assertEquals("tile " + (i + 1), colour, shot.getPixel(box.centerX(), box.centerY()));
            assertTrue(labels[i].getText().length() > 0);
        }
    }
}
