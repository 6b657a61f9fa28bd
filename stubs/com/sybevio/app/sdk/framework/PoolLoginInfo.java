// Stand-in for the channel framework that hosts PoolProxyChannel; not the vendor's code.
package com.sybevio.app.sdk.framework;

/**
 * Login data the plug-in hands to PoolLoginChecker; the host reads it in onLoginSuccess.
 */
public class PoolLoginInfo {
    private String token;
    private String openId;
    private String custom;
    private String timestamp;
    private String userName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
