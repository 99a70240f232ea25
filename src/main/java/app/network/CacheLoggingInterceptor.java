/*
 * Logs, after each request, whether OkHttp answered it from the cache and, when the network was
 * hit, the network status code. The response itself passes through unchanged.
 */
package app.network;

import app.util3.PLogger;
import com.sec.penup.common.tools.PLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class CacheLoggingInterceptor implements Interceptor {
	@Override
	public Response intercept(Chain chain) throws IOException {
		Response response = chain.proceed(chain.request());
		PLogger.i("Y1.a", PLog.LogCategory.CACHE, "cache hit ? " + (response.cacheResponse() != null) +
			(response.networkResponse() != null ? "," +
				" network responseCode: " +
				response.networkResponse().code() : ""));
		return response;
	}
}
