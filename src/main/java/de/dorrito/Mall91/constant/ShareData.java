/*
 * Holds one process-wide mutable primary colour string in a static field.
 */
package de.dorrito.Mall91.constant;

public class ShareData {
    public static String colorPrimary;
}
