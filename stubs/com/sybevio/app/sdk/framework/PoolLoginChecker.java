// Stand-in for the channel framework that hosts PoolProxyChannel; not the vendor's code.
package com.sybevio.app.sdk.framework;

import android.text.TextUtils;

/**
 * Checks a login the plug-in reports and tells the host's login listener the result. The check is
 * local: a non-empty token and an open id other than "" or "0".
 */
public class PoolLoginChecker {
    private final PoolLoginInfo info;
    private final PoolLoginListener listener;

    public PoolLoginChecker(PoolLoginInfo info, PoolLoginListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public void startCheck() {
        String openId = info.getOpenId();
        if (TextUtils.isEmpty(info.getToken()) || TextUtils.isEmpty(openId) || "0".equals(openId)) {
            listener.onLoginFailed("登录校验失败");
            return;
        }
        // The checked user id is what the framework's pay orders are made for.
        PoolProxy.active.sdkUserId = openId;
        listener.onLoginSuccess(info);
    }
}
