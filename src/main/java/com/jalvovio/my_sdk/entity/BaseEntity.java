/*
 * Base for request holders whose subclasses write their fields into one per-instance map of
 * strings.
 */
package com.jalvovio.my_sdk.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseEntity {
    protected Map<String, String> map = new HashMap<String, String>();

    protected abstract void initMap();

    public Map<String, String> getRequestFieldMap() {
        initMap();
        // Returns the live map, not a copy, so changes made by the caller stay in it for later
        // calls.
        return map;
    }

    public String encode(String str) {
        // Null and "" both become "", so this never yields null.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public String encode(int value) {
        return value + "";
    }
    public String encode(long value) {
        return value + "";
    }

}
