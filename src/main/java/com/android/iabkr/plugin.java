/*
 * Provides a static entry point for in-app purchases and item queries, forwarding each request as
 * an Intent to a store-specific activity in the host package. Init must run first: it saves the
 * context and AID, reads a license key and store name from manifest meta-data, and resolves the
 * store to an activity class and component. Purchase and both Query overloads check that state,
 * validate the product ID, and start the component with the action and IDs as extras. Results come
 * back through the shared static pluginHandler, which the store activity calls.
 */
package com.android.iabkr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

public class plugin extends Activity{
	static String TAG="iabkr-plugin";
	static int DEBUG=1;
	/**
	 * Saved by Init and used by every request to start activities; the dialog paths also cast it
	 * to Activity.
	 */
	static Context mContext = null;
	/**
	 * Replaced in init with the bundle read for IABKRLICENSE; only its KEY and STORE entries are
	 * read.
	 */
	static Bundle BUNDLE = new Bundle();
	/**
	 * Class name of the store activity. A null value means no valid license or store, and Purchase
	 * and Query refuse to run while it is null.
	 */
	static String iabActivity=null;
	static String KEY=null;
	static String STORE=null;
	
	/**
	 * Built from the host package name and iabActivity; it is the explicit target of every request
	 * Intent.
	 */
	static ComponentName iabComponent=null;
	public static String sVersion = "1.1"; 
    
	/**
	 * These codes double as Message.what values; skt handles HANDLER_PURCHASE, HANDLER_QUERY and
	 * HANDLER_FINISH.
	 */
	public static final int HANDLER_FINISH = -2;
	public static final int HANDLER_ERROR = -1;
	public static final int HANDLER_INIT = 0;
	public static final int HANDLER_PURCHASE = 1;
	public static final int HANDLER_QUERY = 2;
	
	static String mAction = null;
	static String mAID = null;
	static String mPID = null;
	
