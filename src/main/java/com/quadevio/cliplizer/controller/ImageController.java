/*
 * Keeps per-image settings through DataController, one key per setting per ImageView: background
 * color and padding, effect, shape, a start and end time, and three file paths. Each key is a
 * PhotoVariable prefix joined to the view's content description. Two views with the same
 * description therefore share all their settings, and the description must stay the same between a
 * set and a later get. Each getter and setter pair uses the same prefix.
 */
package com.quadevio.cliplizer.controller;

import android.content.Context;
import android.widget.ImageView;

import com.quadevio.cliplizer.variable.PhotoVariable;
import com.ixvovik.controller.DataController;

public class ImageController {

    public static int getBackgroundColor(Context context, ImageView imageView) {
        // If the prefix is P and the description is img1, the key is Pimg1. A view with no
        // description adds the suffix null through string concatenation.
        return DataController.getData(context, PhotoVariable.backgroundColor + imageView.getContentDescription(), 0);
    }

    public static int getBackgroundPadding(Context context, ImageView imageView) {
        // Background padding defaults to 56, while color, effect, start time and end time default
        // to 0.
        return DataController.getData(context, PhotoVariable.backgroundPadding + imageView.getContentDescription(), 56);
    }

    public static int getEffect(Context context, ImageView imageView) {
        return DataController.getData(context, PhotoVariable.effect + imageView.getContentDescription(), 0);
    }

    public static int getEndTime(Context context, ImageView imageView) {
        return DataController.getData(context, PhotoVariable.endTime + imageView.getContentDescription(), 0);
    }

    public static String getFilePath(Context context, ImageView imageView) {
        // No default is passed here, unlike the int getters, so the result when nothing is stored
        // is whatever DataController returns.
        return DataController.getData(context, PhotoVariable.filePath + imageView.getContentDescription());
    }

    public static String getFilePathEraser(Context context, ImageView imageView) {
        return DataController.getData(context, PhotoVariable.filePathEraser + imageView.getContentDescription());
    }

    public static String getFilePathOrigin(Context context, ImageView imageView) {
        return DataController.getData(context, PhotoVariable.filePathOrigin + imageView.getContentDescription());
    }

    public static int getShape(Context context, ImageView imageView) {
        // Shape defaults to 1 rather than 0.
        return DataController.getData(context, PhotoVariable.shape + imageView.getContentDescription(), 1);
    }

    public static int getStartTime(Context context, ImageView imageView) {
        return DataController.getData(context, PhotoVariable.startTime + imageView.getContentDescription(), 0);
    }

    public static void setBackgroundColor(Context context, ImageView imageView, int color) {
        DataController.setData(context, PhotoVariable.backgroundColor + imageView.getContentDescription(), color);
    }

    public static void setBackgroundPadding(Context context, ImageView imageView, int padding) {
        DataController.setData(context, PhotoVariable.backgroundPadding + imageView.getContentDescription(), padding);
    }

    public static void setEffect(Context context, ImageView imageView, int effect) {
        DataController.setData(context, PhotoVariable.effect + imageView.getContentDescription(), effect);
    }

    /**
     * Start and end times are stored under separate keys with no check that start comes before
     * end.
     */
    public static void setEndTime(Context context, ImageView imageView, int endTime) {
        DataController.setData(context, PhotoVariable.endTime + imageView.getContentDescription(), endTime);
    }

    public static void setFilePath(Context context, ImageView imageView, String filePath) {
        DataController.setData(context, PhotoVariable.filePath + imageView.getContentDescription(), filePath);
    }

    /**
     * The eraser, origin and plain file paths use three different prefixes, so setting one leaves
     * the other two unchanged.
     */
    public static void setFilePathEraser(Context context, ImageView imageView, String filePath) {
        DataController.setData(context, PhotoVariable.filePathEraser + imageView.getContentDescription(), filePath);
    }

    public static void setFilePathOrigin(Context context, ImageView imageView, String filePath) {
        DataController.setData(context, PhotoVariable.filePathOrigin + imageView.getContentDescription(), filePath);
    }

    public static void setShape(Context context, ImageView imageView, int shape) {
        DataController.setData(context, PhotoVariable.shape + imageView.getContentDescription(), shape);
    }

    public static void setStartTime(Context context, ImageView imageView, int startTime) {
        DataController.setData(context, PhotoVariable.startTime + imageView.getContentDescription(), startTime);
    }
}
