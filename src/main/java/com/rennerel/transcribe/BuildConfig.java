package com.rennerel.transcribe;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.rennerel.transcribe";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 12;

  public static final String VERSION_NAME = "1.3";

  public static final String USER_ID = "U0EXAMPLE00";
}
