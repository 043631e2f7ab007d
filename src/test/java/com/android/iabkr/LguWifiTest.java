/*
 * Runs the lgu store as if the device were on Wi-Fi. setUp reuses LguTest.start with one Gem use,
 * makes a connected Wi-Fi NetworkInfo with a loopback address current, and deletes the stored
 * profile file so every test begins without one. Each test starts some mix of WifiGateway, BpRelay
 * and the MwlanService provider, and tearDown stops whichever were started. The assertions compare
 * four things: the billing server's request log, the gateway's count of issued profiles, mwlan's
 * request log and the Unity messages.
 */
package com.android.iabkr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cynetix.lguiab.common.Defines;
import com.unity3d.player.UnityPlayer;

import lguplus.BillingServer;
import lguplus.BpRelay;
import lguplus.MwlanService;
import lguplus.WifiGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;

/** The LG U+ store on Wi-Fi: through the gateway tunnel, or through the handset's mwlan service when it is there. */
@RunWith(RobolectricTestRunner.class)
public class LguWifiTest {
	/**
	 * Relative path where the store keeps the profile the gateway hands out;
	 * purchaseThroughGateway checks that it exists after the first contact.
	 */
	private final File profile = new File("data/data/com.android.iabkr/signCert.der");
	private BillingServer server;
	/**
	 * gateway and relay stay null unless a test starts them, which is why tearDown checks for null
	 * before stopping.
	 */
	private WifiGateway gateway;
	private BpRelay relay;

	@Before
	public void setUp() throws Exception {
		server = LguTest.start(1);
		Context app = RuntimeEnvironment.getApplication();
		// The same CONNECTED Wi-Fi NetworkInfo is registered both under TYPE_WIFI and as the
		// active network.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		// Deleting the file and then recreating its parent directory leaves each test with no
		// profile but with a writable place for one.
		profile.delete();
		profile.getParentFile().mkdirs();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		if (gateway != null) gateway.stop();
		if (relay != null) relay.stop();
	}

	/** The mwlan service installed at full version, its provider answering. */
	private static MwlanService mwlan() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.lguplus.common.wificm.mwlan";
		// versionCode 3 is what the method comment calls the full version. The provider is then
		// registered with the package name as its authority.
		info.versionCode = 3;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return Robolectric.setupContentProvider(MwlanService.class, info.packageName);
	}

	@Test
	public void purchaseThroughGateway() throws Exception {
		gateway = new WifiGateway().start();
		server.setPaid(true);
		// BuyCheck is the first contact (new profile, stored); BuyConfirm reuses the stored profile.
		LguTest.buy("GOLD100", "Gold x100", "1000");
		// A profile count of 1 together with only two billing requests shows that BuyConfirm used
		// the stored profile instead of asking the gateway again.
		assertEquals(Arrays.asList("BuyCheck", "BuyConfirm"), server.requests);
		assertTrue(profile.exists());
		assertEquals(1, gateway.profilesIssued());
		assertEquals(Arrays.asList("IABKRManager.onPurchase(GOLD100)"), UnityPlayer.messages);
	}

	@Test
	public void gatewayDown() throws Exception {
		// No gateway runs here, so the query fails at the tunnel. The error text carries the "Wifi
		// Gateway " prefix, and no request reaches the billing server.
		LguTest.query(null, null);
		assertNotNull(LguTest.find("Wifi Gateway " + Defines.IF_WIFIGW_SOCKET_ERROR.ERR_SOCKET_ERROR.getMsg()));
		assertEquals(Arrays.asList("IABKRManager.onError(1)"), UnityPlayer.messages);
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void gatewayIssuingAProfileOnEveryAttempt() throws Exception {
		gateway = new WifiGateway().start();
		// forgetProfiles makes the gateway hand out a new profile on every attempt, which drives
		// the session into its retry limit.
		gateway.forgetProfiles();
		// The session asks once more after a new profile; a second one ends it.
		LguTest.query(null, null);
		// Two profiles means one retry and then the give-up that produces onError(1).
		assertEquals(2, gateway.profilesIssued());
		assertNotNull(LguTest.find("Wifi Gateway " + Defines.IF_WIFIGW_SOCKET_ERROR.ERR_SOCKET_ERROR.getMsg()));
		assertEquals(Arrays.asList("IABKRManager.onError(1)"), UnityPlayer.messages);
	}

	@Test
	public void purchaseAndBpDataThroughMwlan() throws Exception {
		MwlanService mwlan = mwlan();
		relay = new BpRelay().start();
		server.setPaid(true);
		// No gateway runs: each request goes straight to the billing server once mwlan has connected.
		LguTest.buy("GOLD100", "Gold x100", "1000");
		assertEquals(Arrays.asList("BuyCheck", "BuyConfirm"), server.requests);
		assertEquals(Arrays.asList("IABKRManager.onPurchase(GOLD100)"), UnityPlayer.messages);

		// lgu.mContext holds the running store activity; it is cast back so the test can set the
		// BP address and call the send directly.
		lgu store = (lgu) lgu.mContext;
		store.setting.setBpIp("127.0.0.1");
		store.setting.setBpPort("9000");
		store.lguIABsendBPData("Q01010000101", "score=10");
		// The relay's reply shows up as dialog text. The await waits for the payload, then the
		// next line checks the whole line: address and port, the two product ids, the phone number
		// and the payload.
		LguTest.await(() -> LguCallsTest.dialogTexts().contains("score=10"));
		assertTrue(LguCallsTest.dialogTexts().contains("127.0.0.1:9000 Q01010000001 Q01010000101 01012345678 score=10"));
		// The log alternates connect and disconnect: two full pairs during the purchase, then a
		// third connect for the BP send with no disconnect after it.
		assertEquals(Arrays.asList("startConnectMwlan", "disconnectMwlan", "startConnectMwlan", "disconnectMwlan",
				"startConnectMwlan"), mwlan.requests);
	}

	@Test
	public void mwlanRefusingFallsBackToGateway() throws Exception {
		MwlanService mwlan = mwlan();
		// refuse makes the provider decline connects; the test then requires more than two connect
		// attempts before the store falls back to the gateway.
		mwlan.refuse();
		gateway = new WifiGateway().start();
		server.setPaid(true);
		LguTest.buy("GOLD100", "Gold x100", "1000");
		// A refused connect is asked again (within 5 s of the first) before the fallback.
		assertTrue(mwlan.requests.toString(), Collections.frequency(mwlan.requests, "startConnectMwlan") > 2);
		assertEquals(Arrays.asList("BuyCheck", "BuyConfirm"), server.requests);
		// After the fallback the gateway issues one profile, the same as in
		// purchaseThroughGateway.
		assertEquals(1, gateway.profilesIssued());
		assertEquals(Arrays.asList("IABKRManager.onPurchase(GOLD100)"), UnityPlayer.messages);
	}
}
