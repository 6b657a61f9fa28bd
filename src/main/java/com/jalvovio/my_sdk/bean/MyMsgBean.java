/*
 * Same shape as AnnouncementsBean: a BaseBean subclass whose data is a list of MsgBean.DataBean
 * entries.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class MyMsgBean extends BaseBean {
    private List<MsgBean.DataBean> data;

    public void setData(List<MsgBean.DataBean> data) {
        this.data = data;
    }

    public List<MsgBean.DataBean> getData() {
        return data;
    }
}
