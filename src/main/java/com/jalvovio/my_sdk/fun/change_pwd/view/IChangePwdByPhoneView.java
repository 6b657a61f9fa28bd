/*
 * Callbacks the phone-reset presenter uses on its dialog. ChangePwdByPhoneView declares only
 * dismissMyDialog, so it inherits the other three from BaseDialog.
 */
package com.jalvovio.my_sdk.fun.change_pwd.view;

public interface IChangePwdByPhoneView {
    void showLoading();
    void hideLoading();
    void showToast(String msg);
    void dismissMyDialog();
}
