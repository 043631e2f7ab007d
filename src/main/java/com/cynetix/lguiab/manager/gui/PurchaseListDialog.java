/*
 * Shows a user's purchase records in a popup dialog whose whole view tree is built in code, with
 * images loaded from classpath resources. The constructor reads the display rotation and the
 * DeviceUtil size flags. It then calls either viewLandscape or viewPortrait. Each of those picks
 * pixel sizes for the device class and row count, stacks a fixed-height background frame under a
 * content column (title, list, divider, logo row) and fills an ItemListAdapter. It then sets the
 * content view and records the dialog type "PurchaseListDlg". The back key dismisses the dialog,
 * sets the type back to "None" and calls the client listener's lguIABonDlgClick.
 */
package com.cynetix.lguiab.manager.gui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.common.Defines;
import com.cynetix.lguiab.util.DeviceUtil;
import com.cynetix.lguiab.vo.ProductItemInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Exactly one of viewLandscape or viewPortrait runs per instance, from the constructor, so the
 * content view is fixed at construction and is not rebuilt on later rotation.
 */
public class PurchaseListDialog extends Dialog {
	// 클라이언트 리스너 아이디
	private String mClientListenerKey = null;
	/**
	 * Cast to Activity in the constructor, so the caller must pass an Activity or construction
	 * fails with a ClassCastException.
	 */
	private Context mContext = null;

	/**
	 * Number of rows shown; each view method reads items.get(i) for i below this value, so it must
	 * not exceed the list size. It also drives every height choice, e.g. the row-count thresholds
	 * of 2, 4, 5 and 6.
	 */
	private int mListSize = 0;
	/**
	 * Holds a new ArrayList built from the caller's list, so later adds or removes on the caller's
	 * list do not change what is shown.
	 */
	private List<ProductItemInfo> items= null;
	/**
	 * Assigned by whichever view method runs and given the id android.R.id.list.
	 */
	ListView listView ;
	
	/**
	 * Set from displayMetrics.densityDpi; read only by the non-HVGA landscape layout to choose the
	 * header text size.
	 */
	int screenDensity = 0;
	/**
	 * Selects the smallest size set; it is also forced on when the display is not in any-density
	 * mode, so that case always gets HVGA sizes.
	 */
	boolean hvga = false;
	/**
	 * Selects the larger size set, but only when hvga is false, because both view methods test
	 * hvga first.
	 */
	boolean hd = false;
	/**
	 * Only set when anyDensity is false; it trims a few pixels off heights and margins in the HVGA
	 * layouts.
	 */
	boolean opView = false;
	boolean anyDensity = true;
	
	LinearLayout root = null;
	/**
	 * Classpath folder read via getResourceAsStream; every image in this dialog is loaded from it,
	 * not from Android resources.
	 */
	private String RES_VERT_FILE_PATH = "/lguIABres/";
	float ptSize = 2;
	
