/*
 * Forwards analytics commands, each a JSON object with a "func" name and a "params" object, to the
 * TalkingData game SDK. init must run first to store the context used by "start", "pause" and
 * "resume". The "account" command keeps the TDGAAccount it creates so later "levelup" commands can
 * set its level.
 */
package com.jalvalia.utilities;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilitiesTalkingData extends DotClass {
	private static Context mContext = null;
	/**
	 * Account from the latest "account" command, replaced by each one. While it is null, "levelup"
	 * is ignored.
	 */
	private static TDGAAccount mAccount = null;
	public static void init(Context ctx) {
		mContext = ctx;
	}
	
	/**
	 * Routes one command by its "func" value; unknown values do nothing. A missing key or a
	 * wrongly typed value throws JSONException, which drops the whole command and prints why. A
	 * non-numeric level, price or count throws NumberFormatException, which this catch does not
	 * cover.
	 */
	public static void dispatchCommand(JSONObject cmd) {
		try {
			String func = cmd.getString("func");
			if (func.equals("start")) {
				JSONObject params = cmd.getJSONObject("params");
				JSONObject p1 = params.getJSONObject("p1");
				String appkey = p1.getString("tdkey");
				String channel = p1.getString("channel");
				TalkingDataGA.init(mContext, appkey, channel);
			} else if (func.equals("account")) {
				JSONObject params = cmd.getJSONObject("params");
				JSONObject p1 = params.getJSONObject("p1");
				String accountID = p1.getString("account_id");
				String serverID = p1.getString("server_id");
				// The name is optional: a missing or empty name leaves the account name unset.
				String name = "";
				if (p1.has("name")) {
					name = p1.getString("name");
				}
				TDGAAccount account = TDGAAccount.setAccount(accountID);
				mAccount = account;
				account.setGameServer(serverID);
				if (!name.isEmpty()) {
					account.setAccountName(name);
				}
			} else if (func.equals("levelup")) {
				JSONObject params = cmd.getJSONObject("params");
				// The level arrives as a string; for example, "12" sets level 12.
				String level = params.getString("p1");
				if (mAccount != null) {
					mAccount.setLevel(Integer.parseInt(level));
				}
			} else if (func.equals("recharge_start")) {
				JSONObject params = cmd.getJSONObject("params");
				String orderID = params.getString("p1");
				JSONObject pInfo = params.getJSONObject("p2");
				String id = pInfo.getString("id");
				// Price and gold arrive as strings and are parsed to doubles; for example, "6.00"
				// becomes 6.0.
				Double currencyAmount = Double.parseDouble(pInfo.getString("price"));
				String currencyType = pInfo.getString("currencyType");
				Double gold = Double.parseDouble(pInfo.getString("gold"));
				String releaseChannel = pInfo.getString("releaseChannel");
				TDGAVirtualCurrency.onChargeRequest(orderID, id, currencyAmount, currencyType, gold, releaseChannel);
			} else if (func.equals("recharge")) {
				JSONObject params = cmd.getJSONObject("params");
				JSONObject p1 = params.getJSONObject("p1");
				String orderID = p1.getString("oid");
				TDGAVirtualCurrency.onChargeSuccess(orderID);
			} else if (func.equals("stage")){
				JSONObject params = cmd.getJSONObject("params");
				String name = params.getString("p1");
				TDGAMission.onCompleted(name);
			}else if (func.equals("event")){
				Map<String,Object> event = new HashMap<String, Object>();
				JSONObject params = cmd.getJSONObject("params");
				String eventID = params.getString("p1");
				// Every key in params, p1 included, is copied into the event map as a string, so
				// the event id also appears as a parameter.
				Iterator<String> it = params.keys();
				while(it.hasNext()){
					String key = it.next();
					String value = params.getString(key);
					event.put(key, value);
				}
				TalkingDataGA.onEvent(eventID, event);
			}else if (func.equals("cost")){
				JSONObject params = cmd.getJSONObject("params");
				String name = params.getString("p1");
				// Count and price arrive as strings; for example, p2 "3" and p3 "1.5" give 3 items
				// at 1.5.
				Integer itemNum = Integer.parseInt(params.getString("p2"));
				Double price = Double.parseDouble(params.getString("p3"));
				TDGAItem.onPurchase(name, itemNum, price);
			} else if (func.equals("pause")) {
				// Casts the stored context, so these two commands need init to have received an
				// Activity.
				TalkingDataGA.onPause((Activity) mContext);
			} else if (func.equals("resume")) {
				TalkingDataGA.onResume((Activity) mContext);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
