package com.jalvovio.my_sdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jalvovio.my_sdk.db.DBHelper;
import com.jalvovio.my_sdk.fun.bindphone.view.BindPhoneView;
import com.jalvovio.my_sdk.fun.check_pay_status.CheckPayStatusModel;
import com.jalvovio.my_sdk.fun.register.view.RegisterView;
import com.jalvovio.my_sdk.fun.userinfo.view.UserInfoView;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.stub.SdkServerStub;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.view.floatbutton.FloatBall;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.PoolExitDialogListener;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolLogoutListener;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolSDKCallBackListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the game (through the channel framework stand-in) and the player (clicks on the SDK's own
 * dialogs) against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected static final String CUSTOM = "game-custom";
    protected SdkServerStub server;
    protected Activity activity;
    protected PoolProxyChannel channel;
    /** What the game received, in order: "init 11", "login 10001 game-custom", "logout", "exit 1 ...", "payFailed ...". */
    protected final List<String> events = new ArrayList<>();
    private static final Map<String, Object> DEFAULTS = new HashMap<>();
    /** Each request to /api or /record.php, URL-decoded: "/api/path&query&body&". */
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> answered = new ArrayList<>();
    private static int players, phones, cards;

    @Before
    public void setUpGame() throws Exception {
        server = SdkServerStub.start();
        // Tests change the server's settings; each starts from the stand-in's own.
        if (DEFAULTS.isEmpty()) {
            DEFAULTS.putAll(server.settings);
        }
        server.settings.putAll(DEFAULTS);
        // Singletons outlive a test in a shared sandbox; a game process starts without them.
        for (Class<?> c : new Class<?>[]{MySdk.class, PoolProxyChannel.class, SdkModel.class,
                UserModel.class, CheckPayStatusModel.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(DBHelper.class, "dbHelper", null);
        // Records, then lets the stand-in answer (longer prefixes win over its "/").
        Method answer = SdkServerStub.class.getDeclaredMethod("answer", HttpExchange.class);
        answer.setAccessible(true);
        HttpHandler passOn = ex -> {
            record(ex);
            try {
                answer.invoke(server, ex);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            } finally {
                ex.close();
            }
        };
        for (String path : new String[]{"api", "record.php"}) {
            server.httpServer().createContext("/" + path, passOn);
            answered.add(path);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = PoolProxyChannel.getInstance();
        channel.setCallBackListener(new PoolSDKCallBackListener() {
            @Override
            public void poolSdkCallBack(int code, String msg) {
                events.add("init " + code);
            }
        });
        channel.setLoginListener(new PoolLoginListener() {
            @Override
            public void onLoginSuccess(PoolLoginInfo info) {
                events.add("login " + info.getOpenId() + " " + info.getCustom());
            }

            @Override
            public void onLoginFailed(String msg) {
                events.add("loginFailed");
            }
        });
        channel.setLogoutListener(new PoolLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                events.add("logout");
            }
        });
        channel.setExitDialogListener(new PoolExitDialogListener() {
            @Override
            public void onDialogResult(int code, String msg) {
                events.add("exit " + code + " " + msg);
            }
        });
        channel.setPayListener(new PoolPayListener() {
            @Override
            public void onPayFailed(String custom, String msg) {
                events.add("payFailed " + custom + " " + msg);
            }
        });
    }

    private void record(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        requests.add(URLDecoder.decode(ex.getRequestURI().getPath() + "&" + ex.getRequestURI().getRawQuery()
                + "&" + new String(body, StandardCharsets.UTF_8) + "&", "UTF-8"));
        ex.setStreams(new ByteArrayInputStream(body), null);
    }

    /** The last request starting so ("/api/order&" for that path only), waiting for one. */
    protected String sent(String start) {
        await(() -> count(start) > 0);
        String last = null;
        for (String r : requests) {
            last = r.startsWith(start) ? r : last;
        }
        return last;
    }

    protected long count(String start) {
        return requests.stream().filter(r -> r.startsWith(start)).count();
    }

    /** Makes the server answer that path (recorded) with this JSON for the rest of the test. */
    protected void serverAnswers(String path, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.httpServer().createContext("/" + path, ex -> {
            record(ex);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        answered.add(path);
    }

    @After
    public void restoreServer() {
        for (String path : answered) {
            server.httpServer().removeContext("/" + path);
        }
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The game starts the SDK; the player has allowed the permissions. */
    protected void startSdk() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        channel.onCreate(activity);
    }

    protected void initSdk() {
        startSdk();
        await(() -> events.contains("init 11"));
    }

    /**
     * Inits the SDK and registers a new account through the SDK's registration form, as a first
     * time player does; returns the account (its password is "pw1234").
     */
    protected String loginNewPlayer() {
        initSdk();
        channel.login(activity, CUSTOM);
        String account = register(dialog(RegisterView.class));
        await(() -> events.stream().anyMatch(e -> e.startsWith("login ")));
        return account;
    }

    /** Registers a new account in that form; returns it (its password is "pw1234"). */
    protected static String register(RegisterView register) {
        String account = "pl" + (10000 + ++players);
        type(register, "et_account", account);
        type(register, "et_pwd", "pw1234");
        click(register, "btn_register");
        return account;
    }

    /** loginNewPlayer with no bind-phone or real-name dialog after it. */
    protected String loginQuietly() {
        server.settings.put("bind_phone", 2);
        server.settings.put("identity_login", 2);
        return loginNewPlayer();
    }

    /** A phone number no other test used. */
    protected static String newPhone() {
        return "137" + (10000000 + ++phones);
    }

    /** A well-formed ID card no other test used (ISO 7064 MOD 11-2 check character). */
    protected static String idCard() {
        String s = "44030519880815" + String.format("%03d", ++cards);
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return s + "10X98765432".charAt(sum % 11);
    }

    /** Binds a new phone in the bind dialog that follows login; returns it. */
    protected String bindPhone() {
        BindPhoneView bind = dialog(BindPhoneView.class);
        String phone = newPhone();
        type(bind, "et_account", phone);
        click(bind, "et_pwd", "button");
        shows("获取验证码成功");
        type(bind, "et_pwd", server.smsCode(phone));
        click(bind, "btn_ok");
        shows("绑定手机成功");
        return phone;
    }

    protected List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        return new ArrayList<>(wm.getViews());
    }

    /** The float ball's window, or null. */
    protected FloatBall ball() {
        for (View v : windows()) {
            if (v instanceof FloatBall) {
                return (FloatBall) v;
            }
        }
        return null;
    }

    /** The float ball's menu window, or null. */
    protected View menu() {
        for (View v : windows()) {
            if (v.findViewById(ResourceUtil.getId(activity, "btn_notice")) != null) {
                return v;
            }
        }
        return null;
    }

    /** The player taps the float ball; returns its menu's window. */
    protected View openMenu() {
        FloatBall ball = ball();
        assertNotNull("no ball", ball);
        ball.performClick();
        View menu = menu();
        assertNotNull("no menu", menu);
        return menu;
    }

    /** The player taps the float ball, then the user item of its menu. */
    protected UserInfoView openUserInfo() {
        click(openMenu(), "btn_userinfo");
        return dialog(UserInfoView.class);
    }

    protected void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the game got " + events);
            }
            idle(10);
        }
    }

    /** Lets the main looper and the network run for a while. */
    protected static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The showing SDK dialog of that class, waiting for it to open. */
    @SuppressWarnings("unchecked")
    protected <T extends Dialog> T dialog(Class<T> type) {
        Dialog[] found = new Dialog[1];
        await(() -> (found[0] = showing(type)) != null);
        return (T) found[0];
    }

    protected static Dialog showing(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && type.isInstance(d)) {
                found = d;
            }
        }
        return found;
    }

    protected static <V extends View> V view(Dialog d, String id) {
        V v = d.findViewById(ResourceUtil.getId(d.getContext(), id));
        assertNotNull(id, v);
        return v;
    }

    protected static <V extends View> V view(View parent, String id) {
        V v = parent.findViewById(ResourceUtil.getId(parent.getContext(), id));
        assertNotNull(id, v);
        return v;
    }

    protected static void click(Dialog d, String id) {
        view(d, id).performClick();
    }

    protected static void click(View parent, String id) {
        view(parent, id).performClick();
    }

    /** Clicks a view inside a CustomEditText or other container of the dialog. */
    protected static void click(Dialog d, String container, String id) {
        view(view(d, container), id).performClick();
    }

    /** Types into the CustomEditText with that id. */
    protected static void type(Dialog d, String id, String text) {
        EditText et = view(view(d, id), "et_content");
        et.setText(text);
    }

    protected String toast() {
        idle(50);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for that toast, then forgets it so the next one with the same text counts. */
    protected void shows(String msg) {
        await(() -> msg.equals(toast()));
        ShadowToast.reset();
    }

    /** The messages logged with that tag that start so. */
    protected static List<String> logs(String tag, String start) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                found.add(item.msg);
            }
        }
        return found;
    }
}
