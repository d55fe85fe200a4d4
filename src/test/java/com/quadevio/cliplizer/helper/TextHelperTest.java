/*
 * Drives the maker's text inserts end to end under Robolectric with native graphics. Most tests
 * open the maker through the inserts fixture, add a text through Insert → Text, then restyle it
 * through its tap menu and the sheets that menu opens. Several settings are read back from
 * TextView properties that carry the overlay's data: the id holds the background colour, the hint
 * text colour holds the start time and the highlight colour holds the end time. The last test
 * skips the maker and calls TextHelper directly on a bare layout, to check dragging against the
 * centre guides.
 */
package com.quadevio.cliplizer.helper;

import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.click;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.find;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.idle;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.menu;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.pickSecondHalf;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixvovik.util.ScreenUtils;
import com.ixvovik.view.colorpicker.ColorPicker;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.MakerInsertsFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextHelperTest {

    /** Insert → Text → Add new with this text; returns the overlay. */
    private static TextView addText(MakerInsertsFixture app, String content) throws Exception {
        app.insert(0);
        menu("Add new");
        find(EditText.class).setText(content);
        click("OK");
        ViewGroup overlays = app.view(R.id.layout_add_view);
        // A new overlay is appended, so the newest text is the last child.
        return (TextView) overlays.getChildAt(overlays.getChildCount() - 1);
    }

    /** Taps the overlay, picks action in its menu and slides the sheet's bar to progress. */
    private static void slide(TextView text, String action, int progress) throws Exception {
        touch(text, 0, 0);
        click(action);
        find(SeekBar.class).setProgress(progress);
        click("OK");
    }

    /** In the colour sheet that row opens in dialog, picks color. */
    private static void color(Dialog dialog, int row, int color) throws Exception {
        dialog.findViewById(row).performClick();
        idle(100);
        find(ColorPicker.class).setColor(color);
        click("OK");
    }

    @Test
    public void aTextIsAddedAndStyledFromItsMenu() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        TextView text = addText(app, "Hello");
        assertEquals("Hello", text.getText().toString());
        // A new text starts at size 75 in white.
        assertEquals(75f, text.getTextSize(), 0f);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // shown from 0 to the end of the music
        assertEquals(0, text.getCurrentHintTextColor());
        // The highlight colour holds the end time, here the seek bar's maximum.
        assertEquals(((SeekBar) app.view(R.id.seek_bar)).getMax(), text.getHighlightColor());

        touch(text, 0, 0);
        click("Content");
        find(EditText.class).setText("Hi there");
        click("OK");
        slide(text, "Size", 120);
        touch(text, 0, 0);
        click("Font");
        click("Avo");
        touch(text, 0, 0);
        click("Color");
        Dialog colors = ShadowDialog.getLatestDialog();
        // Colour 2 sets the text colour and colour 1 the background, so the text ends red with a
        // yellow background.
        color(colors, R.id.layout_color_2, Color.RED);
        color(colors, R.id.layout_color_1, Color.YELLOW);
        colors.dismiss();
        touch(text, 0, 0);
        click("Shadow");
        Dialog shadow = ShadowDialog.getLatestDialog();
        // The shadow dialog's bar sets the radius: progress 10 is read back as 10.
        find(SeekBar.class).setProgress(10);
        color(shadow, R.id.layout_color, Color.BLUE);
        shadow.dismiss();
        touch(text, 0, 0);
        click("Align");
        click("Right");

        assertEquals("Hi there", text.getText().toString());
        assertEquals(120f, text.getTextSize(), 0f);
        assertSame(ResourcesCompat.getFont(app.activity, R.font.avo), text.getTypeface());
        // The content description records the chosen font's resource id as a string.
        assertEquals(String.valueOf(R.font.avo), text.getContentDescription());
        assertEquals(Color.RED, text.getCurrentTextColor());
        // the background colour is kept in the view id, the export and copies read it there
        assertEquals(Color.YELLOW, text.getId());
        assertEquals(10f, text.getShadowRadius(), 0f);
        assertEquals(Color.BLUE, text.getShadowColor());
        // The mask drops the vertical gravity bits; Right is stored as END.
        assertEquals(Gravity.END, text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void aTextIsTurnedFadedFlippedCopiedAndDeleted() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        TextView text = addText(app, "Hello");
        slide(text, "Angle", 90);
        // Opacity progress 5 is read back as alpha 0.5, that is 1 - 5/10.
        slide(text, "Opacity", 5);
        touch(text, 0, 0);
        click("Flip");
        click("Flip horizontal");
        assertEquals(90f, text.getRotation(), 0f);
        assertEquals(0.5f, text.getAlpha(), 0f);
        assertEquals(-1f, text.getScaleX(), 0f);

        touch(text, 0, 0);
        click("Duplicate");
        ViewGroup overlays = app.view(R.id.layout_add_view);
        // Duplicate appends the copy after the original, so it is child 1.
        assertEquals(2, overlays.getChildCount());
        TextView copy = (TextView) overlays.getChildAt(1);
        assertEquals("Hello", copy.getText().toString());
        assertEquals(90f, copy.getRotation(), 0f);
        assertEquals(0.5f, copy.getAlpha(), 0f);
        assertEquals(-1f, copy.getScaleX(), 0f);
        // The copy is shifted right by a twenty-fourth of the screen width, in integer division,
        // and keeps the angle, opacity and flip.
        assertEquals(ScreenUtils.getScreenWidth(app.activity) / 24, copy.getTranslationX(), 0f);
        // each overlay keeps a background of its own
        touch(copy, 0, 0);
        click("Color");
        Dialog colors = ShadowDialog.getLatestDialog();
        color(colors, R.id.layout_color_1, Color.YELLOW);
        colors.dismiss();
        assertEquals(Color.YELLOW, ((GradientDrawable) copy.getBackground()).getColor().getDefaultColor());
        // Setting the copy's background leaves the original's unchanged, so the two do not share
        // one drawable.
        assertNotEquals(Color.YELLOW, ((GradientDrawable) text.getBackground()).getColor().getDefaultColor());

        touch(copy, 0, 0);
        click("Delete");
        assertEquals(1, overlays.getChildCount());
        assertSame(text, overlays.getChildAt(0));
    }

    @Test
    public void aTextShowsOnlyInTheTimePicked() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        // Playback is started first so that the position moves while the text's window is checked.
        app.view(R.id.iv_play).performClick();
        TextView text = addText(app, "Chorus");
        touch(text, 0, 0);
        click("Time");
        pickSecondHalf();

        // After the second half is picked, the start (in the hint text colour) is near half of the
        // end of 3030, within 50.
        assertEquals(1515, text.getCurrentHintTextColor(), 50);
        assertEquals(3030, text.getHighlightColor());
        idle(200);
        assertTrue(app.position() < text.getCurrentHintTextColor());
        // While the position is still before the start, the text is hidden with GONE.
        assertEquals(View.GONE, text.getVisibility());
        app.view(R.id.iv_play).performClick();
        idle(1000);
        assertTrue(app.position() > text.getCurrentHintTextColor());
        // Once the position passes the start, the text is shown again.
        assertEquals(View.VISIBLE, text.getVisibility());
    }

    private static void press(View parent, int action, float x, float y) {
        // Down and event times and the meta state are all 0; only the action and the coordinates
        // matter to the drag handling.
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void anInsertedTextIsDraggedWithTheCentreGuides() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelativeLayout layoutAddView = new RelativeLayout(activity);
        View guideHorizontal = new View(activity);
        View guideVertical = new View(activity);
        // The guides are bare views here, so their visibility shows only what the helper sets
        // during the drag.
        TextHelper.insertTextToView(activity, activity.getSupportFragmentManager(), 0, 1, layoutAddView, guideHorizontal, guideVertical, 60_000, null);
        find(EditText.class).setText("Hello");
        click("OK");

        // The layout has no window, so it is measured and laid out by hand at 1000x1000; the text
        // gets real bounds and the touch at (500, 500) lands on it.
        layoutAddView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layoutAddView.layout(0, 0, 1000, 1000);
        TextView text = (TextView) layoutAddView.getChildAt(0);
        assertEquals("Hello", text.getText().toString());

        // from the text's centre to the right: still on the horizontal centre line
        press(layoutAddView, MotionEvent.ACTION_DOWN, 500, 500);
        press(layoutAddView, MotionEvent.ACTION_MOVE, 530, 500);
        // The translation follows the total offset from the down point, 600 - 500 = 100 on x and 0
        // on y.
        press(layoutAddView, MotionEvent.ACTION_MOVE, 600, 500);
        assertEquals(View.GONE, guideHorizontal.getVisibility());
        assertEquals(View.VISIBLE, guideVertical.getVisibility());
        press(layoutAddView, MotionEvent.ACTION_UP, 600, 500);
        assertEquals(100f, text.getTranslationX(), 0.01f);
        assertEquals(0f, text.getTranslationY(), 0.01f);
        // Lifting the finger hides the vertical guide again.
        assertEquals(View.GONE, guideVertical.getVisibility());
    }
}
