/*
 * Carries the five role fields of a role-login report. RoleModel.roleLogin copies them into a
 * RoleLoginEntity, and initMap builds the encoded field map with the same keys.
 */
package com.jalvovio.my_sdk;

import com.jalvovio.my_sdk.entity.BaseEntity;

/**
 * 角色登录信息
 */
public class RoleLoginInfo extends BaseEntity {

    private String role_id;
    private String role_name;
    private int role_lv;
    private String server_id;
    private String server_name;

    @Override
    protected void initMap() {
        map.put("role_id", encode(role_id));
        map.put("role_name", encode(role_name));
        // role_lv is an int, so a level that was never set is encoded from 0 and the key is still
        // present.
        map.put("role_lv", encode(role_lv));
        map.put("server_id", encode(server_id));
        map.put("server_name", encode(server_name));
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_lv(int role_lv) {
        this.role_lv = role_lv;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public int getRole_lv() {
        return role_lv;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }
}
