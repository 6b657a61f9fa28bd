package com.jalvovio.my_sdk.http;

public class HttpConstants {

    // retrofit里，baseurl的地址需要以/结尾
    // The JVM system property "my_sdk.host_url" overrides it (e.g. to point at a local server).
    public static final String HOST_URL = System.getProperty("my_sdk.host_url", "https://api.sdk-vendor.example/");

    /**
     * Log upload host, used only for REQUEST_TYPE_UP_LOG; also needs the trailing slash.
     * The JVM system property "my_sdk.log_url" overrides it.
     */
    public static final String HOST_UP_LOG = System.getProperty("my_sdk.log_url", "https://flogs.sdk-vendor.example/");

    public static final String SDK_VERSION = "1.3.3";
}
