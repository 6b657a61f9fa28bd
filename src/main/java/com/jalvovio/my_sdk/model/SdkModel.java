/*
 * Holds process-wide SDK state in one lazily created instance: the login token, device identifiers
 * and flags, the payment info, and settings such as upgrade mode, float-ball visibility,
 * phone-binding and real-name requirements, customer-service contacts and gift codes. Callers
 * write the values through setters and read them back through getters. Apart from getOaid, no
 * value is checked or transformed on the way in or out, and int flags read as 0 until they are
 * set.
 */
package com.jalvovio.my_sdk.model;

import android.text.TextUtils;

import com.jalvovio.my_sdk.PayInfo;
import com.jalvovio.my_sdk.bean.GiftCodeBean;
import com.jalvovio.my_sdk.bean.SettingBean;

import java.util.List;

public class SdkModel {
    private String token;
    private int upgrade;//0-不需要升级,1-选择升级,2-强制升级
    private int floatBallHide;//0-不需要隐藏,1-隐藏悬浮球
    private int bind_phone;//0-不需要手机号绑定,1-需要手机号绑定
    private String upgrade_url;//游戏升级地址
    private int company_info;//0-不需要打开厂商信息窗口,1-需要打开厂商信息窗口
    private int identity_login;//0-不需要,1-需要
    private int identity_pay;//0-不需要,1-需要
    /**
     * List fields store the reference they are given, and their getters return it as is, so
     * changing a returned list changes the shared state.
     */
    private List<String> kf_qq;
    private String wx_public_account;
    private String h5_game_url;
    private List<SettingBean.DataBean.CustomerServiceBean.PlayerQqGroupBean> player_qq_group;
    private PayInfo payInfo;
    private boolean isEmulator = false;//模拟器标识
    private boolean hasInitTT = false;//是否有初始化头条sdk
    private List<GiftCodeBean.DataBean> realNameGiftCode;//注册赠送礼包

    private static SdkModel instance;

    /**
     * The instance is created on first use without locking; two threads calling this concurrently
     * before any instance exists could each create one.
     */
    public static SdkModel getInstance() {
        if (instance == null) {
            instance = new SdkModel();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String oaid;

    /**
     * Null and empty are both returned as "", so callers never receive null from this getter.
     */
    public String getOaid() {
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }

    public void setFloatBallHide(int floatBallHide) {
        this.floatBallHide = floatBallHide;
    }

    /**
     * Replaces the shared instance. Passing null makes the next getInstance call create a fresh
     * model with every field at its default.
     */
    public static void setInstance(SdkModel instance) {
        SdkModel.instance = instance;
    }

    public void setIdentity_login(int identity_login) {
        this.identity_login = identity_login;
    }

    public void setIdentity_pay(int identity_pay) {
        this.identity_pay = identity_pay;
    }

    public void setBind_phone(int bind_phone) {
        this.bind_phone = bind_phone;
    }

    public void setWx_public_account(String wx_public_account) {
        this.wx_public_account = wx_public_account;
    }

    public void setKf_qq(List<String> kf_qq) {
        this.kf_qq = kf_qq;
    }

    public void setPlayer_qq_group(List<SettingBean.DataBean.CustomerServiceBean.PlayerQqGroupBean> player_qq_group) {
        this.player_qq_group = player_qq_group;
    }

    public void setCompany_info(int company_info) {
        this.company_info = company_info;
    }

    public void setH5_game_url(String h5_game_url) {
        this.h5_game_url = h5_game_url;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setIsEmulator(boolean emulator) {
        isEmulator = emulator;
    }

    public void setHasInitTT(boolean hasInitTT) {
        this.hasInitTT = hasInitTT;
    }

    public void setRealNameGiftCode(List<GiftCodeBean.DataBean> realNameGiftCode) {
        this.realNameGiftCode = realNameGiftCode;
    }


    public int getBind_phone() {
        return bind_phone;
    }

    public int getCompany_info() {
        return company_info;
    }

    public int getFloatBallHide() {
        return floatBallHide;
    }

    public String getH5_game_url() {
        return h5_game_url;
    }

    public boolean getHasInitTT() {
        return hasInitTT;
    }

    public int getIdentity_login() {
        return identity_login;
    }

    public int getIdentity_pay() {
        return identity_pay;
    }

    public boolean getIsEmulator() {
        return isEmulator;
    }

    public List<String> getKf_qq() {
        return kf_qq;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public List<SettingBean.DataBean.CustomerServiceBean.PlayerQqGroupBean> getPlayer_qq_group() {
        return player_qq_group;
    }

    public List<GiftCodeBean.DataBean> getRealNameGiftCode() {
        return realNameGiftCode;
    }

    public String getToken() {
        return token;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public String getWx_public_account() {
        return wx_public_account;
    }
}
