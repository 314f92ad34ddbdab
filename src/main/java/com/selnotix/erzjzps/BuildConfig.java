package com.selnotix.erzjzps;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hjkj66.aizjz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "AIPhoto";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "2.1.9";
}
