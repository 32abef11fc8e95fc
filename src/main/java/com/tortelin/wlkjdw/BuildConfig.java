package com.tortelin.wlkjdw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.hcdingwei.bao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo_bao";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0.9";
}
