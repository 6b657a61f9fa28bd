/*
 * Init reply: each DataBean in data carries the device id, the session token, an upgrade flag and
 * an upgrade download URL. The upgrade values are not interpreted here; upgrade is 0 when the
 * reply omits it.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class InitBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String device_id;
        private String token;
        private int upgrade;
        private String upgrade_url;

        public String getDevice_id() {
            return device_id;
        }

        public String getToken() {
            return token;
        }

        public int getUpgrade() {
            return upgrade;
        }

        public String getUpgrade_url() {
            return upgrade_url;
        }
    }
}
