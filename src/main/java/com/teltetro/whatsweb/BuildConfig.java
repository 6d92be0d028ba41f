package com.teltetro.whatsweb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.teltetro.whatsweb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "microapps";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "11.0";
}
