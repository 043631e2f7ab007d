/*
 * Builds three kinds of in-app purchase popups entirely in code: a one-button notice, a two-button
 * confirm whose buttons start or cancel a purchase, and a password prompt that launches a purchase
 * job when the entry matches. Each constructor picks fixed pixel sizes from the DeviceUtil screen
 * flags. It stacks a background image under a vertical column of title, scrolling message, button
 * bar and logo row, then registers this object as the click listener. onClick tells the buttons
 * apart by reference and reports back through LguIAPLib's client listener. LguIAPLib's dialog and
 * flow type strings record which popup is up, and they are set back to None on the closing paths
 * that don't start a purchase. A static progress dialog is handled separately through two static
 * helpers.
 */
package com.cynetix.lguiab.manager.gui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.manager.task.ReqFinalVerPurchaseJob;
import com.cynetix.lguiab.manager.task.ReqPurchaseJob;
import com.cynetix.lguiab.util.DeviceUtil;
import com.cynetix.lguiab.util.Logger;

import java.io.InputStream;

/**
 * Each constructor fills only its own button fields and leaves the others null. A clicked view
 * therefore matches at most one branch in onClick, and that branch belongs to the constructor that
 * built this instance.
 */
public class PopupDialog extends Dialog implements DialogInterface.OnClickListener, android.view.View.OnClickListener{
	/**
	 * Set by the second and third constructors but not the first. The okBtn branch of onClick, the
	 * only one the first constructor's dialog reaches, does not read it.
	 */
	Context mContext;
	
	// for ProgressDialog
	private static Dialog mProgressDialog  = null;
	
	/**
	 * These purchase parameters are static, so they are shared by every instance. Each password
	 * dialog overwrites them, and the ok branch of onClick reads whatever the most recently
	 * constructed password dialog stored.
	 */
	private static String mAppId;
	private static String mPurchasePid; 
	private static String mBpIp;
	private static String mBpUri;
	private static String mBpData = null;
	private static int    mBpPort = 0;
	/**
	 * The expected password; the ok branch compares the typed text against it with equals.
	 */
	private static String mPwd = null;
	
	/**
	 * Divisor for the hd text sizes: 34 / 2 gives a title of 17 and 30 / 2 gives a message of 15.
	 */
	float ptSize = 2;
	/**
	 * Stored by all three constructors; onClick passes it on only when it builds a purchase job.
	 */
	private String mClientListenerKey = null;
	/**
	 * Because the path starts with a slash, Class.getResourceAsStream resolves it from the
	 * classpath root rather than from this class's package.
	 */
	private String RES_VERT_FILE_PATH = "/lguIABres/";
		
