/*
 * Shows a dialog that binds a phone number to the account: the user types an 11-digit number,
 * requests an SMS code, enters it and confirms. Clicks on close, the code button and the confirm
 * button all reach onClick, which validates the two text fields and hands the work to a
 * BindPhonePresenter built around this view. Requesting a code also starts a 60-second countdown
 * that keeps the code button disabled, and the timer is passed to cancelOnDismiss so its lifetime
 * is tied to the dialog.
 */
package com.jalvovio.my_sdk.fun.bindphone.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.bindphone.presenter.BindPhonePresenter;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.CustomEditText;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

import java.util.regex.Pattern;

public class BindPhoneView extends BaseDialog implements View.OnClickListener,IBindPhoneView {
    /**
     * Created in the constructor with this view, so it exists before subOnCreate wires any
     * listener that calls it.
     */
    private final BindPhonePresenter presenter;

    private LinearLayout layoutTop;
    //标题
    private TextView title;
    //返回
    private ImageView back;
    //关闭
    private ImageView close;
    //客服
    private ImageView service;

    private CustomEditText etAccount;
    //手机号码
    private String phone;
    private CustomEditText etPwd;
    //验证码
    private String code;



    //绑定按钮
    private Button btnBindPhone;

    //获取验证码
    private Button btnGetCode;

    //删除
    private ImageView deleteAccount;
    private ImageView deletePwd;

    //定时器
    private CountDownTimer timer;
    /**
     * Seconds shown on the code button; reset to 60 before each countdown starts and lowered by
     * one on every tick.
     */
    private int second;

    public BindPhoneView(Context context) {
        super(context);
        presenter = new BindPhonePresenter(this);
    }


    @Override
    protected void subOnCreate() {
        // Layout and ids are resolved by name at runtime through ResourceUtil, so the layout must
        // provide layout_top, et_account, et_pwd and btn_ok, with delete_text in both fields and
        // button inside et_pwd.
        setContentView(ResourceUtil.getLayoutId(mContext,"my_bind_phone"));

        // init must run after setContentView so the lookups find views, and before configView,
        // which reads the close field that init sets.
        init();

        configView();

    }

    private void init(){
        layoutTop = findViewById(ResourceUtil.getId(mContext,"layout_top"));

        title = layoutTop.findViewById(ResourceUtil.getId(mContext,"title"));
        title.setText("绑定手机");

        back = layoutTop.findViewById(ResourceUtil.getId(mContext,"back"));
        // The header shows only the title and the close icon; back and service are hidden.
        back.setVisibility(View.GONE);

        close = layoutTop.findViewById(ResourceUtil.getId(mContext,"close"));
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);

        service = layoutTop.findViewById(ResourceUtil.getId(mContext,"service"));
        service.setVisibility(View.GONE);


        etAccount = findViewById(ResourceUtil.getId(mContext,"et_account"));
        etAccount.setText("手机号：");
        etAccount.setHint("请输入手机号码");
        // Phone keypad only; onClick still rejects anything that is not exactly 11 digits.
        etAccount.setInputType(InputType.TYPE_CLASS_PHONE);

        etPwd = findViewById(ResourceUtil.getId(mContext,"et_pwd"));
        etPwd.setText("验证码：");
        etPwd.setHint("请输入验证码");

        deleteAccount = etAccount.findViewById(ResourceUtil.getId(mContext,"delete_text"));
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAccount.setContent("");
            }
        });

        deletePwd = etPwd.findViewById(ResourceUtil.getId(mContext,"delete_text"));
        deletePwd.setVisibility(View.GONE);
        // The code field's embedded button becomes the get-code trigger; its resource id button is
        // what onClick matches.
        btnGetCode = etPwd.findViewById(ResourceUtil.getId(mContext,"button"));
        btnGetCode.setVisibility(View.VISIBLE);
        btnGetCode.setText("获取验证码");
        btnGetCode.setOnClickListener(this);

        btnBindPhone = findViewById(ResourceUtil.getId(mContext,"btn_ok"));
        btnBindPhone.setOnClickListener(this);
    }

    private void configView(){
        int bindPhone = SdkModel.getInstance().getBind_phone();

        // With bind_phone equal to 1 the close icon becomes invisible but keeps its space, so the
        // header layout does not shift while no close control is offered.
        if (bindPhone == 1){
            close.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getId(mContext,"close")){
            this.dismiss();
        }
        if (id == ResourceUtil.getId(mContext,"service")){

        }
        if (id == ResourceUtil.getId(mContext,"button")){
            //获取短信验证码
            phone = etAccount.getContent();
            if (phone.isEmpty()){
                ToastUtil.showToast(mContext, "手机号不能为空！");
            }else if (phone.length() != 11 || !Pattern.compile("[0-9]*").matcher(phone).matches()){
                ToastUtil.showToast(mContext, "请输入有效的手机号码！");
            }else {
                // Right after the request is handed off, the button is disabled and labelled 60s,
                // so further taps cannot send again until onFinish re-enables it.
                presenter.getCode(phone);

                second = 60;
                btnGetCode.setEnabled(false);
                btnGetCode.setText("等待" + 60 + "s");
                startCodeTimer();
            }


        }

        if (id == ResourceUtil.getId(mContext,"btn_ok")){
            phone = etAccount.getContent();
            code = etPwd.getContent();
            //绑定手机号
            if (phone.isEmpty()){
                ToastUtil.showToast(mContext, "手机号不能为空！");
            }else if (phone.length() != 11 || !Pattern.compile("[0-9]*").matcher(phone).matches() || TextUtils.isEmpty(code)){
                ToastUtil.showToast(mContext, "请输入有效的手机号码或验证码！");
            }else {
                presenter.bindPhone(phone,code);
            }

        }
    }

    private void startCodeTimer(){
        // Runs for 60 seconds, ticking every 1000 ms; each tick lowers second from 60, so the
        // label reads 59s, 58s and so on, and onFinish re-enables the button with a send-again
        // label.
        timer = new CountDownTimer( 60 * 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                second--;
                btnGetCode.setText("等待" + second + "s");
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText("发送验证码");
            }
        };
        timer.start();
        // Hands the timer to BaseDialog's cancelOnDismiss, tying its lifetime to this dialog.
        cancelOnDismiss(timer);
    }


    @Override
    public void dismissMyDialog() {
        this.dismiss();
    }
}
