/*
 * Paged announcement and message list fetches, and a message detail fetch.
 */
package com.jalvovio.my_sdk.fun.message.presenter;

public interface IMsgPresenter {
    void getGGMsgList(int page);
    void getMyMsgList(int page);
    void getMsgDetail(int listType,int id);
}
