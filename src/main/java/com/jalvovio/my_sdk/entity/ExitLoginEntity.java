/*
 * Gathers pid, user_id, token, time and sign and exposes them as five string entries through the
 * inherited getRequestFieldMap.
 */
package com.jalvovio.my_sdk.entity;

public class ExitLoginEntity  extends BaseEntity {
    private int pid;
    /**
     * user_id is an int, so it is sent as decimal text; an unset id goes out as "0", not as an
     * empty value.
     */
    private int user_id;
    private String token;
    private int time;
    private String sign;


    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setToken(String token) {
        this.token = token;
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

        map.put("pid",encode(pid));
        // A null token becomes "" rather than the text "null", because encode checks for empty
        // before returning the string.
        map.put("token", encode(token));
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
