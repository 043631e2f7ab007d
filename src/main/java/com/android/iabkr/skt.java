/*
 * Runs one store request as a short-lived activity started by plugin. It reads the action, AID,
 * PID and timeout from the Intent, maps AID and PID to store IDs through the IABKRITEMS meta-data,
 * initialises the payment library with the store AID and a listener, then opens a purchase dialog
 * or sends an item query. The listener reports to plugin.mPluginHandler, mapping store product IDs
 * back to the caller's IDs, and every outcome schedules finish through mRequest after a configured
 * delay. All state is static, so each new request overwrites the previous one's values.
 */
package com.android.iabkr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cynetix.iap.IAPActivity;
import com.cynetix.iap.IAPLib;
import com.cynetix.iap.IAPLibSetting;
import com.cynetix.iap.net.ItemAuth;
import com.cynetix.iap.net.ItemAuthInfo;
import com.cynetix.iap.net.ItemUse;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class skt extends IAPActivity {
	static final String TAG = "iabkr-skt";

	/**
	 * Set in onCreate to the current instance so the static state can reach it.
	 */
	static Context mContext = null;
	static Handler mRequest = null;
	
    static String action=null;
    static String mAID=null;
    static String mPID=null;
    /**
     * Store-side IDs. They equal mAID and mPID unless IABKRITEMS maps them to something else.
     */
    static String rAID=null;
    static String rPID=null;
    /**
     * Parsed from the Intent in onCreate; -1 when absent, and only a value above zero enables the
     * timeout checks.
     */
    static Integer mTIMEOUT=0;
    static Integer rTIMEOUT=0;
    /**
     * Recorded right after a query is sent; callbacks measure elapsed time from here.
     */
    static long lQueryStart;

    /**
     * Maps caller IDs to store IDs; the whole-query callback also searches it in reverse.
     */
    static Bundle mBUNDLE = null;
	static IAPLibSetting setting=null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mContext=this;

	    action=getIntent().getAction();
	    mAID=getIntent().getStringExtra("mAID");
	    mPID=getIntent().getStringExtra("mPID");
	    // Purchases and the one-argument Query send no timeout, so they get -1.
	    mTIMEOUT=getIntent().getIntExtra("mTIMEOUT", -1);
	    
	    Log.d(TAG,"ACTION="+action+" mAID="+mAID+" mPID="+mPID+" mTIMEOUT="+mTIMEOUT);
	    // Action and AID must each be at least two characters; otherwise the activity closes at
	    // once.
	    if((action == null)||
	    	(action.length()<2)||
	    	(mAID == null)||
	    	(mAID.length()<2)){
			Log.d(TAG,"action or AID error");	    		
			finish();
			return;
		}
		rAID = mAID;
        rPID = mPID;
        
        mBUNDLE = util.getBundleFromMetaData(mContext, "IABKRITEMS");
        if(mBUNDLE != null) {
        	// Keys missing from the bundle fall back to the caller's own ID, e.g. an unmapped
        	// "gold" stays "gold".
        	rAID=mBUNDLE.getString(mAID);
        	if(rAID==null) rAID=mAID;
        	
        	if(mPID!=null)rPID=mBUNDLE.getString(mPID);
        	if(rPID==null) rPID=mPID;
        }
        
    	Log.d(TAG,"ACTION="+action+" rAID="+rAID+" rPID="+rPID);
        // Main-thread handler; in the code shown only _finish posts to it, with HANDLER_FINISH.
        mRequest = new Handler() {
    		public void handleMessage(Message msg) {
                switch (msg.what) {                    
                    case plugin.HANDLER_PURCHASE:
                    	popPurchaseDlg(rPID,null,null,null);
                        break;
                    case plugin.HANDLER_QUERY:
                    	if(rPID==null)	sendItemWholeAuth();
                    	else			sendItemAuth(rPID);
                        break;
                    case plugin.HANDLER_FINISH:
                    	finish();
                       break;
                    default:
                        break;
                }
    		}
        };
 
        // 결제 모듈을 초기화
		setting = new IAPLibSetting();
        setting.AppID = rAID;
        setting.BP_IP = null;
        setting.BP_Port = 0;
        setting.ClientListener = mClientListener;     // 결제 결과 callback 처리용
        
        // A failed init is only printed; the request below still runs.
        try {
            IAPLibInit(setting);  
        }catch(Exception e) {
        	e.printStackTrace();
        }

        if (action.equalsIgnoreCase("purchase")) {
        	popPurchaseDlg(rPID,null,null,null);
        } else if(action.equalsIgnoreCase("query")) {
        	if(rPID==null)	sendItemWholeAuth();
        	else			sendItemAuth(rPID);
        	lQueryStart = Calendar.getInstance().getTimeInMillis();
        } else {
			Log.d(TAG,"No action="+action+" to operate");
			finish();
		}
    }
    
	/**
	 * Posts HANDLER_FINISH to mRequest, so finish runs on the main thread after delay
	 * milliseconds.
	 */
	public void _finish(long delay){        
    	Message msg = new Message();
    	msg.what = plugin.HANDLER_FINISH;
        msg.obj = null;
        mRequest.sendMessageDelayed(msg, delay);
	} 
    
 // client listener
    public IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {
		/**
		 * 결제 결과 - purchase 파라미터로 넘어온 pID가 결제 완료
		 */
		public void onItemPurchaseComplete() {
			if(plugin.mPluginHandler != null) { 
				// Reports the caller's mPID, not the mapped store ID.
				plugin.mPluginHandler.onPurchase(mPID);
			}
			Log.d(TAG,"onItemPurchaseComplete="+rPID);
			_finish(R.set.delayOnFinish);
		}
		
		public Boolean onItemQueryComplete() {
			return true;
		}
		
		public void onItemUseQuery(ItemUse itemUse) {
			_finish(R.set.delayOnFinish);
		}
		
		/**
		 * 단일 아이템 Query 결과
		 */
		public void onItemAuthInfo(ItemAuthInfo itemAuthInfo) {
			// The elapsed time is checked only when a timeout was given. Started at 1000 ms and
			// called back at 3500 ms gives 2500: with mTIMEOUT 3000 that is onQuery, with 2000 it
			// is onError("TIMEOUT:2500"). Equal values count as in time.
			if (mTIMEOUT > 0) {
				rTIMEOUT = (int) (Calendar.getInstance().getTimeInMillis() - lQueryStart);
				if (rTIMEOUT <= mTIMEOUT) {
					if(plugin.mPluginHandler != null) { 
						plugin.mPluginHandler.onQuery(mPID);
					}
				} else {
					if(plugin.mPluginHandler != null) { 
						plugin.mPluginHandler.onError("TIMEOUT:"+rTIMEOUT);
					}
				}
			} else {
				if(plugin.mPluginHandler != null) { 
					plugin.mPluginHandler.onQuery(mPID);
				}
			}
			Log.d(TAG,"onItemAuthInfo="+rPID);
			_finish(R.set.delayOnFinish);
		}
		
		/**
		 * 오류 코드 2004 는 일반 종료 지연, 그 외는 오류 종료 지연 후 종료
		 */
		public void onError(int errCode, int httpCode) {
			switch(errCode) {
			default:
				if(plugin.mPluginHandler != null) { 
					plugin.mPluginHandler.onError(""+errCode);
				}
				Log.d(TAG,"onError="+errCode);
				// Code 2004 finishes with the normal delay; every other code uses the error delay.
				if(errCode==2004) _finish(R.set.delayOnFinish);
				else			  _finish(R.set.delayOnError);
				break;
			}
		}
		
		/**
		 * Collection Query
		 */
		public void onWholeQuery(ItemAuth[] authItems) {
			
			// Without a timeout each item is reported by its own onQuery call; with one, all items
			// go in a single comma-joined call.
			if(mTIMEOUT <= 0) {
				for(int i=0; i<authItems.length; i++) {
					if(plugin.mPluginHandler != null) { 
						String realPID=authItems[i].pId;
	        			if(mBUNDLE != null) {
	        				Set<String> keySet  = mBUNDLE.keySet();
	        				Iterator<String> it  = keySet.iterator();
	        				String key;
	        				String value;
	        				// Reverse lookup takes the first key whose value matches
	        				// case-insensitively; bundle key order is not fixed, so two keys
	        				// mapping to one store ID give either key. Unmatched items keep the
	        				// store ID.
	        				while(it.hasNext()){
	        					key=it.next();
	        					value=mBUNDLE.getString(key);
	        					if(value==null) continue;
	        					if(value.equalsIgnoreCase(realPID)) {
	        						Log.d(TAG,"match found mPID="+key+" rPID="+value);
	        						realPID = key;
	        						break;
	        					}
	        				}
        				}
						plugin.mPluginHandler.onQuery(realPID);
					}
				}
			} else {
				rTIMEOUT = (int) (Calendar.getInstance().getTimeInMillis() - lQueryStart);
				if (rTIMEOUT <= mTIMEOUT) {
					if(plugin.mPluginHandler != null) {
						if(authItems.length>0) {
							String PIDs="";
							for(int i=0; i<authItems.length; i++) {
								String realPID=authItems[i].pId;
			        			if(mBUNDLE != null) {
			        				Set<String> keySet  = mBUNDLE.keySet();
			        				Iterator<String> it  = keySet.iterator();
			        				String key;
			        				String value;
			        				while(it.hasNext()){
			        					key=it.next();
			        					value=mBUNDLE.getString(key);
			        					if(value==null) continue;
			        					if(value.equalsIgnoreCase(realPID)) {
			        						Log.d(TAG,"match found mPID="+key+" rPID="+value);
			        						realPID = key;
			        						break;
			        					}
			        				}
		        				}
								// The comma goes before every item but the first, e.g. "a" and "b"
								// become "a,b".
								if(i==0) {
									PIDs=PIDs+realPID;
								} else {
									PIDs=PIDs+","+realPID;
								}
							}
							plugin.mPluginHandler.onQuery(PIDs);
						} else {
							// For a whole query mPID is null, so the text becomes "null:NOITEMS".
							plugin.mPluginHandler.onError(mPID+":NOITEMS");
						}
					}
				} else {
					if(plugin.mPluginHandler != null) { 
						plugin.mPluginHandler.onError("TIMEOUT:"+rTIMEOUT);
					}
				}
			}
			// Finish is scheduled on every branch, including timeout and empty results.
			_finish(R.set.delayOnFinish);
		}
		/**
		 * 주민번호를 입력하지 않고 cancel했을 경우
		 */
		public void onJuminNumberDlgCancel() {
			// Each dialog cancel or dialog error finishes with the normal delay and reports
			// nothing to the handler.
			_finish(R.set.delayOnFinish);
		}
		/**
		 * 결제를 요청하고 cancel했을 경우
		 */
		public void onPurchaseDismiss() {
			_finish(R.set.delayOnFinish);
		}
		
		public void onDlgError() {
			_finish(R.set.delayOnFinish);
		}
		
		public void onDlgAutoPurchaseInfoCancel() {
			_finish(R.set.delayOnFinish);
		}
		
		public void onDlgPurchaseCancel() {
			_finish(R.set.delayOnFinish);
		}
		
		public void onJoinDialogCancel() {
			_finish(R.set.delayOnFinish);
		}
	};
    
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
	
}
