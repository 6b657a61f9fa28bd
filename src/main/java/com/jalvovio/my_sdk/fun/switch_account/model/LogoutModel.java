/*
 * Sends the sign-out request for the current user, built from the pid, session token and user id
 * held by the SDK singletons. It reports exactly once through the listener, whether or not a reply
 * arrives.
 */
package com.jalvovio.my_sdk.fun.switch_account.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.entity.ExitLoginEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class LogoutModel implements ILogoutModel {

    @Override
    public void switchAccount(final OnLogoutListener listener) {
        ExitLoginEntity entity = new ExitLoginEntity();
        entity.setPid(MySdk.getInstance().getPid());
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setUser_id(UserModel.getInstance().getUserId());
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        // sign is computed last, from the map of the four fields set above, following the same
        // order as RoleModel.
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey()));
        new HttpRequest().request(HttpRequest.REQUEST_TYPE_EXIT_LOGIN, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                // The server's error_code and message pass through unchanged, so a refused logout
                // also arrives here, with a non-zero code.
                listener.onLogoutCallback(baseBean.getError_code(), baseBean.getMessage());
            }

            @Override
            public void onMyRequestFail() {
                // -1 with a fixed message stands for a request that got no usable reply.
                listener.onLogoutCallback(-1, "网络异常");
            }
        });
    }
}
