/*
 * Loads images into ImageViews through the shared Picasso instance, from drawable resource ids,
 * files or path strings. Every overload tags the request with the given context, so Picasso's
 * pause, resume or cancel by tag can act on all loads started for that context. The
 * isShowPlaceholder flag decides whether the clock placeholder and the corrupted-file error
 * drawable are attached. The CenterCrop variants add fit().centerCrop(), and the Callback
 * overloads hand the callback to into.
 */
package com.ixvovik.helper.photo;

import android.content.Context;
import android.widget.ImageView;

import com.ixvovik.R;
import com.ixvovik.util.StringUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PhotoLoadHelper {

    /**
     * The String overloads use this in place of any path that StringUtils.isStringNull flags,
     * before the value reaches Picasso.
     */
    private static final String defaultPhotoCorrupt = "";

    /**
     * The int goes to Picasso's resource overload, so it must be a drawable resource id rather
     * than a web address.
     */
    public static void loadPhoto(Context context, int photoUrl, ImageView iv, boolean isShowPlaceholder) {
        if (isShowPlaceholder) {
            Picasso.get().load(photoUrl).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).tag(context).into(iv);
        } else {
            // Without the flag, neither a placeholder nor an error drawable is attached; the
            // callback overloads are the way to learn of a failure.
            Picasso.get().load(photoUrl).tag(context).into(iv);
        }
    }

    public static void loadPhoto(Context context, int photoUrl, ImageView iv, boolean isShowPlaceholder, Callback callback) {
        if (isShowPlaceholder) {
            Picasso.get().load(photoUrl).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).tag(context).into(iv, callback);
        } else {
            Picasso.get().load(photoUrl).tag(context).into(iv, callback);
        }
    }

    public static void loadPhoto(Context context, File file, ImageView iv, boolean isShowPlaceholder) {

        if (isShowPlaceholder) {
            Picasso.get().load(file).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).tag(context).into(iv);

        } else {
            Picasso.get().load(file).tag(context).into(iv);
        }
    }

    /**
     * The caller's errorImage is attached in both branches, so a broken file shows it even when
     * the loading placeholder is off.
     */
    public static void loadPhoto(Context context, File file, ImageView iv, boolean isShowPlaceholder, int errorImage) {

        if (isShowPlaceholder) {
            Picasso.get().load(file).placeholder(R.drawable.ic_100_clock_padding_20).error(errorImage).tag(context).into(iv);
        } else {
            Picasso.get().load(file).error(errorImage).tag(context).into(iv);
        }
    }

    /**
     * Picasso reports the outcome to callback through onSuccess or onError once the load into iv
     * finishes.
     */
    public static void loadPhoto(Context context, File file, ImageView iv, boolean isShowPlaceholder, Callback callback) {

        if (isShowPlaceholder) {
            Picasso.get().load(file).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).tag(context).into(iv, callback);
        } else {
            Picasso.get().load(file).tag(context).into(iv, callback);
        }
    }

    public static void loadPhoto(Context context, String photoUrl, ImageView iv, boolean isShowPlaceholder) {

        // Substitution happens before the branch, so both request paths receive the same
        // replacement.
        if (StringUtils.isStringNull(photoUrl)) photoUrl = defaultPhotoCorrupt;
        if (isShowPlaceholder) {
            Picasso.get().load(photoUrl).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).tag(context).into(iv);
        } else {
            Picasso.get().load(photoUrl).tag(context).into(iv);
        }
    }

    public static void loadPhoto(Context context, String photoUrl, ImageView iv, boolean isShowPlaceholder, Callback callback) {

        if (StringUtils.isStringNull(photoUrl)) photoUrl = defaultPhotoCorrupt;
        if (isShowPlaceholder) {
            Picasso.get().load(photoUrl).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).tag(context).into(iv, callback);
        } else {
            Picasso.get().load(photoUrl).tag(context).into(iv, callback);
        }
    }

    /**
     * fit() delays the request until iv has been measured and then resizes to those bounds;
     * centerCrop scales to fill them and trims the overflow.
     */
    public static void loadPhotoCenterCrop(Context context, int photoUrl, ImageView iv, boolean isShowPlaceholder) {

        if (isShowPlaceholder) {
            Picasso.get().load(photoUrl).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).fit().centerCrop().tag(context).into(iv);
        } else {
            Picasso.get().load(photoUrl).fit().centerCrop().tag(context).into(iv);
        }
    }

    public static void loadPhotoCenterCrop(Context context, File file, ImageView iv, boolean isShowPlaceholder) {

        if (isShowPlaceholder) {
            Picasso.get().load(file).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).fit().centerCrop().tag(context).into(iv);
        } else {
            // Unlike the other no-placeholder variants, this branch still attaches one_pixel as
            // both placeholder and error drawable.
            Picasso.get().load(file).placeholder(R.drawable.one_pixel).error(R.drawable.one_pixel).fit().centerCrop().tag(context).into(iv);
        }
    }

    /**
     * errorImage replaces the corrupted-file drawable in both branches, with one_pixel as the
     * placeholder when the flag is off.
     */
    public static void loadPhotoCenterCrop(Context context, File file, ImageView iv, boolean isShowPlaceholder, int errorImage) {

        if (isShowPlaceholder) {
            Picasso.get().load(file).placeholder(R.drawable.ic_100_clock_padding_20).error(errorImage).fit().centerCrop().tag(context).into(iv);
        } else {
            Picasso.get().load(file).placeholder(R.drawable.one_pixel).error(errorImage).fit().centerCrop().tag(context).into(iv);
        }
    }

    public static void loadPhotoCenterCrop(Context context, File file, ImageView iv, boolean isShowPlaceholder, Callback callback) {

        if (isShowPlaceholder) {
            Picasso.get().load(file).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).fit().centerCrop().tag(context).into(iv, callback);
        } else {
            Picasso.get().load(file).fit().centerCrop().tag(context).into(iv, callback);
        }
    }

    public static void loadPhotoCenterCrop(Context context, String photoUrl, ImageView iv, boolean isShowPlaceholder) {

        // Applies the same path substitution as loadPhoto's String overloads before fit() and
        // centerCrop are chained.
        if (StringUtils.isStringNull(photoUrl)) photoUrl = defaultPhotoCorrupt;

        if (isShowPlaceholder) {
            Picasso.get().load(photoUrl).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).fit().centerCrop().tag(context).into(iv);
        } else {
            Picasso.get().load(photoUrl).fit().centerCrop().tag(context).into(iv);
        }
    }

    public static void loadPhotoCenterCrop(Context context, String photoUrl, ImageView iv, boolean isShowPlaceholder, Callback callback) {

        if (StringUtils.isStringNull(photoUrl)) photoUrl = defaultPhotoCorrupt;

        if (isShowPlaceholder) {
            Picasso.get().load(photoUrl).placeholder(R.drawable.ic_100_clock_padding_20).error(R.drawable.ic_100_file_corrupted_padding_20).fit().centerCrop().tag(context).into(iv, callback);
        } else {
            Picasso.get().load(photoUrl).fit().centerCrop().tag(context).into(iv, callback);
        }
    }
}
