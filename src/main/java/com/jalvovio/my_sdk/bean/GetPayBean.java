/*
 * Pay-way reply: data is a list of DataBean entries, each holding a list of integer pay_ways
 * codes. Either list is null when the reply leaves it out.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class GetPayBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<Integer> pay_ways;

        public List<Integer> getPay_ways() {
            return pay_ways;
        }
    }
}
