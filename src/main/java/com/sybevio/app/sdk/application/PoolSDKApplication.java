/*
 * Application subclass that only runs MyApplication's startup initialisation, adding nothing of
 * its own.
 */
package com.sybevio.app.sdk.application;

import com.jalvovio.my_sdk.MyApplication;

public class PoolSDKApplication extends MyApplication {

    @Override
    public void onCreate() {

        super.onCreate();
    }
}
