/*
 * Shows the login dialog. The user types or picks an account and password, and login() checks them
 * before handing them to LoginPresenter, which calls back into showLoading, showToast or
 * showLoginToast. Saved accounts come from UserDao: initDatas copies them into datas, which backs
 * an OptionsAdapter list inside a drop-down PopupWindow under the account field. Picking or
 * deleting a row reaches AccountCallBack through the Handler given to that adapter, as an index
 * into datas.
 */
package com.jalvovio.my_sdk.fun.login.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovio.my_sdk.adapter.OptionsAdapter;
import com.jalvovio.my_sdk.bean.UserBean;
import com.jalvovio.my_sdk.db.UserDao;
import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.findpwd.view.FindPwdView;
import com.jalvovio.my_sdk.fun.login.presenter.LoginPresenter;
import com.jalvovio.my_sdk.fun.register.view.RegisterView;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.SdkTools;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.CustomEditText;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginView extends BaseDialog implements View.OnClickListener, PopupWindow.OnDismissListener, ILoginView {

    /**
     * initPopupWindow casts this to Activity, so the dialog must be built with an Activity
     * context.
     */
    private Context mContext;
    private LoginPresenter presenter;

    /**
     * Read from etAccount.getWidth() each time initWidget runs. Before layout it can be 0, and
     * each et_history click re-reads it.
     */
    private int pwidth;
    private PopupWindow selectPopupWindow;
    private Handler handler;
    private OptionsAdapter optionsAdapter;
    private ListView listView;

    private LinearLayout layoutTop;

    private TextView title;
    private ImageView back;
    private ImageView service;
    private ImageView historyAccount;
    private ImageView deleteAccount;

    // 用户名 密码
    private CustomEditText etAccount;
    private CustomEditText etPwd;
    private CheckBox cbPassword;
    private ImageView deletePwd;


    private Button btnLogin;
    private LinearLayout btnRegister;
    private LinearLayout btnFindPwd;

    private UserBean mUb;
    /**
     * Each map has the keys lastLoginFlag, account and pwd. The list is shared with
     * OptionsAdapter, and the Handler messages give positions in it.
     */
    private ArrayList<Map<String, String>> datas = new ArrayList<>();
    private String mUsername,mPwd;
    private String mAccount;

    public LoginView(Context context) {
        super(context);
        this.mContext = context;
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void subOnCreate() {
        // The layout must be set before init() looks up views, and init() must run before
        // initWidget reads etAccount.
        this.setContentView(ResourceUtil.getLayoutId(mContext, "my_login"));
        init();
        initWidget(mContext);
        // Fills the fields from the row whose lastLoginFlag is "1". If several rows carry that
        // flag, the last one in datas wins.
        for (Map<String, String> map : datas) {
            if (map.get("lastLoginFlag").equals("1")) {
                mAccount = map.get("account");
                mPwd = map.get("pwd");
                etAccount.setContent(mAccount);
                etPwd.setContent(mPwd);
            }
        }
    }

    private void init() {

        layoutTop = findViewById(ResourceUtil.getId(mContext, "layout_top"));
        title = layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
        title.setText("登录");
        back = layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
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
        // The eye checkbox is looked up inside etPwd, not the dialog, so the id is resolved within
        // that field.
        cbPassword = etPwd.findViewById(ResourceUtil.getId(mContext, "et_eye"));
        cbPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPwd.setContentToPwd(cbPassword.isChecked());
            }
        });
        // Applies the checkbox's starting state once, so the password display matches it before
        // the first click.
        etPwd.setContentToPwd(cbPassword.isChecked());

        // Both fields contain a "delete_text" view. Each lookup is scoped to its own field, so
        // each clear button empties only that field.
        deleteAccount = etAccount.findViewById(ResourceUtil.getId(mContext, "delete_text"));
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAccount.setContent("");
            }
        });
        deletePwd = etPwd.findViewById(ResourceUtil.getId(mContext, "delete_text"));
        deletePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPwd.setContent("");
            }
        });

        btnLogin = findViewById(ResourceUtil.getId(mContext, "btn_login"));
        btnLogin.setOnClickListener(this);
        btnRegister = findViewById(ResourceUtil.getId(mContext, "register"));
        btnFindPwd = findViewById(ResourceUtil.getId(mContext, "find_pwd"));
        btnRegister.setOnClickListener(this);
        btnFindPwd.setOnClickListener(this);

        //初始化lastLoginFlag为1的账号密码
        UserDao ud = new UserDao();
        // The history button is shown and wired only when a last-login row exists. Otherwise
        // historyAccount stays null and the button keeps its layout visibility.
        UserBean ub = ud.query("_LAST_LOGIN_FLAG", "1");
        if (ub != null) {
            historyAccount = findViewById(ResourceUtil.getId(mContext, "et_history"));
            historyAccount.setVisibility(View.VISIBLE);
            historyAccount.setOnClickListener(this);
        }
    }

    @Override
    public void login(){
        // The checks run in order: empty input, then letters or digits only, then username length.
        // Only the username must be 6 to 8 characters, so "abc12" (5) and "abcdefghi" (9) are both
        // rejected. The password has no length check.
        mUsername = etAccount.getContent();
        mPwd = etPwd.getContent();
        if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPwd)) {
            ToastUtil.showToast(mContext, "账号或密码不能为空！");
        } else if (!SdkTools.isOnlyLetterOrNumber(mUsername) || !SdkTools.isOnlyLetterOrNumber(mPwd)) {
            ToastUtil.showToast(mContext, "账号或密码不能包含中文！");
        }else if (mUsername.length() < 6 || mUsername.length()>8){
            ToastUtil.showToast(mContext,"账号长度只能为6至8位！");
        } else {
            presenter.login(mUsername,mPwd);
        }
    }


    @Override
    public void showLoginToast(String username){
        ToastUtil.showLoginToast(mContext,username);
        dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(mContext,msg);
    }

    /**
     * Needs initPopupWindow to have run. The arrow switches to "up" here, and onDismiss switches
     * it back to "down".
     */
    public void popupWindowShowing() {
        selectPopupWindow.showAsDropDown(etAccount, 0, -1);
        etAccount.setHistoryImage(ResourceUtil.getDrawableId(mContext, "my_up"));
    }

    /**
     * 初始化账号选择弹窗
     */
    private void initWidget(Context context) {

        // A new Handler and a new popup are built on each call, so the latest adapter always posts
        // to a current callback.
        handler = new Handler(new AccountCallBack());
        pwidth = etAccount.getWidth();
        initPopupWindow(context);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, including those started by popDismiss. It looks up the stored
        // user only when the account field is non-empty.
        mAccount = etAccount.getContent();
        UserDao ud = new UserDao();
        if (!mAccount.isEmpty()) {
            mUb = ud.query("_USERNAME", mAccount);
        }
        etAccount.setHistoryImage(ResourceUtil.getDrawableId(mContext, "my_down"));
    }

    @SuppressLint("NewApi")
    public void popDismiss() {
        // Does nothing if the popup was never built or is already closed, so both handler cases
        // can call it at any time.
        if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
            mAccount = etAccount.getContent();
            selectPopupWindow.dismiss();
        }
    }

    /**
     * 实例化选择窗口
     */
    private void initPopupWindow(Context context) {

        // The data must be loaded before the adapter is built on datas.
        initDatas();


        View loginwindow = ((Activity) context).getLayoutInflater().inflate(ResourceUtil.getLayoutId(context, "my_ly_options"), null);

        listView = loginwindow.findViewById(ResourceUtil.getId(context, "list"));

        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);

        optionsAdapter = new OptionsAdapter((Activity) context, handler, datas);
        listView.setAdapter(optionsAdapter);

        // The height is 120 dp converted to pixels. The width follows the account field, and the
        // popup takes focus.
        selectPopupWindow = new PopupWindow(loginwindow, pwidth, SdkTools.dipToPixels(mContext, 120), true);
        selectPopupWindow.setOutsideTouchable(true);

        selectPopupWindow.setOnDismissListener(this);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Handles messages by their what value: 1 selects a saved account (the Bundle key is
     * selIndex), 2 deletes one (delIndex). Both indexes point into datas.
     */
    public class AccountCallBack implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            Bundle b = msg.getData();

            switch (msg.what) {
                case 1:
                    int selIndex = b.getInt("selIndex");
                    // Copies both the account and the password of the chosen row, then closes the
                    // popup.
                    etAccount.setContent(datas.get(selIndex).get("account"));
                    etPwd.setContent(datas.get(selIndex).get("pwd"));

                    popDismiss();

                    break;
                case 2:
                    int delIndex = b.getInt("delIndex");
                    UserDao ud = new UserDao();
                    // The account is read before datas.remove, because removing the row shifts
                    // later indexes. The database row is deleted first, then the list row, then
                    // the adapter is refreshed.
                    String currentAccount = datas.get(delIndex).get("account");
                    ud.delete(currentAccount);
                    datas.remove(delIndex);
                    optionsAdapter.notifyDataSetChanged();
                    //当选择框删除该用户信息时，如果在EditText显示了当前删除的账号，则将EditText清空
                    if (etAccount.getContent().trim().equals(currentAccount)) {
                        etAccount.setContent("");
                        etPwd.setContent("");
                    }
                    //当选择框中所有用户信息或账号信息被删除完时，将选择框关闭
                    if (datas.size() == 0) {
                        popDismiss();
                    }
                    break;
                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    }

    /**
     * Rebuilds datas from the database each time, so repeated initWidget calls do not add
     * duplicate rows.
     */
    private void initDatas() {
        /*设置adapter中的数据*/
        datas.clear();
        UserDao dao = new UserDao();
        List<UserBean> list = dao.queryList();
        // Copies the list in reverse. For example, rows [A, B, C] become datas [C, B, A].
        for (int i = list.size() - 1; i >= 0; i--) {
            Map<String, String> map = new HashMap<String, String>();
            UserBean userBean = list.get(i);
            map.put("lastLoginFlag", userBean.lastLoginFlag);
            map.put("account", userBean.userName);
            map.put("pwd", userBean.pwd);
            datas.add(map);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids are compared through ResourceUtil at runtime. The checks are separate if statements,
        // so each click is tested against all five ids.
        int id = view.getId();

        if (id == ResourceUtil.getId(mContext, "service")) {
            ServicesView servicesView = new ServicesView(mContext);
            servicesView.show();
        }

        if (id == ResourceUtil.getId(mContext, "btn_login")){
            login();
        }


        // The register and find-password screens are shown first and this dialog is then
        // dismissed, so only one of them stays open.
        if (id == ResourceUtil.getId(mContext, "register")) {
            RegisterView registerView = new RegisterView(mContext);
            registerView.show();
            dismiss();
        }

        if (id == ResourceUtil.getId(mContext, "find_pwd")){
            FindPwdView findPwdView=new FindPwdView(mContext);
            findPwdView.show();
            dismiss();
        }

        // Rebuilds the list and popup from the database before showing it, so rows saved since
        // creation also appear.
        if (id == ResourceUtil.getId(mContext, "et_history")) {
            initWidget(mContext);
            popupWindowShowing();
        }
    }
}
