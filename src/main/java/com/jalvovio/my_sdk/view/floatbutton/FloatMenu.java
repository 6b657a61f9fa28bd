/*
 * Inflates the menu layout, makes each of its four buttons open MsgView, ServicesView, GiftView or
 * UserInfoView, and shows an unread dot. It registers with the default EventBus when built, so
 * type 1 events refresh the dot. onDestroy unregisters it, and FloatBallManager calls onDestroy
 * before removing the menu window.
 */
package com.jalvovio.my_sdk.view.floatbutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvovio.my_sdk.EventMessage;
import com.jalvovio.my_sdk.fun.customer_services.view.ServicesView;
import com.jalvovio.my_sdk.fun.gift.view.GiftView;
import com.jalvovio.my_sdk.fun.message.view.MsgView;
import com.jalvovio.my_sdk.fun.userinfo.view.UserInfoView;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.SdkTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatMenu implements View.OnClickListener {

    private final ImageView notice_pot;
    private Context mContext;

    private LinearLayout menu;
    private final LinearLayout notice;
    private final LinearLayout service;
    private final LinearLayout gift;
    private final LinearLayout userinfo;

    public FloatMenu(Context context) {
        this.mContext = context;
        // Inflated with a null parent, so the root's layout params are not applied; the manager
        // sizes the window from the measured view.
        menu = (LinearLayout) LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "my_float_menu"), null);
        //公告
        notice = menu.findViewById(ResourceUtil.getId(mContext, "btn_notice"));
        notice.setOnClickListener(this);

        notice_pot = menu.findViewById(ResourceUtil.getId(mContext, "unread_point"));

        // The dot is only made visible here; otherwise it keeps whatever state the layout gives
        // it.
        if(SdkTools.getHasUnReadMsg(mContext)){
            notice_pot.setVisibility(View.VISIBLE);
        }
        //客服
        service = menu.findViewById(ResourceUtil.getId(mContext, "btn_service"));
        service.setOnClickListener(this);

        //礼包
        gift = menu.findViewById(ResourceUtil.getId(mContext, "btn_gift"));
        gift.setOnClickListener(this);
        //用户信息
        userinfo = menu.findViewById(ResourceUtil.getId(mContext, "btn_userinfo"));
        userinfo.setOnClickListener(this);

        // Each registration must be paired with onDestroy; until then the default bus holds a
        // reference to this menu.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are looked up by name at run time, so these are if checks and not a switch on
        // constants.
        if (id == ResourceUtil.getId(mContext, "btn_notice")) {
            new MsgView(mContext).show();

        }
        if (id == ResourceUtil.getId(mContext, "btn_service")) {
            new ServicesView(mContext).show();
        }
        if (id == ResourceUtil.getId(mContext, "btn_gift")) {
            new GiftView(mContext, GiftView.TYPE_NORMAL).show();
        }
        if (id == ResourceUtil.getId(mContext, "btn_userinfo")) {
            new UserInfoView(mContext).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUnReadState(EventMessage msg) {
        // Only type 1 events change the dot; ThreadMode.MAIN delivers them on the main thread,
        // where views may be changed.
        if(msg.getType() == 1){
            if(SdkTools.getHasUnReadMsg(mContext)){
                notice_pot.setVisibility(View.VISIBLE);
            }else{
                notice_pot.setVisibility(View.INVISIBLE);
            }
        }
    }


    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public LinearLayout getMenu() {
        return menu;
    }
}
