/*
 * Asynchronous gift-code fetch whose every outcome arrives as one GiftCodeBean.
 */
package com.jalvovio.my_sdk.fun.gift.model;

import com.jalvovio.my_sdk.bean.GiftCodeBean;

public interface IGiftModel {

    void getGiftCode(GiftCodeCallback callback);

    interface GiftCodeCallback{
        void onGiftCallback(GiftCodeBean giftCodeBean);
    }
}
