/*
 * Callbacks PayPresenter uses to drive the pay dialog: pay-method buttons, spinners, messages and
 * the jump to payment.
 */
package com.jalvovio.my_sdk.fun.pay.view;

public interface IPayView {

    void showWeixinBtn();

    void showAlipayBtn();

    void hidePayWayLoading();

    void dismissMyDialog();

    void showToast(String msg);

    void showLoading();

    void hideLoading();

    void jumpAndPay(String url);
}
