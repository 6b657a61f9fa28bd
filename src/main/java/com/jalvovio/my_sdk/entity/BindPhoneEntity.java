/*
 * Collects the fields of a request and, through BaseEntity, turns them into seven string entries;
 * callers set values, then read getRequestFieldMap.
 */
package com.jalvovio.my_sdk.entity;

public class BindPhoneEntity extends BaseEntity {

    /**
     * String fields left null are sent as "", since encode treats null and empty alike.
     */
    private String code;
    private String phone;
    /**
     * pid and time default to 0, so when unset they appear as "0" rather than being omitted.
     */
    private int pid;
    private String sign;
    private int time;
    private String token;
    private String username;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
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

    /**
     * Each call refreshes every key in place, so a field changed after an earlier call shows up on
     * the next getRequestFieldMap.
     */
    @Override
    protected void initMap() {
        // The keys are the literal strings here; renaming a field does not change them, but
        // editing a string here does.
        map.put("pid", encode(pid));
        map.put("token", encode(token));
        map.put("username", encode(username));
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

    public String getUsername() {
        return username;
    }
}
