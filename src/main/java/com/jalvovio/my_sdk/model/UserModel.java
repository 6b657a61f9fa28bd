/*
 * Holds the logged-in user's data in one lazily created shared instance: the user id, account
 * name, phone-binding and real-name flags, VIP level and node-check values. Setters and getters
 * pass the values through unchanged.
 */
package com.jalvovio.my_sdk.model;

import java.util.List;

public class UserModel {
    private int userId;
    private int bind; //是否绑定手机号，0：未绑定，1：绑定
    private String username; //登录帐号
    private String identity;//实名制标识，0：非实名制用户，1：实名制用户
    private int vip;//VIP等级
    private int pn;//个人节点检测
    private List<Integer> nd;//节点检测

    private static UserModel instance;

    public static UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Drops the shared instance, so the next getInstance call returns a new model with zeroed and
     * null fields. Callers that still hold the old object keep its old values.
     */
    public void clear() {
        instance = null;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public void setNd(List<Integer> nd) {
        this.nd = nd;
    }

    public int getBind() {
        return bind;
    }

    public String getIdentity() {
        return identity;
    }

    public List<Integer> getNd() {
        return nd;
    }

    public int getPn() {
        return pn;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getVip() {
        return vip;
    }
}
