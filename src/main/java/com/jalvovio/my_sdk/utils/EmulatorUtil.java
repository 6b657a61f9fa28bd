/*
 * Guesses whether the app runs in an emulator: a single match among several build-property
 * substrings is enough to return true.
 */
package com.jalvovio.my_sdk.utils;

import android.content.Context;
import android.os.Build;

public class EmulatorUtil {

    /**
     * Checks the build properties that stock emulators and common PC emulators report.
     */
    public static boolean isEmulator(Context context) {
        // Fingerprint and hardware are compared lower-cased; model, manufacturer and product are
        // matched case-sensitively.
        String fingerprint = Build.FINGERPRINT.toLowerCase();
        String hardware = Build.HARDWARE.toLowerCase();
        return fingerprint.startsWith("generic")
                || fingerprint.contains("vbox")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || hardware.contains("vbox86")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("sdk");
    }
}
