/*
 * Dialog that lets a user pick one of the accounts bound to a phone number and set a new password
 * for it. init builds one radio button per username, using the index as the button's id, and wires
 * two password fields. The OK click checks that both entries are filled and equal, then calls
 * ChangePwdByPhonePresenter, which closes the dialog on success. The hasLogin flag decides which
 * header buttons appear and is passed on to FindPwdView when the user goes back to change the
 * phone. An empty username list keeps the dialog from showing at all.
 */
package com.jalvovio.my_sdk.fun.change_pwd.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.change_pwd.presenter.ChangePwdByPhonePresenter;
import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.findpwd.view.FindPwdView;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.CustomEditText;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

import java.util.List;

public class ChangePwdByPhoneView extends BaseDialog implements View.OnClickListener, IChangePwdByPhoneView {

    private LinearLayout layoutTop;
    private TextView title;
    private ImageView back;
    private ImageView service;
    private ImageView close;
    private TextView account;
    private RadioGroup radioGroup;
    private CustomEditText etNewPwd;
    private CustomEditText etNewPwd2;
    private Button btnOk;
    private TextView backChangePhone;
    private String userName;
    private String newPwd1;
    private String newPwd2;
    private final String phone;
    private final List<String> listUsername;
    /**
     * Built in the constructor with this view, so results come back through showToast and
     * dismissMyDialog.
     */
    private final ChangePwdByPhonePresenter presenter;
    private ImageView deleteNewPwd;
    private ImageView deleteNewPwd2;
    private CheckBox cbPassword1;
    private CheckBox cbPassword2;
    /**
     * Affects only which header buttons are shown, and is passed on unchanged to FindPwdView.
     */
    private boolean hasLogin;

    public ChangePwdByPhoneView(Context context, String phone, List<String> listUsername) {
        this(context, phone, listUsername, false);
    }

    public ChangePwdByPhoneView(Context context, String phone, List<String> listUsername, boolean hasLogin) {
        super(context);
        this.hasLogin = hasLogin;
        this.phone = phone;
        this.listUsername = listUsername;
        presenter = new ChangePwdByPhonePresenter(this);

        // listUsername must not be null. An empty list shows a notice toast and dismisses the
        // dialog, and show() also refuses to open it.
        if (listUsername.size() == 0) {
            ToastUtil.showToast(mContext, "未有绑定账号信息！");
            dismiss();
        }
    }

