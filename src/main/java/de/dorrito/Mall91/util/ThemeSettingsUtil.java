/*
 * Keeps theme choices, namely communication group and line, web font paths and two colours, in the
 * private "theme.settings" SharedPreferences file. This file is separate from app.settings, so its
 * keys cannot clash with those in SettingsUtil. Each getter has a fallback, and each setter stores
 * its value with apply().
 */
package de.dorrito.Mall91.util;

import android.content.Context;
import android.content.SharedPreferences;

import de.dorrito.Mall91.R;

public class ThemeSettingsUtil {
    private final String FILENAME = "theme.settings";
    private final String COMMUNICATION_GROUP_KEY = "communication_group";
    private final String COMMUNICATION_LINE_KEY = "communication_line";
    private final String HEADLINE_FONT_KEY = "headline_font";
    private final String BODY_FONT_KEY = "body_font";
    private final String PRIMARY_COLOR_KEY = "primary_color";
    private final String SECONDARY_KEY = "secondary";

    public int getCommunicationGroup(Context context) {
        // Returns 0 until a value is stored, and the same default is used for the communication
        // line.
        return getSharedPreference(context).getInt(COMMUNICATION_GROUP_KEY, 0);
    }

    public void setCommunicationGroup(Context context, int communicationGroup) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putInt(COMMUNICATION_GROUP_KEY, communicationGroup);
        editor.apply();
    }

    public int getCommunicationLine(Context context) {
        return getSharedPreference(context).getInt(COMMUNICATION_LINE_KEY, 0);
    }

    public void setCommunicationLine(Context context, int communicationLine) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putInt(COMMUNICATION_LINE_KEY, communicationLine);
        editor.apply();
    }

    public String getHeadlineWebFont(Context context) {
        // Returns "" until a path is stored, and the body font behaves the same way.
        return getSharedPreference(context).getString(HEADLINE_FONT_KEY, "");
    }

    public void setHeadlineWebFont(Context context, String path) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putString(HEADLINE_FONT_KEY, path);
        editor.apply();
    }

    public String getBodyWebFont(Context context) {
        return getSharedPreference(context).getString(BODY_FONT_KEY, "");
    }

    public void setBodyWebFont(Context context, String path) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putString(BODY_FONT_KEY, path);
        editor.apply();
    }

    public int getPrimaryColor(Context context) {
        // When no colour is stored, the colorPrimary resource is used. That resource is looked up
        // on every call, even when a stored value exists.
        return getSharedPreference(context).getInt(PRIMARY_COLOR_KEY, context.getResources().getColor(R.color.colorPrimary));
    }

    public void setPrimaryColor(Context context, int primaryColor) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putInt(PRIMARY_COLOR_KEY, primaryColor);
        editor.apply();
    }

    public int getSecondaryColor(Context context) {
        // Uses the colorAccent resource until a value is stored.
        return getSharedPreference(context).getInt(SECONDARY_KEY, context.getResources().getColor(R.color.colorAccent));
    }

    public void setSecondaryColor(Context context, int secondaryColor) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putInt(SECONDARY_KEY, secondaryColor);
        editor.apply();
    }

    private SharedPreferences getSharedPreference(Context context) {
        // The name in FILENAME keeps theme values out of app.settings.
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }
}
