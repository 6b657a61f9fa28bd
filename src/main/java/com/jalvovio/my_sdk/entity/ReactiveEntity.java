/*
 * Request parameters made of pid, device_id, token, app and SDK versions, time and sign. Setters
 * fill the fields, and initMap copies all seven into the inherited map, passing each value through
 * encode. Nothing here computes time or sign, so the caller must set both before the map is built.
 */
package com.jalvovio.my_sdk.entity;

public class ReactiveEntity extends BaseEntity {

    private int     pid;
    private String  device_id;
    private String  token;
    private String  app_version;
    private String  sdk_version;
    private int     time;
    private String  sign;



    /**
     * Keys match the field names exactly. Each entry takes the field's value at the moment this
     * runs, so a setter called later does not change what is already in the map. Int fields go
     * through the same encode call as strings.
     */
    @Override
    protected void initMap() {
        map.put("pid" , encode(pid));
        map.put("device_id" , encode(device_id));
        map.put("token" , encode(token));
        map.put("app_version" , encode(app_version));
        map.put("sdk_version" , encode(sdk_version));
        map.put("time" , encode(time));
        map.put("sign" , encode(sign));
    }


    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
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

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_id() {
        return device_id;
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
