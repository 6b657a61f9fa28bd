/*
 * Non-cancelable dialog built entirely in the constructor: it inflates my_loading_dialog and sets
 * the message, so that layout must contain loading_message, and only code can close it with
 * dismiss().
 */
package com.jalvovio.my_sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jalvovio.my_sdk.utils.ResourceUtil;

/**
 * Modal spinner with a message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context, ResourceUtil.getStyleId(context, "MyDialog"));
        setContentView(ResourceUtil.getLayoutId(context, "my_loading_dialog"));
        TextView tvMessage = findViewById(ResourceUtil.getId(context, "loading_message"));
        tvMessage.setText(message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
