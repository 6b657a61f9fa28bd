/*
 * Exercises the floating ball and the windows its menu opens: messages with two tabs and unread
 * dots, paging of the announcements list, drag versus tap, gift codes with clipboard copy,
 * customer-service contacts and the user-info view. Most tests log in quietly, tap the ball to get
 * the menu window, then look views up by resource id. They use await for anything loaded
 * asynchronously before asserting. Small helpers walk the view trees: one collects every ListView
 * under a view, one counts adapter rows without footers, and one reads a tab's unread_point
 * visibility.
 */
package com.jalvovio.my_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.bindphone.view.BindPhoneView;
import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.gift.view.GiftView;
import com.jalvovio.my_sdk.fun.login.view.LoginView;
import com.jalvovio.my_sdk.fun.message.view.MsgDetailView;
import com.jalvovio.my_sdk.fun.message.view.MsgView;
import com.jalvovio.my_sdk.fun.register.view.RegisterView;
import com.jalvovio.my_sdk.fun.userinfo.view.UserInfoView;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.view.floatbutton.FloatBall;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The float ball and its menu. */
public class FloatBallTest extends SdkTestBase {

    /**
     * Account name of the player logged in by loginAndOpenMenu, kept so
     * userInfoShowsTheAccountsState can compare it with the shown account.
     */
    private String account;

    /** Logs a new player in (no dialog after login) and taps the ball; returns the menu window. */
    private View loginAndOpenMenu() {
        account = loginQuietly();
        assertNotNull("no ball", ball());
        assertEquals(View.VISIBLE, ball().getVisibility());
        return openMenu();
    }

