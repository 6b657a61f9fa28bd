/*
 * Screen actions that the login presenter drives: starting login, toasts and the loading state.
 */
package com.jalvovio.my_sdk.fun.login.view;

public interface ILoginView {
    void login();

    void showLoginToast(String username);

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
