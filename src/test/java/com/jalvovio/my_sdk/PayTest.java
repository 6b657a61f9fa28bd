/*
 * Exercises payment from the game's PoolProxyChannel.pay through PayView, the order request, the
 * WeChat page, and the Alipay H5 form with its JavaScript bridge. It also covers the real-name
 * gate before paying and the delayed order-status check that reports purchases to three tracker
 * log tags. The order helper builds the same request fields each time, so the tests can match them
 * in the recorded /api/order request. The status test advances the main looper's clock to reach
 * the timed checks.
 */
package com.jalvovio.my_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.pay.PayJsPlugin;
import com.jalvovio.my_sdk.fun.pay.view.H5PayView;
import com.jalvovio.my_sdk.fun.pay.view.PayView;
import com.jalvovio.my_sdk.fun.realname.view.RealNameView;
import com.jalvovio.my_sdk.model.UserModel;
import com.sybevio.app.sdk.framework.PoolPayInfo;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pay through PoolProxyChannel.pay. */
public class PayTest extends SdkTestBase {

    /**
     * bind_phone 2 keeps the bind-phone dialog from following login in every test here.
     */
    @Before
    public void noBindDialog() {
        server.settings.put("bind_phone", 2);
    }

    /**
     * A fixed order whose role, server and product fields reappear in the order request as
     * role_id=r1, role_name, role_lv=10, server_id=s1, server_name and goods; only the amount
     * varies.
     */
    private static PoolPayInfo order(String amount) {
        PoolPayInfo info = new PoolPayInfo();
        info.setRoleID("r1");
        info.setRoleName("勇士");
        info.setRoleLevel("10");
        info.setServerID("s1");
        info.setServerName("一区");
        info.setAmount(amount);
        info.setProductName("60元宝");
        info.setCustom("order-custom");
        return info;
    }

    /**
     * Real name is set through cpRealName rather than the form; waiting until UserModel holds an
     * identity means the player counts as verified before paying.
     */
    private void verifiedPlayer() {
        loginQuietly();
        MySdk.getInstance().cpRealName("张三", idCard());
        await(() -> !TextUtils.isEmpty(UserModel.getInstance().getIdentity()));
    }

    /** The PayView the game's pay opened, once it shows both pay ways. */
    private PayView payView() {
        channel.pay(activity, order("6"));
        PayView pay = dialog(PayView.class);
        View wechat = view(pay, "wechat_layout");
        View alipay = view(pay, "alipay_layout");
        // The pay-way rows may not be visible when the dialog opens, so this waits until both are.
        await(() -> wechat.getVisibility() == View.VISIBLE && alipay.getVisibility() == View.VISIBLE);
        return pay;
    }

    /**
     * Collects purchase reports from the three tracker tags; an empty list means none reported a
     * purchase.
     */
    private static List<String> purchases() {
        List<String> found = logs("AppLog", "onEventPurchase");
        found.addAll(logs("GDTAction", "onPurchase"));
        found.addAll(logs("GismSDK", "onEvent pay"));
        return found;
    }

