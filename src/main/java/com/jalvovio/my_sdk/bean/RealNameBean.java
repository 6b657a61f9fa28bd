/*
 * BaseBean subclass whose data list reuses GiftCodeBean.DataBean as its element type instead of
 * declaring a nested one.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class RealNameBean extends BaseBean {
    private List<GiftCodeBean.DataBean> data;

    public void setData(List<GiftCodeBean.DataBean> data) {
        this.data = data;
    }

    public List<GiftCodeBean.DataBean> getData() {
        return data;
    }
}
