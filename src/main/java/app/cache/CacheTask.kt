/*
 * Runs cache work for a network request off the main thread, in one of two modes fixed at
 * construction. In the read mode it loads the stored JSON for the request's url and, on a hit,
 * hands it to the request's listener from onPostExecute. In the compare mode it takes a finished
 * RequestResult and checks whether its result object equals the cached one. A changed response
 * goes through publishProgress to the listener on the UI thread, and is then stored and pushed to
 * the data observers. The request field links every phase, so it has to be set before execute.
 */
package app.cache

import android.content.ContentValues
import android.os.AsyncTask
import app.network.TokenExpiry
import app.observer.EventRouter
import app.util3.PLogger
import com.google.gson.JsonParser
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.request.db.PenupContentsProvider
import com.sec.penup.model.ArtistCountInfoItem
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.setup.DataObserverAdapter
import org.json.JSONException

/**
 * Progress and result are both RequestResult: mode 0 delivers through progress and returns null,
 * while mode 1 returns the cache hit as its result.
 */
class CacheTask : AsyncTask<Any?, RequestResult?, RequestResult?> {
    var request: Request2? = null

    // 0: compares a server response with the cache and writes it back, 1: reads the cache
    val mode: Int
    /**
     * Compare mode; request stays null here, so it must be assigned before execute or the
     * request!! reads throw.
     */
    constructor() {
        mode = 0
    }

    /**
     * Read mode; the request supplies the cache url and the listener for a hit.
     */
    constructor(request: Request2) {
        mode = 1
        this.request = request
    }

