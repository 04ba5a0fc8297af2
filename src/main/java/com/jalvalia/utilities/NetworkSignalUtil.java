package com.jalvalia.utilities;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Signal level from 0 (none) to 4 (great). Wi-Fi is read from the connection's RSSI when asked;
 * the mobile level is the last one the listener registered at init received.
 */
@SuppressWarnings("deprecation")
public class NetworkSignalUtil {
	private static final int LEVELS = 5;
	private static Context mContext = null;
	private static int mMobileLevel = 0;

	public static void InitNetworkSignalUtil(Context context) {
		mContext = context;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(new PhoneStateListener() {
			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				mMobileLevel = signalStrength.getLevel();
			}
		}, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	public static int getNetworkSignalStrength(boolean wifi) {
		if (!wifi) {
			return mMobileLevel;
		}
		WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), LEVELS);
	}
}
