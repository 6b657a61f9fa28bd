/*
 * Shows on-screen messages as plain long toasts, a top-aligned short toast, or top-centred toasts
 * built from the layout "my_login_toast", whose view "tv_message" holds the text. Layout and view
 * IDs are looked up by name through ResourceUtil, so both names have to exist in the app's
 * resources.
 */
package com.jalvovio.my_sdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvovio.my_sdk.MySdk;

/**
 * Toast工具
 */

public class ToastUtil {
    private static final String TAG = "ToastUtil";

    /**
     * 通过context获取Application的Context来显示Toast
     *
     * @param context context
     * @param msg     文字
     */
    public static void showToast(Context context, String msg) {
        // Skips the toast when SdkTools.isContextExisted rejects the context, then passes the
        // application context instead of the caller's.
        if (SdkTools.isContextExisted(context)) {
            CustomToast.showToast(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }
    }

    public static void showDebugToast(Context context, String msg) {
        // Shown only in debug mode, and with the caller's own context, unlike showToast.
        if (MySdk.getInstance().isDebug()) {
            CustomToast.showToast(context, msg, Toast.LENGTH_LONG);
        }
    }

    public static void showTopToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Pinned to the top with a 20-pixel vertical offset.
        toast.setGravity(Gravity.TOP, 0, 20);
        toast.show();
    }

    /**
     * 显示登陆后的悬浮提示框
     */
    public static void showLoginToast(Context context, String userName) {
        Toast toast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "my_login_toast"), null);
        TextView tv_message = layout.findViewById(ResourceUtil.getId(context, "tv_message"));
        // The user name gets a fixed greeting suffix; otherToast uses the same layout with the
        // message as given.
        tv_message.setText(userName + "，欢迎进入游戏！");
        toast.setView(layout);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void otherToast(Context context, String msg) {
        Toast toast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "my_login_toast"), null);
        TextView tv_message = layout.findViewById(ResourceUtil.getId(context, "tv_message"));
        tv_message.setText(msg);
        toast.setView(layout);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
