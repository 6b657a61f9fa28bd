/*
 * Request parameters made of token, pid, id_card, name, user_id, type, time and sign. Setters fill
 * the fields, and initMap copies all eight into the inherited map through encode. The class does
 * no checking, so a null name or id_card reaches encode unchanged.
 */
package com.jalvovio.my_sdk.entity;

public class RealNameEntity extends BaseEntity {

    private String       token;
    private int          pid;
    private String       id_card;
    private String       name;
    private int          user_id;
    private int          type;
    private int          time;
    private String       sign;

    /**
     * Entries take the field values current when this runs. An int field that was never set goes
     * in as 0, and an unset String field as null; both are handed to encode.
     */
    @Override
    protected void initMap() {
        map.put("token" , encode(token));
        map.put("pid" , encode(pid));
        map.put("id_card" , encode(id_card));
        map.put("name" , encode(name));
        map.put("user_id" , encode(user_id));
        map.put("type" , encode(type));
        map.put("time" , encode(time));
        map.put("sign" , encode(sign));
    }


    public void setToken(String token) {
        this.token = token;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getId_card() {
        return id_card;
    }

    public String getName() {
        return name;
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

    public int getUser_id() {
        return user_id;
    }
}
