package com.jalvovio.my_sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK dialogs: no title, not cancelable by default; onCreate lets subOnCreate set the
 * content, then sizes the window.
 */
public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    // The context as given (an Activity), not getContext().
    protected Context mContext;
    // 0 form, 1 taller form, 3 info panel
    private int mType;
    private boolean mFullScreen;
    private LoadingDialog loadingDialog;
    private final List<CountDownTimer> timers = new ArrayList<>();

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int type) {
        super(context, ResourceUtil.getStyleId(context, "MyDialog"));
        mType = type;
        init(context);
    }

    public BaseDialog(Context context, boolean fullScreen) {
        super(context, ResourceUtil.getStyleId(context, "MyDialog"));
        mFullScreen = fullScreen;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Subclasses opt in to cancelling after this, in their constructors or subOnCreate.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subOnCreate();
        // After setContentView: installing the decor of a floating window resets its size.
        if (mFullScreen) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int widthDp = mType == 3 ? 340 : mType == 1 ? 320 : 300;
            // Never wider than 90% of the screen
            int width = Math.min((int) (widthDp * metrics.density), metrics.widthPixels * 9 / 10);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract void subOnCreate();

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, "加载中...");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** A countdown that ends with the dialog. */
    protected void cancelOnDismiss(CountDownTimer timer) {
        timers.add(timer);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideLoading();
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
    }
}
