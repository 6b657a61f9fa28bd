package com.jalvovio.my_sdk.fun.pay;

import android.app.Dialog;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvovio.my_sdk.utils.JsonUtil;
import com.jalvovio.my_sdk.utils.MyLog;

public class PayJsPlugin {

    private final Dialog mDialog;

    public PayJsPlugin(Dialog dialog) {
        this.mDialog = dialog;
    }

    /**
     * Page script calls this with a JSON string. Only action "back_to_game" is acted on, and it
     * closes the dialog. Any other action is ignored.
     */
    @JavascriptInterface
    public void MiaoMultually(String json) {
        Gson gson = new Gson();
        JsonObject object = gson.fromJson(json, JsonObject.class);
        String js_methodName = JsonUtil.getJsonString(object, "action");
        if (js_methodName.equals("back_to_game")) {
            MyLog.d("js call : back to game");
            mDialog.dismiss();
        }
    }
}
