/*
 * Holds pid, token, app_version, sdk_version, time and sign, and writes all six as strings into
 * the inherited map each time getRequestFieldMap runs.
 */
package com.jalvovio.my_sdk.entity;

public class GetCfgEntity extends BaseEntity {
    private int pid;
    /**
     * Versions are free-form strings; nothing here parses or compares them.
     */
    private String app_version;
    private String sdk_version;
    private int time;
    private String sign;
    private String token;


    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }


    @Override
    protected void initMap() {

        // An empty app_version or sdk_version is kept as an entry with "", so the key is sent
        // either way; unset ints go out as "0".
        map.put("pid", encode(pid));
        map.put("token", encode(token));
        map.put("app_version", encode(app_version));
        map.put("sdk_version", encode(sdk_version));
        map.put("time", encode(time));
        map.put("sign", encode(sign));

    }

    public String getApp_version() {
        return app_version;
    }

    public int getPid() {
        return pid;
    }

    public String getSdk_version() {
        return sdk_version;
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
