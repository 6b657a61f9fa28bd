/*
 * Starts the pre-pay check that runs before the pay dialog opens.
 */
package com.jalvovio.my_sdk.fun.pay.presenter;

public interface IPrePayPresenter {

    public void prePay();
}
