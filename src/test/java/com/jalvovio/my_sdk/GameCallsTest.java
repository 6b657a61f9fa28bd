/*
 * Covers the game's other calls into the SDK: role reports, logout, the server's 2300 answer, the
 * exit dialog, lifecycle calls reaching the trackers, log upload and device info. Results are
 * checked through requests recorded by the test server with sent and count, the game's callback
 * events, toasts, log lines filtered by tracker tag, and Robolectric shadows of dialogs and the
 * process.
 */
package com.jalvovio.my_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;

import com.elsavia.tool.DeviceInfo;
import com.jalvovio.my_sdk.fun.log.LogModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.sybevio.app.sdk.application.PoolSDKApplication;
import com.sybevio.app.sdk.framework.PoolRoleInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

/** The game's other calls into the SDK and the SDK's public helpers. */
public class GameCallsTest extends SdkTestBase {

    /**
     * Only the call type varies between reports. The fixed role fields are the values the request
     * assertions look for, such as r77, east, 12 and hero.
     */
    private static PoolRoleInfo role(String callType) {
        PoolRoleInfo role = new PoolRoleInfo();
        role.setCallType(callType);
        role.setRoleID("r77");
        role.setRoleName("hero");
        role.setRoleLevel("12");
        role.setServerID("s3");
        role.setServerName("east");
        return role;
    }

    @Test
    public void roleReportsReachTheServer() {
        initSdk();
        // Call type 2 reaches /api/role/register and type 1 reaches /api/role/login, as the next
        // lines check.
        channel.submitRoleData(activity, role("2"));
        String create = sent("/api/role/register&");
        assertTrue(create, create.contains("role_id=r77") && create.contains("server_name=east"));
        channel.submitRoleData(activity, role("1"));
        String login = sent("/api/role/login&");
        assertTrue(login, login.contains("role_lv=12") && login.contains("role_name=hero"));
        // A level-up report sends nothing.
        channel.submitRoleData(activity, role("3"));
        idle(300);
        // Exactly two requests under /api/role/ means the type 3 report added none; the 300 ms
        // idle leaves time for a late request to show up.
        assertEquals(2, count("/api/role/"));
    }

    @Test
    public void logoutTellsTheGameHidesTheBallAndForgetsThePlayer() {
        loginQuietly();
        assertNotEquals(0, UserModel.getInstance().getUserId());
        channel.logout(activity);
        await(() -> events.contains("logout"));
        assertEquals("退出登录成功", toast());
        assertEquals(View.GONE, ball().getVisibility());
        assertEquals(0, UserModel.getInstance().getUserId());
    }

    @Test
    public void reply2300ReactivatesAndStillReachesItsCaller() {
        // The logout request is answered with error code 2300, after which the SDK calls
        // /api/tn/extend, which sent waits for.
        serverAnswers("api/logout", "{\"error_code\":2300,\"message\":\"设备需重新激活\",\"data\":[]}");
        loginQuietly();
        int user = UserModel.getInstance().getUserId();
        channel.logout(activity);
        sent("/api/tn/extend&");
        // The refused logout shows its message only.
        await(() -> "设备需重新激活".equals(toast()));
        // No logout event, a still-visible ball and an unchanged user id show that the refused
        // logout left the session as it was.
        assertFalse(events.contains("logout"));
        assertEquals(View.VISIBLE, ball().getVisibility());
        assertEquals(user, UserModel.getInstance().getUserId());
    }

    @Test
    public void exitDialogCancelsOrEndsTheGame() {
        loginQuietly();
        channel.showExitDialog(activity);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(ask).getMessage().toString());
        // The negative button closes the dialog without killing the process or sending an exit
        // event.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertFalse(ask.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(events.stream().anyMatch(e -> e.startsWith("exit ")));

        channel.showExitDialog(activity);
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        // The positive button kills the process, reports exit code 1 with its message to the game,
        // finishes the activity, clears the user id and leads to onExitApp under the GismSDK tag.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(events.contains("exit 1 退出成功"));
        assertTrue(activity.isFinishing());
        assertEquals(0, UserModel.getInstance().getUserId());
        assertTrue(logs("GismSDK", "onExitApp").contains("onExitApp"));
    }

    @Test
    public void lifecycleReachesTheTrackers() {
        initSdk();
        channel.onResume(activity);
        channel.onPause(activity);
        // onResume and onPause are forwarded to AppLog with empty arguments, and START_APP is
        // logged to GDTAction.
        assertTrue(logs("AppLog", "").containsAll(Arrays.asList("onResume[]", "onPause[]")));
        assertTrue(logs("GDTAction", "").contains("logAction[START_APP]"));
    }

    @Test
    public void logUploadReachesTheLogHost() {
        initSdk();
        new LogModel().upLog("open_game");
        // The upload request goes to a /record.php path with the action as a parameter.
        assertTrue(sent("/record.php&").contains("action=open_game"));
    }

    @Test
    public void deviceInfoComputesTheAbiAndMemoryOffADevice() {
        // No getprop here: the ABI comes from os.arch, and no reader is left to close.
        String arch = System.getProperty("os.arch").toLowerCase();
        // The expected ABI is os.arch in lower case, with i686 reported as x86.
        assertEquals(arch.contains("i686") ? "x86" : arch, DeviceInfo.getCpuAbi());
        // MemTotal of /proc/meminfo.
        assertTrue(DeviceInfo.getTotalMemory() > 0);
    }

    @Test
    public void appStartInitialisesTheTrackers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PoolSDKApplication);
        // The trackers are set up by the application class before any test code runs; GDTAction
        // receives the id, the secret and the value 1.
        assertTrue(logs("GDTAction", "").contains("init[200001, test_gdt_secret, 1]"));
        assertFalse(logs("GismSDK", "init ").isEmpty());
    }
}
