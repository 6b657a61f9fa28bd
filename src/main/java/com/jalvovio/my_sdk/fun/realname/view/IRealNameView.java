/*
 * Operations the presenter drives on the real-name dialog, plus callbacks for the result and for
 * the dialog closing.
 */
package com.jalvovio.my_sdk.fun.realname.view;

public interface IRealNameView {

	void showGiftView();
	
	void dismissMyDialog();
	
	void onRealNameSuccess();
	
	void onRealNameFail();
	
	void showToast(String msg);
	
	void showLoading();
	
	void hideLoading();
	
	interface OnRealNameResult {
		void onSuccess();
		void onFail();
	}
	
	interface OnDialogDismissListener {
		void onRealNameViewClose();
	}
}
