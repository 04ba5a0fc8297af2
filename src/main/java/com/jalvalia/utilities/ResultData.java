/*
 * Builds a JSON result message. Each setter writes one fixed key into a single JSONObject, and
 * toString serialises it; the class also defines string constants for command names.
 */
package com.jalvalia.utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultData {
	public static final String LOGIN = "login";
	public static final String TOKEN = "token";
	public static final String PAY = "pay";
	public static final String EXIT = "exit";
	public static final String SHOW_EXIT = "showExit";
	public static final String ANTIADDICTION = "antiaddtiction";
	public static final String SIGNAL = "signal";
	public static final String LOGOUT = "logout";
	public static final String SNAIL_RECHARGE="snail_recharge";
	private JSONObject mJson;

	/**
	 * The three overloads follow one pattern: put replaces any earlier value under the key, a null
	 * value removes the key, and a JSONException is printed and ignored.
	 */
	private void setJsonValue(String key, String jsonStr) {
		try {
			mJson.put(key, jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void setJsonValue(String key, Integer value) {
		try {
			mJson.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void setJsonValue(String key, boolean value) {
		try {
			mJson.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts empty, so toString gives "{}" until a setter runs.
	 */
	public ResultData() {
		mJson = new JSONObject();
	}

	@Override
	public String toString() {
		return mJson.toString();
	}

	/**
	 * The setters write the keys cmd, channel, success, msg, errorCode, userName, userToken and
	 * nickName; calling one twice keeps only the last value.
	 */
	public void setResultCommand(String command) {
		setJsonValue("cmd", command);
	}

	public void setChannelID(String channelID) {
		setJsonValue("channel", channelID);
	}

	public void setSuccess(boolean b) {
		setJsonValue("success", b);
	}

	public void setMessage(String msg) {
		setJsonValue("msg", msg);
	}

	public void setErrorCode(Integer code) {
		setJsonValue("errorCode", code);
	}

	public void setUserName(String userName) {
		setJsonValue("userName", userName);
	}

	public void setUserToken(String userToken) {
		setJsonValue("userToken", userToken);
	}

	public void setNickName(String nickName) {
		setJsonValue("nickName", nickName);
	}

}
