package com.peldarix.MVPX;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.chenys01.wmydn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chenys01";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
