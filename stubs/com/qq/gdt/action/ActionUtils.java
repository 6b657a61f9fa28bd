// Stand-in for the Tencent GDT action SDK: each call is only logged; not the vendor's code.
package com.qq.gdt.action;

/**
 * Each method only logs its arguments, where the real SDK reports the action.
 */
public class ActionUtils {

    public static void onRegister(String method, boolean success) {
        GDTAction.log("onRegister", method, success);
    }

    public static void onLogin(String method, boolean success) {
        GDTAction.log("onLogin", method, success);
    }

    public static void onCheckout(String type, String name, String id, int num, boolean virtual,
                                  String channel, String currency, boolean success) {
        GDTAction.log("onCheckout", type, name, id, num, virtual, channel, currency, success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int amount, boolean success) {
        GDTAction.log("onPurchase", type, name, id, num, channel, currency, amount, success);
    }
}
