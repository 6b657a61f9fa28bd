/*
 * Drives the phone-change flow. getOldCode requests an SMS code with type 4 and no phone number,
 * getNewCode requests one with type 1 for the new phone, and bindPhone submits the new number with
 * both codes through ChangeBindPhoneModel. A fresh model is created for each call, so nothing is
 * held between the steps.
 */
package com.jalvovio.my_sdk.fun.bindphone.presenter;

import com.jalvovio.my_sdk.fun.bindphone.model.BindPhoneModel;
import com.jalvovio.my_sdk.fun.bindphone.model.ChangeBindPhoneModel;
import com.jalvovio.my_sdk.fun.bindphone.model.IBindPhoneModel;
import com.jalvovio.my_sdk.fun.bindphone.model.IChangeBindPhoneModel;
import com.jalvovio.my_sdk.fun.bindphone.view.IChangeBindPhoneView;

public class ChangeBindPhonePresenter implements IChangeBindPhonePresenter {

    IChangeBindPhoneView view;

    public ChangeBindPhonePresenter(IChangeBindPhoneView view) {
        this.view = view;
    }

    @Override
    public void getOldCode() {
        // The empty phone is sent as is; this path never asks the caller for a number.
        getCode("" , 4);
    }

    @Override
    public void getNewCode(String phone) {
        getCode(phone , 1);
    }

    public void getCode(String phone , int sms_type) {
        new BindPhoneModel().getCode(phone, sms_type, new IBindPhoneModel.OnBindPhoneListener() {
            @Override
            public void onBindPhoneCallback(int code, String msg) {

            }

            @Override
            public void onGetCodeCallback(int code, String msg) {
                if (code == 0) {
                    view.showToast("获取验证码成功");
                } else {
                    view.showToast(msg);
                }
            }
        });
    }

    @Override
    public void bindPhone(String newPhone, String oldCode, String newCode) {
        view.showLoading();
        new ChangeBindPhoneModel().changeBindPhone(newPhone, oldCode, newCode ,
                new IChangeBindPhoneModel.OnChangeBindPhoneListener() {
            @Override
            public void onChangeBindPhoneResult(int code, String msg) {
                view.hideLoading();
                // Only success closes the dialog; on failure it stays open and shows the server
                // message.
                if (code == 0) {
                    view.dismissMyDialog();
                    view.showToast("更换绑定手机成功");
                } else {
                    view.showToast(msg);
                }
            }
        });
    }
}
