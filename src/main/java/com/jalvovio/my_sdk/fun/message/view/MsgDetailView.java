/*
 * Dialog showing one message: the title and release time come from the list item at creation,
 * while the body stays hidden until setContentText delivers the separately fetched detail. Views
 * are looked up by resource name through ResourceUtil. Only the back button dismisses it from
 * onClick, and tapping outside also cancels it.
 */
package com.jalvovio.my_sdk.fun.message.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.bean.MsgBean;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

public class MsgDetailView extends BaseDialog implements View.OnClickListener {
    private LinearLayout msgContent;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private MsgBean.DataBean bean;
    private String content;


    public MsgDetailView(Context context,MsgBean.DataBean bean, String content) {
        super(context,3);
        this.bean = bean;
        this.content = content;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "my_msg_detail"));
        init();
    }

    private void init() {
        LinearLayout layoutTop = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
        TextView title = (TextView) layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
        title.setText("我的消息");
        // Back is the only control that onClick reacts to.
        ImageView back = layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        back.setOnClickListener(this);
        // The service and close icons get this click listener but are hidden, and onClick ignores
        // them.
        ImageView service = (ImageView) layoutTop.findViewById(ResourceUtil.getId(mContext, "service"));
        service.setOnClickListener(this);
        service.setVisibility(View.GONE);

        ImageView close = findViewById(ResourceUtil.getId(mContext, "close"));
        close.setVisibility(View.INVISIBLE);
        close.setOnClickListener(this);

        msgContent = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "content"));


        tvTitle = findViewById(ResourceUtil.getId(mContext, "msg_title"));
        tvTitle.setText(bean.getTitle());

        tvTime = findViewById(ResourceUtil.getId(mContext, "msg_time"));
        tvTime.setText(bean.getRelease_time());

        tvContent = findViewById(ResourceUtil.getId(mContext, "msg_content"));
        // Hidden until the detail request answers, so the dialog opens with an empty body.
        tvContent.setVisibility(View.GONE);


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getId(mContext, "back")) {
            this.dismiss();
        }
    }

    /**
     * Called when the detail arrives; the id guards against a late reply for another message,
     * which shows an error toast and closes the dialog instead.
     */
    public void setContentText(int id,String content) {
        if (id == bean.getId()){
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }else {
            ToastUtil.showToast(mContext,"获取信息异常，请重试！");
            this.dismiss();

        }

    }
}
