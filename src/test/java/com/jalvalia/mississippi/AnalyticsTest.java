/*
 * Drives the TalkingData and Umeng dispatchers with JSON commands shaped as {func,
 * params:{p1,p2,...}}. It checks, through the lines each one logs under its own tag, which calls
 * reach the analytics service and in what order. The TalkingData test runs a whole session,
 * including commands sent before start, before any account exists and with missing params, and
 * compares the full log text. The Umeng test counts log lines, so an empty start must add nothing.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvalia.utilities.UtilitiesTalkingData;
import com.jalvalia.utilities.UtilitiesUmeng;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends GameTestBase {
	private static void talkingData(String json) throws Exception {
		UtilitiesTalkingData.dispatchCommand(new JSONObject(json));
	}

	@Test
	public void talkingDataCommandsReachTheService() throws Exception {
		start();
		idle();
		// Clearing the static account lets this test begin with no account, so the levelup for 7,
		// sent before start, logs nothing; the only setLevel line expected is the later one for
		// level 8.
		field(UtilitiesTalkingData.class, "mAccount").set(null, null);
		talkingData("{func:'levelup',params:{p1:'7'}}");
		talkingData("{func:'start',params:{p1:{tdkey:'K1',channel:'gp'}}}");
		talkingData("{func:'account',params:{p1:{account_id:'a1',server_id:'s1'}}}");
		talkingData("{func:'account',params:{p1:{account_id:'a2',server_id:'s2',name:'Ann'}}}");
		talkingData("{func:'levelup',params:{p1:'8'}}");
		talkingData("{func:'recharge_start',params:{p1:'o1',p2:{id:'gems',price:'4.99',currencyType:'USD',gold:'60',releaseChannel:'gp'}}}");
		talkingData("{func:'recharge',params:{p1:{oid:'o1'}}}");
		talkingData("{func:'stage',params:{p1:'chapter1'}}");
		talkingData("{func:'event',params:{p1:'boss',p2:3}}");
		talkingData("{func:'cost',params:{p1:'sword',p2:'2',p3:'9.5'}}");
		talkingData("{func:'pause'}");
		talkingData("{func:'resume'}");
		// A recharge with an empty payload and a stage with no params add no lines, which is why
		// the expected text ends at the pause and resume pair.
		talkingData("{func:'recharge',params:{p1:{}}}");
		talkingData("{func:'stage'}");
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
			log.append(item.msg).append('\n');
		}
		// The second account carries a name, so it adds a setAccountName line after its server.
		// The gold "60" comes back as 60.0, and the event line repeats the whole params map.
		assertEquals("init K1 gp\n"
				+ "setAccount a1\na1 setGameServer s1\n"
				+ "setAccount a2\na2 setGameServer s2\na2 setAccountName Ann\n"
				+ "a2 setLevel 8\n"
				+ "onChargeRequest o1 gems 4.99 USD 60.0 gp\n"
				+ "onChargeSuccess o1\n"
				+ "onCompleted chapter1\n"
				+ "onEvent boss {p1=boss, p2=3}\n"
				+ "onPurchase sword 2 9.5\n"
				+ "onPause mississippi\nonResume mississippi\n", log.toString());
	}

	@Test
	public void umengCommandsReachTheService() throws Exception {
		UtilitiesUmeng.dispatchCommand(new JSONObject("{func:'start',params:{p1:{umkey:'U1',channel:'gp'}}}"));
		UtilitiesUmeng.dispatchCommand(new JSONObject("{func:'pause'}"));
		UtilitiesUmeng.dispatchCommand(new JSONObject("{func:'resume'}"));
		// A start with no params must log nothing: the count of 3 below covers init, onPause and
		// onResume only.
		UtilitiesUmeng.dispatchCommand(new JSONObject("{func:'start'}"));
		assertTrue(logged("Umeng", "init U1 gp"));
		assertEquals(3, ShadowLog.getLogsForTag("Umeng").size());
		assertTrue(logged("Umeng", "onPause"));
		assertTrue(logged("Umeng", "onResume"));
	}
}
