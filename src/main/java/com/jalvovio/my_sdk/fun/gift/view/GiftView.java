/*
 * A dialog, dismissed by tapping outside it, that lists gift codes: on creation it sets up the
 * header and close button, shows a progress bar, then asks GiftPresenter for codes, the locally
 * held real-name ones or the server's depending on the type given. The presenter calls back into
 * showGiftCode, which hides the progress bar and shows either a blank-state tip for an empty list
 * or a new GiftAdapter. init has to run before the request because the callback uses the views it
 * looks up.
 */
package com.jalvovio.my_sdk.fun.gift.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvovio.my_sdk.bean.GiftCodeBean;
import com.jalvovio.my_sdk.fun.gift.presenter.GiftPresenter;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

import java.util.List;

public class GiftView extends BaseDialog implements View.OnClickListener, IGiftView {

    /**
     * Values for the constructor's type argument, which picks the code source.
     */
    public static final int TYPE_REAL_NAME = 1;
    public static final int TYPE_NORMAL = 2;

    private GiftPresenter giftPresenter;
    private int giftType;
    private ProgressBar loading;
    private ListView giftListView;

    private TextView blankTips;

    public GiftView(Context context, int type) {
        super(context, 1);
        giftType = type;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void subOnCreate() {
        this.setContentView(ResourceUtil.getLayoutId(mContext,"my_gift"));
        init();
        // For real-name codes the presenter calls back synchronously, so the list may be filled
        // before subOnCreate returns.
        getGiftCode();
    }

    private void getGiftCode() {
        giftPresenter = new GiftPresenter(this);
        // Only TYPE_REAL_NAME uses the locally held codes; any other value requests them from
        // the server.
        if (giftType == TYPE_REAL_NAME) {
            giftPresenter.getRealNameGiftCode();
        } else {
            giftPresenter.getGiftCode();
        }
    }

    private void init() {
        LinearLayout layoutTop = findViewById(ResourceUtil.getId(mContext, "layout_top"));
        TextView titleView = layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
        titleView.setText("礼包领取");
        ImageView back = layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        back.setOnClickListener(this);
        // The back and service buttons are hidden; they still have this dialog as listener, but
        // onClick reacts only to the close id.
        back.setVisibility(View.GONE);
        ImageView service = layoutTop.findViewById(ResourceUtil.getId(mContext, "service"));
        service.setOnClickListener(this);
        service.setVisibility(View.GONE);

        ImageView close = findViewById(ResourceUtil.getId(mContext, "close"));
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);

        loading = findViewById(ResourceUtil.getId(mContext, "gift_loading"));
        loading.setVisibility(View.VISIBLE);

        blankTips = findViewById(ResourceUtil.getId(mContext, "blank_tips"));
        giftListView = findViewById(ResourceUtil.getId(mContext, "list_gift"));
    }

    @Override
    public void showGiftCode(List<GiftCodeBean.DataBean> dataList) {
        loading.setVisibility(View.GONE);
        // An empty list shows only the blank tip and leaves whatever adapter the list already had.
        if (dataList.size() == 0){
            blankTips.setVisibility(View.VISIBLE);
            return;
        }
        loading.setVisibility(View.GONE);
        blankTips.setVisibility(View.GONE);

        // A new adapter per result replaces the list's previous contents.
        GiftAdapter giftAdapter = new GiftAdapter(mContext, dataList);
        giftListView.setAdapter(giftAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close id is resolved by name on each click and compared with the clicked view's id.
        if (id == ResourceUtil.getId(mContext, "close")){
            this.dismiss();
        }
    }
}
