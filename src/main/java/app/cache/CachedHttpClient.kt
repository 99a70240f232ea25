/*
 * Builds and sends authenticated HttpURLConnection requests, and reads and clears the response
 * cache kept in the content provider. sendRequest wraps the URL, method and body in a Request and
 * lets createHttpConnection open the connection, set timeouts, auth, device and custom headers,
 * and write any body. It then parses the reply with ApiResponse.parse, saves a changed session
 * cookie and disconnects. The SignInManager held in context supplies the cookie, token, email,
 * account type and guest id, and saveCookies writes the cookie back to it. The companion reads a
 * stored result by URL and wraps it in a response envelope, which CachePostExecuteAsyncTask uses
 * both to compare and to serve cached data.
 */
package app.cache

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.text.TextUtils
import app.dispatch3.MultiActionRunnable
import requestbody.RequestBodyProvider
import requestbody.RequestBody
import app.web.SignInManager
import com.sec.penup.account.AccountType
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PerformanceTimer
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.request.Request
import com.sec.penup.controller.request.db.PenupContentsProvider
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

class CachedHttpClient {
    /**
     * Either a SignInManager (Context constructor) or the RequestParams passed in;
     * createHttpConnection and saveCookies cast it to SignInManager, so they need the first
     * constructor.
     */
    val context : Any

    constructor(context: Context?) {
        this.context = SignInManager.getInstance(context?.applicationContext)
    }
    constructor(requestParams: RequestParams) {
        this.context = requestParams
    }

    @Throws(IOException::class)
    fun createHttpConnection(requestInfo: Request, requestHandle: RequestHandle?, useAuthentication: Boolean): HttpURLConnection {
        // Smart-casts context for the rest of the method; throws ClassCastException when the
        // client was built from RequestParams.
        context as SignInManager

        var connection : HttpURLConnection
        val url = requestInfo.url
        val method = requestInfo.method

        try {
            connection = url.openConnection() as HttpURLConnection
            if (requestHandle != null) {
                // The handle keeps only a weak reference, so it never keeps a finished connection
                // reachable. The assignment happens under the shared RequestHandle.connectionLock.
                synchronized(RequestHandle.connectionLock) {
                    requestHandle.connectionRef = WeakReference(connection)
                }
            }
        } catch (e1 : IOException) {
            // The cause is not attached; the message carries only the URL path.
            throw IOException("Failed to create connection for " + url.path)
        }

        val cookie = context.cookie
        // The session cookie goes out only on authenticated calls.
        if (cookie != null && useAuthentication) {
            connection.setRequestProperty("Cookie", cookie)
        }

        if (Request.HttpMethod.POST == method) {
            // Timeouts are in milliseconds: POST allows 300000 (five minutes) for connect and
            // read, every other method 60000 (one minute).
            connection.connectTimeout = 300000
            connection.readTimeout = 300000
        } else {
            connection.connectTimeout = 60000
            connection.readTimeout = 60000
        }

        val accountAuth = context.accountAuth
        val tokenHeader = accountAuth?.getTokenHeaderName()
        val token = accountAuth?.token
        // Besides a signed-in account, three URL patterns need the token: any URL containing
        // /artist/me, an /agreement/user/ URL when a token exists, and a POST to a URL ending in
        // /artist. Example: a GET ending in /artist with no account info gets no token header.
        val needsAuth = context.hasAccountInfo() || url.toString().contains("/artist/me") || (url.toString().contains("/agreement/user/") && !TextUtils.isEmpty(token)) || (url.toString().endsWith("/artist") && Request.HttpMethod.POST == method)

        // All four conditions must hold; otherwise no token, email or auth-server headers are sent
        // and the request goes out without account headers.
        if (!TextUtils.isEmpty(tokenHeader) && !TextUtils.isEmpty(token) && useAuthentication && needsAuth) {
            connection.setRequestProperty(tokenHeader, token)

            val emailHeader = accountAuth!!.getEmailHeaderName()
            val email = accountAuth.email
            if (!TextUtils.isEmpty(emailHeader) && !TextUtils.isEmpty(email)) {
                connection.setRequestProperty(emailHeader, email)
            }

            // The auth-server URL header is added only for this account type, and only when both
            // its name and value are non-empty.
            if (context.getAccountType() == AccountType.SAMSUNG_ACCOUNT) {
                val samsungKeyHeader = accountAuth.getAuthServerUrlHeaderName()
                val samsungValue = accountAuth.currentAuthServerUrl()
                if (!TextUtils.isEmpty(samsungKeyHeader) && !TextUtils.isEmpty(samsungValue)) {
                    connection.setRequestProperty(samsungKeyHeader, samsungValue)
                }
            }
        } else {
            PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.NETWORK, "createHttpConnection: token - explore")
        }

