/*
 * Dialog where the user changes the password by typing the old password and the new one twice.
 * init sets up the header so that only close shows, then builds account, old, new and confirm
 * fields, each with a clear button; the three password fields also get a visibility checkbox. OK
 * checks that all three passwords are filled and that the two new ones match, then hands old and
 * new to ChangePwdPresenter. The phone link switches to FindPwdView with the logged-in flag set.
 */
package com.jalvovio.my_sdk.fun.change_pwd.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.change_pwd.presenter.ChangePwdPresenter;
import com.jalvovio.my_sdk.fun.findpwd.view.FindPwdView;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.CustomEditText;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

public class ChangePwdView extends BaseDialog implements View.OnClickListener, IChangePwdView {

    private LinearLayout layoutTop;
    private TextView title;
    private ImageView back;
    private ImageView service;
    private ImageView close;
    private CustomEditText etAccount;
    private CustomEditText etOldPwd;
    private CustomEditText etNewPwd;
    private CustomEditText etNewPwd2;
    private Button btnOk;
    private TextView codeChangePwd;
    /**
     * This field initializer runs before the constructor body and passes this view, so presenter
     * callbacks can show loading, show toasts and dismiss.
     */
    private final ChangePwdPresenter presenter = new ChangePwdPresenter(this);
    private String oldPwd;
    private String newPwd1;
    private String newPwd2;
    private ImageView deleteAccount;
    private ImageView deleteOldPwd;
    private ImageView deleteNewPwd;
    private ImageView deleteNewPwd2;
    private CheckBox cbPassword;
    private CheckBox cbPassword1;
    private CheckBox cbPassword2;

    public ChangePwdView(Context context) {
        super(context, 1);
    }


    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "my_change_pwd"));
        init();
    }

    private void init() {
        layoutTop = findViewById(ResourceUtil.getId(mContext, "layout_top"));
        title = layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
        title.setText("修改密码");
        back = layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        // Only close is offered in the header; back and service are removed from the layout.
        back.setVisibility(View.GONE);
        service = layoutTop.findViewById(ResourceUtil.getId(mContext, "service"));
        service.setVisibility(View.GONE);
        close = layoutTop.findViewById(ResourceUtil.getId(mContext, "close"));
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);
        etAccount = findViewById(ResourceUtil.getId(mContext, "et_account"));
        etAccount.setText("账        号：");
        etAccount.setHint("请输入账号");
        // Each CustomEditText holds its own delete_text and et_eye children, and the same ids
        // repeat across fields, so each lookup is made inside its own field rather than across the
        // whole dialog.
        deleteAccount = etAccount.findViewById(ResourceUtil.getId(mContext, "delete_text"));
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAccount.setContent("");
            }
        });
        etOldPwd = findViewById(ResourceUtil.getId(mContext, "et_old_pwd"));
        etOldPwd.setText("旧  密  码：");
        etOldPwd.setHint("请输入旧密码");
        deleteOldPwd = etOldPwd.findViewById(ResourceUtil.getId(mContext, "delete_text"));
        deleteOldPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etOldPwd.setContent("");
            }
        });
        cbPassword = etOldPwd.findViewById(ResourceUtil.getId(mContext, "et_eye"));
        cbPassword.setVisibility(View.VISIBLE);
        cbPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etOldPwd.setContentToPwd(cbPassword.isChecked());
            }
        });
        // Applies the checkbox's starting state so the old-password field's display matches it
        // before the first tap.
        etOldPwd.setContentToPwd(cbPassword.isChecked());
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
        etNewPwd.setContentToPwd(cbPassword1.isChecked());
        // This layout names the confirmation field et_confirm_new_pwd, not et_new_pwd_2 as in the
        // phone layout.
        etNewPwd2 = findViewById(ResourceUtil.getId(mContext, "et_confirm_new_pwd"));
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
        etNewPwd2.setContentToPwd(cbPassword2.isChecked());
        btnOk = findViewById(ResourceUtil.getId(mContext, "btn_ok"));
        btnOk.setOnClickListener(this);
        codeChangePwd = findViewById(ResourceUtil.getId(mContext, "phone_change_pwd"));
        codeChangePwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getId(mContext, "close")) {
            dismiss();
        }
        if (id == ResourceUtil.getId(mContext, "phone_change_pwd")) {
            // Passes true as FindPwdView's logged-in flag, then closes this dialog.
            new FindPwdView(mContext, true).show();
            dismiss();
        }

        if (id == ResourceUtil.getId(mContext, "btn_ok")) {
            oldPwd = etOldPwd.getContent();
            newPwd1 = etNewPwd.getContent();
            newPwd2 = etNewPwd2.getContent();
            // TextUtils.isEmpty covers both null and "". The username used for the change comes
            // from UserModel in the model, not from this form.
            if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd1) || TextUtils.isEmpty(newPwd2)) {
                ToastUtil.showToast(mContext, "新旧密码不能为空！");
                return;
            }
            if (!newPwd1.equals(newPwd2)) {
                ToastUtil.showToast(mContext, "两次密码输入不一致");
                return;
            }
            // The dialog stays open here; the presenter hides the loading indicator and dismisses
            // the dialog only on code 0.
            presenter.changePwd(oldPwd, newPwd1);

        }
    }



    @Override
    public void dismissMyDialog() {
        dismiss();
    }
}
