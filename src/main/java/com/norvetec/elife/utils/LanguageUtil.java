package com.norvetec.elife.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app language ("zh", "en" or "de") to a context.
 */
public class LanguageUtil {

    /**
     * Sets the locale for lang on the application's resources and as the default locale, and
     * returns a context made with that configuration (for attachBaseContext). Only the
     * application's resources are updated in place: others may be shared with contexts made later.
     */
    public static Context initAppLanguage(Context context, String lang) {
        Locale locale;
        if ("zh".equals(lang)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("de".equals(lang)) {
            locale = Locale.GERMANY;
        } else {
            locale = Locale.ENGLISH;
        }
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
