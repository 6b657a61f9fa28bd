/*
 * Sends the SMS code and phone-binding requests. Each method fills a request entity from shared
 * SDK state: pid and key from MySdk, token from SdkModel, and username from UserModel. It then
 * stamps the current time in seconds, signs the field map with the key, and posts the entity
 * through a new HttpRequest. Results come back through OnBindPhoneListener: the server's error
 * code and message when a response arrives, or -1 with a fixed network-error message on failure.
 */
package com.jalvovio.my_sdk.fun.bindphone.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.entity.BindPhoneEntity;
import com.jalvovio.my_sdk.entity.SmsCodeEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class BindPhoneModel implements IBindPhoneModel{
    @Override
    public void getCode(String phone, OnBindPhoneListener listener) {
        // Defaults to type 1, the same type ChangeBindPhonePresenter sends when requesting a code
        // for a new phone.
        getCode(phone , 1 , listener);
    }

    @Override
    public void getCode(String phone, int type, final OnBindPhoneListener listener) {

        SmsCodeEntity entity = new SmsCodeEntity();
        entity.setPid(MySdk.getInstance().getPid());
        entity.setType(type);
        entity.setPhone(phone);
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        // Set after every other field so the signature is computed over the completed map; a
        // setter moved below this line would not be reflected in the signature.
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap() , MySdk.getInstance().getKey()));
        new HttpRequest().request(HttpRequest.REQUEST_TYPE_GET_CODE, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean data) {
                listener.onGetCodeCallback(data.getError_code() , data.getMessage());
            }

            @Override
            public void onMyRequestFail() {
                listener.onGetCodeCallback(-1 , "网络异常");
            }
        });
    }

    @Override
    public void bindPhone(String phone, String code, final OnBindPhoneListener listener) {

        BindPhoneEntity entity = new BindPhoneEntity();

        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPid(MySdk.getInstance().getPid());
        // The username is taken from UserModel, not from the caller.
        entity.setUsername(UserModel.getInstance().getUsername());
        entity.setPhone(phone);
        entity.setCode(code);
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap() , MySdk.getInstance().getKey()));

        new HttpRequest().request(HttpRequest.REQUEST_TYPE_BIND_PHONE, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean data) {
                // Only a successful bind marks the user bound.
                if (data.getError_code() == 0) {
                    UserModel.getInstance().setBind(1);
                }
                listener.onBindPhoneCallback(data.getError_code() , data.getMessage());
            }

            @Override
            public void onMyRequestFail() {
                listener.onBindPhoneCallback(-1 , "网络异常");
            }
        });

    }
}
