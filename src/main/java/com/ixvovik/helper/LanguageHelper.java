package com.ixvovik.helper;

import android.content.Context;
import android.content.res.Configuration;

import com.ixvovik.controller.AppController;
import com.ixvovik.util.LanguageUtils;
import com.ixvovik.util.StringUtils;

import java.util.Locale;

public class LanguageHelper {
    /**
     * A context whose resources use the language (the stored app language when it is empty). An
     * unsupported or unset language gives the context back, so the system language applies.
     */
    public static Context updateResources(Context context, String language) {
        if (StringUtils.isStringNull(language)) {
            language = AppController.getAppLanguageId(context);
        }
        if (!LanguageUtils.isLanguageSupported(language)) {
            return context;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
