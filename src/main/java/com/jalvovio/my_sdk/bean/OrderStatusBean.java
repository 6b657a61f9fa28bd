/*
 * BaseBean subclass whose data is a list of DataBean records, each holding three ints: first_pay,
 * money and status.
 */
package com.jalvovio.my_sdk.bean;

import java.util.List;

public class OrderStatusBean extends BaseBean {
    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * All three fields default to 0 until set, so an absent value cannot be told from a zero; no
     * range is enforced.
     */
    public static class DataBean {
        private int first_pay;
        private int money;
        private int status;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setFirst_pay(int first_pay) {
            this.first_pay = first_pay;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getFirst_pay() {
            return first_pay;
        }

        public int getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }
    }
}
