/*
 * Customer-service dialog that fills its layout from contact data held by SdkModel: one row per QQ
 * number, one numbered row per QQ group, and a WeChat public account line. Each section is hidden
 * when its data is null or empty. Tapping a QQ number or a group row opens it through SdkTools,
 * using the value stored in that view's tag. The close button dismisses the dialog.
 */
package com.jalvovio.my_sdk.fun.customer_services.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.bean.SettingBean;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.SdkTools;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

import java.util.List;

public class ServicesView extends BaseDialog implements View.OnClickListener {

    public ServicesView(Context context) {
        super(context, 3);
        // A touch outside the dialog also dismisses it, in addition to the close button.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void subOnCreate() {
        // The content view must be set before init, because every findViewById in init looks up
        // views of this layout.
        setContentView(ResourceUtil.getLayoutId(mContext, "my_services"));
        init();
    }

    private void init() {
        LinearLayout layoutTop = findViewById(ResourceUtil.getId(mContext, "layout_top"));
        TextView title = layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
        title.setText("客服");
        ImageView back = layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        back.setOnClickListener(this);
        // The shared top bar's back and service buttons are hidden; only the separate close button
        // is shown.
        back.setVisibility(View.GONE);
        ImageView service = layoutTop.findViewById(ResourceUtil.getId(mContext, "service"));
        service.setOnClickListener(this);
        service.setVisibility(View.GONE);
        ImageView close = findViewById(ResourceUtil.getId(mContext, "close"));
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);
        setQQ();
        setQQGroup();
        setWxPublic();

    }

    private void setQQ() {
        LinearLayout layoutQQ = findViewById(ResourceUtil.getId(mContext, "ll_qq"));
        List<String> listQQ = SdkModel.getInstance().getKf_qq();
        if (listQQ == null || listQQ.size() == 0) {
            layoutQQ.setVisibility(View.GONE);
        } else {
            for (String qq : listQQ) {
                // Each number gets its own inflated row, so every row's text view has the same id
                // tv_qq_num; onClick tells them apart by the tag, which holds the number.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "my_services_qq"), null);
                TextView tvQQ = linearLayout.findViewById(ResourceUtil.getId(mContext, "tv_qq_num"));
                tvQQ.setText(qq);
                layoutQQ.addView(linearLayout);
                tvQQ.setTag(qq);
                tvQQ.setClickable(true);
                tvQQ.setOnClickListener(this);
            }
        }
    }

    private void setQQGroup() {
        List<SettingBean.DataBean.CustomerServiceBean.PlayerQqGroupBean> listQQGroup = SdkModel.getInstance().getPlayer_qq_group();
        LinearLayout layoutQQGroup = findViewById(ResourceUtil.getId(mContext, "ll_qq_group"));
        if (listQQGroup == null || listQQGroup.size() == 0) {
            layoutQQGroup.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < listQQGroup.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "my_services_qq_group"), null);
                TextView tvQQGroupName = linearLayout.findViewById(ResourceUtil.getId(mContext, "tv_qq_name"));
                // Labels are 1-based: the group at index 1 is shown as "2群：".
                tvQQGroupName.setText((i + 1) + "群：");
                TextView tvQQGroup = linearLayout.findViewById(ResourceUtil.getId(mContext, "tv_qq_group_num"));
                // The row shows the group's id, but the tag stores its key, and the key is what a
                // click passes to SdkTools.jumpQQGroup.
                tvQQGroup.setText(listQQGroup.get(i).getId());
                layoutQQGroup.addView(linearLayout);
                tvQQGroup.setTag(listQQGroup.get(i).getKey());
                tvQQGroup.setClickable(true);
                tvQQGroup.setOnClickListener(this);
            }
        }
    }

    private void setWxPublic() {
        String wxPublicAccount = SdkModel.getInstance().getWx_public_account();
        // TextUtils.isEmpty hides the row for both null and an empty string; when shown, the
        // account text gets no click listener.
        if (TextUtils.isEmpty(wxPublicAccount)) {
            LinearLayout linearLayout = findViewById(ResourceUtil.getId(mContext, "ll_wx_public"));
            linearLayout.setVisibility(View.GONE);
        } else {
            TextView wxPublic = findViewById(ResourceUtil.getId(mContext, "tv_wx_public"));
            wxPublic.setText(wxPublicAccount);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by resource name at click time, matching the lookups used when the
        // views were found.
        int id = view.getId();
        if (id == ResourceUtil.getId(mContext, "close")) {
            dismiss();
        }
        if (id == ResourceUtil.getId(mContext, "tv_qq_num")) {
            String qq = (String) view.getTag();
            SdkTools.jumpToQQ(mContext, qq);
        }
        if (id == ResourceUtil.getId(mContext, "tv_qq_group_num")) {
            String key = (String) view.getTag();
            SdkTools.jumpQQGroup(mContext, key);
        }
    }

}
