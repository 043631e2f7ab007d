/*
 * Renders one ListItem as a bordered table row built entirely in code from nested LinearLayouts,
 * using 1-pixel coloured LinearLayouts as grid lines. The constructor reformats the two timestamp
 * fields and reads the display density, the device-class flags from DeviceUtil and the current
 * rotation. It then calls one of viewLandscape or viewPortrait, which create the child views and
 * store the value TextViews in fields. The public setters later write into those same views. Cell
 * sizes are fixed pixel tables chosen per device class (hvga, hd or default) rather than computed
 * from the measured screen width.
 */
package com.cynetix.lguiab.manager.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetix.lguiab.util.DeviceUtil;

/**
 * The class itself is the outer horizontal container; whichever build method runs adds a single
 * child table to it.
 */
public class PurchaseListView extends LinearLayout {
	/**
	 * The constructor casts this to Activity to read the window metrics, so constructing the row
	 * with a non-Activity context throws ClassCastException.
	 */
	Context mContext;
	
	private TextView mAId;
	/**
	 * These value views are created only inside viewLandscape or viewPortrait, and the setters
	 * below write into them.
	 */
	private TextView mProductName;
	private TextView mPrice;
	/**
	 * Holds the price TextView and a separate " 원" suffix TextView side by side, so changing the
	 * price text never touches the suffix.
	 */
	private LinearLayout priceLl;
	private TextView mRegDate;
	private TextView mEndDate;
	
	/**
	 * Device-class flags copied from DeviceUtil in the constructor. In viewPortrait, hvga is
	 * tested before hd, so a device with both flags set gets the hvga sizes.
	 */
	boolean hvga=false;
	boolean hd=false;
	boolean optView =false;
	/**
	 * Set to false when DeviceUtil reports the any-density state as off; in that same case the
	 * constructor forces hvga to true.
	 */
	boolean anyDensity=true;
	
	//data
	String regDate;
	/**
	 * Holds the formatted display string; the null starting value is replaced in the constructor
	 * before either layout method reads it.
	 */
	String endDate=null;
	
