/*
 * Actions the bind-phone view invokes: submit a phone with its code, or request a code for a
 * phone.
 */
package com.jalvovio.my_sdk.fun.bindphone.presenter;

public interface IBindPhonePresenter {
    void bindPhone(String phone, String code);
    void getCode(String phone);
}
