package de.dorrito.Mall91.ws;

/**
 * Contains the credentials to call REST services
 */
public class ServiceCredentials {
    public static final String Username = "YOUR_USERNAME";
    public static final String Password = "YOUR_PASSWORD";
    /**
     * Not final, so it can be switched at runtime.
     */
    public static boolean UseServiceCredentials = true;
}
