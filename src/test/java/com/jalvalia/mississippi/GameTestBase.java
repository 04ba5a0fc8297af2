package com.jalvalia.mississippi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrorel.BillingService;
import com.cyrorel.data.AccountManager;

import java.lang.reflect.Field;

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
	public void resetStandIns() {
		AccountManager.getAccountList().getAll().clear();
		AccountManager.clearCurrentAccount();
		BillingService.setPaid(false);
	}

	protected mississippi start() {
		activity = Robolectric.buildActivity(mississippi.class).setup().get();
		return activity;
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

	protected static Object staticField(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
