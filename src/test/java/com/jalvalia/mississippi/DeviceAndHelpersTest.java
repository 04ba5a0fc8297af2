/*
 * Checks the answers JniBridge.getNativeVariable gives for device queries (memory, IMEI, a stored
 * UUID, battery, network type and signal level) against values set through Robolectric shadows. It
 * also checks that helper calls reach the system and the game: toasts, URLs, the clipboard,
 * messages to the native game and main-thread runnables. Several helpers post their work to the
 * main looper, so the test checks that nothing happened before idle() and that it did happen
 * after.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.jalvalia.utilities.JniBridge;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.SignalStrengthBuilder;

public class DeviceAndHelpersTest extends GameTestBase {
	/**
	 * Sends a sticky ACTION_BATTERY_CHANGED with a scale of 200, so a level of 150 is expected
	 * back as "75.0" (150 / 200 × 100).
	 */
	private void battery(int plugged, int level) {
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra("level", level).putExtra("scale", 200));
	}

	@Test
	public void deviceQueriesAnswerFromTheDevice() {
		start();
		// Memory comes back as two comma-separated values; only the first is checked, and it must
		// not be "0 B".
		String[] memory = JniBridge.getNativeVariable("memory").split(",");
		assertEquals(2, memory.length);
		assertNotEquals("0 B", memory[0]);

		// Reading the IMEI needs READ_PHONE_STATE granted; then the device id set on the shadow
		// must come back unchanged.
		shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("490154203237518");
		assertEquals("490154203237518", JniBridge.getNativeVariable("imei"));

		// The first uuid query stores its value under "UDID" in the "data" preferences, and a
		// second query returns that same value.
		String uuid = JniBridge.getNativeVariable("uuid");
		assertEquals(uuid, activity.getSharedPreferences("data", 0).getString("UDID", null));
		assertEquals(uuid, JniBridge.getNativeVariable("uuid"));

		battery(BatteryManager.BATTERY_PLUGGED_USB, 150);
		assertEquals("true", JniBridge.getNativeVariable("isCharging"));
		assertEquals("75.0", JniBridge.getNativeVariable("battery_level"));
		// A USB plug counts as charging here, but a wireless plug does not.
		battery(BatteryManager.BATTERY_PLUGGED_WIRELESS, 150);
		assertEquals("false", JniBridge.getNativeVariable("isCharging"));

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("false", JniBridge.getNativeVariable("isWifi"));
		// An LTE strength with RSRP -100 and RSSI -70 gives a nonzero level. On a mobile network,
		// signal_level must equal that level.
		SignalStrength strength = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.<CellSignalStrength>asList(
				CellSignalStrengthLteBuilder.newBuilder().setRsrp(-100).setRssi(-70).build())).build();
		shadowOf(telephony).setSignalStrength(strength);
		assertNotEquals(0, strength.getLevel());
		assertEquals(String.valueOf(strength.getLevel()), JniBridge.getNativeVariable("signal_level"));

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("true", JniBridge.getNativeVariable("isWifi"));
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi set to 25 percent gives a level that differs from the mobile one, so the match
		// below proves the Wi-Fi path was taken. The level is computed over 5 steps, as
		// NetworkSignalUtil computes it.
		ShadowWifiManager.setSignalLevelInPercent(0.25f);
		int wifiLevel = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
		assertNotEquals(strength.getLevel(), wifiLevel);
		assertEquals(String.valueOf(wifiLevel), JniBridge.getNativeVariable("signal_level"));

		// A variable name the bridge does not know yields an empty string.
		assertEquals("", JniBridge.getNativeVariable("level"));
	}

	@Test
	public void helpersReachTheSystemAndTheGame() throws Exception {
		start();
		JniBridge.showToast("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		// Takes any activity started earlier, so the next one read is the one openURL starts.
		shadowOf(activity).getNextStartedActivity();
		JniBridge.openURL("https://example.com/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/news", view.getDataString());

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		JniBridge.copyToClipboard("INVITE42");
		// The clipboard stays empty until the main looper runs, so the copy is posted rather than
		// done at once.
		assertFalse(clipboard.hasPrimaryClip());
		idle();
		assertEquals("INVITE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// The message reaches the native game only after idle, in the same way as the copy above.
		JniBridge.onJsonToCpp("{\"cmd\":\"signal\"}");
		assertNull(lastJsonToCpp());
		idle();
		assertEquals("signal", lastJsonToCpp().getString("cmd"));

		final boolean[] ran = new boolean[1];
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ran[0] = true;
			}
		});
		// runOnMainThread posts the runnable, so it has not run until the looper idles.
		assertFalse(ran[0]);
		idle();
		assertTrue(ran[0]);
	}
}