    @Test
    public void payShowsTheAmountAndWeChatLoadsItsPage() {
        verifiedPlayer();
        PayView pay = payView();
        // An amount of "6" shows as 6.00 and is sent below as money=600.
        assertEquals("6.00", ((TextView) view(pay, "tv_amount")).getText().toString());
        click(pay, "wechat");
        WebView page = view(pay, "webview");
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.url() + "pay/page?order_id=O"));
        String order = sent("/api/order&");
        for (String field : Arrays.asList("user_id=" + UserModel.getInstance().getUserId(), "role_id=r1",
                "role_name=勇士", "role_lv=10", "server_id=s1", "server_name=一区", "money=600",
                "goods=60元宝", "pay_way=1")) {
            // Wrapping each field in & makes it match a whole field, so role_id=r1 cannot match a
            // longer value.
            assertTrue(field, order.contains("&" + field + "&"));
        }
        // Only the first character of cp_info is checked.
        assertTrue(order.contains("&cp_info=Q"));
    }

    @Test
    public void alipayOpensTheFormThatBackToGameCloses() {
        verifiedPlayer();
        PayView pay = payView();
        click(pay, "alipay");
        H5PayView h5 = dialog(H5PayView.class);
        // Alipay orders with pay_way=2, where WeChat used pay_way=1.
        assertTrue(sent("/api/order&").contains("&pay_way=2&"));
        WebView page = view(h5, "wv_pay");
        // The Alipay page is loaded as data holding an HTML form, not by URL.
        assertTrue(shadowOf(page).getLastLoadData().data.startsWith("<form"));
        // The page's script calls the "Android" bridge.
        PayJsPlugin js = (PayJsPlugin) shadowOf(page).getJavascriptInterface("Android");
        // The copy action leaves the H5 dialog open; back_to_game closes it and returns to
        // PayView.
        js.MiaoMultually("{\"action\":\"copy\"}");
        assertTrue(h5.isShowing());
        js.MiaoMultually("{\"action\":\"back_to_game\"}");
        assertFalse(h5.isShowing());
        assertTrue(pay.isShowing());
    }

    @Test
    public void noPayWayFromTheServerShowsNoButton() {
        // With an empty pay-way list from the server, the dialog stays open after loading but
        // offers neither way.
        serverAnswers("api/payways", "{\"error_code\":0,\"message\":\"success\",\"data\":[]}");
        verifiedPlayer();
        channel.pay(activity, order("6"));
        PayView pay = dialog(PayView.class);
        View loading = view(pay, "iv_loading");
        // iv_loading going away marks the pay-way answer as handled.
        await(() -> loading.getVisibility() == View.GONE);
        assertTrue(pay.isShowing());
        assertEquals(View.GONE, view(pay, "wechat_layout").getVisibility());
        assertEquals(View.GONE, view(pay, "alipay_layout").getVisibility());
    }

    @Test
    public void unverifiedPlayerIsAskedForRealNameFirst() {
        loginNewPlayer();
        // Closing the real-name form at login leaves the player unverified, so pay opens the form
        // again.
        click(dialog(RealNameView.class), "close");
        channel.pay(activity, order("6"));
        RealNameView realName = dialog(RealNameView.class);
        type(realName, "et_account", "张三");
        type(realName, "et_pwd", idCard());
        click(realName, "btn_ok");
        dialog(PayView.class);
        // Submitting the form leads straight on to PayView; its identify request carries type=2,
        // where the form shown at login sends type=1.
        assertTrue(sent("/api/identify&").contains("&type=2&"));
    }

    @Test
    public void prePayFollowsTheServersAnswer() {
        server.settings.put("identity_pay", 2);
        server.settings.put("it", 1);
        // wb becomes the tips text of the form that pay opens.
        server.settings.put("wb", "充值前请先完成实名认证");
        loginNewPlayer();
        click(dialog(RealNameView.class), "close");
        channel.pay(activity, order("6"));
        RealNameView realName = dialog(RealNameView.class);
        // The pay asked that path once before opening the form.
        assertEquals(1, count("/api/akdo&"));
        assertEquals("充值前请先完成实名认证", ((TextView) view(realName, "tips")).getText().toString());
        // it 1: no paying without real name.
        click(realName, "close");
        // The idle gives a PayView time to appear if closing the form had let payment through.
        idle(200);
        assertNull(showing(PayView.class));
        // With it at 2, the same unverified player goes straight to PayView.
        server.settings.put("it", 2);
        channel.pay(activity, order("6"));
        dialog(PayView.class);
        assertNull(showing(RealNameView.class));
    }

    @Test
    public void statusCheckTracksOnlyAPaidOrder() {
        verifiedPlayer();
        PayView pay = payView();
        click(pay, "wechat");
        WebView page = view(pay, "webview");
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        // Opening the WeChat page logs one checkout to GDTAction.
        assertEquals(1, logs("GDTAction", "onCheckout").size());
        // One status check for the order, whichever trackers are on: one request at 80 s (and
        // at 40 s when that tick runs late); the stand-in answers unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        idle(300);
        long early = count("/api/order/status&");
        // After 41 s, the 40 s tick may or may not have sent, so early is 0 or 1.
        assertTrue(early <= 1);
        // Another 40 s passes the 80 s mark, which must send exactly one more check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        await(() -> count("/api/order/status&") > early);
        idle(300);
        assertEquals(early + 1, count("/api/order/status&"));
        assertEquals(new ArrayList<String>(), purchases());
        serverAnswers("api/order/status",
                "{\"error_code\":0,\"message\":\"success\",\"data\":[{\"status\":2,\"first_pay\":1,\"money\":600}]}");
        // Once the status answer says paid, the next tick makes each of the three trackers report
        // exactly one purchase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        await(() -> purchases().size() >= 3);
        idle(300);
        assertEquals(1, logs("AppLog", "onEventPurchase").size());
        assertEquals(1, logs("GDTAction", "onPurchase").size());
        assertEquals(1, logs("GismSDK", "onEvent pay").size());
        // The same order reaches AppLog as amount 6, GDTAction as 600 and GismSDK as 6.0.
        assertEquals("onEventPurchase[, , , 1, , ¥, true, 6]", logs("AppLog", "onEventPurchase").get(0));
        assertEquals("onPurchase[, , , 1, , CNY, 600, true]", logs("GDTAction", "onPurchase").get(0));
        assertEquals("onEvent pay success=true amount=6.0", logs("GismSDK", "onEvent pay").get(0));
    }

    @Test
    public void orderTheFrameworkCannotMakeReachesOnPayFailed() {
        loginQuietly();
        // An amount of 6.5 makes the framework refuse the order: the game's onPayFailed gets its
        // custom string and the error message, and no SDK dialog opens.
        channel.pay(activity, order("6.5"));
        await(() -> events.contains("payFailed order-custom 金额错误"));
        idle(200);
        assertNull(showing(PayView.class));
        assertNull(showing(RealNameView.class));
    }
}
