/*
 * Exercises the Unity-facing entry points and the test store activity. setUp gives UnityPlayer a
 * fresh game activity, empties the message list, clears test.mBUNDLEResult and calls
 * IABKRAndroid.Init, so every test begins from the same static state. startStore builds a store
 * activity straight from an Intent like the plugin's, which avoids the plugin's licence refusal
 * seen in licenceRefusesPurchaseAndQuery; the other store tests call it too. click presses a
 * button on the latest AlertDialog, and removeMetaData strips one manifest meta-data entry from a
 * store's ActivityInfo so the fallback paths run.
 */
package com.android.iabkr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.unity3d.IABKRAndroid;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The Unity bridge, plugin and the test store, driven the way Unity drives them. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	/**
	 * Registered as UnityPlayer.currentActivity; the licence test checks that nothing was started
	 * from it.
	 */
	private Activity game;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;
		UnityPlayer.messages.clear();
		// Cleared because it is static on the test store and would otherwise keep its value from
		// one test to the next.
		test.mBUNDLEResult = null;
		IABKRAndroid.Init("GAME01");
	}

	/** Starts a store activity behind the licence check, with the Intent plugin builds. */
	static Activity startStore(String store, String action, String pid, Integer timeout) {
		Intent intent = new Intent();
		// The class name is the package plus the store name, for example "lgu" gives
		// com.android.iabkr.lgu; the same name is loaded by reflection below.
		intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.iabkr." + store));
		intent.setAction(action);
		intent.putExtra("mAID", "GAME01");
		intent.putExtra("mPID", pid);
		// mTIMEOUT is added only when a timeout is given. In the query tests a timeout of 5000
		// turns one onQuery per item into a single combined message.
		if (timeout != null) intent.putExtra("mTIMEOUT", timeout);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() runs the activity through create, start and resume. Idling afterwards
			// delivers what those steps posted, so synchronous stores have already sent their
			// messages when this returns.
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			return activity;
		} catch (ClassNotFoundException e) {
			// A store name with no matching class fails the test as an assertion instead of an
			// unchecked exception.
			throw new AssertionError(e);
		}
	}

	static void click(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog shown", dialog);
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void removeMetaData(Class<?> store, String name) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// GET_META_DATA is needed for metaData to be filled in. The edited info is written back so
		// later lookups in the same test no longer see the entry.
		ActivityInfo info = pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), store), PackageManager.GET_META_DATA);
		info.metaData.remove(name);
		shadowOf(pm).addOrUpdateActivity(info);
	}

	@Test
	public void licenceRefusesPurchaseAndQuery() {
		// Each call goes through the bridge and then straight to plugin. After the looper is
		// flushed, no started activity and no message show that all of them were refused.
		IABKRAndroid.Purchase("GOLD100");
		IABKRAndroid.Query("GOLD100");
		IABKRAndroid.Query(null, "5000");
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(plugin.Purchase("GOLD100"));
		assertFalse(plugin.Query(null));
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(0, UnityPlayer.messages.size());

		// Init refuses both a null app id and one padded with spaces, even with the plugin's own
		// handler.
		assertFalse(plugin.Init(game, null, plugin.mPluginHandler));
		assertFalse(plugin.Init(game, " a ", plugin.mPluginHandler));
	}

	@Test
	public void configFillsRAndPurchaseStopsAtTheLicence() {
		// R is filled from configuration; the purchase entry for GEM10 is a comma-separated title,
		// message and two button labels.
		assertEquals("Buy Gem x10,Buy ten gems for 500 won?,Buy,Cancel", R.stringtable.purchase.get("GEM10"));
		assertEquals(4000, R.set.delayOnError);
		assertEquals(60000, R.max.checkInterval);

		assertFalse(plugin.Purchase("GEM10"));
		shadowOf(Looper.getMainLooper()).idle();
		// No dialog at all shows that the refusal comes before any prompt.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void testStorePurchase() {
		startStore("test", "purchase", "GOLD100", null);
		// Traced outcomes: GOLD100 accepted gives onPurchase, GEM10 cancelled gives USER_CANCELED,
		// and SWORD accepted still gives DECLINED, each error carrying the product id before the
		// colon.
		click(DialogInterface.BUTTON_POSITIVE);
		startStore("test", "purchase", "GEM10", null);
		click(DialogInterface.BUTTON_NEGATIVE);
		startStore("test", "purchase", "SWORD", null);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("IABKRManager.onPurchase(GOLD100)",
				"IABKRManager.onError(GEM10:USER_CANCELED)",
				"IABKRManager.onError(SWORD:DECLINED)"), UnityPlayer.messages);
	}

	@Test
	public void testStoreDefaultPromptWithoutPurchaseMetaData() throws Exception {
		// Without IABKRPURCHASE the prompt uses the default title asserted below, and the store
		// finishes after the positive button.
		removeMetaData(test.class, "IABKRPURCHASE");
		Activity store = startStore("test", "purchase", "GOLD100", null);
		assertEquals("구매하기(Purchase Test)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("IABKRManager.onPurchase(GOLD100)"), UnityPlayer.messages);
		assertEquals(true, store.isFinishing());
	}

	@Test
	public void testStoreQuery() throws Exception {
		startStore("test", "purchase", "GEM10", null);
		click(DialogInterface.BUTTON_POSITIVE);
		UnityPlayer.messages.clear();

		startStore("test", "query", null, null);
		// Without a timeout the two items arrive as separate messages in an order the test does
		// not fix; with 5000 they arrive as one joined message in either order.
		assertEquals(2, UnityPlayer.messages.size());
		assertEquals(true, UnityPlayer.messages.containsAll(Arrays.asList(
				"IABKRManager.onQuery(GOLD100)", "IABKRManager.onQuery(GEM10)")));
		UnityPlayer.messages.clear();

		// SWORD produces no message at all, while GEM10 produces its onQuery.
		startStore("test", "query", "SWORD", null);
		startStore("test", "query", "GEM10", null);
		assertEquals(Arrays.asList("IABKRManager.onQuery(GEM10)"), UnityPlayer.messages);
		UnityPlayer.messages.clear();

		startStore("test", "query", null, 5000);
		String all = UnityPlayer.messages.get(0);
		assertEquals(true, all.equals("IABKRManager.onQuery(GOLD100,GEM10)") || all.equals("IABKRManager.onQuery(GEM10,GOLD100)"));
		UnityPlayer.messages.clear();

		// Without IABKRQUERY the store reports NOITEMS, and the null before the colon is the
		// absent product id.
		removeMetaData(test.class, "IABKRQUERY");
		startStore("test", "query", null, null);
		assertEquals(Arrays.asList("IABKRManager.onError(null:NOITEMS)"), UnityPlayer.messages);
	}
}
