/*
 * Connects the gift dialog to its data: it asks GiftModel for server gift codes, or reads the
 * real-name codes already held in SdkModel, and pushes the list to the view. An error code of 0
 * shows the list; any other code shows the bean's message as a toast instead.
 */
package com.jalvovio.my_sdk.fun.gift.presenter;

import com.jalvovio.my_sdk.bean.GiftCodeBean;
import com.jalvovio.my_sdk.fun.gift.model.GiftModel;
import com.jalvovio.my_sdk.fun.gift.model.IGiftModel;
import com.jalvovio.my_sdk.fun.gift.view.IGiftView;
import com.jalvovio.my_sdk.model.SdkModel;

import java.util.List;

public class GiftPresenter implements IGiftPresenter {

    IGiftView view;
    IGiftModel model;

    public GiftPresenter(IGiftView view) {
        this.view = view;
        this.model = new GiftModel();
    }

    @Override
    public void getGiftCode() {
        model.getGiftCode(new IGiftModel.GiftCodeCallback() {
            @Override
            public void onGiftCallback(GiftCodeBean giftCodeBean) {
                // A -1 from a network failure lands here too, so the user sees that fixed message.
                if (giftCodeBean.getError_code() == 0){
                    List<GiftCodeBean.DataBean> data = giftCodeBean.getData();
                    view.showGiftCode(data);
                }else {
                    view.showToast(giftCodeBean.getMessage());
                }
            }
        });
    }

    @Override
    public void getRealNameGiftCode() {
        // No request is made, so the view is updated before this call returns.
        List<GiftCodeBean.DataBean> realNameGiftCode = SdkModel.getInstance().getRealNameGiftCode();
        view.showGiftCode(realNameGiftCode);
    }


}
