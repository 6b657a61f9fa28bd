/*
 * Resolves resource ids at run time by name. Each public getter passes its resource type to
 * getIdentifier, which searches the calling app's own package, so the names must match resources
 * packaged with that app.
 */
package com.jalvovio.my_sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package. An unknown name gives 0.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
