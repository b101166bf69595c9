package com.lanlanix.dhome;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.lanlanix.dhome";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SZR_YYB";
  public static final int VERSION_CODE = 264;
  public static final String VERSION_NAME = "2.6.4";
}
