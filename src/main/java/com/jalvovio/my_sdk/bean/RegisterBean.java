/*
 * BaseBean subclass holding a list of DataBean records, with plain getters and setters and no
 * validation.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class RegisterBean extends BaseBean {
    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Carries the same bind, identity, nd, pn, user_id and vip fields as LoginBean.DataBean plus
     * username and password; the two are unrelated types, so moving values between them means
     * copying field by field.
     */
    public static class DataBean {
        private int bind;
        private String identity;
        /**
         * setNd stores the caller's list itself, so later changes to it show through getNd.
         */
        private List<Integer> nd;
        /**
         * password is a plain String field, returned as is by getPassword.
         */
        private String password;
        private int pn;
        private int user_id;
        private String username;
        /**
         * Int fields read 0 until their setters run.
         */
        private int vip;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setBind(int bind) {
            this.bind = bind;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setNd(List<Integer> nd) {
            this.nd = nd;
        }

        public int getBind() {
            return bind;
        }

        public String getIdentity() {
            return identity;
        }

        public List<Integer> getNd() {
            return nd;
        }

        public String getPassword() {
            return password;
        }

        public int getPn() {
            return pn;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public int getVip() {
            return vip;
        }
    }
}
