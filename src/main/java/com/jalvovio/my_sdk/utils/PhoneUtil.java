/*
 * Supplies device identifiers. The two IMEI getters return the value cached in SharedPreferences
 * and read the phone slot only when the cache is empty, saving any non-empty result. An empty
 * result is not saved, so the next call tries the phone again. The model, OS version and Android
 * ID are read directly on every call.
 */
package com.jalvovio.my_sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elsavia.tool.DeviceInfo;

public class PhoneUtil {

    /**
     * The value saved in SharedPreferences, else the one read from the phone (then saved). "" when
     * none is available.
     */
    public static String getIMEI1(Context context) {
        String imei = SharedPreferenceHelper.getImei1(context);
        if (TextUtils.isEmpty(imei)) {
            imei = readImei(context, 0);
            if (!TextUtils.isEmpty(imei)) {
                SharedPreferenceHelper.saveImei1(context, imei);
            }
        }
        return imei;
    }

    public static String getIMEI2(Context context) {
        String imei = SharedPreferenceHelper.getImei2(context);
        if (TextUtils.isEmpty(imei)) {
            // Slot 1 is the second SIM slot; getIMEI1 uses slot 0.
            imei = readImei(context, 1);
            if (!TextUtils.isEmpty(imei)) {
                SharedPreferenceHelper.saveImei2(context, imei);
            }
        }
        return imei;
    }

    /**
     * Needs READ_PHONE_STATE; newer systems refuse it to ordinary apps, which gives "".
     */
    private static String readImei(Context context, int slot) {
        try {
            // getImei exists from Android O onward, so older versions and a missing
            // READ_PHONE_STATE grant both give "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getImei(slot);
                if (imei != null) {
                    return imei;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException, is logged and ends in "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
