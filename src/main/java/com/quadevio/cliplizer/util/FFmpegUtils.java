/*
 * Builds ffmpeg command lines for converting, cutting, resizing, retiming and filtering media,
 * returning each one as an argument array. Each method fills a format string with String.format
 * and splits the result on single spaces, so any path or value containing a space becomes several
 * arguments. None of the methods runs the command; callers pass the array on to whatever executes
 * ffmpeg.
 */
package com.quadevio.cliplizer.util;

import com.ixvovik.util.StringUtils;

import java.util.Locale;

public class FFmpegUtils {

    public static String[] videoToMP4(String input, String output) {
        String formatStr = "ffmpeg -i %s -c:v libx264 -crf 17 -profile:v baseline -level 3.0 -pix_fmt yuv420p -c:a aac -ac 2 -b:a 128k -movflags faststart -preset ultrafast %s";

        return  String.format(formatStr, input, output).split(" ");
    }


    public static String[] gifToVideo(String input, String output) {
        // The scale filter rounds both input dimensions down to even numbers, and -stream_loop is
        // always filled with 0.
        String formatStr = "ffmpeg -stream_loop %s -i %s -r 60 -movflags faststart -pix_fmt yuv420p -vf scale=trunc(iw/2)*2:trunc(ih/2)*2 -preset ultrafast %s";

        return  String.format(formatStr, 0, input, output).split(" ");
    }

    public static String[] MP4toMP3(String input, String startTime, String endTime, String output) {
        String formatStr = "ffmpeg -i %s -vn -ss %s -to %s %s";

        return String.format(formatStr, input, startTime, endTime, output).split(" ");
    }

    public static String[] audioToMP3(String input, String output) {
        String formatStr = "ffmpeg -i %s -ar 44100 -preset medium %s";

        return String.format(formatStr, input, output).split(" ");
    }

    public static String[] changeSpeed(String input, float ratio, String output) {
        // A float fills %s through Float.toString, so the tempo factor is written with a dot
        // whatever the default locale.
        String formatStr = "ffmpeg -i %s -filter:a atempo=%s -vn %s";

        return String.format(formatStr, input, ratio, output).split(" ");
    }


    public static String[] changePitch(String input, float ratio, String output) {

        // Raising the sample rate by ratio shifts the pitch, aresample returns to 44100 Hz, and
        // atempo=1/ratio restores the duration; ratio 1.5 gives asetrate=44100*1.5 and
        // atempo=1/1.5.
        String formatStr = "ffmpeg -i %s -af asetrate=44100*%s,aresample=44100,atempo=1/%s %s";

        return String.format(formatStr, input, ratio, ratio, output).split(" ");
    }

    public static String[] cutAudio(String input, float startTime, float duration, String output) {
        String formatStr = "ffmpeg -i %s -ss %s -t %s -c:v copy %s";

        return String.format(formatStr, input, startTime, duration, output).split(" ");
    }

    public static String[] cutVideo(String input, int startTime, int duration, String output) {
        // Placing -ss and -t before -i seeks in the input, and copying both streams avoids
        // re-encoding; Locale.US keeps the %d digits ASCII.
        String formatStr = "ffmpeg -ss %d -accurate_seek -t %d -i %s -acodec copy -vcodec copy -avoid_negative_ts 1 -preset ultrafast %s";


        return String.format(Locale.US, formatStr, startTime, duration, input, output).split(" ");
    }


    private static String[] resizeVideo(String input, String width, String height, String output) {
        String formatStr = "ffmpeg -i %s -vf scale=%s:%s -preset ultrafast %s";

        return String.format(formatStr, input, width, height, output).split(" ");
    }

    public static String[] resizeVideoToFullHD(String input, int width, int height, String output) {

        // Scales the shorter side to 1080 and the longer side in proportion, multiplying before
        // dividing to keep integer precision, and rounds an odd result up to even; 720x1280 gives
        // 1080x1920, and a square takes the landscape branch as 1080x1080.
        String[] cmd = null;
        // portrait
        if (height > width) {
            int height2 = 1080 * height/width;

            if (height2 % 2!= 0)
                height2++;

            cmd = resizeVideo(input, "1080", "" + height2, output);
        }
        else {
            int width2 = 1080 * width/height;

            if (width2 % 2!= 0)
                width2++;

            cmd = resizeVideo(input, "" + width2, "1080", output);
        }

        return cmd;
    }

    public static String[] insertMusicToVideoNoSound(String video, String music, String output) {
        // Maps video from the first input and audio from the second, copying the video stream, and
        // -shortest ends output at the shorter one.
        String formatStr = "ffmpeg -i %s -i %s -c:v copy -map 0:v:0 -map 1:a:0 -b:a 500k -shortest %s";
        return String.format(formatStr,video, music, output).split(" ");
    }

    public static String[] editVideo(String input, String output, boolean isCrop, int cropWidth, int cropHeight, int posX, int posY, boolean isHFlip, boolean isVFlip, int brightness, String filter) {

        String formatStr;
        // Brightness is divided by 40 for the eq filter, so 20 becomes 0.5.
        String video_eq_str = ",eq=brightness=";

        if (isCrop) {
            // Crop always comes first in this chain, so every later part can start with a comma.
            formatStr = "ffmpeg -i %s -vf crop=%s:%s:%s:%s" + (isHFlip ? ",hflip" : "") + (isVFlip ? ",vflip" : "")
                    + ((brightness != 0) ? (video_eq_str + (brightness / 40.0f)) : "")
                    + (StringUtils.isStringNull(filter) ? "" : ("," + filter))
                    + " -preset ultrafast %s";

            int width = cropWidth;
            int height = cropHeight;

            // The crop size is rounded up to even; the offsets are passed unchanged.
            if (width % 2 != 0)
                width++;

            if (height % 2 != 0)
                height++;

            return String.format(formatStr, input, width, height, posX, posY, output).split(" ");
        }
        else {
            // Without a crop, the chain may begin with a flip, the eq or the extra filter, so each
            // part adds a leading comma only when something comes before it.
            String flipType = "";
            if (isHFlip && isVFlip)
                flipType = "hflip,vflip";
            else if (isHFlip)
                flipType = "hflip";
            else if (isVFlip)
                flipType = "vflip";


            String eq_str = "";

            if (brightness != 0)
                eq_str = (StringUtils.isStringNull(flipType) ? "eq=brightness=" : video_eq_str) + (brightness / 40.0f);

            formatStr = "ffmpeg -i %s -vf "
                    + flipType
                    + eq_str
                    + (StringUtils.isStringNull(filter) ? "" : (StringUtils.isStringNull(flipType) && StringUtils.isStringNull(eq_str) ? filter : ("," + filter)))
                    + " -preset ultrafast %s";

            return String.format(formatStr, input, output).split(" ");
        }
    }
}
