/*
 * Parameters of the SMS code request that BindPhoneModel.getCode builds: pid, type, phone, token,
 * time and sign, copied into the inherited map through encode. The shown callers pass type 1 for a
 * phone number they supply, and type 4 with an empty phone from getOldCode.
 */
package com.jalvovio.my_sdk.entity;

public class SmsCodeEntity extends BaseEntity {

    private int  pid;
    private int  type;
    private String  phone;
    private String  token;
    private int  time;
    private String  sign;


    /**
     * sign is mapped like every other field, so whatever value it holds when the map is built goes
     * into the request.
     */
    @Override
    protected void initMap() {
        map.put("pid" , encode(pid));
        map.put("type" , encode(type));
        map.put("phone" , encode(phone));
        map.put("token" , encode(token));
        map.put("time" , encode(time));
        map.put("sign" , encode(sign));
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhone() {
        return phone;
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

    public int getType() {
        return type;
    }

}
