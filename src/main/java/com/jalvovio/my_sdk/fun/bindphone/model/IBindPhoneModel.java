/*
 * Contract for the SMS code and bind requests. Both report through one listener, and callers leave
 * the callback they do not use empty.
 */
package com.jalvovio.my_sdk.fun.bindphone.model;

public interface IBindPhoneModel {

    void getCode(String phone, OnBindPhoneListener listener);

    void getCode(String phone, int type, OnBindPhoneListener listener);

    void bindPhone(String phone, String code, OnBindPhoneListener listener);

    interface OnBindPhoneListener {
        void onGetCodeCallback(int code, String msg);
        void onBindPhoneCallback(int code, String msg);
    }
}
