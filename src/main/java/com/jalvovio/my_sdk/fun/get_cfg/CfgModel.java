/*
 * Fetches the SDK's remote settings and copies them into the SdkModel singleton. A signed request
 * entity is built from the SDK instance's pid, key and context, plus the current token and
 * versions. It is sent as a get-setting request. On success the first settings entry is stored
 * before the listener is told the outcome.
 */
package com.jalvovio.my_sdk.fun.get_cfg;

import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.SettingBean;
import com.jalvovio.my_sdk.entity.GetCfgEntity;
import com.jalvovio.my_sdk.http.HttpConstants;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.SdkTools;

/**
 * 获取客服等配置信息
 */
public class CfgModel implements ICfgModel {
    @Override
    public void getCfg(final OnCfgListener listener) {

        GetCfgEntity getCfgEntity = new GetCfgEntity();
        getCfgEntity.setPid(MySdk.getInstance().getPid());
        getCfgEntity.setToken(SdkModel.getInstance().getToken());
        getCfgEntity.setApp_version(SdkTools.getVersionName(MySdk .getInstance().getContext()));
        getCfgEntity.setSdk_version(HttpConstants.SDK_VERSION);
        // The time is Unix seconds cast to int.
        getCfgEntity.setTime((int) (System.currentTimeMillis() / 1000));
        // The sign is computed last, over the field map of the already-filled entity, so any field
        // set after this line would not be covered by it.
        getCfgEntity.setSign(SdkTools.getHttpSign(getCfgEntity.getRequestFieldMap(), MySdk.getInstance().getKey()));

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(HttpRequest.REQUEST_TYPE_GET_SETTING, getCfgEntity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean bean) {
                // The cast relies on the get-setting request type producing a SettingBean.
                SettingBean settingBean = (SettingBean) bean;
                // Settings are stored only for error code 0 with a non-empty data list, and only
                // the first entry is used.
                if (settingBean.getError_code() == 0 && settingBean.getData().size()>0){
                    SettingBean.DataBean dataBean = settingBean.getData().get(0);
                    SdkModel.getInstance().setFloatBallHide(dataBean.getSdk_hide());
                    SdkModel.getInstance().setIdentity_login(dataBean.getIdentity_login());
                    SdkModel.getInstance().setIdentity_pay(dataBean.getIdentity_pay());
                    SdkModel.getInstance().setBind_phone(dataBean.getBind_phone());
                    SdkModel.getInstance().setWx_public_account(dataBean.getCustomer_service().getWx_public_account());
                    SdkModel.getInstance().setKf_qq(dataBean.getCustomer_service().getKf_qq());
                    SdkModel.getInstance().setPlayer_qq_group(dataBean.getCustomer_service().getPlayer_qq_group());
                    SdkModel.getInstance().setCompany_info(dataBean.getCompany_info());
                    SdkModel.getInstance().setH5_game_url(dataBean.getH5_game_url());
                }
                // The listener gets the server's code and message whether or not any settings were
                // stored.
                listener.onCfgCallback(bean.getError_code(),bean.getMessage());
            }

            @Override
            public void onMyRequestFail() {
                // A network failure is reported as code -1.
                listener.onCfgCallback(-1,"网络异常");
            }
        });
    }
}
