/*
 * Treats four server result codes as an expired or invalid token and logs each match under
 * ApiClientFactory's tag; a null code matches none and returns false.
 */
package app.network;

import app.util3.PLogger;
import com.sec.penup.common.tools.PLog;

public abstract class TokenExpiry {
	public static final String TAG = ApiClientFactory.class.getCanonicalName();

	public static boolean isTokenExpired(String resultCode) {
		boolean tokenExpired = "LIC_4102".equals(resultCode) ||
			"SCOM_6201".equals(resultCode) ||
			"SCOM_6301".equals(resultCode) ||
			"SCOM_6401".equals(resultCode);

		if (tokenExpired) {
			PLogger.e(TAG, PLog.LogCategory.NETWORK, "Token Expired!! Code : " + resultCode);
		}
		return tokenExpired;
	}
}
