/*
 * Changes the password of the current account by sending the old and new passwords, signed,
 * through HttpRequest, then passes the server's error code and message to the listener. On code 0
 * it writes a UserBean to the local database before calling the listener; that bean pairs the
 * username held by UserModel with the new password. A failed request gives code -1 and a fixed
 * network-error message. Unlike the phone reset, the caller never supplies a username.
 */
package com.jalvovio.my_sdk.fun.change_pwd.model;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.UserBean;
import com.jalvovio.my_sdk.db.UserDao;
import com.jalvovio.my_sdk.entity.ChangePwdEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class ChangePwdModel implements IChangePwdModel {


    @Override
    public void changePwd(String oldPwd, String newPwd, OnChangePwdListener listener) {
        ChangePwdEntity entity = new ChangePwdEntity();
        entity.setPid(MySdk.getInstance().getPid());
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setOld_password(oldPwd);
        entity.setNew_password(newPwd);
        // Seconds since the epoch, cast to int in the same way as in the phone reset.
        int time = (int) (System.currentTimeMillis() / 1000);
        entity.setTime(time);
        // Signing reads the fields already set, so the signature has to stay the last value
        // computed before the request goes out.
        String sign = SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey());
        entity.setSign(sign);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(HttpRequest.REQUEST_TYPE_CHANGE_PWD, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                if (baseBean.getError_code() == 0){
                    //修改成功,密码存入db
                    UserBean userBean = new UserBean(UserModel.getInstance().getUsername(), newPwd);
                    UserDao userDao = new UserDao();
                    userDao.addToDb(userBean);
                }
                listener.onChangePwdCallback(baseBean.getError_code(), baseBean.getMessage());
            }

            @Override
            public void onMyRequestFail() {
                listener.onChangePwdCallback(-1, "网络异常");
            }
        });


    }
}
