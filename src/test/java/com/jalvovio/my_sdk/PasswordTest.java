package com.jalvovio.my_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalvovio.my_sdk.db.UserDao;
import com.jalvovio.my_sdk.fun.change_pwd.view.ChangePwdByPhoneView;
import com.jalvovio.my_sdk.fun.change_pwd.view.ChangePwdView;
import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.findpwd.view.FindPwdView;
import com.jalvovio.my_sdk.fun.login.view.LoginView;

import org.junit.Test;

/** Find a forgotten password by phone, and change a password. */
public class PasswordTest extends SdkTestBase {

    @Test
    public void playerRecoversTheAccountByPhoneAndLogsInWithTheNewPassword() {
        // Setting identity_login to 2 keeps the real-name dialog from opening after login, so
        // bindPhone finds the bind-phone dialog next.
        server.settings.put("identity_login", 2);
        String account = loginNewPlayer();
        String phone = bindPhone();
        // With the account saved and the logout event received, the next login shows LoginView and
        // its find-password link.
        channel.logout(activity);
        await(() -> events.contains("logout"));

        channel.login(activity, CUSTOM);
        click(dialog(LoginView.class), "find_pwd");
        FindPwdView find = dialog(FindPwdView.class);
        ChangePwdByPhoneView change = askAccounts(find, phone);
        // tv_account shows the account bound to the phone, which must be the one just registered.
        TextView shown = view(change, "tv_account");
        assertEquals(account, shown.getText().toString());
        // The service link opens ServicesView, and the test then keeps typing into the change
        // dialog behind it.
        click(change, "service");
        dialog(ServicesView.class);
        type(change, "et_new_pwd", "new5678");
        type(change, "et_new_pwd_2", "new5678");
        click(change, "btn_ok");
        shows("修改密码成功");
        assertFalse(change.isShowing());

        // The next login fills in the saved account, whose password follows the new one.
        channel.login(activity, CUSTOM);
        click(dialog(LoginView.class), "btn_login");
        // Two login events are expected: one from loginNewPlayer and one from this login with the
        // saved account.
        await(() -> events.stream().filter(e -> e.startsWith("login ")).count() == 2);
        assertEquals("new5678", new UserDao().query(UserDao._USERNAME, account).pwd);
    }

    @Test
    public void loggedInPlayerChangesThePasswordAndTheSavedOneFollows() {
        String account = loginQuietly();
        click(openUserInfo(), "btn_change_pwd");
        ChangePwdView change = dialog(ChangePwdView.class);
        // With every field empty, the dialog's own empty check answers first.
        click(change, "btn_ok");
        shows("新旧密码不能为空！");
        type(change, "et_old_pwd", "wrong1");
        type(change, "et_new_pwd", "abc123");
        type(change, "et_confirm_new_pwd", "abc124");
        // Checks come in order: empty fields, then matching confirmation, then the old password;
        // wrong1 is not pw1234, the password loginNewPlayer set.
        click(change, "btn_ok");
        shows("两次密码输入不一致");
        type(change, "et_confirm_new_pwd", "abc123");
        click(change, "btn_ok");
        shows("原密码错误");
        // A refused change leaves the saved password as registered.
        assertEquals("pw1234", new UserDao().query(UserDao._USERNAME, account).pwd);

        type(change, "et_old_pwd", "pw1234");
        click(change, "btn_ok");
        shows("修改密码成功");
        assertFalse(change.isShowing());
        assertEquals("abc123", new UserDao().query(UserDao._USERNAME, account).pwd);
    }

    @Test
    public void loggedInPlayerChangesThePasswordByPhone() {
        server.settings.put("identity_login", 2);
        loginNewPlayer();
        String phone = bindPhone();
        click(openUserInfo(), "btn_change_pwd");
        click(dialog(ChangePwdView.class), "phone_change_pwd");
        FindPwdView find = dialog(FindPwdView.class);
        // Opened from the change-password dialog, FindPwdView shows close and a way back to that
        // dialog, and hides its own back link and service link.
        assertEquals(View.VISIBLE, view(find, "close").getVisibility());
        assertEquals(View.VISIBLE, view(find, "back_change_pwd").getVisibility());
        assertEquals(View.GONE, view(find, "back").getVisibility());
        assertEquals(View.GONE, view(find, "service").getVisibility());
        click(find, "et_pwd", "button");
        shows("手机号不能为空！");
        // 138123456789 has twelve digits, so it fails the phone check before any code is sent.
        type(find, "et_account", "138123456789");
        click(find, "et_pwd", "button");
        shows("请输入有效的手机号码！");
        // The get-code button stays enabled after a refused number, so no countdown started.
        assertTrue(view(view(find, "et_pwd"), "button").isEnabled());
        click(find, "btn_ok");
        shows("验证码不能为空");

        ChangePwdByPhoneView change = askAccounts(find, phone);
        // In this mode the change dialog also hides its service link.
        assertEquals(View.VISIBLE, view(change, "close").getVisibility());
        assertEquals(View.GONE, view(change, "service").getVisibility());
        type(change, "et_new_pwd", "new5678");
        type(change, "et_new_pwd_2", "new5679");
        click(change, "btn_ok");
        shows("两次密码输入不一致");
        type(change, "et_new_pwd_2", "new5678");
        click(change, "btn_ok");
        shows("修改密码成功");
        assertFalse(change.isShowing());

        // A phone the server finds no account for: the player is told, and no empty list opens.
        serverAnswers("api/recoveruser", "{\"error_code\":0,\"message\":\"success\",\"data\":[]}");
        // The first tap closes the menu still open from before.
        ball().performClick();
        click(openUserInfo(), "btn_change_pwd");
        click(dialog(ChangePwdView.class), "phone_change_pwd");
        // The SMS step still succeeds here; only the account lookup answers with the empty list.
        sendCode(dialog(FindPwdView.class), phone);
        shows("未有绑定账号信息！");
        assertNull(showing(ChangePwdByPhoneView.class));
    }

    /** In the find-password dialog: a code for the phone, then the accounts bound to it. */
    private ChangePwdByPhoneView askAccounts(FindPwdView find, String phone) {
        sendCode(find, phone);
        return dialog(ChangePwdByPhoneView.class);
    }

    private void sendCode(FindPwdView find, String phone) {
        type(find, "et_account", phone);
        click(find, "et_pwd", "button");
        shows("验证码发送成功");
        type(find, "et_pwd", server.smsCode(phone));
        click(find, "btn_ok");
    }
}