    override fun doInBackground(vararg params: Any?) : RequestResult? {
        when(mode) {
            0 -> {
                // Mode 0 expects the caller to execute with the fresh RequestResult as the first
                // argument.
                params as Array<RequestResult>

                val result = params[0]
                val response = result.response
                val request = request!!

                // With useCache off no lookup happens and cachedJson stays null, which leads to
                // the else-if branch below.
                val cachedJson = if(request.useCache) {
                    val json = RequestHandler.readCache(request.url)
                    json
                } else {
                    null
                }

                if (cachedJson != null) {
                    // Despite the names, newResultJson holds the cached result and oldResultJson
                    // holds the fresh response's result.
                    val newResultJson = cachedJson.optJSONObject("result")
                    val oldResultJson = response.toJson().optJSONObject("result")

                    // Compare the cached result with the result of the response
                    val matched: Boolean
                    // A missing or empty result on either side counts as a change; e.g. a cached
                    // {"result":{}} has length 0, so matched is false and the response gets
                    // rewritten.
                    if (oldResultJson != null && oldResultJson.length() > 0 &&
                            newResultJson != null && newResultJson.length() > 0) {
                        // Both sides are reparsed into Gson elements so equality is checked on the
                        // parsed values instead of on the JSONObject instances.
                        val parser = JsonParser()
                        val cachedElement = parser.parse(newResultJson.toString())
                        val responseElement = parser.parse(oldResultJson.toString())
                        if (cachedElement != null) {
                            if (cachedElement == responseElement) {
                                PLogger.logDebug(TAG, LogCategory.CACHE, "change : MATCH")
                                matched = true
                            } else {
                                PLogger.logInfo(TAG, LogCategory.CACHE, "cached : " + cachedElement.toString())
                                PLogger.logDebug(TAG, LogCategory.CACHE, "change : NEED_UPDATE")
                                matched = false
                            }
                        } else {
                            PLogger.logDebug(TAG, LogCategory.CACHE, "change : NEED_UPDATE")
                            matched = false
                        }
                    } else {
                        matched = false
                    }
                    result.matched = matched

                    // On a change the listener receives the previously cached result in extras,
                    // alongside the new response.
                    if(!result.matched) {
                        response.extras = newResultJson
                    }
                } else if (!request.useCache) {
                    // Without caching a response always counts as changed; when caching is on but
                    // nothing is stored yet, matched keeps whatever value the caller gave it.
                    result.matched = false
                }
                // publishProgress hands the result to onProgressUpdate on the UI thread, while the
                // cache write below continues on this background thread.
                publishProgress(result)


                // Only a changed result on a cached request is stored and broadcast; unchanged
                // results and useCache-off requests fall through to the log at the end.
                if (request.useCache && !result.matched) {
                    val url = request.url
                    val responseJson = response.toJson().optJSONObject("result")
                    // An empty url string or a response without a result object skips the write
                    // but still reaches the observer dispatch below.
                    if(url == null || url.toString(false).isEmpty()) {
                        PLogger.logError(TAG, LogCategory.CACHE,
                                "Can't write cache!! - url is wrong!!")
                    } else if(responseJson == null) {
                        PLogger.logError(TAG, LogCategory.CACHE,
                                "Can't write cache!! - responseJson is null!!")
                    } else {
                        val contentResolver = PenUpApp.instance.applicationContext.contentResolver
                        val contentValues = ContentValues()
                        // The row is keyed by the url without its view key, while the emptiness
                        // check above uses toString(false).
                        contentValues.put("url", url.toStringWithoutViewKey(false))
                        contentValues.put("response", responseJson.toString())
                        // Only IllegalArgumentException from the provider is caught, and the task
                        // then goes on to notify observers.
                        try {
                            contentResolver.insert(PenupContentsProvider.CONTENT_URI, contentValues)
                        } catch (exception: IllegalArgumentException) {
                            exception.printStackTrace()
                        }
                    }

                    // Pass the response on to the registered data observers
                    if (request.url!!.isObservable) {
                        val observableManager = EventRouter.getInstance()
                        val observableResult = response.result
                        val observableType = request.url!!.observableType
                        if (observableResult == null) {
                            PLogger.logError("v1.n", LogCategory.OBSERVER,
                                    "executeObservableResponse > response is Null!!!")
                        } else {
                            // Branches are chosen by the ordinal of observableType, so reordering
                            // that enum's constants changes which observer gets a result; other
                            // ordinals are ignored, and every handled branch needs a non-null
                            // observer.
                            val observer = observableManager.observer as DataObserverAdapter?
                            when (observableType.ordinal) {
                                // artist
                                1 -> try {
                                    val artistDataObserver = observer!!.artistObserver
                                    val artistItem = ArtistItem(observableResult)
                                    artistDataObserver.update(artistItem)
                                } catch (e: JSONException) {
                                    PLogger.logError("v1.n", LogCategory.OBSERVER,
                                            "processArtistObservable > $e")
                                }
                                // artist count
                                11 -> {
                                    val artistCountInfoDataObserver = observer!!.artistCountObserver
                                    val artistCountItem = ArtistCountInfoItem(observableResult)
                                    // Unlike the artist and artwork branches, which call update
                                    // directly on this background thread, this branch posts the
                                    // item as a Message so it is handled on the handler's own
                                    // thread.
                                    val handler = artistCountInfoDataObserver.handler
                                    val message = handler.obtainMessage(0)
                                    message.obj = artistCountItem
                                    handler.sendMessage(message)
                                }
                                // artwork
                                0 -> try {
                                    val artworkDataObserver = observer!!.artworkObserver
                                    val artworkItem = ArtworkItem(observableResult)
                                    artworkDataObserver.update(artworkItem)
                                } catch (e: JSONException) {
                                    PLogger.logError("v1.n", LogCategory.OBSERVER,
                                            "processArtworkObservable > $e")
                                }
                                // coloring page
                                7 -> try {
                                    val coloringPageDataObserver = observer!!.coloringPageObserver
                                    val coloringPageItem = ColoringPageItem(observableResult)
                                    val handler = coloringPageDataObserver.handler
                                    val message = handler.obtainMessage(2)
                                    message.obj = coloringPageItem
                                    handler.sendMessage(message)
                                } catch (e: JSONException) {
                                    PLogger.logError("v1.n", LogCategory.OBSERVER,
                                            "processColoringDataObservable > $e")
                                }
                                // live drawing page
                                8 -> try {
                                    val belteVanPageDataObserver = observer!!.belteVanPageObserver
                                    val belteVanPageItem = BelteVanPageItem(observableResult)
                                    val handler = belteVanPageDataObserver.handler
                                    val message = handler.obtainMessage(2)
                                    message.obj = belteVanPageItem
                                    handler.sendMessage(message)
                                } catch (e: JSONException) {
                                    PLogger.logError("v1.n", LogCategory.OBSERVER,
                                            "processBelteVanPageDataObservable > $e")
                                }
                                else -> { }
                            }
                        }
                    } else {
                        PLogger.logDebug(TAG, LogCategory.CACHE,
                                "Url not observable ...")
                    }
                } else {
                    PLogger.logDebug(TAG, LogCategory.CACHE,
                            "CachePostExecuteAsyncTask // doInBackground() > Unexpected case ... cached:[" +
                                    request.useCache + "], matched:[" + result.matched + "]")
                }

                // Mode 0 hands back nothing, because its delivery already happened through
                // publishProgress.
                return null
            }

            else -> {
                params as Array<Void>
                val request = request!!
                // A hit needs a non-null "result" entry; a missing cache row or a null result both
                // return null, which onPostExecute logs as a miss.
                val requestResultJson = RequestHandler.readCache(request.url)
                PLogger.logDebug(TAG, LogCategory.CACHE, "do Cache read task")
                return if (requestResultJson != null && !requestResultJson.isNull("result")) {
                    RequestResult(request, ApiResponse(requestResultJson))
                } else {
                    null
                }
            }
        }

    }