	/**
	 * Marks the dialog type as ProgressDlg and replaces any progress dialog already held in the
	 * static field, so the field refers to the one most recently shown.
	 */
	public static void showProgressDialog(Context context, String title, String message) {
		LguIAPLib.setDialogType("ProgressDlg");
		LinearLayout progressDlg = new LinearLayout(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		progressDlg.setLayoutParams(params);
		
		// Dismissing before the reference is overwritten keeps an older progress dialog from
		// staying on screen with nothing left to close it.
		if(mProgressDialog != null)
			mProgressDialog.dismiss();
		
		mProgressDialog = ProgressDialog.show(context, title, message, false); 
		mProgressDialog.show();
	}
	/**
	 * The static reference is not cleared, so a later showProgressDialog dismisses the same dialog
	 * again. The type is reset to None even when no dialog was held.
	 */
	public static void dismissProgressDialog() {
		if(mProgressDialog != null)
			mProgressDialog.dismiss();
		LguIAPLib.setDialogType("None");
	}
	
	
	/**
	 * Password field, created only by the third constructor and read in the ok branch of onClick.
	 */
	EditText ed = null;
	/**
	 * okBtn belongs to the one-button constructor, and positiveBtn and negativeBtn belong to the
	 * two-button constructor.
	 */
	Button okBtn;
	Button positiveBtn;
	Button negativeBtn;
	
	/**
	 * One-button notice. The context must be an Activity, because it is cast to one to read the
	 * display metrics. Pressing the button dismisses the dialog and calls the client listener's
	 * click callback.
	 */
	public PopupDialog(Context context, String title, String btnTitle, String message, String clientListenerKey) {
		super(context);
		mClientListenerKey = clientListenerKey;
		
		int totalWidth = 0;
		int totalHeight = 0;
		int titleWidth = 0;
		int titleHeight = 0;
		int titleTextSize = 0;
		int contentHeight = 0;
		int bottomBgWidth = 0;
		int bottomBgHeight = 0;
		int buttonHeight = 0;
		int contentPd = 0;
		int logoViewWidth = 0;
		int logoViewHeight = 0;
		int messageTextSize = 0;

		DisplayMetrics metrics = new DisplayMetrics();
		Display disp = ((Activity) context).getWindowManager().getDefaultDisplay();
		disp.getMetrics(metrics);
		// The screen size is only logged; every size below comes from the DeviceUtil flags, not
		// from these pixels.
		int deviceWidth = metrics.widthPixels;
		int deviceHeight = metrics.heightPixels;
		Log.e("pixel","deviceWidth: "+deviceWidth+"deviceHeight: "+deviceHeight);

		// hvga becomes true when DeviceUtil reports mHvga or when the any-density state is false.
		// Because hvga is tested before hd below, it wins when both flags hold. opView is
		// considered only when the any-density state is false.
		boolean hvga = false;
		boolean hd = false;
		boolean opView = false;
		if(DeviceUtil.mHvga)
			hvga = true;
		if(DeviceUtil.mHd)
			hd = true;
		if(!DeviceUtil.getmAnyDensityState()){
				hvga = true;
				// Field initializers run right after super(), so anyDensity is already true here
				// and this is where it turns false.
				anyDensity = false;
				if(DeviceUtil.mOpView)
					opView = true;		
		}

		
		// All sizes are raw pixels handed to LayoutParams with no density scaling. The hd branch
		// leaves contentPd and the logo sizes at 0.
		if(hvga){
			totalWidth = 296;
			totalHeight = 250;
			titleWidth = 276;
			titleHeight = 42;
			titleTextSize = 16;
			contentHeight = 97;
			contentPd=7;
			messageTextSize = 14;
			bottomBgWidth = 275;
			// The opView variant widens the title, content area and button bar on top of the hvga
			// sizes.
			if(!anyDensity&&opView){
				titleWidth = 286;
				contentHeight = 114;
				bottomBgWidth = 284;				
			}			
			bottomBgHeight = 68;
			buttonHeight = 50;
			logoViewWidth = 286;
			logoViewHeight = 30;
		}else if(hd){
			totalWidth = 500;
			totalHeight = 489;
			titleWidth = 480;
			titleHeight = 75;
			titleTextSize = (int)(34/ptSize);
			contentHeight = 225;
			bottomBgWidth = 479;
			bottomBgHeight = 104;
			buttonHeight = 84;
			messageTextSize = (int)(30/ptSize);
		}else{
			totalWidth = 400;
			totalHeight = 361;
			titleWidth = 380;
			titleHeight = 60;
			titleTextSize = 18;
			buttonHeight = 68;
			contentHeight = 172;
			contentPd = 32;
			messageTextSize = 14;
			bottomBgWidth = 379;
			bottomBgHeight = 83;
			logoViewWidth = 376;
			logoViewHeight = 30;
		}
		
		// ll wraps a FrameLayout that stacks frame, which paints the background at a fixed height,
		// under blank, which holds the vertical root column. FrameLayout draws later children over
		// earlier ones, so the content sits on top of the background.
		LinearLayout ll = new LinearLayout(context);

		
		FrameLayout ff = new FrameLayout(context);
		FrameLayout.LayoutParams ffParams = new FrameLayout.LayoutParams(
				totalWidth, LayoutParams.WRAP_CONTENT);
		ff.setLayoutParams(ffParams);
		ll.addView(ff);
	    
		InputStream is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_bg.9.png");
		Drawable popup_bg = Drawable.createFromStream(is, null);
		LinearLayout frame = new LinearLayout(context);
		frame.setLayoutParams(new LayoutParams(totalWidth, totalHeight));
		frame.setBackgroundDrawable(popup_bg);
		
		ff.addView(frame);
		
		LinearLayout blank = new LinearLayout(context);
		blank.setLayoutParams(new LayoutParams(totalWidth, totalHeight));
		
		ff.addView(blank);
		
		// Dialog 창을 포함하는 LinearLayout 생성
		LinearLayout root = new LinearLayout(context);
		LayoutParams rootParams = new LayoutParams(totalWidth, LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(rootParams);
		root.setOrientation(LinearLayout.VERTICAL);
		blank.addView(root);
		
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_title.png");
		Drawable popup_title = Drawable.createFromStream(is, null);		
		// Title width plus its 10-pixel side margins fills the dialog: 276 + 20 = 296 on hvga and
		// 380 + 20 = 400 by default.
		LinearLayout.LayoutParams titleParams= new LinearLayout.LayoutParams(titleWidth,titleHeight);
		titleParams.setMargins(10, 10, 10, 0);
		if(!anyDensity&&opView)
			titleParams.setMargins(5, 5, 10, 0);
					
		TextView titleText = new TextView(context);
		titleText.setLayoutParams(titleParams);
		titleText.setBackgroundDrawable(popup_title);
		titleText.setText(title);
		titleText.setTextColor(Color.parseColor("#ffffff"));
		titleText.setGravity(Gravity.CENTER);

		titleText.setTextSize(titleTextSize);
		root.addView(titleText);
		
		// The message area has a fixed height, contentHeight, so a long message scrolls instead of
		// stretching the popup. The ScrollView holds its single child contentll, which wraps the
		// TextView.
		ScrollView sv = new ScrollView(context);
		LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(titleWidth,contentHeight);
		if(hd)
			svParams.setMargins(15, 20, 15, 20);
		sv.setLayoutParams(svParams);
		// The bottom padding is contentPd: 7 on hvga, 32 by default and 0 on hd.
		sv.setPadding(50, 32, 50, contentPd);			
		root.addView(sv);

		LinearLayout contentll = new LinearLayout(context);
		sv.addView(contentll);
		
		TextView content = new TextView(context);
		content.setText(message);
		content.setTextSize(messageTextSize);
		content.setTextColor(Color.parseColor("#535353"));
		contentll.addView(content);
		
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_btn_bg.png");
		Drawable popup_btn_bg = Drawable.createFromStream(is, null);		
		LinearLayout bottom = new LinearLayout(context);
		LinearLayout.LayoutParams btnParams= new LinearLayout.LayoutParams(bottomBgWidth,bottomBgHeight);
		btnParams.setMargins(11, 0, 10, 0);
		if(!anyDensity&&opView)
			btnParams.setMargins(6, 0, 10, 0);
		bottom.setLayoutParams(btnParams);
		bottom.setBackgroundDrawable(popup_btn_bg);
		root.addView(bottom);

		// A StateListDrawable uses the first entry whose state set matches. With the window
		// unfocused, the button shows menu_btn even while pressed, because those entries are added
		// first.
		StateListDrawable okDrawables = new StateListDrawable();
		
		Integer pressed = android.R.attr.state_pressed;
		Integer focused = android.R.attr.state_focused;
		Integer checked = android.R.attr.state_checked;
		Integer window = android.R.attr.state_window_focused;
		
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"menu_btn.9.png");
		Drawable menu_btn = Drawable.createFromStream(is, null);			
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"menu_btn_pressed.9.png");
		Drawable menu_btn_pressed = Drawable.createFromStream(is, null);					
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"menu_btn_active.9.png");
		Drawable menu_btn_active = Drawable.createFromStream(is, null);
					
		okDrawables.addState(new int[] {checked, -window}, menu_btn);
		okDrawables.addState(new int[] {-checked, -window}, menu_btn);
			
		// Entries are checked in pairs for checked and unchecked, so pressed gives the pressed
		// image whatever the checked state, and pressed outranks focused.
		okDrawables.addState(new int[] {checked, pressed }, menu_btn_pressed);
		okDrawables.addState(new int[] {-checked, pressed }, menu_btn_pressed);

