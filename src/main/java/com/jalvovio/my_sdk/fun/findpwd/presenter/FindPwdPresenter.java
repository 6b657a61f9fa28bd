/*
 * Bridges the find-password view and model: each view action is forwarded to the FindPwdModel
 * created in the constructor, and the model's callback is turned into view updates. Both calls
 * pass an anonymous listener that implements both callback methods but only acts in the one that
 * matches the request.
 */
package com.jalvovio.my_sdk.fun.findpwd.presenter;

import com.jalvovio.my_sdk.bean.FindAccountBean;
import com.jalvovio.my_sdk.fun.findpwd.model.FindPwdModel;
import com.jalvovio.my_sdk.fun.findpwd.model.IFindPwdModel;
import com.jalvovio.my_sdk.fun.findpwd.view.IFindPwdView;

/**
 * 找回密码通过手机
 */
public class FindPwdPresenter implements IFindPwdPresenter {

    private IFindPwdModel model;// 操作model
    private IFindPwdView view;// 操作view

    public FindPwdPresenter(IFindPwdView view) {
        this.view = view;
        model = new FindPwdModel();
    }
    @Override
    public void getCode(String phone) {
        model.getCode(phone, new IFindPwdModel.OnFindPwdListener() {
            @Override
            public void onGetAccountCallback(int code, String message, FindAccountBean bean) {

            }

            @Override
            public void onGetCodeCallback(int code, String message) {
                // A result code of 0 means the code was sent and shows a fixed message; any other
                // code shows the server's message instead.
                if (code == 0) {
                    view.showToast("验证码发送成功");
                } else {
                    view.showToast(message);
                }
            }
        });
    }

    @Override
    public void getAccountByPhone(String phone, String code) {
        view.showLoading();

        model.getAccountByPhone(phone, code, new IFindPwdModel.OnFindPwdListener() {
            @Override
            public void onGetAccountCallback(int code, String message, FindAccountBean bean) {
                // Loading is hidden before branching so that it clears on both success and error.
                view.hideLoading();

                if (code == 0){
                    view.onGetAccount( bean.getData());
                }else {
                    view.showToast(message);
                }
            }

            @Override
            public void onGetCodeCallback(int code, String message) {

            }
        });
    }
}
