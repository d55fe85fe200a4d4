/*
 * Typed read and write helpers over one SharedPreferences file named after the app package and
 * opened with MODE_PRIVATE. Each getData overload returns the stored value for a key or the given
 * default, and each setData overload writes one value and saves it with apply. Java picks the
 * overload from the static type of the default or value, so a literal 0 selects the int version. A
 * key must therefore be read with the same type it was written with. Reading it as another type
 * makes SharedPreferences throw ClassCastException.
 */
package com.ixvovik.controller;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class DataController {

    /**
     * Using the package name as the file name means every method here reads and writes the same
     * preferences file.
     */
    private static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static float getData(Context context, String dataKey, float defaultValue) {
        // SharedPreferences keeps one instance per file name within a process, so opening it on
        // every call reuses that instance.
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getFloat(dataKey, defaultValue);
    }

    public static int getData(Context context, String dataKey, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getInt(dataKey, defaultValue);
    }

    public static long getData(Context context, String dataKey, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getLong(dataKey, defaultValue);
    }

    /**
     * Has no default parameter; a missing key yields the empty string.
     */
    public static String getData(Context context, String dataKey) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getString(dataKey, "");
    }

    public static String getData(Context context, String dataKey, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getString(dataKey, defaultValue);
    }

    /**
     * SharedPreferences documents that the returned set must not be modified; callers should copy
     * it before changing it.
     */
    public static Set<String> getData(Context context, String dataKey, Set<String> defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getStringSet(dataKey, defaultValue);
    }

    public static boolean getData(Context context, String dataKey, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        return prefs.getBoolean(dataKey, defaultValue);
    }

    public static void setData(Context context, String dataKey, float value) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(dataKey, value);
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getData sees the new value. No failure is reported to the caller.
        editor.apply();
    }

    public static void setData(Context context, String dataKey, int value) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(dataKey, value);
        // Pairs with the int getData; reading this key with the long or float overload instead
        // throws ClassCastException.
        editor.apply();
    }

    public static void setData(Context context, String dataKey, long value) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(dataKey, value);
        editor.apply();
    }

    public static void setData(Context context, String dataKey, String value) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(dataKey, value);
        editor.apply();
    }

    /**
     * Saving a new set under the key replaces the old set whole; there is no merge.
     */
    public static void setData(Context context, String dataKey, Set<String> value) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(dataKey, value);
        editor.apply();
    }

    public static void setData(Context context, String dataKey, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(dataKey, value);
        // Like the other setters, this saves with apply and returns without waiting for the disk
        // write.
        editor.apply();
    }
}
