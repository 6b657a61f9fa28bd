/*
 * Holds the inputs of a request and turns them into a string map through BaseEntity: callers set
 * fields, then call getRequestFieldMap, which runs initMap to write five keys.
 */
package com.jalvovio.my_sdk.entity;

public class AnnouncementsEntity extends BaseEntity {
    private int pid;
    private String token;
    private int page;
    private int time;
    private String sign;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    protected void initMap() {
        // Null or empty strings go in as "", ints as decimal text, so an unset page goes in as "0"
        // rather than being left out.
        map.put("token", encode(token));
        map.put("pid", encode(pid));
        map.put("page", encode(page));
        map.put("time", encode(time));
        map.put("sign", encode(sign));
    }



    public int getPage() {
        return page;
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
