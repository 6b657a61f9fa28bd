/*
 * Dialog that registers with one tap by asking the presenter for a fast registration, and that
 * also links to customer service, login and password recovery. On success it shows the issued
 * account and password in a tips dialog and closes itself.
 */
package com.jalvovio.my_sdk.fun.register.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.findpwd.view.FindPwdView;
import com.jalvovio.my_sdk.fun.login.view.LoginView;
import com.jalvovio.my_sdk.fun.register.presenter.RegisterPresenter;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;
import com.jalvovio.my_sdk.view.dialog.TipsDialog;

public class OneKeyRegisterView extends BaseDialog implements View.OnClickListener, IRegisterView {
    private ImageView back;
    private TextView title;
    private ImageView service;
    private Button btnOneKeyRegister;
    private LinearLayout btnLogin, btnFindPwd;
    private LinearLayout layoutTop;

    /**
     * Created during field initialization with this dialog as its view; the presenter's
     * constructor only stores the reference and builds a model, so the dialog's views need not
     * exist yet.
     */
    private final RegisterPresenter presenter = new RegisterPresenter(this);

    public OneKeyRegisterView(Context context) {
        super(context);
    }

    @Override
    protected void subOnCreate() {
        // The layout is looked up by name at runtime through ResourceUtil, and init must follow
        // setContentView or its findViewById calls find nothing.
        setContentView(ResourceUtil.getLayoutId(mContext, "my_one_key_register"));
        init();
    }

    private void init() {
        layoutTop = findViewById(ResourceUtil.getId(mContext, "layout_top"));
        title = layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
        title.setText("注册");
        back = layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        // INVISIBLE hides the back icon but keeps its space in the top bar.
        back.setVisibility(View.INVISIBLE);
        service = layoutTop.findViewById(ResourceUtil.getId(mContext, "service"));
        service.setOnClickListener(this);

        btnOneKeyRegister = findViewById(ResourceUtil.getId(mContext, "btn_one_key_register"));
        btnOneKeyRegister.setOnClickListener(this);

        btnLogin = findViewById(ResourceUtil.getId(mContext, "login"));
        btnLogin.setOnClickListener(this);

        btnFindPwd = findViewById(ResourceUtil.getId(mContext, "find_pwd"));
        btnFindPwd.setOnClickListener(this);

    }

    @Override
    public void onRegister(String username, String password) {
        // Credentials come from dataBean; for fast registration these are the server-issued
        // username and password.
        String tips = "您的账号为：" + username + "\n" + "您的密码为：" + password;
        TipsDialog tipsDialog = new TipsDialog(mContext, true, "注册成功", tips);
        tipsDialog.show();
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Each id is resolved by name on every click and compared in turn; login and password
        // recovery open their dialog before dismissing this one.
        int id = view.getId();

        if(id == ResourceUtil.getId(mContext, "service")){
            new ServicesView(mContext).show();
        }

        if(id == ResourceUtil.getId(mContext, "btn_one_key_register")){
            presenter.fastRegister();
        }

        if(id == ResourceUtil.getId(mContext, "login")){
            new LoginView(mContext).show();
            dismiss();
        }

        if(id == ResourceUtil.getId(mContext, "find_pwd")){
            new FindPwdView(mContext, false).show();
            dismiss();
        }

    }

}