	/**
	 * Holds densityDpi from the display metrics; the code compares it only against DENSITY_XHIGH
	 * to pick smaller text sizes.
	 */
	int screenDensity =0;
	/**
	 * Row width in pixels, assigned in viewLandscape; it equals the sum of the cell widths and
	 * 1-pixel lines in that row.
	 */
	int lineWidth =0;
   	ListItem item = null;
	/**
	 * 
	 * @param context
	 * @param aItem
	 * 	.getData(0) - 구매일
	 * 	.getData(1) - 만료일
	 * 	.getData(2) - 상품명
	 * 	.getData(3) - 가격
	 */
	public PurchaseListView(Context context, ListItem aItem) {
		super(context);
		
		mContext = context;
		item = aItem;
		
    	// getData(0) must be at least 12 characters long. Its first four characters are dropped,
    	// characters 4–5 and 6–7 are joined with a slash, then a tab follows, then characters 8–9
    	// and 10–11 are joined with a colon. For example, "xxxx11223344" becomes "11/22\t33:44". A
    	// shorter string throws StringIndexOutOfBoundsException.
    	regDate = aItem.getData(0).substring(4, 6)+"/"+aItem.getData(0).substring(6, 8)
    				+"\t"+aItem.getData(0).substring(8,10)+":"+aItem.getData(0).substring(10, 12);
    	
    	// getData(1) is given the same 12-character slicing and needs the same minimum length.
    	endDate = aItem.getData(1).substring(4, 6)+"/"+aItem.getData(1).substring(6, 8)
    				+"\t"+aItem.getData(1).substring(8,10)+":"+aItem.getData(1).substring(10, 12);
    	
		// densityDpi from these metrics is stored for the XHIGH text-size checks in both layout
		// methods.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int mWidth = metrics.widthPixels;
		int mHeight = metrics.heightPixels;
		
		screenDensity = metrics.densityDpi;
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        // Display.getOrientation returns the same value as getRotation, one of the four
        // Surface.ROTATION_* constants that the switches below compare against.
        int rotation = disp.getOrientation();
        
        if(DeviceUtil.mHvga){
        	hvga=true;
        }
        
        if(DeviceUtil.mHd){
        	hd=true;
        }
        
        if(DeviceUtil.mOpView){
        	optView=true;
        }
        
        // When DeviceUtil reports the any-density state as off, the row uses the hvga pixel tables
        // even if mHvga is false.
        if(!DeviceUtil.getmAnyDensityState()){
        	hvga=true;
        	anyDensity=false;
        	if(DeviceUtil.mOpView){
        		optView=true;
        	}
        }
        
        // A horizontal, centred outer layout keeps the single fixed-width child table centred
        // across the list width.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        
        // Honeycomb tablets report rotation relative to a landscape natural orientation
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB&&Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB_MR2){

	        switch (rotation) {
		    	case Surface.ROTATION_0:
		    	case Surface.ROTATION_180:
		    		viewLandscape(aItem);
		    		break;
		    		
		    	case Surface.ROTATION_90:
		    	case Surface.ROTATION_270:
		    		viewPortrait(aItem);
		    		break;
		    		
		    	// A rotation value outside the four constants builds no child views, so every
		    	// value field stays null.
		    	default:
		    		break;
	        }
        }else{
        	
        	
		    // On all other API levels, rotations 0 and 180 build the portrait layout and rotations
		    // 90 and 270 build the landscape layout.
		    switch (rotation) {
			    case Surface.ROTATION_0:
			    case Surface.ROTATION_180:
			    	viewPortrait(aItem);
			    	break;
			    	
			    case Surface.ROTATION_90:
			    case Surface.ROTATION_270:
			    	viewLandscape(aItem);
			    	break;
			    	
			    default:
			    	break;
		    }
        }
	}
	
	/**
	 * With hvga set, builds a two-row labelled grid. Otherwise it builds a single unlabelled row
	 * of four cells: product name, price, purchase time and expiry time. Widths and heights are
	 * raw pixels passed to LayoutParams, while setTextSize(float) takes scaled pixels.
	 */
	private void viewLandscape(ListItem aItem){
    	int textSize = 0;
	    
	    int productNameWidth=0;
	    int priceWidth = 0;
	    int mRegDateWidth = 0;
	    int mEndDateWidth = 0;
	    
	    int height=0;
	    int lineHeight=0;
	    // Left padding of the product name cell in the single-row layout; it is 8 in every case.
	    int startPadding=8;
	    
	    LinearLayout table; 
	    LinearLayout line;
	    LinearLayout table2nd; 
	    LinearLayout numberLineCenter;
	    LinearLayout regDateLl;
	    LinearLayout endDateLl;
    	
	    TextView textRegDate;
	    TextView textendDate;
	    
		if(hvga){
			lineWidth=424;
			textSize=12;
			
			table = new LinearLayout(mContext);
			table.setOrientation(LinearLayout.VERTICAL);
			table.setBackgroundColor(Color.parseColor("#f0f0f0"));
	    	table.setGravity(Gravity.CENTER);
	    	addView(table);
	    	
	    	// The top edge uses the darker border colour, while the divider between the two rows
	    	// further down uses the lighter #d4d7dd.
	    	line = new LinearLayout(mContext);
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, 1);
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(Color.parseColor("#858da6"));
			table.addView(line);
	    	
			table2nd = new LinearLayout(mContext);
			LinearLayout.LayoutParams table2ndParams = new LinearLayout.LayoutParams(lineWidth, 38);
			table2nd.setLayoutParams(table2ndParams);
			table2nd.setGravity(Gravity.CENTER);
			table2nd.setOrientation(LinearLayout.HORIZONTAL);
			table.addView(table2nd);
			
			//좌측차선
			line = new LinearLayout(mContext);
			LinearLayout.LayoutParams lineParams2 = new LinearLayout.LayoutParams(1, 38);
			line.setLayoutParams(lineParams2);
			line.setBackgroundColor(Color.parseColor("#858da6"));
			table2nd.addView(line);
			
			TextView productNameView = new TextView(mContext);
			LinearLayout.LayoutParams numnameParams = new LinearLayout.LayoutParams(120, 38);
			productNameView.setLayoutParams(numnameParams);
			productNameView.setText("상품명");
			productNameView.setBackgroundColor(Color.parseColor("#f9f9f9"));
			productNameView.setTextColor(Color.parseColor("#2c3b65"));
			productNameView.setTextSize(textSize);
			productNameView.setGravity(Gravity.CENTER_VERTICAL);
			
			productNameView.setPadding(8, 0,6,0);
			
			table2nd.addView(productNameView);
			
			numberLineCenter = new LinearLayout(mContext);
			lineParams2 = new LinearLayout.LayoutParams(1, 38);
			numberLineCenter.setLayoutParams(lineParams2);
			numberLineCenter.setBackgroundColor(Color.parseColor("#858da6"));
			table2nd.addView(numberLineCenter);
			
			mProductName = new TextView(mContext);
			numnameParams = new LinearLayout.LayoutParams(180, 38);
			mProductName.setLayoutParams(numnameParams);
			mProductName.setText(aItem.getData(2));
			mProductName.setTextColor(Color.parseColor("#535353"));
			mProductName.setTextSize(textSize);
			mProductName.setGravity(Gravity.CENTER_VERTICAL);
			
			table2nd.addView(mProductName);

			mProductName.setPadding(8, 0,6,0);

			numberLineCenter = new LinearLayout(mContext);
			lineParams2 = new LinearLayout.LayoutParams(1, 38);
			numberLineCenter.setLayoutParams(lineParams2);
			numberLineCenter.setBackgroundColor(Color.parseColor("#858da6"));
			table2nd.addView(numberLineCenter);
			
			// The date block stacks a caption above the formatted value. It is vertical and has
			// only a 3 px top padding so that both lines fit in 38 px.
			regDateLl = new LinearLayout(mContext);
			regDateLl.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams mRegDateParams = new LinearLayout.LayoutParams(120, 38);
			regDateLl.setLayoutParams(mRegDateParams);
			regDateLl.setBackgroundColor(Color.parseColor("#f5f4ec"));
			
			regDateLl.setPadding(6,3,0,0);
			table2nd.addView(regDateLl);
			
			textRegDate = new TextView(mContext);
			textRegDate.setText("구매일");
			textRegDate.setTextSize((float)11.3);
			textRegDate.setTextColor(Color.parseColor("#808080"));
			regDateLl.addView(textRegDate);
			
			mRegDate = new TextView(mContext);
			mRegDate.setText(regDate);
			mRegDate.setTextSize((float)11.3);
			mRegDate.setTextColor(Color.parseColor("#808080"));
			regDateLl.addView(mRegDate);
			
			//End regDate
			
			numberLineCenter = new LinearLayout(mContext);
			lineParams2 = new LinearLayout.LayoutParams(1, 38);
			numberLineCenter.setLayoutParams(lineParams2);
			numberLineCenter.setBackgroundColor(Color.parseColor("#858da6"));
			table2nd.addView(numberLineCenter);
			
			// This full-width divider separates the first row from the second.
			line = new LinearLayout(mContext);
			lineParams = new LinearLayout.LayoutParams(lineWidth, 1);
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(Color.parseColor("#d4d7dd"));
			table.addView(line);
	    	
			table2nd = new LinearLayout(mContext);
			table2ndParams = new LinearLayout.LayoutParams(lineWidth, 38);
			table2nd.setLayoutParams(table2ndParams);
			table2nd.setGravity(Gravity.CENTER);
			table2nd.setOrientation(LinearLayout.HORIZONTAL);
			table.addView(table2nd);
	    	
	    	line = new LinearLayout(mContext);
			lineParams2 = new LinearLayout.LayoutParams(1, 38);
			line.setLayoutParams(lineParams2);
			line.setBackgroundColor(Color.parseColor("#858da6"));
			table2nd.addView(line);
			
			productNameView = new TextView(mContext);
			numnameParams = new LinearLayout.LayoutParams(120, 38);
			productNameView.setLayoutParams(numnameParams);
			productNameView.setText("가격");
			productNameView.setBackgroundColor(Color.parseColor("#f9f9f9"));
			productNameView.setTextColor(Color.parseColor("#2c3b65"));
			productNameView.setTextSize(textSize);
			productNameView.setGravity(Gravity.CENTER_VERTICAL);
			
			productNameView.setPadding(8, 0, 6, 0);
			
			table2nd.addView(productNameView);

			numberLineCenter = new LinearLayout(mContext);
			lineParams2 = new LinearLayout.LayoutParams(1, 38);
			numberLineCenter.setLayoutParams(lineParams2);
			numberLineCenter.setBackgroundColor(Color.parseColor("#858da6"));
			table2nd.addView(numberLineCenter);
			
			// In the second row, the value cell holds the price and its suffix, centred vertically
			// within the 180×38 px cell.
			priceLl = new LinearLayout(mContext);
			priceLl.setOrientation(LinearLayout.HORIZONTAL);
			priceLl.setGravity(Gravity.CENTER_VERTICAL);
			priceLl.setLayoutParams(new LinearLayout.LayoutParams(180, 38));
			priceLl.setPadding(8, 3, 6, 0);
			table2nd.addView(priceLl);
			
			mPrice = new TextView(mContext);
			mPrice.setText(aItem.getData(3));
			mPrice.setTextColor(Color.parseColor("#ff6a42"));
			mPrice.setTextSize(14);
			
			priceLl.addView(mPrice);
			
			TextView won = new TextView(mContext);
			won.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			won.setText(" 원");
			won.setTextColor(Color.parseColor("#535353"));
			won.setTextSize(14);
			
			priceLl.addView(won);
			
			numberLineCenter = new LinearLayout(mContext);
			lineParams2 = new LinearLayout.LayoutParams(1, 38);
			numberLineCenter.setLayoutParams(lineParams2);
			numberLineCenter.setBackgroundColor(Color.parseColor("#858da6"));
			table2nd.addView(numberLineCenter);
			
			endDateLl = new LinearLayout(mContext);
			endDateLl.setOrientation(LinearLayout.VERTICAL);
			// This reuses the same LayoutParams object as regDateLl, so both date blocks are
			// 120×38 px, and any change to that object affects both.
			endDateLl.setLayoutParams(mRegDateParams);
			endDateLl.setBackgroundColor(Color.parseColor("#f5f4ec"));
			
			endDateLl.setPadding(6,3, 0, 0);
			table2nd.addView(endDateLl);
			
			textendDate = new TextView(mContext);
			textendDate.setText("만료일");
			textendDate.setTextSize((float)11.3);
			textendDate.setTextColor(Color.parseColor("#808080"));
			endDateLl.addView(textendDate);
			
			mEndDate = new TextView(mContext);
			mEndDate.setText(endDate);
			mEndDate.setTextSize((float)11.3);
			mEndDate.setTextColor(Color.parseColor("#808080"));
			endDateLl.addView(mEndDate);
			
			numberLineCenter = new LinearLayout(mContext);
			lineParams2 = new LinearLayout.LayoutParams(1, 38);
			numberLineCenter.setLayoutParams(lineParams2);
			numberLineCenter.setBackgroundColor(Color.parseColor("#858da6"));
			table2nd.addView(numberLineCenter);
		}else{
			
			// Default single-row sizes are 1+140+1+105+1+97+1+97+1 = 444 px, matching lineWidth.
			// The vertical lines use lineHeight so they match the 45 px cell height.
			lineWidth=444;
			productNameWidth=140;
			priceWidth=105;
			mRegDateWidth=97;
			mEndDateWidth=97;
			
			height=45;
			lineHeight=45;
			startPadding=8;
			
			textSize=14;
			
			// On hd, the cells grow to 189/125/125/125 px and 60 px tall. Together with five 1 px
			// lines they total 569 px inside the 605 px row, and table2nd's centre gravity centres
			// them.
			if(hd){
				lineWidth=605;
				
				productNameWidth=189;
				priceWidth=125;
				mRegDateWidth=125;
				mEndDateWidth=125;
				
				height=60;
				lineHeight=60;
				startPadding=8;
			}
			
			// Text size is 11 on XHIGH density unless hd, which keeps 14. For example, non-hd
			// XHIGH gives 11, hd XHIGH gives 14, and any other density gives 14.
			if(screenDensity == DisplayMetrics.DENSITY_XHIGH){
				textSize=11;
				
				if(hd){
					textSize=14;
				}
			}
			
			table = new LinearLayout(mContext);
			table.setOrientation(LinearLayout.VERTICAL);
			table.setBackgroundColor(Color.parseColor("#f0f0f0"));
	    	table.setGravity(Gravity.CENTER);
	    	addView(table);
	    	
	    	line = new LinearLayout(mContext);
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, 1);
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(Color.parseColor("#d4d7dd"));
			table.addView(line);
	    	
			table2nd = new LinearLayout(mContext);
			// The row height is WRAP_CONTENT, so it takes its height from the 45 or 60 px cells.
			LinearLayout.LayoutParams table2ndParams = new LinearLayout.LayoutParams(lineWidth, LayoutParams.WRAP_CONTENT);
			table2nd.setLayoutParams(table2ndParams);
			table2nd.setGravity(Gravity.CENTER);
			table2nd.setOrientation(LinearLayout.HORIZONTAL);
			table.addView(table2nd);
			
			//좌측차선
			line = new LinearLayout(mContext);
			LinearLayout.LayoutParams lineParams2 = new LinearLayout.LayoutParams(1, lineHeight);
			line.setLayoutParams(lineParams2);
			line.setBackgroundColor(Color.parseColor("#858da6"));
			table2nd.addView(line);
			
			// This layout has no caption cells. The column order follows the getData indices used:
			// 2 (name), 3 (price), then the formatted values of 0 and 1.
			mProductName = new TextView(mContext);
			LinearLayout.LayoutParams numnameParams = new LinearLayout.LayoutParams(productNameWidth, height);
			mProductName.setLayoutParams(numnameParams);
			mProductName.setGravity(Gravity.CENTER);
			mProductName.setText(aItem.getData(2));
			mProductName.setTextColor(Color.parseColor("#535353"));
			mProductName.setTextSize(textSize);
			
			table2nd.addView(mProductName);
			
			mProductName.setPadding(startPadding, 0,6,0);
			
			
			line = new LinearLayout(mContext);
			lineParams2 = new LinearLayout.LayoutParams(1, lineHeight);
			line.setLayoutParams(lineParams2);
			line.setBackgroundColor(Color.parseColor("#d4d7dd"));
			table2nd.addView(line);
			
			priceLl = new LinearLayout(mContext);
			priceLl.setOrientation(LinearLayout.HORIZONTAL);
			priceLl.setGravity(Gravity.CENTER_VERTICAL);
			priceLl.setLayoutParams(new LinearLayout.LayoutParams(priceWidth,height));
			priceLl.setPadding(8, 0, 6, 0);
			table2nd.addView(priceLl);
			
			mPrice = new TextView(mContext);
			mPrice.setText(aItem.getData(3));
			mPrice.setTextColor(Color.parseColor("#ff6a42"));
			
			// On hd, the price is fixed at 14; otherwise it follows the density-dependent
			// textSize.
			if(hd){
				mPrice.setTextSize(14);
			}else{
				mPrice.setTextSize(textSize);
			}
			
			priceLl.addView(mPrice);
			
			TextView won = new TextView(mContext);
			won.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			won.setText(" 원");
			won.setTextColor(Color.parseColor("#535353"));
			// The suffix size depends only on density (12 on XHIGH, 15 otherwise), regardless of
			// hd or textSize.
			if(screenDensity == DisplayMetrics.DENSITY_XHIGH){
				won.setTextSize(12);
			}else{
				won.setTextSize(15);
			}
			
			priceLl.addView(won);
			
			line = new LinearLayout(mContext);
			LinearLayout.LayoutParams lineParams22 = new LinearLayout.LayoutParams(1, lineHeight);
			line.setLayoutParams(lineParams22);
			line.setBackgroundColor(Color.parseColor("#d4d7dd"));
			table2nd.addView(line);
			
			// Each date cell shows the whole tab-separated string in one TextView at a fixed size
			// of 10.
			mRegDate = new TextView(mContext);
			numnameParams = new LinearLayout.LayoutParams(mRegDateWidth, height);
			mRegDate.setLayoutParams(numnameParams);
			mRegDate.setGravity(Gravity.CENTER);
			mRegDate.setText(regDate);
			mRegDate.setBackgroundColor(Color.parseColor("#f5f4ec"));
			mRegDate.setTextColor(Color.parseColor("#2c3b65"));
			mRegDate.setTextSize((float) 10.0);
			
			table2nd.addView(mRegDate);
			
			mRegDate.setPadding(8, 0,6,0);
			
			line = new LinearLayout(mContext);
			lineParams22 = new LinearLayout.LayoutParams(1, lineHeight);
			line.setLayoutParams(lineParams22);
			line.setBackgroundColor(Color.parseColor("#d4d7dd"));
			table2nd.addView(line);
			
			mEndDate = new TextView(mContext);
			numnameParams = new LinearLayout.LayoutParams(mEndDateWidth, height);
			mEndDate.setLayoutParams(numnameParams);
			mEndDate.setGravity(Gravity.CENTER);
			mEndDate.setText(endDate);
			mEndDate.setBackgroundColor(Color.parseColor("#f5f4ec"));
			mEndDate.setTextColor(Color.parseColor("#2c3b65"));
			mEndDate.setTextSize((float) 10.0);
			
			table2nd.addView(mEndDate);
			
			mEndDate.setPadding(8, 0,6,0);
			
			// The right edge uses the darker border colour like the left edge, while the inner
			// separators use the lighter colour.
			line = new LinearLayout(mContext);
			lineParams2 = new LinearLayout.LayoutParams(1, lineHeight);
			line.setLayoutParams(lineParams2);
			line.setBackgroundColor(Color.parseColor("#858da6"));
			table2nd.addView(line);
		}
	}
	
	/**
	 * Builds a two-row labelled grid. The first row holds the product-name caption, the product
	 * name and the purchase-time block. The second row holds the price caption, the price with its
	 * suffix and the expiry-time block. All sizes come from one of three pixel tables, chosen with
	 * hvga tested first, then hd.
	 */
	private void viewPortrait(ListItem aItem) {
		int contentWidth;
		int contentHeight=0;
		int numLeft=0;
		int contentLeft;
		int contentCenter=0;
		int contentRight=0;
	
		int listPdTop;
		int listPdLeft=8;
		int datePdTop=0;
		
	    LinearLayout table;
	    LinearLayout nameTable; 
	    LinearLayout nameLineLeft;
	    LinearLayout productName; 
	    LinearLayout nameLineCenter;
	    LinearLayout regDateLl;
	    LinearLayout nameLineRight;
	    LinearLayout line;
	    LinearLayout priceTable;
	    LinearLayout priceLineLeft;
	    LinearLayout priceName;
	    LinearLayout priceLineCenter;
	    LinearLayout endDateLl;
	    LinearLayout priceLineRight; 
	    
	    
		TextView productNameView;
		TextView textRegDate;
		TextView textendDate;
	    
		// hvga widths are 1+75+1+105+1+81+1 = 265 = contentWidth. The height is two 40 px rows
		// plus two 1 px lines, which is 82 = contentHeight.
		if(hvga){
			contentWidth=265;
			contentHeight=82;
			numLeft=75;
			contentLeft=105;
			contentCenter=40;
			contentRight=81;
			listPdTop=12;
			datePdTop=5;
			
		}else if(hd){
	    	contentWidth=436;
	    	contentHeight=138;
	    	numLeft=120;
	    	contentLeft=167;
	    	contentCenter=68;
	    	contentRight=145;
	    	listPdTop=12;
	    	datePdTop=0;
	    	
	    }else{
	    	contentWidth=356;
	    	contentHeight=92;
	    	numLeft=100;
	    	contentLeft=132;
	    	contentCenter=45;
	    	contentRight=120;
	    	listPdTop=12;
	    	datePdTop=0;
	    }
	    
	    
	    // The table is fixed at contentWidth × contentHeight, and the two rows of contentCenter
	    // height plus the two 1 px lines fill it exactly.
	    table = new LinearLayout(mContext);
		table.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(contentWidth, contentHeight);
		table.setLayoutParams(tableParams);
		table.setBackgroundColor(Color.parseColor("#f0f0f0"));
		table.setGravity(Gravity.CENTER);
		
		addView(table);
		
		line = new LinearLayout(mContext);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(contentWidth, 1);
		line.setLayoutParams(lineParams);
		line.setBackgroundColor(Color.parseColor("#858da6"));
		table.addView(line);
		
		nameTable = new LinearLayout(mContext);
		nameTable.setOrientation(LinearLayout.HORIZONTAL);
		nameTable.setGravity(Gravity.CENTER);
		table.addView(nameTable);
		
		nameLineLeft = new LinearLayout(mContext);
		// This single LayoutParams object (1 × contentCenter) is shared by every vertical line in
		// both rows, so all of them change together if it is altered.
		LinearLayout.LayoutParams heightLineParams = new LinearLayout.LayoutParams(1, contentCenter);
		nameLineLeft.setLayoutParams(heightLineParams);
		nameLineLeft.setBackgroundColor(Color.parseColor("#858da6"));
		
		nameTable.addView(nameLineLeft);
		
		productName = new LinearLayout(mContext);
		// This object is reused for the price caption cell, so both caption cells are numLeft
		// wide.
		LinearLayout.LayoutParams namellParams = new LinearLayout.LayoutParams(numLeft, contentCenter);
		productName.setLayoutParams(namellParams);
		productName.setBackgroundColor(Color.parseColor("#f9f9f9"));
		
		nameTable.addView(productName);
		
		productNameView = new TextView(mContext);
		productNameView.setText("상품명");
		productNameView.setTextColor(Color.parseColor("#2c3b65"));
		// The smaller sizes (11 for captions and values, 8 for the date texts) apply only when
		// density is XHIGH and optView is set. Every other combination uses 14 and 11.3.
		if(screenDensity == DisplayMetrics.DENSITY_XHIGH && optView){
			productNameView.setTextSize(11);
		}else{
			productNameView.setTextSize(14);
		}
		
		productNameView.setPadding(listPdLeft, listPdTop, 6, 0);
		
		productName.addView(productNameView);
		
		nameLineCenter = new LinearLayout(mContext);
		nameLineCenter.setLayoutParams(heightLineParams);
		nameLineCenter.setBackgroundColor(Color.parseColor("#d4d7dd"));
		
		nameTable.addView(nameLineCenter);
		

		mProductName = new TextView(mContext);
		// This object is reused for priceLl, so the product name and price value cells share the
		// width contentLeft.
		LinearLayout.LayoutParams mProductNameParams = new LinearLayout.LayoutParams(contentLeft, contentCenter);
		mProductName.setLayoutParams(mProductNameParams);
		mProductName.setText(aItem.getData(2));
		mProductName.setTextColor(Color.parseColor("#535353"));
		if(screenDensity == DisplayMetrics.DENSITY_XHIGH && optView){
			mProductName.setTextSize(11);
		}else{
			mProductName.setTextSize(14);
		}
		
		mProductName.setPadding(listPdLeft, listPdTop, 6, 0);
		
		nameTable.addView(mProductName);
		
		nameLineCenter = new LinearLayout(mContext);
		nameLineCenter.setLayoutParams(heightLineParams);
		nameLineCenter.setBackgroundColor(Color.parseColor("#d4d7dd"));
		
		nameTable.addView(nameLineCenter);
		
		//RegDate
		regDateLl = new LinearLayout(mContext);
		regDateLl.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams mRegDateParams = new LinearLayout.LayoutParams(contentRight, contentCenter);
		regDateLl.setLayoutParams(mRegDateParams);
		regDateLl.setBackgroundColor(Color.parseColor("#f5f4ec"));
		
		// datePdTop is 5 only in the hvga table and 0 otherwise, so only hvga shifts the date text
		// down.
		regDateLl.setPadding(6,datePdTop,0,0);
		nameTable.addView(regDateLl);
		
		textRegDate = new TextView(mContext);
		textRegDate.setText("구매일");
		
		if(screenDensity == DisplayMetrics.DENSITY_XHIGH && optView){
			textRegDate.setTextSize(8);
		}else{
			textRegDate.setTextSize((float)11.3);
		}
		textRegDate.setTextColor(Color.parseColor("#808080"));
		regDateLl.addView(textRegDate);
		
		mRegDate = new TextView(mContext);
		mRegDate.setText(regDate);
		
		if(screenDensity == DisplayMetrics.DENSITY_XHIGH && optView){
			mRegDate.setTextSize(8);
		}else{
			mRegDate.setTextSize((float)11.3);
		}
	
		mRegDate.setTextColor(Color.parseColor("#808080"));
		regDateLl.addView(mRegDate);
		//End regDate
		
		nameLineRight = new LinearLayout(mContext);
		nameLineRight.setLayoutParams(heightLineParams);
		nameLineRight.setBackgroundColor(Color.parseColor("#858da6"));
		
		nameTable.addView(nameLineRight);
		
		// This lighter full-width line divides the name row from the price row.
		line = new LinearLayout(mContext);
		LinearLayout.LayoutParams lineParams22 = new LinearLayout.LayoutParams(contentWidth, 1);
		line.setLayoutParams(lineParams22);
		line.setBackgroundColor(Color.parseColor("#d4d7dd"));
		
		table.addView(line);
		
		priceTable = new LinearLayout(mContext);
		priceTable.setOrientation(LinearLayout.HORIZONTAL);
		priceTable.setGravity(Gravity.CENTER);
		table.addView(priceTable);
		
		priceLineLeft = new LinearLayout(mContext);
		priceLineLeft.setLayoutParams(heightLineParams);
		priceLineLeft.setBackgroundColor(Color.parseColor("#858da6"));
		
		priceTable.addView(priceLineLeft);
		
		priceName = new LinearLayout(mContext);
		priceName.setLayoutParams(namellParams);
		priceName.setBackgroundColor(Color.parseColor("#f9f9f9"));
		
		priceTable.addView(priceName);
		
		TextView priceNameView = new TextView(mContext);
		priceNameView.setText("가격");
		priceNameView.setTextColor(Color.parseColor("#2c3b65"));
		if(screenDensity == DisplayMetrics.DENSITY_XHIGH && optView){
			priceNameView.setTextSize(11);
		}else{
			priceNameView.setTextSize(14);
		}
		
		priceNameView.setPadding(listPdLeft, listPdTop, 6, 0);
		
		priceName.addView(priceNameView);
		
		priceLineCenter = new LinearLayout(mContext);
		priceLineCenter.setLayoutParams(heightLineParams);
		priceLineCenter.setBackgroundColor(Color.parseColor("#d4d7dd"));
		
		priceTable.addView(priceLineCenter);
		
		priceLl = new LinearLayout(mContext);
		priceLl.setOrientation(LinearLayout.HORIZONTAL);
		// priceLl shares mProductNameParams with mProductName, so it has the same contentLeft ×
		// contentCenter size.
		priceLl.setLayoutParams(mProductNameParams);
		priceLl.setPadding(listPdLeft, listPdTop, 6, 0);
		
		priceTable.addView(priceLl);
		
		mPrice = new TextView(mContext);
		mPrice.setText(aItem.getData(3));
		mPrice.setTextColor(Color.parseColor("#ff6a42"));
		if(screenDensity == DisplayMetrics.DENSITY_XHIGH && optView){
			mPrice.setTextSize(11);
		}else{
			mPrice.setTextSize(14);
		}
		priceLl.addView(mPrice);
		
		TextView won = new TextView(mContext);
		won.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		won.setText(" 원");
		won.setTextColor(Color.parseColor("#535353"));
		
		if(screenDensity == DisplayMetrics.DENSITY_XHIGH && optView){
			won.setTextSize(11);
		}else{
			won.setTextSize(14);
		}

		priceLl.addView(won);
		
		priceLineCenter = new LinearLayout(mContext);
		priceLineCenter.setLayoutParams(heightLineParams);
		priceLineCenter.setBackgroundColor(Color.parseColor("#d4d7dd"));
		
		priceTable.addView(priceLineCenter);
		
		//EndDate
		endDateLl = new LinearLayout(mContext);
		endDateLl.setOrientation(LinearLayout.VERTICAL);
		// Shares mRegDateParams with regDateLl, so both date blocks are contentRight ×
		// contentCenter.
		endDateLl.setLayoutParams(mRegDateParams);
		endDateLl.setBackgroundColor(Color.parseColor("#f5f4ec"));
		
		endDateLl.setPadding(6,datePdTop, 0, 0);
		priceTable.addView(endDateLl);
		
		textendDate = new TextView(mContext);
		textendDate.setText("만료일");
		
		if(screenDensity == DisplayMetrics.DENSITY_XHIGH && optView){
			textendDate.setTextSize(8);
		}else{
			textendDate.setTextSize((float)11.3);
		}
		
		textendDate.setTextColor(Color.parseColor("#808080"));
		endDateLl.addView(textendDate);
		
		mEndDate = new TextView(mContext);
		mEndDate.setText(endDate);
		
		if(screenDensity == DisplayMetrics.DENSITY_XHIGH && optView){
			mEndDate.setTextSize(8);
		}else{
			mEndDate.setTextSize((float)11.3);
		}
		
		mEndDate.setTextColor(Color.parseColor("#808080"));
		endDateLl.addView(mEndDate);
		
		priceLineRight = new LinearLayout(mContext);
		priceLineRight.setLayoutParams(heightLineParams);
		priceLineRight.setBackgroundColor(Color.parseColor("#858da6"));
		
		priceTable.addView(priceLineRight);
		
	}
	
	/**
	 * The indices match the getData numbering used in the constructor: 0 purchase time, 1 expiry
	 * time, 2 product name, 3 price. Any other index is ignored. The text is shown exactly as
	 * given, without the 12-character reformatting the constructor applies to indices 0 and 1.
	 */
	public void setText(int index, String data){
		if(index == 0)
			mRegDate.setText(data);
		else if(index==1)
			mEndDate.setText(data);
		else if(index==2)
			mProductName.setText(data);
		else if(index==3)
			mPrice.setText(data);		
	}
	
	public void setAId(String aid) {
		mAId.setText(aid);
	}
	
	public void setProductName(String productName) {
		mProductName.setText(productName);
	}
	
	/**
	 * Only the number TextView changes; the " 원" suffix is a separate view and stays in place.
	 */
	public void setPrice(String price) {
		mPrice.setText(price);
	}
	
	/**
	 * As with setText(0, ...), the string is displayed as passed, without the slash, tab and colon
	 * formatting the constructor applies.
	 */
	public void setRegDate(String regDate) {
		mRegDate.setText(regDate);
	}
	
	public void setEndDate(String endDate) {
		mEndDate.setText(endDate);
	}
}
