/*
 * Fetches the device OAID through MdidSdk and reports at most one outcome to an AppIdsUpdater.
 * getDeviceIds starts the SDK with this object as listener; the SDK answers through OnSupport,
 * while a one-second timer on a Handler reports failure "-1" if no answer arrives first. Success
 * and failure both go through onGetOaidSuccess or onGetOaidFail, which share the hasCallback flag,
 * so whichever fires first wins and later reports are dropped.
 */
package com.jalvovio.my_sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * 获取OAID
 */
public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;
    /**
     * Set by the first delivered result and never reset, so a second getDeviceIds call on the same
     * instance reports nothing.
     */
    private boolean hasCallback = false;
    private Handler handler;
    private Runnable runnable;
    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }



    /**
     * 获取设备相关信息(主要为OAID)
     *
     * @param cxt 上下文
     */
    public void getDeviceIds(Context cxt) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the timeout later runs on that thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                onGetOaidFail("-1");
            }
        };
        int code = DirectCall(cxt);
        if (code == 1008612) {
            onGetOaidFail(code + "");
        } else if (code == 1008613) {
            onGetOaidFail(code + "");
        } else if (code == 1008611) {
            onGetOaidFail(code + "");
        } else if (code == 1008614 || code == 0) {
            // 等待回调返回结果,超时则按失败处理
            if (!hasCallback)
                handler.postDelayed(runnable, 1000);
        } else if (code == 1008615) {
            onGetOaidFail(code + "");
        }

        // Return codes outside the listed ones report nothing to the listener; this log line is
        // their only trace.
        Log.d(getClass().getSimpleName(), "get oaid return value : " + code);
    }

    /**
     * 直接调用sdk获取
     *
     * @param cxt 上下文
     * @return 错误码
     */
    private int DirectCall(Context cxt) {
        return new MdidSdk().InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Cancels the pending timeout so it cannot report "-1" after a real answer; relies on
        // getDeviceIds having created handler and runnable first.
        handler.removeCallbacks(runnable);
        if (_supplier == null || !isSupport) {
            onGetOaidFail("-1");
            return;
        }
        String oaid = _supplier.getOAID();

        onGetOaidSuccess(oaid);

    }

    /**
     * 成功获取到OAID
     *
     * @param oaid OAID
     */
    public void onGetOaidSuccess(String oaid) {
        if (hasCallback) return;
        hasCallback = true;
        if (_listener != null)
            _listener.OnIdsAvalid(oaid);
    }

    /**
     * 获取OAID失败
     *
     * @param code 错误码
     */
    public void onGetOaidFail(String code) {
        if (hasCallback) return;
        hasCallback = true;
        if (_listener != null)
            _listener.OnIdsFailed(code);
    }

    /**
     * 通过MdidSdkHelper初始化SDK获取oaid
     *
     * @param cxt 上下文
     * @return 错误码
     */
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * 数字身份监听类，包含数字身份是否有效和获取结果监听
     */
    public interface AppIdsUpdater {
        /**
         * @param id OAID 成功回调
         */
        void OnIdsAvalid(String id);

        /**
         * @param code 错误码
         */
        void OnIdsFailed(String code);
    }
}
