package com.sec.android.app.dictionary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sec.android.app.dictionary";
  public static final String BUILD_TYPE = "seller";
  public static final String FLAVOR = "base";
  public static final int VERSION_CODE = 99999999;
  public static final String VERSION_NAME = "2.5.39.seller";
}
