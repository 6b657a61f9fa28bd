/*
 * Initialises the SDK in two stages: it first tries to read the device OAID through JLibrary and
 * MiitHelper, storing it, or an empty value on failure, in SdkModel; it then sends a signed init
 * request built from device and app identifiers. On success it saves the returned device id, token
 * and upgrade fields, loads the config through CfgModel and reports that step's result; other
 * outcomes report straight to the listener. initSdk runs both stages, while calling init directly
 * skips the OAID lookup and sends whatever OAID SdkModel already holds.
 */
package com.jalvovio.my_sdk.fun.init.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.InitBean;
import com.jalvovio.my_sdk.entity.InitEntity;
import com.jalvovio.my_sdk.fun.get_cfg.CfgModel;
import com.jalvovio.my_sdk.fun.get_cfg.ICfgModel;
import com.jalvovio.my_sdk.http.HttpConstants;
import com.jalvovio.my_sdk.http.HttpRequest;
import com.jalvovio.my_sdk.http.OnMyHttpListener;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.MiitHelper;
import com.jalvovio.my_sdk.utils.MyLog;
import com.jalvovio.my_sdk.utils.PhoneUtil;
import com.jalvovio.my_sdk.utils.SdkTools;

public class InitModel implements IInitModel {

    private Context mContext;

    /**
     * Set by initSdk and read by realInit; null until initSdk has run.
     */
    private OnInitListener listener;
    /**
     * Last OAID received; once non-empty, later failure callbacks do nothing.
     */
    private String oaid = "";

    public InitModel(Context context) {
        this.mContext = context;
    }

    public void initSdk(IInitModel.OnInitListener listener) {
        this.listener = listener;
        initOaid();
    }

    /**
     * 获取用户的oaid，获取完成之后，完成初始化
     */
    private void initOaid() {
        MyLog.i("get oaid start time: " + System.currentTimeMillis());
        try {
            // Exceptions from the OAID libraries are caught below so initialisation still goes
            // ahead.
            JLibrary.InitEntry(mContext);
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String ids) {
                    oaid = ids;
                    MyLog.i("get oaid success : " + oaid + " at time: "+ System.currentTimeMillis() +" delay time ");
                    SdkModel.getInstance().setOaid(oaid);
                    realInit();
                }

                @Override
                public void OnIdsFailed(String ids) {
                    if (!TextUtils.isEmpty(oaid)) {
                        //如有成功的，后续不继续执行
                        return;
                    }
                    oaid = "";
                    MyLog.i("get oaid fail  at time: "+ System.currentTimeMillis());
                    SdkModel.getInstance().setOaid(oaid);
                    realInit();
                }
            });
            // The init request is sent from the callbacks above, not after this call.
            miitHelper.getDeviceIds(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.i("get oaid fail exception at time: "+ System.currentTimeMillis());
            // Falls back to initialising without storing an OAID, so a library failure does not
            // block the SDK.
            realInit();
        }
    }

    private void realInit(){
        init(listener);
    }

    @Override
    public void init(IInitModel.OnInitListener listener) {
        InitEntity initEntity = getInitEntity();

        new HttpRequest().request(HttpRequest.REQUEST_TYPE_INIT, initEntity, new OnMyHttpListener() {
            @Override
            public void onMyRequestSuccess(BaseBean baseBean) {
                InitBean initBean = (InitBean) baseBean;
                int code = initBean.getError_code();
                String msg = initBean.getMessage();
                // With code 0 an empty data list still goes on to load the config, just without
                // saving a token or device id.
                if (code == 0) {
                    if (initBean.getData().size() > 0){
                        InitBean.DataBean sdkInitBean = initBean.getData().get(0);
                        //device_id保存
                        SdkTools.setMyDeviceId(initBean.getData().get(0).getDevice_id());
                        SdkModel.getInstance().setToken(sdkInitBean.getToken());
                        SdkModel.getInstance().setUpgrade(sdkInitBean.getUpgrade());
                        SdkModel.getInstance().setUpgrade_url(sdkInitBean.getUpgrade_url());
                    }
                    // The listener hears back only after the config request, with that request's
                    // code and message rather than the init response's.
                    new CfgModel().getCfg(new ICfgModel.OnCfgListener() {
                        @Override
                        public void onCfgCallback(int code, String msg) {
                            listener.onInitResult(code, msg);
                        }
                    });
                } else {
                    listener.onInitResult(code, msg);
                }
            }

            @Override
            public void onMyRequestFail() {
                // Network failures report -1 with a fixed message, the same code the gift request
                // uses.
                listener.onInitResult(-1, "网络异常");
            }
        });
    }


    private InitEntity getInitEntity() {
        // Identifiers are read with the context held by MySdk, not the one passed to this model's
        // constructor.
        Context context = MySdk.getInstance().getContext();
        InitEntity entity = new InitEntity();
        entity.setPid(MySdk.getInstance().getPid());
        entity.setGd(MySdk.getInstance().getGd());
        // The idfa and idfv fields are always sent empty.
        entity.setIdfa("");
        entity.setIdfv("");
        entity.setImei(PhoneUtil.getIMEI1(context));
        entity.setImei_2(PhoneUtil.getIMEI2(context));
        // Whatever initOaid stored: empty after a failed lookup, unchanged from before if the
        // lookup threw.
        entity.setOaid(SdkModel.getInstance().getOaid());
        entity.setAndroidid(PhoneUtil.getAndroidId(context));
        entity.setModel(PhoneUtil.getModel());
        entity.setDevice_id(SdkTools.getMyDeviceId());
        entity.setApp_version(SdkTools.getVersionName(context));
        //当前sdk版本号
        entity.setSdk_version(HttpConstants.SDK_VERSION);
        entity.setOs_version(Build.VERSION.SDK_INT + "");

        int time = (int) (System.currentTimeMillis() / 1000);
        entity.setTime(time);

        // Computed last because the sign is derived from the field map; a field set after this
        // line would be left out of it.
        String httpSign = SdkTools.getHttpSign(entity.getRequestFieldMap(), MySdk.getInstance().getKey());
        entity.setSign(httpSign);
        return entity;
    }



}
