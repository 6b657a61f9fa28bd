/*
 * Single-method callback that is handed an Activity instance.
 */
package com.jalvovio.my_sdk.permission;

import android.app.Activity;

public interface IThemeCallback {
    void onActivityCreate(Activity activity);
}
