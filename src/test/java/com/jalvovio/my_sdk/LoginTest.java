/*
 * Tests the login view for a player who registered earlier: prefilled saved credentials, the steps
 * after login, settings that turn those steps off, input checks, emulator refusal and the popup of
 * saved accounts. returningPlayer builds that state by registering, logging out, clearing events
 * and logs, and calling login again. It stores the player's user id in uid for expected events and
 * custom server answers. Saved accounts are checked both through UserDao and through the rows of
 * the popup list.
 */
package com.jalvovio.my_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovio.my_sdk.bean.UserBean;
import com.jalvovio.my_sdk.db.UserDao;
import com.jalvovio.my_sdk.fun.bindphone.view.BindPhoneView;
import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.findpwd.view.FindPwdView;
import com.jalvovio.my_sdk.fun.login.view.LoginView;
import com.jalvovio.my_sdk.fun.realname.view.RealNameView;
import com.jalvovio.my_sdk.fun.register.view.RegisterView;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.view.CustomEditText;
import com.jalvovio.my_sdk.view.floatbutton.FloatBall;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Login with a saved or typed account, and the saved-accounts popup. */
public class LoginTest extends SdkTestBase {

    /**
     * User id of the player set up by returningPlayer, taken from that player's login event.
     */
    private String uid;

    @Test
    public void savedAccountLogsInAndRunsTheAfterLoginSteps() {
        String account = returningPlayer();
        LoginView login = dialog(LoginView.class);
        // Prefilled with the last account.
        assertEquals(account, content(login, "et_account"));
        assertEquals("pw1234", content(login, "et_pwd"));
        click(login, "btn_login");
        await(() -> !events.isEmpty());
        // The single login event carries uid and the CUSTOM value passed to login.
        assertEquals(Collections.singletonList("login " + uid + " " + CUSTOM), events);
        TextView welcome = view(ShadowToast.getLatestToast().getView(), "tv_message");
        assertEquals(account + "，欢迎进入游戏！", welcome.getText().toString());
        assertFalse(login.isShowing());
        assertEquals(account, UserModel.getInstance().getUsername());
        // The saved row for this account is marked as the last login with the flag "1".
        assertEquals("1", new UserDao().query(UserDao._USERNAME, account).lastLoginFlag);
        assertTrue(floatBallShown());
        // With default settings, both the bind-phone and real-name dialogs follow login, alongside
        // the visible float ball.
        assertNotNull(showing(BindPhoneView.class));
        assertNotNull(showing(RealNameView.class));
        assertFalse(logs("GDTAction", "onLogin").isEmpty());
    }

    @Test
    public void settingsTurnTheAfterLoginStepsOff() {
        // sdk_hide 1 hides the ball, bind_phone 2 leaves out the bind step and identity_login 2
        // leaves out the real-name step, as the assertions below show.
        server.settings.put("sdk_hide", 1);
        server.settings.put("bind_phone", 2);
        server.settings.put("identity_login", 2);
        returningPlayer();
        click(dialog(LoginView.class), "btn_login");
        await(() -> !events.isEmpty());
        idle(100);
        assertFalse(floatBallShown());
        assertNull(showing(BindPhoneView.class));
        assertNull(showing(RealNameView.class));
    }

    @Test
    public void boundAndVerifiedPlayerGetsNoDialogs() {
        String account = returningPlayer();
        // The answer carries bind 1 and a non-empty identity, so neither after-login dialog opens.
        serverAnswers("api/login", "{\"error_code\":0,\"message\":\"success\",\"data\":[{\"user_id\":" + uid
                + ",\"username\":\"" + account + "\",\"bind\":1,\"identity\":\"11010519491231002X\","
                + "\"vip\":0,\"nd\":[1,2],\"pn\":1}]}");
        click(dialog(LoginView.class), "btn_login");
        await(() -> !events.isEmpty());
        idle(100);
        assertTrue(floatBallShown());
        assertNull(showing(BindPhoneView.class));
        assertNull(showing(RealNameView.class));
    }