    @Override
    public void show() {
        // With no bound account the dialog stays closed; a dismiss before show does not stop it.
        if (listUsername.size() > 0) {
            super.show();
        }
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "my_change_pwd_by_phone"));
        init();
    }

    private void init() {
        layoutTop = findViewById(ResourceUtil.getId(mContext, "layout_top"));
        title = layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
        title.setText("找回密码");
        back = layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        back.setOnClickListener(this);
        service = layoutTop.findViewById(ResourceUtil.getId(mContext, "service"));
        service.setOnClickListener(this);
        close = layoutTop.findViewById(ResourceUtil.getId(mContext, "close"));
        close.setOnClickListener(this);
        // When true, back is made INVISIBLE (it still takes its space) and service is removed,
        // leaving close. When false it is the reverse, so either way the header offers a way out.
        if (hasLogin) {
            back.setVisibility(View.INVISIBLE);
            service.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.VISIBLE);
            close.setVisibility(View.GONE);
            service.setVisibility(View.VISIBLE);
        }


        account = findViewById(ResourceUtil.getId(mContext, "tv_account"));
        // The label starts on the first username, matching the radio button that is checked below.
        account.setText(listUsername.get(0));
        radioGroup = findViewById(ResourceUtil.getId(mContext, "radio_group"));
        // Removing any existing children makes ids 0 to n-1 the group's only buttons, so every
        // checked id is a valid list index.
        radioGroup.removeAllViews();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // With three accounts the buttons get ids 0, 1 and 2; checking the second gives
                // checkedId 1 and selects listUsername.get(1).
                userName = listUsername.get(checkedId);
                account.setText(userName);
            }
        });

        // Radio button ids are the indexes into listUsername
        for (int i = 0; i < listUsername.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);
            // Checking the first button up front means the group always has a checked id, because
            // tapping a radio button cannot uncheck it. The OK handler relies on this when it
            // indexes the list.
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioButton.setText(listUsername.get(i));
            radioButton.setId(i);
            radioGroup.addView(radioButton);
        }

        etNewPwd = findViewById(ResourceUtil.getId(mContext, "et_new_pwd"));
        etNewPwd.setText("新  密  码：");
        etNewPwd.setHint("请输入新密码");
        deleteNewPwd = etNewPwd.findViewById(ResourceUtil.getId(mContext, "delete_text"));
        deleteNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etNewPwd.setContent("");
            }
        });
        cbPassword1 = etNewPwd.findViewById(ResourceUtil.getId(mContext, "et_eye"));
        cbPassword1.setVisibility(View.VISIBLE);
        cbPassword1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etNewPwd.setContentToPwd(cbPassword1.isChecked());
            }
        });
        // Applies the checkbox's starting state so the field's display matches it before the first
        // tap.
        etNewPwd.setContentToPwd(cbPassword1.isChecked());
        etNewPwd2 = findViewById(ResourceUtil.getId(mContext, "et_new_pwd_2"));
        etNewPwd2.setText("确认密码：");
        etNewPwd2.setHint("请再次输入新密码");
        deleteNewPwd2 = etNewPwd2.findViewById(ResourceUtil.getId(mContext, "delete_text"));
        deleteNewPwd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etNewPwd2.setContent("");
            }
        });
        cbPassword2 = etNewPwd2.findViewById(ResourceUtil.getId(mContext, "et_eye"));
        cbPassword2.setVisibility(View.VISIBLE);
        cbPassword2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etNewPwd2.setContentToPwd(cbPassword2.isChecked());
            }
        });
        // The same starting sync for the confirmation field.
        etNewPwd2.setContentToPwd(cbPassword2.isChecked());
        btnOk = findViewById(ResourceUtil.getId(mContext, "btn_ok"));
        btnOk.setOnClickListener(this);
        backChangePhone = findViewById(ResourceUtil.getId(mContext, "back_change_phone"));
        backChangePhone.setText("<<更换手机号");
        backChangePhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The branches are separate ifs; each compares the clicked view's id with a resource id
        // looked up by name.
        if (id == ResourceUtil.getId(mContext, "back")) {
            // Back and change-phone both reopen the phone-number step with the same hasLogin and
            // then close this dialog.
            new FindPwdView(mContext, hasLogin).show();
            dismiss();
        }
        if (id == ResourceUtil.getId(mContext, "service")) {
            new ServicesView(mContext).show();
        }
        if (id == ResourceUtil.getId(mContext, "close")) {
            dismiss();
        }
        if (id == ResourceUtil.getId(mContext, "back_change_phone")) {
            new FindPwdView(mContext, hasLogin).show();
            dismiss();
        }
        if (id == ResourceUtil.getId(mContext, "btn_ok")) {
            // The selected account is read again from the group at submit time, so it reflects the
            // current choice whether or not the change listener ran.
            userName = listUsername.get(radioGroup.getCheckedRadioButtonId());
            newPwd1 = etNewPwd.getContent();
            newPwd2 = etNewPwd2.getContent();
            // TextUtils.isEmpty is true for both null and "", so the equality check below only
            // ever sees two non-empty strings.
            if (TextUtils.isEmpty(newPwd1) || TextUtils.isEmpty(newPwd2)) {
                ToastUtil.showToast(mContext, "新旧密码不能为空！");
                return;
            }
            if (!newPwd1.equals(newPwd2)) {
                ToastUtil.showToast(mContext, "两次密码输入不一致");
                return;
            }
            // The dialog stays open here; the presenter dismisses it only when the server returns
            // code 0.
            presenter.changePwd(userName, phone, newPwd1);

        }
    }


    @Override
    public void dismissMyDialog() {
        dismiss();
    }
}
