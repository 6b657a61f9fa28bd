package com.jalvovio.my_sdk.fun.pay.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.PayInfo;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.GetPayBean;
import com.jalvovio.my_sdk.bean.OrderBean;
import com.jalvovio.my_sdk.entity.GetPayEntity;
import com.jalvovio.my_sdk.entity.PayEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.SdkTools;

import java.util.List;

public class PayModel implements IPayModel {
    @Override
    public void getPayWay(final OnPayListener listener) {
        GetPayEntity entity = new GetPayEntity();
        entity.setPid(MySdk.getInstance().getPid());
        entity.setToken(SdkModel.getInstance().getToken());
        // The time is in seconds since the epoch, as an int, and it is part of the signed fields.
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        // The sign covers the fields set above, so it must be computed after them. Any field set
        // later would not be included in it.
        String sign = SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey());
        entity.setSign(sign);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(HttpRequest.REQUEST_TYPE_GET_PAYWAY, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                GetPayBean getPayBean = (GetPayBean) baseBean;
                List<Integer> temPayWays = null;
                // Only the first data entry's pay ways are used. An empty data list passes null
                // payWays along with the server's code and message.
                if (getPayBean.getData().size() > 0) {
                    temPayWays = getPayBean.getData().get(0).getPay_ways();
                }
                listener.onGetPayWay(baseBean.getError_code(), baseBean.getMessage(), temPayWays);
            }

            @Override
            public void onMyRequestFail() {
                // A network failure is reported through the same callback, with code -1 and no pay
                // ways.
                listener.onGetPayWay(-1, "网络异常", null);
            }
        });
    }

    @Override
    public void pay(PayInfo payInfo, int payWay, final OnPayListener listener) {
        PayEntity entity = new PayEntity();

        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPid(MySdk.getInstance().getPid());
        entity.setUser_id(UserModel.getInstance().getUserId());
        entity.setRole_id(payInfo.getRole_id());
        entity.setRole_name(payInfo.getRole_name());
        entity.setRole_lv(payInfo.getRole_lv());
        entity.setServer_id(payInfo.getServer_id());
        entity.setServer_name(payInfo.getServer_name());
        entity.setMoney(payInfo.getMoney());//价格
        entity.setGoods(payInfo.getGoods());//商品名
        entity.setPay_way(payWay);//支付渠道
        entity.setCp_info(payInfo.getCp_info());
        entity.setTime((int) (System.currentTimeMillis() / 1000));

        entity.setOutput_type(2);

        // This is computed last so that output type and time are included in the signature.
        String sign = SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey());
        entity.setSign(sign);


        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(HttpRequest.REQUEST_TYPE_ORDER, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                final OrderBean bean = (OrderBean) baseBean;
                listener.onPayCallback(bean);
            }

            @Override
            public void onMyRequestFail() {
                // A failure still delivers an OrderBean, so callers handle both outcomes in
                // onPayCallback by checking for error code -1.
                OrderBean bean = new OrderBean();
                bean.setError_code(-1);
                bean.setMessage("网络异常");
                listener.onPayCallback(bean);
            }
        });
    }
}
