// Stand-in for the Tencent GDT action SDK: each call is only logged; not the vendor's code.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class GDTAction {

    static void log(String name, Object... args) {
        Log.d("GDTAction", name + Arrays.toString(args));
    }

    public static void init(Context context, String uaSetId, String secretKey, String channel) {
        log("init", uaSetId, secretKey, channel);
    }

    public static void logAction(String action) {
        log("logAction", action);
    }
}
