// Stand-in for the ByteDance AppLog SDK: each call is only logged; not the vendor's code.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        AppLog.log("onEventRegister", method, success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.log("onEventPurchase", type, name, id, num, channel, currency, success, amount);
    }
}
