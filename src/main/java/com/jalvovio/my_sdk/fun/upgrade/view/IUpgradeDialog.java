/*
 * View callbacks the upgrade presenter drives during download and install.
 */
package com.jalvovio.my_sdk.fun.upgrade.view;

public interface IUpgradeDialog {

    void updateProgress(float pro);

    void dismissMyDialog();

    void getInstallPermission();

    void finishActivity();
}
