/*
 * Screen for one message list, either announcements or personal messages, chosen by the type
 * passed in. The constructor requests page 1 through MsgPresenter. Each non-empty reply is
 * appended to listDatas, advances page and, if the last row is on screen, requests the next page;
 * an empty reply stops paging. Tapping a row marks it read, opens a MsgDetailView whose body
 * setMsgDetail fills later, and updates the unread tracking for that list type.
 */
package com.jalvovio.my_sdk.fun.message.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvovio.my_sdk.EventMessage;
import com.jalvovio.my_sdk.bean.MsgBean;
import com.jalvovio.my_sdk.fun.message.presenter.MsgPresenter;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.SdkTools;
import com.jalvovio.my_sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgListView implements AdapterView.OnItemClickListener, IMsgListView {

    public static final int LIST_TYPE_GG = 1;
    public static final int LIST_TYPE_MSG = 2;
    private final MsgPresenter presenter;
    private Context mContext;
    private ProgressBar progressBar;
    private ListView listView;
    private FrameLayout frameLayout;
    private List<MsgBean.DataBean> listDatas = new ArrayList<>();
    private MsgListAdapter adapter;
    /**
     * The next page to request; it starts at 1 and grows only in updateData, when a reply brings
     * data.
     */
    private int page = 1;
    /**
     * Set while a page request is outstanding so the scroll and posted checks do not send it
     * twice; cleared in updateData.
     */
    private boolean loadingNextPage = false;
    private LinearLayout layout;
    /**
     * Set by the first empty reply; after that, loadNextPage sends nothing more.
     */
    private boolean noMoreDatas;
    private int listType;
    private TextView tvNoMsg;
    private MsgDetailView currentDetailView;
    /**
     * Ids of personal messages that were unread when loaded and have not yet been opened in this
     * list.
     */
    private HashSet<Integer> personalUnReadMsg;

    public MsgListView(Context context, int type) {
        mContext = context;
        listType = type;
        frameLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "my_msg_list"), null);
        initView();
        personalUnReadMsg = new HashSet<>();
        presenter = new MsgPresenter(MsgListView.this);
        switch (listType) {
            case LIST_TYPE_GG:
                presenter.getGGMsgList(page);
                break;
            case LIST_TYPE_MSG:
                presenter.getMyMsgList(page);
                break;
        }
    }

    private void initView() {
        progressBar = (ProgressBar) frameLayout.findViewById(ResourceUtil.getId(mContext, "pb_listview"));
        progressBar.setVisibility(View.VISIBLE);
        tvNoMsg = (TextView) frameLayout.findViewById(ResourceUtil.getId(mContext, "tv_nomsg"));
        tvNoMsg.setVisibility(View.GONE);
        listView = (ListView) frameLayout.findViewById(ResourceUtil.getId(mContext, "listview"));
        listView.setVisibility(View.INVISIBLE);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading is checked only when scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loading needs the last row visible: with 20 rows loaded, positions 19 and
                    // beyond (the footer) trigger it, and position 0 never does.
                    int visiblePos = listView.getLastVisiblePosition();
                    if (visiblePos > 0 && visiblePos >= listDatas.size() - 1) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void loadNextPage() {
        if (!loadingNextPage && !noMoreDatas) {
            loadingNextPage = true;
            // A footer row is shown while the request runs and is removed in updateData.
            layout = (LinearLayout) LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "my_msg_list_more_item"), null);
            listView.addFooterView(layout);
            switch (listType) {
                case LIST_TYPE_GG:
                    presenter.getGGMsgList(page);
                    break;
                case LIST_TYPE_MSG:
                    presenter.getMyMsgList(page);
                    break;
            }
        }

    }

    public void updateData(List<MsgBean.DataBean> datas) {
        loadingNextPage = false;

        if (layout != null) {
            listView.removeFooterView(layout);
        }
        if (datas != null && datas.size() > 0) {
            page++;
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            addToList(datas);

            // One adapter over the accumulated list; a new page only refreshes it, so the list
            // keeps its scroll position.
            if (adapter == null) {
                adapter = new MsgListAdapter(mContext, listDatas);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A short page can leave the bottom of the list on screen with no scroll to come, so
            // the same last-row check runs once more.
            loadMore();
        } else {
            noMoreDatas = true;

            // If page is still 1, no page has ever returned rows, so the empty-list text replaces
            // the spinner; an empty later page only stops paging.
            if (page == 1) {
                progressBar.setVisibility(View.GONE);
                tvNoMsg.setVisibility(View.VISIBLE);
                if (listType == LIST_TYPE_GG) {
                    tvNoMsg.setText("暂无公告");
                } else {
                    tvNoMsg.setText("暂无消息");
                }
            }
        }
    }

    private void loadMore() {
        // Runs later through the view's message queue rather than at once, so the position is read
        // after the data change has been handed to the list.
        listView.post(new Runnable() {
            @Override
            public void run() {
                int pos = listView.getLastVisiblePosition();
                if (pos > 0 && pos >= listDatas.size() - 1) {
                    loadNextPage();
                }
            }
        });
    }

    private void addToList(List<MsgBean.DataBean> datas) {
        if (listType == LIST_TYPE_MSG) {
            // Unread ids are collected only while SdkTools reports unread personal messages.
            if (SdkTools.getHasUnReadPersonalMsg()) {
                for (MsgBean.DataBean data : datas) {
                    if (data.getReaded() != 1) {
                        personalUnReadMsg.add(data.getId());
                    }
                }
            }
        }

        listDatas.addAll(datas);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the "loading more" footer is not a message
        if (position >= listDatas.size()) {
            return;
        }
        MsgBean.DataBean dataBean = listDatas.get(position);
        // The item is marked read before the detail request, so the row shows as read even if the
        // fetch fails.
        dataBean.setReaded(1);
        presenter.getMsgDetail(listType, dataBean.getId());
        // The dialog opens with an empty body; setMsgDetail fills it when the reply comes back.
        currentDetailView = new MsgDetailView(mContext, dataBean, "");
        currentDetailView.show();


        switch (listType) {
            case LIST_TYPE_GG:
                presenter.addReadRecordToSp(listType, dataBean.getId());
                break;
            case LIST_TYPE_MSG:
                if (personalUnReadMsg!=null){
                    personalUnReadMsg.remove(dataBean.getId());
                    // When the last tracked unread message is opened, setPn(2) is called and an
                    // EventMessage with code 1 and empty text is posted.
                    if (personalUnReadMsg.isEmpty()){
                        UserModel.getInstance().setPn(2);
                        EventBus.getDefault().post(new EventMessage(1, ""));
                    }
                }

                break;
        }

        // Refreshes the list so the row's icon switches to read.
        adapter.setItemRead(position);
    }


    @Override
    public void showToast(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void setGGListData(List<MsgBean.DataBean> data) {
        updateData(data);
    }

    @Override
    public void setMyMsgListData(List<MsgBean.DataBean> data) {
        updateData(data);
    }

    @Override
    public void setMsgDetail(int id,String content) {
        // A detail reply that arrives before any row was tapped is dropped.
        if (currentDetailView != null) {
            currentDetailView.setContentText(id,content);
        }
    }


    public View getView() {
        return frameLayout;
    }
}
