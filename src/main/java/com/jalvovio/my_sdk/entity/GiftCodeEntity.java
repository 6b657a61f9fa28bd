/*
 * Holds token, pid, time and sign, and writes them as four string entries into the inherited map
 * when getRequestFieldMap runs.
 */
package com.jalvovio.my_sdk.entity;

public class GiftCodeEntity extends BaseEntity {

    private String token;
    private int pid;
    private int time;
    private String sign;


    public void setToken(String token) {
        this.token = token;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }


    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    protected void initMap() {
        // The map carries only these four keys, each overwritten on every call, so the latest
        // setter values win.
        map.put("token", encode(token));
        map.put("pid", encode(pid));
        map.put("time", encode(time));
        map.put("sign", encode(sign));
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
}
