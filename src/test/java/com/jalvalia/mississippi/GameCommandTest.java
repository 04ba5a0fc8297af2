/*
 * Sends "Dot" commands through JniBridge.jsonToJava and checks their effects in three places.
 * These are the SNAIL_MARKET preferences, the BillingService and TalkingData logs, and the
 * AppsFlyer events read back from the AppsFlyer debug log. Each test first starts the activity and
 * turns on AppsFlyer debug logging, since appsFlyerEvents finds events only in that log.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;
import com.jalvalia.utilities.JniBridge;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class GameCommandTest extends GameTestBase {
	@Before
	public void startTheGame() {
		start();
		AppsFlyerLib.getInstance().setDebugLog(true);
	}

	/**
	 * Builds {cmd:"Dot",func,params:{p1}} with p1 inserted raw, so string values must carry their
	 * own quotes. It then idles so that posted work finishes.
	 */
	private static void dot(String func, String p1) {
		JniBridge.jsonToJava("{\"cmd\":\"Dot\",\"func\":\"" + func + "\",\"params\":{\"p1\":" + p1 + "}}");
		idle();
	}

	private SharedPreferences market() {
		return activity.getSharedPreferences("SNAIL_MARKET", Context.MODE_PRIVATE);
	}

	@Test
	public void accountSnailRegistersOnceAndLogsInEachTime() throws Exception {
		// With the same account sent twice, registration is stored once under isRegistration and
		// tracked once with method "|acc1", while Login is tracked both times.
		dot("account_snail", "\"acc1\"");
		dot("account_snail", "\"acc1\"");
		assertTrue(logged("BillingService", "account id acc1"));
		assertTrue(market().getBoolean("isRegistration", false));
		assertEquals(2, appsFlyerEvents("Login", 2).size());
		List<JSONObject> registrations = appsFlyerEvents("af_complete_registration", 1);
		assertEquals(1, registrations.size());
		assertEquals("|acc1", registrations.get(0).getString("af_registration_method"));
	}

	@Test
	public void levelUpsTrackOnlyTheMilestones() throws Exception {
		// Of levels 3, 5, 4, 10, 15 and 21, only 10, 15 and 21 give level events, plus one
		// tutorialcompletion. That makes four events in all, and the other levels give none.
		for (int level : new int[] {3, 5, 4, 10, 15, 21}) {
			dot("vgp_levelup", String.valueOf(level));
		}
		assertEquals(1, appsFlyerEvents("level21", 1).size());
		assertEquals(1, appsFlyerEvents("tutorialcompletion", 1).size());
		assertEquals(1, appsFlyerEvents("level10", 1).size());
		assertEquals(1, appsFlyerEvents("level15", 1).size());
		assertEquals(4, appsFlyerEvents(null, 4).size());
	}

	@Test
	public void vipUpStoresTheHighestLevel() throws Exception {
		// Sending vipUp 3 then 2 keeps 3 in isVip. Both send a VIP event, but only one carries
		// af_level, and its value is 3.
		dot("vipUp", "3");
		dot("vipUp", "2");
		assertEquals(3, market().getInt("isVip", 0));
		List<JSONObject> vips = appsFlyerEvents("VIP", 2);
		assertEquals(2, vips.size());
		int withLevel = 0;
		for (JSONObject vip : vips) {
			if (vip.has("af_level")) {
				assertEquals(3, vip.getInt("af_level"));
				withLevel++;
			}
		}
		assertEquals(1, withLevel);
	}

	@Test
	public void serverIdThirdPayAndOtherFuncsReachTheirServices() throws Exception {
		// Each of these funcs goes to a different service, so each one is checked in that
		// service's own log.
		dot("sid_snail", "\"s9\"");
		assertTrue(logged("BillingService", "server id s9"));
		dot("snail_third_pay", "\"\"");
		assertTrue(logged("BillingService", "imprestSnailCoin"));
		dot("stage", "\"chapter1\"");
		assertTrue(logged("TalkingData", "onCompleted chapter1"));
	}

	@Test
	public void destroyingTheActivityClosesTheUserCenter() {
		// Calls finish before onDestroy so that destruction runs as for a finishing activity;
		// BillingService then logs that the user center view was closed.
		activity.finish();
		activity.onDestroy();
		idle();
		assertTrue(logged("BillingService", "userCenterFloatViewDestory"));
	}
}
