/*
 * Runs one purchase or item query through the LguIAPLib base for the IDs named in the launching
 * Intent, reports the outcome to plugin.mPluginHandler and then closes itself. onCreate validates
 * the Intent, maps mAID and mPID to store IDs through the IABKRITEMS bundle, and builds the
 * mRequest Handler. It then initializes the library with an IAPLibSetting carrying mClientListener
 * and starts the action. The listener callbacks report and then call _finish, which posts
 * HANDLER_FINISH to mRequest with a delay from R.set. Request state sits in static fields shared
 * by all instances, while setting and the connection values belong to each instance.
 */
package com.android.iabkr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.vo.IAPLibSetting;
import com.cynetix.lguiab.vo.ProductItemInfo;
import com.cynetix.lguiab.vo.UseItemInfo;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/* for korea/lgu+ */
public class lgu extends LguIAPLib {
	final static String TAG = "iabkr-lgu"; 
	static Context mContext = null;

	/* mRequest msg.what */	
	static Handler  mRequest = null;   

	/* global variables */
	static String action = null;	// purchase or query
	static String mAID = null;	
	static String mPID = null;
	static String rAID = null;	// real AID
	static String rPID = null;	// real PID
	static Integer mTIMEOUT = 0;
	static Integer rTIMEOUT = 0;
	static long lQueryStart;
	static Bundle mBUNDLE = null;

	// lgu inapp initialize
	IAPLibSetting setting = null;
	/**
	 * Connection values passed both to IAPLibSetting and to every purchase dialog call.
	 */
	String HOST = "localhost";
	String PORT = "0";
	boolean COMMERCIAL = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* Intent information */
		mContext = this;

		action = getIntent().getAction();
		mAID = getIntent().getStringExtra("mAID");
		mPID = getIntent().getStringExtra("mPID");
		mTIMEOUT = getIntent().getIntExtra("mTIMEOUT", -1);

		Log.d(TAG,"ACTION="+action+" mAID="+mAID+" mPID="+mPID+" mTIMEOUT="+mTIMEOUT);

		if ( action == null || action.length()<2 || mAID == null || mAID.length()<2 ) {
			Log.d(TAG,"action or AID error");
			finish();
			return;
		}

		/* get real AID */
		rAID = mAID; 
		rPID = mPID; 
		mBUNDLE = util.getBundleFromMetaData(mContext, "IABKRITEMS");
		if ( mBUNDLE != null ) {
			rAID = mBUNDLE.getString(mAID);	
			if ( rAID == null ) rAID = mAID;
			if ( mPID != null ) rPID = mBUNDLE.getString(mPID);
			if ( rPID == null ) rPID = mPID;
		}	

