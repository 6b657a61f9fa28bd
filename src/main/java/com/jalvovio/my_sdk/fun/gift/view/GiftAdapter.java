/*
 * Feeds gift entries to a ListView, inflating a row layout looked up by name and filling its name,
 * code and detail text. Each row has a copy area that puts that row's code on the clipboard
 * through SdkTools, and rows alternate between light grey and white. The adapter holds the
 * caller's list itself rather than a copy.
 */
package com.jalvovio.my_sdk.fun.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.bean.GiftCodeBean;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.SdkTools;

import java.util.List;

public class GiftAdapter extends BaseAdapter {

    List<GiftCodeBean.DataBean> datas;
    private final Context mContext;

    public GiftAdapter(Context mContext, List<GiftCodeBean.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Both branches rebind every field, so a recycled row never keeps text from the entry it
        // showed before.
        if (view == null) {
            // Inflating with a null parent means the row root's layout parameters are not taken
            // from the ListView.
            view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "my_gift_item"), null);
            setItemData(view,position);
        }else {
            setItemData(view,position);
        }
        LinearLayout copyCode = view.findViewById(ResourceUtil.getId(mContext, "ly_copy"));
        // The listener is replaced on every bind so a recycled row copies the code at its current
        // position.
        copyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkTools.copyStr(mContext,datas.get(position).getCode());
            }
        });

        // Even positions are grey and odd ones white, e.g. rows 0 and 2 grey, row 1 white; set
        // each bind because recycled rows keep their old colour.
        if (position % 2 == 0) {
            view.setBackgroundColor(0xfff7f7f7);
        } else {
            view.setBackgroundColor(Color.WHITE);
        }
        return view;
    }

    private void setItemData(View view, int position) {
        TextView name = view.findViewById(ResourceUtil.getId(mContext, "tv_gift_name"));
        TextView code = view.findViewById(ResourceUtil.getId(mContext, "tv_gift_code"));
        TextView detail = view.findViewById(ResourceUtil.getId(mContext, "gift_detail"));
        name.setText(datas.get(position).getName());
        code.setText(datas.get(position).getCode());
        detail.setText(datas.get(position).getContent());
        // A row without a code hides its code area, leaving the name and detail visible; a row
        // with one shows it again, since the view may be recycled.
        view.findViewById(ResourceUtil.getId(mContext, "ly_gift_code")).setVisibility(
                TextUtils.isEmpty(datas.get(position).getCode()) ? View.GONE : View.VISIBLE);
    }
}
