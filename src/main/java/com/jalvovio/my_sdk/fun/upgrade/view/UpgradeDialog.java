/*
 * Shows an upgrade prompt. In optional mode the user can decline; in forced mode every way out is
 * hidden and the dialog becomes a download progress display. Confirming starts the download
 * through a presenter built in the constructor, which then calls back here to update progress,
 * dismiss, request install permission or finish the host activity. The host activity must forward
 * its onActivityResult and onDestroy calls to the matching methods here.
 */
package com.jalvovio.my_sdk.fun.upgrade.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.upgrade.presenter.UpgradePresenter;
import com.jalvovio.my_sdk.utils.ResourceUtil;

public class UpgradeDialog extends Dialog implements View.OnClickListener, IUpgradeDialog {

    private OnUpgradeListener listener;
    private final int mWidth, mHeight;
    private UpgradePresenter presenter;
    private Activity mContext;
    /**
     * Only 1 means forced; any other value behaves as an optional upgrade.
     */
    private int mType; //0 不强制升级 1 强制升级
    private String url;
    public UpgradeDialog(@NonNull Activity context, int type, String url) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.url = url;
        presenter = new UpgradePresenter(mContext,this, url);
        // Outside taps and the back key cannot close the dialog, so exits go only through its
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Size in dp, converted to pixels in onCreate.
        mWidth = 300;
        mHeight = 220;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setCancelable(false);
        // Scales the 300x220 dp size by screen density; at density 2.0 the width becomes 600 and
        // the height 440 pixels, with any fraction dropped by the int cast.
        WindowManager.LayoutParams param = getWindow().getAttributes();
        // 获取屏幕信息
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // 获取屏幕密度
        float density = metrics.density;
        //设置 dialog 宽度
        param.width = (int) (mWidth * density);
        //设置 dialog 高度
        param.height = (int) (mHeight * density);

    }

    private ImageView close;
    private TextView tvContent;
    private LinearLayout layoutTop;
    private LinearLayout cancelLayout;
    private ProgressBar progressBar;
    private TextView progress;
    private Button btnOk;

    private void initView(){
        setContentView(ResourceUtil.getLayoutId(mContext,"my_upgrade_layout"));
        layoutTop = (LinearLayout) findViewById(ResourceUtil.getId(mContext,"layout_top"));
        close = (ImageView) layoutTop.findViewById(ResourceUtil.getId(mContext,"close"));
        close.setOnClickListener(this);
        tvContent = (TextView) findViewById(ResourceUtil.getId(mContext,"content_msg"));
        cancelLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext,"cancel_layout"));
        btnOk = (Button) findViewById(ResourceUtil.getId(mContext,"ok"));
        btnOk.setOnClickListener(this);
        Button cancelBtn = (Button) findViewById(ResourceUtil.getId(mContext,"cancel"));
        cancelBtn.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(ResourceUtil.getId(mContext,"pb_update"));
        progress = (TextView) findViewById(ResourceUtil.getId(mContext,"progress"));
        // Forced mode removes the close icon and the whole cancel row, leaving only the confirm
        // button.
        if (mType == 1){
            //强制升级
            tvContent.setText("将更新至最新版本！");
            close.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);

        }else {
            tvContent.setText("发现更新版本，是否更新？");
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close and cancel act the same: notify the listener if one is set, then dismiss.
        if (id == ResourceUtil.getId(mContext,"close")){

            if (listener != null){
                listener.onCancel();
            }
            dismiss();
        }
        if (id == ResourceUtil.getId(mContext,"cancel")){

            if (listener != null){
                listener.onCancel();
            }
            dismiss();
        }

        if (id == ResourceUtil.getId(mContext,"ok")){
            // Progress 0 switches a forced dialog into its progress layout at once; in optional
            // mode it changes nothing and the dialog is dismissed, so no progress is shown here.
            presenter.startDownload();
            updateProgress(0);
            if (listener != null){
                listener.onOk();
            }
            if (mType != 1){
                dismiss();
            }

        }
    }

    /**
     * Optional; every call site checks for null before using it.
     */
    public void setOnClickListener(OnUpgradeListener listener){
        this.listener = listener;
    }

    public interface OnUpgradeListener {

        /**
         * 确定
         */
        void onOk();

        /**
         * 取消
         */
        void onCancel();
    }

    /**
     * Must be called from the host activity's onActivityResult, because the presenter starts
     * installation only when it sees request code 1.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Call from the host activity's onDestroy so the model unregisters its receiver.
     */
    public void onDestroy(){
        presenter.unRegisterReceiver();
    }

    @Override
    public void updateProgress(float pro) {
        // Only forced mode shows progress. The bar takes the truncated integer while the label
        // shows the raw float, so 42.5 gives a bar at 42 and the text 下载中:42.5%.
        if (mType == 1){
            tvContent.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) pro);
            progress.setVisibility(View.VISIBLE);
            progress.setText("下载中:"+pro +"%");
            btnOk.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissMyDialog() {
        dismiss();
    }

    @Override
    public void finishActivity() {
        // Only a forced upgrade closes the host activity; an optional one leaves it running.
        if (mType == 1){
            mContext.finish();
        }
    }


    @Override
    public void getInstallPermission() {
        //请求安装未知应用来源的权限
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("需要打开安装权限才能正常更新！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Below Android 8.0 the button only closes this alert and no settings
                        // screen opens.
                        dialog.cancel();
                        // 8.0 及以上跳转到授权安装权限的界面
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            presenter.startInstallPermissionSettingActivity();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining in forced mode closes the host activity, since the upgrade
                        // dialog offers no other exit; in optional mode only the alert closes.
                        if (mType == 1){
                            mContext.finish();
                        }
                    }
                }).show();
    }
}
