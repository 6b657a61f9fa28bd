/*
 * Contract for submitting real-name details and receiving the resulting RealNameBean through a
 * callback.
 */
package com.jalvovio.my_sdk.fun.realname.model;

import com.jalvovio.my_sdk.bean.RealNameBean;

public interface IRealNameModel {

	void realName(String name, String id, int type, OnRealNameListener listener);
	
	interface OnRealNameListener {
		
		void onRealNameCallback(RealNameBean bean);
	}
}
