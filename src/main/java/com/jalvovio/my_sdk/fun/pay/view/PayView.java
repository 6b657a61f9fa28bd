/*
 * Payment-center dialog. It shows the amount from PayInfo, asks PayPresenter for the available pay
 * methods while a spinner turns, and reveals the WeChat and Alipay rows the presenter reports.
 * Tapping a row calls presenter.pay with code 1 for WeChat or 2 for Alipay, and the presenter then
 * calls jumpAndPay with the returned payment string. That string is routed by its prefix: an http
 * URL loads in the layout's WebView, HTML form markup goes to H5PayView, and anything else is
 * treated as an app-scheme link for the Alipay or WeChat app.
 */
package com.jalvovio.my_sdk.fun.pay.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.PayInfo;
import com.jalvovio.my_sdk.fun.pay.presenter.PayPresenter;
import com.jalvovio.my_sdk.utils.MyLog;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.SdkTools;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class PayView extends BaseDialog implements View.OnClickListener ,IPayView{

    private WebView webView;
    private LinearLayout wechatLayout,alipayLayout;
    private TextView tvAmount,title;
    private ImageView btnWechat,btnAlipay,loadingView;
    private RotateAnimation mRotateAnimation;
    private final PayInfo payInfo;
    private final PayPresenter presenter;
    private Handler handler;
    private LinearLayout layoutTop;
    private ImageView back,service,close;

    public PayView(Context context, PayInfo payInfo) {
        super(context);
        this.payInfo = payInfo;
        presenter = new PayPresenter(this);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext,"my_pay"));
        init();
        // The pay-method request starts right after init. By the time the presenter's callback
        // reveals any rows, the spinner is already running and the rows are already hidden.
        getPayWay();
        webView = new WebView(mContext);
        SdkTools.configWebView(webView);
    }

    private void init() {
        layoutTop = findViewById(ResourceUtil.getId(mContext,"layout_top"));
        title = layoutTop.findViewById(ResourceUtil.getId(mContext,"title"));
        title.setText("支付中心");
        back = layoutTop.findViewById(ResourceUtil.getId(mContext,"back"));
        back.setVisibility(View.GONE);
        service = layoutTop.findViewById(ResourceUtil.getId(mContext,"service"));
        service.setVisibility(View.GONE);
        close = layoutTop.findViewById(ResourceUtil.getId(mContext,"close"));
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);
        tvAmount = findViewById(ResourceUtil.getId(mContext,"tv_amount"));
        // getMoney is in hundredths of the unit. Casting to float before dividing keeps the
        // fraction: 1999 gives 19.99, not 19.
        float amount = (float) payInfo.getMoney()/100;
        tvAmount.setText(SdkTools.get2Float(amount));
        alipayLayout = findViewById(ResourceUtil.getId(mContext,"alipay_layout"));
        // Both pay rows start hidden, and only showWeixinBtn or showAlipayBtn make them visible.
        alipayLayout.setVisibility(View.GONE);
        btnAlipay = findViewById(ResourceUtil.getId(mContext,"alipay"));
        btnAlipay.setOnClickListener(this);
        wechatLayout = findViewById(ResourceUtil.getId(mContext,"wechat_layout"));
        wechatLayout.setVisibility(View.GONE);
        btnWechat = findViewById(ResourceUtil.getId(mContext,"wechat"));
        btnWechat.setOnClickListener( this);
        loadingView = findViewById(ResourceUtil.getId(mContext,"iv_loading"));
        loadingView.measure(0,0);
        // Pivots of 0.5 relative to the view spin the icon around its own centre. The rotation
        // keeps going until hidePayWayLoading cancels it.
        mRotateAnimation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
        mRotateAnimation.setDuration(1000); //设置动画持续时间
        mRotateAnimation.setRepeatCount(RotateAnimation.INFINITE); //设置重复次数
        loadingView.startAnimation(mRotateAnimation);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Resource ids are looked up by name through ResourceUtil on each click. The checks are
        // separate ifs, but a view has one id, so at most one branch runs.
        if(viewId==ResourceUtil.getId(mContext,"close")){
            dismiss();
        }
        if(viewId==ResourceUtil.getId(mContext,"alipay")){
            // These codes match PayPresenter.getPayWay: 2 is Alipay and 1 is WeChat.
            pay(2);
        }
        if(viewId==ResourceUtil.getId(mContext,"wechat")){
            pay(1);
        }

    }

    private void pay(int payWay) {
        presenter.pay(payInfo,payWay);
    }

    @Override
    public void showWeixinBtn() {
        wechatLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAlipayBtn() {
        alipayLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePayWayLoading() {
        // The animation is cancelled and cleared from the view before the view is hidden, so the
        // endless rotation stops instead of running on a gone view.
        mRotateAnimation.cancel();
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void dismissMyDialog() {
        dismiss();
    }

    @Override
    public void jumpAndPay(String url) {
        if(url.trim().startsWith("http")){
            jumpToPay(url);
        }else if(url.trim().startsWith("<form")){
            //html-->网页支付
            new H5PayView(mContext,url).show();
        }else {
            jump(url);
        }
    }

    public void getPayWay(){
        presenter.getPayWay();
    }

    /**
     * Shows the loading state, then loads payUrl in the layout's WebView. http redirects stay in
     * that WebView, and the first non-http URL hides the loading and goes to jump to reach the pay
     * app.
     */
    public void jumpToPay(String payUrl){
        showLoading();

        // This local WebView comes from the layout and shadows the webView field created in
        // subOnCreate.
        WebView webView = findViewById(ResourceUtil.getId(mContext,"webview"));
        SdkTools.configWebView(webView);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.d("h5 pay url :"+url);
                if(url.trim().startsWith("http")){
                    view.loadUrl(url);
                }else {
                    hideLoading();
                    jump(url);
                }
                // Returning true for every URL keeps all navigation in this handler, with http
                // links loaded by hand through loadUrl.
                return true;
            }

        });

        Map<String, String> headers = new HashMap<>();
        String referer = "https://api.pay.example/";
        headers.put("Referer", referer);

        webView.loadUrl(payUrl);
    }

    /**
     * Sends an app-scheme payment link to the matching app and closes the dialog whether
     * startActivity succeeds or throws. A URL matching neither scheme is ignored and the dialog
     * stays open.
     */
    private void jump(String url){
        // Alipay links are parsed as intent URIs with the component cleared and the browsable
        // category added, which leaves the choice of app to the system. WeChat links open with a
        // plain ACTION_VIEW intent.
        if (url.startsWith("alipays:")||url.startsWith("alipay:")) {//支付宝支付
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                mContext.startActivity(intent);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(mContext,"请安装支付宝后再重试！");
                dismiss();
            }
        } else if (url.contains("weixin://wap/pay")){//微信支付
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(mContext,"请安装微信后再重试！");
                dismiss();
            }
        }
    }
}