	/**
	 * Set on each Init and shared by all requests; store activities check it for null before
	 * reporting.
	 */
	static public pluginHandler mPluginHandler = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Resolves the store target from meta-data. Any failure leaves iabActivity null, so later
     * calls fail early instead of starting an undefined component.
     */
    private static void init(Context p_context) {
    	mContext = p_context;

    	BUNDLE = util.getBundleFromMetaData(mContext, mContext.getPackageName(), "com.android.iabkr.plugin", "IABKRLICENSE");

    	util.setConfig(mContext, R.class, "iabkrplugin");
    	// Both KEY and STORE must be present; missing either clears the target just like missing
    	// meta-data.
    	if (BUNDLE != null) {
    		if ((BUNDLE.getString("KEY") != null) &&
    			(BUNDLE.getString("STORE") != null)) {
    			KEY = BUNDLE.getString("KEY");    			
        	    // A failed license check clears the target before STORE is read.
        	    if(!util.checkLicense(KEY)) {
        	    	Log.e(TAG, "No valid license for IABKRLICENSE KEY");
            		iabActivity=null;
                    iabComponent=null;
        	    } else {
	   	    		STORE=BUNDLE.getString("STORE");
	   	    		Log.d(TAG, "STORE="+STORE);
	   	    		
		   	    	// "auto" chooses by SIM operator name: three known names map to their own
		   	    	// activities, and any other name falls back to the test activity.
		   	    	if(STORE.equalsIgnoreCase("auto")) {
		   	    		TelephonyManager mTeleManager = (TelephonyManager) p_context.getSystemService(TELEPHONY_SERVICE);
		   	    		String SimOperatorName=mTeleManager.getSimOperatorName();
		   	    		if(SimOperatorName.equalsIgnoreCase("sktelecom"))	iabActivity="com.android.iabkr.skt";
	   	    			else if(SimOperatorName.equalsIgnoreCase("kt"))		iabActivity="com.android.iabkr.kt";
		   	    		else if(SimOperatorName.equalsIgnoreCase("lg u+"))	iabActivity="com.android.iabkr.lgu";
		   	    		else												iabActivity="com.android.iabkr.test";
	                }else if(STORE.equalsIgnoreCase("skt")) {
	                	iabActivity="com.android.iabkr.skt";
	                }else if(STORE.equalsIgnoreCase("kt")) {
	                	iabActivity="com.android.iabkr.kt";
	                }else if(STORE.equalsIgnoreCase("lgu")) {
	                	iabActivity="com.android.iabkr.lgu";
	                }
		   	    	else if(STORE.equalsIgnoreCase("google")){
		   	    		iabActivity="com.android.iabin.google";
		   	    	}
		   	    	else if(STORE.equalsIgnoreCase("samsung")) {
		   	    		iabActivity="com.android.iabin.samsung";
		   	    	}
		   	    	else if(STORE.equalsIgnoreCase("lge")){
		   	    		iabActivity="com.android.iabkr.lge";
		   	    	}
		   	    	else if(STORE.equalsIgnoreCase("cmm")) {
		   	    		iabActivity="com.android.iabcn.cmm";
		   	    	}
		   	    	else if(STORE.equalsIgnoreCase("test")){
		   	    		iabActivity="com.android.iabkr.test";
		   	    	}
	                else{
	                	iabActivity=null;
	                    iabComponent=null;
	                    Log.e(TAG,"No valid store for IABKRLICENSE STORE="+STORE);
	                    return;
	                }
                    // Reached only for a recognised store; the class is addressed inside the
                    // host's own package.
                    iabComponent = new ComponentName(mContext.getPackageName(), iabActivity);
    			}
    		} else {
    			Log.e(TAG,"No meta-data config for IABKRLICENSE");
        		iabActivity=null;
                iabComponent=null;
    		}
    	} else {
    		Log.e(TAG, "No meta-data config for IABKRLICENSE");
    		iabActivity=null;
            iabComponent=null;
    	}
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /**
     * Validates and stores the AID, then configures the store. It still returns true when init
     * found no valid license or store, so callers learn of that only when Purchase or Query return
     * false.
     */
    static public boolean Init(Context context, String AID, pluginHandler response) {
		if(context == null) {
			Log.e(TAG,"You shoud use not null context on Init");
			return false;
		}
		
		if(AID==null) {
			Log.e(TAG,"Init AID=null given");
			return false;
		}
		mAID=AID.trim();		
		Log.i(TAG,"Init mAID="+mAID);
		
		// Trimming applies before the length check: " a " becomes "a", length 1, and is rejected.
		if ((mAID == null)||
			(mAID.length()<2 )){
			Log.e(TAG,"Init Wrong AID=["+mAID+"] given");
			return false;
		}
	
		init(context);
		
		// A null handler is allowed; store activities then do the work but report nothing.
		mPluginHandler = response;
		return true;
	}
		
	/**
	 * Starts a purchase for PID, optionally behind a confirmation dialog taken from the purchase
	 * string table. A true result means the Intent or dialog was issued, not that the purchase
	 * succeeded.
	 */
	static public boolean Purchase(String PID) {
        if(mContext == null){
        	Log.e(TAG,"You shoud use Init(Context,AID,response)");
        	return false;
        }
        if(iabActivity==null){
        	Log.e(TAG,"You shoud set correct meta-data for IABKRLICENSE");
        	return false;
        }
		
		if(PID==null) {
			Log.e(TAG,"Purchase Non PID given");
			return false;
		}
		mPID=PID.trim();
		if ((mPID == null)||
			(mPID.length()<2 )){
			Log.e(TAG,"Purchase Wrong mPID=["+mPID+"] given");
			return false;
		}
		
		// The table entry is a comma-separated title, message, OK label and cancel label.
		String purchaseMessage = R.stringtable.purchase.get(mPID);
		if(purchaseMessage != null) {
			// The limit of 4 keeps extra commas in the last part: "A,B,C,D,E" yields "D,E" as the
			// cancel label, while "Buy,Sure?" has two parts and skips the dialog.
			final String[] msgs = purchaseMessage.split(",",4);
			if(msgs.length<4) {	// No Purchase Information Message
				// Purchase item now
		        Intent intent = new Intent();
		 		intent.setComponent(iabComponent);
		 		intent.setAction("purchase");
				intent.putExtra("mAID", mAID);
				intent.putExtra("mPID", mPID);
				mContext.startActivity(intent);
			}else {
				((Activity)mContext).runOnUiThread(new Runnable() {
		        	public void run() {
		        		Dialog dialog = new AlertDialog.Builder(mContext)
		                .setTitle(msgs[0])
		                .setMessage(msgs[1])
		                .setPositiveButton(msgs[2], new DialogInterface.OnClickListener() {
		                    // Only the OK button starts the purchase; the cancel button has no
		                    // listener and just dismisses.
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                		// Purchase item now
		                    	Intent intent = new Intent();
		                 		intent.setComponent(iabComponent);
		                 		intent.setAction("purchase");
		                		intent.putExtra("mAID", mAID);
		                		intent.putExtra("mPID", mPID);
		                		mContext.startActivity(intent);
		                   }
		                })
		                .setNegativeButton(msgs[3], null)
		                .create();
		        		dialog.show();
		        	}         	
				});
			}
		} else {
			// Purchase item now
	        Intent intent = new Intent();
	 		intent.setComponent(iabComponent);
	 		intent.setAction("purchase");
			intent.putExtra("mAID", mAID);
			intent.putExtra("mPID", mPID);
			mContext.startActivity(intent);
		}
		return true;
	}
	
