/*
 * Dialog for registering with a phone number and an SMS code. It checks input locally, asks the
 * presenter for a code or for a phone registration, and shows its own loading dialog and toasts
 * for the presenter's callbacks. Sending a code disables the code button and runs a 60-second
 * countdown that enables it again; the timer is passed to cancelOnDismiss. Other links switch to
 * the account register dialog, customer service or one-tap registration.
 */
package com.jalvovio.my_sdk.fun.register.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.register.presenter.RegisterPresenter;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.CustomEditText;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;
import com.jalvovio.my_sdk.view.dialog.LoadingDialog;
import com.jalvovio.my_sdk.view.dialog.TipsDialog;

import java.util.regex.Pattern;

public class PhoneRegisterView extends BaseDialog implements View.OnClickListener, IRegisterView {
    private ImageView back;
    private TextView title;
    private ImageView service;
    private CustomEditText etPhone, etCode;
    private ImageView deleteCode, deletePhone;
    private LinearLayout onekeyRegister, register;
    private LinearLayout layoutTop;
    private Button phoneRegister;
    /**
     * Last values read from the inputs; both are read again on each click that uses them.
     */
    private String phone,code;
    private CountDownTimer timer;

    private Button btnGetCode;

    private RegisterPresenter presenter = new RegisterPresenter(this);

    private LoadingDialog loadingDialog;

    public PhoneRegisterView(Context context) {
        super(context);
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "my_phone_register"));
        init();
    }

    private void init() {
        layoutTop = findViewById(ResourceUtil.getId(mContext, "layout_top"));
        title = layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
        title.setText("手机注册");
        back = layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        back.setOnClickListener(this);
        service = layoutTop.findViewById(ResourceUtil.getId(mContext, "service"));
        service.setOnClickListener(this);

        // The layout's account and password inputs are relabelled as phone and code fields, and
        // etPhone gets phone-keypad input.
        etPhone = findViewById(ResourceUtil.getId(mContext, "et_account"));
        etPhone.setText("手机号：");
        etPhone.setHint("请输入手机号码");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);

        etCode = findViewById(ResourceUtil.getId(mContext, "et_pwd"));
        etCode.setText("验证码：");
        etCode.setHint("请输入验证码");

        deletePhone = etPhone.findViewById(ResourceUtil.getId(mContext, "delete_text"));
        deletePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setContent("");
            }
        });

        // The code field's clear icon is hidden and its built-in button is shown instead, serving
        // as the get-code button.
        deleteCode = etCode.findViewById(ResourceUtil.getId(mContext, "delete_text"));
        deleteCode.setVisibility(View.GONE);

        btnGetCode = etCode.findViewById(ResourceUtil.getId(mContext, "button"));
        btnGetCode.setVisibility(View.VISIBLE);
        btnGetCode.setText("获取验证码");
        btnGetCode.setOnClickListener(this);

        onekeyRegister = findViewById(ResourceUtil.getId(mContext, "onekey_register"));
        onekeyRegister.setOnClickListener(this);
        register = findViewById(ResourceUtil.getId(mContext, "register"));
        register.setOnClickListener(this);

        phoneRegister = findViewById(ResourceUtil.getId(mContext, "btn_register"));
        phoneRegister.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        // The loading dialog is created once, on first use, and reused across requests.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, "加载中...");
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null check covers hideLoading arriving before any showLoading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRegister(String username, String pwd) {
        String tips = "您的账号为：" + username + "\n" + "您的密码为：" + pwd;
        TipsDialog tipsDialog = new TipsDialog(mContext, true, "注册成功", tips);
        tipsDialog.show();
        dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == ResourceUtil.getId(mContext, "back")){
            new RegisterView(mContext).show();
            dismiss();
        }

        if(id == ResourceUtil.getId(mContext, "service")){
            new ServicesView(mContext).show();
        }

        if(id == ResourceUtil.getId(mContext, "button")){
            phone = etPhone.getContent();
            if (phone.isEmpty()) {
                ToastUtil.showToast(mContext, "手机号不能为空！");
                return;
            }
            // A valid number is exactly 11 digits; for example, 12 digits, or 11 characters with a
            // space, is rejected with a toast and no request.
            if (phone.length() != 11 || !Pattern.compile("[0-9]*").matcher(phone).matches()) {
                ToastUtil.showToast(mContext, "请输入有效的手机号码！");
            } else {
                // The countdown starts right after the request is sent, without waiting for its
                // reply, so the button stays disabled for the full period even if the request
                // fails.
                presenter.getCode(phone);
                // second is set before the timer starts because onTick decrements and displays it;
                // the timer's own remaining time is not used.
                second = 60;
                btnGetCode.setEnabled(false);
                btnGetCode.setText("等待" + second + "s");
                startCodeTimer();
            }
        }

        if(id == ResourceUtil.getId(mContext, "btn_register")){
            phone = etPhone.getContent();
            code = etCode.getContent();

            // Only emptiness is checked here; the phone number is not checked again for format
            // before registering.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(mContext, "手机号不能为空");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(mContext, "验证码不能为空");
                return;
            }

            presenter.phoneRegister(phone, code);
        }

        if(id == ResourceUtil.getId(mContext, "onekey_register")){
            presenter.fastRegister();
        }

        if(id == ResourceUtil.getId(mContext, "register")){
            new RegisterView(mContext).show();
            dismiss();
        }
    }

    /**
     * Seconds left in the code countdown, shown on the button.
     */
    private int second;

    public void startCodeTimer() {
        // Runs for 60 000 ms with a tick every 1000 ms, matching the 60 set in second; on finish
        // the button is enabled again with new text.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                PhoneRegisterView.this.second--;
                btnGetCode.setText("等待" + PhoneRegisterView.this.second + "s");
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText("发送验证码");
            }
        };

        timer.start();
        cancelOnDismiss(timer);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }
}