	 	/* handle request when sdk is running */
		mRequest = new Handler() {
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case plugin.HANDLER_PURCHASE:
					lguIABpopPurchaseDlg(mContext, rAID, rPID, HOST, PORT, setting);
					break;
				case plugin.HANDLER_QUERY:
					// A null rPID asks for all items; otherwise only that item is checked.
					// onCreate follows the same rule.
					if ( rPID == null ) lguIABsendItemWholeAuth();
					else lguIABsendItemAuth(rPID);
					break;
				case plugin.HANDLER_FINISH:
					finish();
					break;	
				}
			}
		};

		// setting is built before LguIAPLibInit and kept in a field, because every later purchase
		// dialog call also passes it.
		setting = new IAPLibSetting(mContext, rAID, HOST, PORT, COMMERCIAL, mClientListener);
		LguIAPLibInit(setting);
		
		if(action.equalsIgnoreCase("purchase")){
			lguIABpopPurchaseDlg(mContext, rAID, rPID, HOST, PORT, setting);
		} else if ( action.equalsIgnoreCase("query") ) {
			if ( rPID == null ) lguIABsendItemWholeAuth();
			else lguIABsendItemAuth(rPID);
			// Start of the timeout window that the query callbacks measure against.
			lQueryStart = Calendar.getInstance().getTimeInMillis();
		} else {
			Log.d(TAG,"No action="+action+" to operate");
			finish();
		}
	} // end of onCreate
	
	public void _finish(long delay) {
		Message msg = new Message();
		msg.what = plugin.HANDLER_FINISH;
		msg.obj = null;
		mRequest.sendMessageDelayed(msg, delay);
	}

	//SDK initialize listener
	OnClientListener mClientListener = new OnClientListener() {
		// Dialog click and purchase cancel both close after the short delay without notifying the
		// plugin handler.
		@Override
		public void lguIABonDlgClick() {
			_finish(R.set.delayOnFinish);
		}

		@Override
		public void lguIABonDlgPurchaseCancel() {
			_finish(R.set.delayOnFinish);	
		}

		@Override
		public void lguIABonError(int errorCode, int detailCode) {
			if ( plugin.mPluginHandler != null ) {
				// Only errorCode is forwarded, as a decimal string; detailCode reaches neither the
				// handler nor the log.
				plugin.mPluginHandler.onError(errorCode+"");
			}
			Log.d(TAG,"onError="+errorCode);
			_finish(R.set.delayOnError);
		}

		@Override
		public void lguIABonItemAuthInfo(ProductItemInfo itemInfo) {
			// rPID is replaced with the ID returned by the library, while the plugin handler is
			// told mPID, the ID the caller asked about.
			rPID = itemInfo.getPid();
			if (mTIMEOUT <= 0 ) {
				if ( plugin.mPluginHandler != null ) {
					plugin.mPluginHandler.onQuery(mPID);
				}
			} else {
				// The milliseconds elapsed since lQueryStart decide the outcome: with mTIMEOUT
				// 3000, a reply after 1200 ms reports mPID, and one after 4500 ms reports
				// "TIMEOUT:4500".
				rTIMEOUT = (int) (Calendar.getInstance().getTimeInMillis() - lQueryStart);
				if ( rTIMEOUT <= mTIMEOUT ) { 
					if ( plugin.mPluginHandler != null ) {
						plugin.mPluginHandler.onQuery(mPID);
					}
				} else {
					if ( plugin.mPluginHandler != null ) {
						plugin.mPluginHandler.onError("TIMEOUT:"+rTIMEOUT);
					}
				}
			}
			Log.d(TAG,"onItemAuthInfo="+rPID);
			_finish(R.set.delayOnFinish);
		}

		@Override
		public void lguIABonItemPurchaseComplete() {
			if ( plugin.mPluginHandler != null ) {
				plugin.mPluginHandler.onPurchase(mPID);	
			}
			Log.d(TAG,"onItemPurchaseComplete="+rPID);
			_finish(R.set.delayOnFinish);
		}

		@Override
		public boolean lguIABonItemQueryComplete() {
			// not supported here
			return true;
		}

		@Override
		public void lguIABonItemUseQuery(UseItemInfo useItemInfo) {
			// not supported here
			_finish(R.set.delayOnFinish);
		}

		@Override
		public void lguIABonWholeQuery(List<ProductItemInfo> itemInfoList) {
			// With no limit, each item is reported on its own. Its store ID is first mapped back
			// to a bundle key whose value matches it, ignoring case; IDs with no match are sent as
			// received.
			if (mTIMEOUT <= 0 ) {
				for( int i=0;i<itemInfoList.size();i++ ) {
					if ( plugin.mPluginHandler != null ) {
						ProductItemInfo item = itemInfoList.get(i);
						String realPID = item.getPid();
						if ( mBUNDLE != null ) {
							Set<String> keys = mBUNDLE.keySet();
							Iterator<String> it = keys.iterator();
							while( it.hasNext() ) {
								String key = it.next();
								String PID = mBUNDLE.getString(key);
								if ( PID != null && PID.equalsIgnoreCase(realPID) ) {
									Log.d(TAG,"match found mPID="+key+" rPID="+PID);
									realPID = key;
									break;
								}
							}
						}
						plugin.mPluginHandler.onQuery(realPID);
					}
				}
			} else {
				// Within the limit, all mapped IDs are joined with commas into one onQuery call,
				// e.g. store IDs "X1" and "Y2" with the bundle entry gem=X1 give "gem,Y2". An
				// empty list sends mPID plus ":NOITEMS", and a late reply sends "TIMEOUT:"
				// followed by the elapsed milliseconds.
				rTIMEOUT = (int) (Calendar.getInstance().getTimeInMillis() - lQueryStart);
				if ( rTIMEOUT <= mTIMEOUT ) { 
					if ( plugin.mPluginHandler != null ) {
						if ( itemInfoList.size()>0 ) {  //check result has items
							String PIDs = "";
							for( int i=0;i<itemInfoList.size();i++ ) {
								ProductItemInfo item = itemInfoList.get(i);
								String realPID = item.getPid();
								if ( mBUNDLE != null ) {
									Set<String> keys = mBUNDLE.keySet();
									Iterator<String> it = keys.iterator();
									while( it.hasNext() ) {
										String key = it.next();
										String PID = mBUNDLE.getString(key);
										if ( PID != null && PID.equalsIgnoreCase(realPID) ) {
											Log.d(TAG,"match found mPID="+key+" rPID="+PID);
											realPID = key;
											break;
										}
									}
								}
								if ( i == 0 ) PIDs = PIDs+realPID;
								else PIDs = PIDs+","+realPID;
							}
							plugin.mPluginHandler.onQuery(PIDs);
						} else {
							plugin.mPluginHandler.onError(mPID+":NOITEMS");
						}
					}
				} else {
					if ( plugin.mPluginHandler != null ) {
						plugin.mPluginHandler.onError("TIMEOUT:"+rTIMEOUT);
					}
				}
			}
			// Every whole-query outcome, including errors and timeouts, ends by scheduling the
			// close.
			_finish(R.set.delayOnFinish);
		}
	};
}
