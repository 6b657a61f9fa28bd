/*
 * Links the phone-reset dialog to ChangePwdByPhoneModel: it forwards the username, phone and new
 * password, then turns the result code into feedback on the view. Code 0 shows a success toast and
 * closes the dialog. Any other code, including -1 for a network failure, shows the message and
 * leaves the dialog open for another try.
 */
package com.jalvovio.my_sdk.fun.change_pwd.presenter;

import com.jalvovio.my_sdk.fun.change_pwd.model.ChangePwdByPhoneModel;
import com.jalvovio.my_sdk.fun.change_pwd.model.IChangePwdByPhoneModel;
import com.jalvovio.my_sdk.fun.change_pwd.view.IChangePwdByPhoneView;

public class ChangePwdByPhonePresenter implements IChangePwdByPhonePresenter {
    IChangePwdByPhoneView view;
    IChangePwdByPhoneModel model;
    public ChangePwdByPhonePresenter(IChangePwdByPhoneView view) {
        this.view = view;
         model = new ChangePwdByPhoneModel();
    }

    @Override
    public void changePwd(String username, String phone, String newPwd) {
        model.changePwd(username, phone, newPwd, new IChangePwdByPhoneModel.OnChangePwdByPhoneListener() {
            @Override
            public void onChangePwdCallback(int resultCode, String message) {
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
