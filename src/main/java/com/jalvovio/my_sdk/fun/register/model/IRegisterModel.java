package com.jalvovio.my_sdk.fun.register.model;

import com.jalvovio.my_sdk.bean.RegisterBean;

public interface IRegisterModel {
    /**
     * 注册回调
     */
    interface OnRegisterListener {
        void onRegisterCallback(int code, String msg, RegisterBean.DataBean bean);
    }

    interface OnGetCodeListener{
        void onGetCode(int code, String msg);
    }

    /**
     * 普通注册
     * @param username 用户名
     * @param pwd 密码
     * @param listener 回调接口
     */
    void requestNormalRegister(String username, String pwd, OnRegisterListener listener);

    /**
     * 手机注册
     * @param phone 手机号
     * @param code 验证码
     * @param listener 回调接口
     */
    void requestPhoneRegister(String phone, String code, OnRegisterListener listener);

    /**
     * 快速注册
     * @param listener 回调接口
     */
    void requestFastRegister(OnRegisterListener listener);

    /**
     * 获取验证码
     * @param phone 手机号
     * @param listener 回调接口
     */
    void getCode(String phone, OnGetCodeListener listener);
}
