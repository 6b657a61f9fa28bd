/*
 * Static helpers that read device identifiers and environment facts: telephony device id, Android
 * ID, UTDID, an open ID kept in preferences, the Wi‑Fi MAC address, CPU ABI, total memory, the
 * active network, the WebView user agent and a local IPv4 address. deviceId, androidId and
 * macAddress are cached in static fields once a non-empty value is read, and later calls return
 * the cache without querying again. Most failures are caught, so callers get an empty string, null
 * or 0 rather than an exception. updateActiveNetwork is the only writer of the public networkInfo
 * field, so readers see whatever its last call stored.
 */
package com.elsavia.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elsavia.openid.OpenIdProvider;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfo {


    /**
     * Filled by getMacAddress only when a matching interface yields a non-empty address, and null
     * until then.
     */
    private static String macAddress;
    private static String deviceId;
    /**
     * Keeps its previous value when updateActiveNetwork cannot obtain a ConnectivityManager.
     */
    public static NetworkInfo networkInfo;
    private static String androidId;

    public static String getDeviceId2(final Context context) {
        // An empty or null cache triggers a fresh query, so an id that keeps coming back empty is
        // queried again on every call.
        if (TextUtils.isEmpty(deviceId)) {
            // Any exception, such as a SecurityException when the phone-state permission is
            // missing, is swallowed and the cached value, possibly null, is returned.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
            } catch (Exception e) {
            }
        }
        return deviceId;
    }

    public static String getAndroidId(Context context) {
        // Same caching rule as getDeviceId2: only a non-empty Android ID stops later lookups.
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
        }
        return androidId;
    }

    // 获取UTDID
    public static synchronized String getUtdid(Context cx) {
        // Starts as "" so any Throwable from the library, including a class missing at runtime,
        // yields an empty string.
        String utdid = "";
        try {
            utdid = UTDevice.getUtdid(cx);

        } catch (Throwable ex) {

        }
        return utdid;
    }

    //获取openid
    public static synchronized String getOpenId(final Context context) {
        try {
            String openId = null;
            // The preferences copy wins; OpenIdProvider is asked only when that copy is absent or
            // empty.
            final SharedPreferences prefs = PreferenceStore.getPreferences(context);
            if (prefs != null) {
                openId = prefs.getString("c0305229de32", "");
            }
            if (TextUtils.isEmpty(openId)) {
                openId = OpenIdProvider.getOpenId(context);
                // Only a non-empty id is stored, so a failed provider lookup is retried on the
                // next call; apply() writes asynchronously.
                if (!TextUtils.isEmpty(openId)) {
                    if (prefs != null) {
                        prefs.edit().putString("c0305229de32", openId).apply();
                    }
                }
            }
            // openId stays null only when there are no preferences and the provider returned null.
            if (openId != null) {
                return openId;
            } else {
                return "";
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 获取Mac地址
     */
    public static String getMacAddress() {
        // Once a MAC has been found, later calls skip interface enumeration entirely.
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }

        String WLAN0 = "wlan0";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // No interface list means no MAC, reported as "" and not cached.
            if (interfaces == null) {
                return "";
            }
            String wifiInterfaceName = WLAN0;
            // The Wi‑Fi interface name comes from the wifi.interface system property, read through
            // reflection on SystemProperties.get(key, default) with "wlan0" as the default; if
            // reflection throws, the catch below returns the still-null cache.
            Class<?> classType = Class.forName("android.os.SystemProperties");
            if (classType != null) {
                Method getMethod = classType.getMethod("get", new Class[]{String.class, String.class});
                wifiInterfaceName = (String) getMethod.invoke(null, new Object[]{"wifi.interface", WLAN0});
            }

            byte[] hardwareAddr;

            while (interfaces.hasMoreElements()) {
                String interfaceName;
                NetworkInterface iface = interfaces.nextElement();
                hardwareAddr = iface.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped.
                if (hardwareAddr == null || hardwareAddr.length == 0) {
                    continue;
                }
                interfaceName = iface.getName();
                // Only the interface whose name matches the Wi‑Fi name, ignoring case, is
                // formatted.
                if (wifiInterfaceName.equalsIgnoreCase(interfaceName)) {
                    StringBuilder buf = new StringBuilder();
                    for (byte aHardwareAddr : hardwareAddr) {
                        // Each byte becomes two uppercase hex digits plus a colon, so six bytes
                        // give "0A:1B:2C:3D:4E:5F:" before the trailing colon is removed.
                        buf.append(String.format("%02X:", aHardwareAddr));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }

                    String mac = buf.toString();
                    if (!TextUtils.isEmpty(mac)) {
                        macAddress = mac;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returns null when no interface matched or an exception occurred before a match.
        return macAddress;
    }

    public static String getCpuAbi() {
        String abi = "";
        // The getprop query runs only below API 14 or above API 16; on 14 to 16 the method goes
        // straight to the os.arch fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            BufferedReader reader = null;
            Process exec = null;
            try {
                exec = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
                reader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                String line = reader.readLine();
                // Only the first output line is read; "x86" is tested before "armeabi-v7a", and
                // anything else, such as "arm64-v8a", leaves abi empty for the fallback.
                if (line != null && line.contains("x86")) {
                    abi = "x86";
                } else {
                    if (line != null && line.contains("armeabi-v7a")) {
                        abi = "armv7";
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // The reader is closed and the child process destroyed whether or not reading
                // succeeded.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (exec != null) {
                    exec.destroy();
                }
            }
        }
        // The fallback lowercases os.arch and maps values containing "i686" to "x86"; other values
        // such as "aarch64" are returned as they are, and a Throwable here leaves "".
        if (TextUtils.isEmpty(abi)) {
            try {
                abi = System.getProperty("os.arch").toLowerCase();
                if (abi != null && abi.contains("i686")) {
                    abi = "x86";
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return abi;
    }

    public static long getTotalMemory() {
        long totalMemory = 0;
        final String filePath = "/proc/meminfo";
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(filePath);
            bufferedReader = new BufferedReader(fileReader);
            // The first meminfo line, e.g. "MemTotal:   3897312 kB", splits on whitespace into
            // ["MemTotal:", "3897312", "kB"], so index 1 gives 3897312, in the kilobytes the file
            // reports.
            String line = bufferedReader.readLine();
            if (line != null) {
                String[] totalMemoryItem = line.split("\\s+");
                if (totalMemoryItem != null && totalMemoryItem.length > 1
                        && totalMemoryItem[1] != null) {
                    totalMemory = Long.parseLong(totalMemoryItem[1].trim());
                }
            }
        } catch (Exception e) {
            // Any read or parse failure returns 0.
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return totalMemory;
    }

    public static void updateActiveNetwork(final Context context) {
        ConnectivityManager cmgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cmgr != null) {
            // The active network is preferred; if there is none, the first connected entry from
            // getAllNetworkInfo is used, otherwise the field becomes null.
            networkInfo = cmgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                final NetworkInfo[] infos = cmgr.getAllNetworkInfo();
                if (infos != null) {
                    for (final NetworkInfo info : infos) {
                        if (info != null && info.isConnected()) {
                            networkInfo = info;
                            break;
                        }
                    }
                }
            }
        }
    }

    public static String getUserAgent(Context context) {
        String ua = "";
        final Context appContext = context.getApplicationContext();
        try {
            // From API 17 the default agent is read without a WebView; older versions build a
            // temporary WebView on the application context, read its agent string and destroy it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ua = WebSettings.getDefaultUserAgent(appContext);
            } else {
                WebView webView = new WebView(appContext);
                webView.getSettings().setSavePassword(false);
                ua = webView.getSettings().getUserAgentString();
                webView.destroy();
            }
        } catch (Exception e) {
            // Any exception reports an empty user agent.
            ua = "";
        }
        return ua;
    }

    /**
     * 需要权限 android.permission.INTERNET,android.permission.ACCESS_WIFI_STATE,
     * android.permission.ACCESS_NETWORK_STATE
     */
    public static String getIpAddress2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only a connected network produces an address.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // On mobile data every interface is scanned in enumeration order, and the
                    // first non-loopback IPv4 address is returned.
                    for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = (NetworkInterface) en.nextElement();
                        for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                int ipAddress = wifi.getConnectionInfo().getIpAddress();
                return (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "."
                        + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff);
            }
        }
        // Other network types, no connection, a SocketException or no IPv4 address all give "".
        return "";
    }
}
