/*
 * Holds token, pid, user_id, order_id, time and sign and writes them as six string entries into
 * the inherited map when getRequestFieldMap runs.
 */
package com.jalvovio.my_sdk.entity;

public class OrderStatusEntity extends BaseEntity {

    private String token;
    private int pid;
    /**
     * user_id is an int while order_id is a String, so the first becomes "0" when unset and the
     * second becomes "".
     */
    private int user_id;
    private String order_id;
    private int time;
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

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    protected void initMap() {
        map.put("token", encode(token));
        map.put("pid", encode(pid));
        map.put("user_id", encode(user_id));
        // order_id is passed through as given; empty and null both end up as "", so an unset order
        // id still yields the key.
        map.put("order_id", encode(order_id));
        map.put("time", encode(time));
        map.put("sign", encode(sign));
    }



    public String getOrder_id() {
        return order_id;
    }

    public int getPid() {
        return pid;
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
