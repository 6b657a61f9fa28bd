/*
 * Callbacks through which the SDK reports init, login, real-name, logout and exit results to the
 * game; code 0 means success.
 */
package com.jalvovio.my_sdk;

public interface IMySDKListener {

    void onInitResult(int code, String msg);
    void onLoginResult(int code, String msg, int user_id, String token);
    void onRealNameAuth(int code, String msg, String name, String idcard);
    void onLogoutResult(int code, String msg);
    void onExit(int code, String msg);
}
