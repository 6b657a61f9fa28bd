/*
 * Covers registering a new account through the three forms reached from a first login: account and
 * password, one key, and phone with an SMS code. firstLogin opens the register form with the
 * events list cleared. assertRegistered then checks the single login event, the user id, the
 * password saved in UserDao, and the tips dialog that shows both account and password. The phone
 * test also checks the bind flag.
 */
package com.jalvovio.my_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.jalvovio.my_sdk.bean.UserBean;
import com.jalvovio.my_sdk.db.UserDao;
import com.jalvovio.my_sdk.fun.bindphone.view.BindPhoneView;
import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.login.view.LoginView;
import com.jalvovio.my_sdk.fun.register.view.OneKeyRegisterView;
import com.jalvovio.my_sdk.fun.register.view.PhoneRegisterView;
import com.jalvovio.my_sdk.fun.register.view.RegisterView;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.view.dialog.TipsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Registration by account, one key, and phone with SMS code. */
public class RegisterTest extends SdkTestBase {

    /**
     * Counter behind the rg account names; being static, it keeps names distinct across the tests
     * of one run.
     */
    private static int made;

    @Test
    public void newPlayerRegistersAnAccount() {
        RegisterView register = firstLogin();
        // The first call gives rg10001, the next rg10002; register in the base class uses a
        // separate pl prefix.
        String account = "rg" + (10000 + ++made);
        type(register, "et_account", account);
        type(register, "et_pwd", "pw1234");
        click(register, "btn_register");
        assertRegistered(account, "pw1234");
        assertFalse(register.isShowing());
        // Each of the three trackers logged a registration.
        assertFalse(logs("AppLog", "onEventRegister").isEmpty());
        assertFalse(logs("GDTAction", "onRegister").isEmpty());
        assertFalse(logs("GismSDK", "onEvent").isEmpty());
        // The after-login steps follow.
        assertNotNull(showing(BindPhoneView.class));
    }

    @Test
    public void registerFormRejectsEmptyFieldAndTakenAccount() {
        String taken = loginNewPlayer();
        // Dismissing the dialogs left from the first login and clearing events lets the test see
        // only what this form produces.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        events.clear();
        channel.login(activity, CUSTOM);
        click(dialog(LoginView.class), "register");
        RegisterView register = dialog(RegisterView.class);
        type(register, "et_account", taken);
        click(register, "btn_register");
        assertEquals("账号或密码不能为空！", toast());
        type(register, "et_pwd", "pw9999");
        click(register, "btn_register");
        await(() -> "账号已存在".equals(toast()));
        idle(100);
        // The empty-password refusal and the taken-account refusal together leave a single
        // loginFailed event, and the form stays open.
        assertEquals(Collections.singletonList("loginFailed"), events);
        assertTrue(register.isShowing());
    }

    @Test
    public void oneKeyRegistrationMakesTheAccountUp() {
        RegisterView register = firstLogin();
        click(register, "onekey_register");
        OneKeyRegisterView oneKey = dialog(OneKeyRegisterView.class);
        // Opening one-key registration closes the register form.
        assertFalse(register.isShowing());
        click(oneKey, "service");
        assertNotNull(showing(ServicesView.class));
        showing(ServicesView.class).dismiss();
        click(oneKey, "btn_one_key_register");
        await(() -> !events.isEmpty());
        // The SDK makes the account up, so it is read from UserModel and its saved password from
        // UserDao.
        String account = UserModel.getInstance().getUsername();
        UserBean saved = new UserDao().query(UserDao._USERNAME, account);
        assertNotNull(account, saved);
        assertRegistered(account, saved.pwd);
    }

    @Test
    public void phoneRegistrationWithSmsCode() {
        click(firstLogin(), "phone_register");
        PhoneRegisterView phoneView = dialog(PhoneRegisterView.class);
        String phone = newPhone();
        Button getCode = view(view(phoneView, "et_pwd"), "button");
        type(phoneView, "et_account", phone.substring(1));
        getCode.performClick();
        assertEquals("请输入有效的手机号码！", toast());
        assertNull(server.smsCode(phone.substring(1)));

        type(phoneView, "et_account", phone);
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        // Once a code is sent, the button disables itself and shows a 60 s countdown.
        assertEquals("等待60s", getCode.getText().toString());
        await(() -> server.smsCode(phone) != null);
        String code = server.smsCode(phone);
        // Typing 654321 when the real code is 123456, and 123456 otherwise, always gives a wrong
        // code.
        type(phoneView, "et_pwd", code.equals("123456") ? "654321" : "123456");
        click(phoneView, "btn_register");
        await(() -> "验证码错误".equals(toast()));
        idle(100);
        // A wrong code reports loginFailed to the game; clearing events lets the retry expect a
        // single login.
        assertEquals(Collections.singletonList("loginFailed"), events);
        events.clear();

        type(phoneView, "et_pwd", code);
        click(phoneView, "btn_register");
        await(() -> !events.isEmpty());
        String account = UserModel.getInstance().getUsername();
        UserBean saved = new UserDao().query(UserDao._USERNAME, account);
        assertNotNull(account, saved);
        assertRegistered(account, saved.pwd);
        // Phone registration leaves the account bound, with getBind returning 1.
        assertEquals(1, UserModel.getInstance().getBind());
        assertFalse(phoneView.isShowing());
    }

    /** A first-time player: the game's login opens RegisterView. */
    private RegisterView firstLogin() {
        // initSdk waits for the init event; clearing events drops it, so assertRegistered can
        // expect one login event only.
        initSdk();
        events.clear();
        channel.login(activity, CUSTOM);
        return dialog(RegisterView.class);
    }

    /** The game got the new user's id, the account is saved and the tips show it. */
    private void assertRegistered(String account, String pwd) {
        // The events list must be exactly one login, carrying the new positive user id and the
        // game's custom string.
        await(() -> !events.isEmpty());
        int uid = UserModel.getInstance().getUserId();
        assertTrue(uid > 0);
        assertEquals(Collections.singletonList("login " + uid + " " + CUSTOM), events);
        assertEquals(account, UserModel.getInstance().getUsername());
        assertEquals(pwd, new UserDao().query(UserDao._USERNAME, account).pwd);
        TextView tips = view(dialog(TipsDialog.class), "tips_content");
        // The tips dialog shows the account and the password on two lines.
        assertEquals("您的账号为：" + account + "\n您的密码为：" + pwd, tips.getText().toString());
    }
}
