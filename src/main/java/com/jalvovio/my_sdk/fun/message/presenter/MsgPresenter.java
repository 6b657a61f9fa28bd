/*
 * Connects the message list view to MsgModel: each request passes an anonymous listener that
 * handles only the callback for that request, sending success data to the view and otherwise
 * showing the bean's message as a toast. It also records opened announcements in shared
 * preferences and posts an EventBus event once none remain unread.
 */
package com.jalvovio.my_sdk.fun.message.presenter;

import com.jalvovio.my_sdk.EventMessage;
import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.AnnouncementsBean;
import com.jalvovio.my_sdk.bean.MsgDetailBean;
import com.jalvovio.my_sdk.bean.MyMsgBean;
import com.jalvovio.my_sdk.fun.message.model.IMsgModel;
import com.jalvovio.my_sdk.fun.message.model.MsgModel;
import com.jalvovio.my_sdk.fun.message.view.IMsgListView;
import com.jalvovio.my_sdk.fun.message.view.MsgListView;
import com.jalvovio.my_sdk.utils.SdkTools;
import com.jalvovio.my_sdk.utils.SharedPreferenceHelper;

import org.greenrobot.eventbus.EventBus;

public class MsgPresenter implements IMsgPresenter {

    private final IMsgListView view;
    private final IMsgModel model;

    public MsgPresenter(IMsgListView listView) {
        view = listView;
        // The presenter creates its own MsgModel, so the model cannot be swapped from outside.
        model = new MsgModel();
    }

    @Override
    public void getGGMsgList(int page) {
        model.getGGMsgList(page, new IMsgModel.OnGetMsgListener() {
            @Override
            public void onGetMyMsg(MyMsgBean bean) {

            }

            @Override
            public void onGetGGMsg(AnnouncementsBean bean) {
                // Error code 0 means success; the network-failure bean from the model carries -1
                // and lands in the toast branch.
                if (bean.getError_code() == 0) {
                    view.setGGListData(bean.getData());
                } else {
                    view.showToast(bean.getMessage());
                }
            }

            @Override
            public void ongetDetail(int id, MsgDetailBean bean) {

            }
        });
    }

    @Override
    public void getMyMsgList(int page) {
        model.getMyMsgList(page, new IMsgModel.OnGetMsgListener() {
            @Override
            public void onGetMyMsg(MyMsgBean bean) {
                if (bean.getError_code() == 0) {
                    view.setMyMsgListData(bean.getData());
                } else {
                    view.showToast(bean.getMessage());
                }
            }

            @Override
            public void onGetGGMsg(AnnouncementsBean bean) {

            }

            @Override
            public void ongetDetail(int id, MsgDetailBean bean) {

            }
        });
    }

    @Override
    public void getMsgDetail(int listType,int id) {
        model.getMsgDetail(listType,id, new IMsgModel.OnGetMsgListener() {
            @Override
            public void onGetMyMsg(MyMsgBean bean) {

            }

            @Override
            public void onGetGGMsg(AnnouncementsBean bean) {

            }

            @Override
            public void ongetDetail(int id, MsgDetailBean bean) {
                if (bean.getError_code() == 0){
                    // Only the first data entry's content is shown; the id from the model lets the
                    // view discard a reply for a different message.
                    view.setMsgDetail(id, bean.getData().get(0).getContent());
                }else {
                    view.showToast(bean.getMessage());
                }
            }
        });
    }

    /**
     * Only announcements are recorded here; for LIST_TYPE_MSG the switch does nothing, and the
     * list view tracks personal messages itself.
     */
    public void addReadRecordToSp(int listType, int id) {
        switch (listType) {
            case MsgListView.LIST_TYPE_GG:
                SharedPreferenceHelper.addReadedAnnouncementsId(MySdk.getInstance().getContext(), id);
                // Checked after the id is stored, so opening the last unread announcement makes
                // this false and posts an EventMessage with code 1 and empty text.
                boolean has = SdkTools.getHasUnreadGG(MySdk.getInstance().getContext());
                if (!has){
                   EventBus.getDefault().post(new EventMessage(1,""));
                }
                break;
        }
    }
}
