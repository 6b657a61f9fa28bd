/*
 * Same four callbacks as IBindPhoneView, for the phone-change dialog.
 */
package com.jalvovio.my_sdk.fun.bindphone.view;

public interface IChangeBindPhoneView {
    void showLoading();
    void hideLoading();
    void showToast(String msg);
    void dismissMyDialog();
}
