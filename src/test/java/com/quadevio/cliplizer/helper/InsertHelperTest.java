/*
 * Robolectric tests of the insert overlays on the maker's preview: a count-time clock, a circular
 * progress ring and a falling-particle painter. Each test opens MakerInsertsFixture and toggles
 * playback with the play button. It then picks an insert row and works through the overlay's menus
 * by clicking their titles. Finally it checks the overlay view's text, scale, colour, position or
 * drawn pixels against the playback position.
 */
package com.quadevio.cliplizer.helper;

import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.cell;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.click;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.dismiss;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.find;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.idle;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.touch;
import static com.quadevio.cliplizer.dialog.MakerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.SeekBar;

import com.drasazo.vivuvideo.visualizer.painters.modifier.Particle;
import com.drasazo.vivuvideo.visualizer.painters.modifier.ParticleDirection;
import com.drasazo.vivuvideo.visualizer.painters.modifier.ParticlePosition;
import com.drasazo.vivuvideo.visualizer.views.VisualizerView;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.view.colorpicker.ColorPicker;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.MakerInsertsFixture;
import com.quadevio.cliplizer.view.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InsertHelperTest {

    private static void pickColor(int color) throws Exception {
        // Sets the picker's colour, then confirms it with OK.
        find(ColorPicker.class).setColor(color);
        click("OK");
    }

    @Test
    public void theCountTimeClockCountsDownOrUp() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        // Lets playback run for a second before the play button is pressed.
        idle(1000);
        app.view(R.id.iv_play).performClick();
        int position = app.position();
        app.insert(2);
        click("Count time");
        Chronometer clock = app.view(R.id.chr_count_time);
        assertEquals(View.VISIBLE, clock.getVisibility());
        idle(200);
        // The countdown shows what is left, 3030 minus the position, in whole seconds; a position
        // of 1000 gives 2, shown as "00:02".
        assertEquals(DateUtils.formatElapsedTime((3030 - position) / 1000), clock.getText().toString());
        // Stored so the width can be compared after the clock is shown again.
        int width = clock.getLayoutParams().width;
        click("Count type");
        click("Count up");
        idle(200);
        // Counting up shows the position itself in whole seconds.
        assertEquals(DateUtils.formatElapsedTime(position / 1000), clock.getText().toString());

        // the clock on the preview opens the same menu, and a drag moves it
        dismiss();
        // A touch that does not move opens the clock's menu.
        touch(clock, 0, 0);
        click("Size");
        // A size of 150 gives a scale of 1.5.
        find(SeekBar.class).setProgress(150);
        click("OK");
        click("Color");
        pickColor(Color.GREEN);
        // A drag of 60 px to the left.
        touch(clock, -60, 0);
        assertEquals(1.5f, clock.getScaleX(), 0f);
        assertEquals(Color.GREEN, clock.getCurrentTextColor());
        // the finger's first 8 px only tell a drag from a tap
        assertEquals(-52f, clock.getTranslationX(), 8f);

        touch(clock, 0, 0);
        click("Count time");
        assertEquals(View.GONE, clock.getVisibility());
        // shown again, it widens its text as much as the first time
        click("Count time");
        idle(200);
        // The clock's width matches the width it had the first time.
        assertEquals(width, clock.getLayoutParams().width);
    }

    /** Whether the ring has its progress arc at angle degrees clockwise from the top. */
    private static boolean filled(CircularProgressBar ring, double degrees) {
        // ARGB_8888 keeps the alpha values that the check reads.
        Bitmap drawn = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        // on the middle of the strokes (1080 / 65 px the wider)
        double radius = ring.getWidth() / 2.0 - 8;
        // Angle 0 is the top and 90 is the right: x = cx + r·sin and y = cy − r·cos.
        int x = (int) (ring.getWidth() / 2.0 + radius * Math.sin(Math.toRadians(degrees)));
        int y = (int) (ring.getHeight() / 2.0 - radius * Math.cos(Math.toRadians(degrees)));
        // the ring under the arc is translucent
        return Color.alpha(drawn.getPixel(x, y)) == 255;
    }

    @Test
    public void theProgressRingFollowsPlayback() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        app.view(R.id.iv_play).performClick();
        app.insert(3);
        click("Progress bar");
        CircularProgressBar ring = app.view(R.id.circular_progress_bar);
        assertEquals(View.VISIBLE, ring.getVisibility());
        idle(200);
        // the arc ends where playback stopped, clockwise from the top
        double sweep = 360.0 * app.position() / 3030;
        // Checking 20° either side of the end allows for rounding.
        assertTrue(filled(ring, sweep - 20));
        assertFalse(filled(ring, sweep + 20));

        click("Orientation");
        // Right to left mirrors the arc, so it now covers 360 − sweep to 360.
        click("Right to left");
        dismiss();
        // Roundness turns on the round border checked below.
        click("Roundness");
        click("Color");
        Dialog colors = ShadowDialog.getLatestDialog();
        // The second colour slot is the one the red is applied to.
        colors.findViewById(R.id.layout_color_2).performClick();
        idle(100);
        pickColor(Color.RED);
        assertTrue(filled(ring, 360 - sweep + 20));
        assertFalse(filled(ring, 360 - sweep - 20));
        assertTrue(ring.getRoundBorder());
        assertEquals(Color.RED, ring.getProgressBarColor());

        // Restarts playback; after 2.5 seconds the arc has passed its old end and reaches 350°.
        app.view(R.id.iv_play).performClick();
        idle(2500);
        assertTrue(filled(ring, sweep + 20));
        assertTrue(filled(ring, 350));
    }

    @Test
    public void fallingParticlesFollowTheirMenu() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        VisualizerView background = app.view(R.id.visualizer_background);
        // With no insert chosen, the background draws nothing.
        assertTrue(background.getPainterList().isEmpty());
        app.insert(4);
        click("Falling effect");
        // The painter is added asynchronously, so the test waits for it.
        waitFor(() -> !background.getPainterList().isEmpty());
        Particle particle = (Particle) background.getPainterList().get(0);
        // as DialogPrepare sets it up: 80 lines from position 7
        assertEquals(80, particle.getParticleNum());
        assertEquals(ParticlePosition.DIAGONAL, particle.getParticlePosition());
        assertEquals(ParticleDirection.MIRROR_POS, particle.getParticleDirection());

        click("Falling object");
        // The object picked in cell 1 is later drawn with the particle_snow shape.
        cell(1);
        click("Color");
        pickColor(Color.RED);
        click("Quantity");
        find(SeekBar.class).setProgress(150);
        click("OK");
        click("Orientation");
        // Cell 8 sets the position to MID.
        cell(8);
        waitFor(() -> ((Particle) background.getPainterList().get(0)).getParticlePosition() == ParticlePosition.MID);
        // Gives the colour and quantity changes time to reach the new painter.
        idle(300);
        particle = (Particle) background.getPainterList().get(0);
        assertEquals(150, particle.getParticleNum());
        // The reference image is scaled to the same 50x50 size as the drawn particle.
        Bitmap snow = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(app.activity, R.drawable.particle_snow), 50, 50);
        Bitmap drawn = particle.getParticle$cliplizer();
        // Samples every fifth pixel in each direction.
        for (int x = 0; x < 50; x += 5) {
            for (int y = 0; y < 50; y += 5) {
                // the snow flake's shape, in red
                assertEquals(Color.alpha(snow.getPixel(x, y)), Color.alpha(drawn.getPixel(x, y)));
                // Every visible pixel has no blue, which shows the red tint was applied.
                assertTrue(Color.alpha(drawn.getPixel(x, y)) == 0 || Color.blue(drawn.getPixel(x, y)) == 0);
            }
        }

        dismiss();
        app.insert(4);
        click("Falling effect");
        // Choosing the effect a second time removes the painter.
        waitFor(() -> background.getPainterList().isEmpty());
        assertTrue(background.getPainterList().isEmpty());
    }
}
