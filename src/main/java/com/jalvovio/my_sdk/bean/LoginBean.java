/*
 * BaseBean subclass holding a list of DataBean records, each with int fields, an identity string
 * and an nd integer list, all exposed through plain getters and setters with no checks.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class LoginBean extends BaseBean {
    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unset int fields read as 0 and unset references as null, so a missing value looks the same
     * as a zero.
     */
    public static class DataBean {
        private int bind;
        private String identity;
        /**
         * setNd keeps the caller's list itself, so later changes to that list show through getNd.
         */
        private List<Integer> nd;
        private int pn;
        private int user_id;
        private int vip;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public int getPn() {
            return pn;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getVip() {
            return vip;
        }
    }
}
