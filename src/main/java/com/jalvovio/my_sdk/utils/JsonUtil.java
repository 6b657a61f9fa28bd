package com.jalvovio.my_sdk.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtil {

    /**
     * Never null: a missing key or a non-primitive value gives "".
     */
    public static String getJsonString(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        if (element != null && element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return "";
    }
}
