/*
 * Reports whether a wireless display is connected by asking the display service for its status
 * through reflection. Every failure path, from a null context to a missing hidden method, logs and
 * returns false instead of throwing. Callers therefore get a plain boolean and cannot tell "not
 * connected" apart from "could not check".
 */
package com.samsung.android.spen.libse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.SemWifiDisplayStatus;
import android.util.Log;

import com.samsung.android.spen.libinterface.DisplayConnectionStatusInterface;

public class SeDisplayConnectionStatus implements DisplayConnectionStatusInterface {
	private static final String LOG_TAG = "SeDisplayConnectionStatus";

	@SuppressLint("LongLogTag")
	@Override
	public boolean isSmartViewConnected(Context context) {

		// Rejecting a null context here keeps the getSystemService call from failing inside the
		// try, where it would be logged as an error instead of as info.
		if (context == null) {
			Log.i(LOG_TAG, "isSmartViewConnected() - context can not be null.");
			return false;
		}

		// The catch also covers reflection failures, such as the method being absent or
		// inaccessible, so unsupported platforms simply get false.
		try {
			DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
			if (displayManager == null) {
				Log.i(LOG_TAG, "isSmartViewConnected() - displayManager is null.");
				return false;
			}

			// A null status means the device has no wireless display support.
			// Hidden platform method, reached by reflection (not in the public SDK).
			SemWifiDisplayStatus status = (SemWifiDisplayStatus) DisplayManager.class.getMethod("semGetWifiDisplayStatus").invoke(displayManager);
			if (status == null) {
				Log.i(LOG_TAG, "isSmartViewConnected() - SmartView not supported device!");
				return false;
			}
			boolean isSdwConnected = false;
			// 2 is the connected display state
			if (status.getActiveDisplayState() == 2) {
				isSdwConnected = true;
			}
			Log.i(LOG_TAG, "isSmartViewConnected() - SmartView operating status: " + isSdwConnected);
			return isSdwConnected;
		} catch (Exception e) {
			Log.e(LOG_TAG, "isSmartViewConnected() - Exception occurred: " + e.getLocalizedMessage());
			return false;
		}
	}

}