        PLog.logInfo("Response", PLog.LogCategory.NETWORK, CachedHttpClient::class.java.canonicalName + ".submitForm()")
        connection.setRequestProperty("appModel", Build.MODEL)

        val penUpApp = PenUpApp.instance
        connection.setRequestProperty("appVersion", CommonUtils.getAppVersionName(CommonUtils.getInstance().applicationContext))
        connection.setRequestProperty("appOsVersion", Build.VERSION.RELEASE)
        connection.setRequestProperty("appLocale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry())
        val countryCode = SamsungAccountUtils.getCountryCode()
        if (!TextUtils.isEmpty(countryCode)) {
            connection.setRequestProperty("countryCode", countryCode)
        }
        connection.setRequestProperty("Accept", "application/json")
        connection.setRequestProperty("isMinor", if (context.isChild()) "true" else "false")
        connection.requestMethod = method.name
        // Per-request headers are applied after the defaults, so one with the same name replaces
        // the default value; the guestId header that follows is set last of all.
        val header = requestInfo.headers
        if (header != null) {
            for ((key, value) in header) {
                connection.setRequestProperty(key as String, value as String)
            }
        }
        if (context.hasGuestId()) {
            connection.setRequestProperty("guestId", context.getGuestId())
        }

        when (method) {
            Request.HttpMethod.POST, Request.HttpMethod.PUT -> {
                val requestValue = requestInfo.body

                // POST or PUT without a body returns the connection with doOutput unset, so it is
                // sent with no body.
                if (requestValue == null) {
                    PLog.logWarning(CachedHttpClient::class.java.name, PLog.LogCategory.NETWORK, "Request value is empty")
                    return connection
                }
                val content : ByteArray?;

                val penupApp = PenUpApp.instance
                content = requestValue.toBytes(CommonUtils.getInstance().applicationContext)
                if (content == null) {
                    throw IOException("Failed to get content body")
                }

                // Content-Length is set from the byte count; use closes the output stream after
                // the write, and the finally block logs whether or not the write threw.
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", requestValue.contentType)
                connection.setRequestProperty("Content-Length", Integer.toString(content.size))
                try {
                    connection.outputStream.use { output ->
                        PLog.logInfo("Response", PLog.LogCategory.NETWORK, CachedHttpClient::class.java.canonicalName + ".submitForm() - output.write")
                        output.write(content)
                        output.flush()
                    }
                } finally {
                    PLog.logInfo("Response", PLog.LogCategory.NETWORK, CachedHttpClient::class.java.canonicalName + ".submitForm() - output.close")
                }
            }
            // GET and DELETE only declare a JSON content type; nothing is written, and the request
            // is sent when the caller first reads the response.
            Request.HttpMethod.GET, Request.HttpMethod.DELETE -> connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            else -> {
            }
        }

        return connection
    }

