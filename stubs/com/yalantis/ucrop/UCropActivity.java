// A small working replacement for the uCrop library, which is not served here.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the source image, centred, to the requested aspect ratio (the whole image when none was
 * given), scales it down to fit the maximum result size (when one was given) and writes it to the
 * destination, as PNG when the destination ends in ".png" and as JPEG otherwise. The work runs on
 * a worker thread; the activity then finishes with RESULT_OK and the output Uri, or with
 * {@link UCrop#RESULT_ERROR}.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        new Thread(() -> {
            Intent result = new Intent();
            int code;
            try {
                Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                crop(request.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output,
                        request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                        request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
                result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
                code = RESULT_OK;
            } catch (Exception e) {
                code = UCrop.RESULT_ERROR;
            }
            final int resultCode = code;
            runOnUiThread(() -> {
                setResult(resultCode, result);
                finish();
            });
        }).start();
    }

    private void crop(Uri source, Uri destination, float ratioX, float ratioY, int maxWidth, int maxHeight) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        // A camera photo is stored as taken; its EXIF orientation says how to turn it upright.
        int degrees;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                default: degrees = 0;
            }
        }
        if (degrees != 0) {
            Matrix rotate = new Matrix();
            rotate.setRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        Matrix scale = new Matrix();
        if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
            float factor = Math.min((float) maxWidth / width, (float) maxHeight / height);
            scale.setScale(factor, factor);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height, scale, true);

        boolean png = destination.getPath() != null && destination.getPath().toLowerCase().endsWith(".png");
        try (OutputStream out = getContentResolver().openOutputStream(destination)) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
