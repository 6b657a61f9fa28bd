/*
 * Holds pid, token, phone, code, time and sign and writes all six as strings into the inherited
 * map on each getRequestFieldMap call.
 */
package com.jalvovio.my_sdk.entity;

public class PhoneFindAccountEntity extends BaseEntity {

    /**
     * phone and code are strings, so a phone number keeps its leading zeros and any plus sign.
     */
    private String code;
    private String phone;
    private int pid;
    private String sign;
    private int time;
    private String token;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    protected void initMap() {
        // Every key is written each time, so a null phone or code is still sent, with the value
        // "".
        map.put("pid", encode(pid));
        map.put("token", encode(token));
        map.put("phone", encode(phone));
        map.put("code", encode(code));
        map.put("time", encode(time));
        map.put("sign", encode(sign));
    }

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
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
