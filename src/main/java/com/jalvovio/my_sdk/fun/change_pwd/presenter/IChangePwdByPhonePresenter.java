/*
 * Entry point the phone-reset dialog calls with the chosen account, the phone number and the new
 * password.
 */
package com.jalvovio.my_sdk.fun.change_pwd.presenter;

public interface IChangePwdByPhonePresenter {
    void changePwd(String username, String phone, String newPwd);
}
