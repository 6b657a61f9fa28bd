/*
 * Single entry point through which a game drives the SDK. init reads the asset config, asks for
 * phone and storage permissions, then runs initSdk whatever the answer; initSdk starts the enabled
 * trackers and the server init and reports back through IMySDKListener. Login, payment, real-name
 * and logout calls open views or models that later call back into the public on...Result methods
 * here, which forward to the listener and feed tracker events. init must come first, since every
 * other call uses the activity, listener and config it stores, while the UserModel and SdkModel
 * singletons hold the shared user and server state.
 */
package com.jalvovio.my_sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.elsavia.sdk.GismEventBuilder;
import com.elsavia.sdk.GismSDK;
import com.jalvovio.my_sdk.bean.RealNameBean;
import com.jalvovio.my_sdk.bean.UserBean;
import com.jalvovio.my_sdk.db.UserDao;
import com.jalvovio.my_sdk.fun.bindphone.view.BindPhoneView;
import com.jalvovio.my_sdk.fun.check_pay_status.CheckPayStatusModel;
import com.jalvovio.my_sdk.fun.init.model.IInitModel;
import com.jalvovio.my_sdk.fun.init.model.InitModel;
import com.jalvovio.my_sdk.fun.login.view.LoginView;
import com.jalvovio.my_sdk.fun.pay.presenter.PrePayPresenter;
import com.jalvovio.my_sdk.fun.pay.view.PayView;
import com.jalvovio.my_sdk.fun.realname.model.IRealNameModel;
import com.jalvovio.my_sdk.fun.realname.model.RealNameModel;
import com.jalvovio.my_sdk.fun.realname.view.IRealNameView;
import com.jalvovio.my_sdk.fun.realname.view.RealNameView;
import com.jalvovio.my_sdk.fun.register.view.RegisterView;
import com.jalvovio.my_sdk.fun.role.RoleModel;
import com.jalvovio.my_sdk.fun.switch_account.model.ILogoutModel;
import com.jalvovio.my_sdk.fun.switch_account.model.LogoutModel;
import com.jalvovio.my_sdk.fun.upgrade.view.UpgradeDialog;
import com.jalvovio.my_sdk.log.L;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.permission.IFullCallback;
import com.jalvovio.my_sdk.permission.IThemeCallback;
import com.jalvovio.my_sdk.permission.PermissionUtils;
import com.jalvovio.my_sdk.utils.EmulatorUtil;
import com.jalvovio.my_sdk.utils.IdCardValidate;
import com.jalvovio.my_sdk.utils.MyLog;
import com.jalvovio.my_sdk.utils.SdkTools;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.dialog.LoadingDialog;
import com.jalvovio.my_sdk.view.floatbutton.FloatBallManager;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Map;

public class MySdk {

    private boolean debugMode;              //调试模式
    private Activity mActivity;             //主Activity
    /**
     * myPid comes from MY_PID; myGd comes from SdkTools.getCid, or from MY_DEBUG_GD in debug mode
     * when that returns 0.
     */
    private int myPid, myGd;                   //主包游戏id, 渠道id
    private String myKey;
    private IMySDKListener listener;        //渠道回调接口
    private LoadingDialog loadingDialog;
    /**
     * Set only when the server init reports code 0; while it is false, login() reruns initSdk
     * instead of opening a login view.
     */
    private boolean initSuccess;

    /**
     * Created on the first getInstance call and kept for the life of the process, so its state
     * survives across activities.
     */
    private static MySdk instance;

    /**
     * Each toggle is set only when its config value is exactly "1"; a missing key leaves it false,
     * and the matching tracker calls are then skipped.
     */
    private boolean ttToggle, gdtToggle, aliToggle;
    private String ttChannel;
    private String ttAppName;
    private String ttAppId;

    private boolean buglyToggle;
    private String buglyAppid;

    private FloatBallManager floatBallManager;
    private UpgradeDialog upgradeDialog;

    /**
     * Every call after the first returns the same instance.
     */
    public static MySdk getInstance() {
        if (null == instance) {
            instance = new MySdk();
        }
        return instance;
    }

