/*
 * Entry point the view uses to start a real-name check.
 */
package com.jalvovio.my_sdk.fun.realname.presenter;

public interface IRealNamePresenter {

	void realName(String name, String id, int type);
}
