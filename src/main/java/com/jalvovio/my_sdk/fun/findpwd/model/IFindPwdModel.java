/*
 * Contract for the find-password model: request an SMS code, then look up an account by phone and
 * code, with results delivered through OnFindPwdListener.
 */
package com.jalvovio.my_sdk.fun.findpwd.model;

import com.jalvovio.my_sdk.bean.FindAccountBean;

public interface IFindPwdModel {
    void getCode(String phone, OnFindPwdListener listener);
    void getAccountByPhone(String phone, String code, OnFindPwdListener listener);
    interface OnFindPwdListener {
        void onGetCodeCallback(int error_code, String msg);
        void onGetAccountCallback(int error_code, String msg, FindAccountBean findAccountBean);
    }
}
