/*
 * Opens the insert menu for a project whose particle uses shape_line, picks the falling-object
 * row, and then picks the third tile in the grid that follows. The ProjectInfo record is the
 * shared state: the pick must end up in its particleInfo. The listener must be told to update the
 * background, the grid must close while the particle menu stays open, and the picked drawable must
 * decode as a bitmap.
 */
package com.quadevio.cliplizer.view.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ixvovik.util.BitmapUtils;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.setup.OnSetSpectrumListener;
import com.quadevio.cliplizer.helper.InsertHelper;
import com.quadevio.cliplizer.model.ParticleInfo;
import com.quadevio.cliplizer.model.ProjectInfo;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FallingViewHelperTest {

    @Test
    public void aFallingObjectPickedFromTheParticleMenuIsStoredAndRedrawn() {
        Robolectric.setupContentProvider(PicassoProvider.class); // tiles load their image with Picasso
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the resource ID is read back later; the other ParticleInfo arguments are not
        // checked.
        ProjectInfo projectInfo = new ProjectInfo(0, false, false, new ParticleInfo(true, R.drawable.shape_line, 1, 1f, 1000, 2f, 50, false, false, 0f));
        // The log records which listener callbacks arrive; onUpdateSpectrum appends nothing, so it
        // leaves no trace.
        StringBuilder log = new StringBuilder();
        InsertHelper.onClickFallingView(activity, 0, projectInfo, new OnSetSpectrumListener() {
            @Override
            public void onUpdateBackground() {
                log.append("background");
            }

            @Override
            public void onUpdateSpectrum() {
            }
        }, null);
        Dialog menu = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // The row is found by its label text, and the click goes to the label's grandparent rather
        // than to the text view itself.
        menu.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.falling_object), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent().getParent()).performClick();
        // Idling runs the queued work so that the grid dialog becomes the latest dialog shown.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog grid = ShadowDialog.getLatestDialog();
        ViewGroup tiles = grid.findViewById(com.ixvovik.R.id.flow_layout);
        // the current object cannot be picked again
        assertFalse(tiles.getChildAt(0).isEnabled());
        // Tile index 2 is the one the assertion below ties to particle_heart.
        tiles.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.particle_heart, projectInfo.particleInfo().resourceId());
        // onUpdateBackground ran exactly once.
        assertEquals("background", log.toString());
        // the grid closes and the particle menu comes back
        assertFalse(grid.isShowing());
        assertTrue(menu.isShowing());
        // the maker decodes the pick as the particle bitmap
        assertNotNull(BitmapUtils.decodeResource(activity, projectInfo.particleInfo().resourceId()));
    }
}
