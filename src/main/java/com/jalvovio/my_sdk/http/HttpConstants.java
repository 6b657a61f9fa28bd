package com.jalvovio.my_sdk.http;

public class HttpConstants {

    // retrofit里，baseurl的地址需要以/结尾
    public static final String HOST_URL = "https://api.sdk-vendor.example/";

    /**
     * Log upload host, used only for REQUEST_TYPE_UP_LOG; also needs the trailing slash.
     */
    public static final String HOST_UP_LOG = "https://flogs.sdk-vendor.example/";

    public static final String SDK_VERSION = "1.3.3";
}
