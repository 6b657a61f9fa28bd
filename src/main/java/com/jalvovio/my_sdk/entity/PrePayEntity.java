/*
 * Holds token, pid, user_id, time and sign and writes them as five string entries into the
 * inherited map when getRequestFieldMap runs.
 */
package com.jalvovio.my_sdk.entity;

public class PrePayEntity extends BaseEntity{

    private String token;
    private int pid;
    private int user_id;
    private int time;
    private String sign;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }



    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }



    @Override
    protected void initMap() {
        map.put("token", encode(token));
        map.put("pid", encode(pid));
        // user_id goes through the int overload, so an unset id is sent as "0" rather than "";
        // callers cannot leave the key out.
        map.put("user_id", encode(user_id));
        map.put("time", encode(time));
        map.put("sign", encode(sign));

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

    public int getUser_id() {
        return user_id;
    }
}
