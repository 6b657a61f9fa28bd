/*
 * Plain holder with public fields for a username, password and last-login flag, which UserDao
 * reads and writes directly.
 */
package com.jalvovio.my_sdk.bean;

public class UserBean {
    public String userName;
    public String pwd;
    public String lastLoginFlag;

    public UserBean(String userName, String pwd) {
        this.userName = userName;
        this.pwd = pwd;
        lastLoginFlag = "1";
    }

    public UserBean(String userName, String pwd, String lastLoginFlag) {
        this.userName = userName;
        this.pwd = pwd;
        this.lastLoginFlag = lastLoginFlag;
    }

    /**
     * All three fields stay null.
     */
    public UserBean() {

    }
}
