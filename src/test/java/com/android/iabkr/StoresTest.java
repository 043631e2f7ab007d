/*
 * Runs the skt, kt and lge store activities against SDK classes whose static paid flag and bought
 * list are reset in setUp along with the Unity state. buy() first tries an unpaid GOLD100 purchase
 * and checks its single refusal message or none. It then sets paid through the given Runnable,
 * buys GOLD100 and GEM10, and checks both the Unity messages and the ids the SDK recorded.
 * expect() asserts and then clears the message list, so each call checks only what arrived since
 * the previous one.
 */
package com.android.iabkr;

import static com.android.iabkr.PluginTest.startStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cynetix.iap.IAPActivity;
import com.cynetix.iap.util.CommonString;
import com.cynetix.iap.util.CommonStringEnglish;
import com.kt.olleh.inapp.KTInAppActivity;
import com.lgworld.inAppPurchase.InAppPurchaseActivity;
import com.unity3d.IABKRAndroid;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The SKT, KT and LG World stores against their SDK stand-ins, checked at what Unity receives. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
	@Before
	public void setUp() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.messages.clear();
		IABKRAndroid.Init("GAME01");
		IAPActivity.paid = KTInAppActivity.paid = InAppPurchaseActivity.paid = false;
		IAPActivity.bought.clear();
		KTInAppActivity.bought.clear();
		InAppPurchaseActivity.bought.clear();
	}

	private static void expect(String... messages) {
		assertEquals(Arrays.asList(messages), UnityPlayer.messages);
		UnityPlayer.messages.clear();
	}

	/** Unpaid, then paid purchases of GOLD100 and GEM10; the SDK must see their IABKRITEMS ids. */
	private static Activity buy(String store, String unpaid, Runnable pay, List<String> bought, String... ids) {
		// The refused activity is returned so ktPurchaseAndQueries can check that it finishes
		// later.
		Activity refused = startStore(store, "purchase", "GOLD100", null);
		if (unpaid == null) expect(); else expect(unpaid);
		pay.run();
		startStore(store, "purchase", "GOLD100", null);
		startStore(store, "purchase", "GEM10", null);
		expect("IABKRManager.onPurchase(GOLD100)", "IABKRManager.onPurchase(GEM10)");
		// bought must hold exactly the configured ids in purchase order, for example 0000000101
		// then 0000000102 for skt, which also shows that the unpaid attempt recorded nothing.
		assertEquals(Arrays.asList(ids), bought);
		return refused;
	}

	@Test
	public void sktPurchaseAndQueries() {
		// With nothing bought yet, a combined query reports NOITEMS.
		startStore("skt", "query", null, 5000);
		expect("IABKRManager.onError(null:NOITEMS)");
		buy("skt", "IABKRManager.onError(9001)", () -> IAPActivity.paid = true, IAPActivity.bought, "0000000101", "0000000102");
		startStore("skt", "query", null, null);
		expect("IABKRManager.onQuery(GOLD100)", "IABKRManager.onQuery(GEM10)");
		startStore("skt", "query", null, 5000);
		expect("IABKRManager.onQuery(GOLD100,GEM10)");
		startStore("skt", "query", "GEM10", null);
		expect("IABKRManager.onQuery(GEM10)");
	}

	@Test
	public void ktPurchaseAndQueries() {
		startStore("kt", "query", null, 5000);
		expect("IABKRManager.onError(null:NOITEMS)");
		// kt sends Unity nothing on the unpaid attempt, hence the null. Instead the refused
		// activity finishes after R.set.delayOnFinish, which is why the looper is advanced by
		// exactly that much.
		Activity refused = buy("kt", null, () -> KTInAppActivity.paid = true, KTInAppActivity.bought, "KTDI00000101", "KTDI00000102");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(R.set.delayOnFinish));
		assertTrue(refused.isFinishing());
		startStore("kt", "query", null, null);
		expect("IABKRManager.onQuery(GOLD100)", "IABKRManager.onQuery(GEM10)");
		startStore("kt", "query", null, 5000);
		expect("IABKRManager.onQuery(GOLD100,GEM10)");
	}

	@Test
	public void lgePurchase() {
		buy("lge", "IABKRManager.onError(9001)", () -> InAppPurchaseActivity.paid = true, InAppPurchaseActivity.bought, "LGEITEM00101", "LGEITEM00102");
	}

	@Test
	public void errorsAndText() {
		// A purchase without a product id gives NO_DI. A null action makes the skt activity finish
		// at once without any message.
		startStore("kt", "purchase", null, null);
		expect("IABKRManager.onError(NO_DI)");
		assertTrue(startStore("skt", null, "GOLD100", null).isFinishing());
		expect();
		assertEquals("Confirm", CommonStringEnglish.getString(CommonString.Index.CONFIRM));
	}
}
