/*
 * Holds token, pid, page, time and sign and writes them as five string entries when
 * getRequestFieldMap runs.
 */
package com.jalvovio.my_sdk.entity;

public class MyMsgEntity extends BaseEntity {

    private String token;
    private int pid;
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

        map.put("token", encode(token));
        map.put("pid", encode(pid));
        // page is sent as decimal text, so with no setPage call the map holds "0"; the class does
        // not check the range.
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

    public int getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }
}
