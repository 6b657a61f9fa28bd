/*
 * Builds a signed re-activation request from the SDK product id, device id, stored token and app
 * version, then sends it through HttpRequest. A failed request is ignored, and a successful one
 * only logs the returned code and message.
 */
package com.jalvovio.my_sdk.fun.reactive;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.entity.ReactiveEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.MyLog;
import com.jalvovio.my_sdk.utils.SdkTools;

public class ReActiveModel {

    public void reActive() {
        ReactiveEntity entity = new ReactiveEntity();
        entity.setPid(MySdk.getInstance().getPid());
        entity.setDevice_id(SdkTools.getMyDeviceId());
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setApp_version(SdkTools.getVersionName(MySdk.getInstance().getContext()));
        // Seconds since the epoch, narrowed to int.
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        // The sign is computed from the entity's field map and the SDK key, so it comes after
        // every other setter.
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey()));

        new HttpRequest().request(HttpRequest.REQUEST_TYPE_RE_ACTIVE, entity, new OnMyHttpListener() {

            @Override
            public void onMyRequestFail() {
            }

            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                MyLog.d("on reactive code " + baseBean.getError_code() + " ,msg " + baseBean.getMessage());
            }
        });

    }
}
