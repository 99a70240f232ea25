/*
 * Post-processes one API request against a local response cache on an AsyncTask, in one of two
 * modes chosen by the constructor. Built with no arguments (mode 0), doInBackground takes a
 * network RequestResult and compares its result with the stored one. It then publishes the
 * RequestResult so onProgressUpdate can hand an unmatched response to the listener on the main
 * thread, stores the new result through the content provider, and pushes it to the matching
 * observer adapter. Built with RequestParams (mode 1), it reads the stored result for the URL and
 * onPostExecute delivers it as a cache hit. The response's valid flag marks where it came from:
 * true for cache, false for network.
 */
package app.cache

import android.content.ContentValues
import android.os.AsyncTask
import com.google.gson.JsonParser
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.request.db.PenupContentsProvider
import com.sec.penup.model.ArtistCountInfoItem
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.main.DataObserverAdapter
import app.network.TokenExpiry
import app.observer.EventRouter
import org.json.JSONException
import org.json.JSONObject

/**
 * Parameters, progress and result are all Any: mode 0 expects a RequestResult as the first execute
 * argument and publishes it back as progress, while mode 1 ignores its arguments and returns a
 * RequestResult or null.
 */
class CachePostExecuteAsyncTask : AsyncTask<Any, Any, Any> {
    /**
     * 0 selects the network-result pass and 1 the cache-read pass; doInBackground treats every
     * non-zero value as the cache read, while onPostExecute acts only on 1.
     */
    val mode : Int
    /**
     * Only the RequestParams constructor assigns this, so in mode 0 it must be set before the task
     * runs, or the first read throws.
     */
    lateinit var request : RequestParams

    constructor() : super() {
        mode = 0
    }

    constructor(request : RequestParams) : super() {
        mode = 1
        this.request = request
    }

