/*
 * Links the change-password dialog to ChangePwdModel and wraps each request in the view's loading
 * indicator. The callback hides the indicator first, whatever the code, so both success and
 * failure clear it. Code 0 then shows a success toast and dismisses the dialog; any other code
 * shows the server or network message instead.
 */
package com.jalvovio.my_sdk.fun.change_pwd.presenter;

import com.jalvovio.my_sdk.fun.change_pwd.model.ChangePwdModel;
import com.jalvovio.my_sdk.fun.change_pwd.model.IChangePwdModel;
import com.jalvovio.my_sdk.fun.change_pwd.view.IChangePwdView;

public class ChangePwdPresenter implements IChangePwdPresenter{
    private IChangePwdView view;
    private IChangePwdModel model;

    public ChangePwdPresenter(IChangePwdView view) {
        this.view = view;
        model = new ChangePwdModel();
    }

    @Override
    public void changePwd(String oldPwd, String newPwd) {
        view.showLoading();
        model.changePwd(oldPwd, newPwd, new IChangePwdModel.OnChangePwdListener() {
            @Override
            public void onChangePwdCallback(int resultCode, String message) {
                view.hideLoading();
                if (resultCode == 0){
                    view.showToast("修改密码成功");
                    view.dismissMyDialog();
                } else {
                    view.showToast(message);
                }
            }
        });
    }
}
