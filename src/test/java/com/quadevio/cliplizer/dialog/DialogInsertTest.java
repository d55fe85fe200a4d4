package com.quadevio.cliplizer.dialog;

import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.click;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.dismiss;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.find;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.idle;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.menu;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.pick;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.quadevio.cliplizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogInsertTest {

    @Test
    public void insertedItemsAreListedAndTakePlaybackToTheirStart() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        app.insert(0);
        menu("Inserted items");
        assertEquals("There are no items", ShadowToast.getTextOfLatestToast());
        dismiss();

        app.insert(0);
        menu("Add new");
        find(EditText.class).setText("Hello");
        click("OK");
        app.photo("red.png", "color=c=red:s=40x40");
        app.insert(1);
        menu("Add new");
        pick();
        ViewGroup overlays = app.view(R.id.layout_add_view);
        until(() -> overlays.getChildCount() == 2);
        // the music ends at 3030 ms
        idle(2500);
        assertEquals(3030, app.position());

        app.insert(0);
        menu("Inserted items");
        click("00:00 - 00:03: Hello");
        idle(200);
        assertEquals(0, app.position());

        app.view(R.id.iv_play).performClick();
        idle(1000);
        app.view(R.id.iv_play).performClick();
        assertTrue(app.position() > 500);
        app.insert(1);
        menu("Inserted items");
        click("00:00 - 00:03");
        idle(200);
        assertEquals(0, app.position());
    }
}
