/*
 * Simulates an in-app billing store as an activity that answers from its own manifest meta-data
 * and does not contact a store. onCreate reads the action, item IDs and timeout from the launching
 * intent, maps the IDs through the IABKRITEMS entry, and then does one of two things: it shows a
 * purchase dialog built from IABKRPURCHASE, or it answers a query from IABKRQUERY. Results go to
 * plugin.mPluginHandler, when it is set, through onPurchase, onQuery or onError. All fields are
 * static, so mBUNDLEResult keeps confirmed purchases across launches in the same process, and a
 * later query counts them as owned.
 */
package com.android.iabkr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class test extends Activity {

	static final String TAG = "iabkr-test";  

	/**
	 * Set to the running activity in onCreate. The dialogs and meta-data reads depend on it, so
	 * onCreate must run first.
	 */
	static Context mContext = null;

	static Handler mRequest = null;

	static String action = null;

	static String mAID = null;
	static String mPID = null;
	static String rAID = null;
	static String rPID = null;
	/**
	 * Comes from the intent extra and is -1 when the extra is absent. Only a value above 0 selects
	 * the single-report query branch.
	 */
	static Integer mTIMEOUT = 0;
	static Integer rTIMEOUT = 0;

	static long lQueryStart;

	static Bundle mBUNDLE = null;
	static Bundle mBUNDLEPurchase = null;
	static Bundle mBUNDLEQuery = null;
	/**
	 * Maps a product ID to its simulated result. It first holds the third field of an
	 * IABKRPURCHASE entry and becomes "purchased" once the user confirms. It is created lazily and
	 * never cleared.
	 */
	static Bundle mBUNDLEResult = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;

		action = getIntent().getAction();

		mAID = getIntent().getStringExtra("mAID");
		mPID = getIntent().getStringExtra("mPID");
		mTIMEOUT = getIntent().getIntExtra("mTIMEOUT", -1);

		Log.d(TAG, "ACTION=" + action +" mAID=" + mAID + " mPID=" + mPID	+ " mTIMEOUT="+mTIMEOUT);

		// mPID may be null. For a query, a null mPID means every owned item is reported.
		if (action == null || action.length() < 2 || mAID == null || mAID.length() < 2) {
			Log.d(TAG, "action or AID error");
			finish();
			return;
		}

		rAID = mAID;
		rPID = mPID;

		// Reads this activity's own meta-data. An entry a=b makes requested ID a resolve to b, and
		// an ID with no entry resolves to itself.
		mBUNDLE = util.getBundleFromMetaData(mContext, "IABKRITEMS");

		if(mBUNDLE != null)
		{
			rAID = mBUNDLE.getString(mAID);
			if(rAID == null)
				rAID=mAID;

			if(mPID != null)
				rPID = mBUNDLE.getString(mPID);

			if(rPID == null)
				rPID=mPID;
		}

		if(action.equalsIgnoreCase("purchase"))
		{
			mBUNDLEPurchase = util.getBundleFromMetaData(mContext, "IABKRPURCHASE");

			if(mBUNDLEResult == null)
				mBUNDLEResult = new Bundle();

			// Purchase entries are written pid=item:price:result. For pid=Sword:1000:ok, the
			// dialog shows Sword at 1000 won and stores ok, and the confirm button then turns ok
			// into purchased. When the meta-data has no IABKRPURCHASE entry, a fixed sample dialog
			// is shown instead.
			if("ok".equals(mBUNDLEPurchase.getString("state")))
			{

				Set<String> keys = mBUNDLEPurchase.keySet();
				Iterator<String> it = keys.iterator() ;
				while(it.hasNext())
				{
					String key = it.next();


					if(key.equalsIgnoreCase(mPID))
					{
						String value = mBUNDLEPurchase.getString(key);

						String[] itempriceresult = value.split(":");
						// Skips the PKG, CLASS, TAG and state entries that util adds, because
						// their values have no colons.
						if(itempriceresult.length < 3)
							continue;
						else
						{
							mBUNDLEResult.putString(key, itempriceresult[2]);

							promptPurchase("Purchase Test",
									"Item: " + itempriceresult[0] + "\nPrice: " + itempriceresult[1] + " won",
									"Purchase",
									"Cancel",
									rPID
									);
						}
					}
				}
			}
			else
				promptPurchase("구매하기(Purchase Test)",
						"시험 상품(Sample Item)\n가격: 1000원",
						"구매하기(Purchase)",
						"취소(Cancel)",
						rPID
						);


		}
		else if(action.equalsIgnoreCase("query"))
		{
			lQueryStart = Calendar.getInstance().getTimeInMillis();

			mBUNDLEQuery = util.getBundleFromMetaData(mContext, "IABKRQUERY");

			// With no IABKRQUERY meta-data, the query fails as NOITEMS and the activity closes at
			// once.
			if(!"ok".equals(mBUNDLEQuery.getString("state")))
			{
				if(plugin.mPluginHandler != null)
					plugin.mPluginHandler.onError("null:" + "NOITEMS");

				finish();

				return;
			}

			if(mBUNDLEResult == null)
				mBUNDLEResult = new Bundle();

			if(mTIMEOUT > 0)
			{
				String PIDs= null;
				String Error = null;

				Set<String> keys = mBUNDLEQuery.keySet();
				Iterator<String> it = keys.iterator() ;
				while(it.hasNext())
				{
					String key = it.next() ;
					String value = mBUNDLEQuery.getString(key);

					String[] itemhasresult = value.split(":");
					if(itemhasresult.length < 3)
						continue;

					String resultpurchase = mBUNDLEResult.getString(key);
					String resultquery = itemhasresult[2];

					// The first entry whose third field is timeout stops the scan and turns the
					// whole query into one error tagged with mPID, even if owned items were
					// already collected.
					if(resultquery != null && resultquery.equalsIgnoreCase("timeout"))
					{
						Error = resultquery.trim();
						break;
					}

					// cached purchase or the first time purchase
					if((resultpurchase != null && resultpurchase.equalsIgnoreCase("purchased")) ||
							(itemhasresult[1].equalsIgnoreCase("purchased") && (resultquery != null && resultquery.equalsIgnoreCase("ok")))
					)
					{
						// An item is owned if this process confirmed its purchase, or if its entry
						// reads name:purchased:ok. For a=A:purchased:ok and b=B:none:ok, PIDs ends
						// as a.
						if(PIDs == null)
							PIDs = key.trim();
						else
							PIDs += "," + key.trim();
					}
				}


				if(Error != null)
				{
					if(plugin.mPluginHandler != null)
						plugin.mPluginHandler.onError(mPID + ":" + Error);
				}
				else if(PIDs == null)
				{
					if(plugin.mPluginHandler != null)
						plugin.mPluginHandler.onError("null:" + "NOITEMS");
				}
				else
				{

					if(plugin.mPluginHandler != null)
						plugin.mPluginHandler.onQuery(PIDs);
				}
			}
			else if(mPID == null)
			{
				// With no product ID, onQuery is called once per owned item rather than once with
				// a joined list.
				Set<String> keys = mBUNDLEQuery.keySet();
				Iterator<String> it = keys.iterator() ;
				while(it.hasNext())
				{
					String key = it.next();
					String value = mBUNDLEQuery.getString(key);
					String[] itemhasresult = value.split(":");

					if(itemhasresult.length < 3)
					{
						continue;
					}

					String resultpurchase = mBUNDLEResult.getString(key);
					String resultquery = itemhasresult[2];

					if((resultpurchase != null && resultpurchase.equalsIgnoreCase("purchased")) ||
							(itemhasresult[1].equalsIgnoreCase("purchased") && (resultquery != null && resultquery.equalsIgnoreCase("ok")))

					)
					{
						if(plugin.mPluginHandler != null)
							plugin.mPluginHandler.onQuery(key);
					}
				}

			}
			else 
			{
				Set<String> keys = mBUNDLEQuery.keySet();
				Iterator<String> it = keys.iterator() ;
				while(it.hasNext())
				{
					String key = it.next() ;
					if(key.equalsIgnoreCase(mPID))
					{
						String value = mBUNDLEQuery.getString(key);
						String[] itemhasresult = value.split(":");

						if(itemhasresult.length < 3)
						{
							continue;
						}

						String resultpurchase = mBUNDLEResult.getString(key);
						String resultquery = itemhasresult[2];

						if((resultpurchase != null && resultpurchase.equalsIgnoreCase("purchased")) ||
								(itemhasresult[1].equalsIgnoreCase("purchased") && (resultquery != null && resultquery.equalsIgnoreCase("ok")))

						)
						{
							if(plugin.mPluginHandler != null)
								plugin.mPluginHandler.onQuery(key);
						}

					}
				}
			}

			// Each query path closes the activity here. The purchase path stays open until a
			// dialog button closes it.
			finish();
		}
		else
		{
			Log.d(TAG, "No action=" + action + " to operate");
			finish();
		}          
	}


	/**
	 * Both buttons report to the plugin handler and close the activity. The handlers look up
	 * results by the static mPID.
	 */
	public void promptPurchase(
			String mTitle,
			String mMessage,
			String mPositiveButton,
			String mNegativeButtion,
			String PID
	) {
		Dialog dialog = new AlertDialog.Builder(mContext)
		.setTitle(mTitle)
		.setMessage(mMessage)
		.setNegativeButton(mNegativeButtion, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				if(plugin.mPluginHandler != null)
					plugin.mPluginHandler.onError(mPID + ":" + "USER_CANCELED");

				// Dropping the entry means a later query no longer sees an earlier confirmed
				// purchase of this item.
				if(mBUNDLEResult.containsKey(mPID))
					mBUNDLEResult.remove(mPID);

				Toast.makeText(mContext, "Purchase canceled for " + mPID, Toast.LENGTH_LONG).show();

				finish();

				return;
			}
		})
		.setPositiveButton(mPositiveButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				String result = mBUNDLEResult.getString(mPID);

				// A null result, as on the sample-dialog path, counts as success, and so does ok.
				// Any other stored third field is reported as the error text.
				if(result != null && !result.equalsIgnoreCase("ok"))
				{
					if(plugin.mPluginHandler != null)
						plugin.mPluginHandler.onError(mPID + ":" + result);
				}
				else
				{
					mBUNDLEResult.putString(mPID,"purchased");
					if(plugin.mPluginHandler != null)
						plugin.mPluginHandler.onPurchase(mPID);
				}				
				finish();
				return;
			}
		})
		.create();
		dialog.show();
	}

	/**
	 * Confirming reports mPID through onQuery. Cancelling closes the activity without any
	 * callback.
	 */
	public void promptQuery(
			String mTitle,
			String mMessage,
			String mPositiveButton,
			String mNegativeButtion,
			String PID
	) {
		Dialog dialog = new AlertDialog.Builder(mContext)
		.setTitle(mTitle)
		.setMessage(mMessage)
		.setNegativeButton(mNegativeButtion, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				finish();
				return;
			}
		})
		.setPositiveButton(mPositiveButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				if(plugin.mPluginHandler != null)
					plugin.mPluginHandler.onQuery(mPID);

				finish();
				return;
			}
		})
		.create();
		dialog.show();
	}


	/**
	 * Nothing is released here. The static fields, including mBUNDLEResult, outlive this activity
	 * instance.
	 */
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
