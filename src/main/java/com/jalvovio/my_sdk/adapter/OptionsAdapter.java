/*
 * Backs the list of saved accounts. getView shows each map's "account" value in a row and turns
 * taps into Handler messages that carry the row position, so the code that owns the Handler
 * decides what selecting or deleting does. After that owner edits the list, it must call
 * notifyDataSetChanged for the rows to follow.
 */
package com.jalvovio.my_sdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvovio.my_sdk.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Saved accounts of the login popup. Works on the caller's list; a row tap sends what=1
 * ("selIndex"), the delete icon what=2 ("delIndex").
 */
public class OptionsAdapter extends BaseAdapter {
    private final Activity activity;
    private final Handler handler;
    private final ArrayList<Map<String, String>> list;

    public OptionsAdapter(Activity activity, Handler handler, ArrayList<Map<String, String>> list) {
        this.activity = activity;
        this.handler = handler;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle. The holder stores the three
        // child views in the row's tag, so a reused row skips findViewById.
        if (convertView == null) {
            // Inflating with a null parent ignores the layout_ attributes on the root of
            // my_ly_option_item.
            convertView = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutId(activity, "my_ly_option_item"), null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(ResourceUtil.getId(activity, "option_icon"));
            holder.textView = convertView.findViewById(ResourceUtil.getId(activity, "option_account"));
            holder.imageView = convertView.findViewById(ResourceUtil.getId(activity, "option_delete"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A map without an "account" entry yields null, which the TextView shows as empty text.
        holder.textView.setText(list.get(position).get("account"));
        // Both listeners are set again on every bind, because a reused row must report its new
        // position and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping the third row sends what=1 with selIndex=2.
                send(1, "selIndex", position);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(2, "delIndex", position);
            }
        });
        return convertView;
    }

    /**
     * Builds a new Message and Bundle for each tap. sendMessage queues the message on the
     * Handler's looper, so the owner's code runs after the click has returned.
     */
    private void send(int what, String key, int index) {
        Message msg = new Message();
        msg.what = what;
        Bundle data = new Bundle();
        data.putInt(key, index);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
