/*
 * Maps two-letter language codes to display names, tests whether a code is one of the twelve
 * handled ones, and checks whether the app language id from AppController is English.
 */
package com.ixvovik.util;

import android.content.Context;

import com.ixvovik.controller.AppController;

public class LanguageUtils {
    /**
     * Any code without a case, including "en" and unknown codes, falls through to "English"; a
     * null code throws NullPointerException from the string switch.
     */
    public static String getLanguageName(String code) {
        switch (code) {
            case "de":
                return "Deutsch";
            case "es":
                return "Español";
            case "fr":
                return "Français";
            case "hi":
                return "हिंदी";
            case "in":
                return "Indonesia";
            case "ja":
                return "日本語";
            case "ko":
                return "한국인";
            case "pt":
                return "Português";
            case "th":
                return "ไทย";
            case "vi":
                return "Tiếng Việt";
            case "zh":
                return "简体中文";
            default:
                return "English";
        }
    }

    public static boolean isEnglish(Context context) {
        return AppController.getAppLanguageId(context).equals("en");
    }

    /**
     * Accepts exactly the eleven codes named above plus "en"; keep this list and getLanguageName's
     * cases in step when adding a language.
     */
    public static boolean isLanguageSupported(String language) {
        switch (language) {
            case "de":
            case "en":
            case "es":
            case "fr":
            case "hi":
            case "in":
            case "ja":
            case "ko":
            case "pt":
            case "th":
            case "vi":
            case "zh":
                return true;
            default:
                return false;
        }
    }
}
