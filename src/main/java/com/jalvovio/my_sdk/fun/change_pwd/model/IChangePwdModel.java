/*
 * Contract for changing the current account's password from old to new, reporting a result code
 * and message through a listener.
 */
package com.jalvovio.my_sdk.fun.change_pwd.model;

public interface IChangePwdModel {
    void changePwd(String oldPwd, String newPwd, OnChangePwdListener listener);

    interface OnChangePwdListener {
        void onChangePwdCallback(int resultCode, String message);
    }
}
