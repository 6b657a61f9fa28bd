/*
 * Dialog where the user enters a name and an ID number for real-name verification. subOnCreate
 * loads the layout, wires the header, fields and buttons, then applies the login identity setting.
 * The confirm button checks input locally and hands it to RealNamePresenter, which calls back into
 * this class's IRealNameView methods. Results reach the host through OnRealNameResult, and closing
 * reaches it through OnDialogDismissListener; both are optional and are set after construction.
 */
package com.jalvovio.my_sdk.fun.realname.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.my_sdk.fun.gift.view.GiftView;
import com.jalvovio.my_sdk.fun.realname.presenter.RealNamePresenter;
import com.jalvovio.my_sdk.model.SdkModel;
import com.jalvovio.my_sdk.utils.IdCardValidate;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.ToastUtil;
import com.jalvovio.my_sdk.view.CustomEditText;
import com.jalvovio.my_sdk.view.dialog.BaseDialog;

public class RealNameView extends BaseDialog implements View.OnClickListener, IRealNameView {

	private LinearLayout layoutTop;
	private ImageView back, close, service;
	private TextView title;

	private CustomEditText etName, etId;
	private Button btnRealName;

	/**
	 * Passed unchanged through the presenter into the request entity.
	 */
	private int type = 0;
	private String tips;

	private OnRealNameResult realNameCallback;
	private ImageView deleteName;
	private ImageView deleteIdCard;

	private final RealNamePresenter presenter;

	private OnDialogDismissListener listener;

	public RealNameView(Context context, int type) {
		super(context);
		this.type = type;

		// Created in the constructor, so the presenter exists before any click can reach onClick.
		presenter = new RealNamePresenter(this);
	}

	public RealNameView(Context context, int type, String tips) {
		this(context, type);
		this.tips = tips;
	}

	@Override
	protected void subOnCreate() {
		setContentView(ResourceUtil.getLayoutId(mContext, "my_realname"));

		// init must run before configView, which uses the close view that init looks up.
		init();

		configView();
	}

	private void init() {

		layoutTop = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
		title = (TextView) layoutTop.findViewById(ResourceUtil.getId(mContext, "title"));
		title.setText("实名认证");
		back = (ImageView) layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
		back.setVisibility(View.GONE);
		service = (ImageView) layoutTop.findViewById(ResourceUtil.getId(mContext, "service"));
		service.setVisibility(View.GONE);
		close = (ImageView) layoutTop.findViewById(ResourceUtil.getId(mContext, "close"));
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(this);

		TextView tvTips = (TextView) findViewById(ResourceUtil.getId(mContext, "tips"));
		// A null or empty tips leaves the layout's own text and styling untouched.
		if (!TextUtils.isEmpty(tips)) {
			tvTips.setText(tips);
			tvTips.setGravity(Gravity.CENTER);
			tvTips.setTextColor(Color.DKGRAY);
		}
		etName = (CustomEditText) findViewById(ResourceUtil.getId(mContext, "et_account"));
		etName.setText("姓名：");
		etName.setHint("请输入真实姓名");

		etId = (CustomEditText) findViewById(ResourceUtil.getId(mContext, "et_pwd"));
		etId.setText("证件：");
		etId.setHint("请输入证件号码");

		// Both fields hold a view with the same delete_text id, so each delete button is looked up
		// inside its own field rather than across the whole dialog.
		deleteName = (ImageView) etName.findViewById(ResourceUtil.getId(mContext, "delete_text"));
		deleteName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etName.setContent("");
			}
		});

		deleteIdCard = (ImageView) etId.findViewById(ResourceUtil.getId(mContext, "delete_text"));
		deleteIdCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etId.setContent("");
			}
		});

		btnRealName = (Button) findViewById(ResourceUtil.getId(mContext, "btn_ok"));
		btnRealName.setOnClickListener(this);
	}

	private void configView() {
		int identity = SdkModel.getInstance().getIdentity_login();

		// Setting 1 hides the close button, which leaves the header with no close control; setting
		// 2 dismisses the dialog at once; any other value keeps the layout as it is.
		if (identity == 1) {
			close.setVisibility(View.INVISIBLE);
		} else if (identity == 2) {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		int itemId = v.getId();
		if (itemId == ResourceUtil.getId(mContext, "close")) {
			dismiss();
			
			// Closing counts as a failure for the result callback and is reported after the
			// dismissal.
			if (realNameCallback != null) {
				realNameCallback.onFail();
			}
		}
		if (itemId == ResourceUtil.getId(mContext, "btn_ok")) {

			final String name = etName.getContent();
			final String idCard = etId.getContent();
			// Both fields must be non-empty before the ID format check runs; either check failing
			// stops the request with its own toast.
			if (name.isEmpty() || idCard.isEmpty()) {
				ToastUtil.showToast(mContext, "姓名或身份证号不能为空！");
				return;
			}

			if (!IdCardValidate.validate(idCard)) {
				ToastUtil.showToast(mContext, "身份证号格式不正确！");
				return;
			}

			// The presenter shows loading and later calls this view's methods with the outcome.
			presenter.realName(name, idCard, type);
		}
	}

	@Override
	public void showGiftView() {
		new GiftView(mContext, GiftView.TYPE_REAL_NAME).show();
	}

	@Override
	public void dismissMyDialog() {
		// On success the presenter calls this after the toast and before onRealNameSuccess, so the
		// host's success callback runs once dismissal has been requested.
		dismiss();
	}

	@Override
	public void onRealNameSuccess() {
		if (realNameCallback != null) {
			realNameCallback.onSuccess();
		}
	}

	@Override
	public void onRealNameFail() {
		if (realNameCallback != null) {
			realNameCallback.onFail();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Calls super first, so the base dialog's dismissal handling runs before the listener.
		super.onDismiss(dialog);

		if (listener != null) {
			listener.onRealNameViewClose();
		}
	}

	/**
	 * 实名认证界面关闭监听-包括点击关闭按钮、以及实名成功自动关闭
	 */
	public void setOnDialogDismiss(OnDialogDismissListener listener) {
		this.listener = listener;
	}

	/**
	 * 接口实名认证情况回调
	 */
	public void setOnRealNameResult(OnRealNameResult callback) {
		this.realNameCallback = callback;
	}
}
