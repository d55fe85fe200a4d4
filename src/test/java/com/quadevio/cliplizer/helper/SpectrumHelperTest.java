package com.quadevio.cliplizer.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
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
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.VideoMakerFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void motionRowsWrapThePainters() throws Exception {
        VideoMakerFixture maker = new VideoMakerFixture(tmp.getRoot());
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
        click(maker, R.id.layout_enable_audio_spectrum);
        move(maker, R.id.seek_bar, 30);
        assertTrue(find(maker, Rotate.class).stream().anyMatch(rotate -> rotate.getRpm() == 30));
        click(maker, R.id.layout_auto);
        assertEquals(1, find(maker, BeatRotate.class).size());
    }

    /** Clicks a view of the latest dialog: the preview gets new painters. */
    private static void click(VideoMakerFixture maker, int id) {
        List<Painter> before = painters(maker);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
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
