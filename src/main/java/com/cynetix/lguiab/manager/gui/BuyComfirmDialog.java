/*
 * Builds in code a purchase confirmation dialog showing a product's name, period label and price,
 * and hands the user's choice to LguIAPLib. The constructor prepares the texts and calls
 * getScreenInfo for the display rotation and the DeviceUtil device-class flags. It then calls
 * viewPortrait for rotations 0 and 180 or viewLandscape for 90 and 270. Each builder uses fixed
 * pixel sizes for an hvga, hd or other screen, sets the content view, sets LguIAPLib's dialog type
 * to "PurchaseDlg" and registers both buttons' clicks. Purchase then calls
 * LguIAPLib.purchaseProcess, while cancel or Back notify the client listener and reset the dialog
 * type to "None".
 */
package com.cynetix.lguiab.manager.gui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.util.DeviceUtil;
import com.cynetix.lguiab.vo.ProductItemInfo;

import java.io.InputStream;

/**
 * Dialog whose whole view tree is created inside the constructor; nothing here rebuilds it later,
 * so the product data shown is fixed once construction ends. It listens to its own two buttons
 * through onClick, and every effect outside the dialog goes through static LguIAPLib calls rather
 * than through fields of this object.
 */
public class BuyComfirmDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Context used to create every view. getScreenInfo casts it to Activity to read the window's
	 * display metrics, so a context of any other type fails there with a ClassCastException during
	 * construction.
	 */
	Context			mContext;
	/**
	 * Classpath folder holding every image the layouts load. The leading slash makes
	 * getResourceAsStream resolve it from the classpath root rather than relative to this class's
	 * package, so the images are read from the packaged classes and not through Android's resource
	 * system.
	 */
	private String	RES_VERT_FILE_PATH	= "/lguIABres/";
	
	private LinearLayout itemName;
	private LinearLayout itemPeriod;
	private LinearLayout totalMoney;
	
	private String mAppId = null;							// Appid

    private String mPId = null;								// 계약별 product id

    private String mBpIP = null; 							// BP IP

    private int mBpPort;									// BP Port

    private String mBpUri = null;							// BP Uri

    private String mBpData = null;							// BP data

    private String mPname = null;							// product name

    private String mPrice = null;							// 상품가격

    /**
     * Arrives as a product kind code and is replaced in the constructor by a display label for the
     * five codes it recognises. Any other code stays as the raw code and is shown unchanged in the
     * period cell of every layout.
     */
    private String mProductKind = null;						// 상품간격 주기(월/주/일/영구/소멸)
    
    private String mClientListenerKey = null;				// callback Key
    
    private String mPassword = null;
    
    private int mRequest = 880917;
	
	TextView title;
	TextView name;
	TextView price;

	/**
	 * Both buttons are created anew by whichever layout branch runs. onClick tells them apart by
	 * reference, so they must be assigned before the listeners are registered at the end of each
	 * builder.
	 */
	Button purchaseBtn;
	Button cancelBtn;
	
	/**
	 * Device-class flags set only by getScreenInfo, which can switch them from their defaults but
	 * never back. Every builder tests hvga before hd, so if DeviceUtil reports both, the hvga
	 * layout is used. opView is set only in the same step that clears anyDensity, so within this
	 * class the repeated check !anyDensity && opView is true exactly when opView is.
	 */
	boolean hvga = false;
	boolean hd = false;
	boolean opView = false;
	boolean anyDensity = true;
	
	/**
	 * Notice text shown in the scrollable area of every layout, chosen in the constructor from the
	 * product type.
	 */
	String infoMessage = null;
	
	/**
	 * True only when the product type is IAT005; onClick passes it to LguIAPLib.purchaseProcess
	 * when the purchase button is pressed.
	 */
	boolean finalVer = false;
	
	/**
	 * Back dismisses the dialog, resets LguIAPLib's dialog type and then notifies the client
	 * listener of a cancel: the same effects as the cancel button, though in a different order.
	 * The method returns true for every key, so all key presses are reported as handled here.
	 * getContextOnClinetListener must return a listener, or the Back press throws a
	 * NullPointerException.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			LguIAPLib.setDialogType("None");
			LguIAPLib.getContextOnClinetListener().lguIABonDlgPurchaseCancel();
		}
		return true;
	}
	
	// Change size of dialog using getScreenInfo()
	int infoLayoutHeight = 0;
	/**
	 * Holds a Surface.ROTATION_* value once getScreenInfo has run. The starting 10 matches none of
	 * the constructor's four cases; getScreenInfo overwrites it before the switch reads it.
	 */
	int rotation = 10;
	/**
	 * Divisor for the hd text sizes, which are written as doubled values: 34 / 2.0 gives a title
	 * size of 17 and 26 / 2.0 gives 13 for table text. Text sizes set with setTextSize(float) are
	 * scaled pixels, while every LayoutParams size in this class is raw pixels.
	 */
	float ptSize = 2.0f;
	// Total Size
	int totalWidth;
	/**
	 * Outer popup size; only viewPortrait sets and reads these. The frame background and its
	 * overlay take both values, while the FrameLayout around them takes totalWidth with a wrapped
	 * height.
	 */
	int totalHeight = 0;
	//  Title Area
	int titleWidth;
	/**
	 * Title box and the gap under it. viewPortrait uses titlePdB as the title's bottom margin.
	 * viewLandscape sets titleWidth only in its hvga branch and titleHeight in its hvga and other
	 * branches; its hd branch uses literals.
	 */
	int titleHeight;
	int titlePdB = 0;
	int titleTextSize;
	/**
	 * Text size for table labels and values: 12 in hvga landscape, 14 in the other landscape and
	 * in hvga and other portrait, and (int)(26 / 2.0) = 13 in hd portrait. The hd landscape branch
	 * computes its sizes inline instead of using this field.
	 */
	int normalTextSize = 0;
	// Table
	int tableWidth;
	/**
	 * Portrait table box. The sizes must add up with the cells: tableWidth is one label cell, one
	 * value cell and three 1-pixel borders, and tableHeight is three rows plus four 1-pixel lines.
	 * For hvga that is 110 + 140 + 3 = 253 and 3 × 40 + 4 = 124. tableLeftPd and tableRightPd are
	 * the table's side margins.
	 */
	int tableHeight;
	int tableLeftPd;
	int tableRightPd = 0;
	// Table inner Text
	int lineParamsWidth;
	/**
	 * Cell sizes for the portrait table: heightLineHeight is the height of each vertical border
	 * and equals listHeight, listWidth is the label column, contentWidth is the value column, and
	 * listPdTop and contentPdTop push the label and value text down inside their cells. lineWidth
	 * is used only by viewLandscape.
	 */
	int heightLineHeight = 0;
	int listWidth;
	int listHeight = 0;
	int lineWidth = 0;
	int listPdTop = 0;
	int contentWidth;
	int contentHeight = 0;
	int contentPdTop = 0;
	// Buttons
	int buttonHeight = 0;
	/**
	 * Size of the strip behind the two buttons. buttonBgHeight is also read by the hvga landscape
	 * branch; buttonBgWidth is read only by viewPortrait.
	 */
	int buttonBgHeight;
	int buttonBgWidth = 0;

    /**
     * Copies the product data, prepares the display texts and builds the whole view tree before
     * returning; show() is left to the caller. result, its product type and its product kind must
     * be non-null, since the code calls methods on all three, and the product name must be
     * non-null because every layout reads its length.
     */
    public BuyComfirmDialog(Context context, 
    		String appId, 
    		String pID, 
    		String bpIp, 
    		int bpPort, 
            String bpUri, 
            String bpData, 
            ProductItemInfo result, 
            String clientListenerKey) {
        super(context);
        mContext = context;
        
        this.mAppId = appId;
        this.mPId = pID;
        this.mBpIP = bpIp;
        this.mBpPort = bpPort;
        this.mBpUri = bpUri;
        this.mBpData = bpData;
        // Name, price and kind are copied out of result here; the layouts read only these fields,
        // so later changes to result do not reach the dialog.
        this.mPname = result.getProductName();
        this.mPrice = result.getPrice();
        this.mProductKind = result.getProductKind();
        this.mClientListenerKey = clientListenerKey;
        
        // Must come before any setContentView call, which is why it runs before getScreenInfo and
        // the builders; the platform rejects window features requested after content is set. It
        // removes the platform title bar because each layout draws its own title view.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Product type IAT005 selects the longer notice text, a taller notice height and finalVer;
        // every other type gets the billing notice. equals is called on the type, so a null type
        // throws here.
        if(result.getProductType().equals("IAT005")) {
        	infoMessage = "* 해당 상품 구입 시 U+앱마켓에서 판매중인 정식판 어플리케이션으로 전환됨을 알려드리며, 고객님의 구매내역에서 확인하실 수 있습니다.";
        	finalVer = true;
        	// viewPortrait assigns infoLayoutHeight again in each of its three branches, so the
        	// 104 and 84 set here are replaced on that path, and viewLandscape does not read the
        	// field.
        	infoLayoutHeight = 104;
        }
        else {
        	infoMessage = "* 결제하신 금액은 휴대폰 요금 고지서에 합산 청구됩니다.";
        	infoLayoutHeight = 84;
        }
        
        // Maps the five kind codes to the period labels named in the field comment, such as IAK005
        // to the monthly label. An unmatched code falls through every branch and stays unchanged,
        // so the raw code is displayed.
        if(mProductKind.equals("IAK001"))
			mProductKind = "영구성";
		else if(mProductKind.equals("IAK002"))
			mProductKind	= "소멸성";
		else if(mProductKind.equals("IAK003"))
			mProductKind	= "일 기간";
		else if(mProductKind.equals("IAK004"))
			mProductKind	= "주 기간";
		else if(mProductKind.equals("IAK005"))
			mProductKind	= "월 기간";
        
		// Change size of dialog using getScreenInfo()
		getScreenInfo();
        
		// getScreenInfo, called just above, must run first: it fills rotation and the hvga, hd,
		// opView and anyDensity flags that both builders branch on. Rotations 0 and 180 then build
		// the portrait layout, and 90 and 270 the landscape one.
		switch(rotation){
			case Surface.ROTATION_0:
			{
				Log.d("Roation","Portrait : 0");
				viewPortrait();
				break;
			}
			case Surface.ROTATION_90:
			{
				Log.d("Roation","Landscape : 90");
				viewLandscape();
				break;
			}
			case Surface.ROTATION_180:
			{
				Log.d("Roation","Portrait : 180");
				viewPortrait();
				break;
			}
			case Surface.ROTATION_270:
			{
				Log.d("Roation","Landscape : 270");
				viewLandscape();
				break;
			}
		}
	}

	/**
	 * Builds the landscape layout for one of three device classes, each with its own literal pixel
	 * sizes. hvga shows three label/value rows with the notice beside the table; hd and other
	 * screens show a header row above a value row with the notice below. Each branch ends by
	 * setting the content view and LguIAPLib's dialog type, and the listener registration after
	 * the chain covers whichever branch ran.
	 */
	private void viewLandscape() {
        
        Log.i("viewLandscape","viewLandscape");
		
       // hvga landscape: a fixed 460 × 285 pixel popup with the table and the notice side by side
       // in one middle row.
       if(hvga) { // hvga landscape
            
            titleWidth = 440;
            titleHeight = 42;
            // With opView the title is 449 wide instead of 440; further opView checks below move
            // the title up by 5 pixels and push the buttons and the footer row down.
            if(!anyDensity && opView)
                titleWidth = 449;
            titleTextSize = 16;
            
            tableWidth = 280;
            
            lineWidth = 241;
            contentPdTop = 10;
            buttonHeight = 52;
            normalTextSize = 12;
            buttonBgHeight = 64;
            
            // The tree is ll, then ff (a FrameLayout) holding frame and then blank, with root
            // inside blank. FrameLayout draws later children over earlier ones, so frame carries
            // only the background image and root, inside blank, carries every visible control.
            LinearLayout ll = new LinearLayout(mContext);
            FrameLayout ff = new FrameLayout(mContext);
            ff.setLayoutParams(new FrameLayout.LayoutParams(460, 285));
            ll.addView(ff);
            
            // Reads the background image from the classpath folder; the same local stream variable
            // is reused for each image loaded later in this branch.
            InputStream is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_bg.9.png");
			Drawable popup_bg = Drawable.createFromStream(is, null);
            LinearLayout frame = new LinearLayout(mContext);
            frame.setLayoutParams(new LinearLayout.LayoutParams(460, 285));
            frame.setBackgroundDrawable(popup_bg);
            ff.addView(frame);
            
            LinearLayout blank = new LinearLayout(mContext);
            LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(460, 285));
            blank.setLayoutParams(blankParams);
            ff.addView(blank);
            
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setLayoutParams(new ViewGroup.LayoutParams(460, 285));
            blank.addView(root);
            
            // Title width plus its 10-pixel side margins fills the 460-pixel root: 440 + 10 + 10 =
            // 460.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(titleWidth, titleHeight);
            titleParams.setMargins(10, 10, 10, 10);
            if(!anyDensity && opView)
                titleParams.setMargins(10, 5, 10, 10);
			is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_title.png");
			Drawable popup_title = Drawable.createFromStream(is, null);
            this.title = new TextView(mContext);
            title.setLayoutParams(titleParams);
            title.setBackgroundDrawable(popup_title);
            title.setText("결제안내");
            title.setTextColor(Color.parseColor("#ffffff"));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(titleTextSize);
            root.addView(title);
            
            LinearLayout center = new LinearLayout(mContext);
            // The middle row holds the table and the notice side by side: the 241-pixel table plus
            // the scroll view's 10-pixel left margin and 156-pixel width give 407, the width set
            // here, and its 118 height matches the table.
            LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(407, 118);
            centerParams.setMargins(0, 5, 0, 5);
            center.setLayoutParams(centerParams);
            center.setGravity(Gravity.CENTER);
            center.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(center);
            
            LinearLayout table = new LinearLayout(mContext);
            // 241 × 118 fits the children exactly: each row is 1 + 100 + 1 + 138 + 1 = 241 wide,
            // and the height is four 1-pixel lines plus three 38-pixel rows, 4 + 114 = 118.
            LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(241, 118);
            table.setLayoutParams(tableParams);
            table.setOrientation(LinearLayout.VERTICAL);
            center.addView(table);
            
            LinearLayout line = new LinearLayout(mContext);
            // One LayoutParams object is shared by all four horizontal lines of this table; they
            // stay identical only as long as none of them changes it.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, 1);
            line.setLayoutParams(lineParams);
            // The top and bottom lines use the darker border color and the two lines between rows
            // use the lighter divider color; every line is a 1-pixel LinearLayout with a
            // background color.
            line.setBackgroundColor(Color.parseColor("#858da6"));
            table.addView(line);
            
            // Shared by the three rows, each built in the same order: dark border, 100-pixel
            // label, light divider, 138-pixel value, dark border.
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(241, 38);
            LinearLayout nameRow = new LinearLayout(mContext);
            nameRow.setLayoutParams(leftParams);
            nameRow.setOrientation(LinearLayout.HORIZONTAL);
            table.addView(nameRow);
            
            LinearLayout leftLine = new LinearLayout(mContext);
            leftLine.setLayoutParams(new ViewGroup.LayoutParams(1, 38));
            leftLine.setBackgroundColor(Color.parseColor("#858da6"));
            nameRow.addView(leftLine);
            
            TextView name = new TextView(mContext);
            name.setLayoutParams(new ViewGroup.LayoutParams(100, 38));
            name.setGravity(android.view.Gravity.CENTER_VERTICAL);
            name.setText("상품명");
            name.setTextColor(Color.parseColor("#2c3b65"));
            name.setTextSize(normalTextSize);
            name.setPadding(20, 0, 6, 0);
            nameRow.addView(name);
            
            LinearLayout centerLine = new LinearLayout(mContext);
            centerLine.setLayoutParams(new ViewGroup.LayoutParams(1, 38));
            centerLine.setBackgroundColor(Color.parseColor("#d4d7dd"));
            nameRow.addView(centerLine);
            
			TextView namelR = new TextView(mContext);
			namelR.setLayoutParams(new ViewGroup.LayoutParams(138, 38));
			namelR.setTextColor(Color.parseColor("#535353"));
			namelR.setTextSize(normalTextSize);
			// Names of 10 or more characters are cut to their first 5 plus "...": a 12-character
			// name shows as its first five characters and the dots, while a 9-character name is
			// shown whole. substring(0, 5) cannot run past the end because the length is at least
			// 10 here.
			if(mPname.length() >= 10) { 
			    String convertPname = mPname.substring(0, 5) + "..."; 
			    namelR.setText(convertPname); 
			}else { 
 			    namelR.setText(mPname); 
 			}
			// contentPdTop of 10 pushes the value text down inside its 38-pixel cell, while the
			// label beside it is centred vertically by gravity instead.
			namelR.setPadding(20, contentPdTop, 6, 0);
			nameRow.addView(namelR);
            
            LinearLayout rightLine = new LinearLayout(mContext);
            rightLine.setLayoutParams(new ViewGroup.LayoutParams(1, 38));
            rightLine.setBackgroundColor(Color.parseColor("#858da6"));
            nameRow.addView(rightLine);
            
            LinearLayout line2 = new LinearLayout(mContext);
            line2.setLayoutParams(lineParams);
            line2.setBackgroundColor(Color.parseColor("#d4d7dd"));
            table.addView(line2);
            
            LinearLayout dateRow = new LinearLayout(mContext);
            dateRow.setLayoutParams(leftParams);
            dateRow.setOrientation(LinearLayout.HORIZONTAL);
            table.addView(dateRow);
        
            LinearLayout leftLine2 = new LinearLayout(mContext);
            leftLine2.setLayoutParams(new ViewGroup.LayoutParams(1, 38));
            leftLine2.setBackgroundColor(Color.parseColor("#858da6"));
            dateRow.addView(leftLine2);
            
            // The period row repeats the name row's structure, with the label mapped from the kind
            // code in the constructor as its value.
            TextView date = new TextView(mContext);
            date.setLayoutParams(new ViewGroup.LayoutParams(100, 38));
            date.setGravity(android.view.Gravity.CENTER_VERTICAL);
            date.setText("사용기간");
            date.setTextColor(Color.parseColor("#2c3b65"));
            date.setTextSize(normalTextSize);
            date.setPadding(20, 0, 6, 0);
            dateRow.addView(date);
            
            LinearLayout centerLine2 = new LinearLayout(mContext);
            centerLine2.setLayoutParams(new ViewGroup.LayoutParams(1, 38));
            centerLine2.setBackgroundColor(Color.parseColor("#d4d7dd"));
            dateRow.addView(centerLine2);
            
            TextView datelR = new TextView(mContext);
            datelR.setLayoutParams(new ViewGroup.LayoutParams(138, 38));
            datelR.setTextColor(Color.parseColor("#535353"));
            datelR.setText(mProductKind);
            datelR.setTextSize(normalTextSize);
            datelR.setPadding(20, contentPdTop, 6, 0);
            dateRow.addView(datelR);
            
            LinearLayout rightLine2 = new LinearLayout(mContext);
            rightLine2.setLayoutParams(new ViewGroup.LayoutParams(1, 38));
            rightLine2.setBackgroundColor(Color.parseColor("#858da6"));
            dateRow.addView(rightLine2);
        	
            LinearLayout line3 = new LinearLayout(mContext);
            line3.setLayoutParams(lineParams);
            line3.setBackgroundColor(Color.parseColor("#d4d7dd"));
            table.addView(line3);
            
            LinearLayout priceRow = new LinearLayout(mContext);
            priceRow.setLayoutParams(leftParams);
            priceRow.setOrientation(LinearLayout.HORIZONTAL);
            table.addView(priceRow);
        
            LinearLayout leftLine3 = new LinearLayout(mContext);
            leftLine3.setLayoutParams(new ViewGroup.LayoutParams(1, 38));
            leftLine3.setBackgroundColor(Color.parseColor("#858da6"));
            priceRow.addView(leftLine3);
            
            // The price row repeats the same structure, except that its value cell is a container
            // so the unit suffix can follow the price.
            TextView price = new TextView(mContext);
            price.setLayoutParams(new ViewGroup.LayoutParams(100, 38));
            price.setGravity(android.view.Gravity.CENTER_VERTICAL);
            price.setText("결제금액");
            price.setTextColor(Color.parseColor("#2c3b65"));
            price.setTextSize(normalTextSize);
            price.setPadding(20, 0, 6, 0);
            priceRow.addView(price);
            
            LinearLayout centerLine3 = new LinearLayout(mContext);
            centerLine3.setLayoutParams(new ViewGroup.LayoutParams(1, 38));
            centerLine3.setBackgroundColor(Color.parseColor("#d4d7dd"));
            priceRow.addView(centerLine3);
            
            // Price and unit suffix sit in one horizontal container so the suffix follows the
            // price directly whatever its length; the container, not the texts, carries the 138 ×
            // 38 size and the padding.
            LinearLayout priceLl = new LinearLayout(mContext);
			priceLl.setOrientation(LinearLayout.HORIZONTAL);
			priceLl.setLayoutParams(new ViewGroup.LayoutParams(138, 38));
			priceLl.setPadding(20, contentPdTop, 6, 0);
			priceRow.addView(priceLl);
            
			TextView pricelR = new TextView(mContext);
			pricelR.setTextColor(Color.parseColor("#ff6a42"));
			pricelR.setText(mPrice);
			pricelR.setTextSize(normalTextSize);
			priceLl.addView(pricelR);
            
			TextView won = new TextView(mContext);
			// -2 is WRAP_CONTENT for both dimensions, so the suffix takes only the room its text
			// needs.
			won.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
			won.setText(" 원");
			won.setTextColor(Color.parseColor("#535353"));
            won.setTextSize(normalTextSize);
			priceLl.addView(won);
            
            LinearLayout rightLine3 = new LinearLayout(mContext);
            rightLine3.setLayoutParams(new ViewGroup.LayoutParams(1, 38));
            rightLine3.setBackgroundColor(Color.parseColor("#858da6"));
            priceRow.addView(rightLine3);
            
            LinearLayout line4 = new LinearLayout(mContext);
            line4.setLayoutParams(lineParams);
            line4.setBackgroundColor(Color.parseColor("#858da6"));
            table.addView(line4);
            
            ScrollView sv = new ScrollView(mContext);
            // 156 × 118 with a 10-pixel left margin completes the 407-pixel middle row. Disabling
            // scrollbar fading keeps the bar visible whenever the notice text is longer than the
            // area.
            LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(156, 118);
            svParams.leftMargin = 10;
            sv.setLayoutParams(svParams);
            sv.setScrollbarFadingEnabled(false);
            center.addView(sv);
            
            // The two notice texts go into a vertical LinearLayout because a ScrollView takes only
            // one direct child.
            LinearLayout info = new LinearLayout(mContext);
            info.setOrientation(LinearLayout.VERTICAL);
            sv.addView(info);
            
            // Shows the notice chosen from the product type in the constructor, followed by the
            // authentication notice that every layout shows.
            TextView message = new TextView(mContext);
            message.setTextColor(Color.parseColor("#8f9bb3"));
            message.setText(infoMessage);
            message.setTextSize(normalTextSize);
            info.addView(message);
            
            TextView authInfo = new TextView(mContext);
            authInfo.setTextColor(Color.parseColor("#8f9bb3"));
            authInfo.setText("* 상품 결제 시 U+ 앱마켓을 통한 본인 인증 서비스를 이용하실 수 있습니다.");
            authInfo.setTextSize(normalTextSize);
            info.addView(authInfo);
            
            is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_btn_bg.png");
			Drawable popup_btn_bg = Drawable.createFromStream(is, null);
            
            LinearLayout bottom = new LinearLayout(mContext);
            // Button strip: 439 wide plus 4 and 3 pixel side margins, with its height taken from
            // buttonBgHeight set at the top of this branch.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(439, buttonBgHeight);
            btnParams.setMargins(4, 0, 3, 3);
            bottom.setLayoutParams(btnParams);
            bottom.setBackgroundDrawable(popup_btn_bg);
            bottom.setOrientation(LinearLayout.HORIZONTAL);
            bottom.setGravity(Gravity.CENTER);
            root.addView(bottom);
            
            // Each button gets its own StateListDrawable, but both are filled with the same three
            // Drawable objects loaded below.
            StateListDrawable okDrawables = new StateListDrawable();
			StateListDrawable cancelDrawables = new StateListDrawable();
			
			// State attribute ids used in the state sets below. In a StateListDrawable state set,
			// a negated id means that state must be absent, so a set with -stateWindowFocused
			// matches only while the window lacks focus.
			int stateChecked		= 16842912;
			int stateFocused 		= 16842908;
			int statePressed 		= 16842919;
			int stateWindowFocused 	= 16842909;
			
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn.9.png");
			Drawable menu_btn = Drawable.createFromStream(is, null);
			is = null;
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn_pressed.9.png");
			Drawable menu_btn_pressed = Drawable.createFromStream(is, null);
			is = null;
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn_active.9.png");
			Drawable menu_btn_active = Drawable.createFromStream(is, null);
			is = null;
			
			// Entries are matched in the order added and the first match wins, so order sets
			// priority: while the window is unfocused the plain image shows even when pressed;
			// otherwise pressed beats focused, focused beats the checked and unchecked entries,
			// and the empty set last matches any state. Each of the first three pairs covers both
			// checked and unchecked, so the checked state does not change those outcomes.
			okDrawables.addState(new int[] { stateChecked, -stateWindowFocused }, menu_btn);
			okDrawables.addState(new int[] { -stateChecked, -stateWindowFocused }, menu_btn);

			okDrawables.addState(new int[] { stateChecked, statePressed }, menu_btn_pressed);
			okDrawables.addState(new int[] { -stateChecked, statePressed }, menu_btn_pressed);
			
			okDrawables.addState(new int[] { stateChecked, stateFocused }, menu_btn_active);
			okDrawables.addState(new int[] { -stateChecked, stateFocused }, menu_btn_active);
			
			okDrawables.addState(new int[] { stateChecked }, menu_btn_pressed);
			okDrawables.addState(new int[] { -stateChecked }, menu_btn);
			okDrawables.addState(new int[] {}, menu_btn_pressed);
			
			purchaseBtn = new Button(mContext);
			purchaseBtn.setBackgroundDrawable(okDrawables);
			
            // Zero width with weight 1 on both buttons splits the strip evenly after margins: 439
            // − (15 + 10 + 0 + 15) = 399, about 199 pixels each. With opView the top margin grows
            // from 6 to 16, moving the button down.
            LinearLayout.LayoutParams purchaseBtnParams = new LinearLayout.LayoutParams(0, buttonHeight, 1);
            purchaseBtnParams.setMargins(15, 6, 10, 6);
            if(!anyDensity && opView)
                purchaseBtnParams.setMargins(15, 16, 10, 6);
            purchaseBtn.setLayoutParams(purchaseBtnParams);
            purchaseBtn.setGravity(Gravity.CENTER);
            purchaseBtn.setText("구매");
            purchaseBtn.setTextSize(18.7f);
			// Text color list: pressed gives white, and the empty state set listed second is the
			// default for every other state; if it were listed first it would match everything and
			// the pressed color would never show.
			purchaseBtn.setTextColor(new ColorStateList(new int[][] { new int[] { statePressed }, new int[] {} },
					new int[] { Color.parseColor("#ffffff"), Color.parseColor("#2c3b65") }));
			bottom.addView(purchaseBtn);
			
			// cancelBtn 시작 
			cancelDrawables.addState(new int[] { stateChecked, -stateWindowFocused }, menu_btn);
			cancelDrawables.addState(new int[] { -stateChecked, -stateWindowFocused }, menu_btn);

			cancelDrawables.addState(new int[] { stateChecked, statePressed }, menu_btn_pressed);
			cancelDrawables.addState(new int[] { -stateChecked, statePressed }, menu_btn_pressed);
			
			cancelDrawables.addState(new int[] { stateChecked, stateFocused }, menu_btn_active);
			cancelDrawables.addState(new int[] { -stateChecked, stateFocused }, menu_btn_active);
			
			cancelDrawables.addState(new int[] { stateChecked }, menu_btn_pressed);
			cancelDrawables.addState(new int[] { -stateChecked }, menu_btn);
			cancelDrawables.addState(new int[] {}, menu_btn_pressed);
			
			// Cancel gets the same state order and images as purchase, so both buttons look alike
			// in every state; purchase's right margin of 10 is the gap between the two.
			cancelBtn = new Button(mContext);
			cancelBtn.setBackgroundDrawable(cancelDrawables);
			
            LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(0, buttonHeight, 1);
            cancelBtnParams.setMargins(0, 6, 15, 6);
            if(!anyDensity && opView)
                cancelBtnParams.setMargins(0, 16, 15, 6);
            cancelBtn.setLayoutParams(cancelBtnParams);
            cancelBtn.setGravity(Gravity.CENTER);
            cancelBtn.setText("취소");
            cancelBtn.setTextSize(18.7f);
            cancelBtn.setTextColor(new ColorStateList(new int[][] { new int[] { statePressed }, new int[] {} },
					new int[] { Color.parseColor("#ffffff"), Color.parseColor("#2c3b65") }));
            bottom.addView(cancelBtn);
            
            // logo, version
            LinearLayout logoView = new LinearLayout(mContext);
            // Footer row holding a blank, the logo and the version text. Without opView no margins
            // are set, so it sits directly under the button strip; opView adds 10-pixel top and
            // side margins and a 4-pixel bottom margin.
            LinearLayout.LayoutParams logoViewParams = new LinearLayout.LayoutParams(407, 23);
            if(!anyDensity && opView)
                logoViewParams.setMargins(10, 10, 10, 4);
            logoView.setLayoutParams(logoViewParams);
            logoView.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(logoView);
            
            LinearLayout leftBlank = new LinearLayout(mContext);
            // All three footer children have weight 1 over base widths 83, 110 and 83, which sum
            // to 276, so the 407-pixel row shares the remaining 131 pixels equally, about 43.7
            // each.
            leftBlank.setLayoutParams(new LinearLayout.LayoutParams(83, 27, 1));
            logoView.addView(leftBlank);
            
            ImageView logo = new ImageView(mContext);
            is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "lguplus_logo.png");
			Drawable lguplusLogo = Drawable.createFromStream(is, null);
            logo.setBackgroundDrawable(lguplusLogo);
            logo.setLayoutParams(new LinearLayout.LayoutParams(110, 27, 1));
            if(!anyDensity && opView)
                logo.setLayoutParams(new LinearLayout.LayoutParams(110, 22, 1));
			logoView.addView(logo);
            
            TextView version = new TextView(mContext);
            version.setLayoutParams(new LinearLayout.LayoutParams(83, 27, 1));
            if(!anyDensity && opView)
                version.setLayoutParams(new LinearLayout.LayoutParams(83, 22, 1));
            // Version text comes from Defines.SDK_VERSION_INFO and is right-aligned in the last
            // footer slot.
            version.setText(Defines.SDK_VERSION_INFO);
            version.setPadding(0, 5, 0, 0);
            version.setGravity(Gravity.RIGHT);
            version.setTextSize(11.3f);
            version.setTextColor(Color.parseColor("#b8b8b8"));
            logoView.addView(version);
			
            // Installs the tree; requestWindowFeature already ran in the constructor, as the
            // platform requires.
            setContentView(ll);
			
			// Records in LguIAPLib's static state that the purchase dialog is active; this happens
			// while the constructor runs, before the caller shows the dialog.
			LguIAPLib.setDialogType("PurchaseDlg");
			
		} else if(hd) {
			
			// hd landscape: a fixed 625 × 500 popup with a header row above a value row and the
			// notice below the table. Sizes are literals here rather than fields, and text sizes
			// are doubled values divided by ptSize.
			LinearLayout ll = new LinearLayout(mContext);
			ll.setGravity(Gravity.CENTER);
			
			FrameLayout ff = new FrameLayout(mContext);
			ff.setLayoutParams(new FrameLayout.LayoutParams(625, 500));
			ll.addView(ff);
            
			// frame
			InputStream is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_bg.9.png");
			Drawable popup_bg = Drawable.createFromStream(is, null);
			
			LinearLayout frame = new LinearLayout(mContext);
			frame.setLayoutParams(new LinearLayout.LayoutParams(625, 500));
			frame.setBackgroundDrawable(popup_bg);
			ff.addView(frame);

			// blank
			LinearLayout blank = new LinearLayout(mContext);
			blank.setLayoutParams(new LinearLayout.LayoutParams(625, 500));
			ff.addView(blank);
			
			// content root
			LinearLayout root = new LinearLayout(mContext);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setLayoutParams(new ViewGroup.LayoutParams(625, 500));
			blank.addView(root);
			
			// title
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(605, 75);
			// 605 + 10 + 10 fills the 625-pixel root; there is no bottom margin because the table
			// adds its own 10-pixel top margin.
			titleParams.setMargins(10, 10, 10, 0);
			is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_title.png");
			Drawable popup_title = Drawable.createFromStream(is, null);
			TextView title = new TextView(mContext);
			title.setLayoutParams(titleParams);
			title.setBackgroundDrawable(popup_title);
			title.setText("결제안내");
			title.setTextColor(Color.parseColor("#ffffff"));
			title.setGravity(Gravity.CENTER);
			// 34 / 2.0 gives 17 scaled pixels.
			title.setTextSize(34 / ptSize);
			root.addView(title);
			
			// center
			LinearLayout table = new LinearLayout(mContext);
			// The table box fits its children exactly: rows are 1 + 277 + 1 + 145 + 1 + 145 + 1 =
			// 571 wide and the height is 1 + 60 + 1 + 60 + 1 = 123. Margins 24 + 571 + 30 = 625
			// fill the root.
			LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(571, 123);
			centerParams.setMargins(24, 10, 30, 0);
			table.setLayoutParams(centerParams);
			table.setGravity(Gravity.CENTER);
			table.setOrientation(LinearLayout.VERTICAL);
			root.addView(table);

			// line
            LinearLayout line = new LinearLayout(mContext);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(571, 1);
            line.setLayoutParams(lineParams);
            line.setBackgroundColor(Color.parseColor("#858da6"));
            table.addView(line);
            // name row
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(571, 60);
            LinearLayout nameRow = new LinearLayout(mContext);
            nameRow.setLayoutParams(leftParams);
            nameRow.setOrientation(LinearLayout.HORIZONTAL);
            table.addView(nameRow);
            // left line
            LinearLayout leftLine = new LinearLayout(mContext);
            leftLine.setLayoutParams(new ViewGroup.LayoutParams(1, 60));
            leftLine.setBackgroundColor(Color.parseColor("#858da6"));
            nameRow.addView(leftLine);
            // name label
            TextView name = new TextView(mContext);
            name.setLayoutParams(new ViewGroup.LayoutParams(277, 60));
            // Header labels are centred in their cells, while the values below are only vertically
            // centred and get a 12-pixel left padding.
            name.setGravity(android.view.Gravity.CENTER);
            name.setText("상품명");
            name.setTextColor(Color.parseColor("#2c3b65"));
            name.setTextSize(26 / ptSize);
            nameRow.addView(name);
            // center line
            LinearLayout centerLine = new LinearLayout(mContext);
            centerLine.setLayoutParams(new ViewGroup.LayoutParams(1, 60));
            centerLine.setBackgroundColor(Color.parseColor("#d4d7dd"));
            nameRow.addView(centerLine);
            // date label
            TextView use_len = new TextView(mContext);
            use_len.setLayoutParams(new ViewGroup.LayoutParams(145, 60));
            use_len.setGravity(android.view.Gravity.CENTER);
            use_len.setText("사용기간");
            use_len.setTextColor(Color.parseColor("#2c3b65"));
            use_len.setTextSize(26 / ptSize);
            nameRow.addView(use_len);
            // center line 2
            LinearLayout centerLine2 = new LinearLayout(mContext);
            centerLine2.setLayoutParams(new ViewGroup.LayoutParams(1, 60));
            centerLine2.setBackgroundColor(Color.parseColor("#d4d7dd"));
            nameRow.addView(centerLine2);
            // price label
            TextView price = new TextView(mContext);
            price.setLayoutParams(new ViewGroup.LayoutParams(145, 60));
            price.setGravity(android.view.Gravity.CENTER);
            price.setText("결제금액");
            price.setTextColor(Color.parseColor("#2c3b65"));
            price.setTextSize(26 / ptSize);
            nameRow.addView(price);
            // right line
            LinearLayout rightLine = new LinearLayout(mContext);
            rightLine.setLayoutParams(new ViewGroup.LayoutParams(1, 60));
            rightLine.setBackgroundColor(Color.parseColor("#858da6"));
            nameRow.addView(rightLine);
            
            // line
            LinearLayout mid_line = new LinearLayout(mContext);
            mid_line.setLayoutParams(lineParams);
            mid_line.setBackgroundColor(Color.parseColor("#858da6"));
            table.addView(mid_line);
            // content row
            LinearLayout contentRow = new LinearLayout(mContext);
            contentRow.setLayoutParams(leftParams);
            contentRow.setOrientation(LinearLayout.HORIZONTAL);
            table.addView(contentRow);
            // left line
            LinearLayout con_leftLine = new LinearLayout(mContext);
            con_leftLine.setLayoutParams(new ViewGroup.LayoutParams(1, 60));
            con_leftLine.setBackgroundColor(Color.parseColor("#858da6"));
            contentRow.addView(con_leftLine);
            // name value
            TextView con_name = new TextView(mContext);
            con_name.setLayoutParams(new ViewGroup.LayoutParams(277, 60));
            con_name.setGravity(android.view.Gravity.CENTER_VERTICAL);
            // Same 10-character threshold as the other layouts; a name of exactly 10 characters is
            // shown as 8, its first five characters and three dots.
            if(mPname.length() >= 10) { 
			    String convertPname = mPname.substring(0, 5) + "..."; 
			    con_name.setText(convertPname); 
			}else { 
			con_name.setText(mPname); 
            }
            con_name.setTextColor(Color.parseColor("#2c3b65"));
            con_name.setTextSize(26 / ptSize);
            con_name.setPadding(12, 0, 0, 0);
            contentRow.addView(con_name);
            // center line
            LinearLayout con_centerLine = new LinearLayout(mContext);
            con_centerLine.setLayoutParams(new ViewGroup.LayoutParams(1, 60));
            con_centerLine.setBackgroundColor(Color.parseColor("#d4d7dd"));
            contentRow.addView(con_centerLine);
            // date value
            TextView con_use_len = new TextView(mContext);
            con_use_len.setLayoutParams(new ViewGroup.LayoutParams(145, 60));
            con_use_len.setGravity(android.view.Gravity.CENTER_VERTICAL);
            con_use_len.setText(mProductKind);
            con_use_len.setTextColor(Color.parseColor("#2c3b65"));
            con_use_len.setTextSize(26 / ptSize);
            con_use_len.setPadding(12, 0, 0, 0);
            contentRow.addView(con_use_len);
            // center line 2
            LinearLayout con_centerLine2 = new LinearLayout(mContext);
            con_centerLine2.setLayoutParams(new ViewGroup.LayoutParams(1, 60));
            con_centerLine2.setBackgroundColor(Color.parseColor("#d4d7dd"));
            contentRow.addView(con_centerLine2);
			// The price cell is a container holding the price and the unit suffix, sized to the
			// same 145 × 60 column as its header above.
			LinearLayout priceLl = new LinearLayout(mContext);
			priceLl.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams pricelRParams = new LinearLayout.LayoutParams(145, 60);
			priceLl.setLayoutParams(pricelRParams);
			priceLl.setGravity(android.view.Gravity.CENTER_VERTICAL);
			contentRow.addView(priceLl);
			TextView con_price = new TextView(mContext);
			con_price.setGravity(android.view.Gravity.CENTER_VERTICAL);
			con_price.setText(mPrice);
			con_price.setTextColor(Color.parseColor("#ff6a42"));
			con_price.setTextSize(26 / ptSize);
			con_price.setPadding(12, 0, 0, 0);
			priceLl.addView(con_price);
			// won label
			TextView won = new TextView(mContext);
			won.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
			won.setText(" 원");
			won.setTextColor(Color.parseColor("#535353"));
            won.setTextSize(26 / ptSize);
			priceLl.addView(won);
            // right line
            LinearLayout con_rightLine = new LinearLayout(mContext);
            con_rightLine.setLayoutParams(new ViewGroup.LayoutParams(1, 60));
            con_rightLine.setBackgroundColor(Color.parseColor("#858da6"));
            contentRow.addView(con_rightLine);
            
            // line
            LinearLayout bott_line = new LinearLayout(mContext);
            bott_line.setLayoutParams(lineParams);
            bott_line.setBackgroundColor(Color.parseColor("#858da6"));
            table.addView(bott_line);

            ScrollView sv = new ScrollView(mContext);
            sv.setScrollbarFadingEnabled(false);
			// 580 × 114 with left and right margins 28 and 10 takes 618 of the 625-pixel root.
			LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(580, 114);
			svParams.setMargins(28, 10, 10, 18);
			sv.setLayoutParams(svParams);
            sv.setScrollbarFadingEnabled(false);
			root.addView(sv);
			LinearLayout info = new LinearLayout(mContext);
			info.setPadding(0, 0, 5, 0);
			info.setOrientation(LinearLayout.VERTICAL);
			sv.addView(info);
			
			TextView message = new TextView(mContext);
			message.setTextColor(Color.parseColor("#8f9bb3"));
            message.setText(infoMessage);
            // 23 / 2.0 gives 11.5 scaled pixels for both notice lines.
            message.setTextSize(23 / ptSize);
            info.addView(message);
            
            TextView authInfo = new TextView(mContext);
            authInfo.setTextColor(Color.parseColor("#8f9bb3"));
            authInfo.setText("* 상품 결제 시 U+ 앱마켓을 통한 본인 인증 서비스를 이용하실 수 있습니다.");
            authInfo.setTextSize(23 / ptSize);
            info.addView(authInfo);
			
			// button background
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_btn_bg.png");
			Drawable popup_btn_bg = Drawable.createFromStream(is, null);
			is = null;
			
			LinearLayout bottom = new LinearLayout(mContext);
			// 602 + 11 + 10 = 623 within the 625 root, and 104 high to hold the 84-pixel buttons
			// with their 8 and 12 pixel vertical margins: 84 + 8 + 12 = 104.
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(602, 104);
			btnParams.setMargins(11, 0, 10, 0);
			bottom.setLayoutParams(btnParams);
			bottom.setBackgroundDrawable(popup_btn_bg);
			bottom.setOrientation(LinearLayout.HORIZONTAL);
			bottom.setGravity(Gravity.CENTER);
			root.addView(bottom);						
			
			// purchase button
			StateListDrawable okDrawables = new StateListDrawable();
			StateListDrawable cancelDrawables = new StateListDrawable();
			
			int stateChecked		= 16842912;
			int stateFocused 		= 16842908;
			int statePressed 		= 16842919;
			int stateWindowFocused 	= 16842909;
			
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn.9.png");
			Drawable menu_btn = Drawable.createFromStream(is, null);
			is = null;
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn_pressed.9.png");
			Drawable menu_btn_pressed = Drawable.createFromStream(is, null);
			is = null;
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn_active.9.png");
			Drawable menu_btn_active = Drawable.createFromStream(is, null);
			is = null;
			
			okDrawables.addState(new int[] { stateChecked, -stateWindowFocused }, menu_btn);
			okDrawables.addState(new int[] { -stateChecked, -stateWindowFocused }, menu_btn);

			okDrawables.addState(new int[] { stateChecked, statePressed }, menu_btn_pressed);
			okDrawables.addState(new int[] { -stateChecked, statePressed }, menu_btn_pressed);
			
			okDrawables.addState(new int[] { stateChecked, stateFocused }, menu_btn_active);
			okDrawables.addState(new int[] { -stateChecked, stateFocused }, menu_btn_active);
			
			okDrawables.addState(new int[] { stateChecked }, menu_btn_pressed);
			okDrawables.addState(new int[] { -stateChecked }, menu_btn);
			okDrawables.addState(new int[] {}, menu_btn_pressed);
			
			purchaseBtn = new Button(mContext);
			purchaseBtn.setBackgroundDrawable(okDrawables);
			
			// Both buttons are 84 high with weight 1: 602 − (18 + 5 + 5 + 18) = 556, so each is
			// about 278 wide.
			LinearLayout.LayoutParams purchaseBtnParams = new LinearLayout.LayoutParams(0, 84, 1);
			purchaseBtnParams.setMargins(18, 8, 5, 12);
			purchaseBtn.setLayoutParams(purchaseBtnParams);
			purchaseBtn.setGravity(Gravity.CENTER);
			purchaseBtn.setText("구매");
			purchaseBtn.setTextSize(36 / ptSize);
			purchaseBtn.setTextColor(new ColorStateList(new int[][] { new int[] { statePressed }, new int[] {} },
					new int[] { Color.parseColor("#ffffff"), Color.parseColor("#2c3b65") }));
			bottom.addView(purchaseBtn);

			// cancelBtn 시작 
			cancelDrawables.addState(new int[] { stateChecked, -stateWindowFocused }, menu_btn);
			cancelDrawables.addState(new int[] { -stateChecked, -stateWindowFocused }, menu_btn);

			cancelDrawables.addState(new int[] { stateChecked, statePressed }, menu_btn_pressed);
			cancelDrawables.addState(new int[] { -stateChecked, statePressed }, menu_btn_pressed);
			
			cancelDrawables.addState(new int[] { stateChecked, stateFocused }, menu_btn_active);
			cancelDrawables.addState(new int[] { -stateChecked, stateFocused }, menu_btn_active);
			
			cancelDrawables.addState(new int[] { stateChecked }, menu_btn_pressed);
			cancelDrawables.addState(new int[] { -stateChecked }, menu_btn);
			cancelDrawables.addState(new int[] {}, menu_btn_pressed);

			cancelBtn = new Button(mContext);
			cancelBtn.setBackgroundDrawable(cancelDrawables);
			
			LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(0, 84, 1);
            cancelBtnParams.setMargins(5, 8, 18, 12);
            cancelBtn.setLayoutParams(cancelBtnParams);
            cancelBtn.setGravity(Gravity.CENTER);
            cancelBtn.setText("취소");
            cancelBtn.setTextSize(36 / ptSize);
            cancelBtn.setTextColor(new ColorStateList(new int[][] { new int[] { statePressed }, new int[] {} },
					new int[] { Color.parseColor("#ffffff"), Color.parseColor("#2c3b65") }));
            bottom.addView(cancelBtn);
			
			// logo
			LinearLayout logoView = new LinearLayout(mContext);
			// Footer 605 × 45; its three children all have zero width and weight 1, so each gets a
			// third, about 201.7 pixels.
			LinearLayout.LayoutParams logoViewParams = new LinearLayout.LayoutParams(605, 45);
            logoViewParams.setMargins(10, 0, 0, 0);
			logoView.setLayoutParams(logoViewParams);
			logoView.setOrientation(LinearLayout.HORIZONTAL);
			root.addView(logoView);
			
			LinearLayout leftBlank = new LinearLayout(mContext);
			leftBlank.setLayoutParams(new LinearLayout.LayoutParams(0, 45, 1));
			logoView.addView(leftBlank);
			
			ImageView logo = new ImageView(mContext);
			// The logo is set as the image content here, so it is scaled inside the view, whereas
			// the hvga landscape branch sets it as background, which stretches to the view's size.
			logo.setLayoutParams(new LinearLayout.LayoutParams(0, 35, 1));
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH	+ "lguplus_logo.png");
			Drawable lguplusLogo = Drawable.createFromStream(is, null);
			is	= null;
			logo.setImageDrawable(lguplusLogo);
			logoView.addView(logo);
			
			// version
			TextView version = new TextView(mContext);
			version.setText(Defines.SDK_VERSION_INFO);
			version.setLayoutParams(new LinearLayout.LayoutParams(0, 45, 1));
			version.setGravity(Gravity.RIGHT);
			version.setTextSize(11.3f);
			version.setTextColor(Color.parseColor("#b8b8b8"));
			logoView.addView(version);

			setContentView(ll);
			
			LguIAPLib.setDialogType("PurchaseDlg");
			
		} else {		
			
            // Other screens in landscape: a 500-pixel popup with a header row above a value row
            // like hd, its sizes partly stored in the shared fields and partly literal.
            titleHeight = 60;
            titleTextSize = 18;
            normalTextSize = 14;
            tableWidth = 444;
            lineWidth = 444;
            contentPdTop = 8;
            buttonHeight = 60;
            
            LinearLayout ll = new LinearLayout(mContext);
            FrameLayout ff = new FrameLayout(mContext);
            // Width is fixed at 500 and height wraps; the frame background below is fixed at 355
            // high, while blank and root wrap their content.
            ff.setLayoutParams(new FrameLayout.LayoutParams(500,
            		ViewGroup.LayoutParams.WRAP_CONTENT
            		));
            ll.addView(ff);
            
            InputStream is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_bg.9.png");
			Drawable popup_bg = Drawable.createFromStream(is, null);
            LinearLayout frame = new LinearLayout(mContext);
            frame.setLayoutParams(new LinearLayout.LayoutParams(500, 355));
            frame.setBackgroundDrawable(popup_bg);
            ff.addView(frame);
            
            LinearLayout blank = new LinearLayout(mContext);
            blank.setLayoutParams(new LinearLayout.LayoutParams(500, ViewGroup.LayoutParams.WRAP_CONTENT));
            ff.addView(blank);
            
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setLayoutParams(new ViewGroup.LayoutParams(500, ViewGroup.LayoutParams.WRAP_CONTENT));
            blank.addView(root);
            
            // 480 + 10 + 10 = 500, the full root width.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(480, titleHeight);
            titleParams.setMargins(10, 10, 10, 0);
			is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_title.png");
			Drawable popup_title = Drawable.createFromStream(is, null);
            this.title = new TextView(mContext);
            title.setLayoutParams(titleParams);
            title.setBackgroundDrawable(popup_title);
            title.setText("결제안내");
            title.setTextColor(Color.parseColor("#ffffff"));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(titleTextSize);
            root.addView(title);
            
            // center
            LinearLayout table = new LinearLayout(mContext);
            table.setOrientation(LinearLayout.VERTICAL);
            // 444 + 28 + 28 = 500; the height wraps the two rows and three lines.
            LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(tableWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    		tableParams.setMargins(28, 7, 28, 7);
    		table.setLayoutParams(tableParams);
    		table.setGravity(Gravity.CENTER);
    		root.addView(table);
    		
    		// line
            LinearLayout line = new LinearLayout(mContext);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, 1);
            line.setLayoutParams(lineParams);
            line.setBackgroundColor(Color.parseColor("#858da6"));
            table.addView(line);
            
            // name row
            LinearLayout nameRow = new LinearLayout(mContext);
            // Shared by the header and value rows: 1 + 200 + 1 + 120 + 1 + 120 + 1 = 444, the same
            // as lineWidth, so the rows meet the horizontal lines at both ends.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameRow.setLayoutParams(rowParams);
            nameRow.setGravity(Gravity.CENTER);
            nameRow.setOrientation(LinearLayout.HORIZONTAL);
            table.addView(nameRow);
            
            // left line
            LinearLayout leftLine = new LinearLayout(mContext);
            leftLine.setLayoutParams(new ViewGroup.LayoutParams(1, 49));
            leftLine.setBackgroundColor(Color.parseColor("#858da6"));
            nameRow.addView(leftLine);
            
            // name label
            TextView name = new TextView(mContext);
            name.setLayoutParams(new ViewGroup.LayoutParams(200, 49));
            name.setGravity(android.view.Gravity.CENTER);
            name.setText("상품명");
            name.setTextColor(Color.parseColor("#2c3b65"));
            name.setTextSize(normalTextSize);
            name.setPadding(8, 0, 6, 0);
            nameRow.addView(name);
            
            // second line
            LinearLayout secondLine = new LinearLayout(mContext);
            secondLine.setLayoutParams(new ViewGroup.LayoutParams(1, 49));
            secondLine.setBackgroundColor(Color.parseColor("#d4d7dd"));
            nameRow.addView(secondLine);
            
            // date label
            TextView date = new TextView(mContext);
            date.setLayoutParams(new ViewGroup.LayoutParams(120, 49));
            date.setGravity(android.view.Gravity.CENTER);
            date.setText("사용기간");
            date.setTextColor(Color.parseColor("#2c3b65"));
            date.setTextSize(normalTextSize);
            date.setPadding(8, 0, 6, 0);
            nameRow.addView(date);
            
            // third line
            LinearLayout thirdLine = new LinearLayout(mContext);
            thirdLine.setLayoutParams(new ViewGroup.LayoutParams(1, 49));
            thirdLine.setBackgroundColor(Color.parseColor("#d4d7dd"));
            nameRow.addView(thirdLine);
            
            // price label
            TextView price = new TextView(mContext);
            price.setLayoutParams(new ViewGroup.LayoutParams(120, 49));
            price.setGravity(android.view.Gravity.CENTER);
            price.setText("가격");
            price.setTextColor(Color.parseColor("#2c3b65"));
            price.setTextSize(normalTextSize);
            price.setPadding(8, 0, 6, 0);
            nameRow.addView(price);
            
            // right line
            LinearLayout rightLine = new LinearLayout(mContext);
            rightLine.setLayoutParams(new ViewGroup.LayoutParams(1, 49));
            rightLine.setBackgroundColor(Color.parseColor("#858da6"));
            nameRow.addView(rightLine);
            
            // line
            LinearLayout line2 = new LinearLayout(mContext);
            line2.setLayoutParams(lineParams);
            line2.setBackgroundColor(Color.parseColor("#d4d7dd"));
            table.addView(line2);
            
            // content row
            LinearLayout contentRow = new LinearLayout(mContext);
            contentRow.setLayoutParams(rowParams);
            contentRow.setGravity(Gravity.CENTER);
            contentRow.setOrientation(LinearLayout.HORIZONTAL);
            table.addView(contentRow);
            
            // left line
            LinearLayout content_leftLine = new LinearLayout(mContext);
            content_leftLine.setLayoutParams(new ViewGroup.LayoutParams(1, 49));
            content_leftLine.setBackgroundColor(Color.parseColor("#858da6"));
            contentRow.addView(content_leftLine);
            
            // name value
			TextView namelR = new TextView(mContext);
			namelR.setLayoutParams(new ViewGroup.LayoutParams(200, 49));
			namelR.setTextColor(Color.parseColor("#535353"));
			namelR.setTextSize(normalTextSize);
			if(mPname.length() >= 10) { 
			    String convertPname = mPname.substring(0, 5) + "..."; 
			    namelR.setText(convertPname); 
			}else { 
			namelR.setText(mPname); 
 			}
			// Value cells are 49 high and contentPdTop of 8 moves the text down inside them;
			// unlike the centred labels above, values start after a 20-pixel left padding.
			namelR.setPadding(20, contentPdTop, 6, 0);
			contentRow.addView(namelR);
			
			// second line
            LinearLayout content_secondLine = new LinearLayout(mContext);
            content_secondLine.setLayoutParams(new ViewGroup.LayoutParams(1, 49));
            content_secondLine.setBackgroundColor(Color.parseColor("#d4d7dd"));
            contentRow.addView(content_secondLine);
			
            // date value
            TextView datelR = new TextView(mContext);
            datelR.setLayoutParams(new ViewGroup.LayoutParams(120, 49));
            datelR.setTextColor(Color.parseColor("#535353"));
            datelR.setText(mProductKind);
            datelR.setTextSize(normalTextSize);
            datelR.setPadding(20, contentPdTop, 6, 0);
            contentRow.addView(datelR);
            
            // third line
            LinearLayout content_thirdLine = new LinearLayout(mContext);
            content_thirdLine.setLayoutParams(new ViewGroup.LayoutParams(1, 49));
            content_thirdLine.setBackgroundColor(Color.parseColor("#d4d7dd"));
            contentRow.addView(content_thirdLine);
            
            // price value
			LinearLayout priceLl = new LinearLayout(mContext);
			priceLl.setOrientation(LinearLayout.HORIZONTAL);
			priceLl.setLayoutParams(new ViewGroup.LayoutParams(120, 49));
			priceLl.setPadding(20, contentPdTop, 6, 0);
			contentRow.addView(priceLl);
            
			TextView pricelR = new TextView(mContext);
			pricelR.setTextColor(Color.parseColor("#ff6a42"));
			pricelR.setText(mPrice);
			pricelR.setTextSize(normalTextSize);
			priceLl.addView(pricelR);
            
			TextView won = new TextView(mContext);
			won.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
			won.setText(" 원");
			won.setTextColor(Color.parseColor("#535353"));
            won.setTextSize(normalTextSize);
			priceLl.addView(won);
            
            // right line
            LinearLayout content_rightLine = new LinearLayout(mContext);
            content_rightLine.setLayoutParams(new ViewGroup.LayoutParams(1, 49));
            content_rightLine.setBackgroundColor(Color.parseColor("#858da6"));
            contentRow.addView(content_rightLine);
            
            // line
            LinearLayout line3 = new LinearLayout(mContext);
            line3.setLayoutParams(lineParams);
            line3.setBackgroundColor(Color.parseColor("#858da6"));
            table.addView(line3);

            // 444 × 63 notice area under the table, with side margins 28 and 34 and 7 pixels
            // below.
            LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(444, 63);
            svParams.setMargins(28, 0, 34, 7);
            
            ScrollView sv = new ScrollView(mContext);
            sv.setLayoutParams(svParams);
            sv.setScrollbarFadingEnabled(false);
            root.addView(sv);

            LinearLayout svLayout = new LinearLayout(mContext);
            svLayout.setOrientation(LinearLayout.VERTICAL);
            sv.addView(svLayout);

            TextView info = new TextView(mContext);
            info.setTextColor(Color.parseColor("#8f9bb3"));
            info.setText(infoMessage);
            info.setTextSize(13);
            svLayout.addView(info);
            
            TextView authInfo = new TextView(mContext);
            authInfo.setTextColor(Color.parseColor("#8f9bb3"));
            authInfo.setText("* 상품 결제 시 U+ 앱마켓을 통한 본인 인증 서비스를 이용하실 수 있습니다.");
            authInfo.setTextSize(13.3f);
            svLayout.addView(authInfo);
			
            is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_btn_bg.png");
			final Drawable popup_btn_bg = Drawable.createFromStream(is, null);
            
            LinearLayout bottom = new LinearLayout(mContext);
            // 479 + 11 + 10 = 500, the full root width.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(479, 60);
            btnParams.setMargins(11, 0, 10, 0);
            bottom.setLayoutParams(btnParams);
            bottom.setBackgroundDrawable(popup_btn_bg);
            bottom.setOrientation(LinearLayout.HORIZONTAL);
            bottom.setGravity(Gravity.CENTER);
            root.addView(bottom);
            
			// purchase button
			StateListDrawable okDrawables = new StateListDrawable();
			StateListDrawable cancelDrawables = new StateListDrawable();
			
			int stateChecked		= 16842912;
			int stateFocused 		= 16842908;
			int statePressed 		= 16842919;
			int stateWindowFocused 	= 16842909;
			
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn.9.png");
			Drawable menu_btn = Drawable.createFromStream(is, null);
			is = null;
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn_pressed.9.png");
			Drawable menu_btn_pressed = Drawable.createFromStream(is, null);
			is = null;
			is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn_active.9.png");
			Drawable menu_btn_active = Drawable.createFromStream(is, null);
			is = null;
			
			okDrawables.addState(new int[] { stateChecked, -stateWindowFocused }, menu_btn);
			okDrawables.addState(new int[] { -stateChecked, -stateWindowFocused }, menu_btn);

			okDrawables.addState(new int[] { stateChecked, statePressed }, menu_btn_pressed);
			okDrawables.addState(new int[] { -stateChecked, statePressed }, menu_btn_pressed);
			
			okDrawables.addState(new int[] { stateChecked, stateFocused }, menu_btn_active);
			okDrawables.addState(new int[] { -stateChecked, stateFocused }, menu_btn_active);
			
			okDrawables.addState(new int[] { stateChecked }, menu_btn_pressed);
			okDrawables.addState(new int[] { -stateChecked }, menu_btn);
			okDrawables.addState(new int[] {}, menu_btn_pressed);
			
            purchaseBtn = new Button(mContext);
            purchaseBtn.setBackgroundDrawable(okDrawables);
            
            // Weights split 479 − (15 + 1 + 0 + 15) = 448 pixels, so each button is about 224 wide
            // and buttonHeight, 60, high.
            LinearLayout.LayoutParams purchaseBtnParams = new LinearLayout.LayoutParams(0, buttonHeight, 1);
			purchaseBtnParams.setMargins(15, 6, 1, 4);
			purchaseBtn.setLayoutParams(purchaseBtnParams);
			purchaseBtn.setGravity(Gravity.CENTER);
			purchaseBtn.setText("구매");
			purchaseBtn.setTextSize(18.7f);
			purchaseBtn.setTextColor(new ColorStateList(new int[][] { new int[] { statePressed }, new int[] {} },
					new int[] { Color.parseColor("#ffffff"), Color.parseColor("#2c3b65") }));
			bottom.addView(purchaseBtn);
			
			// cancelBtn 시작
			cancelDrawables.addState(new int[] { stateChecked, -stateWindowFocused }, menu_btn);
			cancelDrawables.addState(new int[] { -stateChecked, -stateWindowFocused }, menu_btn);

			cancelDrawables.addState(new int[] { stateChecked, statePressed }, menu_btn_pressed);
			cancelDrawables.addState(new int[] { -stateChecked, statePressed }, menu_btn_pressed);
			
			cancelDrawables.addState(new int[] { stateChecked, stateFocused }, menu_btn_active);
			cancelDrawables.addState(new int[] { -stateChecked, stateFocused }, menu_btn_active);
			
			cancelDrawables.addState(new int[] { stateChecked }, menu_btn_pressed);
			cancelDrawables.addState(new int[] { -stateChecked }, menu_btn);
			cancelDrawables.addState(new int[] {}, menu_btn_pressed);
			
			cancelBtn = new Button(mContext);
			cancelBtn.setBackgroundDrawable(cancelDrawables);
			
			LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(0, buttonHeight, 1);
            cancelBtnParams.setMargins(0, 6, 15, 4);
            cancelBtn.setLayoutParams(cancelBtnParams);
            cancelBtn.setGravity(Gravity.CENTER);
            cancelBtn.setText("취소");
            cancelBtn.setTextSize(18.7f);
            cancelBtn.setTextColor(new ColorStateList(new int[][] { new int[] { statePressed }, new int[] {} },
					new int[] { Color.parseColor("#ffffff"), Color.parseColor("#2c3b65") }));
            bottom.addView(cancelBtn);
            
            LinearLayout logoView = new LinearLayout(mContext);
            // 480 × 36 footer; the three children have zero width and equal weights of 0.3, so
            // each takes a third of the 480, 160 pixels.
            LinearLayout.LayoutParams logoViewParams = new LinearLayout.LayoutParams(480, 36);
            logoViewParams.setMargins(10, 6, 12, 10);
            logoView.setLayoutParams(logoViewParams);
            logoView.setOrientation(LinearLayout.HORIZONTAL);
            
            root.addView(logoView);
            
            LinearLayout leftBlank = new LinearLayout(mContext);
            leftBlank.setLayoutParams(new LinearLayout.LayoutParams(0, 30, 0.3f));
            logoView.addView(leftBlank);
            
            ImageView logo = new ImageView(mContext);
            is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "lguplus_logo.png");
			Drawable lguplusLogo = Drawable.createFromStream(is, null);
            logo.setImageDrawable(lguplusLogo);
            logo.setLayoutParams(new LinearLayout.LayoutParams(0, 30, 0.3f));
			logoView.addView(logo);
            
            TextView version = new TextView(mContext);
            version.setLayoutParams(new LinearLayout.LayoutParams(0, 30, 0.3f));
            version.setText(Defines.SDK_VERSION_INFO);
            version.setPadding(0, 5, 0, 0);
            version.setGravity(Gravity.RIGHT);
            version.setTextSize(11.3f);
            version.setTextColor(Color.parseColor("#b8b8b8"));
            logoView.addView(version);
			
            setContentView(ll);
			
			LguIAPLib.setDialogType("PurchaseDlg");
		}
		
		// Registered after the whole if/else chain, so this covers all three landscape branches;
		// viewPortrait registers at its own end.
		purchaseBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}
	
	/**
	 * Builds the portrait layout in two phases: first the branch for hvga, hd or other screens
	 * fills the size fields, then one shared block builds the tree from those fields. The table is
	 * three label/value rows with the notice below. Later hvga and hd checks in the shared block
	 * still adjust margins, text sizes and the footer for each class.
	 */
	private void viewPortrait() {
		
		// Change size of dialog using getScreenInfo()
		if(hvga) { // hvga portrait
			
			// Total Size
			totalWidth	= 296;
			// 296 wide: the title 276 + 10 + 10 and the table 18 + 253 + 25 both equal it; 384 is
			// the fixed background height.
			totalHeight	= 384;
			// title Size
			titleWidth	= 276;
			titleHeight	= 42;
			titlePdB = 8;
			// With opView the title widens to 286 and, further down, gets 5-pixel side margins, so
			// 5 + 286 + 5 still fills 296; the gap under it grows from 8 to 13.
			if(!anyDensity && opView) {
				titleWidth = 286;
				titlePdB = 13;
			}
			titleTextSize		= 16;
			
			normalTextSize = 14;
			// table Size
			tableWidth	= 253;
			// 3 × 40 + 4 line pixels = 124 high, and 1 + 110 + 1 + 140 + 1 = 253 wide.
			tableHeight = 124;
			tableLeftPd = 18;
			tableRightPd = 25;
			// table inner text
			heightLineHeight = 40;
			listWidth		= 110;
			listHeight		= 40;
			contentWidth = 140;
			buttonHeight	= 52;
			contentPdTop = 13;
			listPdTop = 13;
			infoLayoutHeight = 85;

			buttonBgHeight = 68;
			buttonBgWidth = 275;
		} else if(hd) { // hd portrait
			
			// Total Size
			totalWidth  = 500;
			// 500 wide: 25 + 450 + 25 for the table and 480 + 20 for the title; the table is 1 +
			// 142 + 1 + 305 + 1 = 450 by 3 × 61 + 4 = 187.
			totalHeight = 636;
			// title Size
			titleWidth	= 480;
			titleHeight	= 75;
			titlePdB = 18;
			// The int cast truncates toward zero; 34 / 2.0 = 17.0 and 26 / 2.0 = 13.0, so nothing
			// is lost while ptSize is 2, but another divisor could drop a fraction.
			titleTextSize	= (int) (34 / ptSize);
			// table Size
			tableWidth	= 450;
			tableHeight = 187;
			tableLeftPd = 25;
			tableRightPd = 25;
			// table inner text
			heightLineHeight = 61;
			listWidth		= 142;
			listHeight		= 61;
			normalTextSize = (int) (26 / ptSize);
			contentWidth = 305;
			buttonHeight	= 84;
			infoLayoutHeight = 155;
			buttonBgWidth = 479;		
			buttonBgHeight = 104;
			listPdTop = 13;
			contentPdTop = 13;
		} else { // other screens
			
			// Total Size
			totalWidth	= 400;
			// 400 wide for the title, 380 + 20; the table is 1 + 142 + 1 + 205 + 1 = 350 by 3 × 45
			// + 4 = 139.
			totalHeight	= 483;
			// title Size
			titleWidth	= 380;
			titleHeight	= 60;
			
			titlePdB = 15;
			titleTextSize		= 18;
			// table Size
			tableWidth	= 350;
			tableHeight = 139;
			tableLeftPd = 22;
			tableRightPd = 30;
			// table inner text
			heightLineHeight = 45;
			listWidth		= 142;
			listHeight		= 45;
			normalTextSize = 14;
			contentWidth = 205;
			buttonHeight	= 68;
			contentPdTop = 8;
			infoLayoutHeight = 108;
			listPdTop = 6;
			
			buttonBgHeight = 83;
			buttonBgWidth = 379;
		}
		
        LinearLayout ll = new LinearLayout(mContext);
        FrameLayout ff = new FrameLayout(mContext);
        // Width fixed to totalWidth with wrapped height; frame and blank both take totalWidth ×
        // totalHeight, so the background image has the fixed size of the chosen class.
        ff.setLayoutParams(new FrameLayout.LayoutParams(totalWidth,
        		ViewGroup.LayoutParams.WRAP_CONTENT
        		));
        ll.addView(ff);
        
        InputStream is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_bg.9.png");
		Drawable popup_bg = Drawable.createFromStream(is, null);
        LinearLayout frame = new LinearLayout(mContext);
        frame.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, totalHeight));
        frame.setBackgroundDrawable(popup_bg);
        ff.addView(frame);
        
        LinearLayout blank = new LinearLayout(mContext);
        blank.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, totalHeight));
        ff.addView(blank);
        
        LinearLayout root = new LinearLayout(mContext);
        // Built by copying a plain ViewGroup.LayoutParams into LinearLayout params, giving width
        // totalWidth and a wrapped height.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(totalWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        root.setLayoutParams(rootParams);
        root.setOrientation(LinearLayout.VERTICAL);
        blank.addView(root);
        
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_title.png");
		Drawable popup_title = Drawable.createFromStream(is, null);
        
        title = new TextView(mContext);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(titleWidth, titleHeight);
        // titlePdB is the title's bottom margin and the only gap between title and table, since
        // the table's top margin is 0.
        titleParams.setMargins(10, 10, 10, titlePdB);
        if(!anyDensity && opView)
            titleParams.setMargins(5, 5, 5, titlePdB);
        title.setLayoutParams(titleParams);
        title.setBackgroundDrawable(popup_title);
        title.setText("결제안내");
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(titleTextSize);
        root.addView(title);
		
        // table start
        LinearLayout table = new LinearLayout(mContext);
        table.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(tableWidth, tableHeight);
		// The 7-pixel bottom margin separates the table from the notice area.
		tableParams.setMargins(tableLeftPd, 0, tableRightPd, 7);
		table.setLayoutParams(tableParams);
		table.setGravity(Gravity.CENTER);
		root.addView(table);			
        
		// line
        LinearLayout line = new LinearLayout(mContext);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(tableWidth, 1);
        line.setLayoutParams(lineParams);
        // Three colors recur: borderColor for every horizontal line and the outer vertical
        // borders, dividerColor between label and value, and labelBgColor behind the label cells.
        String borderColor = "#858da6";
        line.setBackgroundColor(Color.parseColor(borderColor));
        table.addView(line);
        
        // name row
        LinearLayout nameTable = new LinearLayout(mContext);
        // Rows get no explicit LayoutParams, so the vertical table gives them its default of full
        // width and wrapped height; the row height then comes from the listHeight cells.
        nameTable.setOrientation(LinearLayout.HORIZONTAL);
        nameTable.setGravity(Gravity.CENTER);
        table.addView(nameTable);
        
        // left line
        LinearLayout nameLineLeft = new LinearLayout(mContext);
        // One params object serves all nine vertical borders across the three rows, so editing it
        // changes every one of them.
        LinearLayout.LayoutParams heightLineParams = new LinearLayout.LayoutParams(1 , heightLineHeight);
        nameLineLeft.setLayoutParams(heightLineParams);
        nameLineLeft.setBackgroundColor(Color.parseColor(borderColor));
        nameTable.addView(nameLineLeft);
        
        // name label
        LinearLayout namell = new LinearLayout(mContext);
        // Label cells are containers with a background color; the TextView inside sits at the
        // top-left and listPdTop moves it down.
        LinearLayout.LayoutParams namellParams = new LinearLayout.LayoutParams(listWidth, listHeight);
        namell.setLayoutParams(namellParams);
        String labelBgColor = "#f9f9f9";
        namell.setBackgroundColor(Color.parseColor(labelBgColor));
        nameTable.addView(namell);

		// name label
		TextView name = new TextView(mContext);
		String strColor = "#2c3b65";
		name.setTextColor(Color.parseColor(strColor));
		name.setText("상품명");
		name.setTextSize(normalTextSize);
		name.setPadding(20, listPdTop, 6, 0);
		namell.addView(name);

		// center line
		LinearLayout nameLineCenter = new LinearLayout(mContext);
		nameLineCenter.setLayoutParams(heightLineParams);
		String dividerColor = "#d4d7dd";
		nameLineCenter.setBackgroundColor(Color.parseColor(dividerColor));
		nameTable.addView(nameLineCenter);

		// label R
		TextView namelR = new TextView(mContext);
		LinearLayout.LayoutParams namelRParams = new LinearLayout.LayoutParams(contentWidth, listHeight);
		namelR.setLayoutParams(namelRParams);
		String textColor = "#535353";
		namelR.setTextColor(Color.parseColor(textColor));
		namelR.setTextSize(normalTextSize);
		// Cut as in landscape: 10 or more characters become the first 5 plus "...", and shorter
		// names show whole.
		if(mPname.length() >= 10) {  
			String convertPname = mPname.substring(0, 5) + "...";  
			namelR.setText(convertPname);  
		}else {  
			namelR.setText(mPname);  
		}
		namelR.setPadding(20, contentPdTop, 6, 0);
		nameTable.addView(namelR);

		// right line
		LinearLayout nameLineRight = new LinearLayout(mContext);
		nameLineRight.setLayoutParams(heightLineParams);
		nameLineRight.setBackgroundColor(Color.parseColor(borderColor));
		nameTable.addView(nameLineRight);

		// line
		LinearLayout line2 = new LinearLayout(mContext);
		line2.setLayoutParams(lineParams);
		line2.setBackgroundColor(Color.parseColor(borderColor));
		table.addView(line2);

		// itemDate row
		LinearLayout itemDateTable = new LinearLayout(mContext);
		itemDateTable.setOrientation(LinearLayout.HORIZONTAL);
		itemDateTable.setGravity(Gravity.CENTER);
		table.addView(itemDateTable);

		// left line
		LinearLayout dateLineLeft = new LinearLayout(mContext);
		dateLineLeft.setLayoutParams(heightLineParams);
		dateLineLeft.setBackgroundColor(Color.parseColor(borderColor));
		itemDateTable.addView(dateLineLeft);

		// label
		LinearLayout datell = new LinearLayout(mContext);
		LinearLayout.LayoutParams datellParams = new LinearLayout.LayoutParams(listWidth, listHeight);
		datell.setLayoutParams(datellParams);
		datell.setBackgroundColor(Color.parseColor(labelBgColor));
		itemDateTable.addView(datell);

		// date label
		TextView date = new TextView(mContext);
		date.setTextColor(Color.parseColor(strColor));
		date.setText("사용기간");
		date.setTextSize(normalTextSize);
		date.setPadding(20, listPdTop, 6, 0);
		datell.addView(date);

		// center line 2
		LinearLayout dateLineCenter = new LinearLayout(mContext);
		dateLineCenter.setLayoutParams(heightLineParams);
		dateLineCenter.setBackgroundColor(Color.parseColor(dividerColor));
		itemDateTable.addView(dateLineCenter);

		// date label R
		TextView datelR = new TextView(mContext);
		LinearLayout.LayoutParams datelRParams = new LinearLayout.LayoutParams(contentWidth, listHeight);
		datelR.setLayoutParams(datelRParams);
		datelR.setTextColor(Color.parseColor(textColor));
		// Period label from the constructor's code mapping, or the raw code if it matched none.
		datelR.setText(mProductKind);
		datelR.setTextSize(normalTextSize);
		datelR.setPadding(20, contentPdTop, 6, 0);
		itemDateTable.addView(datelR);

		// right line 2
		LinearLayout dateLineRight = new LinearLayout(mContext);
		dateLineRight.setLayoutParams(heightLineParams);
		dateLineRight.setBackgroundColor(Color.parseColor(borderColor));
		itemDateTable.addView(dateLineRight);

		// line
		LinearLayout line3 = new LinearLayout(mContext);
		line3.setLayoutParams(lineParams);
		line3.setBackgroundColor(Color.parseColor(borderColor));
		table.addView(line3);

		// price row
		LinearLayout priceTable = new LinearLayout(mContext);
		priceTable.setOrientation(LinearLayout.HORIZONTAL);
		priceTable.setGravity(Gravity.CENTER);
		table.addView(priceTable);

		// left line
		LinearLayout priceLineLeft = new LinearLayout(mContext);
		priceLineLeft.setLayoutParams(heightLineParams);
		priceLineLeft.setBackgroundColor(Color.parseColor(borderColor));
		priceTable.addView(priceLineLeft);

		// price label
		LinearLayout pricell = new LinearLayout(mContext);
		LinearLayout.LayoutParams pricellParams = new LinearLayout.LayoutParams(listWidth, listHeight);
		pricell.setLayoutParams(pricellParams);
		pricell.setBackgroundColor(Color.parseColor(labelBgColor));
		priceTable.addView(pricell);

		// price label
		TextView itemPrice = new TextView(mContext);
		itemPrice.setTextColor(Color.parseColor(strColor));
		itemPrice.setText("결제금액");
		itemPrice.setTextSize(normalTextSize);
		itemPrice.setPadding(20, listPdTop, 6, 0);
		pricell.addView(itemPrice);

		// center line 3
		LinearLayout priceLineCenter = new LinearLayout(mContext);
		priceLineCenter.setLayoutParams(heightLineParams);
		priceLineCenter.setBackgroundColor(Color.parseColor(dividerColor));
		priceTable.addView(priceLineCenter);

		// price label R
		LinearLayout priceLl = new LinearLayout(mContext);
		priceLl.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams pricelRParams = new LinearLayout.LayoutParams(contentWidth, listHeight);
		priceLl.setLayoutParams(pricelRParams);
		// Padding sits on the container so the price and the unit suffix move together.
		priceLl.setPadding(20, contentPdTop, 6, 0);
		priceTable.addView(priceLl);

		TextView pricelR = new TextView(mContext);
		pricelR.setTextColor(Color.parseColor("#ff6a42"));
		pricelR.setText(mPrice);
		pricelR.setTextSize(normalTextSize);
		priceLl.addView(pricelR);

		TextView won = new TextView(mContext);
		won.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		won.setText(" 원");
		won.setTextColor(Color.parseColor(textColor));
		won.setTextSize(normalTextSize);
		priceLl.addView(won);

		// right line
		LinearLayout priceLineRight = new LinearLayout(mContext);
		priceLineRight.setLayoutParams(heightLineParams);
		priceLineRight.setBackgroundColor(Color.parseColor(borderColor));
		priceTable.addView(priceLineRight);

		// line
		LinearLayout line4 = new LinearLayout(mContext);
		line4.setLayoutParams(lineParams);
		line4.setBackgroundColor(Color.parseColor(borderColor));
		table.addView(line4);

		// info text start
		LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, infoLayoutHeight);
		svParams.setMargins(22, 0, 28, 15);
		if(hd)
			svParams.setMargins(38, 15, 15, 18);

		ScrollView sv = new ScrollView(mContext);
		sv.setLayoutParams(svParams);
		sv.setScrollbarFadingEnabled(false);
		root.addView(sv);

		LinearLayout svLayout = new LinearLayout(mContext);
		svLayout.setOrientation(LinearLayout.VERTICAL);
		sv.addView(svLayout);
 
		TextView info = new TextView(mContext);
		info.setTextColor(Color.parseColor("#8f9bb3"));
		info.setText(infoMessage);
		// 13.3 for hvga and other screens; hd overrides it with 23 / 2.0 = 11.5.
		info.setTextSize(13.3f);
		if(hd)
			info.setTextSize(23 / ptSize);
		svLayout.addView(info);
		// info text end
		
		TextView authInfo = new TextView(mContext);
		authInfo.setTextColor(Color.parseColor("#8f9bb3"));
		authInfo.setText("* 상품 결제 시 U+ 앱마켓을 통한 본인 인증 서비스를 이용하실 수 있습니다.");
		authInfo.setTextSize(13.3f);
		if(hd)
			authInfo.setTextSize(23 / ptSize);
		svLayout.addView(authInfo);
			
		// button background
		is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "popup_btn_bg.png");
		Drawable popup_btn_bg = Drawable.createFromStream(is, null);
		
		LinearLayout bottom = new LinearLayout(mContext);
		// Layout gravity CENTER centres the strip horizontally in the vertical root; hd adds a
		// 12-pixel top margin.
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(buttonBgWidth, buttonBgHeight);
		btnParams.gravity = android.view.Gravity.CENTER;
  		btnParams.setMargins(11, 0, 10, 0);
		if(hd)
			btnParams.setMargins(11, 12, 10, 0);
		bottom.setLayoutParams(btnParams);
		bottom.setBackgroundDrawable(popup_btn_bg);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		bottom.setGravity(Gravity.CENTER);
		root.addView(bottom);						
		
		// purchase button
		StateListDrawable okDrawables = new StateListDrawable();
		StateListDrawable cancelDrawables = new StateListDrawable();
		
		int stateChecked		= 16842912;
		int stateFocused 		= 16842908;
		int statePressed 		= 16842919;
		int stateWindowFocused 	= 16842909;
		
		is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn.9.png");
		Drawable menu_btn = Drawable.createFromStream(is, null);

		is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn_pressed.9.png");
		Drawable menu_btn_pressed = Drawable.createFromStream(is, null);
		
		is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "menu_btn_active.9.png");
		Drawable menu_btn_active = Drawable.createFromStream(is, null);
		
		okDrawables.addState(new int[] { stateChecked, -stateWindowFocused }, menu_btn);
		okDrawables.addState(new int[] { -stateChecked, -stateWindowFocused }, menu_btn);

		okDrawables.addState(new int[] { stateChecked, statePressed }, menu_btn_pressed);
		okDrawables.addState(new int[] { -stateChecked, statePressed }, menu_btn_pressed);
		
		okDrawables.addState(new int[] { stateChecked, stateFocused }, menu_btn_active);
		okDrawables.addState(new int[] { -stateChecked, stateFocused }, menu_btn_active);
		
		okDrawables.addState(new int[] { stateChecked }, menu_btn_pressed);
		okDrawables.addState(new int[] { -stateChecked }, menu_btn);
		okDrawables.addState(new int[] {}, menu_btn_pressed);
		
		purchaseBtn = new Button(mContext);
		purchaseBtn.setBackgroundDrawable(okDrawables);
		
		// Margins differ per class and the weights share what is left: for hvga, 275 − (15 + 10 +
		// 0 + 15) = 235, about 117 pixels per button.
		LinearLayout.LayoutParams purchaseBtnParams =  new LinearLayout.LayoutParams(0, buttonHeight, 1);
		
		if(hvga) {
			purchaseBtnParams.setMargins(15, 8, 10, 8);
		} else if(hd) {
			purchaseBtnParams.setMargins(18, 8, 7, 12);
		} else {
			purchaseBtnParams.setMargins(15, 7, 10, 8);
		}		
		purchaseBtn.setLayoutParams(purchaseBtnParams);
		
		purchaseBtn.setGravity(Gravity.CENTER);
		purchaseBtn.setText("구매");
		purchaseBtn.setTextSize(18.7f);
		purchaseBtn.setTextColor(new ColorStateList(new int[][] { new int[] { statePressed }, new int[] {} },
				new int[] { Color.parseColor("#ffffff"), Color.parseColor("#2c3b65") }));
		bottom.addView(purchaseBtn);

		// cancelBtn 시작
		cancelDrawables.addState(new int[] { stateChecked, -stateWindowFocused }, menu_btn);
		cancelDrawables.addState(new int[] { -stateChecked, -stateWindowFocused }, menu_btn);

		cancelDrawables.addState(new int[] { stateChecked, statePressed }, menu_btn_pressed);
		cancelDrawables.addState(new int[] { -stateChecked, statePressed }, menu_btn_pressed);
		
		cancelDrawables.addState(new int[] { stateChecked, stateFocused }, menu_btn_active);
		cancelDrawables.addState(new int[] { -stateChecked, stateFocused }, menu_btn_active);
		
		cancelDrawables.addState(new int[] { stateChecked }, menu_btn_pressed);
		cancelDrawables.addState(new int[] { -stateChecked }, menu_btn);
		cancelDrawables.addState(new int[] {}, menu_btn_pressed);
		
		cancelBtn = new Button(mContext);
		cancelBtn.setBackgroundDrawable(cancelDrawables);
		
        // Mirrors the purchase button: purchase's right margin and cancel's left margin form the
        // gap between them, 10 for hvga and other screens and 7 + 7 for hd.
        LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(0, buttonHeight, 1);
        if(hvga)
        	cancelBtnParams.setMargins(0, 8, 15, 8);
        else if(hd)
        	cancelBtnParams.setMargins(7, 8, 18, 12);
        else
        	cancelBtnParams.setMargins(0, 7, 15, 8);
        
        cancelBtn.setLayoutParams(cancelBtnParams);
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setText("취소");
        cancelBtn.setTextSize(18.7f);
        cancelBtn.setTextColor(new ColorStateList(new int[][] { new int[] { statePressed }, new int[] {} },
				new int[] { Color.parseColor("#ffffff"), Color.parseColor("#2c3b65") }));
        bottom.addView(cancelBtn);
        
        // logo, version
        LinearLayout logoView = new LinearLayout(mContext);
        
		// Footer size per class: 276 × 23 for hvga, 480 × 36 for hd and 376 × 30 for others.
		LinearLayout.LayoutParams logoViewParams;
		if(hvga) {
			logoViewParams = new LinearLayout.LayoutParams(276, 23);
            logoViewParams.setMargins(10, 0, 10, 4);
		} else if(hd) {
            logoViewParams = new LinearLayout.LayoutParams(480, 36);			
            logoViewParams.setMargins(10, 0, 0, 0);
		} else {
	        logoViewParams = new LinearLayout.LayoutParams(376, 30);
			logoViewParams.setMargins(12, 10, 12, 0);
		}
		
        logoView.setLayoutParams(logoViewParams);
        logoView.setOrientation(LinearLayout.HORIZONTAL);
        
        root.addView(logoView);
        
        LinearLayout leftBlank = new LinearLayout(mContext);
        // For hvga the base widths 83 + 110 + 83 = 276 equal the footer width, so the weights have
        // nothing to share and the children keep those widths; hd uses zero widths with equal
        // weights, a third of 480 each.
        if(hvga) {
        	leftBlank.setLayoutParams(new LinearLayout.LayoutParams(83, 27, 1));
        } else if(hd) {
        	leftBlank.setLayoutParams(new LinearLayout.LayoutParams(0, 36, 1));        	
        } else {
        	leftBlank.setLayoutParams(new LinearLayout.LayoutParams(110, 30, 1));
        }
        logoView.addView(leftBlank);
        
        ImageView logo = new ImageView(mContext);
        is = getClass().getResourceAsStream(RES_VERT_FILE_PATH + "lguplus_logo.png");
		Drawable lguplusLogo = Drawable.createFromStream(is, null);
        logo.setImageDrawable(lguplusLogo);
        if(hvga) {
        	logo.setLayoutParams(new LinearLayout.LayoutParams(110, 27, 1));
        } else if(hd) {
        	logo.setLayoutParams(new LinearLayout.LayoutParams(0, 36, 1));        	
        } else {
        	logo.setLayoutParams(new LinearLayout.LayoutParams(160, 30, 1));
        }
		logoView.addView(logo);
        
        TextView version = new TextView(mContext);
        if(hvga) {
        	version.setLayoutParams(new LinearLayout.LayoutParams(83, 27, 1));
        } else if(hd) {
        	version.setLayoutParams(new LinearLayout.LayoutParams(0, 36, 1));        	
        } else {
        	version.setLayoutParams(new LinearLayout.LayoutParams(110, 30, 1));
        }
        version.setText(Defines.SDK_VERSION_INFO);
        version.setPadding(0, 5, 0, 0);
        version.setGravity(Gravity.RIGHT);
        version.setTextSize(11.3f);
        version.setTextColor(Color.parseColor("#b8b8b8"));
        logoView.addView(version);
		
        // Installs the tree; the title feature was requested in the constructor before this call,
        // as required.
        setContentView(ll);
		
		// Marks the purchase dialog as active in LguIAPLib's static state while the constructor is
		// still running.
		LguIAPLib.setDialogType("PurchaseDlg");
		
		// Registered last, once both buttons of this layout exist.
		purchaseBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}
	
	/**
	 * Only purchaseBtn and cancelBtn register this listener, and they are compared by reference to
	 * the fields set by the builder that ran.
	 */
	@Override
	public void onClick(View v) {
		if(v == purchaseBtn) {
			dismiss();
			// Purchase dismisses first and then starts LguIAPLib.purchaseProcess with finalVer;
			// unlike cancel, it leaves the dialog type as it is here.
			LguIAPLib.purchaseProcess(finalVer);
		}else if(v == cancelBtn) {
			// Cancel notifies the client listener before dismissing and then resets the dialog
			// type to "None"; the listener must not be null.
			LguIAPLib.getContextOnClinetListener().lguIABonDlgPurchaseCancel();
			dismiss();
			LguIAPLib.setDialogType("None");
		}else {
			// Any other view does nothing.
			return;
		}
	}

	/**
	 * Reads the display rotation and copies the device-class flags from DeviceUtil. It only ever
	 * sets hvga, hd and opView to true and anyDensity to false, so calling it again cannot undo an
	 * earlier result.
	 */
	public void getScreenInfo() {

		// The Activity cast fails with a ClassCastException if the dialog was created with a
		// context of another type.
		DisplayMetrics displayMetrics = new DisplayMetrics();

		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Size by pixel.
		int deviceWidth = displayMetrics.widthPixels;
		int deviceHeight = displayMetrics.heightPixels;

		// Rotation comes from the default display of the window service; getOrientation returns
		// the Surface.ROTATION_* value that the constructor's switch matches.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		
		rotation = disp.getOrientation(); 
		
		// hvga and hd are taken from DeviceUtil's static flags.
		if(DeviceUtil.mHvga) {
			hvga = true;
		}
		
		if(DeviceUtil.mHd) {
			hd = true;
		}
		
		// When DeviceUtil reports any-density support off, the hvga layouts are used even on other
		// screens, and only then can opView be set, which applies the changed title width and the
		// shifted button and footer offsets.
		if(!DeviceUtil.getmAnyDensityState()){
			hvga = true;
			anyDensity = false;
			if(DeviceUtil.mOpView)
				opView = true;
		}
		
	}

}
