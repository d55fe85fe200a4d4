/*
 * Runs real ffmpeg commands through FFmpegHandler and checks the resulting files with ffprobe.
 * setUp connects the handler to a main-looper Handler that sorts the messages it gets. A message
 * with what 1002 adds its arg1 to progress, any other what goes into ends, and 1112 also runs
 * onFinished, so a test can start the next job from inside the finish. run formats a command,
 * appends an output path, executes it and waits until ends grows by one; assertMedia then compares
 * the file's stream list and duration.
 */
package com.quadevio.cliplizer.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadevio.cliplizer.dialog.MakerFixture;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs commands shaped exactly as util/FFmpegUtils builds them (format string split on spaces);
 * FFmpegUtils itself is not in the build yet (it needs com.ixvovik.util.StringUtils).
 */
@RunWith(RobolectricTestRunner.class)
public class FFmpegHandlerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Progress values in the order they arrive, across every job in one test.
     */
    private final List<Integer> progress = new ArrayList<>();
    /**
     * One what value for each message that is not progress, in order.
     */
    private final List<Integer> ends = new ArrayList<>();
    /**
     * A hook run on 1112 when it is set.
     */
    private Runnable onFinished;
    private FFmpegHandler fFmpegHandler;
    private String clip, silent, tone;

    @Before
    public void setUp() throws Exception {
        fFmpegHandler = new FFmpegHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // For 1002 only arg1 is used, as the progress value.
                if (msg.what == 1002) {
                    progress.add(msg.arg1);
                } else {
                    ends.add(msg.what);
                    if (msg.what == 1112 && onFinished != null)
                        onFinished.run();
                }
            }
        });
        // A 2-second 64x48 test pattern with sine audio. At 10 fps, -g 10 puts a keyframe at every
        // second.
        clip = make("clip.mp4", "-f lavfi -i testsrc=size=64x48:rate=10:duration=2 -f lavfi -i sine=duration=2 -g 10 -c:v libx264 -c:a aac");
        // The same picture with no audio stream.
        silent = make("silent.mp4", "-f lavfi -i testsrc=size=64x48:rate=10:duration=2 -c:v libx264");
        tone = make("tone.wav", "-f lavfi -i sine=duration=2");
    }

    @Test
    public void videoCommandsMakeTheirOutputs() throws Exception {
        // A plain re-encode keeps 64x48, the audio and the 2-second length.
        String mp4 = run("mp4", "ffmpeg -i %s -c:v libx264 -crf 17 -profile:v baseline -level 3.0 -pix_fmt yuv420p -c:a aac -ac 2 -b:a 128k -movflags faststart -preset ultrafast %s", clip);
        assertMedia(mp4, "video,64,48 audio", 2);
        // An odd-sized gif, 63x47 and 1 second long.
        String gif = make("in.gif", "-f lavfi -i testsrc=size=63x47:rate=10:duration=1");
        // trunc(iw/2)*2 rounds each side down to an even number: 63 becomes 62 and 47 becomes 46.
        assertMedia(run("mp4", "ffmpeg -stream_loop %s -i %s -r 60 -movflags faststart -pix_fmt yuv420p -vf scale=trunc(iw/2)*2:trunc(ih/2)*2 -preset ultrafast %s", 0, gif), "video,62,46", 1);
        // resizeVideoToFullHD(64x48): the short side becomes 1080
        assertMedia(run("mp4", "ffmpeg -i %s -vf scale=%s:%s -preset ultrafast %s", mp4, "1440", "1080"), "video,1440,1080 audio", 2);
        // cutVideo(start 1, duration 1): stream copy from the keyframe at 1 s (audio priming adds 0.2 s)
        assertMedia(run("mp4", "ffmpeg -ss %d -accurate_seek -t %d -i %s -acodec copy -vcodec copy -avoid_negative_ts 1 -preset ultrafast %s", 1, 1, clip), "video,64,48 audio", 1);
        // editVideo(crop 31x32 at 8,8 (rounded up to even), both flips, brightness 20, black and white)
        assertMedia(run("mp4", "ffmpeg -i %s -vf crop=%s:%s:%s:%s,hflip,vflip,eq=brightness=" + (20 / 40.0f) + ",hue=s=0 -preset ultrafast %s", clip, 32, 32, 8, 8), "video,32,32 audio", 2);
        // Three seconds of music, longer than the 2-second silent video.
        String music = make("music.mp3", "-f lavfi -i sine=duration=3");
        // The video's picture is muxed with the music's audio; -shortest trims the result to the
        // video's 2 seconds.
        assertMedia(run("mp4", "ffmpeg -i %s -i %s -c:v copy -map 0:v:0 -map 1:a:0 -b:a 500k -shortest %s", silent, music), "video,64,48 audio", 2);
    }

    @Test
    public void audioCommandsMakeTheirOutputs() throws Exception {
        // Takes the clip's audio from 0 to 1 second and drops the video.
        assertMedia(run("mp3", "ffmpeg -i %s -vn -ss %s -to %s %s", clip, "00:00:00", "00:00:01"), "audio", 1);
        // Resampling keeps the full 2 seconds.
        assertMedia(run("mp3", "ffmpeg -i %s -ar 44100 -preset medium %s", tone), "audio", 2);
        // atempo=2 halves 2 seconds to 1 second.
        assertMedia(run("mp3", "ffmpeg -i %s -filter:a atempo=%s -vn %s", tone, 2.0f), "audio", 1);
        // changePitch(1.2): asetrate 1.2 then atempo 1/1.1
        float ratio = 1.2f - 0.1f;
        // ratio is 1.1, so 0.1f + ratio is about 1.2, and the expected length is 2 / 1.2 × 1.1 ≈
        // 1.83 seconds.
        assertMedia(run("mp3", "ffmpeg -i %s -af asetrate=44100*%s,aresample=44100,atempo=1/%s %s", tone, 0.1f + ratio, ratio), "audio", 2 / 1.2 * 1.1);
        // One second starting at 0.5 seconds of the 2-second tone.
        assertMedia(run("mp3", "ffmpeg -i %s -ss %s -t %s -c:v copy %s", tone, 0.5f, 1.0f), "audio", 1);
    }

    @Test
    public void progressRisesToTheSpedUpLengthAndTheNextJobStartsFromTheFinish() throws Exception {
        // -re reads the 2 s tone in real time, so progress comes in steps; atempo=2 halves the output
        String speed = tmp.getRoot() + "/speed.mp3", pitch = tmp.getRoot() + "/pitch.mp3";
        // Holds only the first job's progress, copied when that job finishes.
        List<Integer> first = new ArrayList<>();
        onFinished = () -> {
            // Cleared first, so the second job's finish does not start yet another job.
            onFinished = null;
            first.addAll(progress);
            // Starts the pitch job from inside the first job's finish callback, with the sped-up
            // file as its input.
            fFmpegHandler.executeFFmpegCmd(split("ffmpeg -i %s -af asetrate=44100*1.2,aresample=44100,atempo=1/1.1 %s", speed, pitch));
        };
        fFmpegHandler.executeFFmpegCmd(split("ffmpeg -re -i %s -filter:a atempo=2.0 -vn %s", tone, speed));
        MakerFixture.waitFor(() -> ends.size() == 2);
        assertEquals(Arrays.asList(1112, 1112), ends);
        // -re reads the input in real time, so there are at least three steps and the first is
        // below 60.
        assertTrue(first.toString(), first.size() >= 3 && first.get(0) < 60);
        for (int i = 1; i < first.size(); i++)
            assertTrue(first.toString(), first.get(i) > first.get(i - 1));
        assertEquals(100, (int) first.get(first.size() - 1));
        assertTrue(new File(pitch).length() > 0);
    }

    @Test
    public void cancelStopsTheJobWithoutFinishAndAFailedJobStillFinishes() throws Exception {
        String out = tmp.getRoot() + "/cancelled.mp3";
        // A 30-second tone read in real time, so the job is still running when it is cancelled.
        fFmpegHandler.executeFFmpegCmd(split("ffmpeg -re -i %s -vn %s", make("long.wav", "-f lavfi -i sine=duration=30"), out));
        MakerFixture.waitFor(() -> !progress.isEmpty());
        // Cancels once some progress has arrived.
        fFmpegHandler.cancelExecute(true);
        MakerFixture.waitFor(() -> ends.size() == 1);
        // Pumps the looper about twenty times, with 10 ms sleeps, so that any late 1112 would be
        // recorded.
        for (int i = 0; i < 20; i++)
            idle();
        // Only 8198 may appear after a cancel.
        assertEquals(Arrays.asList(8198), ends);

        // a missing input: ffmpeg fails, the caller gets 1112 and finds no output
        String missing = tmp.getRoot() + "/missing.mp3";
        fFmpegHandler.executeFFmpegCmd(split("ffmpeg -i %s -ar 44100 -preset medium %s", tmp.getRoot() + "/none.wav", missing));
        MakerFixture.waitFor(() -> ends.size() == 2);
        assertEquals(Arrays.asList(8198, 1112), ends);
        // The failed job still sends 1112, but it leaves no output file.
        assertFalse(new File(missing).exists());
    }

    /** Runs the command (format and args, the output added last) through FFmpegHandler; returns the output. */
    private String run(String extension, String format, Object... args) throws Exception {
        // The file is named after the count of finished jobs, so runs in one test get out0, out1
        // and so on, with no clashes.
        String output = tmp.getRoot() + "/out" + ends.size() + "." + extension;
        List<Object> all = new ArrayList<>(Arrays.asList(args));
        all.add(output);
        fFmpegHandler.executeFFmpegCmd(split(format, all.toArray()));
        // The test waits for exactly one more end message than there was before.
        int count = ends.size() + 1;
        MakerFixture.waitFor(() -> ends.size() == count);
        // The job's last message must be 1112.
        assertEquals(1112, (int) ends.get(ends.size() - 1));
        return output;
    }

    private static String[] split(String format, Object... args) {
        // The command is split on single spaces, so an argument that contains a space becomes
        // several arguments.
        return String.format(format, args).split(" ");
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives the worker thread time to post its next message.
        Thread.sleep(10);
    }

    private static void assertMedia(String file, String streams, double seconds) throws Exception {
        // With csv=p=0, ffprobe prints one line per stream followed by the duration on the last
        // line.
        List<String> lines = exec("/usr/bin/ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration", "-of", "csv=p=0", file);
        assertEquals(streams, String.join(" ", lines.subList(0, lines.size() - 1)));
        // A duration within 0.25 seconds counts as a match.
        assertEquals(seconds, Double.parseDouble(lines.get(lines.size() - 1)), 0.25);
    }

    private String make(String name, String args) throws Exception {
        return MakerFixture.ffmpeg(new File(tmp.getRoot(), name), args);
    }

    private static List<String> exec(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> lines = new BufferedReader(new InputStreamReader(p.getInputStream())).lines().collect(Collectors.toList());
        // A non-zero exit fails the test, with the command's merged output as the message.
        assertEquals(String.join("\n", lines), 0, p.waitFor());
        return lines;
    }
}
