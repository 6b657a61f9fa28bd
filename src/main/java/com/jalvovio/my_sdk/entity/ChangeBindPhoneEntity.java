/*
 * Carries eight request values, including new_phone, old_code and new_code, and writes them as
 * strings into the inherited map when getRequestFieldMap runs.
 */
package com.jalvovio.my_sdk.entity;

public class ChangeBindPhoneEntity extends BaseEntity {
    /**
     * Field names match the map keys written in initMap one for one.
     */
    private String new_phone;
    private String old_code;
    private String new_code;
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

    public void setNew_phone(String new_phone) {
        this.new_phone = new_phone;
    }


    public void setOld_code(String old_code) {
        this.old_code = old_code;
    }

    public void setNew_code(String new_code) {
        this.new_code = new_code;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    protected void initMap() {
        // Each put overwrites the previous value for its key, so repeated calls leave no stale
        // values; the key set is fixed at these eight.
        map.put("pid", encode(pid));
        map.put("token", encode(token));
        map.put("username", encode(username));
        map.put("new_phone", encode(new_phone));
        // A null old_code or new_code still yields an entry with "", so the key is present even
        // when unset.
        map.put("old_code", encode(old_code));
        map.put("new_code", encode(new_code));
        map.put("time", encode(time));
        map.put("sign", encode(sign));
    }

    public String getNew_code() {
        return new_code;
    }

    public String getNew_phone() {
        return new_phone;
    }

    public String getOld_code() {
        return old_code;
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
