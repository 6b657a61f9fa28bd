// Stand-in for the channel framework that hosts PoolProxyChannel; not the vendor's code.
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Base of a channel plug-in. The host (the game) hands in its listeners through the setters and
 * then drives the plug-in through the public methods.
 */
public abstract class PoolProxy {

    // The plug-in the framework hosts; PoolLoginChecker stores the checked user id on it.
    static PoolProxy active;

    protected PoolSDKCallBackListener callBackListener;
    protected PoolLoginListener loginListener;
    protected PoolLogoutListener logoutListener;
    protected PoolPayListener payListenter;
    protected PoolExitDialogListener exitDialogListener;
    protected String loginCustomString;
    // Set by PoolLoginChecker after a successful check; null until then.
    protected String sdkUserId;

    public PoolProxy() {
        active = this;
    }

    public void setCallBackListener(PoolSDKCallBackListener listener) {
        callBackListener = listener;
    }

    public void setLoginListener(PoolLoginListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(PoolLogoutListener listener) {
        logoutListener = listener;
    }

    public void setPayListener(PoolPayListener listener) {
        payListenter = listener;
    }

    public void setExitDialogListener(PoolExitDialogListener listener) {
        exitDialogListener = listener;
    }

    protected PoolLoginInfo createLoginInfo() {
        return new PoolLoginInfo();
    }

    protected String createPayCreateOrderUrl() {
        return "pool://order/create";
    }

    public abstract void getChannelParams();

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void login(Activity activity, String custom);

    public abstract void logout(Activity activity);

    public abstract boolean hasLogout();

    public abstract void switchAccount(Activity activity);

    public abstract boolean hasSwitchAccount();

    public abstract void openChannelCenter(Activity activity);

    public abstract boolean hasChannelCenter(Activity activity);

    public abstract void pay(Activity activity, PoolPayInfo payInfo);

    public abstract void submitRoleData(Activity activity, PoolRoleInfo roleInfo);

    public abstract void showExitDialog(Activity activity);

    public abstract boolean hasExitDialog();
}
