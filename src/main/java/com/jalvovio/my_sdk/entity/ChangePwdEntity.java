/*
 * Holds the values of a request, including old_password and new_password, and writes six string
 * entries into the inherited map each time getRequestFieldMap is called.
 */
package com.jalvovio.my_sdk.entity;

public class ChangePwdEntity extends BaseEntity {

    private int pid;
    private String token;
    /**
     * Both passwords are kept as plain String fields and placed into the map as given, with no
     * transformation in this class.
     */
    private String old_password;
    private String new_password;
    private int time;
    private String sign;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    protected void initMap() {

        // Unset ints give "0" and unset strings give "", so all six keys appear whatever was set.
        map.put("pid", encode(pid));
        map.put("token", encode(token));
        map.put("old_password", encode(old_password));
        map.put("new_password", encode(new_password));
        map.put("time", encode(time));
        map.put("sign", encode(sign));

    }

    public String getNew_password() {
        return new_password;
    }

    public String getOld_password() {
        return old_password;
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
