package com.quadevio.cliplizer.dialog;

import static com.quadevio.cliplizer.dialog.MakerFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.dialog.picker.TestMediaStore;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MakerFixture.ProbingRetriever.class)
public class DialogAudioEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Moves a slider to progress and lets go of it. */
    private static SeekBar release(Dialog dialog, int id, int progress) {
        SeekBar seekBar = dialog.findViewById(id);
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        return seekBar;
    }

    /** The tone's frequency from its upward zero crossings. */
    private static double frequency(String path) throws Exception {
        byte[] pcm = decode(path, "-f", "s16le", "-ac", "1", "-ar", "44100");
        int crossings = 0;
        for (int i = 2; i < pcm.length - 1; i += 2) {
            if ((short) ((pcm[i - 1] << 8) | (pcm[i - 2] & 0xff)) < 0 && (short) ((pcm[i + 1] << 8) | (pcm[i] & 0xff)) >= 0) crossings++;
        }
        return crossings * 44100.0 / (pcm.length / 2);
    }

    @Test
    public void speedAndPitchRunFromTheOriginalAndResetTakesItBack() throws Exception {
        MakerFixture f = new MakerFixture(tmp.getRoot());
        Dialog dialog = open(f.maker, R.id.ib_music, "DialogAudioEditor").getDialog();

        // a cancelled pass puts the sliders back to the applied values
        SeekBar speed = release(dialog, R.id.seek_bar_music_speed, 15);
        answerPopup(R.id.tv_cancel);
        waitFor(() -> speed.getProgress() == 10);
        assertEquals(f.music, PrepareVariables.audioPath);

        release(dialog, R.id.seek_bar_music_speed, 20);
        waitFor(() -> CliplizerVariable.audioSpeed == 2);
        String sped = PrepareVariables.audioPath;
        assertEquals(1.0, seconds(sped), 0.1);
        assertEquals(440, frequency(sped), 10);

        // pitch 2 with speed 2: the speed pass, then the pitch pass on its output
        SeekBar pitch = release(dialog, R.id.seek_bar_music_pitch, 20);
        waitFor(() -> CliplizerVariable.audioPitch == 2);
        assertNotEquals(sped, PrepareVariables.audioPath);
        assertTrue(PrepareVariables.audioPath.startsWith(CacheDirUtils.getPathMusicParent(f.activity)));
        assertEquals(880, frequency(PrepareVariables.audioPath), 20);
        assertEquals(f.music, PrepareVariables.audioPathOriginal);

        clickHeaderRight(dialog);
        answerPopup(R.id.bt_action);
        assertEquals(f.music, PrepareVariables.audioPath);
        assertEquals(1, CliplizerVariable.audioSpeed, 0);
        assertEquals(1, CliplizerVariable.audioPitch, 0);
        assertEquals(10, speed.getProgress());
        assertEquals(10, pitch.getProgress());
    }

    @Test
    public void demoMusicReplacesTheTrackAndTheSliders() throws Exception {
        MakerFixture f = new MakerFixture(tmp.getRoot());
        DialogFragment editor = open(f.maker, R.id.ib_music, "DialogAudioEditor");
        SeekBar speed = release(editor.getDialog(), R.id.seek_bar_music_speed, 20);
        waitFor(() -> CliplizerVariable.audioSpeed == 2);

        DialogFragment picker = open(editor, R.id.layout_choose_music, "DialogSmartMusicPicker");
        TestMediaStore.click(picker.getDialog(), 3);
        waitFor(() -> picker.getChildFragmentManager().findFragmentByTag("DialogTimePickerAudio") != null);
        pickWholeRange((DialogFragment) picker.getChildFragmentManager().findFragmentByTag("DialogTimePickerAudio"), R.id.video_view);

        assertEquals(PrepareVariables.audioPathOriginal, PrepareVariables.audioPath);
        assertTrue(PrepareVariables.audioPath.startsWith(CacheDirUtils.getPathMusicParent(f.activity)));
        assertEquals(3.03, seconds(PrepareVariables.audioPath), 0.1);
        assertEquals(f.activity.getString(R.string.demo_music), PrepareVariables.audioTitle);
        assertEquals(PrepareVariables.audioTitle, ((TextView) editor.getDialog().findViewById(R.id.tv_music_name)).getText().toString());
        assertEquals(10, speed.getProgress());
        assertEquals(1, CliplizerVariable.audioSpeed, 0); // what the next editor's sliders start from

        // the maker's player takes the new track: its seek bar spans the track
        SeekBar makerSeekBar = f.maker.getDialog().findViewById(R.id.seek_bar);
        editor.getDialog().findViewById(R.id.bt_done).performClick();
        waitFor(() -> makerSeekBar.getMax() > 2500);
        assertEquals(seconds(PrepareVariables.audioPath) * 1000, makerSeekBar.getMax(), 50);
    }
}
