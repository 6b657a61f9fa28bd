/*
 * Pre-pay reply: each DataBean carries the int it and the string wb, exposed as received, with no
 * meaning assigned to them here.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class PrePayBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int it;
        private String wb;

        public int getIt() {
            return it;
        }

        public String getWb() {
            return wb;
        }
    }
}
