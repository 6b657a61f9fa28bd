/*
 * Declares the callbacks a change-password screen uses for toasts, loading state and closing its
 * dialog.
 */
package com.jalvovio.my_sdk.fun.change_pwd.view;

public interface IChangePwdView {

    void showToast(String msg);

    void hideLoading();

    void showLoading();

    void dismissMyDialog();
}
