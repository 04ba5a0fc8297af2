/*
 * Stand-in for the TalkingData analytics service (not served): logs each call with what it got.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {
	public static void onCompleted(String missionId) {
		Log.d(TalkingDataGA.TAG, "onCompleted " + missionId);
	}
}