    /**
     * Depth-first walk that adds each ListView it meets to into and does not descend inside a
     * ListView. It returns into so the size can be read in the same expression.
     */
    private static List<ListView> lists(View v, List<ListView> into) {
        if (v instanceof ListView) {
            into.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The announcements and personal messages lists, once both are there. */
    private List<ListView> lists(MsgView msgs) {
        List<ListView> lists = new ArrayList<>();
        // The lists can appear after the dialog shows, so each poll clears the list and walks the
        // decor view again until exactly two are found. They come in tree order, which the test
        // reads as announcements first.
        await(() -> {
            lists.clear();
            return lists(msgs.getWindow().getDecorView(), lists).size() == 2;
        });
        return lists;
    }

    private static int rows(ListView list) {
        // The adapter's count includes footer views, so these are subtracted; a list with no
        // adapter yet counts as 0. For example, 2 items plus a loading footer give 3 - 1 = 2.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static int dot(View tab) {
        // Returns a View visibility constant: VISIBLE while there are unread items, GONE once they
        // are read.
        return view(tab, "unread_point").getVisibility();
    }

    /** Taps a row as the ListView would and waits for its detail. */
    private void read(ListView list, int row, String content) {
        // performItemClick with a freshly built row view reaches the list's item listener as a
        // real tap would, with the row index used as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        TextView text = view(dialog(MsgDetailView.class), "msg_content");
        // The detail text arrives asynchronously, so the test waits for the expected content
        // before pressing back.
        await(() -> content.equals(text.getText().toString()));
        click(dialog(MsgDetailView.class), "back");
    }

    @Test
    public void messagesListBothTabsAndReadingTheLastUnreadClearsTheDots() {
        View menu = loginAndOpenMenu();
        // The menu carries its own dot that reflects both tabs together.
        assertEquals(View.VISIBLE, dot(menu));
        click(menu, "btn_notice");
        MsgView msgs = dialog(MsgView.class);
        ViewGroup nav = view(msgs, "nav_layout");
        assertEquals(2, nav.getChildCount());
        List<ListView> lists = lists(msgs);
        ListView gg = lists.get(0);
        ListView my = lists.get(1);
        // Two rows each (a "loading more" footer may come and go while page 2 is asked for)
        await(() -> rows(gg) == 2 && rows(my) == 2);

        read(gg, 0, "消息 1 的内容");
        // Reading one of the two unread announcements keeps the tab's dot. Reading the second
        // clears it, while the personal tab and the menu keep theirs until the personal messages
        // are read too.
        assertEquals(View.VISIBLE, dot(nav.getChildAt(0)));
        read(gg, 1, "消息 2 的内容");
        assertEquals(View.GONE, dot(nav.getChildAt(0)));
        assertEquals(View.VISIBLE, dot(nav.getChildAt(1)));
        assertEquals(View.VISIBLE, dot(menu));
        read(my, 0, "消息 101 的内容");
        assertEquals(View.VISIBLE, dot(nav.getChildAt(1)));
        read(my, 1, "消息 102 的内容");
        assertEquals(View.GONE, dot(nav.getChildAt(1)));
        // Checked only as not VISIBLE, so either GONE or INVISIBLE passes.
        assertFalse(dot(menu) == View.VISIBLE);
        // The ball's getIfRead turns true once all four messages have been read.
        assertTrue(ball().getIfRead());

        // 切换账号: the next player has unread personal messages, and the ball shows them too.
        click(menu, "btn_userinfo");
        click(dialog(UserInfoView.class), "btn_switch_account");
        // Switching account first logs out. The game then calls login again, a new player
        // registers, and the count of "login " events reaching 2 marks that second login.
        await(() -> events.contains("logout"));
        channel.login(activity, CUSTOM);
        click(dialog(LoginView.class), "register");
        register(dialog(RegisterView.class));
        await(() -> events.stream().filter(e -> e.startsWith("login ")).count() == 2);
        assertEquals(View.VISIBLE, ball().getVisibility());
        // The new player's unread personal messages turn the ball's read flag back to false.
        assertFalse(ball().getIfRead());
    }

    @Test
    public void theNextPageKeepsTheListWhereThePlayerScrolled() {
        StringBuilder page = new StringBuilder();
        // Builds twelve already-read announcements with ids 1 to 12. The same answer also serves
        // the next page, which is why the wait below is for 24 rows.
        for (int id = 1; id <= 12; id++) {
            page.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"title\":\"公告")
                    .append(id).append("\",\"release_time\":\"2024-01-01 10:00\",\"readed\":1}");
        }
        serverAnswers("api/announcements", "{\"error_code\":0,\"message\":\"success\",\"data\":[" + page + "]}");
        click(loginAndOpenMenu(), "btn_notice");
        ListView gg = lists(dialog(MsgView.class)).get(0);
        await(() -> rows(gg) == 12);
        // The player scrolls to the last row and stops: the next page loads below it.
        gg.setSelection(11);
        // After the player scrolls to the last of the 12 rows, the first visible position must be
        // past 0, or the later comparison would prove nothing.
        idle(50);
        int first = gg.getFirstVisiblePosition();
        assertTrue(first > 0);
        // The list's own scroll listener is called with SCROLL_STATE_IDLE, which is what makes the
        // list ask for the next page.
        shadowOf(gg).getOnScrollListener().onScrollStateChanged(gg, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> rows(gg) == 24);
        idle(50);
        // The first visible row is unchanged after the list grows to 24, so the reload did not
        // jump the list back to the top.
        assertEquals(first, gg.getFirstVisiblePosition());
    }

    @Test
    public void aDragMovesTheBallAndOnlyATapOpensTheMenu() {
        loginQuietly();
        FloatBall ball = ball();
        // Mostly down the screen: the ball's window follows the finger, which stays on the ball.
        touch(ball, MotionEvent.ACTION_DOWN, 3, 300);
        touch(ball, MotionEvent.ACTION_MOVE, 3, 400);
        touch(ball, MotionEvent.ACTION_UP, 3, 400);
        idle(50);
        assertNull(menu());
        touch(ball, MotionEvent.ACTION_DOWN, 3, 400);
        touch(ball, MotionEvent.ACTION_UP, 4, 402);
        idle(50);
        assertNotNull(menu());
    }

    private static void touch(View v, int action, float rawX, float rawY) {
        // obtain sets the position from rawX and rawY. setLocation then puts the local point at
        // 5,5 inside the ball, so the event lands on it while the raw values carry the finger's
        // movement.
        MotionEvent e = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        e.setLocation(5, 5);
        v.dispatchTouchEvent(e);
        // The event goes back to MotionEvent's pool once it has been dispatched.
        e.recycle();
    }

    @Test
    public void giftCodesListAndCopy() {
        click(loginAndOpenMenu(), "btn_gift");
        ListView list = view(dialog(GiftView.class), "list_gift");
        await(() -> list.getAdapter() != null);
        // The server sends two gifts: row 0 with the code NEW2024 and row 1 without a code.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("NEW2024", text(row, "tv_gift_code"));
        // The ListView recycles the row for the gift without a code, then for the one with it.
        assertSame(row, list.getAdapter().getView(1, row, list));
        assertEquals("VIP礼包", text(row, "tv_gift_name"));
        assertEquals(View.GONE, view(row, "ly_gift_code").getVisibility());
        list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, view(row, "ly_gift_code").getVisibility());
        click(row, "ly_copy");
        // Copying shows a toast and puts the gift code on the system clipboard as its first item.
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NEW2024", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void customerServiceListsWhatTheServerSent() {
        click(loginAndOpenMenu(), "btn_service");
        ServicesView kf = dialog(ServicesView.class);
        // Each child of ll_qq is one contact row, and rows keeps the tv_qq_num view found in each.
        List<View> qq = rows(view(kf, "ll_qq"), "tv_qq_num");
        assertEquals("800001", ((TextView) qq.get(0)).getText().toString());
        assertEquals("800002", ((TextView) qq.get(1)).getText().toString());
        qq.get(1).performClick();
        // Tapping a QQ number starts an activity whose data ends with uin= and that number;
        // tapping a group row starts one whose data ends with qqgroupkey.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("uin=800002"));
        List<View> groups = rows(view(kf, "ll_qq_group"), "tv_qq_group_num");
        assertEquals(1, groups.size());
        assertEquals("600001", ((TextView) groups.get(0)).getText().toString());
        groups.get(0).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("qqgroupkey"));
        assertEquals("mysdk_wx", text(kf.getWindow().getDecorView(), "tv_wx_public"));
    }

    @Test
    public void emptyServiceSectionsStayHidden() {
        // Empty lists for both QQ sections and an empty string for the public account must each
        // hide their section layout.
        server.settings.put("kf_qq", Collections.emptyList());
        server.settings.put("player_qq_group", Collections.emptyList());
        server.settings.put("wx_public_account", "");
        loginQuietly();
        // The next login's view has the customer service button too.
        channel.login(activity, CUSTOM);
        click(dialog(LoginView.class), "service");
        ServicesView kf = dialog(ServicesView.class);
        for (String section : new String[]{"ll_qq", "ll_qq_group", "ll_wx_public"}) {
            assertEquals(section, View.GONE, view(kf, section).getVisibility());
        }
    }

    @Test
    public void userInfoShowsTheAccountsState() {
        View menu = loginAndOpenMenu();
        click(menu, "btn_userinfo");
        UserInfoView info = dialog(UserInfoView.class);
        assertEquals(account, text(info.getWindow().getDecorView(), "account"));
        assertEquals("绑定手机", text(info.getWindow().getDecorView(), "btn_bind_phone"));
        assertEquals("实名认证", text(info.getWindow().getDecorView(), "btn_realname"));
        click(info, "btn_bind_phone");
        // Opening bind-phone from user info closes the user-info dialog, and dismissing the bind
        // dialog does not bring it back.
        dialog(BindPhoneView.class).dismiss();
        assertFalse(info.isShowing());


        // The menu window from before is still usable after those dialogs close; switching account
        // from it ends with the logout event.
        click(menu, "btn_userinfo");
        click(dialog(UserInfoView.class), "btn_switch_account");
        await(() -> events.contains("logout"));
    }

    private static List<View> rows(ViewGroup section, String id) {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < section.getChildCount(); i++) {
            // findViewById searches only inside that child, and children without the id are
            // skipped.
            View v = section.getChildAt(i).findViewById(ResourceUtil.getId(section.getContext(), id));
            if (v != null) {
                found.add(v);
            }
        }
        return found;
    }

    private static String text(View parent, String id) {
        // The view is cast to TextView, so id must name a TextView or a subclass of it.
        return ((TextView) view(parent, id)).getText().toString();
    }
}
