/*
 * Starts the GDT and Ali integrations through AppTools when the application process is created,
 * before any activity runs.
 */
package com.jalvovio.my_sdk;

import android.app.Application;

import com.jalvovio.my_sdk.utils.AppTools;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppTools.initGdt(this);
        AppTools.initAli(this);
    }
}
