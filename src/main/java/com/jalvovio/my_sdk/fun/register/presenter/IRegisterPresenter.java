/*
 * Register actions a view calls on its presenter, plus requesting an SMS code.
 */
package com.jalvovio.my_sdk.fun.register.presenter;

public interface IRegisterPresenter {
    void normalRegister(String username, String pwd);
    void phoneRegister(String phone, String code);
    void fastRegister();
    void getCode(String phone);
}
