/*
 * Covers real-name authentication: the form shown after login, its input checks, a refusal from
 * the server, and MySdk.cpRealName, which the game calls directly and which reports to the game's
 * listener. verified treats a non-empty identity in UserModel as success. The requests recorded by
 * the base class show whether /api/identify was called.
 */
package com.jalvovio.my_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.gift.view.GiftView;
import com.jalvovio.my_sdk.fun.realname.view.RealNameView;
import com.jalvovio.my_sdk.fun.userinfo.view.UserInfoView;
import com.jalvovio.my_sdk.model.UserModel;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** Real-name authentication. */
public class RealNameTest extends SdkTestBase {

    /**
     * bind_phone 2 keeps the bind-phone dialog out, so the real-name form is the dialog that
     * follows login.
     */
    @Before
    public void noBindDialog() {
        server.settings.put("bind_phone", 2);
    }

    private static boolean verified() {
        return !TextUtils.isEmpty(UserModel.getInstance().getIdentity());
    }

    @Test
    public void loginAsksForRealNameAndAVerifiedUserGetsItsGift() {
        loginNewPlayer();
        RealNameView realName = dialog(RealNameView.class);
        String card = idCard();
        type(realName, "et_account", "张三");
        type(realName, "et_pwd", card);
        click(realName, "btn_ok");
        GiftView gift = dialog(GiftView.class);
        // The gift dialog opens after a successful verification, along with the success toast.
        assertEquals("实名认证成功", toast());
        assertFalse(realName.isShowing());
        assertTrue(verified());
        assertTrue(requests.stream().anyMatch(s -> s.startsWith("/api/identify&") && s.contains("&name=张三&")
                && s.contains("&id_card=" + card + "&") && s.contains("&type=1&")));
        ListView list = view(gift, "list_gift");
        // The first gift row's code is SM followed by the user id, for example SM10001 for user
        // 10001.
        TextView code = view(list.getAdapter().getView(0, null, list), "tv_gift_code");
        assertEquals("SM" + UserModel.getInstance().getUserId(), code.getText().toString());
        UserInfoView info = new UserInfoView(activity);
        info.show();
        TextView button = view(info, "btn_realname");
        // A fresh UserInfoView reflects the verified state on its button.
        assertEquals("已实名认证", button.getText().toString());
    }

    @Test
    public void badInputShowsItsMessageAndSendsNothing() {
        loginNewPlayer();
        click(dialog(RealNameView.class), "close");
        // The user info's button opens the form again.
        UserInfoView info = new UserInfoView(activity);
        info.show();
        click(info, "btn_realname");
        RealNameView realName = dialog(RealNameView.class);
        String card = idCard();
        type(realName, "et_pwd", card);
        // An empty name with a card, then a name with an empty card, give the same empty-field
        // toast.
        click(realName, "btn_ok");
        assertEquals("姓名或身份证号不能为空！", toast());
        type(realName, "et_account", "张三");
        type(realName, "et_pwd", "");
        click(realName, "btn_ok");
        assertEquals("姓名或身份证号不能为空！", toast());
        // Changing the check character (1 becomes 2, anything else becomes 1) keeps the seventeen
        // digits but breaks the checksum, so the format check refuses it.
        type(realName, "et_pwd", card.substring(0, 17) + (card.charAt(17) == '1' ? '2' : '1'));
        click(realName, "btn_ok");
        assertEquals("身份证号格式不正确！", toast());
        // The idle lets any late identify request arrive before none are counted.
        idle(200);
        assertEquals(0, count("/api/identify&"));
        assertTrue(realName.isShowing());
        assertFalse(verified());
    }

    @Test
    public void cardTheServerRejectsLeavesTheUserUnverified() {
        serverAnswers("api/identify", "{\"error_code\":1001,\"message\":\"身份证号与姓名不匹配\",\"data\":[]}");
        loginNewPlayer();
        RealNameView realName = dialog(RealNameView.class);
        type(realName, "et_account", "张三");
        type(realName, "et_pwd", idCard());
        click(realName, "btn_ok");
        await(() -> "身份证号与姓名不匹配".equals(toast()));
        assertTrue(realName.isShowing());
        assertFalse(verified());
        assertNull(showing(GiftView.class));
    }

    @Test
    public void cpRealNameTellsTheGameItsResult() throws Exception {
        server.settings.put("identity_login", 2);
        loginNewPlayer();
        // The game's listener, as PoolProxyChannel handed it to MySdk, with onRealNameAuth recorded.
        Field f = MySdk.class.getDeclaredField("listener");
        f.setAccessible(true);
        Object game = f.get(MySdk.getInstance());
        // The proxy records code, name and card (arguments 0, 2 and 3) of onRealNameAuth, and
        // forwards every call to the original listener.
        f.set(MySdk.getInstance(), Proxy.newProxyInstance(IMySDKListener.class.getClassLoader(),
                new Class<?>[]{IMySDKListener.class}, (p, m, args) -> {
                    if (m.getName().equals("onRealNameAuth")) {
                        events.add("realName " + args[0] + " " + args[2] + " " + args[3]);
                    }
                    return m.invoke(game, args);
                }));
        String card = idCard();
        // A card with a wrong check character is refused before any request.
        MySdk.getInstance().cpRealName("李四", card.substring(0, 17) + (card.charAt(17) == '1' ? '2' : '1'));
        idle(300);
        assertEquals(0, count("/api/identify&"));
        // The server refuses an empty name.
        MySdk.getInstance().cpRealName("", card);
        // The empty name shows as two spaces in the event: code 1001, the empty name, then the
        // card.
        await(() -> events.contains("realName 1001  " + card));
        assertFalse(verified());
        MySdk.getInstance().cpRealName("李四", card);
        // The valid pair reports code 0 and marks the user verified.
        await(() -> events.contains("realName 0 李四 " + card));
        assertTrue(verified());
    }
}
