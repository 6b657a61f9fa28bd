/*
 * Contract between the upgrade screen and the download-and-install work. UpgradeModel calls back
 * through OnUpgradeCallback with progress as a whole percent, a request for install permission,
 * and the closing of the dialog and the Activity.
 */
package com.jalvovio.my_sdk.fun.upgrade.model;

import android.app.Activity;

public interface IUpgradeModel {

    /**
     * 下载安装包
     */
    void startDownload(String url);

    /**
     * 安装下载好的安装包
     */
    void installPackage(Activity activity);

    /**
     * 注销广播接收器
     */
    void unRegisterReceiver();

    /**
     * 跳转到未知来源安装权限设置界面
     */
    void startInstallPermissionSettingActivity();

    /**
     * Called on the main thread.
     */
    interface OnUpgradeCallback {
        void updateProgress(float pro);

        void dismissMyDialog();

        void getInstallPermission();

        void finishActivity();
    }
}
