/*
 * Wires the game's Activity to the PoolProxyChannel singleton so that the channel sees everything
 * the Activity sees. onCreate registers five listeners, each of which only prints what it
 * receives, and then passes the Activity to channel.onCreate. Every later lifecycle, new-intent,
 * activity-result and configuration event goes to that same channel instance. The only listener
 * that acts is the init callback, which starts a login on one specific code.
 */
package com.jalvovio.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.PoolExitDialogListener;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolLogoutListener;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolSDKCallBackListener;

/**
 * A game's launcher Activity: it does the host's part only. It hands the channel plug-in the
 * framework's listeners, forwards its lifecycle, and logs in once init has succeeded.
 */
public class GameActivity extends Activity {

    /**
     * One shared instance for the whole Activity life: every listener and every forwarded call
     * goes to this same object, so a second GameActivity registers on it again.
     */
    private final PoolProxyChannel channel = PoolProxyChannel.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel.setCallBackListener(new PoolSDKCallBackListener() {
            @Override
            public void poolSdkCallBack(int code, String msg) {
                System.out.println("game: init callback " + code + " " + msg);
                // Only code 11 starts a login; any other code is just printed. GameActivity.this
                // is required because plain this here is the anonymous listener.
                if (code == 11) {
                    channel.login(GameActivity.this, "game-custom");
                }
            }
        });
        channel.setLoginListener(new PoolLoginListener() {
            @Override
            public void onLoginSuccess(PoolLoginInfo info) {
                System.out.println("game: login success, open id " + info.getOpenId() + ", custom " + info.getCustom());
            }

            @Override
            public void onLoginFailed(String msg) {
                System.out.println("game: login failed " + msg);
            }
        });
        channel.setLogoutListener(new PoolLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                System.out.println("game: logout success");
            }
        });
        channel.setPayListener(new PoolPayListener() {
            @Override
            public void onPayFailed(String custom, String msg) {
                System.out.println("game: pay failed " + custom + " " + msg);
            }
        });
        channel.setExitDialogListener(new PoolExitDialogListener() {
            @Override
            public void onDialogResult(int code, String msg) {
                System.out.println("game: exit dialog " + code + " " + msg);
            }
        });
        // Called last, after all five listeners are set, so they are in place for any callback
        // this call raises.
        channel.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        channel.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel.onResume(this);
    }

    @Override
    protected void onPause() {
        // On the way down (pause, stop, destroy) the channel is told before super runs; on the way
        // up (create, start, resume) it is told after. In both directions the channel's work falls
        // inside the Activity's own state change.
        channel.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        channel.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        channel.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        channel.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the lifecycle calls, this one passes no Activity; the channel gets only the
        // request code, the result code and the returned intent.
        channel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This only runs for changes the manifest lists in configChanges; for any other change the
        // Activity is recreated, and the channel sees onDestroy and onCreate instead.
        channel.onConfigurationChanged(newConfig);
    }
}
