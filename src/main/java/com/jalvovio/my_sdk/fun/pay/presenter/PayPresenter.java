/*
 * Links the pay dialog, seen through IPayView, to a PayModel that the presenter creates for
 * itself. getPayWay asks the model which pay methods exist and shows the matching buttons. pay
 * submits an order and hands the returned payment string to the view. Both results come back
 * through IPayModel.OnPayListener, and each request fills in only the callback it needs.
 */
package com.jalvovio.my_sdk.fun.pay.presenter;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.PayInfo;
import com.jalvovio.my_sdk.bean.OrderBean;
import com.jalvovio.my_sdk.fun.pay.model.IPayModel;
import com.jalvovio.my_sdk.fun.pay.model.PayModel;
import com.jalvovio.my_sdk.fun.pay.view.IPayView;

import java.util.Collections;
import java.util.List;

public class PayPresenter implements IPayPresenter {

    private IPayView view;
    private IPayModel model;

    public PayPresenter(IPayView view) {
        this.view = view;
        this.model = new PayModel();
    }

    @Override
    public void getPayWay() {

        model.getPayWay(new IPayModel.OnPayListener() {
            @Override
            public void onGetPayWay(int code, String msg, List<Integer> payWay) {
                // On code 0 the spinner is hidden and one button is shown for each listed id. Any
                // other code shows the model's message and dismisses the whole dialog.
                if (code == 0) {
                    view.hidePayWayLoading();
                    // An empty data list comes as null: no pay way to show.
                    for (int pay : payWay == null ? Collections.<Integer>emptyList() : payWay) {
                        // These ids match the codes PayView.onClick sends: 1 shows the WeChat row
                        // and 2 the Alipay row. Other ids are ignored, so a list like [2, 5] shows
                        // only the Alipay button.
                        switch (pay) {
                            case 1:
                                //开启微信
                                view.showWeixinBtn();
                                break;
                            case 2:
                                //开启支付宝
                                view.showAlipayBtn();
                                break;
                        }
                    }

                } else {
                    view.showToast(msg);
                    view.dismissMyDialog();
                }
            }

            @Override
            public void onPayCallback(OrderBean orderBean) {

            }
        });
    }

    @Override
    public void pay(PayInfo payInfo,int pay) {
        // The loading state is cleared at the start of onPayCallback, before the error code is
        // checked, so it ends on success and on error alike.
        view.showLoading();

        model.pay(payInfo,pay, new IPayModel.OnPayListener() {
            @Override
            public void onGetPayWay(int code, String msg, List<Integer> payWay) {

            }
            @Override
            public void onPayCallback(OrderBean orderBean) {
                view.hideLoading();
                int code = orderBean.getError_code();
                if (code == 0) {
                    // Only the first data entry is used. With error code 0 and an empty list,
                    // nothing happens after the loading is hidden and no message is shown.
                    if (orderBean.getData().size() > 0) {
                        OrderBean.DataBean dataBean = orderBean.getData().get(0);
                        String payUrl = dataBean.getUrl();
                        view.jumpAndPay(payUrl);
                        // The order id goes to the MySdk singleton right after the view starts the
                        // payment jump, not when the payment finishes.
                        MySdk.getInstance().onOrderResult(dataBean.getOrder_id());
                    }
                } else {
                    view.showToast(orderBean.getMessage());
                }
            }

        });
    }


}
