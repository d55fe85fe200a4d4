package com.quadevio.cliplizer.dialog;

import static com.quadevio.cliplizer.dialog.ExportFixture.idleUntil;
import static com.quadevio.cliplizer.dialog.ExportFixture.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvovik.controller.FileController;
import com.ixvovik.dialog.browser.DialogMediaBrowser;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

/**
 * A foreground export from the maker's ✓ and the confirm sheet's save. The MediaCodec render cannot
 * run here (no persistent input surface), so GenerateVideo ends in its error path.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogVideoMakerExportTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ExportFixture app;
    private DialogConfirmExport confirm;
    private Dialog popup;

    @Before
    public void open() throws Exception {
        app = new ExportFixture(tmp.getRoot());
        app.start();
        app.openMaker(2);
        confirm = app.confirm();
    }

    private String save() {
        String output = FileController.getSavedLocation(app.activity) + File.separator + rowText(confirm, 6);
        confirm.getDialog().findViewById(R.id.layout_save).performClick();
        ExportFixture.idle(1);
        popup = ShadowDialog.getLatestDialog();
        return output;
    }

    private String popupMessage() {
        return ((TextView) popup.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void theRenderFailsHereAndTheExportEndsInItsErrorPath() throws Exception {
        String output = save();
        idleUntil(() -> popupMessage().equals(app.activity.getString(R.string.error_general)));
        assertTrue(ShadowLog.getLogsForTag("AndroidRuntime").stream().anyMatch(log -> log.msg.startsWith("generateMovie")));
        assertFalse(CliplizerVariable.isExporting);
        assertFalse(new File(output).exists());
        // the preview is back in the maker
        assertEquals(1, ((ViewGroup) app.maker.getDialog().findViewById(R.id.layout_video)).getChildCount());
        popup.findViewById(R.id.bt_close).performClick();
        ExportFixture.idle(5);
        assertFalse(popup.isShowing());
    }

    @Test
    public void theMusicIsMuxedIntoTheSavedFileThatOpensInTheBrowser() throws Exception {
        // The silent video that the render would have written
        new File(CacheDirUtils.getPathVideoNoSound(app.activity)).getParentFile().mkdirs();
        ExportFixture.ffmpeg(new File(CacheDirUtils.getPathVideoNoSound(app.activity)), "-f lavfi -i testsrc=size=64x64:rate=5:duration=2 -pix_fmt yuv420p");
        new File(FileController.getSavedLocation(app.activity)).mkdirs();
        String output = save();
        idleUntil(() -> app.maker.getChildFragmentManager().findFragmentByTag("DialogMediaBrowser") != null);
        assertFalse(popup.isShowing());
        assertFalse(CliplizerVariable.isExporting);
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", output).start();
        String streams = new BufferedReader(new InputStreamReader(probe.getInputStream())).lines().collect(Collectors.joining(" "));
        assertEquals("video audio", streams);
        DialogMediaBrowser browser = (DialogMediaBrowser) app.maker.getChildFragmentManager().findFragmentByTag("DialogMediaBrowser");
        assertEquals(new File(output).getName(), ((TextView) browser.getDialog().findViewById(R.id.tv_file_name)).getText().toString());
    }
}
