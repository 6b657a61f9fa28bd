package com.jalvovio.my_sdk.fun.message.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.EventMessage;
import com.jalvovio.my_sdk.bean.MsgBean;
import com.jalvovio.my_sdk.fun.message.presenter.MsgPresenter;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.SdkTools;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message center dialog with two tabs, announcements and personal messages, each backed by one
 * pager page. Unread dots are refreshed from SdkTools flags when a tab is selected or an
 * EventMessage arrives.
 */
public class MsgView extends BaseDialog implements View.OnClickListener {

    private LinearLayout layoutTop;
    private TextView title;
    private ImageView back, service;//固定图标 返回键  客服
    private LinearLayout layoutNav;//切换页卡 图标和文字

    private LinearLayout layoutGG, layoutMsg;
    private ImageView close;

    private MsgListView ggListView, msgListView;


    private ViewPager viewPager;
    private MsgPresenter presenter;
    private String[] titles = {"公告", "个人消息"};
    /**
     * Field initializers run after the BaseDialog constructor returns, so mContext is already set
     * here. Entries pair with titles by index.
     */
    private int[] drawables = {ResourceUtil.getDrawableId(mContext, "my_noties"),
            ResourceUtil.getDrawableId(mContext, "my_msg")};

    private List<MsgBean.DataBean> listGGMsg = new ArrayList<MsgBean.DataBean>();
    private List<MsgBean.DataBean> listMyMsg = new ArrayList<MsgBean.DataBean>();

    public MsgView(Context context) {
        super(context, 3);
        setCanceledOnTouchOutside(true);
        // Registration lasts until onDismiss, so a dialog that is dismissed and shown again
        // receives no further events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "my_message"));

        init();

    }

    private void init() {
        layoutTop = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
        title = (TextView) layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
        title.setText("消息中心");
        back = (ImageView) layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        back.setOnClickListener(this);
        back.setVisibility(View.GONE);
        service = (ImageView) layoutTop.findViewById(ResourceUtil.getId(mContext, "service"));
        service.setOnClickListener(this);
        service.setVisibility(View.GONE);

        close = (ImageView) findViewById(ResourceUtil.getId(mContext, "close"));
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(ResourceUtil.getId(mContext, "viewpager"));
        layoutNav = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "nav_layout"));

        // Each tab's child index in layoutNav equals its index in titles, and selectNav and
        // showPot rely on that.
        for (int i = 0; i < titles.length; i++) {
            View tabView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "my_tab"), null);
            ImageView icon = (ImageView) tabView.findViewById(ResourceUtil.getId(mContext, "imageview"));
            ImageView pot = (ImageView) tabView.findViewById(ResourceUtil.getId(mContext, "unread_point"));
            TextView title = (TextView) tabView.findViewById(ResourceUtil.getId(mContext, "textview"));
            icon.setImageResource(drawables[i]);
            title.setText(titles[i]);
            if (i == 0 && SdkTools.getHasUnreadGG(mContext)) {
                pot.setVisibility(View.VISIBLE);
            } else if (i == 1 && SdkTools.getHasUnReadPersonalMsg()) {
                pot.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            lp.weight = 1;
            layoutNav.addView(tabView, lp);
            // The tag carries the page index, so one click handler serves every tab.
            tabView.setTag(i);
            tabView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    viewPager.setCurrentItem(index);
                }
            });
        }

        // The page listener is added below and is not told about the initial page, so tab 0 is
        // highlighted here.
        selectNav(0);
        List<View> views = new ArrayList<View>();
        // Page order must match titles: page 0 is announcements and page 1 is personal messages.
        ggListView = new MsgListView(mContext, MsgListView.LIST_TYPE_GG);
        views.add(ggListView.getView());
        msgListView = new MsgListView(mContext, MsgListView.LIST_TYPE_MSG);
        views.add(msgListView.getView());

        MyPagerAdapter adapter = new MyPagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                //将当前页的按钮置灰，目标页置亮
                selectNav(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /*
     * 切换页卡时，按钮的切换
     */
    private void selectNav(int index) {
        // Only the selected tab's dot is refreshed here. The other tabs keep their last state.
        for (int i = 0; i < layoutNav.getChildCount(); i++) {
            View tabView = layoutNav.getChildAt(i);
            if (i == index) {
                tabView.setSelected(true);
                showPot(index);
            } else {
                tabView.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // back and service also route here, but they are hidden and have no branch, so only close
        // acts.
        if (id == ResourceUtil.getId(mContext, "close")) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUnReadPot(EventMessage msg) {
        // Other event types are ignored. Both dots are refreshed because either flag may have
        // changed.
        if (msg.getType() == 1) {
            showPot(0);
            showPot(1);
        }
    }

    /**
     * Indexes other than 0 and 1 always hide the dot.
     */
    private void showPot(int tabViewIndex) {

        boolean show = false;
        if (tabViewIndex == 0) {
            show = SdkTools.getHasUnreadGG(mContext);
        } else if (tabViewIndex == 1) {
            show = SdkTools.getHasUnReadPersonalMsg();
        }
        View tabView = layoutNav.getChildAt(tabViewIndex);
        ImageView pot = (ImageView) tabView.findViewById(ResourceUtil.getId(mContext, "unread_point"));
        if (show) {
            pot.setVisibility(View.VISIBLE);
        } else {
            pot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This pairs with the registration in the constructor, so the bus drops its reference to
        // this dialog.
        EventBus.getDefault().unregister(this);
    }


}
