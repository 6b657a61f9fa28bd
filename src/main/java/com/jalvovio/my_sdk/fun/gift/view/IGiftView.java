/*
 * Callbacks the presenter uses to show a code list or a message.
 */
package com.jalvovio.my_sdk.fun.gift.view;

import com.jalvovio.my_sdk.bean.GiftCodeBean;

import java.util.List;

public interface IGiftView {

    void showGiftCode(List<GiftCodeBean.DataBean> dataList);

    void showToast(String msg);
}
