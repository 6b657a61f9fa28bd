/*
 * Reports only whether a permission request was granted or denied.
 */
package com.jalvovio.my_sdk.permission;

public interface ISimpleCallback {
    void onGranted();
    void onDenied();
}
