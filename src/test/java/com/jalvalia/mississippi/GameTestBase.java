package com.jalvalia.mississippi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrorel.BillingService;
import com.cyrorel.data.AccountManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game's activity as the host would, and reads what reached the native game. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected mississippi activity;

	@Before
	public void resetStandIns() throws Exception {
		AccountManager.getAccountList().getAll().clear();
		AccountManager.clearCurrentAccount();
		field(BillingService.class, "paid").set(null, false);
	}

	protected void start() {
		activity = Robolectric.buildActivity(mississippi.class).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last JSON that the native game received through jsonToCpp, or null. */
	protected static JSONObject lastJsonToCpp() throws Exception {
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("libgame")) {
			if (item.msg.startsWith("jsonToCpp: ")) {
				last = item.msg.substring("jsonToCpp: ".length());
			}
		}
		return last == null ? null : new JSONObject(last);
	}

	protected static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The values of the AppsFlyer events of this name (null: of any name) sent so far, waiting up to
	 * 10 s for as many as expected.
	 */
	protected static List<JSONObject> appsFlyerEvents(String name, int expected) throws Exception {
		for (int tries = 0;; tries++) {
			List<JSONObject> values = new ArrayList<JSONObject>();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer_4.8.13")) {
				JSONObject data = item.msg.startsWith("data: ") ? new JSONObject(item.msg.substring(6)) : null;
				String event = data == null ? "" : data.optString("eventName");
				if (!event.isEmpty() && (name == null || name.equals(event))) {
					String value = data.optString("eventValue");
					values.add(value.isEmpty() ? new JSONObject() : new JSONObject(value));
				}
			}
			if (values.size() >= expected || tries == 100) {
				return values;
			}
			Thread.sleep(100);
		}
	}

	protected static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	protected static Object staticField(Class<?> type, String name) throws Exception {
		return field(type, name).get(null);
	}
}
