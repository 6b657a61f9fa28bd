/*
 * Actions the find-password view asks of its presenter: request a code, then look up the accounts.
 */
package com.jalvovio.my_sdk.fun.findpwd.presenter;

/**
 * 找回密码 presenter 的操作接口
 */
public interface IFindPwdPresenter {

    void getCode(String phone);
    void getAccountByPhone(String phone, String code);

}
