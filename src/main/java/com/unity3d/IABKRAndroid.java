/*
 * Connects Unity scripts to the in-app billing plugin. Init stores the current Unity activity and
 * a trimmed app id. It also hands the plugin a handler that passes errors, purchases and query
 * results to the Unity object IABKRManager through UnitySendMessage. Purchase and Query act only
 * after Init, and otherwise log an error and return. State sits in static fields, so the product
 * id and action of the latest call are shared by every caller.
 */
package com.unity3d;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.android.iabkr.plugin;
import com.unity3d.player.UnityPlayer;

public class IABKRAndroid {
	final static String TAG = "IABKRAndroid";

	/**
	 * Set by Init; together with mContext it gates every Purchase and Query.
	 */
	static String _AID = null;
	static String _PID = null;
	static Handler _Handler = null;
	static String _Action = null;
	static Context mContext = null;

	IABKRAndroid() {
		_AID = null;
		_PID = null;
	}

	public static void Init(String AID) {
		_Action = "init";
		mContext = UnityPlayer.currentActivity;
		// AID must be non-null, since trim is called on it.
		_AID = AID.trim();
		plugin.Init(mContext, _AID, _pluginHandler);
	}

	static plugin.pluginHandler _pluginHandler = new plugin.pluginHandler() {
		public void onError(String result) {
			UnityPlayer.UnitySendMessage("IABKRManager", "onError", result);
		};

		public void onPurchase(String PID) {
			UnityPlayer.UnitySendMessage("IABKRManager", "onPurchase", PID);
		};

		public void onQuery(String PID) {
			UnityPlayer.UnitySendMessage("IABKRManager", "onQuery", PID);
		};
	};

	/**
	 * Shows a confirmation dialog on the UI thread. The purchase starts only from the positive
	 * button, and the negative button just closes the dialog.
	 */
	public static void Purchase(final String title, final String message, final String okButton, final String cancelButton, String PID) {
		if (mContext != null && _AID != null) {
			_Action = "purchase";
			_PID = PID.trim();
			
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Dialog alertDialog = new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
							.setNegativeButton(cancelButton, null).setPositiveButton(okButton, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// _PID is read at click time, so a Purchase or Query call made
									// while the dialog is open changes the product bought.
									plugin.Purchase(_PID);
								}
							}).create();

					alertDialog.show();
				}
			});

			return;
		}
		Log.e(TAG, "None init used");
	}

	public static void Purchase(String PID) {
		if (mContext != null && _AID != null) {
			_Action = "purchase";
			_PID = PID.trim();
			
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					plugin.Purchase(_PID);
				}
			});
			
			return;
		}
		Log.e(TAG, "None init used");
	}

	public static void Query(String PID) {
		if (mContext != null && _AID != null) {
			_Action = "query";
			// Ids shorter than 4 characters, measured before trimming, are sent to the plugin as
			// null.
			if (PID == null || PID.length() < 4) _PID = null;
			else _PID = PID.trim();
			plugin.Query(_PID);

			return;
		}
		Log.e(TAG, "None init used");
	}
	public static void Query(String PID, String TIMEOUT) {
		if (mContext != null && _AID != null) {
			_Action = "query";
			if (PID == null || PID.length() < 4) _PID = null;
			else _PID = PID.trim();
			// A non-numeric TIMEOUT throws NumberFormatException, and zero or negative values fall
			// back to 10000.
			int timeout = Integer.parseInt(TIMEOUT);
			if (timeout > 0)
				plugin.Query(_PID, Integer.valueOf(timeout));
			else 
				plugin.Query(_PID, Integer.valueOf(10000));

			return;
		}
		Log.e(TAG, "None init used");
	}
}
