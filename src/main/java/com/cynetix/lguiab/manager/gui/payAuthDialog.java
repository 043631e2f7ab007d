/*
 * Builds the confirmation dialog entirely in code, sized by the same DeviceUtil flags as the lock
 * screen, and keeps every purchase parameter in fields until the user answers. The constructor
 * marks the library's dialog type "PayAuth". Cancel sets it back to "None"; confirm leaves it and
 * passes the stored parameters to one of two jobs, chosen by mFinalVer. Back goes through the same
 * cancel path, and every key is consumed.
 */
package com.cynetix.lguiab.manager.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.task.ReqFinalVerPurchaseJob;
import com.cynetix.lguiab.manager.task.ReqPurchaseJob;
import com.cynetix.lguiab.util.DeviceUtil;

import java.io.InputStream;

/**
 * 결제 인증 창: the last confirmation before the purchase request, shown by purchaseProcess when
 * purchases are not locked. Confirm starts the final-version or the normal purchase job, cancel
 * reports a purchase cancel. Sizes follow PopupDialog's password prompt.
 */
public class payAuthDialog extends Dialog implements View.OnClickListener {
	/**
	 * The context both jobs and the buttons are built with.
	 */
	Context mContext;
	private String RES_VERT_FILE_PATH = "/lguIABres/";

	/**
	 * When true, confirm runs ReqFinalVerPurchaseJob instead of ReqPurchaseJob.
	 */
	private boolean mFinalVer;
	private String mAppId;
	private String mPurchasePid;
	private String mBpIp;
	private int    mBpPort;
	private String mBpUri;
	private String mBpData;
	private String mClientListenerKey;

	Button ok = null;
	Button cancel = null;

	public payAuthDialog(Context context, boolean finalVer, String appId, String purchasePID, String bpIp, int bpPort, String purchaseBpUri, String purchaseBpData, String clientListenerKey) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LguIAPLib.setDialogType("PayAuth");

		mContext = context;
		mFinalVer = finalVer;
		mAppId = appId;
		mPurchasePid = purchasePID;
		mBpIp = bpIp;
		mBpPort = bpPort;
		mBpUri = purchaseBpUri;
		mBpData = purchaseBpData;
		mClientListenerKey = clientListenerKey;

		int width = 400;
		int titleH = 60;
		int contentH = 120;
		int bottomH = 83;
		int btnH = 68;
		if(DeviceUtil.mHd){
			width = 533;
			titleH = 80;
			contentH = 160;
			bottomH = 114;
			btnH = 90;
		}
		// As on the lock screen, this check comes after HD, so the smallest set wins when both
		// apply.
		if(DeviceUtil.mHvga||!DeviceUtil.getmAnyDensityState()){
			width = 296;
			titleH = 42;
			contentH = 90;
			bottomH = 68;
			btnH = 52;
		}

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		root.setBackgroundDrawable(load("popup_bg.9.png"));

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(width - 20, titleH);
		// The bottom margin is 0, so the message text sits directly under the title.
		titleParams.setMargins(10, 10, 10, 0);
		TextView titleText = new TextView(context);
		titleText.setLayoutParams(titleParams);
		titleText.setBackgroundDrawable(load("popup_title.png"));
		titleText.setText("결제안내");
		titleText.setTextColor(Color.parseColor("#ffffff"));
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(18);
		root.addView(titleText);

		TextView content = new TextView(context);
		content.setLayoutParams(new LinearLayout.LayoutParams(width - 20, contentH));
		content.setGravity(Gravity.CENTER);
		content.setText("휴대폰 결제를 진행하시겠습니까?");
		content.setTextSize(15);
		content.setTextColor(Color.parseColor("#535353"));
		root.addView(content);

		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		bottom.setLayoutParams(new LinearLayout.LayoutParams(width - 21, bottomH));
		bottom.setBackgroundDrawable(load("btn_detail_menu_bg.9.png"));
		root.addView(bottom);

		ok = button("확인", btnH);
		((LayoutParams)ok.getLayoutParams()).setMargins(15, 7, 10, 9);
		bottom.addView(ok);
		cancel = button("취소", btnH);
		((LayoutParams)cancel.getLayoutParams()).setMargins(0, 7, 15, 9);
		bottom.addView(cancel);

		LinearLayout logoView = new LinearLayout(context);
		// A fixed 36-pixel strip under the buttons holds the logo and the version text, at weight
		// 0.5 each.
		logoView.setLayoutParams(new LinearLayout.LayoutParams(width - 20, 36));
		root.addView(logoView);
		ImageView logo = new ImageView(context);
		logo.setImageDrawable(load("lguplus_logo.png"));
		logo.setLayoutParams(new LayoutParams(0, 26, 0.5f));
		logoView.addView(logo);
		TextView version = new TextView(context);
		version.setLayoutParams(new LayoutParams(0, 36, 0.5f));
		version.setText(Defines.SDK_VERSION_INFO);
		version.setGravity(Gravity.RIGHT);
		version.setTextSize(11.3f);
		version.setTextColor(Color.parseColor("#b8b8b8"));
		logoView.addView(version);

		setContentView(root);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	private Drawable load(String name) {
		InputStream is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+name);
		return Drawable.createFromStream(is, null);
	}

	/**
	 * A button with the normal, pressed and focused images of the detail menu.
	 */
	private Button button(String text, int height) {
		Integer pressed = android.R.attr.state_pressed;
		Integer focused = android.R.attr.state_focused;
		StateListDrawable drawables = new StateListDrawable();
		drawables.addState(new int[] {pressed}, load("btn_detail_menu_pressed.9.png"));
		drawables.addState(new int[] {focused}, load("btn_detail_menu_active.9.png"));
		drawables.addState(new int[] {}, load("btn_detail_menu.9.png"));

		Button btn = new Button(mContext);
		btn.setBackgroundDrawable(drawables);
		btn.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1));
		btn.setGravity(Gravity.CENTER);
		btn.setTextSize(18.7f);
		btn.setTextColor(new ColorStateList(new int[][] {{pressed}, {}}, new int[] 
				{Color.parseColor("#ffffff"), Color.parseColor("#575e79")}));
		btn.setText(text);
		return btn;
	}

	@Override
	public void onClick(View v) {
		if(v == ok) {
			// The dialog is dismissed before the job starts, so it is no longer showing while the
			// job runs.
			dismiss();
			if(mFinalVer) {
				ReqFinalVerPurchaseJob finalVerPurchaseJob = new ReqFinalVerPurchaseJob(mContext, mAppId
						, mPurchasePid, mBpIp, mBpPort, mBpUri, mBpData, mClientListenerKey);
				// The empty string is the job's only execute argument.
				finalVerPurchaseJob.execute("");
			} else {
				ReqPurchaseJob purchaseJob = new ReqPurchaseJob(mContext, mAppId
						, mPurchasePid, mBpIp, mBpPort, mBpUri, mBpData, mClientListenerKey);
				purchaseJob.execute("");
			}
		} else if(v == cancel) {
			// The order is: listener first, then dismiss, then the dialog type is reset to None.
			LguIAPLib.getContextOnClinetListener().lguIABonDlgPurchaseCancel();
			dismiss();
			LguIAPLib.setDialogType("None");
		}
	}

	/**
	 * Back cancels, as the cancel button does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onClick(cancel);
		}
		// Returning true for every key consumes keys other than back, which then do nothing.
		return true;
	}
}
