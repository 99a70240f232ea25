/*
 * Repeats a request until it succeeds without an expired-token code, for up to four attempts
 * (tryCount 0 to 3). When the body carries an expired-token code, it asks SsoAccountManager for a
 * new access token. It then blocks on the ApiClientFactory monitor until SignInCallback notifies
 * it or a minute passes.
 */
package app.network;

import account2.SsoAccountManager;
import app.util3.PLogger;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {
	private static final String TAG = "Y1.h";
	public final ApiClientFactory apiClient;

	public RetryInterceptor(ApiClientFactory apiClient) {
		this.apiClient = apiClient;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Response response = null;
		IOException error = null;
		boolean success = false;
		int tryCount = 0;
		do {
			try {
				PLogger.d(TAG, PLog.LogCategory.NETWORK, "tryCount : " + tryCount);
				Request request = chain.request();
				if (tryCount > 0) {
					// try network again with no-cache
					request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
					PLogger.d(TAG, PLog.LogCategory.NETWORK, "retrying... applied no-cache");
				}
				// The previous attempt's response is closed before the chain proceeds again, to
				// release its body and connection.
				if (response != null) {
					response.close();
					response = null;
				}
				response = chain.proceed(request);
				String resultCode = ApiClientFactory.getResultCode(response);
				boolean invalidToken = TokenExpiry.isTokenExpired(resultCode);
				if (invalidToken) {
					synchronized (apiClient) {
						SsoAccountManager tokenStore = SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext());
						SignInCallback callback = new SignInCallback(apiClient, 0);
						tokenStore.requestAccessToken(callback);
						// wait until the callback notifies, at most one minute
						apiClient.wait(60 * 1000);
					}
				}

				success = response.isSuccessful() && !invalidToken;
			} catch (IOException e) {
				error = e;
				PLogger.d(TAG, PLog.LogCategory.NETWORK, "exception : " + error.getMessage());
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag and stops retrying; the last response, if any, is
				// returned as is.
				Thread.currentThread().interrupt();
				break;
			}
			tryCount++;
		} while (!success && tryCount <= 3);

		// Throws only if the last attempt produced no response (an earlier one is closed before a
		// retry). Otherwise the last response is returned, even when unsuccessful.
		if (response == null && error != null) {
			throw error;
		}
		return response;
	}
}
