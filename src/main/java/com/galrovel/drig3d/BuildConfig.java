package com.galrovel.drig3d;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.galrovel.drig3d";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 118;
    public static final String VERSION_NAME = "1.0.8";
}
