/*
 * Callbacks the register presenter drives: loading state, success credentials and messages.
 */
package com.jalvovio.my_sdk.fun.register.view;

public interface IRegisterView {
    void showLoading();
    void hideLoading();
    void onRegister(String username, String pwd);
    void showToast(String msg);
}
