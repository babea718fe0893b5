package de.dorrito.Mall91.constant;

/**
 * Shared preference key names.
 */
public class QuickstartPreferences {

    /**
     * Preference key for the device token
     */
    public static final String DEVICE_TOKEN = "deviceToken";
}
