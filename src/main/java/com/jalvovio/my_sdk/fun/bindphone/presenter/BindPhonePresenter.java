/*
 * Connects the bind-phone view to BindPhoneModel, turning each result code into view feedback,
 * with 0 meaning success. Binding shows a loading state that its callback always hides before a
 * toast, and it closes the dialog only on success. Requesting a code shows just a toast.
 */
package com.jalvovio.my_sdk.fun.bindphone.presenter;

import com.jalvovio.my_sdk.fun.bindphone.model.BindPhoneModel;
import com.jalvovio.my_sdk.fun.bindphone.model.IBindPhoneModel;
import com.jalvovio.my_sdk.fun.bindphone.view.IBindPhoneView;

public class BindPhonePresenter implements IBindPhonePresenter {

    private IBindPhoneView      view;
    private IBindPhoneModel     model;

    public BindPhonePresenter(IBindPhoneView view) {
        this.view = view;
        this.model = new BindPhoneModel();
    }

    @Override
    public void bindPhone(String phone, String code) {
        view.showLoading();
        model.bindPhone(phone, code, new IBindPhoneModel.OnBindPhoneListener() {

            @Override
            public void onBindPhoneCallback(int code, String msg) {
                view.hideLoading();
                if (code == 0) {
                    view.dismissMyDialog();
                    view.showToast("绑定手机成功");
                } else {
                    view.showToast(msg);
                }
            }

            // Never called for this request, since the model's bindPhone reports only through
            // onBindPhoneCallback.
            @Override
            public void onGetCodeCallback(int code, String msg) {

            }
        });
    }

    @Override
    public void getCode(String phone) {
        // The two-argument overload sends SMS type 1.
        model.getCode(phone, new IBindPhoneModel.OnBindPhoneListener() {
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
}
