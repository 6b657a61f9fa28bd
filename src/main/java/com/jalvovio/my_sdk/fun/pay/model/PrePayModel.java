package com.jalvovio.my_sdk.fun.pay.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.PrePayBean;
import com.jalvovio.my_sdk.entity.PrePayEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class PrePayModel implements IPrePayModel {
    @Override
    public void getPrePay(final OnPrePayListener listener) {
        PrePayEntity entity = new PrePayEntity();

        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPid(MySdk.getInstance().getPid());
        entity.setUser_id(UserModel.getInstance().getUserId());
        entity.setTime((int) (System.currentTimeMillis() / 1000));

        // The sign must be computed after token, pid, user id and time are set, or those values
        // would not be covered.
        String sign = SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey());
        entity.setSign(sign);


        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(HttpRequest.REQUEST_TYPE_PRE_PAY, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                final PrePayBean bean = (PrePayBean) baseBean;

                listener.onPrePayCallback(bean);
            }

            @Override
            public void onMyRequestFail() {
                // A failure is delivered as a bean with error code -1 and a message. Callers need
                // no separate failure path, and the bean's other fields stay at their defaults.
                PrePayBean bean = new PrePayBean();
                bean.setError_code(-1);
                bean.setMessage("网络异常");
                listener.onPrePayCallback(bean);
            }
        });
    }
}
