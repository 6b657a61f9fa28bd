// Stand-in for the open id provider DeviceInfo reads; not the vendor's code.
package com.elsavia.openid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenIdProvider {

    /**
     * A random id made once and kept in SharedPreferences.
     */
    public static synchronized String getOpenId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("stub_openid", Context.MODE_PRIVATE);
        String id = prefs.getString("open_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("open_id", id).apply();
        }
        return id;
    }
}
