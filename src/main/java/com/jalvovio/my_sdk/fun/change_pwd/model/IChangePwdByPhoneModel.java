/*
 * Contract for resetting the password of a named account through its bound phone, answering
 * asynchronously with a result code and the server's message.
 */
package com.jalvovio.my_sdk.fun.change_pwd.model;

public interface IChangePwdByPhoneModel {
    void changePwd(String username, String phone, String newPwd, OnChangePwdByPhoneListener listener);

    interface OnChangePwdByPhoneListener {
        void onChangePwdCallback(int resultCode, String message);
    }
}
