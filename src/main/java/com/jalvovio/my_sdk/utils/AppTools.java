/*
 * Starts two third-party SDKs from settings in the asset file _my_developer_config.properties,
 * fetched through SdkTools.getAssetPropConfig. Each init method reads its own prefixed keys (GDT_
 * or ALI_), leaves missing values as empty strings, and calls its SDK only when its toggle key
 * equals exactly "1". The two methods share no state, fetch the config map themselves and can be
 * called in either order.
 */
package com.jalvovio.my_sdk.utils;

import android.app.Application;
import android.content.Context;

import com.elsavia.sdk.GismConfig;
import com.elsavia.sdk.GismSDK;
import com.qq.gdt.action.GDTAction;

import java.util.Map;

/**
 * 初始化APP
 */

public class AppTools {

    /**
     * 初始化广点通
     * @param context applicationContext
     */
    public static void initGdt(Context context){
        boolean toggle = false;
        String uaSetId = "";
        String secretKey = "";
        String channel = "";
        Map<String,String> propMap = SdkTools.getAssetPropConfig(context, "_my_developer_config.properties");
        if (propMap.containsKey("GDT_TOGGLE")){
            // Any value other than the exact string "1", such as "true" or " 1", leaves the toggle
            // off.
            toggle = "1".equals(propMap.get("GDT_TOGGLE"));
        }
        if (propMap.containsKey("GDT_UASETID")){
            uaSetId = propMap.get("GDT_UASETID");
        }
        if (propMap.containsKey("GDT_SECRETKEY")){
            secretKey = propMap.get("GDT_SECRETKEY");
        }
        if (propMap.containsKey("GDT_CHANNEL")){
            channel = propMap.get("GDT_CHANNEL");
        }
        // With the toggle off no SDK call is made, even when the ID, key and channel are filled
        // in.
        if (toggle){
            GDTAction.init(context, uaSetId, secretKey, channel);
        }
    }

    /**
     * 初始化阿里
     * @param applicationContext context
     */
    public static void initAli(Application applicationContext){
        boolean toggle = false;
        String appId = "";
        String appName = "";
        String channel = "";
        Map<String,String> propMap = SdkTools.getAssetPropConfig(applicationContext, "_my_developer_config.properties");
        if (propMap.containsKey("ALI_TOGGLE")){
            toggle = "1".equals(propMap.get("ALI_TOGGLE"));
        }
        if (propMap.containsKey("ALI_APPID")){
            appId = propMap.get("ALI_APPID");
        }
        if (propMap.containsKey("ALI_APPNAME")){
            appName = propMap.get("ALI_APPNAME");
        }
        if (propMap.containsKey("ALI_CHANNEL")){
            channel = propMap.get("ALI_CHANNEL");
        }
        if (toggle){
            GismSDK.init(GismConfig.newBuilder(applicationContext)
                    .appID(appId)
                    .appName(appName)
                    .appChannel(channel)
                    .build());
        }
    }
}
