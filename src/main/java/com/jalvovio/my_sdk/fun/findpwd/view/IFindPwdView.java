/*
 * Callbacks the find-password presenter uses to drive its dialog: loading state, messages and the
 * found account list.
 */
package com.jalvovio.my_sdk.fun.findpwd.view;

import java.util.List;

/**
 * 找回密码界面的操作接口
 */
public interface IFindPwdView {
    public void showLoading();
    public void hideLoading();
    public void showToast(String message);
    public void onGetAccount(List<String> data);
}
