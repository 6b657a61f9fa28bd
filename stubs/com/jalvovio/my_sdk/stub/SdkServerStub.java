// Stand-in for the SDK's server (api/* at HOST_URL, record.php at HOST_UP_LOG) for local runs and
// tests; not the vendor's server.
package com.jalvovio.my_sdk.stub;

import com.google.gson.Gson;
import com.jalvovio.my_sdk.utils.IdCardValidate;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small HTTP server on 127.0.0.1 answering every path the SDK requests. Accounts, SMS codes and
 * orders live in memory while it runs. Every order stays unpaid (status 1); only a test may answer
 * paid, by adding its own context for "/api/order/status" to {@link #httpServer()}.
 */
public class SdkServerStub {

    private static SdkServerStub running;

    /** Values api/init, api/cfg and api/akdo answer; tests may change them between runs. */
    public final Map<String, Object> settings = new ConcurrentHashMap<String, Object>();

    private final HttpServer server;
    private final String url;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final List<User> users = new ArrayList<User>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final Map<String, Integer> orders = new HashMap<String, Integer>();
    private int nextUserId = 10001;
    private int counter;

    private static class User {
        int id;
        String username;
        String password;
        String phone = "";
        String identity = "";
        // personal messages this user has opened
        final Set<Integer> readMsgs = new HashSet<Integer>();
    }

    /**
     * Starts the server once (per class loader) and points "my_sdk.host_url" and "my_sdk.log_url"
     * at it. HttpConstants reads them when it is first loaded, so call this before any request.
     */
    public static synchronized SdkServerStub start() {
        if (running == null) {
            running = new SdkServerStub();
            System.setProperty("my_sdk.host_url", running.url);
            System.setProperty("my_sdk.log_url", running.url);
        }
        return running;
    }

    private SdkServerStub() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        settings.put("upgrade", 0);
        settings.put("upgrade_url", url + "download/game.apk");
        settings.put("sdk_hide", 0);
        settings.put("bind_phone", 0);
        settings.put("identity_login", 0);
        settings.put("identity_pay", 0);
        settings.put("company_info", 0); // an int in SettingBean
        settings.put("qf", 0);
        settings.put("h5_game_url", "");
        settings.put("it", 2);
        settings.put("wb", "请先完成实名认证");
        settings.put("kf_qq", Arrays.asList("800001", "800002"));
        settings.put("player_qq_group", Collections.singletonList(m("id", "600001", "key", "qqgroupkey")));
        settings.put("wx_public_account", "mysdk_wx");
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        };
        // One context answers every path; a test may add its own for one path, which takes
        // precedence, and remove it again.
        server.createContext("/", handler);
        server.start();
    }

    public String url() {
        return url;
    }

    public HttpServer httpServer() {
        return server;
    }

    /** The last code sent to that phone (the player's SMS inbox); null if none. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        parse(body.toString("UTF-8"), p);
        if (path.equals("download/game.apk")) {
            // Sends 4096 zero bytes labelled as an Android package, so a download finishes but,
            // unlike the game package a real upgrade link serves, nothing installable arrives.
            send(ex, "application/vnd.android.package-archive", new byte[4096]);
        } else if (path.equals("pay/page")) {
            // This fixed page only names the order; unlike a real payment page it takes no
            // payment, so nothing reached from it ever changes an order.
            send(ex, "text/html; charset=utf-8", ("<html><body>订单 " + p.get("order_id")
                    + " 待支付</body></html>").getBytes("UTF-8"));
        } else if (path.equals("record.php")) {
            // Log uploads are read and then dropped with a fixed "ok"; unlike the real record.php,
            // nothing is stored, so a test cannot look back at what was logged.
            send(ex, "text/plain", "ok".getBytes("UTF-8"));
        } else {
            String json;
            synchronized (this) {
                json = api(path, p);
            }
            send(ex, "application/json; charset=utf-8", json.getBytes("UTF-8"));
        }
    }

    private String api(String path, Map<String, String> p) {
        String token = p.get("token");
        User me = sessions.get(token);
        if (path.equals("api/init")) {
            String device = p.get("device_id");
            return ok(m("device_id", device == null || device.isEmpty() ? "D" + next() : device,
                    "token", "T" + System.currentTimeMillis() + next(),
                    "upgrade", settings.get("upgrade"), "upgrade_url", settings.get("upgrade_url")));
        } else if (path.equals("api/cfg")) {
            return ok(m("sdk_hide", settings.get("sdk_hide"), "identity_login", settings.get("identity_login"),
                    "identity_pay", settings.get("identity_pay"), "bind_phone", settings.get("bind_phone"),
                    "company_info", settings.get("company_info"), "qf", settings.get("qf"),
                    "h5_game_url", settings.get("h5_game_url"),
                    "customer_service", m("kf_qq", settings.get("kf_qq"),
                            "player_qq_group", settings.get("player_qq_group"),
                            "wx_public_account", settings.get("wx_public_account"))));
        } else if (path.equals("api/register")) {
            String type = p.get("type");
            User u = new User();
            if ("3".equals(type)) {
                if (byName(p.get("username")) != null) {
                    return error("账号已存在");
                }
                u.username = p.get("username");
                u.password = p.get("password");
            } else {
                if ("2".equals(type)) {
                    if (!codeOk(p.get("phone"), p.get("code"))) {
                        return error("验证码错误");
                    }
                    u.phone = p.get("phone");
                }
                do {
                    u.username = "u" + (100000 + random.nextInt(900000));
                } while (byName(u.username) != null);
                StringBuilder pwd = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    pwd.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
                }
                u.password = pwd.toString();
            }
            u.id = nextUserId++;
            users.add(u);
            sessions.put(token, u);
            return ok(user(u));
        } else if (path.equals("api/login")) {
            User u = byName(p.get("username"));
            if (u == null || !u.password.equals(p.get("password"))) {
                return error("账号或密码错误");
            }
            sessions.put(token, u);
            return ok(user(u));
        } else if (path.equals("api/smscode")) {
            String phone = p.get("phone");
            if ("4".equals(p.get("type")) && (phone == null || phone.isEmpty()) && me != null) {
                phone = me.phone;
            }
            if (phone == null || phone.isEmpty()) {
                return error("手机号不能为空");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(phone, code);
            // No SMS is sent, unlike the real service: the code only goes to standard output and
            // into codes, where a test reads it back through smsCode.
            System.out.println("SMS to " + phone + ": " + code);
            return ok();
        } else if (path.equals("api/bindphone")) {
            User u = byName(p.get("username"));
            if (u == null) {
                return error("账号不存在");
            }
            if (!codeOk(p.get("phone"), p.get("code"))) {
                return error("验证码错误");
            }
            u.phone = p.get("phone");
            return ok();
        } else if (path.equals("api/replacephone")) {
            User u = byName(p.get("username"));
            if (u == null) {
                return error("账号不存在");
            }
            if (!codeOk(u.phone, p.get("old_code")) || !codeOk(p.get("new_phone"), p.get("new_code"))) {
                return error("验证码错误");
            }
            u.phone = p.get("new_phone");
            return ok();
        } else if (path.equals("api/recoveruser")) {
            if (!codeOk(p.get("phone"), p.get("code"))) {
                return error("验证码错误");
            }
            List<Object> names = new ArrayList<Object>();
            for (User u : users) {
                if (u.phone.equals(p.get("phone"))) {
                    names.add(u.username);
                }
            }
            return names.isEmpty() ? error("该手机号未绑定账号") : ok(names.toArray());
        } else if (path.equals("api/recoverpassword")) {
            User u = byName(p.get("username"));
            if (u == null || u.phone.isEmpty() || !u.phone.equals(p.get("phone"))) {
                return error("账号不存在或手机号不匹配");
            }
            u.password = p.get("new_password");
            return ok();
        } else if (path.equals("api/changepassword")) {
            if (me == null) {
                return error("请先登录");
            }
            if (!me.password.equals(p.get("old_password"))) {
                return error("原密码错误");
            }
            me.password = p.get("new_password");
            return ok();
        } else if (path.equals("api/identify")) {
            User u = null;
            for (User each : users) {
                if (String.valueOf(each.id).equals(p.get("user_id"))) {
                    u = each;
                }
            }
            String card = p.get("id_card");
            if (u == null) {
                return error("账号不存在");
            }
            if (p.get("name") == null || p.get("name").isEmpty() || !IdCardValidate.validate(card)) {
                return error("姓名或身份证号错误");
            }
            for (User each : users) {
                if (each != u && card.equalsIgnoreCase(each.identity)) {
                    return error("该身份证已被使用");
                }
            }
            u.identity = card;
            return ok(m("name", "实名礼包", "code", "SM" + u.id, "content", "金币x100"));
        } else if (path.equals("api/logout")) {
            sessions.remove(token);
            return ok();
        } else if (path.equals("api/payways")) {
            return ok(m("pay_ways", Arrays.asList(1, 2)));
        } else if (path.equals("api/order")) {
            String orderId = "O" + System.currentTimeMillis() + next();
            String pay;
            if ("1".equals(p.get("pay_way"))) {
                pay = url + "pay/page?order_id=" + orderId;
            } else if ("2".equals(p.get("pay_way"))) {
                pay = "<form action=\"" + url + "pay/page\" method=\"post\"><input type=\"hidden\" name=\"order_id\""
                        + " value=\"" + orderId + "\"/></form><script>document.forms[0].submit();</script>";
            } else {
                return error("不支持的支付方式");
            }
            orders.put(orderId, toInt(p.get("money")));
            return ok(m("order_id", orderId, "url", pay));
        } else if (path.equals("api/akdo")) {
            return ok(m("it", settings.get("it"), "wb", settings.get("wb")));
        } else if (path.equals("api/order/status")) {
            Integer money = orders.get(p.get("order_id"));
            return ok(m("status", 1, "first_pay", 0, "money", money == null ? 0 : money));
        } else if (path.equals("api/announcements")) {
            return !"1".equals(p.get("page")) ? ok() : ok(
                    m("id", 1, "title", "开服公告", "release_time", "2024-01-01 10:00", "readed", 0),
                    m("id", 2, "title", "维护公告", "release_time", "2024-01-02 10:00", "readed", 0));
        } else if (path.equals("api/mymsgs")) {
            return !"1".equals(p.get("page")) ? ok() : ok(
                    m("id", 101, "title", "欢迎来到游戏", "release_time", "2024-01-01 10:00", "readed", read(me, 101)),
                    m("id", 102, "title", "充值返利", "release_time", "2024-01-03 10:00", "readed", read(me, 102)));
        } else if (path.equals("api/announcement/detail") || path.equals("api/mymsg/detail")) {
            if (me != null && path.equals("api/mymsg/detail")) {
                me.readMsgs.add(toInt(p.get("id")));
            }
            return ok(m("content", "消息 " + p.get("id") + " 的内容"));
        } else if (path.equals("api/giftcode")) {
            return ok(m("name", "新手礼包", "code", "NEW2024", "content", "金币x50"),
                    m("name", "VIP礼包", "code", "", "content", "达到VIP1后领取"));
        } else if (path.startsWith("api/role/") || path.equals("api/tn/extend")) {
            return ok();
        }
        return error("未知接口");
    }

    private Map<String, Object> user(User u) {
        return m("user_id", u.id, "username", u.username, "password", u.password,
                "bind", u.phone.isEmpty() ? 0 : 1, "identity", u.identity, "vip", 0,
                "nd", Arrays.asList(1, 2), "pn", read(u, 101) + read(u, 102) == 2 ? 2 : 1);
    }

    private static int read(User u, int msgId) {
        return u != null && u.readMsgs.contains(msgId) ? 1 : 0;
    }

    private User byName(String username) {
        for (User u : users) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    private boolean codeOk(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(phone));
    }

    private int next() {
        return ++counter;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private String ok(Object... data) {
        return reply(0, "success", data);
    }

    private String error(String message) {
        return reply(1001, message);
    }

    private String reply(int code, String message, Object... data) {
        return gson.toJson(m("error_code", code, "message", message, "data", Arrays.asList(data)));
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
