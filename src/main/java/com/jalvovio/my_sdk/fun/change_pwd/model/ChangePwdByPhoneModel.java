/*
 * Sends a password reset for a named account that is identified by a phone number, then passes the
 * server's result code and message to the caller's listener. The request entity carries the SDK
 * pid, the current token, a timestamp in seconds and a signature over its fields. When the error
 * code is 0, the password stored locally for that username is updated before the listener runs. A
 * transport failure is reported as code -1 with a fixed network-error message.
 */
package com.jalvovio.my_sdk.fun.change_pwd.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.db.UserDao;
import com.jalvovio.my_sdk.entity.FindPwdEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class ChangePwdByPhoneModel implements IChangePwdByPhoneModel {


    @Override
    public void changePwd(String username, String phone, String newPwd, OnChangePwdByPhoneListener listener) {
        FindPwdEntity entity = new FindPwdEntity();
        entity.setPid(MySdk.getInstance().getPid());
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setNew_password(newPwd);
        entity.setUsername(username);
        entity.setPhone(phone);
        // Milliseconds are divided by 1000 and then narrowed to int, so 1700000000123 ms becomes
        // 1700000000 seconds.
        int time = (int) (System.currentTimeMillis() / 1000);
        entity.setTime(time);
        // The signature covers only the fields that are in the map at this moment, so every field
        // has to be set before this call and none should change after it.
        String sign = SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey());
        entity.setSign(sign);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(HttpRequest.REQUEST_TYPE_FIND_PWD, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                if (baseBean.getError_code() == 0) {
                    //修改成功,已存入db的账号更新密码
                    new UserDao().update(username, newPwd);
                }
                listener.onChangePwdCallback(baseBean.getError_code(),baseBean.getMessage());
            }

            @Override
            public void onMyRequestFail() {
                listener.onChangePwdCallback(-1,"网络异常");
            }
        });
    }
}
