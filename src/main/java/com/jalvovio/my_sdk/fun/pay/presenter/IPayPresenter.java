/*
 * Actions a pay dialog asks of its presenter: load the available pay methods, and pay an order
 * with a chosen method.
 */
package com.jalvovio.my_sdk.fun.pay.presenter;

import com.jalvovio.my_sdk.PayInfo;

public interface IPayPresenter {

    void getPayWay();

    void pay(PayInfo payInfo, int payWay);

}
