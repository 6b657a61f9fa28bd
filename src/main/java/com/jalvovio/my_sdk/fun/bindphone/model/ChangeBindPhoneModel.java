/*
 * Sends the request that moves the user's binding to a new phone, built the same way as in
 * BindPhoneModel. The request carries token, pid, username, the new phone, both verification
 * codes, a time in seconds and a signature over those fields made with the MySdk key. Unlike a
 * bind, a successful change here leaves UserModel's bind flag untouched. The listener gets the
 * server code and message, or -1 on network failure.
 */
package com.jalvovio.my_sdk.fun.bindphone.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.entity.ChangeBindPhoneEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class ChangeBindPhoneModel implements IChangeBindPhoneModel {
    @Override
    public void changeBindPhone(String newPhone, String oldCode, String newCode ,
                                final OnChangeBindPhoneListener listener) {

        ChangeBindPhoneEntity entity = new ChangeBindPhoneEntity();

        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPid(MySdk.getInstance().getPid());
        entity.setUsername(UserModel.getInstance().getUsername());
        entity.setNew_phone(newPhone);
        entity.setOld_code(oldCode);
        entity.setNew_code(newCode);
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        // Keep this last among the setters so the signature covers every field above it.
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap() , MySdk.getInstance().getKey()));

        new HttpRequest().request(HttpRequest.REQUEST_TYPE_CHANGE_BIND_PHONE, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean data) {
                listener.onChangeBindPhoneResult(data.getError_code() , data.getMessage());
            }

            @Override
            public void onMyRequestFail() {
                listener.onChangeBindPhoneResult(-1 , "网络异常");
            }
        });
    }
}
