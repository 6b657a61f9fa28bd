/*
 * Message-detail reply: each DataBean in data carries one content string, which is null when the
 * reply omits it.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class MsgDetailBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
