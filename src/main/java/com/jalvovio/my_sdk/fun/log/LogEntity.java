/*
 * Holds one log record of device, app and SDK details. Each field is filled through its setter,
 * and initMap puts every field through encode into the inherited map, using a key that matches the
 * field's name.
 */
package com.jalvovio.my_sdk.fun.log;

import com.jalvovio.my_sdk.entity.BaseEntity;

public class LogEntity extends BaseEntity {

    private String action;
    private String imei;
    private String imei_2;
    private String oaid;
    private int pid;
    private int gd;
    private String model;
    private String app_version;
    private String sdk_version;
    /**
     * Seconds, not milliseconds, as an int. LogModel fills it from the current time divided by
     * 1000.
     */
    private int time;
    private String os_version;
    private String device_id;


    public void setAction(String action) {
        this.action = action;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImei_2(String imei_2) {
        this.imei_2 = imei_2;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public void setModel(String model) {
        this.model = model;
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

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * All twelve fields are written, including the int fields pid, gd and time, which go to encode
     * just as the strings do. A String field that was never set reaches encode as null, and an int
     * field that was never set reaches it as 0. Keep the keys in step with the fields if you add
     * or rename one.
     */
    @Override
    protected void initMap() {
        map.put("action", encode(action));
        map.put("imei", encode(imei));
        map.put("imei_2", encode(imei_2));
        map.put("oaid", encode(oaid));
        map.put("pid", encode(pid));
        map.put("gd", encode(gd));
        map.put("model", encode(model));
        map.put("app_version", encode(app_version));
        map.put("sdk_version", encode(sdk_version));
        map.put("time", encode(time));
        map.put("os_version", encode(os_version));
        map.put("device_id", encode(device_id));
    }

    public String getAction() {
        return action;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getGd() {
        return gd;
    }

    public String getImei() {
        return imei;
    }

    public String getImei_2() {
        return imei_2;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs_version() {
        return os_version;
    }

    public int getPid() {
        return pid;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public int getTime() {
        return time;
    }
}
