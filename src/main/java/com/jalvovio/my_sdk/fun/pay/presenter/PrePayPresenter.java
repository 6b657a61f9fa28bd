/*
 * Runs the step before the pay dialog. It fetches pre-pay data from PrePayModel and, based on the
 * first data entry, either opens PayView at once or shows a RealNameView first. Fetch errors
 * appear as toasts on the MySdk context. PayView is built from the PayInfo held by the SdkModel
 * singleton, so that must be set before prePay is called.
 */
package com.jalvovio.my_sdk.fun.pay.presenter;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.PrePayBean;
import com.jalvovio.my_sdk.fun.pay.model.IPrePayModel;
import com.jalvovio.my_sdk.fun.pay.model.PrePayModel;
import com.jalvovio.my_sdk.fun.pay.view.PayView;
import com.jalvovio.my_sdk.fun.realname.view.IRealNameView;
import com.jalvovio.my_sdk.fun.realname.view.RealNameView;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.ToastUtil;

public class PrePayPresenter implements IPrePayPresenter {

    private PrePayModel model;

    public PrePayPresenter() {
        model = new PrePayModel();
    }

    @Override
    public void prePay() {

        model.getPrePay(new IPrePayModel.OnPrePayListener() {
            @Override
            public void onPrePayCallback(PrePayBean prePayBean) {
                // A non-zero error code shows the server's message. A zero code with no data
                // entries shows a fixed failure toast and opens no view.
                if (prePayBean.getError_code() == 0) {
                    if(prePayBean.getData().size()>0){
                        realName(prePayBean);
                    }else {
                        ToastUtil.showToast(MySdk.getInstance().getContext(),"获取支付信息失败");
                    }
                } else {
                    ToastUtil.showToast(MySdk.getInstance().getContext(),prePayBean.getMessage());
                }
            }
        });
    }

    /**
     * The first entry's it field picks the path. A value of 2 opens PayView at once. Any other
     * value shows a RealNameView built with 3 and the entry's wb text, and PayView follows when
     * that view reports success.
     */
    private void realName(PrePayBean prePayBean){
        int type = prePayBean.getData().get(0).getIt();
        String info = prePayBean.getData().get(0).getWb();
        if(type == 2){
            PayView payView =  new PayView(MySdk.getInstance().getContext(), SdkModel.getInstance().getPayInfo());
            payView.show();
        }else {
            RealNameView realNameView =  new RealNameView(MySdk.getInstance().getContext(),3,info);
            realNameView.setOnRealNameResult(new IRealNameView.OnRealNameResult() {
                @Override
                public void onSuccess() {
                    PayView payView =  new PayView(MySdk.getInstance().getContext(), SdkModel.getInstance().getPayInfo());
                    payView.show();
                }
                @Override
                public void onFail() {
                    // After a failed real-name step the pay dialog still opens unless it is 1. So
                    // with it equal to 1 the flow ends here, while with it equal to 0 payment goes
                    // on.
                    if(prePayBean.getData().get(0).getIt() != 1){
                        PayView payView =  new PayView(MySdk.getInstance().getContext(), SdkModel.getInstance().getPayInfo());
                        payView.show();
                    }
                }
            });
            realNameView.show();
        }

    }
}
