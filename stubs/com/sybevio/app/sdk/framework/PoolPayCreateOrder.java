// Stand-in for the channel framework that hosts PoolProxyChannel; not the vendor's code.
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Makes the framework's order for a payment and answers on the main thread.
 */
public class PoolPayCreateOrder {
    private static int counter;
    private final PoolPayInfo payInfo;
    private final String sdkUserId;

    public PoolPayCreateOrder(PoolPayInfo payInfo, String sdkUserId, String url) {
        this.payInfo = payInfo;
        this.sdkUserId = sdkUserId;
    }

    public void createOrder(Activity activity, final PoolPayOrderListener listener) {
        final String error;
        if (sdkUserId == null) {
            error = "未登录";
        } else if (!isPositiveWhole(payInfo.getAmount())) {
            error = "金额错误";
        } else {
            error = null;
        }
        final String queryId = "Q" + System.currentTimeMillis() + nextCount();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onCreateOrderFailed(error);
                } else {
                    listener.onCreateOrderSuccess(new PoolPayOrderInfo(queryId, payInfo.getRoleID()));
                }
            }
        });
    }

    private static synchronized int nextCount() {
        return ++counter;
    }

    private static boolean isPositiveWhole(String amount) {
        try {
            return Integer.parseInt(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
