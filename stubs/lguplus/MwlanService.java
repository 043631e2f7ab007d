// Stand-in for the handset's U+ Wi-Fi connection manager (the mwlan service, another app on LG U+
// handsets, package and authority com.lguplus.common.wificm.mwlan). MwlanManager queries its
// content provider for rows of api_name and value (isMwlanAvailable, mwlanApiVersion) and sends it
// request broadcasts on com.lguplus.common.wificm.mwlan.interface; it answers startConnectMwlan and
// disconnectMwlan 100 ms later with a response broadcast, as MwlanStateReceiver reads them.
// startConnectMwlan answers true unless a test has called refuse(). Tests set it up with
// Robolectric.setupContentProvider.
package lguplus;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MwlanService extends ContentProvider {
	private static final String ACTION = "com.lguplus.common.wificm.mwlan.interface";
	private static final String[][] ROWS = {{"isMwlanAvailable", "true"}, {"mwlanApiVersion", "2"}};

	/** The request actions received, in order. */
	public final List<String> requests = new ArrayList<String>();
	private boolean refused = false;

	/** From now on startConnectMwlan is answered false. */
	public void refuse() {
		refused = true;
	}

	@Override
	public boolean onCreate() {
		getContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (!"request".equals(intent.getStringExtra("type"))) return;
				String action = intent.getStringExtra("action");
				requests.add(action);
				if ("startConnectMwlan".equals(action) || "disconnectMwlan".equals(action)) {
					Intent response = new Intent(ACTION).putExtra("type", "response").putExtra("action", action)
							.putExtra("value", !(refused && "startConnectMwlan".equals(action)));
					// It answers a moment later, as the service does once it has tried.
					new Thread(() -> {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							return;
						}
						context.sendBroadcast(response);
					}).start();
				}
			}
		}, new IntentFilter(ACTION), Context.RECEIVER_EXPORTED);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor rows = new MatrixCursor(new String[] {"api_name", "value"});
		for (String[] row : ROWS) {
			if (selection == null || selection.equals("api_name='" + row[0] + "'")) rows.addRow(row);
		}
		return rows;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
