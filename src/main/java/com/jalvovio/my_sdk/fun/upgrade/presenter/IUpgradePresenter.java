/*
 * Declares the actions an upgrade dialog asks of its presenter: starting the download, forwarding
 * activity results, unregistering the receiver and opening install-permission settings.
 */
package com.jalvovio.my_sdk.fun.upgrade.presenter;

import android.content.Intent;

public interface IUpgradePresenter {

    /**
     * 开始下载
     *
     */
    void startDownload();

    /**
     * 接收 onActivityResult() 的返回值
     *
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 注销广播接收器
     *
     */
    void unRegisterReceiver();

    /**
     * 跳转到未知来源安装权限设置界面
     *
     */
    void startInstallPermissionSettingActivity();

}
