/*
 * Shows a dialog for moving the account to a new phone number, which needs one SMS code from the
 * currently bound phone and one from the new number. Both get-code buttons and the confirm button
 * route into onClick, which tells the two code buttons apart by the tags set in init, validates
 * the new number and both codes, and passes them to a ChangeBindPhonePresenter built around this
 * view. Each code request disables its own button behind an independent 60-second countdown.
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

import com.jalvovio.my_sdk.fun.bindphone.presenter.ChangeBindPhonePresenter;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.CustomEditText;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

import java.util.regex.Pattern;

public class ChangeBindPhoneView extends BaseDialog implements View.OnClickListener,IChangeBindPhoneView{

    /**
     * Built in the constructor with this view, before any listener that uses it is wired.
     */
    private final ChangeBindPhonePresenter presenter;
    private LinearLayout layoutTop;
    //标题
    private TextView title;
    //返回
    private ImageView back;
    //关闭
    private ImageView close;
    //客服
    private ImageView service;

    //新手机号
    private CustomEditText etNewPhone;
    //旧手机验证码
    private CustomEditText etOldCode;
    //新手机验证码
    private CustomEditText etNewCode;

    //删除
    private ImageView deleteOldCode;
    private ImageView deleteNewCode;

    //获取验证码
    private Button btnGetOldCode;
    private Button btnGetNewCode;

    //绑定按钮
    private Button btnBindPhone;


    public ChangeBindPhoneView(Context context) {
        super(context,1);
        presenter = new ChangeBindPhonePresenter(this);
    }

    @Override
    protected void subOnCreate() {
        // Views are found by name, so the my_change_bind_phone layout must provide layout_top,
        // et_phone_new, et_code_old, et_code_new and btn_ok, and each code field its own
        // delete_text and button.
        setContentView(ResourceUtil.getLayoutId(mContext,"my_change_bind_phone"));

        init();

        configView();
    }

    private void init(){
        layoutTop = findViewById(ResourceUtil.getId(mContext,"layout_top"));

        title = layoutTop.findViewById(ResourceUtil.getId(mContext,"title"));
        title.setText("更换绑定手机");

        back = layoutTop.findViewById(ResourceUtil.getId(mContext,"back"));
        back.setVisibility(View.GONE);

        close = layoutTop.findViewById(ResourceUtil.getId(mContext,"close"));
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);

        service = layoutTop.findViewById(ResourceUtil.getId(mContext,"service"));
        service.setVisibility(View.GONE);


        etNewPhone = findViewById(ResourceUtil.getId(mContext,"et_phone_new"));
        etNewPhone.setText("手机号：");
        etNewPhone.setHint("请输入新手机号码");
        // Phone keypad for the new number; onClick still enforces exactly 11 digits.
        etNewPhone.setInputType(InputType.TYPE_CLASS_PHONE);

        etOldCode = findViewById(ResourceUtil.getId(mContext,"et_code_old"));
        etOldCode.setText("验证码：");
        etOldCode.setHint("请输入旧手机验证码");

        etNewCode = findViewById(ResourceUtil.getId(mContext,"et_code_new"));
        etNewCode.setText("验证码：");
        etNewCode.setHint("请输入新手机验证码");

        deleteOldCode = etOldCode.findViewById(ResourceUtil.getId(mContext,"delete_text"));
        deleteOldCode.setVisibility(View.GONE);
        deleteNewCode = etNewCode.findViewById(ResourceUtil.getId(mContext,"delete_text"));
        deleteNewCode.setVisibility(View.GONE);

        btnGetOldCode = etOldCode.findViewById(ResourceUtil.getId(mContext,"button"));
        // Both code buttons share the resource id button, one inside each code field, so this tag
        // 1 and the tag 2 below are what onClick uses to tell them apart.
        btnGetOldCode.setTag(1);
        btnGetOldCode.setVisibility(View.VISIBLE);
        btnGetOldCode.setText("获取验证码");
        btnGetOldCode.setOnClickListener(this);

        btnGetNewCode = etNewCode.findViewById(ResourceUtil.getId(mContext,"button"));
        btnGetNewCode.setTag(2);
        btnGetNewCode.setVisibility(View.VISIBLE);
        btnGetNewCode.setText("获取验证码");
        btnGetNewCode.setOnClickListener(this);

        btnBindPhone = findViewById(ResourceUtil.getId(mContext,"btn_ok"));
        btnBindPhone.setOnClickListener(this);


    }

    private void configView(){
        int bindPhone = SdkModel.getInstance().getBind_phone();

        // With bind_phone equal to 1 the close icon goes invisible but keeps its space, leaving
        // the dialog without a close control.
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
            // Unboxes the Integer tag set in init; every clickable view with id button must carry
            // an int tag, or this cast fails with a NullPointerException.
            int tag = (int)view.getTag();
            // The old-phone code needs no input, since the presenter gets no argument, so the
            // button locks and starts counting down straight away.
            if (tag == 1){
                //获取旧手机验证码
                presenter.getOldCode();
                btnGetOldCode.setEnabled(false);
                btnGetOldCode.setText("等待" + 60 + "s");
                startCodeTimer(btnGetOldCode);
            }else {
                //获取新手机验证码
                String newPhone = etNewPhone.getContent();
                if (newPhone.isEmpty()){
                    ToastUtil.showToast(mContext, "新手机号不能为空！");
                }else if (newPhone.length() != 11 || !Pattern.compile("[0-9]*").matcher(newPhone).matches()){
                    ToastUtil.showToast(mContext, "请输入有效的手机号码！");
                }else {
                    presenter.getNewCode(newPhone);
                    btnGetNewCode.setEnabled(false);
                    btnGetNewCode.setText("等待" + 60 + "s");
                    startCodeTimer(btnGetNewCode);
                }
            }

        }

        if (id == ResourceUtil.getId(mContext,"btn_ok")){
            String newPhone = etNewPhone.getContent();
            String oldCode = etOldCode.getContent();
            String newCode = etNewCode.getContent();

            //绑定手机
            if (newPhone.isEmpty()){
                ToastUtil.showToast(mContext, "手机号不能为空！");
            }else if (newPhone.length() != 11 || !Pattern.compile("[0-9]*").matcher(newPhone).matches() ||
                    TextUtils.isEmpty(oldCode) || TextUtils.isEmpty(newCode)){
                ToastUtil.showToast(mContext, "请输入有效的手机号码或验证码！");
            }else {
                presenter.bindPhone(newPhone,oldCode,newCode);
            }
        }
    }

    /**
     * Each call creates its own timer and counter, so the two buttons count down on their own
     * schedules. Dismissing the dialog cancels them.
     */
    private void startCodeTimer(Button btn){
        CountDownTimer timer = new CountDownTimer(60 * 1000,1000) {
            // Starts at 60 to match the label set just before the call; each tick shows one second
            // less, so 59s, 58s and onward.
            private int second = 60;
            @Override
            public void onTick(long millisUntilFinished) {
                second--;
                btn.setText("等待" + second + "s");
            }

            @Override
            public void onFinish() {
                // Only the button that started this timer is re-enabled; the other code button
                // keeps its own state.
                btn.setEnabled(true);
                btn.setText("发送验证码");
            }
        };
        timer.start();
        cancelOnDismiss(timer);
    }

    @Override
    public void dismissMyDialog() {
        this.dismiss();
    }
}
