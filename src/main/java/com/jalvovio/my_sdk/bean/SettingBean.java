/*
 * BaseBean subclass whose data is a list of DataBean records, each mixing int settings, a URL
 * string and a nested CustomerServiceBean that in turn holds string lists and PlayerQqGroupBean
 * entries. Every level is a plain getter/setter holder, and nothing is filled in or checked beyond
 * what the setters receive.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class SettingBean extends BaseBean {
    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Int settings read 0 when never set, so a missing value and an explicit 0 look alike.
     */
    public static class DataBean {
        private int bind_phone;
        private int company_info;
        /**
         * Null until setCustomer_service runs; readers must check it before reaching into its
         * lists.
         */
        private CustomerServiceBean customer_service;
        /**
         * Kept as a raw string; nothing here checks that it is a well-formed URL.
         */
        private String h5_game_url;
        private int identity_login;
        private int identity_pay;
        private int qf;
        private int sdk_hide;

        public void setSdk_hide(int sdk_hide) {
            this.sdk_hide = sdk_hide;
        }

        public void setIdentity_login(int identity_login) {
            this.identity_login = identity_login;
        }

        public void setIdentity_pay(int identity_pay) {
            this.identity_pay = identity_pay;
        }

        public void setBind_phone(int bind_phone) {
            this.bind_phone = bind_phone;
        }

        public void setCustomer_service(CustomerServiceBean customer_service) {
            this.customer_service = customer_service;
        }

        public void setQf(int qf) {
            this.qf = qf;
        }

        public void setCompany_info(int company_info) {
            this.company_info = company_info;
        }

        public void setH5_game_url(String h5_game_url) {
            this.h5_game_url = h5_game_url;
        }

        public int getBind_phone() {
            return bind_phone;
        }

        public int getCompany_info() {
            return company_info;
        }

        public CustomerServiceBean getCustomer_service() {
            return customer_service;
        }

        public String getH5_game_url() {
            return h5_game_url;
        }

        public int getIdentity_login() {
            return identity_login;
        }

        public int getIdentity_pay() {
            return identity_pay;
        }

        public int getQf() {
            return qf;
        }

        public int getSdk_hide() {
            return sdk_hide;
        }

        /**
         * Second nesting level: a list of strings in kf_qq, a list of PlayerQqGroupBean in
         * player_qq_group, and a single string wx_public_account.
         */
        public static class CustomerServiceBean {
            private List<String> kf_qq;
            /**
             * Null until set, so readers must treat a missing list apart from an empty one.
             */
            private List<PlayerQqGroupBean> player_qq_group;
            private String wx_public_account;

            public void setWx_public_account(String wx_public_account) {
                this.wx_public_account = wx_public_account;
            }

            /**
             * Setters keep the caller's list references, so changes made to those lists later show
             * through the getters.
             */
            public void setKf_qq(List<String> kf_qq) {
                this.kf_qq = kf_qq;
            }

            public void setPlayer_qq_group(List<PlayerQqGroupBean> player_qq_group) {
                this.player_qq_group = player_qq_group;
            }

            public List<String> getKf_qq() {
                return kf_qq;
            }

            public List<PlayerQqGroupBean> getPlayer_qq_group() {
                return player_qq_group;
            }

            public String getWx_public_account() {
                return wx_public_account;
            }

            /**
             * Each entry pairs an id and a key, both strings, with no format check on either.
             */
            public static class PlayerQqGroupBean {
                private String id;
                private String key;

                public void setId(String id) {
                    this.id = id;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getId() {
                    return id;
                }

                public String getKey() {
                    return key;
                }
            }
        }
    }
}
