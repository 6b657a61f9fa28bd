/*
 * Connects ILoginView to LoginModel. It shows loading, runs the login, then hides loading on the
 * callback. Every result goes both to the view and to MySdk.onLoginResult.
 */
package com.jalvovio.my_sdk.fun.login.presenter;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.LoginBean;
import com.jalvovio.my_sdk.fun.login.model.ILoginModel;
import com.jalvovio.my_sdk.fun.login.model.LoginModel;
import com.jalvovio.my_sdk.fun.login.view.ILoginView;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;

public class LoginPresenter implements ILoginPresenter {
    ILoginModel model;
    ILoginView view;

    public LoginPresenter(ILoginView loginView) {
        this.view = loginView;
        model=new LoginModel();
    }

    @Override
    public void login(String username, String pwd) {
        view.showLoading();
        model.login(username, pwd, new ILoginModel.OnLoginListener() {
            @Override
            public void onLoginCallback(int code, String msg, LoginBean.DataBean dataBean) {
                view.hideLoading();
                if (code==0){
                    view.showLoginToast(UserModel.getInstance().getUsername());
                    // On code 0, dataBean is never null, because LoginModel passes data only on
                    // success. The token is read from SdkModel.
                    MySdk.getInstance().onLoginResult(code,msg,dataBean.getUser_id(), SdkModel.getInstance().getToken());
                }else {
                    view.showToast(msg);
                    // Every failure, whether from the emulator check, the network, empty data or a
                    // server error, reports user id 0 and an empty token.
                    MySdk.getInstance().onLoginResult(code,msg,0,"");
                }
            }
        });
    }
}
