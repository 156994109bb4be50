package cubi.rafi.super34sub;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "cubi.rafi.super34sub";
    public static final int VERSION_CODE = 76;
    public static final String VERSION_NAME = "70.6";
}
