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
import com.jalvovio.my_sdk.fun.check_pay_status.CheckPayStatusModel;
import com.jalvovio.my_sdk.fun.register.view.RegisterView;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.stub.SdkServerStub;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.sybevio.app.sdk.PoolProxyChannel;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    /** What the game received, in order: "init 11", "login 10001 game-custom", "logout", "payFailed ...". */
    protected final List<String> events = new ArrayList<>();
    private static final Map<String, Object> DEFAULTS = new HashMap<>();
    private final List<String> answered = new ArrayList<>();
    private static int players;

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
        channel.setPayListener(new PoolPayListener() {
            @Override
            public void onPayFailed(String custom, String msg) {
                events.add("payFailed " + custom + " " + msg);
            }
        });
    }

    /** Makes the server answer that path with this JSON for the rest of the test. */
    protected void serverAnswers(String path, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.httpServer().createContext("/" + path, ex -> {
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
        RegisterView register = dialog(RegisterView.class);
        String account = "pl" + (10000 + ++players);
        type(register, "et_account", account);
        type(register, "et_pwd", "pw1234");
        click(register, "btn_register");
        await(() -> events.stream().anyMatch(e -> e.startsWith("login ")));
        return account;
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
}
