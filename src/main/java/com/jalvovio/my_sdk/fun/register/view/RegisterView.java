/*
 * Dialog for registering with an account and password, with exits to the phone, one-key and login
 * dialogs. subOnCreate inflates the layout and wires the views. register() validates the input
 * before passing it to RegisterPresenter, and the presenter answers through onRegister. The phone,
 * one-key and login buttons each open their dialog and then dismiss this one, whereas the service
 * button leaves it open.
 */
package com.jalvovio.my_sdk.fun.register.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.login.view.LoginView;
import com.jalvovio.my_sdk.fun.register.presenter.RegisterPresenter;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.SdkTools;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.CustomEditText;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;
import com.jalvovio.my_sdk.view.dialog.TipsDialog;

/**
 * Account and password registration, and the way to the phone and one-key registration.
 */
public class RegisterView extends BaseDialog implements View.OnClickListener, IRegisterView {
    private LinearLayout layoutTop;
    private TextView title;
    private ImageView back;
    private ImageView service;
    private CustomEditText etAccount, etPwd;
    private CheckBox cbPassword;
    private Button btnRegister;
    private LinearLayout phoneRegister, onekeyRegister, login;

    /**
     * Created together with the dialog, before subOnCreate has inflated any view. The presenter
     * reaches back to the dialog only through IRegisterView, for example onRegister.
     */
    private final RegisterPresenter presenter = new RegisterPresenter(this);

    public RegisterView(Context context) {
        super(context);
    }

    @Override
    protected void subOnCreate() {
        // setContentView must run before init, because every findViewById in init needs the
        // inflated layout.
        setContentView(ResourceUtil.getLayoutId(mContext, "my_register"));
        init();
    }

    private void init() {
        layoutTop = findViewById(ResourceUtil.getId(mContext, "layout_top"));
        title = layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
        title.setText("注册");
        back = layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        // INVISIBLE rather than GONE keeps the back button's space, so the header does not shift.
        back.setVisibility(View.INVISIBLE);
        service = layoutTop.findViewById(ResourceUtil.getId(mContext, "service"));
        service.setOnClickListener(this);

        etAccount = findViewById(ResourceUtil.getId(mContext, "et_account"));
        etAccount.setText("账号：");
        etAccount.setHint("请输入账号");
        etPwd = findViewById(ResourceUtil.getId(mContext, "et_pwd"));
        etPwd.setText("密码：");
        etPwd.setHint("请输入密码");
        etPwd.showEyeCheckBox();
        // et_eye is looked up inside etPwd, whose eye check box was just shown.
        cbPassword = etPwd.findViewById(ResourceUtil.getId(mContext, "et_eye"));
        cbPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPwd.setContentToPwd(cbPassword.isChecked());
            }
        });
        // Applies the check box's starting state once, so the field matches the box before any
        // tap.
        etPwd.setContentToPwd(cbPassword.isChecked());

        // Each delete_text view is looked up inside its own field, because both fields contain a
        // view with that id; a dialog-wide findViewById would return only the first.
        etAccount.findViewById(ResourceUtil.getId(mContext, "delete_text")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAccount.setContent("");
            }
        });
        etPwd.findViewById(ResourceUtil.getId(mContext, "delete_text")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPwd.setContent("");
            }
        });

        btnRegister = findViewById(ResourceUtil.getId(mContext, "btn_register"));
        btnRegister.setOnClickListener(this);
        phoneRegister = findViewById(ResourceUtil.getId(mContext, "phone_register"));
        phoneRegister.setOnClickListener(this);
        onekeyRegister = findViewById(ResourceUtil.getId(mContext, "onekey_register"));
        onekeyRegister.setOnClickListener(this);
        login = findViewById(ResourceUtil.getId(mContext, "login"));
        login.setOnClickListener(this);
    }

    // Same checks as LoginView.login
    private void register() {
        String username = etAccount.getContent();
        String pwd = etPwd.getContent();
        // The checks run in order and stop at the first failure: empty fields, then characters
        // that SdkTools.isOnlyLetterOrNumber rejects, then the account length. Because emptiness
        // is checked first, the later checks never see an empty value.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(mContext, "账号或密码不能为空！");
        } else if (!SdkTools.isOnlyLetterOrNumber(username) || !SdkTools.isOnlyLetterOrNumber(pwd)) {
            ToastUtil.showToast(mContext, "账号或密码不能包含中文！");
        } else if (username.length() < 6 || username.length() > 8) {
            ToastUtil.showToast(mContext, "账号长度只能为6至8位！");
        } else {
            // Only input that has passed every check reaches the presenter; the result comes back
            // through onRegister.
            presenter.normalRegister(username, pwd);
        }
    }

    @Override
    public void onRegister(String username, String password) {
        // The new account and password appear in plain text in the tips dialog. That dialog is
        // shown before this one is dismissed.
        String tips = "您的账号为：" + username + "\n" + "您的密码为：" + password;
        TipsDialog tipsDialog = new TipsDialog(mContext, true, "注册成功", tips);
        tipsDialog.show();
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Each id is tested in its own if. The resource ids are distinct, so at most one branch
        // runs. ResourceUtil.getId is looked up again on every tap rather than cached.
        int id = view.getId();

        if (id == ResourceUtil.getId(mContext, "service")) {
            // The service dialog opens on top while this dialog stays open, unlike the three
            // branches below.
            new ServicesView(mContext).show();
        }

        if (id == ResourceUtil.getId(mContext, "btn_register")) {
            register();
        }

        if (id == ResourceUtil.getId(mContext, "phone_register")) {
            new PhoneRegisterView(mContext).show();
            // dismiss follows show, so the new dialog is already up when this one closes.
            dismiss();
        }

        if (id == ResourceUtil.getId(mContext, "onekey_register")) {
            new OneKeyRegisterView(mContext).show();
            dismiss();
        }

        if (id == ResourceUtil.getId(mContext, "login")) {
            new LoginView(mContext).show();
            dismiss();
        }
    }
}
