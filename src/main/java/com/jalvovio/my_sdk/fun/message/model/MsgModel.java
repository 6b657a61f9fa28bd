/*
 * Builds signed request entities for the message screens, sends them with HttpRequest, and hands
 * the parsed bean, or a failure bean built here, back through OnGetMsgListener. Each method fills
 * token, pid, the page or id, and a Unix time in seconds before computing the sign. Announcement
 * results are also marked read against ids stored in shared preferences.
 */
package com.jalvovio.my_sdk.fun.message.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.AnnouncementsBean;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.MsgBean;
import com.jalvovio.my_sdk.bean.MsgDetailBean;
import com.jalvovio.my_sdk.bean.MyMsgBean;
import com.jalvovio.my_sdk.entity.AnnouncementsEntity;
import com.jalvovio.my_sdk.entity.MsgDetailEntity;
import com.jalvovio.my_sdk.entity.MyMsgEntity;
import com.jalvovio.my_sdk.fun.message.view.MsgListView;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.SdkTools;
import com.jalvovio.my_sdk.utils.SharedPreferenceHelper;

import java.util.List;
import java.util.Set;

public class MsgModel implements IMsgModel {
    @Override
    public void getGGMsgList(int page, final OnGetMsgListener listener) {
        AnnouncementsEntity entity = new AnnouncementsEntity();
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPid(MySdk.getInstance().getPid());
        entity.setPage(page);
        // Seconds since the epoch, cast to int; for example 1,700,000,000,123 ms becomes
        // 1700000000.
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        // The sign is set last, after every other field, so the field map it is computed from
        // reflects the finished request.
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(),MySdk.getInstance().getKey()));
        new HttpRequest().request(HttpRequest.REQUEST_TYPE_ANNOUNCEMENTS, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                AnnouncementsBean bean = (AnnouncementsBean) baseBean;
                // Only a successful response (error code 0) is checked against the read-id set;
                // the bean goes to the listener either way.
                if (bean.getError_code() == 0){
                    List<MsgBean.DataBean> listDatas = bean.getData();
                    for (MsgBean.DataBean data : listDatas) {
                        // Stored ids are strings, so the int id is compared as text; an
                        // announcement with id 42 is marked read when the set holds "42".
                        Set<String> set = SharedPreferenceHelper.getReadedAnnouncementsId(MySdk.getInstance().getContext());
                        if (set.contains("" + data.getId())){
                            data.setReaded(1);
                        }
                    }
                }
                listener.onGetGGMsg(bean);
            }

            @Override
            public void onMyRequestFail() {
                AnnouncementsBean bean = new AnnouncementsBean();
                bean.setError_code(-1);
                bean.setMessage("网络异常");
                listener.onGetGGMsg(bean);
            }
        });
    }

    @Override
    public void getMyMsgList(int page, final OnGetMsgListener listener) {
        MyMsgEntity entity = new MyMsgEntity();
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPid(MySdk.getInstance().getPid());
        entity.setPage(page);
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(),MySdk.getInstance().getKey()));
        new HttpRequest().request(HttpRequest.REQUEST_TYPE_MYMSGS, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                // Unlike announcements, no local read state is applied to personal messages here.
                MyMsgBean bean = (MyMsgBean) baseBean;
                listener.onGetMyMsg(bean);
            }

            @Override
            public void onMyRequestFail() {
                MyMsgBean bean = new MyMsgBean();
                bean.setError_code(-1);
                bean.setMessage("网络异常");
                listener.onGetMyMsg(bean);
            }
        });
    }

    @Override
    public void getMsgDetail(int listType,final int id, final OnGetMsgListener listener) {
        // Maps the list type to its detail endpoint; a listType matching neither constant leaves
        // reqType at -1 and the request is still sent.
        int reqType = -1;
        switch (listType){
            case MsgListView.LIST_TYPE_GG:
                reqType = HttpRequest.REQUEST_TYPE_ANNOUNCEMENTS_DETAIL;
                break;
            case MsgListView.LIST_TYPE_MSG:
                reqType = HttpRequest.REQUEST_TYPE_MYMSGS_DETAIL;
                break;
        }
        MsgDetailEntity entity = new MsgDetailEntity();
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPid(MySdk.getInstance().getPid());
        entity.setId(id);
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey()));
        new HttpRequest().request(reqType, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                MsgDetailBean bean = (MsgDetailBean) baseBean;
                // The requested id is passed back with the bean so the view can check that the
                // reply belongs to the detail it is showing.
                listener.ongetDetail(id,bean);
            }

            @Override
            public void onMyRequestFail() {
                MsgDetailBean bean = new MsgDetailBean();
                bean.setError_code(-1);
                bean.setMessage("网络异常");
                listener.ongetDetail(id,bean);
            }
        });
    }
}
