/*
 * Callback for a permission request with its full outcome: granted names, denied names split by
 * the never-ask-again flag, and the raw result arrays.
 */
package com.jalvovio.my_sdk.permission;

import java.util.List;

public interface IFullCallback {
    void onGranted(List<String> permissionGranted);
    /**
     * @param permissionDenied 被拒绝的权限列表(不显示不再提示)
     * @param permissionForeverDenied 被拒绝且不再提示的权限列表(显示不再提示)
     */
    void onDenied(List<String> permissionDenied,List<String> permissionForeverDenied);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
