/*
 * Entry point the change-password dialog calls once the old and new passwords pass validation.
 */
package com.jalvovio.my_sdk.fun.change_pwd.presenter;

public interface IChangePwdPresenter {
    void changePwd(String oldPwd, String newPwd);
}
