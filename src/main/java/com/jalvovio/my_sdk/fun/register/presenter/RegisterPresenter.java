/*
 * Links an IRegisterView to a RegisterModel. Each register action shows loading and passes one
 * shared listener to the model; that listener hides loading and reports the result both to MySdk
 * and to the view. Code requests skip the loading indicator and only show the returned message as
 * a toast.
 */
package com.jalvovio.my_sdk.fun.register.presenter;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.RegisterBean;
import com.jalvovio.my_sdk.fun.register.model.IRegisterModel;
import com.jalvovio.my_sdk.fun.register.model.RegisterModel;
import com.jalvovio.my_sdk.fun.register.view.IRegisterView;
import com.jalvovio.my_sdk.model.SdkModel;

public class RegisterPresenter implements IRegisterPresenter {
    IRegisterView view;
    private final IRegisterModel model;

    public RegisterPresenter(IRegisterView view) {
        this.view = view;
        model = new RegisterModel();
    }

    @Override
    public void fastRegister() {
        view.showLoading();
        model.requestFastRegister(listener);
    }

    @Override
    public void normalRegister(String username, String pwd) {
        view.showLoading();
        model.requestNormalRegister(username, pwd, listener);
    }

    @Override
    public void phoneRegister(String phone, String code) {
        view.showLoading();
        model.requestPhoneRegister(phone, code, listener);
    }

    @Override
    public void getCode(String phone) {
        model.getCode(phone, new IRegisterModel.OnGetCodeListener() {
            @Override
            public void onGetCode(int code, String msg) {
                view.showToast(msg);
            }
        });
    }

    /**
     * Shared by all three register types; RegisterModel only sends code 0 with a non-null
     * dataBean, so dataBean is used here without a check.
     */
    private IRegisterModel.OnRegisterListener listener = new IRegisterModel.OnRegisterListener() {
        @Override
        public void onRegisterCallback(int code, String msg, RegisterBean.DataBean dataBean) {
            view.hideLoading();
            if(code == 0){
                MySdk.getInstance().onRegisterResult(code, msg, dataBean.getUser_id(), SdkModel.getInstance().getToken());
                view.onRegister(dataBean.getUsername(), dataBean.getPassword());
            }else{
                // Failures report user id 0 and an empty token to MySdk, then show the server or
                // local message.
                MySdk.getInstance().onRegisterResult(code,msg, 0, "");
                view.showToast(msg);
            }
        }
    };
}