		okDrawables.addState(new int[] {checked, focused}, menu_btn_active);
		okDrawables.addState(new int[] {-checked, focused}, menu_btn_active);

		// Any state not caught above falls through to these two: checked shows the pressed image
		// and unchecked shows the plain one.
		okDrawables.addState(new int[] {checked}, menu_btn_pressed);
		okDrawables.addState(new int[] {-checked}, menu_btn);
			
		okDrawables.addState(new int[] {}, menu_btn_pressed);		

		okBtn = new Button(context);
		okBtn.setBackgroundDrawable(okDrawables);
		// Width 0 with weight 1 lets the button take all the free width of the bottom bar.
		LinearLayout.LayoutParams okBtnParams = new LinearLayout.LayoutParams(0, buttonHeight,1);
		okBtnParams.setMargins(12, 10, 5, 12);
		okBtn.setLayoutParams(okBtnParams);

		
		okBtn.setGravity(Gravity.CENTER);
		okBtn.setText("확인");
		okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
		// The first matching state wins: white text while pressed, the dark blue otherwise.
		okBtn.setTextColor(new ColorStateList(new int[][] {{pressed}, {}}, new int[] 
				{Color.parseColor("#ffffff"), Color.parseColor("#2c3b65")}));
		
		bottom.addView(okBtn);
		
		// the params are prepared but not applied to the logo row
		LinearLayout logoView = new LinearLayout(context);	
		LinearLayout.LayoutParams logoLayoutParams= new LinearLayout.LayoutParams(logoViewWidth,logoViewHeight);
		logoLayoutParams.setMargins(12, 3, 12, 3);
		if(!anyDensity&&opView)
			logoLayoutParams.setMargins(12, 0, 12, 3);
		logoView.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(logoView);
		
		// leftBlank, logo and version each get width 0 and weight 1, so the logo row splits into
		// equal thirds. Both branches give leftBlank the same size.
		LinearLayout leftBlank = new LinearLayout(context);
		if(hvga){
			leftBlank.setLayoutParams(new LayoutParams(0, 30, 1));
		}else{
			leftBlank.setLayoutParams(new LayoutParams(0, 30, 1));
		}
		logoView.addView(leftBlank);
		
