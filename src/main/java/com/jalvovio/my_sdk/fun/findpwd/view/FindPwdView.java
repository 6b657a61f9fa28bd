/*
 * Dialog that recovers an account by phone: the user enters a phone number, requests a
 * verification code, then submits the code to fetch the accounts tied to that phone. All clicks
 * except the clear icon go through one onClick that compares resource ids. Requests go through a
 * FindPwdPresenter, which calls back into showToast and onGetAccount. The hasLogin flag is fixed
 * at construction. It switches the header between the login flow (back and service buttons) and
 * the logged-in flow (close and a link to the old-password change dialog), and it is carried
 * forward to the next dialog.
 */
package com.jalvovio.my_sdk.fun.findpwd.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.change_pwd.view.ChangePwdByPhoneView;
import com.jalvovio.my_sdk.fun.change_pwd.view.ChangePwdView;
import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.findpwd.presenter.FindPwdPresenter;
import com.jalvovio.my_sdk.fun.login.view.LoginView;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.CustomEditText;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 找回用户信息 通过手机号
 */
public class FindPwdView extends BaseDialog implements View.OnClickListener, IFindPwdView {

    private LinearLayout layoutTop;
    private TextView title;
    private ImageView back;
    private ImageView service;
    private ImageView close;
    private ImageView deleteAccount;
    private ImageView deletePwd;

    private CustomEditText etAccount;
    private CustomEditText etPwd;

    private TextView backChangePwd;
    private Button btnGetCode;
    private Button btnOk;

    /**
     * Read from the field when the get-code or the confirm button is clicked, before validation.
     * The confirm button sends it with the code, and it goes on to the next dialog.
     */
    private String phone;
    private String code;


    /**
     * True when opened for a logged-in user; it is set only in the constructor.
     */
    private boolean hasLogin;

    private CountDownTimer timer;
    /**
     * Seconds shown on the get-code button; set to 60 on each send and decremented once per timer
     * tick.
     */
    private int second;

    private final FindPwdPresenter presenter;

    public FindPwdView(Context context) {
        this(context,false);
    }

    public FindPwdView(Context context, boolean hasLogin) {
        super(context);
        this.hasLogin = hasLogin;
        presenter = new FindPwdPresenter(this);
    }

    @Override
    protected void subOnCreate() {
        // The layout and every view id are looked up by name through ResourceUtil, so these names
        // must match the packaged resources.
        setContentView(ResourceUtil.getLayoutId(mContext,"my_findpwd"));
        init();
    }

    private void init() {

        layoutTop = findViewById(ResourceUtil.getId(mContext,"layout_top"));
        title = layoutTop.findViewById(ResourceUtil.getId(mContext,"title"));
        title.setText("找回密码");
        back = layoutTop.findViewById(ResourceUtil.getId(mContext,"back"));
        back.setOnClickListener(this);
        service = layoutTop.findViewById(ResourceUtil.getId(mContext,"service"));
        service.setOnClickListener(this);

        close = findViewById(ResourceUtil.getId(mContext,"close"));
        close.setOnClickListener(this);
        backChangePwd = findViewById(ResourceUtil.getId(mContext,"back_change_pwd"));
        backChangePwd.setText("<< 旧密码修改");
        backChangePwd.setOnClickListener(this);

        // Only the logged-in case changes visibility; otherwise the layout's own settings apply.
        if (hasLogin){
            back.setVisibility(View.GONE);
            service.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
            backChangePwd.setVisibility(View.VISIBLE);
        }


        etAccount = findViewById(ResourceUtil.getId(mContext,"et_account"));
        etAccount.setText("手机号：");
        etAccount.setHint("请输入手机号码");
        etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        etPwd = findViewById(ResourceUtil.getId(mContext,"et_pwd"));
        etPwd.setText("验证码：");
        etPwd.setHint("请输入验证码");

        // Both fields contain a view with the id delete_text, so each icon is looked up inside its
        // own field rather than in the whole dialog.
        deleteAccount = etAccount.findViewById(ResourceUtil.getId(mContext,"delete_text"));
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAccount.setContent("");
            }
        });
        deletePwd = etPwd.findViewById(ResourceUtil.getId(mContext,"delete_text"));
        // The code field hides its clear icon and shows its inner button instead, which becomes
        // the get-code button.
        deletePwd.setVisibility(View.GONE);

        btnGetCode = etPwd.findViewById(ResourceUtil.getId(mContext,"button"));
        btnGetCode.setVisibility(View.VISIBLE);
        btnGetCode.setText("获取验证码");
        btnGetCode.setOnClickListener(this);

        btnOk = findViewById(ResourceUtil.getId(mContext,"btn_ok"));
        btnOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The branches are separate ifs, each tested against the id resolved from its resource
        // name.
        int id = view.getId();
        if (id == ResourceUtil.getId(mContext,"back")) {
            new LoginView(mContext).show();
            FindPwdView.this.dismiss();
        }
        if (id == ResourceUtil.getId(mContext,"close")) {
            FindPwdView.this.dismiss();
        }
        if (id == ResourceUtil.getId(mContext,"service")) {
            new ServicesView(mContext).show();
        }
        // The id "button" is the get-code button found inside the code field.
        if (id == ResourceUtil.getId(mContext,"button")){ // 获取验证码

            phone = etAccount.getContent();
            if (phone.isEmpty()){
                ToastUtil.showToast(mContext, "手机号不能为空！");
                return;
            }
            // Accepts exactly 11 characters, all digits: "12345" fails on length, and an
            // 11-character entry containing a letter fails the pattern.
            if (!(phone.length() == 11 &&
                    Pattern.compile("[0-9]*").matcher(phone).matches())){
                ToastUtil.showToast(mContext, "请输入有效的手机号码！");
                return;
            }
            // The button is disabled and the countdown starts right after the request is sent,
            // without waiting for its result, so the button stays locked for the full minute
            // whatever the send returns.
            presenter.getCode(phone);

            second = 60;
            btnGetCode.setEnabled(false);
            btnGetCode.setText("等待60s");
            startCodeTimer();
        }

        if (id == ResourceUtil.getId(mContext,"btn_ok")) { //确定找回密码
            phone = etAccount.getContent();
            code = etPwd.getContent();
            // Only an empty code is rejected here; the phone is sent as read, without the length
            // and digit checks used when getting a code.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(mContext,"验证码不能为空");
                return;
            }

            presenter.getAccountByPhone(phone,code);
        }
        if (id == ResourceUtil.getId(mContext,"back_change_pwd")){
            new ChangePwdView(mContext).show();
            FindPwdView.this.dismiss();
        }
    }

    // 获取验证码倒计时
    public void startCodeTimer(){
        // Runs for 60 s with 1 s ticks; each tick decrements second before showing it, so starting
        // from 60 the label reads 等待59s, 等待58s and so on, and onFinish re-enables the button.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                second--;
                btnGetCode.setText("等待"+second+"s");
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
    public void onGetAccount(List<String> accounts) {
        // Passes the phone sent with the code and hasLogin on to the next dialog, then closes this
        // one.
        new ChangePwdByPhoneView(mContext,phone,accounts,hasLogin).show();
        this.dismiss();
    }
}
