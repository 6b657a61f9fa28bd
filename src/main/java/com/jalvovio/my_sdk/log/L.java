package com.jalvovio.my_sdk.log;

/**
 * Debug logger switch.
 */
public class L {

    private static boolean isInit;

    public static void setInit(boolean init) {
        isInit = init;
    }
}
