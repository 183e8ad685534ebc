package com.app.kargomo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.app.kargomo";
  public static final String BUILD_TYPE = "release";
  public static final String API_URL = "https://api.parcelapp.example/";
  public static final String VERSION_NAME = "2";
  public static final int VERSION_CODE = 59;
}
