/*
 * Checks how JniBridge picks a channel bridge from the "game.channel" system property, and that
 * each bridge class hands every call to the NativeBridge that its context implements. It also
 * checks that JniBridge's static calls do nothing while its bridge is null. The chosen bridge is
 * read back by reflection from the static mBridge field. The property is cleared after each test
 * so that later tests see no channel.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;

import com.jalvalia.utilities.DefaultBridge;
import com.jalvalia.utilities.FunMobiBridge;
import com.jalvalia.utilities.JniBridge;
import com.jalvalia.utilities.MecorpBridge;
import com.jalvalia.utilities.NativeBridge;
import com.jalvalia.utilities.SDKBridge;
import com.jalvalia.utilities.ShineZoneBridge;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BridgeTest extends GameTestBase {
	@After
	public void clearChannel() {
		System.clearProperty("game.channel");
	}

	/**
	 * Sets the channel, reruns initSDKBridge and returns the simple class name of what it stored
	 * in mBridge; each call replaces the bridge chosen before.
	 */
	private static String bridgeFor(String channel) throws Exception {
		System.setProperty("game.channel", channel);
		JniBridge.initSDKBridge();
		return staticField(JniBridge.class, "mBridge").getClass().getSimpleName();
	}

	@Test
	public void theNativeChannelPicksTheBridge() throws Exception {
		start();
		assertEquals("MecorpBridge", bridgeFor("mecorp"));
		assertEquals("ShineZoneBridge", bridgeFor("shinezone"));
		assertEquals("FunMobiBridge", bridgeFor("funmobi"));
		assertEquals("FunMobiBridge", bridgeFor("funmobi3"));
		// All of these map to DefaultBridge, including funmobi2, even though funmobi and funmobi3
		// map to FunMobiBridge.
		for (String channel : new String[] {"000000", "superdream_tw", "funmobi2", "quick", "quick2", "quick_test", "quick3",
				"vega", "vgp", "snail", "regulatory", "dny", "dny_yy", "dny_jt", "dny_ft", "dny_ty"}) {
			assertEquals(channel, "DefaultBridge", bridgeFor(channel));
		}
		// An unknown channel keeps whatever bridge was chosen before it. That is why mecorp is set
		// first and "nowhere" must still yield MecorpBridge, with the unknown id logged.
		bridgeFor("mecorp");
		assertEquals("MecorpBridge", bridgeFor("nowhere"));
		assertTrue(logged("JniBridge", "channelID = nowhere"));
	}

	/** Stands where the activity stands, and writes down each call that reaches it. */
	private static class Recorder extends ContextWrapper implements NativeBridge {
		/**
		 * Each call is appended with a trailing space, so the whole sequence can be compared as
		 * one string.
		 */
		final StringBuilder calls = new StringBuilder();

		/**
		 * The application context is what lets the ContextWrapper be built; a bridge only needs an
		 * object that is both a Context and a NativeBridge.
		 */
		Recorder() {
			super(RuntimeEnvironment.getApplication());
		}

		public void initSDK() { calls.append("initSDK "); }
		public void showLogin() { calls.append("showLogin "); }
		public void getToken() { calls.append("getToken "); }
		public void showPay(String data) { calls.append("showPay:" + data + " "); }
		public void showLogout() { calls.append("showLogout "); }
		public void gameNotify(String data) { calls.append("gameNotify:" + data + " "); }
		public void jsonFromCpp(String data) { calls.append("jsonFromCpp:" + data + " "); }
		/**
		 * This method returns a value instead of recording a call, so the test checks it through
		 * the "var:k" it gets back.
		 */
		public String getNativeVariable(String varName) { return "var:" + varName; }
		public void setGameInfo(String data) { calls.append("setGameInfo "); }
	}

	@Test
	public void everyBridgeHandsEachCallToTheActivity() {
		for (Class<?> type : new Class<?>[] {DefaultBridge.class, MecorpBridge.class, ShineZoneBridge.class, FunMobiBridge.class}) {
			Recorder activity = new Recorder();
			SDKBridge bridge;
			try {
				// Each bridge is built through its public Context constructor. A missing
				// constructor becomes a test failure that carries the reflection error.
				bridge = (SDKBridge) type.getConstructor(android.content.Context.class).newInstance(activity);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			bridge.initSDK();
			bridge.showLogin();
			bridge.getToken();
			bridge.showPay("p");
			bridge.showLogout();
			bridge.gameNotify("n");
			bridge.jsonFromCpp("j");
			// The class name is used as the assertion message, so a failure shows which bridge
			// dropped or reordered a call.
			assertEquals(type.getSimpleName(), "initSDK showLogin getToken showPay:p showLogout gameNotify:n jsonFromCpp:j ",
					activity.calls.toString());
			assertEquals("var:k", bridge.getNativeVariable("k"));
		}
	}

	@Test
	public void withNoBridgeTheGamesCallsDoNothing() throws Exception {
		start();
		// Takes the activity that start launched, so the null check at the end sees only what the
		// calls below would start.
		shadowOf(activity).getNextStartedActivity();
		// With mBridge nulled after start, every static call below must return without effect. No
		// activity starts, getNativeVariable gives an empty string, and the Dot sid_snail command
		// sent through jsonToJava leaves no server id in the BillingService log.
		field(JniBridge.class, "mBridge").set(null, null);
		JniBridge.showLogin();
		JniBridge.showPay("{}");
		JniBridge.showLogout();
		JniBridge.getToken();
		JniBridge.gameNotify("n");
		JniBridge.jsonToJava("{\"cmd\":\"Dot\",\"func\":\"sid_snail\",\"params\":{\"p1\":\"s1\"}}");
		assertEquals("", JniBridge.getNativeVariable("level"));
		// Runs any work posted to the main looper before the checks, so posted effects would be
		// seen.
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(logged("BillingService", "server id s1"));
	}
}