    @Throws(IOException::class)
    fun sendRequest(url: Url?, method: Request.HttpMethod, body: RequestBodyProvider?, requestHandle: RequestHandle?, useAuthentication: Boolean): ApiResponse? {
        var requestInfo : Request
        var connection: HttpURLConnection? = null
        var response : ApiResponse? = null

        try {
            // Malformed URLs and JSON errors from building the Request both reach callers as
            // IOException.
            requestInfo = Request(url, method, body)
        } catch (e2: MalformedURLException) {
            throw IOException(url?.path + " could not be parsed as a URL")
        } catch (e2: JSONException) {
            throw IOException(e2)
        }
        try {
            // Records the start time keyed by URL path; a null url throws here and the
            // NullPointerException handler below turns that into IOException.
            PerformanceTimer.startTimes.put(url!!.path, System.currentTimeMillis())
            connection = createHttpConnection(requestInfo, requestHandle, useAuthentication)
            if (connection.url == null) {
                throw IOException("Failed to establish connection")
            }
            // The reply is fully parsed and cookies saved before the finally block disconnects, so
            // nothing can read from the connection after this method returns.
            response = ApiResponse.parse(connection)
            saveCookies(connection)
        } catch (e: NullPointerException) {
            PLog.logErrorWithThrowable(CachedHttpClient::class.java.name, PLog.LogCategory.NETWORK, "Connection NPE: " + e.message, e)
            throw IOException("Connection error", e)
        } finally {
            connection?.disconnect()
        }

        return response
    }

    fun saveCookies(connection: HttpURLConnection) {
        val cookies = connection.headerFields["Set-Cookie"]
        var cookie: String

        if (cookies != null) {
            context as SignInManager

            // Only the first Set-Cookie value is kept; further cookies in the same reply are
            // ignored.
            cookie = cookies[0]
            val oldCookie = context.cookie

            // An empty or unchanged cookie leaves state alone; a new one updates SignInManager in
            // memory and is persisted under key_cookie only while its context reference is still
            // alive.
            if (!TextUtils.isEmpty(cookie) && cookie != oldCookie) {
                context.cookie = cookie
                val contextRef = context.contextRef
                if (contextRef != null && contextRef.get() != null) {
                    PreferenceRegistry.defaultPreferences.putString("key_cookie", context.cookie)
                }
            }
        }
    }

    companion object {
        @JvmField
        var instance : CachedHttpClient? = null
        @JvmField
        val lock = Object()

        const val defaultMode = 0

        /**
         * Returns null only for a null or empty URL. Otherwise it always returns a JSONObject:
         * empty on a miss or any exception, or an envelope with code, result and message on a hit,
         * so callers test the result key rather than null to detect a miss.
         */
        fun getCachedResult(url:Url?): JSONObject? {
            if (url == null || url.toString(false).isEmpty()) {
                PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "Can't getCachedResult !! - url is wrong!!")
                return null
            }

            val penUpApp = PenUpApp.instance
            val context = CommonUtils.getInstance().applicationContext

            val resolver = context.contentResolver
            // The key must match the toStringWithoutViewKey(false) form that
            // CachePostExecuteAsyncTask inserts with.
            val selectionArgs = arrayOf<String>(url.toStringWithoutViewKey(false))
            val selection = "url =? "
            val projection = arrayOf<String>("response")
            var cursor: Cursor? = null

            val resultJson = JSONObject()

            try {
                cursor = resolver.query(PenupContentsProvider.CONTENT_URI, projection, selection, selectionArgs, null)

                if (cursor != null) {
                    val countCursor = cursor.count
                    if (countCursor > 0) {
                        // With several rows for one URL, the last row in cursor order wins.
                        cursor.moveToLast()

                        resultJson.put("code", "SCOM_0000")
                        // If the stored text is not valid JSON, the constructor throws after code
                        // was already put, so the method returns an object holding only code;
                        // callers then find no result and treat it as a miss.
                        resultJson.put("result", JSONObject(cursor.getString(cursor.getColumnIndex("response"))))
                        resultJson.put("message", "SCOM_9999")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closes the cursor on every path, including after an exception.
                if (cursor != null) {
                    cursor.close()
                }
            }

            return resultJson
        }

        fun removeCache(url:Url?) {
            if (url == null || url.toString(false).isEmpty()) {
                PLog.logError(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "Can't remove cache!! - url is wrong!!")
                return
            }

            // Hands the url and action code 13 to a MultiActionRunnable on NetworkUtil.executor
            // and returns at once, so the row may still be readable right after this call.
            NetworkUtil.executor.execute(MultiActionRunnable(url, 13))
        }
    }
}
