/*
 * Dialog that shows a pay page given as an HTML string in a WebView and passes app-scheme links on
 * to the Alipay or WeChat app. The HTML is loaded with loadData instead of being fetched from a
 * URL. A PayJsPlugin bound to this dialog is exposed to page scripts under the name Android. The
 * WebViewClient catches navigations: pay-app schemes go to an outside activity, and everything
 * else loads in the same WebView.
 */
package com.jalvovio.my_sdk.fun.pay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvovio.my_sdk.fun.pay.PayJsPlugin;
import com.jalvovio.my_sdk.utils.MyLog;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.SdkTools;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class H5PayView extends BaseDialog {

    /**
     * PayView passes raw HTML form markup here, not a URL.
     */
    private final String mPayUrl;

    public H5PayView(Context context, String url) {
        super(context,true);
        this.mPayUrl = url;
        MyLog.d("h5 pay url :"+mPayUrl);
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext,"my_pay_h5"));
        init();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        WebView webView = findViewById(ResourceUtil.getId(mContext,"wv_pay"));
        Map<String, String> headers = new HashMap<>();
        String referer = "https://api.pay.example/";
        headers.put("Referer", referer);
        // The interface is added before loadData, so the object is there for scripts on the first
        // page.
        webView.addJavascriptInterface(new PayJsPlugin(this),"Android");
        webView.loadData(mPayUrl,"text/html", "utf-8");

        SdkTools.configWebView(webView);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.d("h5 pay url :"+url);
                // Alipay links are parsed as intent URIs. Clearing the component and adding the
                // browsable category lets the system pick the target app instead of any component
                // named inside the URI.
                if (url.contains("alipays://platformapi")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        mContext.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext,"请安装支付宝后再重试！");
                        dismiss();
                        return true;
                    }
                } else if (url.contains("weixin://wap/pay")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        mContext.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext,"请安装微信后再重试！");
                        dismiss();
                        return true;
                    }
                }
                // Every other URL is loaded by hand in this WebView and true is returned, so links
                // do not open in an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
