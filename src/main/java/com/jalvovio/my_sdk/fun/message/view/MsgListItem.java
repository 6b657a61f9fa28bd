/*
 * Holds the views of one inflated message row and writes the title, release time and read state
 * into them; the adapter keeps one per row view through its tag.
 */
package com.jalvovio.my_sdk.fun.message.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovio.my_sdk.utils.ResourceUtil;

class MsgListItem {
    private final ImageView ivIcon;
    private final ImageView ivIconPot;
    private final TextView tvTitle;
    private final TextView tvContent;
    private View view;
    private final Context mContext;

    public MsgListItem(Context context) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "my_msg_list_item"), null);
        ivIcon = (ImageView) view.findViewById(ResourceUtil.getId(context, "icon"));
        ivIconPot = (ImageView) view.findViewById(ResourceUtil.getId(context, "unread_point"));
        tvTitle = (TextView) view.findViewById(ResourceUtil.getId(context, "title"));
        tvContent = (TextView) view.findViewById(ResourceUtil.getId(context, "content"));
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }
    public void setReleaseTime(String releaseTime){
        // The release time goes into the view looked up as content.
        tvContent.setText(releaseTime);
    }
    /**
     * Any state other than 1 counts as unread, including 0 or an unset value, so the unread icon
     * and the unread_point view are shown.
     */
    public void setReadState(int state){
        if (state == 1){   //1已读
            ivIcon.setImageResource(ResourceUtil.getDrawableId(mContext,"my_msg_readed"));
            ivIconPot.setVisibility(View.INVISIBLE);
        }else {
            ivIcon.setImageResource(ResourceUtil.getDrawableId(mContext,"my_msg_unread"));
            ivIconPot.setVisibility(View.VISIBLE);
        }
    }

    public View getView() {
        return view;
    }
}
