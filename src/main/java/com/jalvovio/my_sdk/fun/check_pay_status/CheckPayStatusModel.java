/*
 * Polls the server for an order's payment status and reports the outcome once through
 * MySdk.onPayOrderStatusCallback. checkPayResult starts a two-minute CountDownTimer for each
 * order. The timer's later ticks and its finish each send a signed status request built by
 * getOrderStatusEntity. checkingCount is shared by every timer of the singleton and counts timers
 * still running: it rises when one starts and falls once, either when a result is reported early
 * or when the timer finishes.
 */
package com.jalvovio.my_sdk.fun.check_pay_status;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.OrderStatusBean;
import com.jalvovio.my_sdk.entity.OrderStatusEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.MyLog;
import com.jalvovio.my_sdk.utils.SdkTools;

public class CheckPayStatusModel {

    /**
     * Number of timers still polling; checkPayResult refuses a new one once this exceeds 10, so at
     * most 11 run together (a call made at 10 passes and raises it to 11).
     */
    private int checkingCount = 0;

    private static CheckPayStatusModel instance;

    private CheckPayStatusModel() {

    }

    /**
     * Lazily creates the one shared instance, so every caller works against the same
     * checkingCount.
     */
    public static CheckPayStatusModel getInstance() {
        if (instance == null) {
            instance = new CheckPayStatusModel();
        }
        return instance;
    }

    private OrderStatusEntity getOrderStatusEntity(String order_id) {
        OrderStatusEntity orderStatusEntity = new OrderStatusEntity();
        orderStatusEntity.setToken(SdkModel.getInstance().getToken());
        orderStatusEntity.setPid(MySdk.getInstance().getPid());
        orderStatusEntity.setUser_id(UserModel.getInstance().getUserId());
        orderStatusEntity.setOrder_id(order_id);
        // Seconds since the epoch, truncated to int.
        orderStatusEntity.setTime((int) (System.currentTimeMillis() / 1000));
        // The sign is computed after every other field is set, so a field changed after this line
        // would leave the sign stale.
        String sign = SdkTools.getHttpSign(orderStatusEntity.getRequestFieldMap(), MySdk.getInstance().getKey());
        orderStatusEntity.setSign(sign);
        return orderStatusEntity;
    }

    public void checkPayResult(String order_num) {
        if (checkingCount > 10) {
            return;
        }
        // Checked before the increment, so a null or empty order number never takes a slot.
        if (TextUtils.isEmpty(order_num)) {
            MyLog.d("check pay status , order_num is null");
            return;
        }
        checkingCount++;
        // Runs 120 s with a 40 s interval: ticks fire at about 0 s, 40 s and 80 s elapsed, then
        // onFinish fires at 120 s.
        new CountDownTimer(1000 * 60 * 2, 1000 * 40) {
            // A result is reported once; after onFinish the slot is already released.
            private boolean reported;
            // Set in onFinish so that a late response knows the slot was already released and does
            // not decrement again.
            private boolean finished;

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is 120000 minus the remaining time; the tick fired at start has
                // elapsed near 0 and is skipped, so only ticks after more than 40 s query the
                // server.
                if (1000 * 60 * 2 - millisUntilFinished > 40 * 1000) {
                    checkPayStatus();
                }
            }

            @Override
            public void onFinish() {
                finished = true;
                // This is the last query, but its response can still arrive and report after the
                // slot is released below.
                checkPayStatus();
                //超时没查到订单
                checkingCount--;
            }

            private void checkPayStatus() {
                OrderStatusEntity orderStatusEntity = getOrderStatusEntity(order_num);
                new HttpRequest().request(HttpRequest.REQUEST_TYPE_CHECK_ORDER_STATUS, orderStatusEntity, new OnMyHttpListener() {
                    @Override
                    public void onMyRequestSuccess(BaseBean baseBean) {
                        OrderStatusBean orderStatusBean = (OrderStatusBean) baseBean;
                        try {
                            int code = baseBean.getError_code();
                            // An error code or an empty data list is ignored and polling goes on;
                            // a null data list throws and is swallowed by the catch.
                            if (code == 0 && orderStatusBean.getData().size() > 0) {
                                OrderStatusBean.DataBean dataBean = orderStatusBean.getData().get(0);
                                int order_status = dataBean.getStatus();
                                int first_pay = dataBean.getFirst_pay();
                                int amount = dataBean.getMoney();
                                // Reports when first_pay is 1 or the status is anything but 1;
                                // status 1 with first_pay not 1 keeps polling. The reported flag
                                // stops a second in-flight response from reporting again.
                                if (!reported && (first_pay == 1 || order_status != 1)) {
                                    reported = true;
                                    MySdk.getInstance().onPayOrderStatusCallback(first_pay, order_status, baseBean.getMessage(), amount);
                                    // Before onFinish, cancel() also suppresses it, so the slot is
                                    // released here instead.
                                    if (!finished) {
                                        cancel();
                                        checkingCount--;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyRequestFail() {
                        //网络异常，继续查
                    }
                });
            }
        }.start();
    }
}
