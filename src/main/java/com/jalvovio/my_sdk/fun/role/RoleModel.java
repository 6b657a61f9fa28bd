/*
 * Turns a RoleCreateInfo or RoleLoginInfo into a request entity and sends it through HttpRequest.
 * Both methods take the same steps: copy the role fields, add the session token from SdkModel and
 * the pid from MySdk, stamp the time, sign, and send under their own request type.
 */
package com.jalvovio.my_sdk.fun.role;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.RoleCreateInfo;
import com.jalvovio.my_sdk.RoleLoginInfo;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.entity.RoleCreateEntity;
import com.jalvovio.my_sdk.entity.RoleLoginEntity;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.MyLog;
import com.jalvovio.my_sdk.utils.SdkTools;

/**
 * Reports role creation and role login. The results are only logged; the game gets no callback.
 */
public class RoleModel {

    public void roleCreate(RoleCreateInfo info) {
        RoleCreateEntity entity = new RoleCreateEntity();
        entity.setRole_id(info.getRole_id());
        entity.setRole_name(info.getRole_name());
        entity.setServer_id(info.getServer_id());
        entity.setServer_name(info.getServer_name());
        // The token and pid are read from the SDK singletons at call time, so a report carries
        // whatever those singletons hold at that moment.
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPid(MySdk.getInstance().getPid());
        // Unix time in seconds, narrowed to int; for example, 1700000000123 ms becomes 1700000000.
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        // Signed after every other field is set, so the map passed to getHttpSign already holds
        // the token, pid and time. A field changed after this line would not be reflected in the
        // sign value.
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey()));
        new HttpRequest().request(HttpRequest.REQUEST_TYPE_ROLE_CREATE, entity, getListener("role create"));
    }

    public void roleLogin(RoleLoginInfo info) {
        RoleLoginEntity entity = new RoleLoginEntity();
        entity.setRole_id(info.getRole_id());
        entity.setRole_name(info.getRole_name());
        entity.setRole_lv(info.getRole_lv());
        entity.setServer_id(info.getServer_id());
        entity.setServer_name(info.getServer_name());
        entity.setToken(SdkModel.getInstance().getToken());
        entity.setPid(MySdk.getInstance().getPid());
        entity.setTime((int) (System.currentTimeMillis() / 1000));
        entity.setSign(SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey()));
        new HttpRequest().request(HttpRequest.REQUEST_TYPE_ROLE_LOGIN, entity, getListener("role login"));
    }

    /**
     * One listener per call, labelled with the action so the log tells create replies from login
     * replies. error_code is logged as it arrives; a non-zero code triggers nothing else.
     */
    private OnMyHttpListener getListener(final String action) {
        return new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                MyLog.d(action + " : " + baseBean.getError_code() + " " + baseBean.getMessage());
            }

            @Override
            public void onMyRequestFail() {
                MyLog.d(action + " : 网络异常");
            }
        };
    }
}
