package com.jalvovio.my_sdk.fun.userinfo.view;

/**
 * View contract for the account info dialog, filled once from the user model.
 */
public interface IUserInfoView {

    /**
     * 显示账号
     *
     * @param account
     */
    void setAccount(String account);

    /**
     * 是否实名认证
     *
     * @param has
     */
    void setRealNameStatus(boolean has);

    /**
     * 是否绑定手机
     *
     * @param has
     */
    void setBindPhoneStatus(boolean has);
}
