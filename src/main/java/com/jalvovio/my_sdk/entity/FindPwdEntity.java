/*
 * Stores seven values, new_password, username and phone plus pid, token, time and sign, and
 * converts them into string entries when getRequestFieldMap calls initMap.
 */
package com.jalvovio.my_sdk.entity;

public class FindPwdEntity extends BaseEntity {
    private int pid;
    private String token;
    /**
     * new_password goes into the map as given; this class does no checking of its length or
     * content.
     */
    private String new_password;
    private String username;
    private String phone;
    private int time;
    private String sign;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    protected void initMap() {
        // The order of these puts carries no meaning, as the inherited map is a HashMap whose
        // iteration order is unspecified.
        map.put("pid", encode(pid));
        map.put("token", encode(token));
        map.put("new_password", encode(new_password));
        map.put("username", encode(username));
        map.put("phone", encode(phone));
        map.put("time", encode(time));
        map.put("sign", encode(sign));
    }

    public String getNew_password() {
        return new_password;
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
