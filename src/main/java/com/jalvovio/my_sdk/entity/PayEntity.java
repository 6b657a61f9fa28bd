/*
 * Holds fifteen values, including role, server, money, goods, pay_way, cp_info and output_type
 * alongside token, pid, user_id, time and sign, and writes all of them as strings into the
 * inherited map when getRequestFieldMap runs. Callers set what they have; unset ints go out as "0"
 * and unset strings as "". Nothing in this class checks or adjusts the amounts.
 */
package com.jalvovio.my_sdk.entity;

public class PayEntity extends BaseEntity {
    private String token;
    private int pid;
    private int user_id;
    private String role_id;
    private String role_name;
    /**
     * role_lv is an int while role_id is a String, so a level is always sent as digits and an id
     * may carry any text.
     */
    private int role_lv;
    private String server_id;
    private String server_name;
    /**
     * money is a plain int sent as its decimal text, for example 600 becomes "600"; no unit
     * conversion or rounding happens here.
     */
    private int money;
    private String goods;
    /**
     * pay_way and output_type are ints with default 0, so unless set they are sent as "0".
     */
    private int pay_way;
    private int time;
    private int output_type;
    private String sign;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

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

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public void setCp_info(String cp_info) {
        this.cp_info = cp_info;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setOutput_type(int output_type) {
        this.output_type = output_type;
    }

    /**
     * Declared after the setters; Java allows this, and setCp_info and initMap refer to it like
     * any other field.
     */
    private String cp_info;

    @Override
    protected void initMap() {

        map.put("token", encode(token));
        map.put("pid", encode(pid));
        map.put("user_id", encode(user_id));
        map.put("role_id", encode(role_id));
        map.put("role_name", encode(role_name));
        map.put("role_lv", encode(role_lv));
        map.put("server_id", encode(server_id));
        map.put("server_name", encode(server_name));
        map.put("money", encode(money));
        map.put("goods", encode(goods));
        map.put("pay_way", encode(pay_way));
        map.put("cp_info", encode(cp_info));
        map.put("time", encode(time));
        map.put("sign", encode(sign));
        // output_type is put after sign; the order of puts does not matter because the map is a
        // HashMap with no ordering.
        map.put("output_type", encode(output_type));

    }

    public String getCp_info() {
        return cp_info;
    }

    public String getGoods() {
        return goods;
    }

    public int getMoney() {
        return money;
    }

    public int getOutput_type() {
        return output_type;
    }

    public int getPay_way() {
        return pay_way;
    }

    public int getPid() {
        return pid;
    }

    public String getRole_id() {
        return role_id;
    }

    public int getRole_lv() {
        return role_lv;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getSign() {
        return sign;
    }

    public int getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }
}
