/*
 * Shows a title, content and an OK button from the my_tips_dialog layout, all set up in the
 * constructor; the layout must hold tips_title, tips_content and tips_ok.
 */
package com.jalvovio.my_sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvovio.my_sdk.utils.ResourceUtil;

/**
 * Title, content and an OK button that closes it.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context, boolean cancelable, String title, String content) {
        super(context, ResourceUtil.getStyleId(context, "MyDialog"));
        setContentView(ResourceUtil.getLayoutId(context, "my_tips_dialog"));
        TextView tvTitle = findViewById(ResourceUtil.getId(context, "tips_title"));
        tvTitle.setText(title);
        TextView tvContent = findViewById(ResourceUtil.getId(context, "tips_content"));
        tvContent.setText(content);
        Button btnOk = findViewById(ResourceUtil.getId(context, "tips_ok"));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes the dialog even when cancelable is false.
                dismiss();
            }
        });
        // cancelable controls only whether the back key closes it.
        setCancelable(cancelable);
    }
}