    /**
     * The activity and listener are stored before anything else, because initParams and the
     * permission callbacks read them.
     */
    public void init(final Activity activity, final IMySDKListener listener) {

        mActivity = activity;
        this.listener = listener;
        initParams();

        // Both the granted and the denied paths call initSdk, so a refusal only limits what the
        // SDK can read; init still runs and reports through the listener.
        PermissionUtils.permission(mActivity, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission_group.STORAGE)
                .callback(new IFullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        MyLog.d("permission granted: " + permissionsGranted.toString());
                        initSdk();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied,
                                         List<String> permissionsDeniedForever) {
                        MyLog.d("permission denied: " + permissionsDeniedForever.toString());
                        initSdk();
                    }

                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

                    }
                })
                .theme(new IThemeCallback() {
                    // Gives the permission request screen the fullscreen and no-limits window
                    // flags before it shows.
                    @Override
                    public void onActivityCreate(Activity activity) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    }
                })
                .request();
    }

    private void initParams() {
        // Missing keys leave fields at their defaults (false, 0 or null); numeric values go
        // through Integer.parseInt, so a non-numeric MY_PID or MY_DEBUG_GD throws
        // NumberFormatException.
        Map<String, String> map = SdkTools.getAssetPropConfig(mActivity, "_my_developer_config.properties");

        if (map.containsKey("DebugMode")) {
            debugMode = "true".equalsIgnoreCase(map.get("DebugMode"));
        }
        // This runs even when DebugMode is absent, so logging then follows the default false.
        L.setDebug(debugMode);
        if (debugMode) {
            SdkTools.showWarningDialog(mActivity, "测试包！！");
        }
        // A GD of 0 counts as absent: debug builds fall back to MY_DEBUG_GD, while release builds
        // only show a warning and keep 0.
        myGd = SdkTools.getCid(mActivity);

        if (myGd == 0) {
            if (isDebug()) {
                if (map.containsKey("MY_DEBUG_GD")) {
                    myGd = Integer.parseInt(map.get("MY_DEBUG_GD"));
                }
            } else {
                SdkTools.showWarningDialog(mActivity, "GD为空");
            }
        }

        if (map.containsKey("MY_PID")) {
            myPid = Integer.parseInt(map.get("MY_PID"));
        }

        if (map.containsKey("MY_KEY")) {
            myKey = map.get("MY_KEY");
        }

        if (map.containsKey("TT_TOGGLE")) {
            ttToggle = "1".equals(map.get("TT_TOGGLE"));
        }

        if (map.containsKey("TTChannel")) {
            ttChannel = map.get("TTChannel");
        }

        if (map.containsKey("TT_APPNAME")) {
            ttAppName = map.get("TT_APPNAME");
        }

        if (map.containsKey("TT_APPID")) {
            ttAppId = map.get("TT_APPID");
        }

        if (map.containsKey("GDT_TOGGLE")) {
            gdtToggle = "1".equals(map.get("GDT_TOGGLE"));
        }

        if (map.containsKey("ALI_TOGGLE")) {
            aliToggle = "1".equals(map.get("ALI_TOGGLE"));
        }

        if (map.containsKey("BUGLY_TOGGLE")) {
            buglyToggle = "1".equals(map.get("BUGLY_TOGGLE"));
        }

        if (map.containsKey("BUGLY_APPID")) {
            buglyAppid = map.get("BUGLY_APPID");
        }
    }

    /**
     * Can run several times: once from init and again from each login() made before init succeeds.
     */
    private void initSdk() {

        // A retry from login() replaces the previous run's dialog, which may still show.
        boolean firstRun = null == loadingDialog;
        if (!firstRun) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(mActivity, "初始化中...");
        // The loading dialog is only shown while the activity still exists.
        if (SdkTools.isContextExisted(mActivity)) {
            loadingDialog.show();
        }
        initTTSdk();
        // The launch event and the crash reporter start once, not again on each retry.
        if (firstRun) {
            initAli();
            if (buglyToggle) {
                CrashReport.initCrashReport(mActivity.getApplicationContext(), buglyAppid, isDebug());
            }
        }
        // Emulator detection is skipped in debug mode, and the flag is only ever set to true here,
        // never cleared.
        if (!isDebug() && EmulatorUtil.isEmulator(mActivity)) {
            MyLog.d("is emulator");
            SdkModel.getInstance().setIsEmulator(true);
        }
        // The callback dismisses the loading dialog, then picks a path from the code and from the
        // upgrade value the server stored in SdkModel.
        new InitModel(mActivity).initSdk(new IInitModel.OnInitListener() {
            @Override
            public void onInitResult(final int code, final String msg) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                final int upgrade = SdkModel.getInstance().getUpgrade();
                final String upgrade_url = SdkModel.getInstance().getUpgrade_url();
                if (code == 0) {
                    // This is set before any upgrade dialog appears, so a later login() goes
                    // straight to the account views even before the game has heard the init
                    // result.
                    initSuccess = true;
                    // With upgrade 1, onOk never reports init, so only cancel lets the game
                    // continue; with 3, either button reports code 0. Any other value reports at
                    // once.
                    if (upgrade == 1 || upgrade == 3) {
                        upgradeDialog = new UpgradeDialog(mActivity, upgrade, upgrade_url);
                        upgradeDialog.show();
                        upgradeDialog.setOnClickListener(new UpgradeDialog.OnUpgradeListener() {
                            @Override
                            public void onOk() {
                                if (upgrade != 1) {
                                    listener.onInitResult(code, msg);
                                }
                            }

                            @Override
                            public void onCancel() {
                                listener.onInitResult(code, msg);
                            }
                        });
                    } else {
                        listener.onInitResult(code, msg);
                    }
                } else {
                    // On failure the game gets the code and the message also appears as a toast;
                    // initSuccess stays false, so the next login() retries.
                    listener.onInitResult(code, msg);
                    ToastUtil.showToast(mActivity, msg);
                }
            }
        });
    }

    private void initTTSdk() {

        if (ttToggle) {

            // The flag lives in SdkModel, so AppLog.init runs at most once even when initSdk is
            // retried.
            if (SdkModel.getInstance().getHasInitTT()) {
                return;
            }
            InitConfig config = new InitConfig(ttAppId, ttChannel);
            config.setAppName(ttAppName);
            config.setUriConfig(0);
            config.setEnablePlay(true);
            config.setLogger(new ILogger() {
                @Override
                public void log(String s, Throwable throwable) {
                    MyLog.d("tt_log:" + s);
                }
            });
            config.setAbEnable(false);
            config.setAutoStart(true);
            config.setAutoActive(true);

            AppLog.init(mActivity, config);
            SdkModel.getInstance().setHasInitTT(true);
            MyLog.i("mysdk tt init ");
        }
    }

    private void initAli() {
        if (aliToggle) {
            // Debug mode switches GismSDK into debug before the launch event is sent.
            if (isDebug()) {
                GismSDK.debug();
            }
            GismSDK.onLaunchApp();
        }
    }

    /**
     * 登录
     */
    public void login() {

        // Before a successful init, this only retries init and shows nothing; the game hears the
        // outcome through onInitResult and must call login() again.
        if (!initSuccess) {
            initSdk();
            return;
        }
        List<UserBean> list = new UserDao().queryList();
        // Any locally saved account opens the login view; an empty list opens registration
        // instead.
        if (list.size() != 0) {
            new LoginView(mActivity).show();
        } else {
            new RegisterView(mActivity).show();
        }
    }

    /**
     * 渠道切换账号
     */
    public void logout() {

        // The game's listener hears the result first; the float ball is hidden and the cached user
        // cleared only on code 0.
        new LogoutModel().switchAccount(new ILogoutModel.OnLogoutListener() {
            @Override
            public void onLogoutCallback(int code, String msg) {
                listener.onLogoutResult(code, msg);
                if (code == 0) {
                    ToastUtil.showToast(mActivity, "退出登录成功");
                    hideFloatBall();
                    UserModel.getInstance().clear();
                } else {
                    ToastUtil.showToast(mActivity, msg);
                }
            }
        });
    }

    /**
     * 绑定手机
     */
    public void bindPhone() {

        // Skipped once UserModel reports the phone as bound (value 1).
        if (UserModel.getInstance().getBind() == 1) {
            return;
        }
        new BindPhoneView(mActivity).show();
    }

    /**
     * 实名认证
     */
    public void realName() {
        String id = UserModel.getInstance().getIdentity();
        // A non-empty identity in UserModel means real-name is already done, so no view opens.
        if (!TextUtils.isEmpty(id)) {
            return;
        }
        // Passes 1 here, while pay() passes 2 and attaches a result listener.
        new RealNameView(mActivity, 1).show();
    }

    /**
     * cp实名认证
     */
    public void cpRealName(String name, String id_card) {
        String id = UserModel.getInstance().getIdentity();
        if (!TextUtils.isEmpty(id)) {
            MyLog.i("已实名");
            return;
        }
        // Both early returns only write a log line, so the game's onRealNameAuth is not called in
        // those cases.
        if (!IdCardValidate.validate(id_card)) {
            MyLog.i("CP传入身份证格式不正确！");
            return;
        }
        // The result reaches the game through onRealNameResult, as RealNamePresenter hands it on.
        new RealNameModel().realName(name, id_card, 0, new IRealNameModel.OnRealNameListener() {
            @Override
            public void onRealNameCallback(RealNameBean bean) {
                onRealNameResult(bean.getError_code(), bean.getMessage(), name, id_card);
            }
        });
    }

    /**
     * 显示浮标
     */
    public void showFloatBall() {

        // A server value of 1 suppresses the ball; the manager is created once and reused by later
        // calls and by hideFloatBall.
        if (SdkModel.getInstance().getFloatBallHide() == 1) {
            return;
        }
        if (null == floatBallManager) {
            floatBallManager = new FloatBallManager(mActivity);
        }
        floatBallManager.showFloatBall();
    }

    /**
     * 隐藏浮标
     */
    public void hideFloatBall() {

        // Does nothing if the ball was never shown.
        if (null != floatBallManager) {
            floatBallManager.hideFloatBall();
        }
    }

    public void pay(final PayInfo payInfo) {

        // Stored before branching, so the order is in SdkModel on every path, including
        // PrePayPresenter.prePay, which takes no argument.
        SdkModel.getInstance().setPayInfo(payInfo);
        String id = UserModel.getInstance().getIdentity();
        int identity = SdkModel.getInstance().getIdentity_pay();
        // A verified user pays at once. Otherwise identity_pay 2 goes to prePay without asking;
        // any other value asks for real-name first, paying on success and falling back to prePay
        // on failure.
        if (!TextUtils.isEmpty(id)) {
            new PayView(mActivity, payInfo).show();
        } else {
            if (identity == 2) {
                new PrePayPresenter().prePay();
            } else {
                RealNameView realNameView = new RealNameView(mActivity, 2);
                realNameView.setOnRealNameResult(new IRealNameView.OnRealNameResult() {
                    @Override
                    public void onSuccess() {
                        new PayView(mActivity, payInfo).show();
                    }

                    @Override
                    public void onFail() {
                        new PrePayPresenter().prePay();
                    }
                });
                realNameView.show();
            }
        }
    }

    public void roleCreate(RoleCreateInfo roleCreateInfo) {

        // Role events pass straight to a fresh RoleModel; nothing is kept here.
        new RoleModel().roleCreate(roleCreateInfo);
    }

    public void roleLogin(RoleLoginInfo roleLoginInfo) {

        new RoleModel().roleLogin(roleLoginInfo);
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onBackPressed() {

    }

    public void onStop() {

    }

    /**
     * 退出游戏
     */
    public void exitGame() {

        MyLog.i("mysdk exit game");

        // Clears user state, drops the float ball manager and releases the upgrade dialog before
        // the game is told.
        UserModel.getInstance().clear();
        floatBallManager = null;

        if (null != upgradeDialog) {
            upgradeDialog.onDestroy();
        }

        if (aliToggle) {
            GismSDK.onExitApp();
        }

        // The listener runs just before the process is killed, so any work it needs must finish
        // inside this call.
        listener.onExit(0, "退出成功");
        Process.killProcess(Process.myPid());
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwarded only when an upgrade dialog exists, that is after init succeeded with upgrade
        // 1 or 3.
        if (null != upgradeDialog) {
            upgradeDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {

        MyLog.i("mysdk onPause");
        // With TT on, AppLog pause and resume mark each foreground session.
        if (ttToggle) {
            AppLog.onPause(mActivity);
        }
    }

    public void onResume() {

        MyLog.i("mysdk onResume");
        if (ttToggle) {
            AppLog.onResume(mActivity);
        }
        // GDT logs START_APP on every resume, not only at launch.
        if (gdtToggle) {
            GDTAction.logAction("START_APP");
        }
    }

    public void onDestroy() {

        MyLog.i("mysdk on destroy");
    }

    public void onNewIntent(Intent newIntent) {

    }

    /**
     * 注册结果回调
     */
    public void onRegisterResult(int code, String msg, int user_id, String token) {

        // Registration is reported to the game as a login with the same arguments; on success each
        // enabled tracker gets a register event of type mobile, then the post-login steps run.
        listener.onLoginResult(code, msg, user_id, token);
        if (code == 0) {
            if (ttToggle) {
                GameReportHelper.onEventRegister("mobile", true);
            }
            if (gdtToggle) {
                ActionUtils.onRegister("mobile", true);
            }
            if (aliToggle) {
                GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType("mobile").build());
            }
            doOnLogin();
        }
    }

    /**
     * 登录结果回调
     */
    public void onLoginResult(int code, String msg, int user_id, String token) {

        listener.onLoginResult(code, msg, user_id, token);
        if (code == 0) {
            // Post-login prompts run before the GDT login event is logged.
            doOnLogin();
            if (gdtToggle) {
                ActionUtils.onLogin("mobile", true);
            }
        }
    }

    public void onOrderResult(String order_id) {

        if (gdtToggle) {
            // The GDT checkout event goes out as soon as the order exists, before its payment
            // status is known.
            ActionUtils.onCheckout("", "", "", 1, false, "", "CNY", true);
        }
        // One status check per order; its answer reports the purchase to every enabled tracker.
        if (ttToggle || gdtToggle || aliToggle) {
            CheckPayStatusModel.getInstance().checkPayResult(order_id);
        }
    }

    public void onPayOrderStatusCallback(int first_pay, int order_status, String message, int amount) {

        if (ttToggle) {
            if (order_status != 1) { // 1代表支付失败, 其他均为支付成功
                // TT gets amount divided by 100 with integer division, which drops the remainder:
                // 650 gives 6.
                int money = amount / 100;
                GameReportHelper.onEventPurchase("", "", "", 1, "", "¥", true, money);
                MyLog.d("tt pay " + money);
            }
        }
        if (gdtToggle) {
            if (order_status != 1) { // 1代表支付失败, 其他均为支付成功
                // GDT receives amount unscaled, so 650 stays 650.
                ActionUtils.onPurchase("", "", "", 1, "", "CNY", amount, true);
                MyLog.i("gdt purchase " + amount);
            }
        }
        if (aliToggle) {
            if (order_status != 1) { // 1代表支付失败, 其他均为支付成功
                // Gism gets a float division, so 650 becomes 6.5.
                float money = amount / 100f;
                GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(true).payAmount(money).build());
            }
        }
    }

    public void onRealNameResult(int code, String msg, String name, String idCard) {

        // Forwards the result to the game's onRealNameAuth unchanged.
        listener.onRealNameAuth(code, msg, name, idCard);
    }

    public boolean isDebug() {

        return debugMode;
    }

    public Context getContext() {

        return mActivity;
    }

    public int getGd() {

        return myGd;
    }

    public String getKey() {

        return myKey;
    }

    public int getPid() {

        return myPid;
    }

    private void doOnLogin() {

        // Runs after every successful login or registration. It may open the bind-phone view
        // unless Bind_phone is 2, and the real-name view unless identity_login is 2; each view
        // also checks the user's own state first.
        showFloatBall();
        if (SdkModel.getInstance().getBind_phone() != 2) {
            bindPhone();
        }
        int identity = SdkModel.getInstance().getIdentity_login();
        if (identity != 2) {
            realName();
        }
    }

    public void showExitDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        dialog.setMessage("确定要退出游戏吗？");
        // Confirm goes through exitGame, so the listener's onExit fires; cancel only closes the
        // dialog.
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                MySdk.getInstance().exitGame();
                dialog.dismiss();
                mActivity.finish();
                Process.killProcess(Process.myPid());
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
