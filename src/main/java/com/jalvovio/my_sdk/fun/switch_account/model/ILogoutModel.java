/*
 * Contract for ending the current login; the result is delivered through onLogoutCallback as a
 * code and a message.
 */
package com.jalvovio.my_sdk.fun.switch_account.model;

public interface ILogoutModel {

    void switchAccount(OnLogoutListener listener);

    interface OnLogoutListener {
        void onLogoutCallback(int code, String msg);
    }
}
