/*
 * Performs a purchase through the InAppPurchaseActivity base for the ID named in the launching
 * Intent, then reports to plugin.mPluginHandler and closes itself. onCreate validates the Intent,
 * maps mAID and mPID to store IDs through the IABKRITEMS bundle, and builds a Handler that handles
 * only HANDLER_FINISH. It then calls init with the mapped AID and the listener and starts the
 * action. Both listener callbacks report first and then schedule the close through _finish.
 * Request state is kept in static fields shared across instances.
 */
package com.android.iabkr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lgworld.inAppPurchase.InAppPurchaseActivity;
import com.lgworld.inAppPurchase.InAppPurchaseListener;

import java.util.Calendar;

public class lge extends InAppPurchaseActivity {
	final static String TAG = "iabkr-lge"; 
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
	public void onCreate(Bundle savedInstanceState) {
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
				case plugin.HANDLER_FINISH:
					finish();
					break;	
				}
			}
		};

		// init gets the mapped rAID. listener is already set at this point, because field
		// initializers run when the activity is constructed, before onCreate.
		init(rAID,listener);
		if ( action.equalsIgnoreCase("purchase") ) {
			// requestId keeps the value returned for this purchase request and is logged together
			// with rPID.
			requestId = requestPurchase(rPID,null);
			Log.d(TAG,"requestPurchase:"+rPID+" requestId="+requestId);
		} else if ( action.equalsIgnoreCase("query") ) {
			sendItemWholeQuery();
			lQueryStart = Calendar.getInstance().getTimeInMillis();
		} else {
			Log.d(TAG,"No action="+action+" to operate");
			finish();
		}

	} // end of onCreate

	String requestId = null;
	InAppPurchaseListener listener = new InAppPurchaseListener() {
		// Reports the caller-side mPID, not rPID, then closes after the short R.set.delayOnFinish.
		public void onPurchaseComplete(String receiptId, Bundle purchaseResult) {
			if ( plugin.mPluginHandler != null ) {
				plugin.mPluginHandler.onPurchase(mPID);	
			}
			Log.d(TAG,"onPurchaseComplete="+rPID);
			_finish(R.set.delayOnFinish);

			Log.i(TAG, "Called onPurchaseComplete");
			Log.i(TAG, "Request ID: " + receiptId);
			Log.i(TAG, "Content of Result Bundle");
		}

		// The numeric error code is sent to the plugin handler as its decimal string, e.g. 3
		// becomes "3", and the close waits for the longer error delay.
		public void onPurchaseFailure(String receiptId, int errorCode) {
			if ( plugin.mPluginHandler != null ) {
				plugin.mPluginHandler.onError(errorCode+"");
			}
			Log.d(TAG,"onError="+errorCode);
			_finish(R.set.delayOnError);

			Log.w(TAG, "Called onPurchaseFailure");
			Log.w(TAG, "Request ID: " + receiptId);
			Log.w(TAG, "Result Code: " + errorCode);
		}
	};

	void sendItemWholeQuery() {
		// not supported
	}

	/**
	 * Depends on mRequest having been set by onCreate; finish runs on that Handler after delay
	 * milliseconds.
	 */
	public void _finish(long delay) {
		Message msg = new Message();
		msg.what = plugin.HANDLER_FINISH;
		msg.obj = null;
		mRequest.sendMessageDelayed(msg, delay);
	}
}