    override fun doInBackground(vararg objs: Any): Any? {
        when (mode) {
            0 -> {
                val requestResult = objs[0] as RequestResult

                val response = requestResult.response
                val request = request

                if (request.cacheable) {
                    // getCachedResult returns null only for a missing or empty URL; a cache miss
                    // gives an empty JSONObject, so this branch still runs and currentResponseData
                    // is then null.
                    val cachedData = CachedHttpClient.getCachedResult(request.url)
                    if (cachedData != null) {
                        var changed = false
                        val currentResponseData = cachedData.optJSONObject("result")
                        val newResponseData = response.toJson().optJSONObject("result")

                        // Comparison happens only when both results are non-empty; otherwise
                        // changed stays false and the response counts as new. Example: first
                        // request for a URL with nothing cached, currentResponseData is null, so
                        // handled becomes false.
                        if (newResponseData != null && newResponseData.length() > 0 && currentResponseData != null && currentResponseData.length() > 0) {
                            var jsonParser = JsonParser()

                            // Both sides are re-parsed with Gson so the check compares JSON trees
                            // rather than the org.json string forms.
                            val prevElement = jsonParser.parse(currentResponseData.toString())
                            val currElement = jsonParser.parse(newResponseData.toString())

                            if (prevElement != null) {
                                if (prevElement == currElement) { // NO_CHANGE
                                    // changed is set true when the two trees are equal, and it is
                                    // copied into handled, which the rest of the task reads as
                                    // "matched".
                                    changed = true
                                    PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "change : MATCH")
                                } else { // NEED_UPDATE

                                    PLog.logDebugInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "cached : " + prevElement.toString())
                                    PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "change : NEED_UPDATE")
                                }
                            } else {    // NEED_UPDATE
                                PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "change : NEED_UPDATE")
                            }
                        }

                        requestResult.handled = changed

                        // On no match the response body is replaced by the cached result object,
                        // which is null when nothing was cached.
                        if (!changed) {
                            response.parsedBody = currentResponseData
                        }
                    }
                } else {
                    requestResult.handled = false
                }

                // Hands the result to onProgressUpdate on the main thread before the insert below,
                // so delivery to the listener is queued without waiting on the database write.
                publishProgress(requestResult)

                // Matched responses stop here, since the stored row already equals them;
                // non-cacheable requests also stop. Only cacheable, unmatched responses are
                // written and broadcast.
                if (!request.cacheable || requestResult.handled) {
                    PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "CachePostExecuteAsyncTask // doInBackground() > Unexpected case ... cached:[" + request.cacheable + "], matched:[" + requestResult.handled + "]")
                    return null
                }

                val url = request.url
                val result = response.toJson().optJSONObject("result")

                if (url == null || url.toString(false).isEmpty()) {
                    PLog.logError(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "Can't write cache!! - url is wrong!!")
                } else if (result == null) {
                    PLog.logError(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "Can't write cache!! - responseJson is null!!")
                } else {
                    val penUpApp = PenUpApp.instance
                    val resolver = CommonUtils.getInstance().applicationContext.contentResolver

                    val values = ContentValues()
                    // The row key is the URL without its view key, the same form getCachedResult
                    // queries by, so a later read finds what this insert wrote.
                    values.put("url", url.toStringWithoutViewKey(false))
                    values.put("response", result.toString())

                    // Only IllegalArgumentException from the provider is caught, and the observer
                    // dispatch below still runs after it.
                    try {
                        resolver.insert(PenupContentsProvider.CONTENT_URI, values)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }

                // Observable URLs also push the fresh body to the DataObserverAdapter that
                // EventRouter currently targets; the cast throws if that target is of another
                // type.
                if (request.url!!.isObservable) {
                    val type = request.url!!.observableType
                    val adapter = EventRouter.getInstance().target as DataObserverAdapter
                    var responseBody = response.result

                    if (responseBody == null) {
                        PLog.logError("ga.n", PLog.LogCategory.OBSERVER, "executeObservableResponse > response is Null!!!")
                    } else {
                        // Artist and artwork updates call the adapter's post method directly from
                        // this background thread, while the other three types go through the
                        // adapter's Handler.
                        when (type) {
                            Enums.Observable.ARTIST ->
                                try {
                                    adapter.getArtistAdapter().postArtist(ArtistItem(responseBody))
                                } catch (e: JSONException) {
                                    PLog.logError("ga.n", PLog.LogCategory.OBSERVER, "processArtistObservable > " + e.toString())
                                }
                            Enums.Observable.ARTIST_COUNT -> {
                                val artistCountObservable = adapter.getArtistCountAdapter()
                                val artistCountInfoItem = ArtistCountInfoItem(responseBody)
                                val handler = artistCountObservable.handler
                                // The message code is 0 here and 2 for coloring and BelteVan
                                // pages; the receiving handler decides what each code means.
                                val message = handler.obtainMessage(0)
                                message.obj = artistCountInfoItem
                                handler.sendMessage(message)
                            }
                            Enums.Observable.ARTWORK ->
                                try {
                                    adapter.getArtworkAdapter().postArtworkAdded(ArtworkItem(responseBody))
                                } catch (e: JSONException) {
                                    PLog.logError("ga.n", PLog.LogCategory.OBSERVER, "processArtworkObservable > " + e.toString())
                                }
                            Enums.Observable.COLORINGPAGE -> {
                                val coloringPageObservable = adapter.getColoringPageAdapter()
                                try {
                                    val coloringPageItem = ColoringPageItem(responseBody)
                                    val handler = coloringPageObservable.handler
                                    val message = handler.obtainMessage(2)
                                    message.obj = coloringPageItem
                                    handler.sendMessage(message)
                                } catch (e: JSONException) {
                                    PLog.logError("ga.n", PLog.LogCategory.OBSERVER, "processColoringDataObservable > " + e.toString())
                                }
                            }
                            Enums.Observable.BELTEVAN -> {
                                val belteVanObservable = adapter.getBelteVanAdapter()
                                try {
                                    val belteVanPageItem = BelteVanPageItem(responseBody)
                                    val handler = belteVanObservable.handler
                                    val message = handler.obtainMessage(2)
                                    message.obj = belteVanPageItem
                                    handler.sendMessage(message)
                                } catch (e: JSONException) {
                                    PLog.logError("ga.n", PLog.LogCategory.OBSERVER, "processBelteVanPageDataObservable > " + e.toString())
                                }
                            }
                            else -> {
                            }
                        }
                    }
                } else {
                    PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "Url not observable ...")
                }
            }
            else -> {
                var cacheResult : JSONObject?

                val request = this.request
                cacheResult = CachedHttpClient.getCachedResult(request.url)
                PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "do Cache read task")

                // A miss yields an empty JSONObject, and isNull reports true for an absent key, so
                // both a miss and an unusable URL return null, which onPostExecute logs as a cache
                // miss.
                if (cacheResult == null || cacheResult.isNull("result")) {
                    return null
                }

                // Wraps the stored envelope as an ApiResponse for onPostExecute, which runs on the
                // main thread.
                return RequestResult(request, ApiResponse(cacheResult))
            }
        }
        // Reached after the mode 0 branch finishes; that mode delivers through publishProgress,
        // not onPostExecute.
        return null
    }
    override fun onPostExecute(result: Any?) {
        when (mode) {
            1 -> {
                // Null means doInBackground found nothing usable in the cache, leaving the network
                // response as the only source.
                val requestResult = result as RequestResult?

                super.onPostExecute(requestResult)
                if (requestResult == null) {
                    PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "Cache Miss - Get data from Server !!")
                    return
                }
                val response = requestResult.response
                // True marks a cache-sourced response; onProgressUpdate sets false on network
                // ones.
                response.valid = true

                // A cached response whose code counts as token-expired is never delivered, and
                // nothing is delivered when no listener is set.
                if (!TokenExpiry.isTokenExpired(response.code) && request.listener != null) {
                    val requestParams = request
                    requestParams.listener!!.onRequestComplete(requestParams.requestCode, requestParams.body, requestParams.url, response)
                    PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "Cache Hit - Send response immediately !!")
                    return
                }
                PLog.logWarning(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "Do not call onRequestComplete : TokenExpired or listener is null")
                return
            }
            else -> super.onPostExecute(result)
        }
    }

    /**
     * Runs on the main thread with the RequestResult that mode 0's doInBackground published.
     */
    override fun onProgressUpdate(vararg values: Any) {
        when (mode) {
            0 -> {
                super.onProgressUpdate(*values)

                val requestResult = values[0] as RequestResult
                val response = requestResult.response
                val requestMatched = requestResult.handled
                val request = request

                if (request.listener == null) {
                    return
                }

                // Only an unmatched, non-expired network response reaches the listener. A matched
                // one already went out from the cache. An expired one of a request already sent again
                // after a token refresh (retried) reaches it too: nothing asks again, and the listener
                // shows the expired session (it was dropped here, so the request waited for ever).
                response.valid = false

                val rc = response.code

                // Notify
                if (!requestMatched && (!TokenExpiry.isTokenExpired(rc) || request.retried)) {
                    request.listener!!.onRequestComplete(request.requestCode, request.body, request.url, response)
                } else {
                    PLog.logInfo(CachedHttpClient::class.java.name, PLog.LogCategory.CACHE, "CachePostExecuteAsyncTask // onProgressUpdate() > unexpected case ... matched:[" + requestMatched + "], expired:[" + TokenExpiry.isTokenExpired(rc) + "]")
                }

                return
            }
            else -> super.onProgressUpdate(*values)
        }
    }
}
