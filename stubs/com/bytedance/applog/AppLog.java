// Stand-in for the ByteDance AppLog SDK: each call is only logged; not the vendor's code.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class AppLog {

    static void log(String name, Object... args) {
        Log.d("AppLog", name + Arrays.toString(args));
    }

    public static void init(Context context, InitConfig config) {
        log("init", config);
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void onPause(Context context) {
        log("onPause");
    }
}
