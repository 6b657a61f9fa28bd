/*
 * Connects the PoolProxy framework's channel interface to MySdk. onCreate stores the activity,
 * sets PoolSdkHelper.hasInit and registers a listener with MySdk.init; that listener turns MySdk
 * results into calls on the inherited callBackListener, loginListener, logoutListener and
 * exitDialogListener, so onCreate must run before login, logout or exit results can be reported. A
 * successful MySdk login is passed to PoolLoginChecker with the uid and token. Payment first
 * creates a server order through PoolPayCreateOrder, then hands MySdk a PayInfo built from that
 * order and the request. Lifecycle and activity-result callbacks are forwarded one to one.
 */
package com.sybevio.app.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.sybevio.app.sdk.framework.PoolLoginChecker;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;
import com.sybevio.app.sdk.framework.PoolProxy;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.jalvovio.my_sdk.IMySDKListener;
import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.PayInfo;
import com.jalvovio.my_sdk.RoleCreateInfo;
import com.jalvovio.my_sdk.RoleLoginInfo;

public class PoolProxyChannel extends PoolProxy {

    /**
     * Lazily created single instance shared by every getInstance caller.
     */
    private static PoolProxyChannel instance;
    private Activity mContext;


    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static PoolProxyChannel getInstance() {
        if (PoolProxyChannel.instance == null) {
            synchronized (PoolProxyChannel.class) {
                if (PoolProxyChannel.instance == null) {
                    PoolProxyChannel.instance = new PoolProxyChannel();
                }
            }
        }
        return PoolProxyChannel.instance;
    }

    /**
     * Package-private, so code outside the package obtains the instance through getInstance.
     */
    PoolProxyChannel() {
    }

    @Override
    public void getChannelParams() {
    }

    @Override
    public void onStart(Activity activity) {

        MySdk.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity) {

        MySdk.getInstance().onStop();
    }

