/*
 * Transforms bitmaps: scaling, cropping to a square or circle, mirroring, reading back what an
 * ImageView shows, and decoding a photo upright. createBitmapRightOrientation reads the EXIF tag
 * into a Matrix, decodes the file at a power-of-two sample size, then adds a final scale to that
 * same matrix. Orientation and size are applied in one createBitmap call.
 */
package com.ixvovik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

public class BitmapUtils {
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Passing true filters while scaling, which gives smoother results than nearest-pixel
        // sampling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Null when the resource is not a bitmap (e.g. a vector drawable).
     */
    public static Bitmap decodeResource(Context context, int drawableRes) {
        return BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }

    /**
     * Decodes the image upright, as its EXIF orientation says, scaled down to at most maxWidth
     * wide. Null when the file cannot be decoded.
     */
    public static Bitmap createBitmapRightOrientation(String path, int maxWidth) {
        try {
            // A file with no orientation tag reads as normal and leaves the matrix as identity.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.setScale(-1, 1); break;
                case ExifInterface.ORIENTATION_ROTATE_180: matrix.setRotate(180); break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.setScale(1, -1); break;
                // Transpose is a quarter turn plus a mirror. postScale applies the mirror after
                // the rotation.
                case ExifInterface.ORIENTATION_TRANSPOSE: matrix.setRotate(90); matrix.postScale(-1, 1); break;
                case ExifInterface.ORIENTATION_ROTATE_90: matrix.setRotate(90); break;
                case ExifInterface.ORIENTATION_TRANSVERSE: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
                case ExifInterface.ORIENTATION_ROTATE_270: matrix.setRotate(-90); break;
            }
            // orientations 5..8 turn the image a quarter, so its height becomes the width
            boolean quarterTurn = orientation >= ExifInterface.ORIENTATION_TRANSPOSE && orientation <= ExifInterface.ORIENTATION_ROTATE_270;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only decode fills outWidth and outHeight without allocating pixels, so
            // large photos can be sized cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = quarterTurn ? options.outHeight : options.outWidth;
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // The sample size doubles while halving again would still leave at least maxWidth. For
            // width 3000 and maxWidth 1000: 3000/2=1500 passes, 3000/4=750 fails, so inSampleSize
            // is 2.
            while (width / (options.inSampleSize * 2) >= maxWidth) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            // The width is read again from the decoded bitmap because the decoder's sampled size
            // is what the final scale must act on.
            width = quarterTurn ? bitmap.getHeight() : bitmap.getWidth();
            if (width > maxWidth) {
                // In the 3000-wide example this scales 1500 down by 1000/1500. The scale is
                // uniform, so the aspect ratio is kept.
                matrix.postScale((float) maxWidth / width, (float) maxWidth / width);
            }
            // An identity matrix means no turn, mirror or scale, so the decoded bitmap is returned
            // without a second copy.
            return matrix.isIdentity() ? bitmap : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The centred square of side min(width, height).
     */
    public static Bitmap createBitmapSquare(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets are integer halves of the excess. A 300x200 bitmap gives size 200 with its
        // left edge at 50, top at 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    /**
     * Same size; only the centred circle of diameter min(width, height) is kept, the rest is
     * transparent.
     */
    public static Bitmap createBitmapCircle(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque circle acts as a mask. SRC_IN then draws the bitmap only where the mask has
        // alpha.
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * A mirrored copy: left-right when horizontal, else upside down.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal) {
        Matrix matrix = new Matrix();
        matrix.setScale(horizontal ? -1 : 1, horizontal ? 1 : -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The shown bitmap; another drawable is drawn at its intrinsic size (the view's size when it
     * has none).
     */
    public static Bitmap getBitmapFromImageView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap instance rather than a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth is -1 for drawables without a size, such as a plain colour; the view
        // size is then used. Before layout that size is 0, and createBitmap rejects a 0 dimension.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageView.getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
