/*
 * Each test starts a fake billing server and BP relay in setUp and stops both in tearDown, then
 * drives the library through the lgu store activity and the dialogs it shows. heard swaps in a
 * proxy listener that records each callback as a short string and then forwards it to the store's
 * own listener. A test can thus assert the order of callbacks while the store still reacts
 * normally. await, find and press come from LguTest and wait for a condition or reach views by
 * their text; UnityPlayer.messages collects what reaches the game.
 */
package com.android.iabkr;

import static com.android.iabkr.LguTest.await;
import static com.android.iabkr.LguTest.find;
import static com.android.iabkr.LguTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynetix.lguiab.LguIAPLib;
import com.cynetix.lguiab.manager.gui.BuyComfirmDialog;
import com.cynetix.lguiab.manager.gui.InAppLockActivity;
import com.cynetix.lguiab.manager.gui.PurchaseListDialog;
import com.cynetix.lguiab.vo.IAPLibSetting;
import com.cynetix.lguiab.vo.UseItemInfo;
import com.unity3d.player.UnityPlayer;

import lguplus.AppStoreProvider;
import lguplus.BillingServer;
import lguplus.BpRelay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** LguIAPLib's calls beyond lgu's own: purchase list, item use, final version, purchase lock, BP data. */
@RunWith(RobolectricTestRunner.class)
public class LguCallsTest {
	private BillingServer server;
	private BpRelay relay;

	@Before
	public void setUp() throws Exception {
		// A new server and relay are started for each test.
		server = LguTest.start(2);
		relay = new BpRelay().start();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		relay.stop();
	}

	/** Re-initializes the library on the store with a listener that notes each callback and passes it on to lgu's. */
	private static List<String> heard(lgu store) {
		List<String> heard = new ArrayList<String>();
		// The store's listener is taken before re-initialising replaces it, so the proxy can still
		// forward to it.
		LguIAPLib.OnClientListener own = store.mClientListener;
		store.LguIAPLibInit(new IAPLibSetting(store, "Q01010000001", "localhost", "0", true, (LguIAPLib.OnClientListener) Proxy.newProxyInstance(
				LguCallsTest.class.getClassLoader(), new Class<?>[] {LguIAPLib.OnClientListener.class}, (proxy, method, args) -> {
					// A record is the method name, then a UseItemInfo's count or else the last
					// argument. For example, an item use leaving 1 gives "lguIABonItemUseQuery 1".
					// With no arguments, as for lguIABonDlgClick, only the name is recorded.
					heard.add(method.getName() + (args == null ? "" : " " + (args[0] instanceof UseItemInfo ? ((UseItemInfo) args[0]).getCnt() : args[args.length - 1])));
					// Forwarding keeps the store's own handling, including the messages it sends
					// to Unity.
					return method.invoke(own, args);
				})));
		return heard;
	}

