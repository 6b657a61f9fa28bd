/*
 * Gift-code reply: each DataBean in data carries a name, the code itself and a content text. Only
 * getters exist, and any string, or data itself, is null when the reply omits it.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class GiftCodeBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String code;
        private String content;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }
    }
}
