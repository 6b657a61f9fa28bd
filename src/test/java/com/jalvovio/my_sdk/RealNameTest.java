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
import com.jalvovio.my_sdk.stub.SdkServerStub;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: real-name authentication (issue 13). */
public class RealNameTest extends SdkTestBase {

    /** The api requests the server got: "/api/path&field=value&...&". */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    private static int cards;

    @Before
    public void recordRequests() throws Exception {
        Method answer = SdkServerStub.class.getDeclaredMethod("answer", HttpExchange.class);
        answer.setAccessible(true);
        server.httpServer().createContext("/api", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            sent.add(URLDecoder.decode(ex.getRequestURI().getPath() + "&" + ex.getRequestURI().getRawQuery()
                    + "&" + body.toString("UTF-8") + "&", "UTF-8"));
            ex.setStreams(new ByteArrayInputStream(body.toByteArray()), null);
            try {
                answer.invoke(server, ex);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            } finally {
                ex.close();
            }
        });
        server.settings.put("bind_phone", 2);
    }

    @After
    public void stopRecording() {
        server.httpServer().removeContext("/api");
    }

    /** A well-formed ID card no other test used (ISO 7064 MOD 11-2 check character). */
    private static String idCard() {
        String s = "44030519880815" + String.format("%03d", ++cards);
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return s + "10X98765432".charAt(sum % 11);
    }

    private boolean identifySent() {
        return sent.stream().anyMatch(s -> s.startsWith("/api/identify&"));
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
        assertEquals("实名认证成功", toast());
        assertFalse(realName.isShowing());
        assertTrue(verified());
        assertTrue(sent.stream().anyMatch(s -> s.startsWith("/api/identify&") && s.contains("&name=张三&")
                && s.contains("&id_card=" + card + "&") && s.contains("&type=1&")));
        ListView list = view(gift, "list_gift");
        TextView code = view(list.getAdapter().getView(0, null, list), "tv_gift_code");
        assertEquals("SM" + UserModel.getInstance().getUserId(), code.getText().toString());
        UserInfoView info = new UserInfoView(activity);
        info.show();
        TextView button = view(info, "btn_realname");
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
        click(realName, "btn_ok");
        assertEquals("姓名或身份证号不能为空！", toast());
        type(realName, "et_account", "张三");
        type(realName, "et_pwd", "");
        click(realName, "btn_ok");
        assertEquals("姓名或身份证号不能为空！", toast());
        type(realName, "et_pwd", card.substring(0, 17) + (card.charAt(17) == '1' ? '2' : '1'));
        click(realName, "btn_ok");
        assertEquals("身份证号格式不正确！", toast());
        idle(200);
        assertFalse(identifySent());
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
        f.set(MySdk.getInstance(), Proxy.newProxyInstance(IMySDKListener.class.getClassLoader(),
                new Class<?>[]{IMySDKListener.class}, (p, m, args) -> {
                    if (m.getName().equals("onRealNameAuth")) {
                        events.add("realName " + args[0] + " " + args[2] + " " + args[3]);
                    }
                    return m.invoke(game, args);
                }));
        String card = idCard();
        MySdk.getInstance().cpRealName("李四", card.substring(0, 17) + (card.charAt(17) == '1' ? '2' : '1'));
        idle(300);
        assertFalse(identifySent());
        // The server refuses an empty name.
        MySdk.getInstance().cpRealName("", card);
        await(() -> events.contains("realName 1001  " + card));
        assertFalse(verified());
        MySdk.getInstance().cpRealName("李四", card);
        await(() -> events.contains("realName 0 李四 " + card));
        assertTrue(verified());
    }
}
