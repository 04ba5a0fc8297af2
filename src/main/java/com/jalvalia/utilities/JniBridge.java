/*
 * Static hub between native code and Android. init stores the context, creates the main-thread
 * handler, starts NetworkSignalUtil and picks an SDKBridge from the channel ID that native code
 * reports; the show, token, notify and JSON methods then forward to that bridge. Device queries
 * (memory, IMEI, IDs, Wi-Fi, charging, battery, signal) return text through getNativeVariable.
 * runOnGLThread and runOnMainThread route work to the right thread, and onJsonToCpp uses the
 * former to hand JSON to native code. Several methods dereference mContext without a null check,
 * so init must run first.
 */
package com.jalvalia.utilities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class JniBridge {
	/**
	 * Shared by every method and handed to each bridge, so it must be set before initSDKBridge
	 * runs.
	 */
	private static Context mContext = null;
	private static GLSurfaceView mGLSurfaceView = null;
	/**
	 * Created in init on the calling thread's looper; runOnMainThread posts to it.
	 */
	private static Handler mMainThreadHandler = null;
	private static Handler mGLThreadHandler = null;
	/**
	 * Chosen by initSDKBridge; null until then, and while it is null each forwarding method does
	 * nothing.
	 */
	private static SDKBridge mBridge = null;

	/**
	 * Order matters: the context is stored before initSDKBridge, which passes it to the chosen
	 * bridge. A second call keeps the first handler but replaces the context and picks the bridge
	 * again.
	 */
	public static void init(Context context) {
		mContext = context;
		if (mMainThreadHandler == null) {
			mMainThreadHandler = new Handler();
		}
		NetworkSignalUtil.InitNetworkSignalUtil(context);
		initSDKBridge();
	}

	public static void setGLSurfaceView(GLSurfaceView gl) {
		mGLSurfaceView = gl;
	}

	/**
	 * Prefers the GL view's render thread, then a GL handler, and otherwise runs the task
	 * immediately on the caller's thread.
	 */
	public static void runOnGLThread(Runnable task) {
		if (null != mGLSurfaceView)
			mGLSurfaceView.queueEvent(task);
		else if (mGLThreadHandler != null)
			mGLThreadHandler.post(task);
		else
			task.run();
	}

	/**
	 * Falls back to runOnUiThread only when no handler exists and the context is an Activity;
	 * otherwise the task is dropped.
	 */
	public static void runOnMainThread(Runnable task) {
		if (mMainThreadHandler != null) {
			mMainThreadHandler.post(task);
		} else if (mContext != null && mContext instanceof Activity) {
			((Activity) mContext).runOnUiThread(task);
		}
	}

	/**
	 * Tests the channel ID against the SDKBridge constants in order; for example "funmobi3" yields
	 * FunMobiBridge and "quick2" DefaultBridge. An unmatched ID only logs and leaves mBridge as it
	 * was, so after an earlier match the old bridge gets initSDK again.
	 */
	public static void initSDKBridge() {
		// A null ID from native code would throw on equals below.
		String channelID = getChannelID();
		if (channelID.equals(SDKBridge.NO_CHANNEL_ID) || channelID.contains(SDKBridge.SUPERDREAM)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.MECORP)) {
			mBridge = new MecorpBridge(mContext);
		} else if (channelID.equals(SDKBridge.SHINEZONE)) {
			mBridge = new ShineZoneBridge(mContext);
		} else if (channelID.equals(SDKBridge.FUNMOBI)) {
			mBridge = new FunMobiBridge(mContext);
		} else if (channelID.equals(SDKBridge.FUNMOBI2)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.FUNMOBI3)) {
			mBridge = new FunMobiBridge(mContext);
		} else if (channelID.equals(SDKBridge.QUICK)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.QUICK2)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.QUICK_TEST)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.IAPPPAY)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.VEGA)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.VGP)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.REGULATORY)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL_OVERSEA)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL_YY)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL_JT)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL_FT)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL_TY)) {
			mBridge = new DefaultBridge(mContext);
		} else {
			Log.d("JniBridge", "SDKBridge doesn't init, channelID = " + channelID);
		}

		if (mBridge != null) {
			mBridge.initSDK();
		}
	}

	/**
	 * These forwarders do nothing before a bridge has been chosen.
	 */
	public static void showLogin() {
		if (mBridge != null) {
			mBridge.showLogin();
		}
	}

	public static void showPay(String info) {
		if (mBridge != null) {
			mBridge.showPay(info);
		}
	}

	public static void showLogout() {
		if (mBridge != null) {
			mBridge.showLogout();
		}
	}
	
	public static void getToken() {
		if (mBridge != null) {
			mBridge.getToken();
		}
	}

	public static void gameNotify(String notify) {
		if (mBridge != null) {
			mBridge.gameNotify(notify);
		}
	}

	/**
	 * JSON coming from native code reaches the bridge here as jsonFromCpp.
	 */
	public static void jsonToJava(String json) {
		if (mBridge != null) {
			mBridge.jsonFromCpp(json);
		}
	}

	/**
	 * Implemented in native code; onJsonToCpp calls it on the GL thread.
	 */
	public static native void jsonToCpp(String json);
	
	public static native String getChannelID();

	/**
	 * Created when the class loads and bound to that thread's looper, so toasts are shown there;
	 * only message code 0 is handled, any other is ignored.
	 */
	private static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String text = (String) msg.obj;
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	/**
	 * May be called from any thread, since the toast is built by mHandler on its own thread.
	 */
	public static void showToast(String text) {
		Message msg = mHandler.obtainMessage(0);
		msg.obj = text;
		mHandler.sendMessage(msg);
	}

	/**
	 * open url by intent, uri like http://..., market://details?id=...
	 **/
	public static void openURL(String url) {
		// A URI that no installed app can open makes startActivity throw
		// ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		mContext.startActivity(intent);
	}

	/** 复制文本 */
	public static void copyToClipboard(final String content) {

		// The clipboard is accessed on the main thread; the clip label is fixed.
		runOnMainThread(new Runnable() {
			public void run() {

				ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

				ClipData clip = ClipData.newPlainText("invite code", content);

				if ((null == cmb) || (null == clip))
					return;

				cmb.setPrimaryClip(clip);
			}
		});
	}
	
	/**
	 * Returns Build.SERIAL when usable; otherwise a random UUID is created once, saved under
	 * "UDID" in the "data" preferences with a synchronous commit, and reused on later calls, so it
	 * stays the same until app data is cleared.
	 */
	public static String getUUIDWithoutPermission() {
		if (mContext == null) {
			return "";
		}
		String serial = Build.SERIAL;
		if (serial == null || serial.isEmpty() || serial.equals("unknown")) {
			SharedPreferences sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
			String uuid = sharedata.getString("UDID", null);
			if (uuid == null || uuid.isEmpty()) {
				uuid = UUID.randomUUID().toString();
				SharedPreferences.Editor sharedataEditor = sharedata.edit();
				sharedataEditor.putString("UDID", uuid);
				sharedataEditor.commit();
			}
			serial = uuid;
		}
		return serial;
	}
	

	public static String getUUID() {
		String result = "";

		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

			// Concatenating with "" turns a null result into the text "null", so hashing below
			// never sees null.
			final String tmDevice = "" + tm.getDeviceId();
			final String tmSerial = "" + tm.getSimSerialNumber();
			final String androidId = "" + android.provider.Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

			// The Android ID hash fills the high 64 bits; the device ID hash is shifted into the
			// upper half of the low 64 bits and combined with the SIM serial hash.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			result = deviceUuid.toString();
		} catch (Exception e) {
		}

		// Stays empty when any step threw, for example when the permission is missing.
		return result;
	}

	/**
	 * Returns the device ID, or "" when it is null or reading it throws.
	 */
	public static String getIMEI() {
		String IMEI = "";
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();
			if (IMEI == null) {
				IMEI = "";
			}
		} catch (Exception e) {
			IMEI = "";
		}
		return IMEI;
	}

	public static String getRunningMemory() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// If the service is missing, availMem keeps its default of 0.
		if (activityManager != null) {
			activityManager.getMemoryInfo(mi);
		}
		long totalMem = 0;
		long availMem = mi.availMem;

		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
			// The first line holds MemTotal in kB: "MemTotal: 3855432 kB" splits to fields[1] =
			// "3855432", giving 3,947,962,368 bytes.
			String firstLine = reader.readLine();

			String[] fields = firstLine.split("\\s+");
			totalMem = Long.parseLong(fields[1]) * 1024L;

			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String mem_unused, mem_total;
		mem_total = Formatter.formatFileSize(mContext, totalMem);
		mem_unused = Formatter.formatFileSize(mContext, availMem);

		// Result is the formatted total and available sizes joined by a comma.
		return mem_total + "," + mem_unused;
	}
	
	/**
	 * Returns "true" or "false" as text; having no active network counts as false.
	 */
	public static String isWifi(){
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		boolean isWifi = false;
		if (networkInfo != null) {
			isWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return isWifi?"true":"false";
	}
	
	public static String isCharging() {
		String isCharging = "false";
		try {
			// A null receiver reads the last sticky battery broadcast without registering
			// anything.
			Intent intent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (intent == null) {
				return "false";
			}
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
			// Only AC and USB count; any other plugged value, including -1 when the extra is
			// absent, gives "false".
			isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB ? "true" : "false";
		} catch (Exception e) {

		}
		return isCharging;
	}
	
	public static String getBatteryLevel() {
		String batteryLevel = "0";
		try {
			Intent batteryIntent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (batteryIntent == null) {
				return "0";
			}
			int level = batteryIntent.getIntExtra("level", -1);
			int scale = batteryIntent.getIntExtra("scale", -1);
			
			if (level == -1 || scale == -1) {
				return "0";
			}
			
			// For example level 45 and scale 100 give "45.0", a float percentage as text.
			batteryLevel = String.valueOf(((float) level / scale) * 100.0f);
			if(batteryLevel.equals("null")){
				batteryLevel = "0";
			}
		} catch (Exception e) {
			batteryLevel = "0";
		}
		return batteryLevel;
	}
	
	/**
	 * The keys listed here take priority; any other key goes to the bridge, and "" is returned
	 * when no bridge is set. key must not be null.
	 */
	public static String getNativeVariable(String key) {
		String value = "";
		if (key.equals("memory")) {
			value = getRunningMemory();
		} else if (key.equals("imei")) {
			value = getIMEI();
		} else if (key.equals("uuid")) {
			value = getUUIDWithoutPermission();
		} else if (key.equals("isWifi")) {
			value = isWifi ();
		} else if(key.equals("isCharging")) {
			value = isCharging();
		} else if (key.equals("battery_level")) {
			value = getBatteryLevel();
		} else if (key.equals("signal_level")) {
			// Passes whether the current connection is Wi-Fi to NetworkSignalUtil, whose result is
			// returned as text.
			boolean wifi = (isWifi().equals("true"));
			value = String.valueOf(NetworkSignalUtil.getNetworkSignalStrength(wifi));
		} else if (mBridge != null) {
			value = mBridge.getNativeVariable(key);
		}
		return value;
	}
	
	/**
	 * Posting through runOnGLThread makes the native call run on the GL thread when a view has
	 * been set.
	 */
	public static void onJsonToCpp(final String json) {
		runOnGLThread(new Runnable() {
			public void run() {
				jsonToCpp(json);
			}
		});	
	}
	
}