	/**
	 * 생성자
	 * @param context 
	 * @param purchaseListArray 구매 내역 
	 * @param purchaseListSize 구매 내역 개수
	 * @param clientListenerKey 클라이언트 리스너 키
	 */
	public PurchaseListDialog(Context context, List<ProductItemInfo> purchaseListArray, int purchaseListSize, String clientListenerKey) {
		// The constructor copies the list, collects the device flags, and must call a view method
		// before returning, because requestWindowFeature inside those methods has to run before
		// setContentView.
		super(context);
		this.mContext = context;
		this.mClientListenerKey = clientListenerKey;
		mListSize = purchaseListSize;
		this.items = new ArrayList<ProductItemInfo>(purchaseListArray);
		
		//HVGA, 가변형 사이즈 정보 가져오기
	   	DisplayMetrics displayMetrics = new DisplayMetrics();
	   	// The metrics come from the Activity's window manager.
	   	WindowManager wManager = ((Activity)mContext).getWindowManager();
	   	wManager.getDefaultDisplay().getMetrics(displayMetrics);
	    int deviceWidth = displayMetrics.widthPixels; 
	    int deviceHeight	= displayMetrics.heightPixels;
	   	
	    WindowManager wm  = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		// getOrientation returns one of the Surface.ROTATION_* constants, which the switches below
		// map to a layout.
		int rotation = disp.getOrientation();
		
		if(DeviceUtil.mHvga){ //HVGA 
			hvga = true;
		}
        
		if(DeviceUtil.mHd){
			hd = true;
		}
		
		// Without any-density scaling, the HVGA sizes are used whatever DeviceUtil.mHvga says.
		if(!DeviceUtil.getmAnyDensityState()){ //가변형이 아닌 경우 
			hvga = true;
			anyDensity = false;
			
			if(DeviceUtil.mOpView){ //OP View인지 판단 
				opView = true;
			}
		}
        
        // Density 체크
       	screenDensity = displayMetrics.densityDpi;
		
        // 레이아웃의 백그라운드 설정
		InputStream is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_bg.9.png");
		Drawable popup_bg = Drawable.createFromStream(is, null);
		
		// This root is built in the constructor, while each view method creates and uses its own
		// local root layout.
		root = new LinearLayout(mContext);
		root.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(popup_bg);
		root.setGravity(android.view.Gravity.CENTER);
		root.removeAllViews();
		
		//Rotaion 에 따라 Item 설정
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2){
			switch (rotation) {
			case Surface.ROTATION_0: 
			case Surface.ROTATION_180: 
				viewLandscape(items);
				break;
			case Surface.ROTATION_90: 
			case Surface.ROTATION_270: 
				viewPortrait(items);
				break;
			}			
		} else {
			
			switch (rotation) {
			case Surface.ROTATION_0: 
			case Surface.ROTATION_180: 
				viewPortrait(items);
				break;
			case Surface.ROTATION_90: 
			case Surface.ROTATION_270: 
				viewLandscape(items);
				break;
			}			
		}
	}

    /* 가로  */
	private void viewLandscape(List<ProductItemInfo> itemList){
		// Builds the wide layout. HVGA devices get a separate simpler branch that returns early,
		// with no column header and full product names. Other devices get a four-column header
		// table and truncated names, in normal or HD sizes. The sizing locals are all reassigned
		// before use in either branch.
		int totalWidth = 0;
		int totalHeight = 0;
		int titleWidth = 0;
		int titleHeight = 0;
		int titleTextSize = 0;
		int listWidth = 0;
		int tableWidth = 0;
		int lineWidth = 0;
		int col_1 = 0;
		int col_2 = 0;
		int col_3 = 0;
		int rowHeight = 0;
		int textSize = 0;
		
		// Popup height grows by 78 px per row from a base of 104, e.g. one row gives 104 + 78 =
		// 182. At two or more rows it is capped at 260 (240 for opView), and the list becomes
		// scrollable.
		if(hvga){
			/* 가로 리스트 Base */
			totalWidth = 460 ;
			totalHeight = 104 + (78 * mListSize); 
			titleWidth = 440;
			titleHeight = 42;
			titleTextSize = 16;
			listWidth = 290;
			tableWidth = 280;
			lineWidth = 280;
			col_1 = 80;
			col_2 = 65;
			col_3 = 65;
			rowHeight = 0;
			textSize = 12;
			
			if(!anyDensity){
				if(opView){
					titleWidth = 450;
					totalHeight = 84 + (78 * mListSize);
				}
			}
			
			// requestWindowFeature must come before setContentView at the end of this branch, or
			// the framework throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE); 
			
			if(mListSize>=2) {
				totalHeight = 260;
				
				if(!anyDensity){
					if(opView){
						totalHeight = 240;
					}
				}
			}
			
			// ll is the content view. Inside it, the FrameLayout ff overlays frame (the
			// background, sized to the computed totalHeight) and blank (the real content). The
			// background height is therefore set by the formula above, not by the content.
			LinearLayout ll = new LinearLayout(mContext);
	    	    			
			FrameLayout.LayoutParams ffParams = null;
			FrameLayout ff = new FrameLayout(mContext);
			ffParams = new FrameLayout.LayoutParams(totalWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
			ff.setLayoutParams(ffParams);
			ll.addView(ff);
	    	
			// 레이아웃의 백그라운드 설정
			InputStream is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_bg.9.png");
			Drawable popup_bg = Drawable.createFromStream(is, null);
			
			LinearLayout.LayoutParams params = null;
			LinearLayout.LayoutParams titleParams = null;
			
			LinearLayout frame = new LinearLayout(mContext);
			params = new LinearLayout.LayoutParams(totalWidth, totalHeight);
			frame.setLayoutParams(params);
			frame.setBackgroundDrawable(popup_bg);
			ff.addView(frame);

			LinearLayout.LayoutParams blankParams = null;
			
			LinearLayout blank = new LinearLayout(mContext);
			blankParams = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			blank.setLayoutParams(blankParams);
			ff.addView(blank);
	    	
			LinearLayout root = new LinearLayout(mContext);
			
			// 레이아웃 설정
			root.setOrientation(LinearLayout.VERTICAL);
			root.setGravity(android.view.Gravity.CENTER);
			root.setLayoutParams(new android.view.ViewGroup.LayoutParams(totalWidth, 
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			blank.addView(root);
			
			// titleParams takes titleWidth at this point, so later changes to titleWidth do not
			// resize the title.
			titleParams = new LinearLayout.LayoutParams(titleWidth, titleHeight, 0);
			titleParams.setMargins(0, 10, 0, 10);
			
			if(!anyDensity){
				if(opView){
					titleWidth = 450;
					
					// For opView the title's top margin shrinks from 10 to 5.
					titleParams.setMargins(0, 5, 0, 10);
				}
			}
			
			is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_title.png");
			Drawable popup_title = Drawable.createFromStream(is, null);
			
			//타이틀 삽입 	
			TextView title = new TextView(mContext);
			
			title.setBackgroundDrawable(popup_title);
			title.setText("구매내역");
			// 글자 정렬
			title.setGravity(android.view.Gravity.CENTER);
			//  글자색
			title.setTextColor(Color.parseColor("#ffffff"));
			//  글자크기
			title.setTextSize(titleTextSize);
			// 레이아웃 설정
			title.setLayoutParams(titleParams);
			root.addView(title);
			
			LinearLayout.LayoutParams listViewParams = null;
			
			// Below two rows the list wraps its content. From two rows it gets a fixed 156 px
			// height inside the capped 260 px popup and scrolls.
			if(mListSize < 2){
				listViewParams = new LinearLayout.LayoutParams(424, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			} else if(mListSize >= 2){
				listViewParams = new LinearLayout.LayoutParams(424, 156);
			}
			
			// 424 px plus 18 px margins on each side gives 460, the popup width.
			listViewParams.setMargins(18, 0, 18, 0);
			
			listView = new ListView(mContext);
			listView.setLayoutParams(listViewParams);
			listView.setId(android.R.id.list);
			// A null divider removes the lines between rows.
			listView.setDivider(null);
			listView.setFocusableInTouchMode(false);
			listView.setScrollbarFadingEnabled(false);
			root.addView(listView);

			ItemListAdapter adapter = new ItemListAdapter(mContext);
			// This branch passes product names unshortened, unlike the other layouts.
			for(int i =0; i<mListSize; i++){
				adapter.addItem(new ListItem(itemList.get(i).getRegDate(), itemList.get(i).getEndDate(), itemList.get(i).getProductName(), itemList.get(i).getPrice(), itemList.get(i).getProductKind()));
			}
			listView.setAdapter(adapter);
			
			LinearLayout bottomLine = new LinearLayout(mContext);
			
			// 글자 정렬
			bottomLine.setGravity(android.view.Gravity.CENTER);
			// 레이아웃 설정
			bottomLine.setLayoutParams(new android.view.ViewGroup.LayoutParams(424, 1));
			//  백그라운드
			bottomLine.setBackgroundColor(Color.parseColor("#858da6"));
			root.addView(bottomLine);
			
			LinearLayout logoView = new LinearLayout(mContext);	
			
			// Logo row width 440 equals the children's base widths 140 + 160 + 140. With equal
			// weights of 1 there is no extra space to hand out, so each child keeps its base
			// width.
			LinearLayout.LayoutParams logoViewParams = new LinearLayout.LayoutParams(440 ,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			logoViewParams.gravity = android.view.Gravity.CENTER;
			logoViewParams.setMargins(10, 0, 10, 0);
			logoView.setLayoutParams(logoViewParams);
			
			logoView.setOrientation(LinearLayout.HORIZONTAL);
			
			root.addView(logoView);
			
			LinearLayout leftBlank = new LinearLayout(mContext);
			leftBlank.setLayoutParams(new LinearLayout.LayoutParams(140,27,1));
			logoView.addView(leftBlank);
			
			ImageView logo = new ImageView(mContext);

			is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"lguplus_logo.png");
			Drawable lguplusLogo = Drawable.createFromStream(is, null);
			
			logo.setImageDrawable(lguplusLogo);
			logo.setPadding(0, 5, 10, 0);
			logo.setLayoutParams(new LinearLayout.LayoutParams(160,27, 1));
			logoView.addView(logo);
			
			TextView version = new TextView(mContext);
			
			version.setLayoutParams(new LinearLayout.LayoutParams(140,27, 1));
			version.setText(Defines.SDK_VERSION_INFO);
			version.setPadding(0, 5, 10, 0);
			version.setGravity(Gravity.RIGHT);
			version.setTextSize(11.3f);
			// 글자색
			version.setTextColor(Color.parseColor("#b8b8b8"));
			logoView.addView(version);
			
			// The view tree is attached only now, after requestWindowFeature above.
			setContentView(ll);
			// Records that this dialog is shown; onKeyDown sets the value back to "None".
			LguIAPLib.setDialogType("PurchaseListDlg");			
			return;
		}
		
		/* 가로 */ 
		totalWidth = 500 ;
		totalHeight = 177 + (46 * mListSize); 
		titleWidth = 480;
		titleHeight = 60;
		titleTextSize = 18;
		listWidth = 500;
		tableWidth = 480;
		lineWidth = 444;
		col_1 = 140;
		col_2 = 105;
		col_3 = 97;
		rowHeight = 39;
		textSize = 14;
		
		// HD sizes use 192 + 61 per row, e.g. three rows give 375, capped at 482 from five rows.
		// Column widths grow to 189/125/125.
		if(hd){
			totalWidth = 625;
			totalHeight = 192 + (61 * mListSize); 
			titleWidth = 605;
			tableWidth = 605;
			lineWidth = 569;
			col_1 = 189;
			col_2 = 125;
			col_3 = 125;
			rowHeight = 54;
		}
		
    	// On extra-high density screens the header text drops to 11 sp, except on HD where it
    	// stays at 14.
    	if(screenDensity == DisplayMetrics.DENSITY_XHIGH){
			// 텍스트 크기
			textSize = 11;
			if(hd){
				textSize = 14;
			}
		}
        
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		// The cap must match the fixed list heights set further down (230, or 290 on HD), which
		// make the list scroll.
		if(mListSize>=5) {
			totalHeight = 407;
			
			if(hd){
				totalHeight = 482;
			}
		}
		
		LinearLayout ll = new LinearLayout(mContext);
    	 			
		FrameLayout.LayoutParams ffParams = null;
		FrameLayout ff = new FrameLayout(mContext);
		ffParams = new FrameLayout.LayoutParams(totalWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		ff.setLayoutParams(ffParams);
		ll.addView(ff);
    	
		// 레이아웃의 백그라운드 설정
		InputStream is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_bg.9.png");
		Drawable popup_bg = Drawable.createFromStream(is, null);
		
		LinearLayout.LayoutParams params = null;
		LinearLayout.LayoutParams titleParams = null;
		
		LinearLayout frame = new LinearLayout(mContext);
		params = new LinearLayout.LayoutParams(totalWidth, totalHeight);
		frame.setLayoutParams(params);
		frame.setBackgroundDrawable(popup_bg);
		ff.addView(frame);

		LinearLayout.LayoutParams blankParams = null;
		
		LinearLayout blank = new LinearLayout(mContext);
		blankParams = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		blank.setLayoutParams(blankParams);
		ff.addView(blank);
    	
		LinearLayout root = new LinearLayout(mContext);
		
		// 레이아웃 설정
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(android.view.Gravity.CENTER);
		root.setLayoutParams(new android.view.ViewGroup.LayoutParams(totalWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		blank.addView(root);
		
		titleParams = new LinearLayout.LayoutParams(titleWidth, titleHeight, 0);
		titleParams.setMargins(0, 10, 0, 15);
		
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_title.png");
		Drawable popup_title = Drawable.createFromStream(is, null);
		
		//타이틀 삽입 	
		TextView title = new TextView(mContext);
		
		title.setBackgroundDrawable(popup_title);
		title.setText("구매내역");
		// 글자 정렬
		title.setGravity(android.view.Gravity.CENTER);
		//  글자색
		title.setTextColor(Color.parseColor("#ffffff"));
		//  글자크기
		title.setTextSize(titleTextSize);
		// 레이아웃 설정
		title.setLayoutParams(titleParams);
		root.addView(title);
		
		// Header table: the cell widths col_1, col_2, col_3, col_3 plus five 1 px vertical lines
		// add up to lineWidth. Normal: 140 + 105 + 97 + 97 + 5 = 444. HD: 189 + 125 + 125 + 125 +
		// 5 = 569. These match the list widths below, so any column change must keep the sum.
		LinearLayout table = new LinearLayout(mContext);
		table.setOrientation(LinearLayout.VERTICAL);
		//  레이아웃 설정
		LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(tableWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		table.setLayoutParams(tableParams);
		table.setGravity(Gravity.CENTER);
		root.addView(table);
		
		LinearLayout line = new LinearLayout(mContext);
		
		LinearLayout.LayoutParams lineP = new LinearLayout.LayoutParams(lineWidth, 1);
		line.setLayoutParams(lineP);
		line.setBackgroundColor(Color.parseColor("#858da6"));
		table.addView(line);
		
		LinearLayout row = new LinearLayout(mContext);
		//  레이아웃 설정
		LinearLayout.LayoutParams rowP = new LinearLayout.LayoutParams(lineWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(rowP);
		row.setGravity(Gravity.CENTER);
		row.setOrientation(LinearLayout.HORIZONTAL);
		table.addView(row);

		// The outer left and right lines use the darker border color; the three inner separators
		// use the lighter one.
		LinearLayout leftLine = new LinearLayout(mContext);
		// 레이아웃 설정
		leftLine.setLayoutParams(new android.view.ViewGroup.LayoutParams(1, rowHeight));
		//  백그라운드
		leftLine.setBackgroundColor(Color.parseColor("#858da6"));
		row.addView(leftLine);
		
		TextView name = new TextView(mContext);
		//  레이아웃 설정
		name.setLayoutParams(new android.view.ViewGroup.LayoutParams(col_1, rowHeight));
		// 글자 정렬
		name.setGravity(android.view.Gravity.CENTER);
		// Text 설정
		name.setText("상품명");
		//  백그라운드
		name.setBackgroundColor(Color.parseColor("#f9f9f9"));
		//  글자색
		name.setTextColor(Color.parseColor("#2c3b65"));
		//  글자크기
		name.setTextSize(textSize);
		name.setPadding(8, 0, 6, 0);
		row.addView(name);
		
		LinearLayout secondLine = new LinearLayout(mContext);
		// 레이아웃 설정
		secondLine.setLayoutParams(new android.view.ViewGroup.LayoutParams(1, rowHeight));
		//  백그라운드
		secondLine.setBackgroundColor(Color.parseColor("#d4d7dd"));
		row.addView(secondLine);
		
		TextView price = new TextView(mContext);
		//  레이아웃 설정
		price.setLayoutParams(new android.view.ViewGroup.LayoutParams(col_2, rowHeight));
		// 글자 정렬
		price.setGravity(android.view.Gravity.CENTER);
		// Text 설정
		price.setText("가격");
		//  백그라운드
		price.setBackgroundColor(Color.parseColor("#f9f9f9"));
		//  글자색
		price.setTextColor(Color.parseColor("#2c3b65"));
		//  글자크기
		price.setTextSize(textSize);
		price.setPadding(8, 0, 6, 0);
		row.addView(price);
		
		LinearLayout centerLine = new LinearLayout(mContext);
	
		// 레이아웃 설정
		centerLine.setLayoutParams(new android.view.ViewGroup.LayoutParams(1, rowHeight));
		//  백그라운드
		centerLine.setBackgroundColor(Color.parseColor("#d4d7dd"));
		row.addView(centerLine);
		
		TextView regDate = new TextView(mContext);
		//  레이아웃 설정
		regDate.setLayoutParams(new android.view.ViewGroup.LayoutParams(col_3, rowHeight));
		// 글자 정렬
		regDate.setGravity(android.view.Gravity.CENTER);
		// Text 설정
		regDate.setText("구매일");
		//  백그라운드
		regDate.setBackgroundColor(Color.parseColor("#f9f9f9"));
		//  글자색
		regDate.setTextColor(Color.parseColor("#2c3b65"));
		//  글자크기
		regDate.setTextSize(textSize);
		regDate.setPadding(8, 0, 6, 0);
		row.addView(regDate);
		
		LinearLayout thirdLine = new LinearLayout(mContext);
		
		// 레이아웃 설정
		thirdLine.setLayoutParams(new android.view.ViewGroup.LayoutParams(1, rowHeight));
		//  백그라운드
		thirdLine.setBackgroundColor(Color.parseColor("#d4d7dd"));
		row.addView(thirdLine);
		
		// The expiry column reuses col_3, so it is as wide as the purchase date column.
		TextView endDate = new TextView(mContext);
		//  레이아웃 설정
		endDate.setLayoutParams(new android.view.ViewGroup.LayoutParams(col_3, rowHeight));
		// 글자 정렬
		endDate.setGravity(android.view.Gravity.CENTER);
		// Text 설정
		endDate.setText("만료일");
		//  백그라운드
		endDate.setBackgroundColor(Color.parseColor("#f9f9f9"));
		//  글자색
		endDate.setTextColor(Color.parseColor("#2c3b65"));
		//  글자크기
		endDate.setTextSize(textSize);
		endDate.setPadding(8, 0, 6, 0);
		
		row.addView(endDate);
		
		LinearLayout rightLine = new LinearLayout(mContext);
		// 레이아웃 설정
		rightLine.setLayoutParams(new android.view.ViewGroup.LayoutParams(1, rowHeight));
		//  백그라운드
		rightLine.setBackgroundColor(Color.parseColor("#858da6"));
		row.addView(rightLine);
		
		LinearLayout.LayoutParams listViewParams = null;
		
		// Below five rows the list wraps its rows. From five rows it gets a fixed height (290 HD,
		// 230 otherwise) and scrolls inside the capped popup.
		if(hd){
			if(mListSize < 5){
				listViewParams = new LinearLayout.LayoutParams(569, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			} else if(mListSize >= 5){
				listViewParams = new LinearLayout.LayoutParams(569, 290);
			}
		} else {
			if(mListSize < 5){
				listViewParams = new LinearLayout.LayoutParams(444, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			} else if(mListSize >= 5){
				listViewParams = new LinearLayout.LayoutParams(444, 230);
			}			
		}
		
		listViewParams.setMargins(10, 0, 10, 0);
		
		listView = new ListView(mContext);
		listView.setLayoutParams(listViewParams);
		listView.setId(android.R.id.list);
		listView.setDivider(null);
		listView.setFocusableInTouchMode(false);
		listView.setScrollbarFadingEnabled(false);
		root.addView(listView);

		ItemListAdapter adapter = new ItemListAdapter(mContext);
		String tempPname = null;
		
		// Truncation rule: names of 10 or more characters become their first 5 characters plus
		// "...". A 12-character name shows as 8 characters, while a 9-character name is kept
		// whole. The length call requires a non-null name.
		for(int i =0; i<mListSize; i++){
			tempPname = itemList.get(i).getProductName();
			
			if(tempPname.length()>=10){
				tempPname = tempPname.substring(0,5) + "...";
			}
			
			adapter.addItem(new ListItem(itemList.get(i).getRegDate(), itemList.get(i).getEndDate(), tempPname, itemList.get(i).getPrice(), itemList.get(i).getProductKind()));
		}
		listView.setAdapter(adapter);
		
		LinearLayout bottomLine = new LinearLayout(mContext);
		
		// 레이아웃 설정
		bottomLine.setLayoutParams(lineP);
		//  백그라운드
		bottomLine.setBackgroundColor(Color.parseColor("#858da6"));
		root.addView(bottomLine);
		
		LinearLayout listBlank = new LinearLayout(mContext);			
		// Adds a 15 px gap between the table's bottom line and the logo row.
		listBlank.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,15));
		root.addView(listBlank);
		
		LinearLayout logoView = new LinearLayout(mContext);	
		
		// The row is 480 wide and the children's base widths add up to 110 + 160 + 110 = 380. The
		// weights split the remaining 100 px about equally, roughly 33 px each.
		LinearLayout.LayoutParams logoViewParams = new LinearLayout.LayoutParams(480,30);
		logoViewParams.setMargins(10, 0, 10, 0);
		logoView.setLayoutParams(logoViewParams);
		
		logoView.setOrientation(LinearLayout.HORIZONTAL);
		
		root.addView(logoView);
		
		LinearLayout leftBlank = new LinearLayout(mContext);
		leftBlank.setLayoutParams(new LinearLayout.LayoutParams(110,30,1));
		logoView.addView(leftBlank);
		
		ImageView logo = new ImageView(mContext);

		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"lguplus_logo.png");
		Drawable lguplusLogo = Drawable.createFromStream(is, null);
		logo.setImageDrawable(lguplusLogo);
		logo.setLayoutParams(new LinearLayout.LayoutParams(160,30, 1));
		logoView.addView(logo);
		
		TextView version = new TextView(mContext);
		version.setLayoutParams(new LinearLayout.LayoutParams(110,30, 1));
		version.setText(Defines.SDK_VERSION_INFO);
		version.setPadding(0, 5, 10, 0);
		version.setGravity(Gravity.RIGHT);
		version.setTextSize(11.3f);
		// 글자색
		version.setTextColor(Color.parseColor("#b8b8b8"));
		logoView.addView(version);
		
		setContentView(ll);
		LguIAPLib.setDialogType("PurchaseListDlg");
	}
	
    /* 세로 */ 
	private void viewPortrait(List<ProductItemInfo> itemList){
		// Builds the tall layout with no column header. It has three size classes: HVGA first,
		// then HD, then the rest. A fixed list height takes over at a per-class row threshold so
		// long lists scroll.
		int totalWidth = 0;
		int totalHeight = 0;
		int titleHeight = 0;
		int titleTextSize = 0;
		int listWidth = 0;
		int tableWidth = 0;
		
		// HVGA: 106 + 82 per row below four rows (96 + 82 for opView), e.g. two rows give 270.
		// From four rows it is fixed at 434 (424 for opView), equal to the formula at four.
		if(hvga){			
			totalWidth = 301; 
			if(mListSize < 4){
				totalHeight = 106 + (82 * mListSize);
				
				if(!anyDensity){
					if(opView){
						totalHeight = 96 + (82 * mListSize);
					}
				}
			} else if(mListSize >= 4){
				totalHeight = 434;
				
				if(!anyDensity){
					if(opView){
						totalHeight = 424;
					}
				}
			}
			
			titleHeight = 42;
			titleTextSize = 16;
			listWidth = 280;
			tableWidth = 265;
			
			
		} else if(hd){
			// HD: 150 + 138 per row below four rows, e.g. three rows give 564. From four rows it
			// is fixed at 705.
			totalWidth = 501;
			
			if(mListSize < 4){
					totalHeight = 150 + (138 * mListSize);
			} else if(mListSize >= 4){
					totalHeight = 705;
			}
			
			titleHeight = 75;
			titleTextSize = 16;
			listWidth = 480;
			tableWidth = 436;
		} else {
			// Other devices: 135 + 92 per row below six rows, e.g. five rows give 595. From six
			// rows it is fixed at 687, the formula's value at six.
			totalWidth = 421;
			
			if(mListSize < 6){
					totalHeight = 135 + (92 * mListSize);
			} else if(mListSize >= 6){
					totalHeight = 687;
			}
			
			titleHeight = 60;
			titleTextSize = 16;
			listWidth = 400;
			tableWidth = 356;
		} 
	    
		// Must precede setContentView at the end of this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		LinearLayout ll = new LinearLayout(mContext);
		FrameLayout.LayoutParams ffParams = null;
		FrameLayout ff = new FrameLayout(mContext);
		ffParams = new FrameLayout.LayoutParams(totalWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		ff.setLayoutParams(ffParams);
		ll.addView(ff);
    	
		// 레이아웃의 백그라운드 설정
		InputStream is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_bg.9.png");
		Drawable popup_bg = Drawable.createFromStream(is, null);
		
		LinearLayout.LayoutParams params = null;
		LinearLayout.LayoutParams titleParams = null;
		
		LinearLayout frame = new LinearLayout(mContext);
		params = new LinearLayout.LayoutParams(totalWidth, totalHeight);
		frame.setLayoutParams(params);
		frame.setBackgroundDrawable(popup_bg);
		ff.addView(frame);

		LinearLayout.LayoutParams blankParams = null;
		
		LinearLayout blank = new LinearLayout(mContext);
		// Unlike the landscape layouts, the content layer here gets the full totalHeight rather
		// than wrapping its content.
		blankParams = new LinearLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(totalWidth, totalHeight));
		blank.setLayoutParams(blankParams);
		ff.addView(blank);
    	
		LinearLayout root = new LinearLayout(mContext);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(totalWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		root.setLayoutParams(rootParams);
		
		// 레이아웃 설정
		root.setOrientation(LinearLayout.VERTICAL);
		blank.addView(root);
		
		// The title fills the root width minus its side margins of 10 px, or 5 px for opView.
		titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, titleHeight, 0);
		if(hvga){
			titleParams.setMargins(10, 10, 10, 8);
			
			if(!anyDensity){
				if(opView){
					titleParams.setMargins(5, 5, 5, 8);
				}
			}
		} else {
			titleParams.setMargins(10, 10, 10, 15);
		}
		
		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"popup_title.png");
		Drawable popup_title = Drawable.createFromStream(is, null);
		
		//타이틀 삽입 	
		TextView title = new TextView(mContext);
		
		title.setBackgroundDrawable(popup_title);
		title.setText("구매내역");
		// 글자 정렬
		title.setGravity(android.view.Gravity.CENTER);
		//  글자색
		title.setTextColor(Color.parseColor("#ffffff"));
		//  글자크기
		title.setTextSize(titleTextSize);
		// 레이아웃 설정
		title.setLayoutParams(titleParams);
		root.addView(title);
		
		LinearLayout.LayoutParams listViewParams = null;
		
		// The fixed list heights (328 HVGA, 552 otherwise) apply from the same row thresholds as
		// the popup height caps above, four or six rows.
		if(hvga){
			if(mListSize < 4){
				listViewParams = new LinearLayout.LayoutParams(listWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			} else if(mListSize >= 4){
				listViewParams = new LinearLayout.LayoutParams(listWidth, 328);
			}
		} else if(hd){
			if(mListSize < 4){
				listViewParams = new LinearLayout.LayoutParams(listWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			} else if(mListSize >= 4){
				listViewParams = new LinearLayout.LayoutParams(listWidth, 552);
			}
		} else {
			if(mListSize<6){
				listViewParams = new LinearLayout.LayoutParams(listWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			} else if(mListSize>=6){
				listViewParams = new LinearLayout.LayoutParams(listWidth, 552);
			}			
		} 
		
		listViewParams.gravity = Gravity.CENTER;
		
		// List width plus margins: HVGA 280 + 9 + 8 = 297 inside 301. Otherwise 400 + 11 + 10 =
		// 421, or on HD 480 + 21 = 501, matching totalWidth.
		if(hvga){
			listViewParams.setMargins(9, 0, 8, 0);
		} else {
			listViewParams.setMargins(11, 0, 10, 0);
		} 
		
		listView = new ListView(mContext);
		listView.setLayoutParams(listViewParams);
		listView.setId(android.R.id.list);
		// A transparent cache color hint keeps the list from painting a solid color behind rows
		// while scrolling over the popup background.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setDivider(null);
		listView.setFocusableInTouchMode(false);
		listView.setScrollbarFadingEnabled(false);
		root.addView(listView);
		
		LinearLayout line = new LinearLayout(mContext);
		
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(tableWidth, 1);
		
		// Line width plus side margins equals the popup width: HVGA 265 + 36 = 301, normal 356 +
		// 65 = 421, HD 436 + 65 = 501.
		if(hvga){
			lineParams.setMargins(18, 0, 18, 13);
		} else {
			lineParams.setMargins(33, 0, 32, 15);
		}
		
		line.setLayoutParams(lineParams);
		line.setBackgroundColor(Color.parseColor("#858da6"));
		root.addView(line);
		
		LinearLayout logoView = new LinearLayout(mContext);
		
		LinearLayout.LayoutParams logoViewParams = null;
		// The logo row height is 27 px on HVGA and 30 px otherwise. The logo and version views use
		// the same heights.
		if(hvga){
			logoViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,27);
		} else {
			logoViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,30);
		}
		
		logoViewParams.setMargins(12, 0, 12, 0);
		logoView.setLayoutParams(logoViewParams);
		logoView.setOrientation(LinearLayout.HORIZONTAL);
		
		root.addView(logoView);
		
		LinearLayout leftBlank = new LinearLayout(mContext);
		
		if(hvga){
			leftBlank.setLayoutParams(new LinearLayout.LayoutParams(110,30, 1));
		} else {
			leftBlank.setLayoutParams(new LinearLayout.LayoutParams(110,27, 1));
		}
		logoView.addView(leftBlank);
		
		ImageView logo = new ImageView(mContext);

		is = this.getClass().getResourceAsStream(RES_VERT_FILE_PATH+"lguplus_logo.png");
		Drawable lguplusLogo = Drawable.createFromStream(is, null);
		logo.setImageDrawable(lguplusLogo);
		
		if(hvga){
			logo.setLayoutParams(new LinearLayout.LayoutParams(160,27, 1));
		} else {
			logo.setLayoutParams(new LinearLayout.LayoutParams(160,30, 1));
		}
		
		logoView.addView(logo);
		
		TextView version = new TextView(mContext);
		if(hvga){
			version.setLayoutParams(new LinearLayout.LayoutParams(110,27, 1));
		} else {
			version.setLayoutParams(new LinearLayout.LayoutParams(110,30, 1));
		}
		version.setText(Defines.SDK_VERSION_INFO);
		version.setPadding(0, 5, 0, 0);
		version.setGravity(Gravity.RIGHT);
		version.setTextSize(11.3f);
		// 글자색
		version.setTextColor(Color.parseColor("#b8b8b8"));
		logoView.addView(version);

		// The adapter is filled after the layout is built; row order follows the list order for
		// the first mListSize entries.
		ItemListAdapter adapter = new ItemListAdapter(mContext);
		String tempPname = null;
		
		for(int i =0; i<mListSize; i++){
			tempPname = itemList.get(i).getProductName();
			
			if(tempPname.length()>=10){
				tempPname = tempPname.substring(0,5) + "...";
			}
			
			adapter.addItem(new ListItem(itemList.get(i).getRegDate(), itemList.get(i).getEndDate(), tempPname, itemList.get(i).getPrice(), itemList.get(i).getProductKind()));
		}
		listView.setAdapter(adapter);

		setContentView(ll);
		LguIAPLib.setDialogType("PurchaseListDlg");
	}
	
	/**
	 * Returns true for every key, so all key events stop here; only the back key has an effect.
	 * For back, it dismisses the dialog, sets the dialog type to "None" and then calls the
	 * listener's lguIABonDlgClick.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(KeyEvent.KEYCODE_BACK == keyCode)
		{   
			dismiss();
			LguIAPLib.setDialogType("None");
			LguIAPLib.getContextOnClinetListener().lguIABonDlgClick();
		}
		return true;
	}
}
