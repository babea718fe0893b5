package de.dorrito.Mall91.classes;

import android.content.Context;

/**
 * Tells the language the content is shown in; no language is chosen in the app, so it is the
 * device's.
 */
public class LocaleManager {

    /**
     * Returns the first locale of the resources' configuration as a language code such as "de".
     * getLocales needs API 24.
     */
    public String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