	/**
	 * A null PID means a query of all items: mPID is cleared so the store activity reads a null
	 * product ID.
	 */
	static public boolean Query(String PID) {
        if(mContext == null){
        	Log.e(TAG,"You shoud use Init(Context,AID,response)");
        	return false;
        }
        if(iabActivity==null){
        	Log.e(TAG,"You shoud set correct meta-data for IABKRLICENSE");
        	return false;
        }
		
        if(PID==null) {
        	mPID = null;
        	Log.d(TAG,"Query No PID given ==> whole query of items");
        } else {
        	mPID = PID.trim();
    		if ((mPID == null)||
   				(mPID.length()<2 )){
    			Log.e(TAG,"Query Wrong mPID=["+mPID+"] given");
    			return false;
    		}
        }
		// Query item now
        Intent intent = new Intent();
 		intent.setComponent(iabComponent);
 		intent.setAction("query");
		intent.putExtra("mAID", mAID);
		intent.putExtra("mPID", mPID);
		mContext.startActivity(intent);
		return true;
	}

	/**
	 * Same as Query(PID) but adds mTIMEOUT, which skt compares against elapsed milliseconds before
	 * reporting results.
	 */
	static public boolean Query(String PID, Integer TIMEOUT) {
        if(mContext == null){
        	Log.e(TAG,"You shoud use Init(Context,AID,response)");
        	return false;
        }
        if(iabActivity==null){
        	Log.e(TAG,"You shoud set correct meta-data for IABKRLICENSE");
        	return false;
        }

		if(PID==null) {
        	mPID = null;
        	Log.d(TAG,"Query Timeout No PID given ==> whole query of items");
        } else {
        	mPID = PID.trim();
    		if ((mPID == null)||
   				(mPID.length()<2 )){
    			Log.e(TAG,"Query Timeout Wrong mPID=["+mPID+"] given");
    			return false;
    		}
        }
    	
		// Query item now
        Intent intent = new Intent();
 		intent.setComponent(iabComponent);
 		intent.setAction("query");
		intent.putExtra("mAID", mAID);
		intent.putExtra("mPID", mPID);
		// A value of zero or less disables the timeout check in skt.
		intent.putExtra("mTIMEOUT", TIMEOUT);
		mContext.startActivity(intent);
		return true;
	}

	/**
	 * Shows a caller-supplied confirmation first; OK calls Purchase(PID), which may then show the
	 * table dialog too. The license and store checks run only after OK is pressed.
	 */
	static public void Purchase(final String title, final String message, final String okButton, final String cancelButton, final String PID) {
        if(mContext == null){
        	Log.e(TAG,"You shoud use Init(Context,AID,response)");
        	return;
        }
		((Activity)mContext).runOnUiThread(new Runnable() {
        	public void run() {
        		Dialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelButton, null)
                .setPositiveButton(okButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                		// Purchase item now
                    	Purchase(PID);
                   }
                })
                .create();
        		dialog.show();
        	}
		});
	}
	

	@Override
    protected void onStop() {
        super.onStop();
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
    protected void onDestroy() {
        super.onDestroy();
    }

	/**
	 * onPurchase and onQuery receive the caller's product ID, or for a timed whole query a
	 * comma-joined list; onError receives an error code, "TIMEOUT:" with elapsed milliseconds, or
	 * a PID followed by ":NOITEMS".
	 */
	static public interface pluginHandler {
	    void onPurchase(String PID);
	    void onQuery(String PID);
	    void onError(String ERROR);
	}
}
