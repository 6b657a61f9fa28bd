/*
 * Callbacks the presenter uses to show list pages, the detail text for a message id, and error
 * toasts.
 */
package com.jalvovio.my_sdk.fun.message.view;

import com.jalvovio.my_sdk.bean.MsgBean;

import java.util.List;

public interface IMsgListView {
    void showToast(String message);
    void setGGListData(List<MsgBean.DataBean> data);
    void setMyMsgListData(List<MsgBean.DataBean> data);
    void setMsgDetail(int id , String content);
}
