package com.evrimex.cook;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evrimex.cook";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "2.0.0";
    public static final String WeChatAppId = "YOUR_WECHAT_APP_ID";
}
