/*
 * Contract for logging in with credentials. The result comes back through OnLoginListener as a
 * code, a message and optional user data.
 */
package com.jalvovio.my_sdk.fun.login.model;

import com.jalvovio.my_sdk.bean.LoginBean;

public interface ILoginModel {
    interface OnLoginListener{
        void onLoginCallback(int code, String msg, LoginBean.DataBean dataBean);
    }

    void login(String username, String pwd, OnLoginListener onLoginListener);
}
