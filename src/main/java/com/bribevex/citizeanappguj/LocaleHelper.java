package com.bribevex.citizeanappguj;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    /**
     * The context in the locale of the language stored under "LANGUAGE" (English when none is).
     */
    public static Context onAttach(Context context) {
        // Any stored value other than Hindi or Gujarati, in any letter case, gives English.
        String language = context.getSharedPreferences(Constants.MYPREFERENCES, Context.MODE_PRIVATE)
                .getString(Constants.Language, "English");
        if (language.equalsIgnoreCase("Hindi")) {
            return setLocale(context, "hi");
        } else if (language.equalsIgnoreCase("Gujarati")) {
            return setLocale(context, "gu");
        }
        return setLocale(context, "en");
    }

    /**
     * The context in the locale of the given language code ("en", "hi", "gu").
     */
    public static Context setLocale(Context context, String languageCode) {
        // The configuration is copied, so the given context's own configuration stays as it was.
        // Callers must use the returned context.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(languageCode));
        return context.createConfigurationContext(configuration);
    }
}
