/*
 * Shows the signed-in account's name and offers password change, phone binding, account switching
 * and real-name verification. After the layout is set and the views are bound, the shared user
 * model fills in the name and two status flags. Those flags then decide which dialog a button
 * opens. Each action that leads elsewhere opens its dialog first and then dismisses this one.
 */
package com.jalvovio.my_sdk.fun.userinfo.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.fun.bindphone.view.BindPhoneView;
import com.jalvovio.my_sdk.fun.bindphone.view.ChangeBindPhoneView;
import com.jalvovio.my_sdk.fun.change_pwd.view.ChangePwdView;
import com.jalvovio.my_sdk.fun.realname.view.RealNameView;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

public class UserInfoView extends BaseDialog implements View.OnClickListener, IUserInfoView {

    private LinearLayout layoutTop;
    private TextView title;
    private ImageView back;
    private ImageView service;
    private ImageView close;
    private TextView tvAccount;
    private Button changePwd;
    private Button bindPhone;
    private Button switchAccount;
    private Button realname;
    /**
     * Both flags start false and only setData sets them, always to true. They choose between the
     * bind and change-phone dialogs, and between opening verification and showing a toast.
     */
    private boolean hasBindPhone = false;
    private boolean  hasRealName = false;
    public UserInfoView(Context context) {
        super(context, 1);
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext,"my_userinfo"));
        init();
        // setData must follow init because it writes into the views that init looks up.
        setData();
        // Unlike the upgrade dialog, this one closes on an outside tap.
        setCanceledOnTouchOutside(true);
    }

    /**
     * In the shared top bar, hides back and service, shows only close, and sets a fixed title.
     */
    private void init(){
        layoutTop = (LinearLayout) findViewById(ResourceUtil.getId(mContext,"layout_top"));
        title = (TextView) layoutTop.findViewById(ResourceUtil.getId(mContext,"title"));
        title.setText("账户信息");
        back = (ImageView) layoutTop.findViewById(ResourceUtil.getId(mContext,"back"));
        back.setVisibility(View.GONE);
        service = (ImageView) layoutTop.findViewById(ResourceUtil.getId(mContext,"service"));
        service.setVisibility(View.GONE);
        close = (ImageView) layoutTop.findViewById(ResourceUtil.getId(mContext,"close"));
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);
        //設置用戶名
        tvAccount = (TextView) findViewById(ResourceUtil.getId(mContext,"account"));
        //修改密碼
        changePwd = (Button) findViewById(ResourceUtil.getId(mContext,"btn_change_pwd"));
        changePwd.setOnClickListener(this);
        // 綁定手機
        bindPhone = (Button) findViewById(ResourceUtil.getId(mContext,"btn_bind_phone"));
        bindPhone.setOnClickListener(this);
        //切換賬號
        switchAccount = (Button) findViewById(ResourceUtil.getId(mContext,"btn_switch_account"));
        switchAccount.setOnClickListener(this);
        //實名認證
        realname = (Button) findViewById(ResourceUtil.getId(mContext,"btn_realname"));
        realname.setOnClickListener(this);
    }
    public void setData(){

        setAccount(UserModel.getInstance().getUsername());
        // Any non-empty identity counts as verified; null or empty leaves the button text as laid
        // out.
        if (!TextUtils.isEmpty(UserModel.getInstance().getIdentity()))setRealNameStatus(true);
        // Only a bind value of exactly 1 counts as a bound phone; any other value leaves the
        // default state.
        if (UserModel.getInstance().getBind() == 1)setBindPhoneStatus(true);
    }
    @Override
    public void setAccount(String account) {

        tvAccount.setText(account);
    }

    @Override
    public void setRealNameStatus(boolean has) {

        hasRealName = has;
        // Passing false records the flag but keeps whatever text the button already shows.
        if (has) {
            realname.setText("已实名认证");
        }

    }

    @Override
    public void setBindPhoneStatus(boolean has) {

        hasBindPhone = has;
        if (has) {
            bindPhone.setText("更换绑定手机");
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getId(mContext,"close")){
            dismiss();
        }
        if (id == ResourceUtil.getId(mContext, "btn_change_pwd")) {
            //修改密码
            new ChangePwdView(mContext).show();
            dismiss();
        }
        // Unbound users get the bind dialog and bound users the change-phone dialog; either way
        // this dialog closes.
        if (id == ResourceUtil.getId(mContext, "btn_bind_phone")) {
            //绑定手机/更换手机的功能
            if (!hasBindPhone) {
                //绑定
                new BindPhoneView(mContext).show();
                dismiss();
            } else {
                new ChangeBindPhoneView(mContext).show();
                dismiss();
            }
        }
        // Switching account is a logout through the SDK singleton, followed by closing this
        // dialog.
        if (id == ResourceUtil.getId(mContext, "btn_switch_account")) {
            //切换账号
            MySdk.getInstance().logout();
            dismiss();
        }
        // Once verified, a tap only shows a toast and this dialog stays open; otherwise the
        // verification dialog opens and this one closes.
        if (id == ResourceUtil.getId(mContext, "btn_realname")) {
            //实名认证
            if (!hasRealName) {
                new RealNameView(mContext, 0).show();
                dismiss();
            } else {
                ToastUtil.showToast(mContext, "已实名认证");
            }
        }

    }

}