    @Override
    public void onResume(Activity activity) {

        MySdk.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {

        MySdk.getInstance().onPause();
    }

    @Override
    public void onRestart(Activity activity) {

        MySdk.getInstance().onRestart();
    }

    @Override
    public void onDestroy(Activity activity) {
        MySdk.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MySdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void openChannelCenter(Activity activity) {

    }

    @Override
    public void logout(Activity activity) {
        MySdk.getInstance().logout();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        MySdk.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Activity activity) {
        this.mContext = activity;
        // Set as soon as onCreate runs, before MySdk reports whether init succeeded.
        PoolSdkHelper.hasInit = true;

        // 初始化SDK

        IMySDKListener listener = new IMySDKListener() {

            @Override
            public void onInitResult(int resultCode, String msg) {
                // Only result code 0 is reported, as callback code 11; other init results produce
                // no callback.
                if (resultCode == 0) //初始化成功
                {
                    callBackListener.poolSdkCallBack(11, "init-success");
                }

            }

            @Override
            public void onLoginResult(int resultCode, String msg, int uid, String token) {
                // A successful login goes to the server check with uid and token; a failed one is
                // reported as it is.
                if (resultCode == 0) {
                    loginCheck(uid, token);
                } else {
                    loginListener.onLoginFailed(msg);
                }
            }

            @Override
            public void onRealNameAuth(int resultCode, String msg, String name, String card) {

            }

            // 处理SDK登出事件
            @Override
            public void onLogoutResult(int resultCode, String msg) {
                // Only a successful logout is forwarded; failures produce no callback.
                if (resultCode == 0) {
                    logoutListener.onLogoutSuccess();
                }
            }

            @Override
            public void onExit(int resultCode, String msg) {
                // Every exit result, whatever its code, is reported as 1 together with MySdk's
                // message.
                exitDialogListener.onDialogResult(1, msg);
            }
        };
        MySdk.getInstance().init(activity, listener);
    }

    @Override
    public void login(Activity activity, String custom) {
        // Stored in the inherited loginCustomString, which loginCheck copies into PoolLoginInfo
        // after MySdk reports success.
        loginCustomString = custom;
        MySdk.getInstance().login();
    }

    private void loginCheck(int uid, String token) {
        PoolLoginInfo loginInfo = createLoginInfo();
        loginInfo.setToken(token);
        // The timestamp is milliseconds as a string, the open id is the MySdk uid as a decimal
        // string, and the user name is left empty.
        loginInfo.setTimestamp("" + System.currentTimeMillis());
        loginInfo.setOpenId(String.valueOf(uid));
        loginInfo.setCustom(loginCustomString);
        loginInfo.setUserName("");
        // 开始登陆校验流程
        PoolLoginChecker loginCheck = new PoolLoginChecker(loginInfo, loginListener);
        // PoolLoginChecker reports the outcome of the check to loginListener.
        loginCheck.startCheck();
    }


    @Override
    public void pay(final Activity activity, final PoolPayInfo poolPayInfo) {

        // sdkUserId and the order URL come from the inherited PoolProxy state; MySdk is not called
        // until the server order exists.
        PoolPayCreateOrder createOrder = new PoolPayCreateOrder(poolPayInfo, sdkUserId, createPayCreateOrderUrl());
        createOrder.createOrder(activity, new PoolPayOrderListener() {
            @Override
            public void onCreateOrderSuccess(PoolPayOrderInfo poolOrderInfo) {
                // 向SDK传入的参数
                PayInfo payInfo = new PayInfo();
                // The role id comes from the created order and the rest from the request; cp_info
                // carries the order's query id so the payment can be matched to it.
                payInfo.setRole_id(poolOrderInfo.getRoleID());
                payInfo.setRole_name(poolPayInfo.getRoleName());
                // The role level must be an integer string, otherwise parseInt throws inside this
                // callback.
                payInfo.setRole_lv(Integer.parseInt(poolPayInfo.getRoleLevel()));
                payInfo.setServer_id(poolPayInfo.getServerID());
                payInfo.setServer_name(poolPayInfo.getServerName());
                // The amount is parsed as a whole number and multiplied by 100, so "6" becomes
                // 600; a string such as "6.00" makes parseInt throw.
                payInfo.setMoney(Integer.parseInt(poolPayInfo.getAmount()) * 100);    // 这里的单位是分，所以要乘以100
                payInfo.setGoods(poolPayInfo.getProductName());
                payInfo.setCp_info(poolOrderInfo.getQueryId());
                MySdk.getInstance().pay(payInfo);
            }

            @Override
            public void onCreateOrderFailed(String errorMsg) {
                // Order failures are reported only when a pay listener is set, echoing the
                // request's custom value.
                if (payListenter != null)
                    payListenter.onPayFailed(poolPayInfo.getCustom(), errorMsg);
            }
        });
    }

    @Override
    public void submitRoleData(Activity activity, PoolRoleInfo poolRoleInfo) {
        // 参数类型（1 角色登录，2 角色创建，3 角色升级）

        String calltype = poolRoleInfo.getCallType();

        // Call type "2" reports role creation and "1" reports role login with its level parsed as
        // an int; "3" and any other value send nothing to MySdk.
        if (calltype.equals("2")) {
            RoleCreateInfo roleCreateInfo = new RoleCreateInfo();
            roleCreateInfo.setRole_id(poolRoleInfo.getRoleID());
            roleCreateInfo.setRole_name(poolRoleInfo.getRoleName());
            roleCreateInfo.setServer_id(poolRoleInfo.getServerID());
            roleCreateInfo.setServer_name(poolRoleInfo.getServerName());

            MySdk.getInstance().roleCreate(roleCreateInfo);
        } else if (calltype.equals("1")) {
            RoleLoginInfo roleLoginInfo = new RoleLoginInfo();
            roleLoginInfo.setRole_id(poolRoleInfo.getRoleID());
            roleLoginInfo.setRole_name(poolRoleInfo.getRoleName());
            roleLoginInfo.setRole_lv(Integer.parseInt(poolRoleInfo.getRoleLevel()));
            roleLoginInfo.setServer_id(poolRoleInfo.getServerID());
            roleLoginInfo.setServer_name(poolRoleInfo.getServerName());

            MySdk.getInstance().roleLogin(roleLoginInfo);
        } else if (calltype.equals("3")) {

        }

    }

    @Override
    public void showExitDialog(final Activity activity) {

        PoolSdkLog.logError("qwer");
        // Exiting is delegated to MySdk's own dialog; its onExit result goes to exitDialogListener.
        MySdk.getInstance().showExitDialog();


    }

    /**
     * Builds a local two-button dialog: confirm reports 1 and cancel reports -1 to
     * exitDialogListener.
     */
    private void exitDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("确定要退出游戏吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitDialogListener.onDialogResult(1, "退出成功");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitDialogListener.onDialogResult(-1, "取消退出");
            }
        });
        builder.show();
    }

    @Override
    public boolean hasExitDialog() {
        // Returning true tells the framework the channel shows its own exit dialog through
        // showExitDialog.
        return true;
    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public boolean hasSwitchAccount() {
        // Account switching is not offered, matching the empty switchAccount.
        return false;
    }

    @Override
    public boolean hasChannelCenter(Activity activity) {
        return false;
    }

    @Override
    public boolean hasLogout() {
        // Logout is supported and goes through MySdk.logout, with success reported by
        // onLogoutResult.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MySdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