	private static String texts(View view) {
		// Collects text depth-first: a view's own text, then its children's in order, each
		// followed by a newline.
		String s = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) s += texts(((ViewGroup) view).getChildAt(i));
		return s;
	}

	static String dialogTexts() {
		// The decor view of the latest dialog contains all of that dialog's content.
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void purchaseListShowsBoughtItemsAndBackReportsTheClick() throws Exception {
		server.setPaid(true);
		LguTest.buy("GOLD100", "Gold x100", "1000");
		lgu store = (lgu) lgu.mContext;
		List<String> heard = heard(store);
		store.lguIABpurchaseItemList();
		// Waits until the purchase list dialog is showing and its rows include the bought item.
		await(() -> ShadowDialog.getLatestDialog() instanceof PurchaseListDialog && dialogTexts().contains("Gold x100"));
		// The name, the price and a formatted date must each appear as row text.
		assertTrue(dialogTexts(), dialogTexts().contains("Gold x100\n") && dialogTexts().contains("1000\n") && dialogTexts().contains("12/31\t23:59"));

		// Back goes through onKeyDown, which must both close the dialog and report exactly one
		// click.
		ShadowDialog.getLatestDialog().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("lguIABonDlgClick"), heard);
	}

	@Test
	public void itemUseLowersTheCountThenNoMoreGoods() throws Exception {
		server.setPaid(true);
		LguTest.buy("GEM10", "Gem x10", "500");
		lgu store = (lgu) lgu.mContext;
		List<String> heard = heard(store);
		for (int i = 1; i <= 3; i++) {
			store.lguIABsendItemUse("Q01010000102", "Q01010000001");
			final int n = i;
			// Each use waits for its own callback before the next, so heard grows by exactly one
			// per call.
			await(() -> heard.size() == n);
		}
		// The third use reports error 10, which reaches Unity as onError(1) after the earlier
		// purchase message.
		assertEquals(Arrays.asList("lguIABonItemUseQuery 1", "lguIABonItemUseQuery 0", "lguIABonError 10"), heard);
		assertEquals(Arrays.asList("IABKRManager.onPurchase(GEM10)", "IABKRManager.onError(1)"), UnityPlayer.messages);
	}

	/** The U+ market at a version: ExternalUpdate as the old one has it, from version 2 also the ozstore link. */
	private static void market(int version) {
		// marketVersionCheck reads only versionCode, so a name and a version code are enough here.
		PackageInfo info = new PackageInfo();
		info.packageName = "android.lgt.appstore";
		info.versionCode = version;
		ComponentName activity = new ComponentName(info.packageName, "android.lgt.appstore.ExternalUpdate");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
		IntentFilter link = new IntentFilter("ozstore.external.linked");
		link.addCategory(Intent.CATEGORY_DEFAULT);
		link.addDataScheme("ozstore");
		// The ExternalUpdate activity answers the ozstore link only from version 2, so version 1
		// behaves as the old market.
		if (version >= 2) shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, link);
	}

	@Test
	public void finalVersionPurchaseHandsOffToTheMarket() throws Exception {
		// With checkActivities on, starting an activity nothing provides throws instead of being
		// recorded. With no market at version 0, no activity can start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		server.setPaid(true);
		// The arrays are indexed by market version: 0 none, 1 old, 2 with the ozstore link.
		String[] pids = {"GOLD100", "GEM10", "Q01010000103"};
		Intent[] wanted = {null, new Intent().setClassName("android.lgt.appstore", "android.lgt.appstore.ExternalUpdate"),
				new Intent("ozstore.external.linked", Uri.parse("ozstore://EXTERNAL/PID=Q01010000001/3"))};
		for (int version = 0; version <= 2; version++) {
			// Each round adds one more final-version product, from Q01010000101 at version 0 to
			// Q01010000103 at version 2.
			server.addItem("Q0101000010" + (version + 1), "Final " + version, "IAT005", "IAK001", "3000", 1);
			if (version > 0) market(version);
			Activity store = PluginTest.startStore("lgu", "purchase", pids[version], null);
			await(() -> ShadowDialog.getLatestDialog() instanceof BuyComfirmDialog);
			press("구매");
			press("확인");
			await(() -> find("다운") != null);
			press("다운");
			// Without a market, pressing download shows a message instead of starting an activity.
			if (version == 0) {
				assertNotNull(find("OZ 스토어가 존재하지 않습니다. OZ 스토어를 다운받아주세요"));
			} else {
				Intent started = shadowOf(store).getNextStartedActivity();
				// filterEquals ignores extras, so the PID extra is checked on its own on the next
				// line.
				assertTrue(started.toString(), started.filterEquals(wanted[version]));
				// The old market gets the PID as an extra. The ozstore link carries it in the URI
				// instead, with no extra.
				assertEquals(version == 1 ? "Q01010000001" : null, started.getStringExtra("PID"));
			}
		}
		assertEquals(Arrays.asList("IABKRManager.onPurchase(GOLD100)", "IABKRManager.onPurchase(GEM10)",
				"IABKRManager.onPurchase(Q01010000103)"), UnityPlayer.messages);
	}

	@Test
	public void lockedPurchaseNeedsTheRightPassword() throws Exception {
		// The fake app store provider makes purchases locked, with password 1234.
		Robolectric.setupContentProvider(AppStoreProvider.class, "android.lgt.appstore").setLock("1234");
		server.setPaid(true);
		Activity store = PluginTest.startStore("lgu", "purchase", "GOLD100", null);
		await(() -> ShadowDialog.getLatestDialog() instanceof BuyComfirmDialog);
		press("구매");
		// A locked purchase starts the lock screen for a result; its intent is taken here so the
		// test can build that activity itself.
		Intent request = shadowOf(store).getNextStartedActivityForResult().intent;
		Activity lock = Robolectric.buildActivity(InAppLockActivity.class, request).setup().get();
		// The password entry is the view found by empty text.
		EditText password = (EditText) find(lock.getWindow().getDecorView(), "");
		for (String typed : new String[] {"0000", "1234"}) {
			password.setText(typed);
			find(lock.getWindow().getDecorView(), "확인").performClick();
			// The wrong entry 0000 leaves the screen open; 1234 finishes it.
			assertEquals(typed.equals("1234"), lock.isFinishing());
		}
		// Nothing reaches Unity while the lock screen is the only step taken.
		assertTrue(UnityPlayer.messages.isEmpty());

		// Hands the lock screen's result back to the store, and only then does the purchase go on.
		shadowOf(store).receiveResult(request, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
		await(() -> !UnityPlayer.messages.isEmpty());
		assertEquals(Arrays.asList("IABKRManager.onPurchase(GOLD100)"), UnityPlayer.messages);
	}

	@Test
	public void bpDataRefusedThenDelivered() throws Exception {
		lgu store = (lgu) PluginTest.startStore("lgu", "query", null, null);
		store.setting.setBpIp("127.0.0.1");
		// Port 70000 is outside the valid range and must fail with the packet format error. Port
		// 9000 reaches the relay, whose reply text holds the address, ids, a phone number and the
		// data.
		for (String port : new String[] {"70000", "9000"}) {
			store.setting.setBpPort(port);
			store.lguIABsendBPData("Q01010000101", "score=10");
			// Waits for the BPData result text once the progress dialog is no longer the current
			// dialog type.
			await(() -> dialogTexts().contains("BPData 요청\n") && false == "ProgressDlg".equals(LguIAPLib.getDialogType()));
			assertTrue(dialogTexts(), dialogTexts().contains(port.equals("9000")
					? "127.0.0.1:9000 Q01010000001 Q01010000101 01012345678 score=10" : "실패: IP 패킷 형식 오류"));
		}
	}
}
