/*
 * Opens each kind of action sheet (seek bar, text input, tile grid and colour picker) on a
 * Robolectric activity. Each test takes the shown dialog from ShadowDialog and drives its views
 * directly. Listener callbacks add strings to the events list, so a single list comparison checks
 * both which callbacks ran and their order. JUnit makes a new instance for each test, so each test
 * starts with its own activity and an empty list.
 */
package com.ixvovik.view.actionsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvovik.R;
import com.ixvovik.view.FlowLayout;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;
import com.ixvovik.view.actionsheet.callback.OnInputActionListener;
import com.ixvovik.view.actionsheet.callback.OnSeekBarActionListener;
import com.ixvovik.view.colorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Each action sheet opened from an activity, and the value it hands back. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Listeners fill this in call order, and each test compares it whole at the end.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Returns the first TextView child of layout_content whose text equals the given string; the
     * tests use it to find the OK row.
     */
    private static TextView row(Dialog dialog, String text) {
        LinearLayout content = dialog.findViewById(R.id.layout_content);
        for (int i = 0; ; i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString()))
                return (TextView) child;
        }
    }

    /**
     * Sends one synthetic event with the same down time and event time through dispatchTouchEvent,
     * so the view's own touch handling runs.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Records success, cancel and progress changes, each with its progress value; stop-tracking is
     * left out.
     */
    private OnSeekBarActionListener seekBarListener() {
        return new OnSeekBarActionListener() {
            public void onPickSuccess(int progress) { events.add("ok " + progress); }
            public void onPickCancel(int progress) { events.add("cancel " + progress); }
            public void onProgressChanged(int progress) { events.add("changed " + progress); }
            public void onStopTrackingTouch(int progress) { }
        };
    }

    @Test
    public void seekBarHandsBackThePositionOrTheDefaultOnCancel() {
        ActionSheetSeekBar sheet = new ActionSheetSeekBar(activity);
        // The range is 2 to 10, starting at 5. The label shows progress over the maximum, so 8
        // reads "8/10".
        sheet.setMinProgress(2);
        sheet.setMaxProgress(10);
        sheet.setDefaultProgress(5);
        sheet.setOnSeekBarActionListener(seekBarListener());
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = dialog.findViewById(R.id.seek_bar);
        assertEquals(5, seekBar.getProgress());
        // Setting the progress fires onProgressChanged, which is logged as "changed 8".
        seekBar.setProgress(8);
        assertEquals("8/10", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        // OK hands back the current position 8 and closes the dialog.
        row(dialog, activity.getString(R.string.ok)).performClick();
        assertFalse(dialog.isShowing());

        ActionSheetSeekBar other = new ActionSheetSeekBar(activity);
        other.setDefaultProgress(5);
        other.setOnSeekBarActionListener(seekBarListener());
        other.show();
        Dialog otherDialog = ShadowDialog.getLatestDialog();
        ((SeekBar) otherDialog.findViewById(R.id.seek_bar)).setProgress(9);
        // Clicking layout_parent cancels, and the cancel reports the default 5, not the 9 the bar
        // was moved to.
        otherDialog.findViewById(R.id.layout_parent).performClick();
        // The order shows that each change is reported as it happens, before the OK or cancel that
        // follows it.
        assertEquals(List.of("changed 8", "ok 8", "changed 9", "cancel 5"), events);
    }

    @Test
    public void inputRefusesEmptyTextAndHandsBackTheTypedText() {
        ActionSheetInput sheet = new ActionSheetInput(activity);
        sheet.setTitle("Folder name");
        sheet.setOnInputActionListener(new OnInputActionListener() {
            public void onOk(String text) { events.add("ok " + text); }
            public void onCancel() { events.add("cancel"); }
        });
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView ok = row(dialog, activity.getString(R.string.ok));
        // OK starts disabled while the field is empty and stays disabled for blank text. Only text
        // with a non-space character enables it.
        assertFalse(ok.isEnabled());
        sheet.getEditText().setText("   ");
        assertFalse(ok.isEnabled());
        sheet.getEditText().setText("Clips");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertFalse(dialog.isShowing());
        // The text comes back as typed, and closing with OK reports no cancel.
        assertEquals(List.of("ok Clips"), events);
    }

    @Test
    public void gridRunsThePickedTileAndEnablesByIndex() {
        ActionSheetGrid sheet = new ActionSheetGrid(activity);
        // Two columns make each tile half the sheet's width, which the layout checks below depend
        // on.
        sheet.setColumnCount(2);
        sheet.addAction(0, "Left", false, true, v -> events.add("Left"));
        sheet.addAction("Bold", 0, true, false, v -> events.add("Bold"));
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FlowLayout flowLayout = dialog.findViewById(R.id.flow_layout);
        // Tiles appear in the order of the addAction calls, so index 1 is Bold, which starts
        // disabled.
        assertEquals(2, flowLayout.getChildCount());
        assertFalse(flowLayout.getChildAt(1).isEnabled());
        // The index counts tiles from 0 in the order they were added.
        sheet.setEnableAtIndex(1, true);
        assertTrue(flowLayout.getChildAt(1).isEnabled());
        // two tiles of half the width share one row
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(flowLayout.getChildAt(0).getTop(), flowLayout.getChildAt(1).getTop());
        assertTrue(flowLayout.getChildAt(1).getLeft() > 0);

        // Picking a tile runs only that tile's listener and closes the sheet.
        flowLayout.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Left"), events);
    }

    @Test
    public void colourPickerHandsBackTheSwatchOrTheDraggedColourWithItsOpacity() {
        List<Integer> picked = new ArrayList<>();
        ActionSheetColorPicker sheet = new ActionSheetColorPicker(activity);
        sheet.setDefaultColor(Color.BLUE);
        // Opacity 128 becomes alpha 0x80 on every colour the sheet reports, including the default.
        sheet.setOpacity(128);
        sheet.showRecommendColor();
        sheet.setOnColorChangeListener(color -> events.add(Integer.toHexString(color)));
        sheet.setOnColorPickedListener(new OnColorPickedListener() {
            public void onPickSuccess(int color) { picked.add(color); }
            public void onPickCancel(int color) { picked.add(-color); }
        });
        sheet.show();
        // Idling lays out the picker, so it has the width and height the touches below use.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPicker picker = dialog.findViewById(R.id.color_picker);
        // Blue 0000FF with opacity 128 gives 800000FF.
        assertEquals(0x800000FF, picker.getColor());

        // swatch 1 is aqua
        ((ViewGroup) dialog.findViewById(R.id.layout_recommend_color_inside)).getChildAt(1).performClick();
        // The swatch colour 00BCD4 also takes the set opacity, giving 8000BCD4.
        assertEquals(0x8000BCD4, picker.getColor());
        // the ring at three o'clock is pure red; the start of the SV bar is white
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() - 2, picker.getHeight() / 2f);
        // A new hue keeps the set opacity: the alpha stays 0x80.
        assertEquals(0x80FF0000, picker.getColor());
        View svBar = dialog.findViewById(R.id.SV_bar);
        // The SV bar's left end gives white, and the alpha is kept, giving 80FFFFFF.
        touch(svBar, MotionEvent.ACTION_DOWN, 0, svBar.getHeight() / 2f);
        // The default set before show is not reported as a change; each swatch click and each
        // touch is reported once.
        assertEquals(List.of("8000bcd4", "80ff0000", "80ffffff"), events);

        row(dialog, activity.getString(R.string.ok)).performClick();
        assertFalse(dialog.isShowing());
        // onPickSuccess got the last colour once, and the negated entry that a cancel would add is
        // absent.
        assertEquals(List.of(0x80FFFFFF), picked);
    }
}
