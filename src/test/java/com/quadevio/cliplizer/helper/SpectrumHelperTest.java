package com.quadevio.cliplizer.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.graphics.Bitmap;

import android.graphics.Color;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter;
import com.drasazo.vivuvideo.visualizer.painters.Painter;
import com.drasazo.vivuvideo.visualizer.painters.modifier.Beat;
import com.drasazo.vivuvideo.visualizer.painters.modifier.BeatRotate;
import com.drasazo.vivuvideo.visualizer.painters.modifier.Glitch;
import com.drasazo.vivuvideo.visualizer.painters.modifier.Rotate;
import com.drasazo.vivuvideo.visualizer.painters.modifier.Shake;

import com.ixvovik.view.colorpicker.ColorPicker;
import com.quadevio.cliplizer.R;

import com.quadevio.cliplizer.dialog.VideoMakerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The maker's Adjust popup (jobs S1-S4): each setting rebuilds the preview's painters and changes what they draw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpectrumHelperTest {

    @Test
    public void motionRowsWrapThePainters() throws Exception {
        VideoMakerFixture maker = new VideoMakerFixture();
        maker.hear(.5);
        Bitmap start = maker.frame();

        // amplification 0..2.0 in tenths, live; Cancel restores the opening value
        row(maker, R.string.amplification);
        move(maker, R.id.seek_bar, 20);
        int loud = VideoMakerFixture.painted(maker.frame());
        move(maker, R.id.seek_bar, 0);
        assertTrue(loud > VideoMakerFixture.painted(maker.frame()) + 1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_parent).performClick();
        VideoMakerFixture.idle(5);
        assertTrue(start.sameAs(maker.frame()));

        row(maker, R.string.mirror);
        assertFalse(start.sameAs(maker.frame()));

        row(maker, R.string.shake);
        move(maker, R.id.seek_bar, 8);
        assertEquals(1000, find(maker, Shake.class).get(0).getAnimX().getDuration());
        row(maker, R.string.beat);
        move(maker, R.id.seek_bar, 50);
        assertEquals(5f, find(maker, Beat.class).get(0).getAmpR(), 0);
        row(maker, R.string.glitch);
        assertEquals(1, find(maker, Glitch.class).size());

        // rotate: the spectrum turns at the chosen speed (1-30 rpm), or with the beat on Auto
        row(maker, R.string.rotate);
        Dialog rotate = ShadowDialog.getLatestDialog();
        click(maker, rotate, R.id.layout_enable_audio_spectrum);
        move(maker, R.id.seek_bar, 30);
        assertTrue(find(maker, Rotate.class).stream().anyMatch(turn -> turn.getRpm() == 30));
        click(maker, rotate, R.id.layout_auto);
        assertEquals(1, find(maker, BeatRotate.class).size());
    }

    @Test
    public void colourAndShadowRowsRepaintThePainters() throws Exception {
        VideoMakerFixture maker = new VideoMakerFixture();
        maker.hear(.5);

        // solid colour: the first colour of style 1 turns red
        row(maker, R.string.color);
        Dialog colours = ShadowDialog.getLatestDialog();
        assertEquals(0, count(maker.frame(), Color.RED));
        pick(maker, colours, R.id.layout_color_1, Color.RED);
        assertTrue(count(maker.frame(), Color.RED) > 100);
        colours.findViewById(R.id.layout_parent).performClick();

        // shadow radius 0..40 around the outer wave
        row(maker, R.string.shadow);
        move(maker, R.id.seek_bar, 0);
        int flat = VideoMakerFixture.painted(maker.frame());
        move(maker, R.id.seek_bar, 40);
        assertTrue(VideoMakerFixture.painted(maker.frame()) > flat + 1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_parent).performClick();

        // style 40 draws a gradient, whose stops replace the solid colours; turned off, the solid colours are back
        maker.pickStyle(40);
        maker.hear(.5);
        row(maker, R.string.color);
        colours = ShadowDialog.getLatestDialog();
        assertFalse(colours.findViewById(R.id.layout_color_1).isEnabled());
        pick(maker, colours, R.id.layout_border_color_gradient_start, Color.RED);
        pick(maker, colours, R.id.layout_border_color_gradient_center, Color.RED);
        pick(maker, colours, R.id.layout_border_color_gradient_end, Color.RED);
        Bitmap red = maker.frame();
        assertTrue(count(red, Color.RED) > 100);
        click(maker, colours, R.id.layout_color_gradient_enable);
        assertTrue(colours.findViewById(R.id.layout_color_1).isEnabled());
        assertEquals(0, count(maker.frame(), Color.RED));
    }

    @Test
    public void barPositionAndSizeRowsReshapeThePainters() throws Exception {
        VideoMakerFixture maker = new VideoMakerFixture();
        maker.hear(.5);

        // position: x from -0.5 to 0.5 moves the drawing by that share of the width; the angle turns it
        row(maker, R.string.position);
        Bitmap centred = maker.frame();
        move(maker, R.id.seek_bar_x, 70);
        assertEquals(left(centred) + .2f * centred.getWidth(), left(maker.frame()), 2);
        Bitmap moved = maker.frame();
        move(maker, R.id.seek_bar_angle, 270);
        assertFalse(moved.sameAs(maker.frame()));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_parent).performClick();

        // size of style 1: the spectrum's radius, or both radii with one bar
        row(maker, R.string.size);
        Dialog size = ShadowDialog.getLatestDialog();
        move(maker, R.id.seek_bar_spectrum, 10);
        int small = VideoMakerFixture.painted(maker.frame());
        move(maker, R.id.seek_bar_spectrum, 100);
        assertTrue(VideoMakerFixture.painted(maker.frame()) > small + 1000);
        move(maker, R.id.seek_bar_both, 50);
        assertEquals(50, ((SeekBar) size.findViewById(R.id.seek_bar_center_photo)).getProgress());
        size.findViewById(R.id.layout_parent).performClick();

        // bars of style 38: width 1-30, quantity from its minimum to 250, side a / b / ab
        maker.pickStyle(38);
        maker.hear(.5);
        row(maker, R.string.bar);
        Dialog bar = ShadowDialog.getLatestDialog();
        move(maker, R.id.seek_bar_size, 1);
        int thin = VideoMakerFixture.painted(maker.frame());
        move(maker, R.id.seek_bar_size, 30);
        assertTrue(VideoMakerFixture.painted(maker.frame()) > thin + 500);
        Bitmap wide = maker.frame();
        move(maker, R.id.seek_bar_quantity, 8);
        assertFalse(wide.sameAs(maker.frame()));
        Bitmap both = maker.frame();
        click(maker, bar, R.id.layout_side);
        assertFalse(both.sameAs(maker.frame()));
        bar.findViewById(R.id.layout_parent).performClick();

        // a style without radii is sized by a scale slider, 0.5 to 2.0
        row(maker, R.string.size);
        move(maker, R.id.seek_bar, 50);
        int half = VideoMakerFixture.painted(maker.frame());
        move(maker, R.id.seek_bar, 200);
        assertTrue(VideoMakerFixture.painted(maker.frame()) > half + 500);
    }

    /** Runs the step and waits for the preview's new painters, which a worker thread's bitmaps bring. */
    private static void changes(VideoMakerFixture maker, Runnable step) {
        List<Painter> before = painters(maker);
        step.run();
        for (int i = 0; i < 500 && before == painters(maker); i++) VideoMakerFixture.idle(1);
        assertNotSame(before, painters(maker));
    }

    /** The first column holding a painted pixel. */
    private static int left(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++) if (bitmap.getPixel(x, y) >>> 24 != 0) return x;
        return -1;
    }

    /** Picks a colour in the sheet that the row of the dialog opens: the preview gets new painters. */
    private static void pick(VideoMakerFixture maker, Dialog dialog, int row, int color) {
        dialog.findViewById(row).performClick();
        VideoMakerFixture.idle(2);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<Painter> before = painters(maker);
        ((ColorPicker) sheet.findViewById(R.id.color_picker)).setColor(color);
        assertNotSame(before, painters(maker));
        text(sheet.getWindow().getDecorView(), maker.activity.getString(R.string.ok)).performClick();
        VideoMakerFixture.idle(2);
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++) if (bitmap.getPixel(x, y) == color) n++;
        return n;
    }

    /** Clicks a view of the dialog: the preview gets new painters. */
    private static void click(VideoMakerFixture maker, Dialog dialog, int id) {
        List<Painter> before = painters(maker);
        dialog.findViewById(id).performClick();
        VideoMakerFixture.idle(2);
        assertNotSame(before, painters(maker));
    }

    private static List<Painter> painters(VideoMakerFixture maker) {
        return maker.visualizer().getPainterList();
    }

    /** Clicks the row titled with the string in the Adjust popup, opening it unless it is showing. */
    private static void row(VideoMakerFixture maker, int title) {
        View row = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), maker.activity.getString(title));
        if (row == null || !ShadowDialog.getLatestDialog().isShowing()) {
            maker.dialog.findViewById(R.id.ib_adjust).performClick();
            VideoMakerFixture.idle(2);
            row = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), maker.activity.getString(title));
        }
        ((View) row.getParent().getParent()).performClick();
        VideoMakerFixture.idle(5);
    }

    /** Moves a seek bar of the latest dialog (a sheet or a settings dialog): the preview gets new painters. */
    private static void move(VideoMakerFixture maker, int id, int progress) {
        List<Painter> before = painters(maker);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(id)).setProgress(progress);
        VideoMakerFixture.idle(2);
        assertNotSame(before, painters(maker));
    }

    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Every painter of the type in the preview's painter tree. */
    private static <T> List<T> find(VideoMakerFixture maker, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(painters(maker), type, found);
        return found;
    }

    private static <T> void collect(List<Painter> painters, Class<T> type, List<T> found) {
        for (Painter painter : painters) {
            if (type.isInstance(painter)) found.add(type.cast(painter));
            if (painter instanceof ModifierPainter) collect(((ModifierPainter) painter).getPainters(), type, found);
        }
    }
}
