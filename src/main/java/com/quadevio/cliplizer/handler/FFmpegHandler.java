package com.quadevio.cliplizer.handler;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the ffmpeg argument arrays of FFmpegUtils (argv[0] "ffmpeg", looked up on PATH by
 * ProcessBuilder) on a background thread, one job at a time for the whole app. Messages go to the
 * given handler: 1002 progress with the percent in arg1, 1112 finished (success or not: callers
 * check the output file), 8198 cancelled (and then no 1112).
 */
public class FFmpegHandler {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Pattern DURATION = Pattern.compile("Duration: ([^,]+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+:\\d+:[\\d.]+)");
    private static final Pattern SAMPLE_RATE = Pattern.compile("Audio: .*?(\\d+) Hz");

    private final Handler handler;
    private int cancels;
    private Process process;

    public FFmpegHandler(Handler handler) {
        this.handler = handler;
    }

    public void executeFFmpegCmd(String[] command) {
        int generation;
        synchronized (this) {
            generation = cancels;
        }
        EXECUTOR.execute(() -> run(command, generation));
    }

    /**
     * true stops the running job (and any job queued before this call): each sends 8198.
     */
    public void cancelExecute(boolean cancel) {
        if (!cancel)
            return;
        synchronized (this) {
            cancels++;
            if (process != null)
                process.destroy();
        }
    }

    private void run(String[] command, int generation) {
        Process p = null;
        try {
            synchronized (this) {
                if (generation == cancels)
                    p = process = new ProcessBuilder(command).start();
            }
        } catch (IOException e) {
            // no ffmpeg: the job finishes without output
            e.printStackTrace();
        }
        if (p != null) {
            try {
                p.getOutputStream().close();
                readProgress(command, p);
            } catch (IOException e) {
                // cancelExecute closed the log along with the process
            }
            try {
                p.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        boolean cancelled;
        synchronized (this) {
            process = null;
            cancelled = generation != cancels;
        }
        handler.sendEmptyMessage(cancelled ? 8198 : 1112);
    }

    /**
     * Reads ffmpeg's log (lines end in \r or \n): the "Duration:" of each input and the first
     * input's sample rate come first, then "time=" of the output, sent as a percent of the
     * expected output duration whenever it grows.
     */
    private void readProgress(String[] command, Process p) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
        List<Double> durations = new ArrayList<>();
        double sampleRate = 0, expected = -1;
        int percent = -1;
        StringBuilder line = new StringBuilder();
        for (int c; (c = reader.read()) != -1; ) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            String text = line.toString();
            line.setLength(0);
            Matcher m;
            if (expected < 0 && (m = DURATION.matcher(text)).find()) {
                durations.add(seconds(m.group(1)));
            } else if (expected < 0 && sampleRate == 0 && (m = SAMPLE_RATE.matcher(text)).find()) {
                sampleRate = Double.parseDouble(m.group(1));
            } else if ((m = TIME.matcher(text)).find()) {
                if (expected < 0)
                    expected = expectedSeconds(command, durations, sampleRate);
                if (expected > 0) {
                    int value = (int) Math.min(100, seconds(m.group(1)) * 100 / expected);
                    if (value > percent) {
                        percent = value;
                        handler.obtainMessage(1002, percent, 0).sendToTarget();
                    }
                }
            }
        }
    }

    /**
     * The output's length: each input's duration cut by the -ss/-t/-to before its -i; the longest
     * input, or the shortest with -shortest; cut by the output's -ss/-t/-to; divided by the speed
     * change of atempo and asetrate in the audio filters.
     */
    private static double expectedSeconds(String[] command, List<Double> durations, double sampleRate) {
        List<Double> inputs = new ArrayList<>();
        double ss = 0, t = -1, to = -1, tempo = 1;
        boolean shortest = false;
        for (int i = 1; i < command.length - 1; i++) {
            String value = command[i + 1];
            switch (command[i]) {
                case "-ss": ss = seconds(value); break;
                case "-t": t = seconds(value); break;
                case "-to": to = seconds(value); break;
                case "-shortest": shortest = true; break;
                case "-i":
                    inputs.add(cut(inputs.size() < durations.size() ? durations.get(inputs.size()) : 0, ss, t, to));
                    ss = 0;
                    t = to = -1;
                    break;
                case "-af":
                case "-filter:a":
                    for (String filter : value.split(",")) {
                        if (filter.startsWith("atempo="))
                            tempo *= number(filter.substring(7));
                        else if (filter.startsWith("asetrate=") && sampleRate > 0)
                            tempo *= number(filter.substring(9)) / sampleRate;
                    }
                    break;
            }
        }
        double length = inputs.isEmpty() ? 0 : inputs.get(0);
        for (double d : inputs)
            length = shortest ? Math.min(length, d) : Math.max(length, d);
        return cut(length, ss, t, to) / tempo;
    }

    private static double cut(double length, double ss, double t, double to) {
        double end = length;
        if (to >= 0)
            end = Math.min(end, to);
        if (t >= 0)
            end = Math.min(end, ss + t);
        return Math.max(0, end - ss);
    }

    /** "HH:MM:SS.ms", "MM:SS" or seconds; anything else (N/A) is 0. */
    private static double seconds(String time) {
        double value = 0;
        try {
            for (String part : time.trim().split(":"))
                value = value * 60 + Double.parseDouble(part);
        } catch (NumberFormatException e) {
            return 0;
        }
        return value;
    }

    /** A filter argument such as "1.5", "1/1.1" or "44100*1.2", read left to right. */
    private static double number(String expr) {
        int k = Math.max(expr.lastIndexOf('*'), expr.lastIndexOf('/'));
        if (k < 0)
            return Double.parseDouble(expr);
        double right = Double.parseDouble(expr.substring(k + 1));
        return expr.charAt(k) == '*' ? number(expr.substring(0, k)) * right : number(expr.substring(0, k)) / right;
    }
}
