/*
 * Contract for loading the settings and reporting the result code and message.
 */
package com.jalvovio.my_sdk.fun.get_cfg;

/**
 * get_cfg 的操作接口
 */
public interface ICfgModel {

    void getCfg(OnCfgListener listener);

    interface OnCfgListener{
        void onCfgCallback(int code,String message);
    }

}
