/*
 * Runs one in-app purchase or item query through the KTInAppActivity base for the IDs named in the
 * launching Intent, reports the outcome to plugin.mPluginHandler and then closes itself. onCreate
 * validates the Intent, maps mAID and mPID to store IDs through the IABKRITEMS bundle, builds the
 * mRequest Handler, calls init with mInAppListener and starts the action. Each listener callback
 * ends with _finish, which posts HANDLER_FINISH to mRequest after a delay from R.set. All request
 * state sits in static fields, shared with and overwritten by any later instance.
 */
package com.android.iabkr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.ResDIListExpand;
import com.kt.olleh.inapp.net.ResDIListExpandRecord;
import com.kt.olleh.inapp.net.Response;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/* for korea/kt */
public class kt extends KTInAppActivity {
	final static String TAG = "iabkr-kt"; 
	static Context mContext = null;

	/* mRequest msg.what */	
	static Handler  mRequest = null;   

	/* global variables */
	static String action = null;	// purchase or query
	static String mAID = null;	
	static String mPID = null;
	static String rAID = null;	// real AID
	static String rPID = null;	// real PID
	/**
	 * Query limit in milliseconds: it is -1 when the extra is missing, and any value of 0 or less
	 * means no limit. rTIMEOUT keeps the elapsed time that was measured.
	 */
	static Integer mTIMEOUT = 0;
	static Integer rTIMEOUT = 0;
	static long lQueryStart;
	static Bundle mBUNDLE = null;

	@Override
	public void onDestroy() {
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

		// Both strings need two or more characters; if either fails, onCreate returns before init
		// runs and before mRequest is assigned.
		if ( action == null || action.length()<2 || mAID == null || mAID.length()<2 ) {
			Log.d(TAG,"action or AID error");
			finish();
			return;
		}

		/* get real AID */
		rAID = mAID; 
		rPID = mPID; 
		// Maps caller IDs to store IDs; an ID with no entry keeps its own value, e.g. mPID "gem"
		// with no entry stays "gem".
		mBUNDLE = util.getBundleFromMetaData(mContext, "IABKRITEMS");
		if ( mBUNDLE != null ) {
			rAID = mBUNDLE.getString(mAID);	
			if ( rAID == null ) rAID = mAID;
			if ( mPID != null ) rPID = mBUNDLE.getString(mPID);
			if ( rPID == null ) rPID = mPID;
		}	

	 	/* handle request when sdk is running */
		mRequest = new Handler() {
			// These codes repeat the purchase or query with the rAID and rPID left by the latest
			// onCreate; HANDLER_FINISH closes the activity.
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case plugin.HANDLER_PURCHASE:
					purchase(rAID,rPID);
					break;
				case plugin.HANDLER_QUERY:
					getDIUsableList(rAID);
					break;
				case plugin.HANDLER_FINISH:
					finish();
					break;	
				}
			}
		};

 		init(mInAppListener);
		
		if ( action.equalsIgnoreCase("purchase") ) {
			purchase(rAID,rPID);
		} else if ( action.equalsIgnoreCase("query") ) {
			getDIUsableList(rAID);
			lQueryStart = Calendar.getInstance().getTimeInMillis();
		} else {
			Log.d(TAG,"No action="+action+" to operate");
			finish();
		}
	} // end of onCreate
	
	/**
	 * Depends on mRequest having been set by onCreate; finish runs on that Handler once delay
	 * milliseconds have passed.
	 */
	public void _finish(long delay) {
		Message msg = new Message();
		msg.what = plugin.HANDLER_FINISH;
		msg.obj = null;
		mRequest.sendMessageDelayed(msg, delay);
	}


	OnInAppListener mInAppListener = new OnInAppListener() {
		@Override
		public void OnError(String title, String message ) {
			Log.d(TAG,"onError title="+title+" message="+message);

			// Shows the error, reports its title and closes after the longer error delay, so the
			// dialog stays on screen for a few seconds.
			Dialog dialog = new AlertDialog.Builder(mContext)
				.setTitle("에러:"+title)
				.setMessage(message)
				.setPositiveButton("확  인",null)
				.create();
			dialog.show();
			if ( plugin.mPluginHandler != null ) {
				plugin.mPluginHandler.onError(title);
			}
			_finish(R.set.delayOnError);
		}

		@Override
		public void OnResultFileURL(String fileUrl, String filePath)
		{
			_finish(R.set.delayOnFinish);
		}

		@Override
		public void OnResultAPI(String apiName, Response response)
		{
			Log.d(TAG,"OnResultAPI apiName="+apiName+" response="+response.toString());
			if ( apiName.equalsIgnoreCase("getUseDiList") ) {

				ResDIListExpand mResList = (ResDIListExpand)response;
				Vector<ResDIListExpandRecord> recordVector = mResList.getRecord();
				// Without a limit, each record gets its own onQuery call. Its store ID is mapped
				// back to a bundle key whose value matches it, ignoring case; unmatched IDs go out
				// unchanged.
				if (mTIMEOUT <= 0 ) {
					for( int i=0;i<recordVector.size();i++ ) {
						String realPID = recordVector.get(i).getDiID();
						Log.d(TAG,"getUseDiList realPID="+realPID);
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
				} else {
					// With a limit, the milliseconds elapsed since lQueryStart decide the result.
					// With mTIMEOUT 5000, a reply after 6200 ms sends "TIMEOUT:6200". Within the
					// limit, all mapped IDs go out in one comma-joined onQuery call, e.g. "gem,B2"
					// when gem maps to A1 and the records are A1 and B2. An empty list sends mPID
					// plus ":NOITEMS".
					rTIMEOUT = (int) (Calendar.getInstance().getTimeInMillis() - lQueryStart);
					if ( rTIMEOUT <= mTIMEOUT ) { 
						if ( plugin.mPluginHandler != null ) {
							if ( recordVector.size()>0 ) {  //check result has items
								String PIDs = "";
								for( int i=0;i<recordVector.size();i++ ) {
									String realPID = recordVector.get(i).getDiID();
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
			}
			// Every API result, whether parsed or not, ends by scheduling the close.
			_finish(R.set.delayOnFinish);
		}


		@Override
		public void OnResultOLDAPI(String messageString, String responseString)
		{
			_finish(R.set.delayOnFinish);
		}
	

		public void OnResultPurchase(String result)
		{
			if ( plugin.mPluginHandler != null ) {
				// Reports the caller-side mPID, not the mapped rPID, then closes after the short
				// delay.
				plugin.mPluginHandler.onPurchase(mPID);	
			}
			Log.d(TAG,"OnResultPurchase="+result);
			_finish(R.set.delayOnFinish);
		}

		@Override
		public void OnResultPurchase(String errorCode, String errorMSG, String errorName)
		{
			// This overload only closes the activity; its error arguments are not reported.
			_finish(R.set.delayOnFinish);
		}
	};
	
}
