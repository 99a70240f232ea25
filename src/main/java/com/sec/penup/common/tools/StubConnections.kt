/*
 * Fetches a URL's body into a StubBuffer on the IO dispatcher, following redirects, and returns
 * null instead of throwing when any step fails.
 */
package com.sec.penup.common.tools

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object StubConnections {
    /**
     * Downloads stub data from the given url
     *
     * @param stubUrl stub data url
     */
    internal suspend fun getStubDataAsync(stubUrl: String): StubBuffer? = withContext(Dispatchers.IO) {
        var urlConnection: HttpURLConnection? = null
        val stubBuffer = StubBuffer()
        try {
            val url = URL(stubUrl)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.instanceFollowRedirects = true

            // Any status other than 200 becomes an exception, so the catch below returns null
            // rather than an empty buffer.
            if (200 != urlConnection.responseCode) {
                throw IOException("status code ${urlConnection.responseCode} != 200")
            }

            val bis = StreamUtils.buffered(urlConnection.inputStream)
            StreamUtils.copy(bis, stubBuffer)
        } catch (e: Exception) {
            Logger.logException("StubUtils", e)
            return@withContext null
        } finally {
            // Runs on both success and failure, so the connection is released before the buffer or
            // null is returned.
            urlConnection?.disconnect()
        }
        stubBuffer
    }
}
