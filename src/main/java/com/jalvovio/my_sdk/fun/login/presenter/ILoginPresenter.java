/*
 * What the login view calls with the credentials the user typed.
 */
package com.jalvovio.my_sdk.fun.login.presenter;

public interface ILoginPresenter {
    void login(String username, String pwd);
}
