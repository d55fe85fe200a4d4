package com.quadevio.cliplizer.dialog.centerphoto;

import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.assertColor;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.click;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.idle;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.pick;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.controller.CenterPhotoController;
import com.quadevio.cliplizer.dialog.MakerInsertsFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogSetDefaultCenterPhotoTest {

    /** The "Default center photo" row of the settings; returns the list of photos it opens. */
    private static RecyclerView openSetting(Dialog settings) throws Exception {
        RecyclerView rows = settings.findViewById(R.id.rv);
        // every row laid out, as on a tall screen
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 5000);
        click(settings, "Default center photo");
        return ShadowDialog.getLatestDialog().findViewById(R.id.rv);
    }

    @Test
    public void aDevicePhotoBecomesTheMakersCentrePhotoUntilItsFileIsGone() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture();
        app.photo("green.png", "color=c=green:s=120x60");
        app.activity.findViewById(R.id.layout_5).performClick();
        idle(300);
        Dialog settings = ShadowDialog.getLatestDialog();
        RecyclerView photos = openSetting(settings);
        until(() -> photos.getAdapter().getItemCount() == 1);
        Dialog setting = ShadowDialog.getLatestDialog();
        click(R.id.bt_choose_from_device);
        pick();
        until(() -> CenterPhotoController.getDefaultCenterPhotoType(app.activity) == 2);
        assertEquals(2, photos.getAdapter().getItemCount());
        // saved square at the centre-photo size, as PNG like its source
        File saved = new File(CenterPhotoController.getDefaultCenterPhotoFilePath(app.activity));
        assertTrue(saved.getName().endsWith(".png"));
        assertEquals(810, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        setting.dismiss();
        app.open();
        Bitmap centre = app.centrePhoto();
        assertColor(Color.rgb(0, 128, 0), centre.getPixel(centre.getWidth() / 2, centre.getHeight() / 2));

        app.dialog.dismiss();
        assertTrue(saved.delete());
        RecyclerView again = openSetting(settings);
        until(() -> CenterPhotoController.getDefaultCenterPhotoType(app.activity) == 1);
        idle(300);
        assertEquals(1, again.getAdapter().getItemCount());
    }
}
