package com.jalvovio.my_sdk.fun.pay.model;

import com.jalvovio.my_sdk.PayInfo;
import com.jalvovio.my_sdk.bean.OrderBean;

import java.util.List;

public interface IPayModel {
    void getPayWay(OnPayListener listener);

    void pay(PayInfo payInfo, int payWay, OnPayListener listener);

    interface OnPayListener {

        /**
         * When the request fails, errorCode is -1 and payWays is null.
         */
        void onGetPayWay(int errorCode, String message, List<Integer> payWays);

        void onPayCallback(OrderBean bean);
    }
}
