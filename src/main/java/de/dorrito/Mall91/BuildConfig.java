package de.dorrito.Mall91;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "de.dorrito.ECEfak";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fak";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.2";
}