		ImageView logo = new ImageView(context);
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"lguplus_logo.png");
		Drawable lguplusLogo = Drawable.createFromStream(is, null);
		logo.setImageDrawable(lguplusLogo);
		if(hvga){
			logo.setLayoutParams(new LayoutParams(0, 20,1));	
		}else{
			logo.setLayoutParams(new LayoutParams(0, 30,1));
		}
		
		logoView.addView(logo);

		TextView version = new TextView(context);
		if(hvga){
			version.setLayoutParams(new LayoutParams(0, 20,1));	
		}else{
			version.setLayoutParams(new LayoutParams(0, 30,1));
		}
		// The SDK version string is shown right-aligned at the end of the logo row.
		version.setText(Defines.SDK_VERSION_INFO);
		version.setPadding(0, 5, 10, 0);
		version.setGravity(Gravity.RIGHT);
		version.setTextSize(11.3f);
		version.setTextColor(Color.parseColor("#b8b8b8"));
		logoView.addView(version);
		setContentView(ll);
			
		// onClick identifies okBtn by reference, so no id is set on the button.
		okBtn.setOnClickListener(this);		
	}

	/**
	 * Chooses the final-version purchase path: passed to purchaseProcess from positiveBtn, and
	 * selects ReqFinalVerPurchaseJob over ReqPurchaseJob in the ok branch.
	 */
	boolean mFinalVer = false;
	/**
	 * Set only by the two-button constructor, and changes what both of its buttons do in onClick.
	 */
	boolean mFinalVerDown = false;
	/**
	 * Starts true for every instance and is cleared by a constructor when DeviceUtil reports the
	 * any-density state as false. It gates the opView size adjustments.
	 */
	boolean anyDensity = true;
	/**
	 * Two-button confirm. The context must be an Activity because of the cast below. finalVer is
	 * kept for onClick.
	 */
	public PopupDialog(Context context, String title, String message, String positiveTitle, String negativeTitle, boolean finalVer, String clientListenerKey) {
		super(context);
		
		if(LguIAPLib.getDialogType() == "FinalVersionDownDlg") {
			mFinalVerDown = true;
			LguIAPLib.setFlowType("None");
			Logger.d("정식판 상품 다운로드 mFinalVerDown: " + mFinalVerDown);
		}
		LguIAPLib.setDialogType("PopupDlgTwoBtn");
		
		// Kept in the field because the layout code below and onClick use mContext.
		mContext = context;
		
		mFinalVer = finalVer;
		Logger.d("정식판 상품 체크 - mFinalVer: " + mFinalVer);
		
		mClientListenerKey = clientListenerKey;
		
		int totalWidth = 0;
		int totalHeight = 0;
		int titleWidth = 0;
		int titleHeight = 0;
		int buttonHeight = 0;
		int buttonBgWidth = 0;
		int buttonBgHeight = 0;
		int titleTextSize = 0;
		int messageTextSize = 0;
		int contentHeight = 0;

		DisplayMetrics metrics = new DisplayMetrics();
		Display disp = ((Activity) context).getWindowManager().getDefaultDisplay();
		disp.getMetrics(metrics);
		int deviceWidth = metrics.widthPixels;
		int deviceHeight = metrics.heightPixels;

		boolean hvga = false;
		boolean hd = false;
		boolean opView = false;
		if(DeviceUtil.mHvga)
			hvga = true;
		if(DeviceUtil.mHd)
			hd = true;		
		if(!DeviceUtil.getmAnyDensityState()){
				hvga = true;
				anyDensity = false;
				if(DeviceUtil.mOpView)
					opView = true;		
		}
		
		//단말 회전값에 따라 Horizontal 값 설정
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display disp1 = wm.getDefaultDisplay();
		// Display.getOrientation returns one of the Surface rotation constants compared below.
		int rotation = disp1.getOrientation() ;
		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180){
			if(hvga){
				totalWidth = 300;
				totalHeight = 248;
				titleWidth = 280;
				titleHeight = 42;
				if(!anyDensity&&opView){
					titleWidth = 289;
					titleHeight = 47;
				}
				contentHeight= 68;
				buttonHeight = 50;
				buttonBgWidth = 279;
				buttonBgHeight = 68;
				titleTextSize = 18;
				messageTextSize = 13;
				
			}else if(hd){
				totalWidth = 500;
				totalHeight = 489;
				titleWidth = 480;
				titleHeight = 75;
				titleTextSize = (int)(34/ptSize);
				messageTextSize = (int)(30/ptSize);
				buttonBgWidth = 479;
				buttonBgHeight = 104;
				buttonHeight = 84;
			}else{
				totalWidth = 400;
				totalHeight = 356;
				titleWidth = 380;
				titleHeight = 60;
				titleTextSize = 18;
				messageTextSize = 13;
				contentHeight = 108;
				buttonBgWidth = 379;
				buttonBgHeight = 83;
				buttonHeight = 68;
			}
		} 
		else 
		{
			if(hvga){
				totalWidth = 400;
				totalHeight = 248;
				titleWidth = 380;
				titleHeight = 42;
				if(!anyDensity&&opView){
					titleWidth = 389;
					titleHeight = 47;
				}
				contentHeight= 68;
				buttonHeight = 50;
				buttonBgWidth = 379;
				buttonBgHeight = 68;
				titleTextSize = 18;
				messageTextSize = 13;
			}else if(hd){
				totalWidth = 725;
				totalHeight = 489;
				titleWidth = 705;
				titleHeight = 75;
				titleTextSize = (int)(34/ptSize);
				messageTextSize = (int)(30/ptSize);
				buttonBgWidth = 704;
				buttonBgHeight = 104;
				buttonHeight = 84;
			}else{
				totalWidth = 500;
				totalHeight = 356;
				titleWidth = 480;
				titleHeight = 60;
				titleTextSize = 18;
				messageTextSize = 13;
				contentHeight = 108;
				buttonBgWidth = 479;
				buttonBgHeight = 83;
				buttonHeight = 68;
			}
		}
		
		
		// Unlike the one-button dialog, the FrameLayout gets a fixed height, totalHeight, and the
		// column is centred inside it.
		LinearLayout ll = new LinearLayout(mContext);
		ll.setGravity(Gravity.CENTER);
		
		FrameLayout ff = new FrameLayout(mContext);		
		ff.setLayoutParams(new FrameLayout.LayoutParams(
				totalWidth, totalHeight));
		ll.addView(ff);
		
		
		
		InputStream is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_bg.9.png");
		Drawable popup_bg = Drawable.createFromStream(is, null);
		LinearLayout frame = new LinearLayout(mContext);
		frame.setLayoutParams(new LayoutParams(totalWidth, totalHeight));
		frame.setBackgroundDrawable(popup_bg);
		
		ff.addView(frame);
		
		LinearLayout blank = new LinearLayout(mContext);
		LayoutParams blankParams = new LayoutParams(totalWidth, totalHeight);
		blank.setLayoutParams(blankParams);
		ff.addView(blank);
		
		// Dialog 창을 포함하는 LinearLayout 생성
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setLayoutParams(new ViewGroup.LayoutParams(
				totalWidth, totalHeight));
		blank.addView(root);
		
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_title.png");
		Drawable popup_title = Drawable.createFromStream(is, null);		
		LinearLayout.LayoutParams titleParams= new LinearLayout.LayoutParams(titleWidth,titleHeight);
		
		// The space under the title depends on the device class: 16 on hvga, 0 on hd and 32
		// otherwise.
		if(hvga)
			titleParams.setMargins(10, 10, 10, 16);
		else if(hd)
			titleParams.setMargins(10, 10, 10, 0);
		else
			titleParams.setMargins(10, 10, 10, 32);
		
		TextView titleText = new TextView(context);
		titleText.setLayoutParams(titleParams);
		titleText.setBackgroundDrawable(popup_title);
				
		titleText.setText(title);
		titleText.setTextColor(Color.parseColor("#ffffff"));
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(titleTextSize);
		root.addView(titleText);
		
		ScrollView sv = new ScrollView(context);
		// contentHeight is the height of the message area.
		// hd leaves it at 0 and replaces the params with a fixed box 185 high: 605 wide when
		// rotated, otherwise 380.
		LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight);
		if(hd){
			if(rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180){
				svParams = new LinearLayout.LayoutParams(605, 185);
			}else{
				svParams = new LinearLayout.LayoutParams(380, 185);
			}
		}
		// These margins apply to whichever params object was chosen above, including the hd
		// replacement.
		if(hvga){
			svParams.setMargins(50, 0, 50, 16);
		}else if(hd){
			svParams.setMargins(60, 40, 40, 40);
		}else{
			svParams.setMargins(50, 0, 50, 32);
		}
		
		sv.setLayoutParams(svParams);
		root.addView(sv);
		
		LinearLayout contentll = new LinearLayout(context);
		sv.addView(contentll);
		
		TextView content = new TextView(context);
		content.setText(message);
		content.setTextSize(messageTextSize);
		content.setTextColor(Color.parseColor("#535353"));
		contentll.addView(content);
		
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_btn_bg.png");
		Drawable popup_btn_bg = Drawable.createFromStream(is, null);		
		LinearLayout bottom = new LinearLayout(context);
		// The button bar gets a fixed size with an 11-pixel left margin and centres its two
		// buttons.
		LinearLayout.LayoutParams btnParams= new LinearLayout.LayoutParams(buttonBgWidth,buttonBgHeight);
		btnParams.setMargins(11, 0, 10, 0);
		bottom.setLayoutParams(btnParams);
		bottom.setBackgroundDrawable(popup_btn_bg);
		bottom.setGravity(Gravity.CENTER);
		root.addView(bottom);
		
		
		// Two lists are built with the same entries, one for each button, following the same order
		// rules as the one-button dialog.
		StateListDrawable okDrawables = new StateListDrawable();
		StateListDrawable cancelDrawables = new StateListDrawable();
		Integer pressed = android.R.attr.state_pressed;
		Integer focused = android.R.attr.state_focused;
		Integer checked = android.R.attr.state_checked;
		Integer window = android.R.attr.state_window_focused;
		
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"menu_btn.9.png");
		Drawable menu_btn = Drawable.createFromStream(is, null);		
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"menu_btn_pressed.9.png");
		Drawable menu_btn_pressed = Drawable.createFromStream(is, null);				
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"menu_btn_active.9.png");
		Drawable menu_btn_active = Drawable.createFromStream(is, null);
		
		okDrawables.addState(new int[] {checked, -window}, menu_btn);
		okDrawables.addState(new int[] {-checked, -window}, menu_btn);
			
		 okDrawables.addState(new int[] {checked, pressed }, menu_btn_pressed);
		 okDrawables.addState(new int[] {-checked, pressed }, menu_btn_pressed);

		 okDrawables.addState(new int[] {checked, focused}, menu_btn_active);
		 okDrawables.addState(new int[] {-checked, focused}, menu_btn_active);

		 okDrawables.addState(new int[] {checked}, menu_btn_pressed);
		 okDrawables.addState(new int[] {-checked}, menu_btn);
			
		 okDrawables.addState(new int[] {}, menu_btn_pressed);
		 
		
		
		 cancelDrawables.addState(new int[] {checked, -window}, menu_btn);
		 cancelDrawables.addState(new int[] {-checked, -window}, menu_btn);
			
		 cancelDrawables.addState(new int[] {checked, pressed }, menu_btn_pressed);
		 cancelDrawables.addState(new int[] {-checked, pressed }, menu_btn_pressed);

		 cancelDrawables.addState(new int[] {checked, focused}, menu_btn_active);
		 cancelDrawables.addState(new int[] {-checked, focused}, menu_btn_active);

		 cancelDrawables.addState(new int[] {checked}, menu_btn_pressed);
		 cancelDrawables.addState(new int[] {-checked}, menu_btn);
			
		 cancelDrawables.addState(new int[] {}, menu_btn_pressed);
		
		positiveBtn= new Button(context);
		positiveBtn.setBackgroundDrawable(okDrawables);
		// Width 0 with weight 1 on both buttons splits the bar equally between them.
		LinearLayout.LayoutParams purchaseBtnParams = new LinearLayout.LayoutParams(0, buttonHeight,1);
		purchaseBtnParams.setMargins(15, 7, 15, 8);
		if(hd){
			purchaseBtnParams.setMargins(12, 10, 5, 12);
		}
		positiveBtn.setLayoutParams(purchaseBtnParams);

		positiveBtn.setGravity(Gravity.CENTER);
		positiveBtn.setText(positiveTitle);
		positiveBtn.setTextSize(18.7f);
		
		positiveBtn.setTextColor(new ColorStateList(new int[][] {{pressed}, {}}, new int[] 
				{Color.parseColor("#ffffff"), Color.parseColor("#2c3b65")}));
		bottom.addView(positiveBtn);
		
		negativeBtn= new Button(context);
		negativeBtn.setBackgroundDrawable(cancelDrawables);
		// Both buttons share this one params object, so these margins apply to the positive button
		// as well, including after the hd margins set above.
		purchaseBtnParams.setMargins(15, 7, 15, 8);
		negativeBtn.setLayoutParams(purchaseBtnParams);

		negativeBtn.setGravity(Gravity.CENTER);
		negativeBtn.setText(negativeTitle);
		negativeBtn.setTextSize(18.7f);
		
		negativeBtn.setTextColor(new ColorStateList(new int[][] {{pressed}, {}}, new int[] 
				{Color.parseColor("#ffffff"), Color.parseColor("#2c3b65")}));
		bottom.addView(negativeBtn);

		
		// Logo
		LinearLayout logoView = new LinearLayout(mContext);	
		// On hd the logo row is replaced with an explicit width of totalWidth minus 20: 705 when
		// rotated and 480 otherwise.
		LinearLayout.LayoutParams logoViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30);
		logoViewParams.setMargins(12, 0, 12, 0);
		if(hd){
			if(rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180){
				logoViewParams = new LinearLayout.LayoutParams(705, 36);
			}else{
				logoViewParams = new LinearLayout.LayoutParams(480, 36);
			}
			logoViewParams.setMargins(10, 0, 10, 0);
		}else if(!anyDensity&&opView)
			logoViewParams.setMargins(12, 5, 12, 0);

		logoView.setLayoutParams(logoViewParams);
		logoView.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(logoView);
		
		LinearLayout leftBlank = new LinearLayout(mContext);
		// On hd, leftBlank, logo and version all become width 0 with weight 1, so the row splits
		// in thirds. Elsewhere the 110, 160 and 110 bases are widened by equal shares of any space
		// left.
		leftBlank.setLayoutParams(new LayoutParams(110, 30, 1f));
		
		if(hd){
			leftBlank.setLayoutParams(new LayoutParams(0, 36, 1f));
		}
		logoView.addView(leftBlank);
		
		ImageView logo = new ImageView(mContext);
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"lguplus_logo.png");
		Drawable lguplusLogo = Drawable.createFromStream(is, null);
		logo.setImageDrawable(lguplusLogo);
		logo.setLayoutParams(new LayoutParams(160, 30, 1f));

		if(hd){
			logo.setLayoutParams(new LayoutParams(0, 36, 1f));
		}
		else if(!anyDensity&&opView)
			logo.setLayoutParams(new LayoutParams(160, 25, 1f));
				
		logoView.addView(logo);
		
		TextView version = new TextView(mContext);
		if(hd){
			version.setLayoutParams(new LayoutParams(0, 36,1f));
		}
		else{
			version.setLayoutParams(new LayoutParams(110, 30, 1f));
		}
		version.setText(Defines.SDK_VERSION_INFO);
		version.setPadding(0, 5, 0, 0);
		version.setGravity(Gravity.RIGHT);
		version.setTextSize(11.3f);
		version.setTextColor(Color.parseColor("#b8b8b8"));
		logoView.addView(version);
		
		setContentView(ll);
		
		// Both buttons go to onClick, which checks positiveBtn and negativeBtn by reference.
		positiveBtn.setOnClickListener(this);
		negativeBtn.setOnClickListener(this);		
	}
	
	/**
	 * The confirm and cancel buttons of the password dialog.
	 */
	Button    ok =  null;
	Button    cancel = null;
	
	/**
	 * Password prompt. It copies the purchase parameters into the static fields so that onClick
	 * can start the matching purchase job once the typed password equals password.
	 */
	public PopupDialog (
			Context context,	boolean finalVer	
			,String password, String appId, String purchasePID, String bpIp, int bpPort, String purchaseBpUri, String purchaseBpData, String clientListenerKey){
		
		super(context);
		// Window features must be requested before setContentView, which the constructor calls
		// last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);						
		
		mContext = context;
		mFinalVer = finalVer;
		mPwd = password;		
		mAppId = appId;
		mPurchasePid = purchasePID;
		mBpIp = bpIp;
		mBpPort = bpPort;		
		mBpUri = purchaseBpUri;
		mBpData = purchaseBpData;
		mClientListenerKey = clientListenerKey;
		
		// Default pixel sizes. The hd block replaces all of them, and the hvga block afterwards
		// replaces part of them.
		int width = 400;
		int height = 287;
		int pwdTextW = 115;
		int editTextW = 219;
		int pwdTextH = 62;
		int titleH = 60;
		int bottomH = 83;
		int btnH = 68;
		int margin = 18;
		int sideMargin = 28;	
		int btnMargin = 7;
		
		if(DeviceUtil.mHd){
			width = 533;
			height = 372;
			titleH = 80;
			pwdTextW = 153;
			editTextW = 292;
			pwdTextH = 82;
			bottomH = 114;
			btnH = 90;
			margin = 25;
			sideMargin = 37;
			btnMargin = 10;
		}
		// This runs after the hd block, so when both flags hold, the small width, height and row
		// heights win. The hd margins and label width stay. editTextW is halved from whatever it
		// holds: 219 gives 109, 292 gives 146.
		if(DeviceUtil.mHvga||!DeviceUtil.getmAnyDensityState()){
			width = 296;
			height = 222;
			titleH = 42;
			pwdTextH = 45;
			editTextW = editTextW / 2;
			bottomH = 68;
			btnH = 52;
		}
		
		StateListDrawable okDrawables = new StateListDrawable();
		StateListDrawable cancelDrawables = new StateListDrawable();
		StateListDrawable edDrawables = new StateListDrawable();
		
		
		
		InputStream is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"btn_detail_menu.9.png");
		Drawable btn_detail_menu = Drawable.createFromStream(is, null);			
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"btn_detail_menu_pressed.9.png");
		Drawable btn_detail_menu_pressed = Drawable.createFromStream(is, null);					
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"btn_detail_menu_active.9.png");
		Drawable btn_detail_menu_active = Drawable.createFromStream(is, null);
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_bg.9.png");
		Drawable popup_bg = Drawable.createFromStream(is, null);
		is = null;
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"inputbox_white.9.png");
		Drawable inputbox_white = Drawable.createFromStream(is, null);
		is = null;
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"inputbox_press.9.png");
		Drawable inputbox_press = Drawable.createFromStream(is, null);
		is = null;
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"inputbox_active.9.png");
		Drawable inputbox_active = Drawable.createFromStream(is, null);
		is = null;
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"btn_detail_menu_bg.9.png");
		Drawable btn_detail_menu_bg = Drawable.createFromStream(is, null);
		is = null;
		
		Integer pressed = android.R.attr.state_pressed;
		Integer focused = android.R.attr.state_focused;
		Integer checked = android.R.attr.state_checked;
		Integer window = android.R.attr.state_window_focused;
			

		// Caps the entry at four characters, so typing 12345 leaves 1234 in the field.
		int maxLength = 4;
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(maxLength);	
		
		
		LinearLayout ll = new LinearLayout(mContext);
		// The FrameLayout takes its height from its children: frame paints the background at the
		// fixed height, and root is added straight to ff so that it draws over frame.
		FrameLayout ff = new FrameLayout(mContext);
		ff.setLayoutParams(new FrameLayout.LayoutParams(
				width, LayoutParams.WRAP_CONTENT));
		ll.addView(ff);
				
		
		LinearLayout frame = new LinearLayout(mContext);
		frame.setLayoutParams(new LayoutParams(width, height));
		frame.setBackgroundDrawable(popup_bg);
		
		ff.addView(frame);
		
		LinearLayout blank = new LinearLayout(mContext);
		blank.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		ff.addView(blank);
		
		// Dialog 창을 포함하는 LinearLayout 생성
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setLayoutParams(new LayoutParams(width,LayoutParams.WRAP_CONTENT));
		// Unlike the other constructors, root is placed directly in the FrameLayout rather than
		// inside blank.
		ff.addView(root);
		
		/*
		 * 결제 타이틀 영역
		 */
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_title.png");
		Drawable popup_title = Drawable.createFromStream(is, null);
	
		// 400 - 20 = 380 with 10-pixel side margins, filling the default width.
		LinearLayout.LayoutParams titleParams= new LinearLayout.LayoutParams(width - 20,titleH);
		titleParams.setMargins(10, 10, 10, margin);
 		
		TextView titleText = new TextView(context);
		titleText.setBackgroundDrawable(popup_title);
		
		titleText.setLayoutParams(titleParams);
		titleText.setText("결제안내");
		titleText.setTextColor(Color.parseColor("#ffffff"));
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(18);		
		root.addView(titleText);
		
		/*
		 * 비밀번호 레이아웃
		 */
		LinearLayout pwdLayout = new LinearLayout(context);
		pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// width - 56 is width minus both default sideMargin margins: 400 - 56 = 344.
		LinearLayout.LayoutParams pwdLayoutParams= new LinearLayout.LayoutParams(width - 56,pwdTextH);
		pwdLayoutParams.setMargins(sideMargin, 0, sideMargin, margin);
		pwdLayout.setLayoutParams(pwdLayoutParams);
		root.addView(pwdLayout);
				
		TextView pwd = new TextView(context);
		pwd.setText("비밀번호");
		// By default, label width plus its right margin plus field width is 115 + 10 + 219 = 344,
		// the width of the row that holds them.
		LinearLayout.LayoutParams pwdTextParams= new LinearLayout.LayoutParams(pwdTextW, pwdTextH);
		pwdTextParams.rightMargin=10;
		pwd.setLayoutParams(pwdTextParams);
		pwd.setTextColor(Color.parseColor("#0e1776"));
		pwd.setTextSize(17);
		pwdLayout.addView(pwd);
		
	
		// The input box uses the same entry order as the buttons: window unfocused first, then
		// pressed, then focused, then the checked and unchecked fallbacks.
		edDrawables.addState(new int[] {checked, -window}, inputbox_white);
		edDrawables.addState(new int[] {-checked, -window}, inputbox_white);
		
		edDrawables.addState(new int[] {checked, pressed }, inputbox_press);
		edDrawables.addState(new int[] {-checked, pressed }, inputbox_press);

		
		edDrawables.addState(new int[] {checked, focused}, inputbox_active);
		edDrawables.addState(new int[] {-checked, focused}, inputbox_active);

		
		edDrawables.addState(new int[] {checked}, inputbox_press);
		edDrawables.addState(new int[] {-checked}, inputbox_white);

		edDrawables.addState(new int[] {}, inputbox_press);			

		
		LinearLayout.LayoutParams edParams= new LinearLayout.LayoutParams(editTextW,pwdTextH);
		ed = new EditText(context);
		ed.setBackgroundDrawable(edDrawables);
		ed.setLayoutParams(edParams);
		ed.setGravity(Gravity.CENTER);
		// A numeric input type, single-line entry, the four-character filter and a masking
		// transformation make the field a masked numeric entry of up to four digits.
		ed.setInputType(InputType.TYPE_CLASS_NUMBER);
		ed.setSingleLine();
		ed.setFilters(filterArray);
		
		ed.setTransformationMethod(new PasswordTransformationMethod());
		
		pwdLayout.addView(ed);
		
		/*
		 * 하단 버튼
		 */
		LinearLayout.LayoutParams okParams= new LinearLayout.LayoutParams(0,btnH,1);
		// The bottom margin is btnMargin + 2: 9 by default, 12 on hd.
		okParams.setMargins(15, btnMargin, 10, btnMargin + 2);
		
		LinearLayout.LayoutParams cancelParams= new LinearLayout.LayoutParams(0,btnH,1);
		// Cancel has no left margin; the gap between the buttons comes from ok's right margin of
		// 10.
		cancelParams.setMargins(0, btnMargin, 15, btnMargin + 2);
		
		LinearLayout bottom= new LinearLayout(context);
		bottom.setOrientation(LinearLayout.HORIZONTAL);	
		bottom.setBackgroundDrawable(btn_detail_menu_bg);
		// 400 - 21 = 379 wide, plus the 1-pixel left margin, gives 380, the same as the title.
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(width - 21,bottomH);
		bottomParams.leftMargin = 1;
		bottom.setLayoutParams(bottomParams);
		bottom.setBackgroundColor(Color.parseColor("#a9a9a9"));
		root.addView(bottom);
		
		 okDrawables.addState(new int[] {checked, -window}, btn_detail_menu);
		 okDrawables.addState(new int[] {-checked, -window}, btn_detail_menu);
			
		 okDrawables.addState(new int[] {checked, pressed }, btn_detail_menu_pressed);
		 okDrawables.addState(new int[] {-checked, pressed }, btn_detail_menu_pressed);

		 okDrawables.addState(new int[] {checked, focused}, btn_detail_menu_active);
		 okDrawables.addState(new int[] {-checked, focused}, btn_detail_menu_active);

		 okDrawables.addState(new int[] {checked}, btn_detail_menu_pressed);
		 okDrawables.addState(new int[] {-checked}, btn_detail_menu);
			
		 okDrawables.addState(new int[] {}, btn_detail_menu_pressed);		 
		
		
		 cancelDrawables.addState(new int[] {checked, -window}, btn_detail_menu);
		 cancelDrawables.addState(new int[] {-checked, -window}, btn_detail_menu);
			
		 cancelDrawables.addState(new int[] {checked, pressed }, btn_detail_menu_pressed);
		 cancelDrawables.addState(new int[] {-checked, pressed }, btn_detail_menu_pressed);

		 cancelDrawables.addState(new int[] {checked, focused}, btn_detail_menu_active);
		 cancelDrawables.addState(new int[] {-checked, focused}, btn_detail_menu_active);

		 cancelDrawables.addState(new int[] {checked}, btn_detail_menu_pressed);
		 cancelDrawables.addState(new int[] {-checked}, btn_detail_menu);
			
		 cancelDrawables.addState(new int[] {}, btn_detail_menu_pressed);			
		
		// The labels are fixed Korean strings for confirm and cancel, not taken from any
		// parameter.
		ok = new Button(context);
		ok.setBackgroundDrawable(okDrawables);
		ok.setLayoutParams(okParams);
		ok.setGravity(Gravity.CENTER);
		
		ok.setTextSize(18.7f);
		
		ok.setTextColor(new ColorStateList(new int[][] {{pressed}, {}}, new int[] 
				{Color.parseColor("#ffffff"), Color.parseColor("#575e79")}));
		ok.setText("확인");
		bottom.addView(ok);
		
		cancel = new Button(context);
		cancel.setBackgroundDrawable(cancelDrawables);
		cancel.setLayoutParams(cancelParams);
		cancel.setGravity(Gravity.CENTER);
		cancel.setTextSize(18.7f);
		cancel.setTextColor(new ColorStateList(new int[][] {{pressed}, {}}, new int[] 
				{Color.parseColor("#ffffff"), Color.parseColor("#575e79")}));
		
		cancel.setText("취소");
		bottom.addView(cancel);
		
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		LinearLayout logoView = new LinearLayout(mContext);	
		// The logo row matches the title width, and its three children each have weight 0.3 and
		// width 0, so they share it equally.
		LinearLayout.LayoutParams logoViewParams = new LinearLayout.LayoutParams(width - 20, 36);
		logoView.setLayoutParams(logoViewParams);
		logoView.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(logoView);

		
		LinearLayout leftBlank = new LinearLayout(mContext);
		leftBlank.setLayoutParams(new LayoutParams(0, 36, 0.3f));
		logoView.addView(leftBlank);
		
		ImageView logo = new ImageView(mContext);
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"lguplus_logo.png");
		Drawable lguplusLogo = Drawable.createFromStream(is, null);
		logo.setImageDrawable(lguplusLogo);
		logo.setLayoutParams(new LayoutParams(0, 26, 0.3f));
		logoView.addView(logo);
		
		TextView version = new TextView(mContext);
		version.setLayoutParams(new LayoutParams(0, 36, 0.3f));
		version.setText(Defines.SDK_VERSION_INFO);
		version.setPadding(0, 3, 0, 0);
		version.setGravity(Gravity.RIGHT);
		version.setTextSize(11.3f);
		version.setTextColor(Color.parseColor("#b8b8b8"));
		logoView.addView(version);
		
		setContentView(ll);
	}
	
	
	/**
	 * Required by DialogInterface.OnClickListener. The buttons here register through
	 * View.OnClickListener, so clicks arrive at the other overload.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
	/**
	 * Dispatches on which button field is v by reference. Fields from other constructors are null
	 * and never match a clicked view.
	 */
	@Override
	public void onClick(View v) {
		if(v == okBtn) {
			// The one-button notice closes first, then calls the client's click callback and
			// clears the dialog type.
			dismiss();
			LguIAPLib.getContextOnClinetListener().lguIABonDlgClick();
			LguIAPLib.setDialogType("None");
		} 
		else if(v == positiveBtn) {
			dismiss();
			// For a final-version download, the positive button runs finalVerDown and closes the
			// flow like a plain notice.
			if(mFinalVerDown) {
				LguIAPLib.finalVerDown();
				LguIAPLib.getContextOnClinetListener().lguIABonDlgClick();
				LguIAPLib.setDialogType("None");
			} else {
				// Otherwise the purchase goes on through LguIAPLib with the final-version flag;
				// the dialog type is left as PopupDlgTwoBtn here.
				LguIAPLib.purchaseProcess(mFinalVer);
			}
		} else if(v == negativeBtn) {
			// Exactly one callback fires: the click callback for a final-version download, the
			// purchase-cancel callback otherwise.
			if(mFinalVerDown) {
				LguIAPLib.getContextOnClinetListener().lguIABonDlgClick();
			} 
			if(!mFinalVerDown) {
				LguIAPLib.getContextOnClinetListener().lguIABonDlgPurchaseCancel();
			}
			LguIAPLib.DissmissPurchaseDlg();
			dismiss();
			LguIAPLib.setDialogType("None");
		} 
		else if(v == ok) {
			// An exact string match is required. If mPwd is null, equals returns false and only
			// the toast below can result.
			if(ed.getText().toString().equals(mPwd)) {
				dismiss();
				// The type is set to InappLockState before the job starts, and the job receives
				// the static parameters saved by the constructor.
				LguIAPLib.setDialogType("InappLockState");
				if(mFinalVer) { 
					ReqFinalVerPurchaseJob finalVerPurchaseJob = new ReqFinalVerPurchaseJob(mContext, mAppId
							, mPurchasePid, mBpIp, mBpPort, mBpUri, mBpData, mClientListenerKey);
					finalVerPurchaseJob.execute("");
				} else {
					ReqPurchaseJob purchaseJob = new ReqPurchaseJob(mContext, mAppId
							, mPurchasePid, mBpIp, mBpPort, mBpUri, mBpData, mClientListenerKey);
					purchaseJob.execute("");
				}
			} else {
				// On a mismatch the dialog stays open with the typed text still in the field, and
				// only a short toast is shown.
				String msg = "비밀번호를 입력하지 않았거나, 형식이 올바르지 않습니다. 다시 입력해 주세요.";
				Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
				toast.show();				
			}
		} 
		else if(v == cancel) {
			// Cancel reports a purchase cancel, asks LguIAPLib to dismiss its purchase dialog,
			// closes this one and clears the dialog type.
			LguIAPLib.getContextOnClinetListener().lguIABonDlgPurchaseCancel();
			LguIAPLib.DissmissPurchaseDlg();
			dismiss();
			LguIAPLib.setDialogType("None");
		}
		
	}
	
	/**
	 * Search and Back get the same handling. Both clear the flow and dialog types and close the
	 * popup, choosing the callback by flow type.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.i("onKeyDown: "+LguIAPLib.getDialogType());
		Logger.i("onKeyDown: "+LguIAPLib.getFlowType());
		
		if(keyCode == KeyEvent.KEYCODE_SEARCH) {
			Logger.i("onKeyDown: KEYCODE_SEARCH");
			event.startTracking();
			
			// During the two-button purchase confirmation, leaving reports a purchase cancel; in
			// any other flow it reports a plain click.
			if(LguIAPLib.getFlowType() == "PopupDlgTwoBtn_Purchase_confirm") {
				LguIAPLib.setFlowType("None");
				LguIAPLib.setDialogType("None");
				LguIAPLib.getContextOnClinetListener().lguIABonDlgPurchaseCancel();
				dismiss();
			} else {
				LguIAPLib.setFlowType("None");
				LguIAPLib.setDialogType("None");
				LguIAPLib.getContextOnClinetListener().lguIABonDlgClick();
				dismiss();
			}
		} else if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Same decision as the search key: purchase cancel only for the confirm flow, click
			// callback otherwise.
			Logger.i("onKeyDown: KEYCODE_BACK");
			event.startTracking();
			
			if(LguIAPLib.getFlowType() == "PopupDlgTwoBtn_Purchase_confirm") {
				LguIAPLib.setFlowType("None");
				LguIAPLib.setDialogType("None");
				LguIAPLib.getContextOnClinetListener().lguIABonDlgPurchaseCancel();
				dismiss();
			} else {
				LguIAPLib.setFlowType("None");
				LguIAPLib.setDialogType("None");
				LguIAPLib.getContextOnClinetListener().lguIABonDlgClick();
				dismiss();
			}
		}
		// Returning true for every key code means no key reaches Dialog's default handling,
		// including its own back-key cancel.
		return true; 
	}

	

}
