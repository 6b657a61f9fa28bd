/*
 * Implements IFindPwdModel with two signed HTTP requests: one sends an SMS code to a phone number,
 * and the other looks up the account for that phone and code. Each builds its entity from MySdk's
 * pid and SdkModel's token and signs it with MySdk's key. The server's error code and message go
 * to the listener. A network failure is reported as code -1 with "网络异常", and the lookup also
 * passes a null bean.
 */
package com.jalvovio.my_sdk.fun.findpwd.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.FindAccountBean;
import com.jalvovio.my_sdk.entity.PhoneFindAccountEntity;
import com.jalvovio.my_sdk.entity.SmsCodeEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class FindPwdModel implements IFindPwdModel {

    @Override
    public void getCode(String phone, final OnFindPwdListener listener) {
        SmsCodeEntity entity = new SmsCodeEntity();
        entity.setPid(MySdk.getInstance().getPid());
        entity.setType(3);
        entity.setPhone(phone);
        entity.setToken(SdkModel.getInstance().getToken());
        // Time is in whole seconds; the sign is computed only after all fields, including time,
        // are set.
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        String sign = SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey());
        entity.setSign(sign);
        new HttpRequest().request(HttpRequest.REQUEST_TYPE_GET_CODE, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                // Server error codes pass through unchanged; only a transport failure produces -1.
                listener.onGetCodeCallback(baseBean.getError_code(), baseBean.getMessage());
            }

            @Override
            public void onMyRequestFail() {
                listener.onGetCodeCallback(-1, "网络异常");
            }
        });
    }

    @Override
    public void getAccountByPhone(String phone, String code, final OnFindPwdListener listener) {
        PhoneFindAccountEntity entity = new PhoneFindAccountEntity();
        entity.setPid(MySdk.getInstance().getPid());
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPhone(phone);
        entity.setCode(code);
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        String sign = SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey());
        entity.setSign(sign);
        new HttpRequest().request(HttpRequest.REQUEST_TYPE_FIND_ACCOUNT, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                // Assumes REQUEST_TYPE_FIND_ACCOUNT always returns a FindAccountBean; any other bean
                // type throws ClassCastException.
                FindAccountBean findAccountBean = (FindAccountBean) baseBean;
                listener.onGetAccountCallback(baseBean.getError_code(), baseBean.getMessage(), findAccountBean);
            }

            @Override
            public void onMyRequestFail() {
                // Listeners must accept a null bean, because this is the only path that passes
                // one.
                listener.onGetAccountCallback(-1, "网络异常", null);
            }
        });
    }
}
