/*
 * Callback pair for requests whose response is delivered as raw JSON text.
 */
package com.jalvovio.my_sdk.http;

public interface OnMyHttpSourceListener {
    void onMyRequestSuccess(String jsonStr);

    void onMyRequestFail();
}
