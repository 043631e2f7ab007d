// Stand-in for the content provider of the U+ app store (another app on the handset, authority
// android.lgt.appstore): LguIAPLib.purchaseProcess reads the purchase lock through
// ContentResolver.getType of content://android.lgt.appstore/islock and /password. The store's
// owner sets the lock in the store app; here a test does, through setLock. Unlocked at start.
package lguplus;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class AppStoreProvider extends ContentProvider {
	private String islock = "N";
	private String password = null;

	/** Turns the purchase lock on with the given password, or off when the password is null. */
	public void setLock(String password) {
		this.islock = password == null ? "N" : "Y";
		this.password = password;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		if ("islock".equals(uri.getLastPathSegment())) return islock;
		if ("password".equals(uri.getLastPathSegment())) return password;
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
