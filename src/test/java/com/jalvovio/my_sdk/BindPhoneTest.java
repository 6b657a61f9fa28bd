/*
 * Drives the phone-binding dialogs from start to finish against the test server. Each test logs a
 * new player in with identity_login set to 2, then types into BindPhoneView or ChangeBindPhoneView
 * and taps buttons by view id. It then checks the message shown, whether the dialog is still open
 * and the bind flag on UserModel. Verification codes are read back from the server for each phone
 * number, so a code has to be requested before it can be typed.
 */
package com.jalvovio.my_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.jalvovio.my_sdk.fun.bindphone.view.BindPhoneView;
import com.jalvovio.my_sdk.fun.bindphone.view.ChangeBindPhoneView;
import com.jalvovio.my_sdk.fun.userinfo.view.UserInfoView;
import com.jalvovio.my_sdk.model.UserModel;

import org.junit.Test;

/** Bind a phone after login, and change the bound phone. */
public class BindPhoneTest extends SdkTestBase {

    @Test
    public void playerBindsAPhoneAfterLoginAndUserInfoOffersTheChange() {
        server.settings.put("identity_login", 2);
        loginNewPlayer();
        BindPhoneView bind = dialog(BindPhoneView.class);
        // With bind_phone left unset the close control is visible, so the player may skip binding
        // here. The second test sets bind_phone to 1 and expects the control to be INVISIBLE.
        assertEquals(View.VISIBLE, view(bind, "close").getVisibility());
        String phone = newPhone();
        type(bind, "et_account", phone);
        // The "button" inside et_pwd is the get-code control, and it works on the number typed
        // into et_account.
        click(bind, "et_pwd", "button");
        shows("获取验证码成功");
        // Asking for a code binds nothing.
        assertEquals(0, UserModel.getInstance().getBind());
        // server.smsCode(phone) returns the code the server issued for that number. Typing it and
        // tapping btn_ok is what binds the phone and sets the flag to 1.
        type(bind, "et_pwd", server.smsCode(phone));
        click(bind, "btn_ok");
        shows("绑定手机成功");
        assertFalse(bind.isShowing());
        assertEquals(1, UserModel.getInstance().getBind());

        UserInfoView info = openUserInfo();
        Button btn = view(info, "btn_bind_phone");
        // Once the player is bound, the user-info button carries the change-phone label and opens
        // ChangeBindPhoneView instead of BindPhoneView.
        assertEquals("更换绑定手机", btn.getText().toString());
        btn.performClick();
        dialog(ChangeBindPhoneView.class);
    }

    @Test
    public void forcedBindChecksThePhoneAndAWrongCodeLeavesTheUserUnbound() {
        server.settings.put("bind_phone", 1);
        server.settings.put("identity_login", 2);
        loginNewPlayer();
        BindPhoneView bind = dialog(BindPhoneView.class);
        // This is the forced bind, so the close control is hidden and the player cannot leave
        // without binding.
        assertEquals(View.INVISIBLE, view(bind, "close").getVisibility());
        click(bind, "et_pwd", "button");
        shows("手机号不能为空！");
        click(bind, "btn_ok");
        shows("手机号不能为空！");
        // Ten digits fail the phone-format check. The assertNull that follows shows the server
        // issued no code for this number.
        type(bind, "et_account", "1371234567");
        click(bind, "et_pwd", "button");
        shows("请输入有效的手机号码！");
        assertNull(server.smsCode("1371234567"));

        String phone = newPhone();
        type(bind, "et_account", phone);
        click(bind, "et_pwd", "button");
        shows("获取验证码成功");
        // A code different from the one issued is refused: the dialog stays open and the bind flag
        // stays 0.
        type(bind, "et_pwd", "000000");
        click(bind, "btn_ok");
        shows("验证码错误");
        assertTrue(bind.isShowing());
        assertEquals(0, UserModel.getInstance().getBind());
    }

    @Test
    public void boundPlayerChangesThePhoneWithBothCodes() {
        server.settings.put("identity_login", 2);
        loginNewPlayer();
        String oldPhone = bindPhone();

        click(openUserInfo(), "btn_bind_phone");
        ChangeBindPhoneView change = dialog(ChangeBindPhoneView.class);
        click(change, "et_code_new", "button");
        // The empty new phone is caught first. With a phone but no codes, the OK tap fails with
        // the combined phone-or-code message.
        shows("新手机号不能为空！");
        String phone = newPhone();
        type(change, "et_phone_new", phone);
        click(change, "btn_ok");
        shows("请输入有效的手机号码或验证码！");

        // The old phone's code is asked for without a number: the server sends it to the bound one.
        click(change, "et_code_old", "button");
        shows("获取验证码成功");
        click(change, "et_code_new", "button");
        shows("获取验证码成功");
        // Each code is looked up by its own number; the old one belongs to the phone bound earlier
        // by bindPhone().
        type(change, "et_code_old", server.smsCode(oldPhone));
        type(change, "et_code_new", server.smsCode(phone));
        click(change, "btn_ok");
        shows("更换绑定手机成功");
        assertFalse(change.isShowing());
    }
}
