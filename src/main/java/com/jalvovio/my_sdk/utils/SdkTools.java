/*
 * Static helpers with no state of their own. The signing, config and formatting helpers work only
 * on their arguments. The unread-message checks combine login data from UserModel with read ids
 * kept by SharedPreferenceHelper, and the device-id pair stores through the context held by MySdk,
 * which must be set up before those two are called.
 */
package com.jalvovio.my_sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.model.UserModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SdkTools {

    /**
     * md5 (lower-case hex) of "k1=v1&k2=v2..." over the fields sorted by key, without "sign", with
     * the key appended. The map is only read, because it is the map that gets sent.
     */
    public static String getHttpSign(Map<String, String> fields, String key) {
        // Sorted by String natural order, so upper-case keys come before lower-case ones; for
        // example, {b=2, a=1, sign=x} with key K hashes "a=1&b=2K".
        List<String> keys = new ArrayList<>(fields.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if ("sign".equals(k)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            // A null value is appended as the text null.
            sb.append(k).append("=").append(fields.get(k));
        }
        // The key follows the last pair directly, with no separator.
        sb.append(key);
        return md5(sb.toString());
    }

    private static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes to two hex digits, so the 16-byte digest
                // gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the signature is "".
            return "";
        }
    }

    /**
     * Reads assets/fileName as UTF-8 properties. A missing file gives an empty map, never null.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> map = new HashMap<>();
        try {
            InputStream in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            try {
                // Reading through a UTF-8 reader keeps non-Latin values intact; Properties.load on
                // a raw stream would use ISO-8859-1.
                properties.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
            // Reached only after a successful load, so a read error leaves the map empty.
            for (String name : properties.stringPropertyNames()) {
                map.put(name, properties.getProperty(name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void showWarningDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Channel id from the manifest meta-data MY_GD; 0 when absent or not a number.
     */
    public static int getCid(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The value may arrive as a number or a string; toString and trim cover both, and
                // a non-numeric one throws and ends in 0.
                Object gd = info.metaData.get("MY_GD");
                if (gd != null) {
                    return Integer.parseInt(gd.toString().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * false for null and for a finishing or destroyed Activity.
     */
    public static boolean isContextExisted(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Any non-Activity context, such as the application, counts as existing.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * device_id issued by the init reply, kept across runs.
     */
    public static String getMyDeviceId() {
        return SharedPreferenceHelper.getSp(MySdk.getInstance().getContext()).getString("device_id", "");
    }

    public static void setMyDeviceId(String deviceId) {
        // commit writes synchronously, so the id is stored before the method returns.
        SharedPreferenceHelper.getSp(MySdk.getInstance().getContext()).edit().putString("device_id", deviceId).commit();
    }

    /**
     * An announcement id from the login data (nd) that is not in the read-id set is unread.
     */
    public static boolean getHasUnreadGG(Context context) {
        // Login data from UserModel; null means there is no announcement list, hence nothing
        // unread.
        List<Integer> nd = UserModel.getInstance().getNd();
        if (nd == null) {
            return false;
        }
        Set<String> readIds = SharedPreferenceHelper.getReadedAnnouncementsId(context);
        for (Integer id : nd) {
            // Ids are stored as strings, so each is converted before lookup; for example, nd [3,
            // 5] with read {"3"} returns true.
            if (!readIds.contains("" + id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * pn 1: there are unread personal messages (set to 2 once all are read).
     */
    public static boolean getHasUnReadPersonalMsg() {
        return UserModel.getInstance().getPn() == 1;
    }

    public static boolean getHasUnReadMsg(Context context) {
        return getHasUnreadGG(context) || getHasUnReadPersonalMsg();
    }

    public static void copyStr(Context context, String str) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", str));
        ToastUtil.showToast(context, "复制成功");
    }

    public static void jumpToQQ(Context context, String qq) {
        startView(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    public static void jumpQQGroup(Context context, String key) {
        startView(context, "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key);
    }

    private static void startView(Context context, String url) {
        try {
            // When no app can open the URI, the ActivityNotFoundException becomes a toast instead
            // of a crash.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "请先安装QQ");
        }
    }

    public static void configWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes link clicks load inside this WebView rather than in an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Two decimals, e.g. 6.0 gives "6.00".
     */
    public static String get2Float(float value) {
        // Locale.US keeps the dot as decimal separator whatever the device locale.
        return String.format(Locale.US, "%.2f", value);
    }

    public static boolean isOnlyLetterOrNumber(String str) {
        // Only ASCII letters and digits, and at least one of them, so "" returns false.
        return str.matches("[a-zA-Z0-9]+");
    }

    public static int dipToPixels(Context context, int dip) {
        // Adding 0.5 rounds to nearest for positive values; for example, 10 dip at density 2.75 is
        // 27.5 + 0.5 = 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
