// Stand-in for the Ali Gism tracking SDK: each call is only logged; not the vendor's code.
package com.elsavia.sdk;

import android.util.Log;

public class GismSDK {

    private static void log(String msg) {
        Log.d("GismSDK", msg);
    }

    public static void init(GismConfig config) {
        log("init " + config);
    }

    public static void debug() {
        log("debug");
    }

    public static void onLaunchApp() {
        log("onLaunchApp");
    }

    public static void onExitApp() {
        log("onExitApp");
    }

    public static void onEvent(GismEvent event) {
        log("onEvent " + event);
    }
}
