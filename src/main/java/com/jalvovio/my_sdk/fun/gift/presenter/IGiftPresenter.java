/*
 * Gift-code requests the view can make: from the server, or the locally held real-name list.
 */
package com.jalvovio.my_sdk.fun.gift.presenter;

public interface IGiftPresenter {

    void getGiftCode();

    void getRealNameGiftCode();
}
