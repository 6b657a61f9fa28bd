/*
 * Logs a user in and reports a single result code through the listener. An emulator is refused
 * before any request is made. Otherwise a signed LoginEntity is sent. On code 0 with at least one
 * data row, the user fields are stored in the UserModel singleton and the credentials are saved
 * through UserDao.
 */
package com.jalvovio.my_sdk.fun.login.model;

import android.text.TextUtils;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.LoginBean;
import com.jalvovio.my_sdk.bean.UserBean;
import com.jalvovio.my_sdk.db.UserDao;
import com.jalvovio.my_sdk.entity.LoginEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class LoginModel implements ILoginModel{

    @Override
    public void login(final String username, final String pwd, final OnLoginListener listener) {
        // Returns -1 with no network call when SdkModel flags an emulator. Network failure also
        // uses -1, so callers cannot tell the two apart by code alone.
        if (SdkModel.getInstance().getIsEmulator()){
            listener.onLoginCallback(-1,"不支持模拟器操作",null);
            return;
        }
        LoginEntity loginEntity=new LoginEntity();
        loginEntity.setToken(SdkModel.getInstance().getToken());
        loginEntity.setPid(MySdk.getInstance().getPid());
        loginEntity.setUsername(username);
        loginEntity.setPassword(pwd);
        loginEntity.setTime((int) (System.currentTimeMillis() / 1000));
        // The sign is computed only after every other field is set, so all of them are covered by
        // it. A field set after this line would be sent without being signed. setSign comes
        // afterwards so that the sign does not include itself.
        String Sign= SdkTools.getHttpSign(loginEntity.getRequestFieldMap(),MySdk.getInstance().getKey());
        loginEntity.setSign(Sign);

        HttpRequest httpRequest=new HttpRequest();
        httpRequest.request(HttpRequest.REQUEST_TYPE_LOGIN, loginEntity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                // The cast depends on HttpRequest giving back a LoginBean for REQUEST_TYPE_LOGIN.
                LoginBean bean= (LoginBean) baseBean;
                int code=baseBean.getError_code();
                String msg=baseBean.getMessage();
                if (code==0){
                    // A success code with an empty data list is reported as -2, keeping the server
                    // message.
                    if (bean.getData().size()>0){
                        LoginBean.DataBean dataBean=bean.getData().get(0);
                        // UserModel is filled before the listener is called, because
                        // LoginPresenter reads the username from it in the success branch.
                        UserModel.getInstance().setUsername(username);
                        UserModel.getInstance().setUserId(dataBean.getUser_id());
                        UserModel.getInstance().setBind(dataBean.getBind());
                        UserModel.getInstance().setIdentity(dataBean.getIdentity());
                        UserModel.getInstance().setVip(dataBean.getVip());
                        UserModel.getInstance().setNd(dataBean.getNd());
                        UserModel.getInstance().setPn(dataBean.getPn());
                        // Credentials are stored only when both are non-empty. For example,
                        // ("user01", "") updates UserModel but saves nothing.
                        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)){
                            UserBean ub=new UserBean(username,pwd);
                            UserDao userDao=new UserDao();
                            userDao.addToDb(ub);
                        }
                        listener.onLoginCallback(code,msg,dataBean);
                    }else {
                        listener.onLoginCallback(-2,msg,null);
                    }
                }else {
                    listener.onLoginCallback(code,msg,null);
                }
            }

            @Override
            public void onMyRequestFail() {
                listener.onLoginCallback(-1,"网络异常",null);
            }
        });
    }

}
