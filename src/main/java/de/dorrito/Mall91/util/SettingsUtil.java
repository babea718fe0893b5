/*
 * Reads and writes app flags, last-sync timestamps, translations and other values in the private
 * "app.settings" SharedPreferences file. Every accessor opens that file through
 * getSharedPreference, so all of them share one key space. Writes use apply(), which updates
 * memory at once and saves to disk in the background. Keys passed in by callers can therefore
 * clash with the fixed keys declared here.
 */
package de.dorrito.Mall91.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class SettingsUtil {

    private final String ALLOW_TRACKING_KEY = "allow_tracking";
    private final String IS_CONTENT_LOADED = "is_content_loaded";
    private final String CLOSE_APP_KEY = "close_app";
    public final String KEY_SUBSCRIBE_TO_TOPIC_ALL = "subscribe_topic_all";
    public final String KEY_SUBSCRIBE_TO_TOPIC_APP = "subscribe_topic_app";

    /**
     * When nothing has been stored yet this returns true, so the flag counts as on.
     */
    public boolean getCloseAppValue(Context context) {
        return getSharedPreference(context).getBoolean(CLOSE_APP_KEY, true);
    }

    public void setCloseAppValue(Context context, boolean isCloseApp) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putBoolean(CLOSE_APP_KEY, isCloseApp);
        editor.apply();
    }

    /**
     * Tracking counts as allowed until a value is stored, since the default is true.
     */
    public boolean getAllowTrackingValue(Context context) {
        return getSharedPreference(context).getBoolean(ALLOW_TRACKING_KEY, true);
    }

    public void setAllowTrackingValue(Context context, boolean isAllowTracking) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putBoolean(ALLOW_TRACKING_KEY, isAllowTracking);
        editor.apply();
    }

    /**
     * Defaults to false, so content counts as not loaded until setIsContentLoaded(true) has run.
     */
    public boolean getIsContentLoaded(Context context) {
        return getSharedPreference(context).getBoolean(IS_CONTENT_LOADED, false);
    }

    public void setIsContentLoaded(Context context, boolean isContentLoaded) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putBoolean(IS_CONTENT_LOADED, isContentLoaded);
        editor.apply();
    }

    /**
     * A missing key, an empty string or text that fails to parse all give null, so callers cannot
     * tell these cases apart.
     */
    public Date getAPILastSyncOnValue(Context context, String key) {
        String lastSyncValue = getSharedPreference(context).getString(key, "");
        if (!StringUtils.isEmpty(lastSyncValue)) {
            try {
                // The text must match the format written by setAPILastSyncOnValue: day, short
                // month name, year and 24-hour time to the second. Month names follow the default
                // locale at the moment of parsing.
                return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").parse(lastSyncValue);
            } catch (ParseException e) {
                Timber.e(e);
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setAPILastSyncOnValue(Context context, String key, Date value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        // Milliseconds are dropped, so a stored time read back is truncated to the whole second. A
        // null value is not handled here.
        editor.putString(key, new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(value));
        editor.apply();
    }

    public String getTranslation(Context context, String key, String defaultValue) {
        // The caller chooses the fallback, while getStringValueByKey always falls back to "".
        return getSharedPreference(context).getString(key, defaultValue);
    }

    public void setTranslationValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private SharedPreferences getSharedPreference(Context context) {
        // Every accessor in this class goes through this one file name, so all values share a
        // single private preferences file.
        return context.getSharedPreferences("app.settings", Context.MODE_PRIVATE);

    }

    public String getStringValueByKey(Context context, String key) {
        return getSharedPreference(context).getString(key, "");
    }

    public void setStringValueByKey(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns a boxed Boolean, but SharedPreferences supplies a primitive, so the result is never
     * null.
     */
    public Boolean getBooleanValueByKey(Context context, String key, boolean defaultValue) {
        return getSharedPreference(context).getBoolean(key, defaultValue);
    }

    public void setBooleanValueByKey(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