    @Test
    public void badInputShowsItsMessageAndNoLogin() {
        String account = returningPlayer();
        LoginView login = dialog(LoginView.class);
        type(login, "et_pwd", "wrong1");
        click(login, "btn_login");
        // The wrong password is refused by the server, so its toast is awaited. The empty and
        // short inputs are caught on the device and their toasts are checked right after the tap.
        await(() -> "账号或密码错误".equals(toast()));
        type(login, "et_pwd", "");
        click(login, "btn_login");
        assertEquals("账号或密码不能为空！", toast());
        // Four characters, outside the allowed range of 6 to 8.
        type(login, "et_account", "ab12");
        type(login, "et_pwd", "pw1234");
        click(login, "btn_login");
        assertEquals("账号长度只能为6至8位！", toast());
        idle(100);
        // Only one loginFailed event, from the server's refusal; the two checks on the device
        // report nothing to the game.
        assertEquals(Collections.singletonList("loginFailed"), events);
        assertTrue(login.isShowing());
        // The links.
        click(login, "service");
        assertNotNull(showing(ServicesView.class));
        click(login, "find_pwd");
        assertNotNull(showing(FindPwdView.class));
        // Find-password replaces the login view, which is closed by the time it shows.
        assertFalse(login.isShowing());
    }

    @Test
    public void emulatorIsRefusedAtLogin() {
        // A generic emulator fingerprint; the login is refused before any /api/login request is
        // made.
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:15/user");
        initSdk();
        new UserDao().addToDb(new UserBean("pl09999", "pw1234"));
        channel.login(activity, CUSTOM);
        click(dialog(LoginView.class), "btn_login");
        shows("不支持模拟器操作");
        assertFalse(events.stream().anyMatch(e -> e.startsWith("login ")));
        assertEquals(0, count("/api/login&"));
    }

    @Test
    public void popupChoosesAndDeletesSavedAccounts() {
        String first = returningPlayer();
        // A second account through LoginView's register link.
        LoginView login = dialog(LoginView.class);
        click(login, "register");
        RegisterView register = dialog(RegisterView.class);
        // The second account is built from the first by swapping the prefix, so both names are
        // valid and different.
        String second = first.replace("pl", "pm");
        type(register, "et_account", second);
        type(register, "et_pwd", "pw5678");
        click(register, "btn_register");
        await(() -> !events.isEmpty());
        dismissAll();

        channel.login(activity, CUSTOM);
        login = dialog(LoginView.class);
        // The account used most recently is the one prefilled, and the popup lists the newest
        // first.
        assertEquals(second, content(login, "et_account"));
        ListView list = openPopup(login);
        assertEquals(Arrays.asList(second, first), rows(list));
        // Picking a row fills both fields with that account and closes the popup.
        list.getChildAt(1).performClick();
        idle(50);
        assertEquals(first, content(login, "et_account"));
        assertEquals("pw1234", content(login, "et_pwd"));
        assertFalse(popup().isShowing());

        // Deleting the shown account clears the fields.
        list = openPopup(login);
        view(list.getChildAt(1), "option_delete").performClick();
        idle(50);
        assertEquals(Collections.singletonList(second), rows(list));
        assertNull(new UserDao().query(UserDao._USERNAME, first));
        assertEquals("", content(login, "et_account"));
        assertEquals("", content(login, "et_pwd"));
        // Deleting the last one closes the popup.
        view(list.getChildAt(0), "option_delete").performClick();
        idle(50);
        assertFalse(popup().isShowing());
        assertTrue(new UserDao().queryList().isEmpty());
    }

    /** A player who registered, then the game logged out; the game's next login call. */
    private String returningPlayer() {
        String account = loginNewPlayer();
        // The last event reads "login <uid> <CUSTOM>", so the second space-separated field is the
        // user id.
        uid = events.get(events.size() - 1).split(" ")[1];
        dismissAll();
        channel.logout(activity);
        await(() -> events.contains("logout"));
        idle(50);
        // Events and logs are cleared so each test sees only what follows the new login call.
        events.clear();
        ShadowLog.clear();
        channel.login(activity, CUSTOM);
        return account;
    }

    private static void dismissAll() {
        // Every dialog shown so far is dismissed, including the after-login ones, so the next
        // dialog lookup finds the new login view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        idle(50);
    }

    private static String content(Dialog d, String id) {
        return ((CustomEditText) view(d, id)).getContent();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ListView openPopup(Dialog login) {
        // The et_history control inside et_account opens the saved-accounts popup.
        click(login, "et_account", "et_history");
        idle(50);
        assertTrue(popup().isShowing());
        return view(popup().getContentView(), "list");
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        // Only the list's current child views are read, which covers the one or two saved accounts
        // these tests use.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) view(list.getChildAt(i), "option_account")).getText().toString());
        }
        return names;
    }

    private boolean floatBallShown() {
        // Looks through the SDK's windows for a FloatBall that is VISIBLE.
        return windows().stream().anyMatch(v -> v instanceof FloatBall && v.getVisibility() == View.VISIBLE);
    }
}
