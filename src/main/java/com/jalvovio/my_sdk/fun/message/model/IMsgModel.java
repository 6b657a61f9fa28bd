/*
 * Contract for fetching announcement lists, personal message lists and message details
 * asynchronously; each fetch reports through a shared OnGetMsgListener, calling the callback that
 * matches its request.
 */
package com.jalvovio.my_sdk.fun.message.model;

import com.jalvovio.my_sdk.bean.AnnouncementsBean;
import com.jalvovio.my_sdk.bean.MsgDetailBean;
import com.jalvovio.my_sdk.bean.MyMsgBean;

public interface IMsgModel {
    void getGGMsgList(int page,OnGetMsgListener listener);
    void getMyMsgList(int page,OnGetMsgListener listener);
    void getMsgDetail(int listType,int id,OnGetMsgListener listener);
    interface OnGetMsgListener{
        void onGetMyMsg(MyMsgBean bean);
        void onGetGGMsg(AnnouncementsBean bean);
        void ongetDetail(int id ,MsgDetailBean bean);
    }
}
