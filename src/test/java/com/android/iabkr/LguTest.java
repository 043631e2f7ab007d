/*
 * Drives the lgu store activity end to end under Robolectric. start() prepares several things: the
 * game activity, the plugin, the handset properties, the phone's line number and service state,
 * and a BillingServer selling two items. Each test stops that server afterwards. buy() and query()
 * launch the store through PluginTest.startStore, then poll the main looper with await() until a
 * dialog shows or a new entry reaches UnityPlayer.messages, the shared list every assertion reads.
 * find() and press() search the latest dialog's view tree for a label and click it, so server
 * state such as setPaid or refuse must be set before the store call it should affect.
 */
package com.android.iabkr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.lgt.handset.HandsetProperty;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetix.lguiab.manager.gui.BuyComfirmDialog;
import com.cynetix.lguiab.util.DeviceUtil;
import com.unity3d.IABKRAndroid;
import com.unity3d.player.UnityPlayer;

import lguplus.BillingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The LG U+ store over mobile data against the billing-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LguTest {
	/**
	 * Created in setUp for each test and stopped in tearDown, so paid state and item use counts
	 * start over in every test.
	 */
	private BillingServer server;

	@Before
	public void setUp() throws Exception {
		server = start(3);
	}

	/** Unity, the handset and the billing stand-in selling Gold x100 and Gem x10 (gemUses uses). */
	static BillingServer start(int gemUses) throws Exception {
		// The activity and the message list are static on UnityPlayer, so each start replaces the
		// activity and empties the list before the plugin is initialised.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.messages.clear();
		IABKRAndroid.Init("GAME01");
		// Reset because handsetNotRegistered writes into the static HandsetProperty.values map.
		HandsetProperty.reset();
		phone("01012345678");
		BillingServer server = new BillingServer().start();
		// Gold is sold with 1 use and Gem with gemUses, which is 3 for LguTest and 1 for
		// LguWifiTest.
		server.addItem("Q01010000101", "Gold x100", "IAT001", "IAK001", "1000", 1);
		server.addItem("Q01010000102", "Gem x10", "IAT001", "IAK002", "500", gemUses);
		return server;
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	/** The host's part: the phone's line-1 number, and the service state delivered on listen. */
	static void phone(String number) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number(number);
		ServiceState state = new ServiceState();
		state.setState(ServiceState.STATE_IN_SERVICE);
		shadowOf(tm).setServiceState(state);
	}

	/** Idles the main looper until done holds: AsyncTask results arrive there. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 20 ms, about ten seconds. If done never holds, the loop simply
		// returns and the caller's assertions report the failure. Sleeping before each idle gives
		// the background task time to post its result to the looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The view showing text in the latest dialog, or null. */
	static View find(View view, String text) {
		// Depth first: a TextView whose whole text equals the label is returned before its
		// children are searched, and the first match in child order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	static View find(String text) {
		// Throws NullPointerException when no dialog has been shown yet, so callers use it only
		// once a dialog is expected.
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	static void press(String button) {
		View view = find(button);
		// The label doubles as the assertion message, so a missing button names itself in the
		// failure.
		assertNotNull(button, view);
		view.performClick();
		// Idling runs the work the click posted before the next lookup reads the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Purchase through the lgu store: BuyCheck, the confirm dialog, purchase, payAuthDialog's confirm. */
	static void buy(String pid, String name, String price) throws InterruptedException {
		// Counting from the current size lets buy() run several times in one test; it waits for at
		// least one more message, whatever that message is.
		int before = UnityPlayer.messages.size();
		PluginTest.startStore("lgu", "purchase", pid, null);
		await(() -> ShadowDialog.getLatestDialog() instanceof BuyComfirmDialog);
		assertNotNull(find(name));
		assertNotNull(find(price));
		// The first press goes to the confirm dialog; the second goes to whichever dialog the
		// purchase step has made latest by then.
		press("구매");
		press("확인");
		await(() -> UnityPlayer.messages.size() > before);
	}

	static void query(String pid, Integer timeout) throws InterruptedException {
		int before = UnityPlayer.messages.size();
		PluginTest.startStore("lgu", "query", pid, timeout);
		await(() -> UnityPlayer.messages.size() > before);
	}

	@Test
	public void purchaseOverMobileData() throws Exception {
		// The server starts unpaid, so the first purchase ends in onError(1); after setPaid(true)
		// the second one reaches onPurchase.
		buy("GOLD100", "Gold x100", "1000");
		server.setPaid(true);
		buy("GOLD100", "Gold x100", "1000");
		assertEquals(Arrays.asList("IABKRManager.onError(1)", "IABKRManager.onPurchase(GOLD100)"), UnityPlayer.messages);
	}

	@Test
	public void wholeQuery() throws Exception {
		server.setPaid(true);
		buy("GOLD100", "Gold x100", "1000");
		buy("GEM10", "Gem x10", "500");
		UnityPlayer.messages.clear();
		// Without a timeout the query sends one onQuery per bought item; with 5000 it sends a
		// single message joining both ids with a comma.
		query(null, null);
		query(null, 5000);
		assertEquals(Arrays.asList("IABKRManager.onQuery(GOLD100)", "IABKRManager.onQuery(GEM10)",
				"IABKRManager.onQuery(GOLD100,GEM10)"), UnityPlayer.messages);
	}

	@Test
	public void singleItemQuery() throws Exception {
		server.setPaid(true);
		buy("GOLD100", "Gold x100", "1000");
		// GEM10 is not bought in this test, so its query ends in onError(1) rather than onQuery.
		query("GOLD100", null);
		query("GEM10", null);
		assertEquals(Arrays.asList("IABKRManager.onPurchase(GOLD100)", "IABKRManager.onQuery(GOLD100)",
				"IABKRManager.onError(1)"), UnityPlayer.messages);
	}

	@Test
	public void billingServerRefusingConnections() throws Exception {
		// With connections refused, the store shows the error text checked below and reports
		// onError(1).
		server.refuse();
		query("GOLD100", null);
		assertNotNull(find("네트워크 에러입니다. 잠시 후 재실행 해주세요"));
		assertEquals(Arrays.asList("IABKRManager.onError(1)"), UnityPlayer.messages);
	}

	/** What BuyCheck and the others send as deviceip and networktype. */
	@Test
	public void deviceAddressAndNetworkType() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Under the default test device setup the address comes out as loopback.
		assertEquals("127.0.0.1", DeviceUtil.getIPAddress(app));
		// A Wi-Fi-only device, Wi-Fi not connected: no network type, no exception.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertNull(DeviceUtil.checkNetworkType(app));
	}

	@Test
	public void handsetNotRegistered() throws Exception {
		// With REG at 0 the store stops at its error dialog before any billing request or Unity
		// message, as the two zero counts confirm; no await is needed because the dialog is
		// already up when startStore returns.
		HandsetProperty.values.put("REG", "0");
		PluginTest.startStore("lgu", "purchase", "GOLD100", null);
		assertNotNull(find("인증에러"));
		assertEquals(0, server.requests.size());
		assertEquals(0, UnityPlayer.messages.size());
	}
}
