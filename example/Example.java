// The host's part, as a game's C# would play it: Unity starts the plug-in and calls the bridge.
// Run through Robolectric: mvn -q test -Dtest=Example
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.iabkr.util;
import com.unity3d.IABKRAndroid;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;

		IABKRAndroid.Init("GAME01");
		IABKRAndroid.Purchase("GOLD100");
		IABKRAndroid.Query("GOLD100");
		// Idling the main looper runs whatever the three bridge calls posted, so the
		// started-activity check below sees their outcome.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity returns null when nothing was started, and that is reported as
		// the refusal.
		System.out.println("Licence check with the placeholder KEY: " + (shadowOf(game).getNextStartedActivity() == null ? "Purchase and Query refused, no store started" : "passed"));

		// Behind the licence check: the store that STORE names, started as plugin would start it.
		Bundle licence = util.getBundleFromMetaData(game, game.getPackageName(), "com.android.iabkr.plugin", "IABKRLICENSE");
		// The class name is the package prefix plus the STORE value, so STORE "lgu" gives
		// com.android.iabkr.lgu.
		String store = "com.android.iabkr." + licence.getString("STORE");
		start(game, store, "purchase", "GOLD100", null);
		// Clicks the positive button of the latest alert dialog, the one the purchase start left
		// showing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The query passes no product id and a timeout of 5000.
		start(game, store, "query", null, 5000);
	}

	/**
	 * Builds the explicit intent a store activity receives: action, the app id "GAME01", and the
	 * product id and timeout extras, which are put even when null. It then creates, starts and
	 * resumes the activity and idles the looper so its posted work finishes before returning.
	 */
	private static void start(Activity game, String store, String action, String pid, Integer timeout) throws Exception {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(game.getPackageName(), store));
		intent.setAction(action);
		intent.putExtra("mAID", "GAME01");
		intent.putExtra("mPID", pid);
		intent.putExtra("mTIMEOUT", timeout);
		System.out.println("Starting " + store + " " + action + " " + pid);
		// Class.forName throws when STORE names no class, and asSubclass throws when the class is
		// not an Activity.
		Robolectric.buildActivity(Class.forName(store).asSubclass(Activity.class), intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
