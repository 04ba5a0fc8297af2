/*
 * Places orders through the recharge_snail Dot command and pays them with JniBridge.showPay,
 * reading the order id from the snail_recharge message sent to the game. Whether BillingService
 * treats a payment as paid comes from its static paid flag. The test sets that flag by reflection,
 * and the base class resets it before each test.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.cyrorel.BillingService;
import com.jalvalia.utilities.JniBridge;

import org.json.JSONObject;
import org.junit.Test;

public class OrderAndPayTest extends GameTestBase {
	private static final String PAY = "{\"rid\":\"s1\",\"ext\":\"r\",\"goodsName\":\"Gems\",\"count\":\"1\",\"price\":\"4.99\",\"id\":\"6\"}";

	/**
	 * The payType picks the platform prefix of the order id: "google" gives ids starting with
	 * "100-", and "snail" gives ids starting with "300-".
	 */
	private static String recharge(String payType) {
		return "{\"cmd\":\"Dot\",\"func\":\"recharge_snail\",\"params\":{\"p1\":{\"productPrice\":\"4.99\",\"productId\":\"gems_1\","
				+ "\"productName\":\"Gems\",\"productType\":\"1\",\"payType\":\"" + payType + "\"}}}";
	}

	/** The order id that the game got as snail_recharge. */
	private static String order(String payType) throws Exception {
		JniBridge.jsonToJava(recharge(payType));
		idle();
		JSONObject sent = lastJsonToCpp();
		assertEquals("snail_recharge", sent.getString("cmd"));
		return sent.getString("msg");
	}

	@Test
	public void ordersAreMadeOnThePayTypesPlatformAndPaidUnpaid() throws Exception {
		start();
		assertTrue(order("google").startsWith("100-"));
		String order = order("snail");
		assertTrue(order.startsWith("300-"));
		assertTrue(logged("BillingService", "order " + order + " game YOUR_GAME_ID"));

		// Paying while paid is false logs the order as unpaid and sends the game a pay message
		// with success false.
		JniBridge.showPay(PAY);
		idle();
		assertTrue(logged("BillingService", "payment " + order + " unpaid"));
		JSONObject pay = lastJsonToCpp();
		assertEquals("pay", pay.getString("cmd"));
		assertFalse(pay.getBoolean("success"));
	}

	@Test
	public void aPaidOrderIsTrackedAndReported() throws Exception {
		start();
		// Debug logging must be on, or appsFlyerEvents cannot see any events.
		AppsFlyerLib.getInstance().setDebugLog(true);
		String order = order("snail");
		// With paid set to true, the same payment succeeds. It is tracked in AppsFlyer as
		// af_purchase with revenue 4.99 and as purchase "sales_6", built from the pay data's price
		// and id.
		field(BillingService.class, "paid").set(null, true);
		JniBridge.showPay(PAY);
		idle();
		assertTrue(logged("BillingService", "payment " + order + " paid"));
		assertTrue(lastJsonToCpp().getBoolean("success"));
		assertEquals("4.99", appsFlyerEvents("af_purchase", 1).get(0).getString("af_revenue"));
		assertEquals("sales_6", appsFlyerEvents("purchase", 1).get(0).getString("purchase"));
	}
}
