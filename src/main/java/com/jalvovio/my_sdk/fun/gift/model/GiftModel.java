/*
 * Builds a signed gift-code request from the session token held in SdkModel, the pid and the
 * current time, sends it through HttpRequest, and passes the result to the caller's callback. A
 * network failure becomes a GiftCodeBean with error code -1 and a fixed message, so the callback
 * gets a bean on both paths and callers can branch on the error code alone.
 */
package com.jalvovio.my_sdk.fun.gift.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.GiftCodeBean;
import com.jalvovio.my_sdk.entity.GiftCodeEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class GiftModel implements IGiftModel {


    @Override
    public void getGiftCode(GiftCodeCallback callback) {
        GiftCodeEntity entity = new GiftCodeEntity();
        String token = SdkModel.getInstance().getToken();
        entity.setToken(token);
        entity.setPid(MySdk.getInstance().getPid());
        // Whole seconds, not milliseconds: 1,700,000,000,123 ms becomes 1,700,000,000, which still
        // fits in an int.
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        // The sign is derived from the entity's field map, so it must be set after every other
        // field; a field set later would not be covered.
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey()));
        new HttpRequest().request(HttpRequest.REQUEST_TYPE_GIFT, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                callback.onGiftCallback((GiftCodeBean) baseBean);
            }

            @Override
            public void onMyRequestFail() {
                GiftCodeBean giftCodeBean = new GiftCodeBean();
                giftCodeBean.setError_code(-1);
                giftCodeBean.setMessage("网络异常");
                callback.onGiftCallback(giftCodeBean);
            }
        });
    }
}
