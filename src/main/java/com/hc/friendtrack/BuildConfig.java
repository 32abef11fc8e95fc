package com.hc.friendtrack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.hcdingwei.bao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hongsheng";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.5";
}
