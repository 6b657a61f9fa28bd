/*
 * Plain holder for one order: the game fills it through the setters and the SDK reads it back
 * through the getters. Nothing here checks or converts a value.
 */
package com.jalvovio.my_sdk;

/**
 * Order data the game passes to MySdk.pay. money is in fen (cents).
 */
public class PayInfo {
    /**
     * The String fields stay null until they are set, and the int fields default to 0.
     */
    private String role_id;
    private String role_name;
    private int role_lv;
    private String server_id;
    private String server_name;
    /**
     * An int of fen holds at most 2147483647; for example, an order of 6 yuan is setMoney(600).
     */
    private int money;
    private String goods;
    private String cp_info;

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_lv(int role_lv) {
        this.role_lv = role_lv;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setCp_info(String cp_info) {
        this.cp_info = cp_info;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public int getRole_lv() {
        return role_lv;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public int getMoney() {
        return money;
    }

    public String getGoods() {
        return goods;
    }

    public String getCp_info() {
        return cp_info;
    }
}
