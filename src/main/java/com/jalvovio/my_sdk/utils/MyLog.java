/*
 * Writes logs under the tag "mysdk"; debug messages appear only when MySdk is in debug mode, info
 * and error always.
 */
package com.jalvovio.my_sdk.utils;

import android.util.Log;

import com.jalvovio.my_sdk.MySdk;

/**
 * Log打印
 */

public class MyLog {

    private static final String TAG = "mysdk";

    public static void d(String s) {
        if (MySdk.getInstance().isDebug())
            Log.d(TAG, s);
    }

    public static void i(String s) {
        Log.i(TAG, s);
    }

    public static void e(String s) {
        Log.e(TAG, s);
    }
}
