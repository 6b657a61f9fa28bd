// Stand-in for the channel framework that hosts PoolProxyChannel; not the vendor's code.
package com.sybevio.app.sdk.framework;

public interface PoolLogoutListener {
    void onLogoutSuccess();
}
