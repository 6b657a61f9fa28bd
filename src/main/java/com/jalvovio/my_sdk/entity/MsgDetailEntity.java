/*
 * Holds token, pid, id, time and sign and writes them as five string entries into the inherited
 * map on each getRequestFieldMap call.
 */
package com.jalvovio.my_sdk.entity;

public class MsgDetailEntity extends BaseEntity {
    private String token;
    private int pid;
    private int id;
    private int time;
    private String sign;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setId(int id) {
        this.id = id;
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
        // id is an int, so an unset id is sent as "0", which the map cannot tell apart from an
        // explicit 0.
        map.put("id", encode(id));
        map.put("time", encode(time));
        map.put("sign", encode(sign));


    }



    public int getId() {
        return id;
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
