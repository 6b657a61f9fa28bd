/*
 * Order reply: each DataBean pairs an order_id with a url. Both are plain strings, and nothing
 * here checks that they are present.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class OrderBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String order_id;

        public String getUrl() {
            return url;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}
