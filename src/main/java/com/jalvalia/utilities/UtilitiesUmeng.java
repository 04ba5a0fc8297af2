package com.jalvalia.utilities;

import android.content.Context;

import com.umeng.analytics.mobclick.game.MobClickCppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilitiesUmeng extends DotClass {

	private static Context mContext = null;
	
	public static void init(Context ctx) {
		mContext = ctx;
	}
	
	/**
	 * Same routing as the TalkingData dispatcher: only "start", "pause" and "resume" are handled,
	 * and a command with a missing or wrongly typed key is dropped and why is printed.
	 */
	public static void dispatchCommand(JSONObject cmd) {
		try {
			String func = cmd.getString("func");
			if (func.equals("start")) {
				JSONObject params = cmd.getJSONObject("params");
				JSONObject p1 = params.getJSONObject("p1");
				String appKey = p1.getString("umkey");
				String channel = p1.getString("channel");
				MobClickCppHelper.init(mContext, appKey, channel);
			} else if (func.equals("pause")) {
				MobClickCppHelper.onPause(mContext);
			} else if(func.equals("resume")) {
				MobClickCppHelper.onResume(mContext);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
