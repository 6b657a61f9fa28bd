/*
 * Drives one scripted session under Robolectric. It starts SdkServerStub, grants the phone and
 * storage permissions, and builds GameActivity so that its lifecycle runs. It then follows the SDK
 * dialogs by class name and clicks their views by resource id. The run passes only if
 * RegisterView, OneKeyRegisterView and TipsDialog each appear in turn, and then, after a logout
 * and a second login, LoginView appears; otherwise awaitDialog throws.
 */
package com.jalvovio.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import com.jalvovio.my_sdk.stub.SdkServerStub;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.sybevio.app.sdk.PoolProxyChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs GameActivity under Robolectric against the SDK server stand-in, prints what the
 * game receives and which SDK dialog is on screen, and ends by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void run() throws Exception {
        // start() returns the running server; its url is only printed.
        System.out.println("SDK server stand-in at " + SdkServerStub.start().url());
        // The player allowed the permissions on an earlier run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the Activity through create, start and resume, which runs GameActivity's
        // listener wiring and channel.onCreate.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        Dialog dialog = awaitDialog("RegisterView");
        // The player registers with one key, as a first-time player may.
        click(dialog, "onekey_register");
        click(awaitDialog("OneKeyRegisterView"), "btn_one_key_register");
        awaitDialog("TipsDialog");

        // The main looper is idled for about 2000 ms so that the logout and its callbacks finish
        // before login is called again.
        PoolProxyChannel.getInstance().logout(game);
        waitMain(2000);
        PoolProxyChannel.getInstance().login(game, "game-custom");
        awaitDialog("LoginView");
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id)).performClick();
    }

    /**
     * Polls up to 1000 rounds, and each round idles the main looper for at least 10 ms, so the
     * AssertionError comes after roughly 10 s at the earliest. getShownDialogs also keeps dialogs
     * that were dismissed, hence the isShowing check. The match is on simple class name only.
     */
    private static Dialog awaitDialog(String name) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            waitMain(10);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getClass().getSimpleName().equals(name)) {
                    System.out.println("on screen: " + name);
                    return d;
                }
            }
        }
        throw new AssertionError(name + " did not open");
    }

    /**
     * Runs at least once even when ms is 0. Each pass drains the main looper's due tasks and then
     * sleeps 10 ms, so that background threads such as HTTP callbacks can post more work.
     */
    private static void waitMain(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
