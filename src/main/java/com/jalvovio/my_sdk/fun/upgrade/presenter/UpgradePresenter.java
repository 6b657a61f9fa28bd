/*
 * Connects the upgrade dialog with the upgrade model. Dialog actions go to the model together with
 * the stored download URL and host activity. The model reports progress, dismissal, permission
 * needs and finishing through a callback, and this class passes each one straight on to the
 * dialog.
 */
package com.jalvovio.my_sdk.fun.upgrade.presenter;

import android.app.Activity;
import android.content.Intent;

import com.jalvovio.my_sdk.fun.upgrade.model.IUpgradeModel;
import com.jalvovio.my_sdk.fun.upgrade.model.UpgradeModel;
import com.jalvovio.my_sdk.fun.upgrade.view.IUpgradeDialog;

public class UpgradePresenter implements IUpgradePresenter{

    /**
     * Relays each model event to the dialog unchanged; the model receives this object in the
     * constructor.
     */
    private IUpgradeModel.OnUpgradeCallback listener = new IUpgradeModel.OnUpgradeCallback() {
        @Override
        public void updateProgress(float pro) {

            view.updateProgress(pro);
        }

        @Override
        public void dismissMyDialog() {
            view.dismissMyDialog();
        }

        @Override
        public void getInstallPermission() {
            view.getInstallPermission();
        }

        @Override
        public void finishActivity() {
            view.finishActivity();
        }
    };
    private IUpgradeModel model;
    private IUpgradeDialog view;
    private Activity mContext;
    private String url;

    public UpgradePresenter(Activity ctx, IUpgradeDialog upgradeDialog,String url){
        this.mContext = ctx;
        this.model = new UpgradeModel(mContext, listener);
        this.view = upgradeDialog;
        this.url = url;
    }

    @Override
    public void startDownload() {
        this.model.startDownload(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 starts installation with the stored activity; the result code and
        // data are not checked.
        if (requestCode == 1){
            model.installPackage(mContext);
        }
    }

    @Override
    public void unRegisterReceiver() {
        this.model.unRegisterReceiver();
    }

    @Override
    public void startInstallPermissionSettingActivity() {
        this.model.startInstallPermissionSettingActivity();
    }
}
