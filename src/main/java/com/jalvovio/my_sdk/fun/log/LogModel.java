/*
 * Builds a LogEntity from device identifiers, SDK settings and the current time, and sends it once
 * as an up-log request. Both callbacks are empty, so the caller never learns whether the send
 * worked.
 */
package com.jalvovio.my_sdk.fun.log;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.http.HttpConstants;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpSourceListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.PhoneUtil;
import com.jalvovio.my_sdk.utils.SdkTools;

public class LogModel {

    public void upLog(String action){
        LogEntity logEntity=new LogEntity();
        logEntity.setAction(action);
        logEntity.setImei(PhoneUtil.getIMEI1(MySdk.getInstance().getContext()));
        logEntity.setImei_2(PhoneUtil.getIMEI2(MySdk.getInstance().getContext()));
        logEntity.setOaid(SdkModel.getInstance().getOaid());
        logEntity.setPid(MySdk.getInstance().getPid());
        logEntity.setGd(MySdk.getInstance().getGd());
        logEntity.setModel(PhoneUtil.getModel());
        logEntity.setApp_version(SdkTools.getVersionName(MySdk.getInstance().getContext()));
        logEntity.setSdk_version(HttpConstants.SDK_VERSION);
        // Milliseconds become whole seconds before the int cast. For example, 1,700,000,000,123 ms
        // becomes 1,700,000,000.
        logEntity.setTime((int) (System.currentTimeMillis() / 1000));
        // Appending "" turns whatever getOsVersion returns into the String the setter needs.
        logEntity.setOs_version(PhoneUtil.getOsVersion()+"");
        logEntity.setDevice_id(SdkTools.getMyDeviceId());
        HttpRequest httpRequest=new HttpRequest();
        // This is fire-and-forget: a failed request is dropped and nothing is retried.
        httpRequest.request(HttpRequest.REQUEST_TYPE_UP_LOG, logEntity, new OnMyHttpSourceListener() {
            @Override
            public void onMyRequestSuccess(String response) {
            }

            @Override
            public void onMyRequestFail() {

            }
        });
    }
}
