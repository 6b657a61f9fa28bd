/*
 * Extends the fields of RoleLoginInfo with token, pid, time and sign, which initMap appends after
 * the parent's entries.
 */
package com.jalvovio.my_sdk.entity;

import com.jalvovio.my_sdk.RoleLoginInfo;

public class RoleLoginEntity extends RoleLoginInfo {

    private String  token;
    private int     pid;
    private int     time;
    private String  sign;


    @Override
    protected void initMap() {
        // Calling the parent first keeps its entries in the map; dropping this line would send
        // only these four keys.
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
