/*
 * Keeps a static debug flag that setDebug turns on or off for the whole process.
 */
package com.jalvovio.my_sdk.log;

/**
 * Debug logger switch.
 */
public class L {

    private static boolean isDebug;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }
}
