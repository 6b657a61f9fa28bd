/*
 * Builds signed registration and SMS-code requests, sends them through HttpRequest, and turns each
 * reply into a callback with a code, a message and optional user data. The three register methods
 * fill an entity with their own fields. getRegisterEntity then adds the shared token, pid, type,
 * time and signature, and register sends the result. On success, register copies the returned user
 * into the UserModel singleton and, when both username and password are known, stores them with
 * UserDao before calling back. Error codes are the server's own, -1 for an emulator or a network
 * failure, and -2 for a success reply with no data.
 */
package com.jalvovio.my_sdk.fun.register.model;

import android.text.TextUtils;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.RegisterBean;
import com.jalvovio.my_sdk.bean.UserBean;
import com.jalvovio.my_sdk.db.UserDao;
import com.jalvovio.my_sdk.entity.RegisterEntity;
import com.jalvovio.my_sdk.entity.SmsCodeEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.model.UserModel;
import com.jalvovio.my_sdk.utils.SdkTools;

public class RegisterModel implements IRegisterModel {
    /**
     * Register types sent in the request; register reads the type back from the entity to decide
     * where the final username and password come from.
     */
    private static final int FAST_REGISTER = 1;
    private static final int PHONE_REGISTER = 2;
    private static final int NORMAL_REGISTER = 3;

    @Override
    public void requestNormalRegister(String username, String pwd, OnRegisterListener listener) {
        RegisterEntity entity = new RegisterEntity();
        entity.setUsername(username);
        entity.setPassword(pwd);
        // Username and password must be set before this call, because the signature inside it is
        // computed over the entity's request fields.
        entity = getRegisterEntity(entity, NORMAL_REGISTER);
        register(entity, listener);
    }

    @Override
    public void requestPhoneRegister(String phone, String code, OnRegisterListener listener) {
        RegisterEntity entity = new RegisterEntity();
        entity.setPhone(phone);
        entity.setCode(code);
        entity = getRegisterEntity(entity, PHONE_REGISTER);
        register(entity, listener);
    }

    @Override
    public void requestFastRegister(OnRegisterListener listener) {
        RegisterEntity entity = new RegisterEntity();
        entity = getRegisterEntity(entity, FAST_REGISTER);
        register(entity, listener);
    }

    @Override
    public void getCode(String phone, OnGetCodeListener listener) {
        SmsCodeEntity entity = new SmsCodeEntity();
        entity.setPid(MySdk.getInstance().getPid());
        entity.setType(2);
        entity.setPhone(phone);
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        // Signing comes last so every field set above is covered by the signature; a field set
        // after this line would not be.
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey()));

        new HttpRequest().request(HttpRequest.REQUEST_TYPE_GET_CODE, entity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                listener.onGetCode(baseBean.getError_code(), baseBean.getMessage());
            }

            @Override
            public void onMyRequestFail() {
                // A network failure is reported as code -1 with a fixed network-error message.
                listener.onGetCode(-1, "网络异常");
            }
        });
    }

    private void register(final RegisterEntity entity, final OnRegisterListener listener) {
        // On an emulator no request is sent, and the listener is called at once on the calling
        // thread with -1.
        if (SdkModel.getInstance().getIsEmulator()) {
            listener.onRegisterCallback(-1, "不支持模拟器操作", null);
        } else {
            new HttpRequest().request(HttpRequest.REQUEST_TYPE_REGISTER, entity, new OnMyHttpListener() {
                @Override
                public void onMyRequestSuccess(BaseBean baseBean) {
                    // The cast assumes the reply for REQUEST_TYPE_REGISTER is a RegisterBean; only
                    // the first data entry is used.
                    RegisterBean registerBean = (RegisterBean) baseBean;
                    int code = registerBean.getError_code();
                    String msg = registerBean.getMessage();

                    if (code == 0) {
                        // A success reply with an empty data list becomes code -2, so a listener
                        // only ever sees code 0 together with a non-null dataBean.
                        if(registerBean.getData().size() > 0){
                            RegisterBean.DataBean dataBean = registerBean.getData().get(0);

                            String userName = "";
                            String pwd = "";

                            // For normal registration the typed credentials are written into
                            // dataBean so the view can show them; for phone and fast registration
                            // the server-issued ones are read from dataBean. Any other type leaves
                            // both empty, so nothing is saved below.
                            switch (entity.getType()){
                                case NORMAL_REGISTER:
                                    userName = entity.getUsername();
                                    pwd = entity.getPassword();
                                    dataBean.setUsername(userName);
                                    dataBean.setPassword(pwd);
                                    break;
                                case PHONE_REGISTER:
                                case FAST_REGISTER:
                                    userName = dataBean.getUsername();
                                    pwd = dataBean.getPassword();
                                    break;
                            }

                            UserModel.getInstance().setUsername(userName);
                            UserModel.getInstance().setBind(dataBean.getBind());
                            UserModel.getInstance().setIdentity(dataBean.getIdentity());
                            UserModel.getInstance().setVip(dataBean.getVip());
                            UserModel.getInstance().setUserId(dataBean.getUser_id());
                            UserModel.getInstance().setNd(dataBean.getNd());
                            UserModel.getInstance().setPn(dataBean.getPn());

                            // Credentials are stored locally only when both are non-empty; for
                            // example, a reply without a password still updates UserModel but adds
                            // nothing to the database.
                            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
                                UserBean userBean = new UserBean(userName, pwd);
                                UserDao userDao = new UserDao();
                                userDao.addToDb(userBean);
                            }

                            listener.onRegisterCallback(code, msg, dataBean);
                        }else{
                            listener.onRegisterCallback(-2, msg, null);
                        }
                    } else {
                        listener.onRegisterCallback(code, msg, null);
                    }
                }

                @Override
                public void onMyRequestFail() {
                    listener.onRegisterCallback(-1, "网络异常", null);
                }
            });
        }
    }

    private RegisterEntity getRegisterEntity(RegisterEntity entity, int type) {
        // Adds the fields common to every register type and signs the entity in place; the same
        // object is returned, so the caller's reassignment changes nothing.
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPid(MySdk.getInstance().getPid());
        entity.setType(type);
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey()));
        return entity;
    }
}