    /**
     * Runs on the UI thread; only mode 0 publishes progress, so only that branch does any work.
     */
    override fun onProgressUpdate(vararg result: RequestResult?) {
        when(mode) {
            0 -> {
                super.onProgressUpdate(*result)
                result as Array<RequestResult>

                val requestResult = result[0]
                val apiResponse = requestResult.response
                val request = request!!
                val listener = request.listener
                if (listener != null) {
                    // The fresh response goes out with failed false, in contrast to a cache hit,
                    // which onPostExecute delivers with failed true.
                    apiResponse.failed = false
                    // The listener hears only about changed responses whose code TokenExpiry does
                    // not treat as expired; a matched result or an expired code just logs.
                    if (!requestResult.matched && !TokenExpiry.isTokenExpired(apiResponse.code)) {
                        // send success
                        listener.onRequestComplete(request.requestCode, request.extra, request.url, apiResponse)
                    } else {
                        PLogger.logDebug(TAG, LogCategory.CACHE,
                                "CachePostExecuteAsyncTask // onProgressUpdate() > unexpected case ... matched:[" +
                                        requestResult.matched + "], expired:[" +
                                        TokenExpiry.isTokenExpired(apiResponse.code) + "]")
                    }
                }
            }
            else -> {
                super.onProgressUpdate(*result)
            }
        }
    }

    /**
     * Only mode 1 delivers here; in mode 0 the result is always null and is ignored.
     */
    override fun onPostExecute(result: RequestResult?) {
        when(mode) {
            1 -> {
                super.onPostExecute(result)
                if (result == null) {
                    PLogger.logDebug(TAG, LogCategory.CACHE, "Cache Miss - Get data from Server !!")
                } else {
                    val response = result.response
                    // A cached response reaches the listener with failed set to true, unlike the
                    // fresh one sent from onProgressUpdate.
                    response.failed = true
                    val request = request!!
                    // An expired-token code in the stored response or a missing listener
                    // suppresses delivery and logs a warning instead.
                    if (!TokenExpiry.isTokenExpired(result.response.code) &&
                            request.listener != null) {
                        // send success
                        request.listener!!.onRequestComplete(request.requestCode, request.extra, request.url, response)
                        PLogger.logDebug(TAG, LogCategory.CACHE, "Cache Hit - Send response immediately !!")
                    } else {
                        PLogger.logWarning(TAG, LogCategory.CACHE, "Do not call onRequestComplete : " +
                                "TokenExpired or listener is null")
                    }
                }
            }

            else -> {
                super.onPostExecute(result)
            }
        }
    }

    companion object {
        private val TAG = "n1.h"
    }
}
