/*
 * Checks SDK start-up from the game's onCreate: the init callback, server settings copied into
 * SdkModel, refused permissions, a refused init, login calls made during init, and optional and
 * forced upgrades. Each test first changes the server's settings or answer, then starts the SDK
 * and checks game events, toasts and dialogs.
 */
package com.jalvovio.my_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ProgressBar;

import com.jalvovio.my_sdk.fun.upgrade.view.UpgradeDialog;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.permission.PermissionUtils;
import com.jalvovio.my_sdk.view.dialog.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The game's onCreate initialises the SDK. */
public class InitTest extends SdkTestBase {

    @Test
    public void initReportsSuccessAndKeepsTheServersSettings() {
        server.settings.put("identity_pay", 2);
        initSdk();
        // Exactly one event, init success with code 11. The token and the identity_pay and kf_qq
        // settings from the answer end up in SdkModel.
        assertEquals(Arrays.asList("init 11"), events);
        assertTrue(SdkModel.getInstance().getToken().startsWith("T"));
        assertEquals(2, SdkModel.getInstance().getIdentity_pay());
        assertEquals(Arrays.asList("800001", "800002"), SdkModel.getInstance().getKf_qq());
    }

    @Test
    public void refusedPermissionsStillInit() {
        channel.onCreate(activity);
        // PermissionUtils asks through its own activity; the player refuses.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        // The permission activity is built from the intent the SDK started, and a denial is
        // delivered with request code 1. Init still reports success afterwards.
        Activity ask = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, asked).setup().get();
        ask.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        await(() -> events.contains("init 11"));
    }

    @Test
    public void refusedInitShowsTheServersMessage() {
        serverAnswers("api/init", "{\"error_code\":1001,\"message\":\"游戏不存在\",\"data\":[]}");
        startSdk();
        await(() -> "游戏不存在".equals(toast()));
        idle(200);
        // A refused init sends the game no event; the idle gives a late callback time to arrive.
        assertTrue(events.isEmpty());
        // A login before a successful init runs init again instead of opening a view.
        channel.login(activity, CUSTOM);
        idle(300);
        assertTrue(events.isEmpty());
    }

    @Test
    public void loginDuringInitLeavesNoLoadingDialog() {
        startSdk();
        // The game logs in before the first answer: init runs again, with its own dialog.
        channel.login(activity, CUSTOM);
        // The test waits for two game events, then checks that no LoadingDialog is left showing.
        await(() -> events.size() == 2);
        assertNull(showing(LoadingDialog.class));
    }

    @Test
    public void optionalUpgradeReportsInitAfterCancel() {
        // Upgrade setting 3 shows a dialog that can be cancelled, and init success is reported
        // only after the cancel.
        server.settings.put("upgrade", 3);
        startSdk();
        UpgradeDialog upgrade = dialog(UpgradeDialog.class);
        assertTrue(events.isEmpty());
        click(upgrade, "cancel");
        assertEquals(Arrays.asList("init 11"), events);
    }

    @Test
    public void forcedUpgradeDownloadsWithProgressAndInstalls() {
        // Setting 1 is the forced upgrade: OK starts a download whose progress bar has to reach
        // 100.
        server.settings.put("upgrade", 1);
        startSdk();
        UpgradeDialog upgrade = dialog(UpgradeDialog.class);
        click(upgrade, "ok");
        ProgressBar bar = view(upgrade, "pb_update");
        await(() -> bar.getProgress() == 100);
        // Installing unknown apps is not allowed yet: the player agrees to open the settings
        // screen, for result 1.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        await(ask::isShowing);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Request code 1 matches the settings screen opened for result. With install permission
        // now granted, the SDK starts the APK install intent.
        channel.onActivityResult(1, Activity.RESULT_OK, null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The forced upgrade never reports init success to the game.
        assertFalse(events.contains("init 11"));
    }
}
