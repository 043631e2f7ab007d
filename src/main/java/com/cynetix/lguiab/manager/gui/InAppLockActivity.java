/*
 * Builds the whole lock screen in code with no layout file: a centred card holding a title, a
 * password row and a two-button bar. Each part is sized from one of three size sets chosen by
 * DeviceUtil flags, and every image is read from the class path under RES_VERT_FILE_PATH through
 * load. onClick compares the typed text with the password extra. Cancel and back both report a
 * purchase cancel to the client listener and finish with RESULT_CANCELED.
 */
package com.cynetix.lguiab.manager.gui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.util.DeviceUtil;

import java.io.InputStream;

/**
 * 구매차단 해제 화면: started by LguIAPLib.purchaseProcess for a result when purchases are locked.
 * The password from the "password" extra must be entered; a match returns RESULT_OK, after which
 * LguIAPLib.onActivityResult starts the purchase job. A wrong entry shows a toast and stays.
 */
public class InAppLockActivity extends Activity implements View.OnClickListener {
	/**
	 * Class-path folder that load puts before each image name.
	 */
	private String RES_VERT_FILE_PATH = "/lguIABres/";
	/**
	 * The entry must equal this. It stays null when the extra is missing, and then no typed text
	 * matches, because equals(null) is false.
	 */
	private String mPwd = null;

	/**
	 * The fields let onClick tell the buttons apart by identity and read the entry.
	 */
	EditText ed = null;
	Button ok = null;
	Button cancel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes before any layout
		// work.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mPwd = getIntent().getStringExtra("password");

		// These are the default pixel sizes; HD raises them, for example width 400 to 533.
		int width = 400;
		int titleH = 60;
		int pwdTextH = 62;
		int bottomH = 83;
		int btnH = 68;
		if(DeviceUtil.mHd){
			width = 533;
			titleH = 80;
			pwdTextH = 82;
			bottomH = 114;
			btnH = 90;
		}
		// This is checked after the HD case, so an HVGA device, or one without any-density
		// support, gets the smallest set even when mHd is also true.
		if(DeviceUtil.mHvga||!DeviceUtil.getmAnyDensityState()){
			width = 296;
			titleH = 42;
			pwdTextH = 45;
			bottomH = 68;
			btnH = 52;
		}

		// The outer layout only centres the fixed-width card, and it is the one given to
		// setContentView.
		LinearLayout ll = new LinearLayout(this);
		ll.setGravity(Gravity.CENTER);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		root.setBackgroundDrawable(load("popup_bg.9.png"));
		ll.addView(root);

		// The title is 20 pixels narrower than the card, so its 10-pixel side margins fit inside
		// it.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(width - 20, titleH);
		titleParams.setMargins(10, 10, 10, 18);
		TextView titleText = new TextView(this);
		titleText.setLayoutParams(titleParams);
		titleText.setBackgroundDrawable(load("popup_title.png"));
		titleText.setText("구매차단 해제");
		titleText.setTextColor(Color.parseColor("#ffffff"));
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(18);
		root.addView(titleText);

		LinearLayout pwdLayout = new LinearLayout(this);
		// The row width is the card width minus the 28-pixel margin on each side.
		LinearLayout.LayoutParams pwdLayoutParams = new LinearLayout.LayoutParams(width - 56, pwdTextH);
		pwdLayoutParams.setMargins(28, 0, 28, 18);
		pwdLayout.setLayoutParams(pwdLayoutParams);
		root.addView(pwdLayout);

		TextView pwd = new TextView(this);
		pwd.setText("비밀번호");
		// Label and entry split the row by weights 1 and 2, giving the entry two thirds of the
		// width.
		pwd.setLayoutParams(new LinearLayout.LayoutParams(0, pwdTextH, 1));
		pwd.setTextColor(Color.parseColor("#0e1776"));
		pwd.setTextSize(17);
		pwdLayout.addView(pwd);

		// A state list uses the first entry whose states the view has. The empty set, added last,
		// is therefore the image for neither pressed nor focused.
		Integer pressed = android.R.attr.state_pressed;
		Integer focused = android.R.attr.state_focused;
		StateListDrawable edDrawables = new StateListDrawable();
		edDrawables.addState(new int[] {pressed}, load("inputbox_press.9.png"));
		edDrawables.addState(new int[] {focused}, load("inputbox_active.9.png"));
		edDrawables.addState(new int[] {}, load("inputbox_white.9.png"));

		// 4 digits at most, shown masked, as in PopupDialog's password prompt.
		ed = new EditText(this);
		ed.setBackgroundDrawable(edDrawables);
		ed.setLayoutParams(new LinearLayout.LayoutParams(0, pwdTextH, 2));
		ed.setGravity(Gravity.CENTER);
		ed.setInputType(InputType.TYPE_CLASS_NUMBER);
		ed.setSingleLine();
		// The entry keeps at most 4 characters.
		ed.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
		ed.setTransformationMethod(new PasswordTransformationMethod());
		pwdLayout.addView(ed);

		LinearLayout bottom = new LinearLayout(this);
		// The bar is 21 pixels narrower than the card, one pixel narrower than the title.
		bottom.setLayoutParams(new LinearLayout.LayoutParams(width - 21, bottomH));
		bottom.setBackgroundDrawable(load("btn_detail_menu_bg.9.png"));
		root.addView(bottom);
		ok = button("확인", btnH);
		bottom.addView(ok);
		cancel = button("취소", btnH);
		bottom.addView(cancel);

		setContentView(ll);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	private Drawable load(String name) {
		// Images come from the class path next to this class, not from Android resources.
		InputStream is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+name);
		return Drawable.createFromStream(is, null);
	}

	/**
	 * Both buttons get weight 1 at width 0, so they split the bar evenly.
	 */
	private Button button(String text, int height) {
		Integer pressed = android.R.attr.state_pressed;
		Integer focused = android.R.attr.state_focused;
		StateListDrawable drawables = new StateListDrawable();
		drawables.addState(new int[] {pressed}, load("btn_detail_menu_pressed.9.png"));
		drawables.addState(new int[] {focused}, load("btn_detail_menu_active.9.png"));
		drawables.addState(new int[] {}, load("btn_detail_menu.9.png"));

		Button btn = new Button(this);
		btn.setBackgroundDrawable(drawables);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1);
		params.setMargins(15, 7, 15, 9);
		btn.setLayoutParams(params);
		btn.setGravity(Gravity.CENTER);
		btn.setTextSize(18.7f);
		// The empty state set matches every state, so it must follow the pressed set: white while
		// pressed, grey otherwise.
		btn.setTextColor(new ColorStateList(new int[][] {{pressed}, {}}, new int[] 
				{Color.parseColor("#ffffff"), Color.parseColor("#575e79")}));
		btn.setText(text);
		return btn;
	}

	@Override
	public void onClick(View v) {
		if(v == ok) {
			// A wrong or empty entry, such as 0000 against 1234, shows the toast and leaves the
			// screen open for another try.
			if(ed.getText().toString().equals(mPwd)) {
				// The result is set before finish so the caller receives it.
				setResult(RESULT_OK);
				finish();
			} else {
				String msg = "비밀번호를 입력하지 않았거나, 형식이 올바르지 않습니다. 다시 입력해 주세요.";
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		} else if(v == cancel) {
			// The listener hears the cancel before the result is set and the screen closes.
			LguIAPLib.getContextOnClinetListener().lguIABonDlgPurchaseCancel();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Back cancels, as the cancel button does.
	 */
	@Override
	public void onBackPressed() {
		onClick(cancel);
	}
}
