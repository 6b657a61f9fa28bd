/*
 * Collects device and app details, such as model, os_version, app_version and several device
 * identifiers, along with pid, time and sign, and exposes them as sixteen string entries through
 * getRequestFieldMap. Callers fill the fields they have through setters, and anything left unset
 * still appears, as "" for strings or as the int default. Nothing here reads device state itself,
 * so every value comes from the caller.
 */
package com.jalvovio.my_sdk.entity;

public class InitEntity extends BaseEntity {

    private int pid;
    /**
     * gd is an int and defaults to 0, so it is sent as "0" unless set.
     */
    private int gd;
    /**
     * Each identifier field is independent; a caller without one can leave it null and the key is
     * still sent with an empty value.
     */
    private String idfa;
    private String idfv;
    private String imei;
    private String imei_2;
    private String oaid;
    private String androidid;
    private String model;
    private String device_id;
    /**
     * os_type starts at 2 rather than 0, so without a setOs_type call the map carries "2"; setting
     * it to 0 sends "0" and does not fall back to 2.
     */
    private int os_type = 2;
    private String os_version;
    private String app_version;
    private String sdk_version;
    private int time;
    private String sign;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setImei_2(String imei_2) {
        this.imei_2 = imei_2;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setOs_type(int os_type) {
        this.os_type = os_type;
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

    public void setSign(String sign) {
        this.sign = sign;
    }


    /**
     * Sixteen keys, written fresh on each getRequestFieldMap. Setting a field after a call takes
     * effect on the next call.
     */
    @Override
    protected void initMap() {
        // Because encode(int) is used for pid, gd, os_type and time, negative values pass through
        // as text, for example -1 becomes "-1".
        map.put("pid", encode(pid));
        map.put("gd", encode(gd));
        map.put("idfa", encode(idfa));
        map.put("idfv", encode(idfv));
        map.put("imei", encode(imei));
        map.put("imei_2", encode(imei_2));
        map.put("oaid", encode(oaid));
        map.put("androidid", encode(androidid));
        map.put("model", encode(model));
        map.put("device_id", encode(device_id));
        // os_type uses the int overload, unlike os_version, which is a string and becomes "" when
        // unset.
        map.put("os_type", encode(os_type));
        map.put("os_version", encode(os_version));
        map.put("app_version", encode(app_version));
        map.put("sdk_version", encode(sdk_version));
        map.put("time", encode(time));
        map.put("sign", encode(sign));
    }

    public String getAndroidid() {
        return androidid;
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

    public String getIdfa() {
        return idfa;
    }

    public String getIdfv() {
        return idfv;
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

    public int getOs_type() {
        return os_type;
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

    public String getSign() {
        return sign;
    }

    public int getTime() {
        return time;
    }
}
