// Stand-in for the channel framework that hosts PoolProxyChannel; not the vendor's code.
package com.sybevio.app.sdk.framework;

public interface PoolLoginListener {
    void onLoginSuccess(PoolLoginInfo info);

    void onLoginFailed(String msg);
}
