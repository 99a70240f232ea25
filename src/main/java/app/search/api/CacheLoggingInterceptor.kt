/*
 * Logs, for each HTTP response, whether OkHttp served it from its cache and, if the network was
 * contacted, the network status code. The response is returned unchanged.
 */
package app.search.api

import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import okhttp3.Interceptor
import okhttp3.Response

class CacheLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // For a conditional request revalidated with the server, both cacheResponse and
        // networkResponse are set, so a line can report a cache hit together with a network code.
        val isCacheResponse = if (response.cacheResponse != null) true else false
        val networkResponse = if (response.networkResponse != null) {
            ", network responseCode: ${response.networkResponse!!.code}"
        } else {
            ""
        }
        PLog.logInfoEnabled(TAG, LogCategory.CACHE, "cache hit ? $isCacheResponse$networkResponse")
        return response
    }

    companion object {
        private const val TAG = "fb.a"
    }
}
