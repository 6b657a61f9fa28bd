/*
 * Sends a signed real-name request and turns both outcomes into a RealNameBean for the listener.
 * On success it stores any returned gift codes in SdkModel and, when the error code is 0, marks
 * the user in UserModel before calling back. On a network failure it builds a bean with error code
 * -1 and a fixed message instead. Each path calls the listener once.
 */
package com.jalvovio.my_sdk.fun.realname.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.RealNameBean;
import com.jalvovio.my_sdk.entity.RealNameEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class RealNameModel implements IRealNameModel {

	@Override
	public void realName(String name, String id, int type, final OnRealNameListener listener) {
		
		RealNameEntity entity = getRealNameEntity(name, id, type);
		
		new HttpRequest().request(HttpRequest.REQUEST_TYPE_REAL_NAME, entity, new OnMyHttpListener() {
			
			@Override
			public void onMyRequestSuccess(BaseBean baseBean) {

				RealNameBean bean = (RealNameBean)baseBean;
				// Gift codes are stored whenever the list is non-empty, whatever the error code
				// is.
				if (bean.getData().size() > 0) {
					SdkModel.getInstance().setRealNameGiftCode(bean.getData());
				}
				// Only an accepted ID card marks the user verified.
				if (bean.getError_code() == 0) {
					UserModel.getInstance().setIdentity("has_identity");
				}

				listener.onRealNameCallback(bean);
			}
			
			@Override
			public void onMyRequestFail() {

				// A built result lets the presenter handle network failures through the same
				// callback; -1 falls into its non-zero branch.
				RealNameBean bean = new RealNameBean();
				bean.setError_code(-1);
				bean.setMessage("网络异常");
				
				listener.onRealNameCallback(bean);
			}
		});
	}

	private RealNameEntity getRealNameEntity(String name, String id, int type) {
		RealNameEntity entity = new RealNameEntity();

		entity.setToken(SdkModel.getInstance().getToken());
		entity.setPid(MySdk.getInstance().getPid());
		entity.setId_card(id);
		entity.setType(type);
		entity.setName(name);
		entity.setUser_id(UserModel.getInstance().getUserId());
		entity.setTime((int) (System.currentTimeMillis() / 1000));
		// The sign covers the entity's field map, so every field is set before it.
		entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey()));

        return entity;
	}
}
