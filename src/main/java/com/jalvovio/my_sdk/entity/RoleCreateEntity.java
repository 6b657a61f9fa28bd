/*
 * Adds token, pid, time and sign to the fields inherited from RoleCreateInfo, so one object
 * carries both the role data and the values used to sign the request.
 */
package com.jalvovio.my_sdk.entity;

import com.jalvovio.my_sdk.RoleCreateInfo;

/**
 * 角色创建请求
 */
public class RoleCreateEntity extends RoleCreateInfo {

    private String  token;
    private int     pid;
    private int     time;               // 时间戳
    private String  sign;               // 签名

    @Override
    protected void initMap() {
        // Must stay first so the parent's entries are in the map before these four keys are added;
        // a key the parent also uses would be overwritten here.
        super.initMap();
        map.put("token" , encode(token));
        map.put("pid" , encode(pid));
        map.put("time" , encode(time));
        map.put("sign" , encode(sign));
    }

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
