/*
 * Callback pair for requests whose response is delivered as a parsed bean.
 */
package com.jalvovio.my_sdk.http;

import com.jalvovio.my_sdk.bean.BaseBean;

public interface OnMyHttpListener {
    void onMyRequestSuccess(BaseBean data);

    void onMyRequestFail();
}
