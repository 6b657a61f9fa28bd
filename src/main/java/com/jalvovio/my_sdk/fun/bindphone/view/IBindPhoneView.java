/*
 * Callbacks a bind-phone presenter uses for loading, toasts and dismissal.
 */
package com.jalvovio.my_sdk.fun.bindphone.view;

public interface IBindPhoneView {
    void showLoading();
    void hideLoading();
    void showToast(String msg);
    void dismissMyDialog();
}
