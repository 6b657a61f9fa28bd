/*
 * Adapter that renders message rows from a list it shares with its owner, reusing row views
 * through the view tag, and lets a single row be switched to read.
 */
package com.jalvovio.my_sdk.fun.message.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvovio.my_sdk.bean.MsgBean;

import java.util.List;

public class MsgListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The same list object the caller holds, so items added to it appear after
     * notifyDataSetChanged.
     */
    private List<MsgBean.DataBean> listData;

    public MsgListAdapter(Context context ,List<MsgBean.DataBean> list){
        this.mContext = context;
        this.listData = list;
    }

    @Override

    public View getView(int position, View view, ViewGroup parent) {
        MsgBean.DataBean dataBean = listData.get(position);
        MsgListItem holder = null;
        // A new row view stores its MsgListItem as its tag, so recycled views skip inflating and
        // view lookup.
        if (view == null){
            holder = new MsgListItem(mContext);
            view= holder.getView();
            view.setTag(holder);
        }else {
            holder = (MsgListItem) view.getTag();
        }
        holder.setTitle(dataBean.getTitle());
        holder.setReleaseTime(dataBean.getRelease_time());
        holder.setReadState(dataBean.getReaded());
        return view;
    }

    public void setItemRead(int position){
        listData.get(position).setReaded(1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }
}
