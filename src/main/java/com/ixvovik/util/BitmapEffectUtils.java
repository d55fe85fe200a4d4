/*
 * Builds photo effects. Most effects are colour-matrix transforms: applyColorMatrix draws the
 * source through a ColorMatrixColorFilter onto a blank ARGB_8888 bitmap. Sharpen and blur instead
 * read the pixels into an int array, compute each channel by hand and build a new bitmap from the
 * result. toColor tints a mutable copy. The by-id dispatcher maps picker ids onto these methods.
 */
package com.ixvovik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * Photo effects. Each returns a new bitmap of the same size and keeps the alpha of every pixel,
 * so a shaped photo keeps its outline.
 */
public class BitmapEffectUtils {

    /**
     * Effect ids as the effect pickers list them: 0 original, 1 black-white, 2 blur, 3 sunshine,
     * 4 sharpen, 5 sepia, 6 nostalgic, 7 negative. Any other id (8, the colour effect, needs a
     * colour: use toColor) gives the bitmap back unchanged.
     */
    public static Bitmap getBitmapEffect(Context context, Bitmap bitmap, int effect) {
        switch (effect) {
            case 1:
                return toBlackWhite(bitmap);
            case 2:
                // The blur effect always uses radius 10, so each output pixel averages up to 21
                // pixels per pass.
                return toBlur(context, bitmap, 10);
            case 3:
                return toSunshine(bitmap);
            case 4:
                return toSharpen(bitmap);
            case 5:
                return toSepia(bitmap);
            case 6:
                return toNostalgic(bitmap);
            case 7:
                return toNegative(bitmap);
            default:
                // Ids 0 and 8 land here and return the same instance, not a copy, so callers must
                // not recycle it as if it were new.
                return bitmap;
        }
    }

    public static Bitmap toBlackWhite(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return applyColorMatrix(bitmap, matrix);
    }

    public static Bitmap toSepia(Bitmap bitmap) {
        return applyColorMatrix(bitmap, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /**
     * Faded and warm: half saturation, lower contrast, lifted reds and lowered blues.
     */
    public static Bitmap toNostalgic(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.5f);
        // postConcat runs the tint after the desaturation. A grey of 100 stays 100 at half
        // saturation, then becomes red 0.8*100+45=125, green 110, blue 85.
        matrix.postConcat(new ColorMatrix(new float[]{
                0.8f, 0, 0, 0, 45,
                0, 0.8f, 0, 0, 30,
                0, 0, 0.7f, 0, 15,
                0, 0, 0, 1, 0}));
        return applyColorMatrix(bitmap, matrix);
    }

    /**
     * Brighter and warmer.
     */
    public static Bitmap toSunshine(Bitmap bitmap) {
        // A channel of 100 becomes red 140, green 125, blue 90. Results above 255 are clamped by
        // the colour filter.
        return applyColorMatrix(bitmap, new ColorMatrix(new float[]{
                1.2f, 0, 0, 0, 20,
                0, 1.1f, 0, 0, 15,
                0, 0, 0.9f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    public static Bitmap toNegative(Bitmap bitmap) {
        // Each channel becomes 255 minus its value, so 200 turns into 55. The last row keeps alpha
        // as it is.
        return applyColorMatrix(bitmap, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /**
     * The colour, with its own alpha, laid over the photo's pixels.
     */
    public static Bitmap toColor(Bitmap bitmap, int color) {
        // The copy must be mutable for the Canvas to draw on it. SRC_ATOP keeps each pixel's own
        // alpha, so transparent areas stay transparent.
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(output).drawColor(color, PorterDuff.Mode.SRC_ATOP);
        return output;
    }

    /**
     * 3x3 sharpen kernel (centre 5, edges -1); edge pixels reuse their nearest neighbours.
     */
    public static Bitmap toSharpen(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] src = new int[w * h];
        int[] dst = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                // The neighbour indices are clamped to the image bounds. At x=0 the left neighbour
                // is the pixel itself, so border pixels still get four neighbours.
                int l = src[y * w + Math.max(x - 1, 0)], r = src[y * w + Math.min(x + 1, w - 1)];
                int t = src[Math.max(y - 1, 0) * w + x], b = src[Math.min(y + 1, h - 1) * w + x];
                int[] rgb = new int[3];
                for (int s = 0; s < 3; s++) {
                    int shift = 16 - 8 * s;
                    // The shifts 16, 8 and 0 pick red, green and blue. A centre of 100 with four
                    // neighbours of 80 gives 500-320=180, while a flat area of any value v gives
                    // 5v-4v=v unchanged.
                    int v = 5 * (c >> shift & 0xff) - (l >> shift & 0xff) - (r >> shift & 0xff) - (t >> shift & 0xff) - (b >> shift & 0xff);
                    rgb[s] = Math.max(0, Math.min(255, v));
                }
                // Alpha is copied from the centre pixel, not filtered, so shaped outlines stay
                // sharp.
                dst[y * w + x] = Color.argb(Color.alpha(c), rgb[0], rgb[1], rgb[2]);
            }
        }
        return Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Two box-blur passes (horizontal then vertical) of the given radius in pixels.
     */
    public static Bitmap toBlur(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The horizontal pass's output feeds the vertical pass. Together they average a square
        // window, each pass costing about 2*radius+1 reads per pixel.
        pixels = boxBlur(boxBlur(pixels, w, h, radius, true), w, h, radius, false);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int[] boxBlur(int[] src, int w, int h, int radius, boolean horizontal) {
        int[] dst = new int[src.length];
        // In a horizontal pass a line is a row with step 1; in a vertical pass a line is a column
        // starting at index line with step w.
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            for (int i = 0; i < length; i++) {
                // The window is clipped at the ends, so n counts only the pixels actually summed.
                // With radius 10 and i=0 the window is 0..10 and n=11.
                int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
                int r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = src[start + k * step];
                    r += c >> 16 & 0xff;
                    g += c >> 8 & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                // The unsigned shift gives the pixel's own alpha in 0..255, so blurring never
                // changes transparency.
                dst[start + i * step] = Color.argb(src[start + i * step] >>> 24, r / n, g / n, b / n);
            }
        }
        return dst;
    }

    private static Bitmap applyColorMatrix(Bitmap bitmap, ColorMatrix matrix) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(output).drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
