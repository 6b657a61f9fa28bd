package com.jalvovio.my_sdk.fun.pay.model;

import com.jalvovio.my_sdk.bean.PrePayBean;

public interface IPrePayModel {
    void getPrePay(OnPrePayListener listener);

    interface OnPrePayListener {
        /**
         * PrePayModel reports a network failure as a bean with error code -1.
         */
        void onPrePayCallback(PrePayBean bean);
    }
}
