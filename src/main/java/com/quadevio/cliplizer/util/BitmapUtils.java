package com.quadevio.cliplizer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.constant.SettingsConstants;
import com.quadevio.cliplizer.controller.CenterPhotoController;

import java.io.File;

/**
 * The centre photo in the shapes the spectrum presets draw, and the particle tint.
 */
public class BitmapUtils {

    /**
     * The default centre photo: the device photo saved in the settings when it was chosen and is
     * still there, otherwise the built-in one. Decodes a file, so call it off the UI thread.
     */
    public static Bitmap getAudioImage(Context context) {
        String path = CenterPhotoController.getDefaultCenterPhotoFilePath(context);
        if (CenterPhotoController.getDefaultCenterPhotoType(context) == SettingsConstants.DEFAULT_CENTER_PHOTO_TYPE_FILE_PATH
                && new File(path).exists()) {
            return BitmapFactory.decodeFile(path);
        }
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.center_photo_cliplizer);
    }

    /**
     * bitmap inside path (in the bitmap's pixels), transparent outside.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, Path path) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * A copy of path, given in its own viewport, stretched so its bounds fill width x height.
     */
    public static Path resizePath(Path path, int width, int height) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(bounds, new RectF(0, 0, width, height), Matrix.ScaleToFit.FILL);
        Path resized = new Path(path);
        resized.transform(matrix);
        return resized;
    }

    /**
     * The square cut to a triangle standing on its apex (the Rhombus presets' centre icon).
     */
    public static Bitmap getTriangleBitmap(Bitmap square) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(square.getWidth(), 0);
        path.lineTo(square.getWidth() / 2f, square.getHeight());
        path.close();
        return getCroppedBitmap(square, path);
    }

    /**
     * bitmap in one colour, its transparency kept.
     */
    public static Bitmap changeBitmapColor(Bitmap bitmap, int color) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(output).drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
