/*
 * Connects the dialog to RealNameModel. It shows loading and submits the details. When the model
 * calls back, it hides loading, reports the result to MySdk, then drives the view by error code.
 */
package com.jalvovio.my_sdk.fun.realname.presenter;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.RealNameBean;
import com.jalvovio.my_sdk.fun.realname.model.IRealNameModel;
import com.jalvovio.my_sdk.fun.realname.model.RealNameModel;
import com.jalvovio.my_sdk.fun.realname.view.IRealNameView;

public class RealNamePresenter implements IRealNamePresenter {

	private IRealNameModel model;
	private IRealNameView view;
	
	public RealNamePresenter(IRealNameView view) {
		this.view = view;
		this.model = new RealNameModel();
	}

	@Override
	public void realName(final String name, final String id, int type) {
		
		view.showLoading();
		
		model.realName(name, id, type, new IRealNameModel.OnRealNameListener() {
			
			@Override
			public void onRealNameCallback(RealNameBean bean) {

				final int code = bean.getError_code();
				final String msg = bean.getMessage();
				
				view.hideLoading();
				
				// MySdk hears every outcome, success or failure, before the view reacts to it.
				MySdk.getInstance().onRealNameResult(code, msg, name, id);
				
				switch (code) {
				// Code 0 is success: a gift view appears only when codes were returned, then the
				// toast, the dismissal and the success callback follow in that order.
				case 0:
					
					if (bean.getData().size() > 0) {
						view.showGiftView();
					}
					view.showToast("实名认证成功");
					view.dismissMyDialog();
					view.onRealNameSuccess();
					break;

				default:
					view.showToast(msg);
					view.onRealNameFail();
					break;
				}
			}
		});
	}

}
