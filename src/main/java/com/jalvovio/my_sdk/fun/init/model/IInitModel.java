/*
 * Asynchronous SDK initialisation reporting a status code and message to a listener.
 */
package com.jalvovio.my_sdk.fun.init.model;

public interface IInitModel {

    void init(OnInitListener listener);

    interface OnInitListener {
        void onInitResult(int status, String msg);
    }

}
