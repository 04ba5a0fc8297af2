/*
 * Holds string constants used as JSON keys and event names when command objects are built, and
 * declares dispatchCommand, which takes such a JSONObject. The class is abstract and its members
 * are static, so it is used without instances.
 */
package com.jalvalia.utilities;

import org.json.JSONObject;

public abstract class DotClass {
	/**
	 * Key names for a command's function and for its parameter object.
	 */
	public static final String FUNC = "func";
	public static final String PARAMS = "params";
	
	/**
	 * Key names for up to three positional parameters inside the parameter object.
	 */
	public static final String P1 = "p1";
	public static final String P2 = "p2";
	public static final String P3 = "p3";
		
	public final static String DOT_EVENT = "event";
	public final static String DOT_EVENT_CPA = "event_cpa";
	
	public final static String DOT_ACCOUNT = "account";
	public final static String DOT_REGISTER = "register";
	public final static String DOT_CREATEROLE = "create_role";
	public final static String DOT_LEVELUP = "levelup";

	public final static String DOT_START = "start";
	public final static String DOT_STAGE = "stage";
	
	public final static String DOT_RECHARGE_START = "recharge_start";
	public final static String DOT_RECHARGE = "recharge";
	public final static String DOT_COST = "cost";
	public final static String DOT_SHARE = "share";
	public final static String DOT_PAUSE = "pause";
	public final static String DOT_RESUME = "resume";
	
	public static void dispatchCommand(JSONObject obj)  {
	}
}
