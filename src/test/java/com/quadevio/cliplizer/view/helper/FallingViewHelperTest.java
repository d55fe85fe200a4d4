package com.quadevio.cliplizer.view.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.util.BitmapUtils;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.setup.OnSetSpectrumListener;
import com.quadevio.cliplizer.model.ParticleInfo;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FallingViewHelperTest {

    @Test
    public void pickingAnObjectStoresItRedrawsAndCloses() {
        Robolectric.setupContentProvider(PicassoProvider.class); // tiles load their image with Picasso
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ParticleInfo particleInfo = new ParticleInfo(true, R.drawable.shape_line, 1, 1f, 1000, 2f, 50, false, false, 0f);
        StringBuilder log = new StringBuilder();
        FallingViewHelper.setFallingObjects(activity, particleInfo, new OnSetSpectrumListener() {
            @Override
            public void onUpdateBackground() {
                log.append("background ");
            }

            @Override
            public void onUpdateSpectrum() {
                log.append("spectrum ");
            }
        }, new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {
            }

            @Override
            public void onDismiss() {
                log.append("dismiss");
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup tiles = dialog.findViewById(com.ixvovik.R.id.flow_layout);
        // the current object cannot be picked again
        assertFalse(tiles.getChildAt(0).isEnabled());
        tiles.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.particle_heart, particleInfo.resourceId());
        assertEquals("background dismiss", log.toString());
        // the maker decodes the pick as the particle bitmap
        assertNotNull(BitmapUtils.decodeResource(activity, particleInfo.resourceId()));
    }
}
