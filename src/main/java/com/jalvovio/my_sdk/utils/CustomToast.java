package com.jalvovio.my_sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    /**
     * Works with the application context, so no Activity is held.
     */
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
