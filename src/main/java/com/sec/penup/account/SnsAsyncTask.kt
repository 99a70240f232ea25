/*
 * Runs four unrelated background jobs on one AsyncTask, chosen by the private mode number that
 * each public constructor fixes: 0 stores a Google sign-in account, 1 fetches a Twitter OAuth
 * request token and opens its authorization page, 2 renders a sketch bitmap for the photo crop
 * screen, and 3 runs a cached HTTP request. payload and input carry each mode's objects, and their
 * meaning changes with the mode. onPreExecute, doInBackground and onPostExecute therefore each
 * switch on mode and cast these fields back. Modes 1 and 3 pass their work to the main thread
 * through the returned value, and mode 2 passes it through fields of the activity.
 */
package com.sec.penup.account

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import app.cache.AccountAuthCallback
import app.cache.ApiRequest
import app.cache.CachePostExecuteAsyncTask
import app.cache.CachedHttpClient
import app.cache.RequestLogs
import app.cache.RequestParams
import app.cache.RequestResult
import app.web.SignInManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.sec.penup.R
import com.sec.penup.account.secret.TwitterKey
import com.sec.penup.common.CommonUtils
import com.sec.penup.common.tools.CommonUtils as ToolsCommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PerformanceTimer
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.PenupContentsProvider
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.ui.common.TwitterAuthWebViewClient
import com.sec.penup.ui.common.TwitterSignInActivity
import com.sec.penup.ui.common.cropper.CropImageView
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import compat.ColorResolver
import java.util.HashSet
import java.util.regex.Matcher
import java.util.regex.Pattern
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.TwitterFactory
import twitter4j.auth.RequestToken
import twitter4j.conf.ConfigurationBuilder

class SnsAsyncTask : AsyncTask<Any?, Any?, Any?> {
    /**
     * Set only by the constructors below, which use 0 to 3; doInBackground treats any value other
     * than 0, 1 or 2 as an HTTP request.
     */
    val mode: Int
    /**
     * Mutable because mode 1 replaces it in onPreExecute with the Twitter instance it builds; it
     * holds the handler in mode 0, the sketch type in mode 2 and the request client in mode 3.
     */
    var payload: Any?
    val input: Any?

    private constructor(mode: Int, payload: Any?, input: Any?) {
        this.mode = mode
        this.payload = payload
        this.input = input
    }

    constructor(client: GoogleSnsHandler, info: GoogleSignInAccount) : this(0, client, info)
    constructor(activity: TwitterSignInActivity) : this(1, null, activity)
    constructor(activity: PhotoDrawingImageCropActivity, type: SketchImage.Type) : this(2, type, activity)
    /**
     * The first argument becomes payload, the client that executeSafely runs the request on; the
     * second becomes input, which enables cache invalidation and decides in onPostExecute whether
     * the response is written to the cache.
     */
    constructor(url: CachedHttpClient, client: CachedHttpClient) : this(3, url, client)

    override fun onPreExecute() {
        when (mode) {
            1 -> {
                // Built on the main thread before the token request; the 5000 ms connection
                // timeout bounds how long doInBackground can wait to connect.
                val config = ConfigurationBuilder()
                config.setHttpConnectionTimeout(5000)

                val factory = TwitterFactory(config.build())
                val twitter = factory.instance
                payload = twitter

                val keys = TwitterKey()
                // The consumer key and secret must be set before getOAuthRequestToken is called in
                // doInBackground.
                twitter.setOAuthConsumer(keys.consumerKey, keys.consumerSecret)
            }
            2 -> {
                super.onPreExecute()
                val activity = input as PhotoDrawingImageCropActivity
                // The progress dialog is shown only when no crop is pending; onPostExecute clears
                // hasPendingCrop and hides the dialog either way.
                if (!activity.hasPendingCrop) {
                    activity.showProgressDialog(true)
                }
            }
            else -> super.onPreExecute()
        }
    }

    override fun doInBackground(vararg params: Any?): Any? {
        when (mode) {
            0 -> {
                val client = payload as GoogleSnsHandler
                // The state is set to OPENED before the token comparison, so snsCallback below
                // reports OPENED; both callbacks run on this worker thread, not on the main
                // thread.
                client.state = SnsController.SnsState.SNS_STATE_OPENED

                val tokenStore = SnsTokenStore.instance
                val objSnsInfo = tokenStore.getTokens(SnsType.GOOGLE)
                val objSnsInfoAPI = input as GoogleSignInAccount

                // The stored record is rewritten and saved only when the ID token has changed; a
                // repeat sign-in with the same token leaves the stored userId and email as they
                // are.
                if (objSnsInfoAPI.idToken != objSnsInfo.token) {
                    PLog.i(TAG, PLog.LogCategory.SNS_AUTH, "receive new SnsInfo")
                    objSnsInfo.token = objSnsInfoAPI.idToken
                    objSnsInfo.userId = objSnsInfoAPI.id
                    objSnsInfo.email = objSnsInfoAPI.email
                    tokenStore.saveTokens()
                } else {
                    PLog.e(TAG, PLog.LogCategory.SNS_AUTH, "SnsInfo is already set.")
                }

                if (client.infoCallback != null) {
                        // infoCallback receives the record read again from the store, which now
                        // holds the new token if one was saved.
                        client.infoCallback?.onSnsAuthResult(tokenStore.getTokens(SnsType.GOOGLE))
                }

                if (client.snsCallback != null) {
                    client.snsCallback!!.onStateChanged(client.state)
                }
            }
            1 -> try {
                // On success the RequestToken goes to onPostExecute; after either caught exception
                // the when falls through to return null, which onPostExecute treats as a failure.
                return (payload as Twitter).getOAuthRequestToken(TWITTER_CALLBACK)
            } catch (e: TwitterException) {
                PLog.e(TWITTER_TAG, PLog.LogCategory.SNS_AUTH, "${e.exceptionCode}:${e.errorMessage}")
            } catch (e: IllegalArgumentException) {
                PLog.e(TWITTER_TAG, PLog.LogCategory.SNS_AUTH, e.message)
            }

            2 -> {
                val activity = input as PhotoDrawingImageCropActivity
                val changeColor = payload as SketchImage.Type
                // Without a cached work spec the type is forced to CHANGE_IMAGE, because the other
                // types reuse bitmaps that only a CHANGE_IMAGE run stores on the spec.
                val type = if (activity.workSpec == null) SketchImage.Type.CHANGE_IMAGE else changeColor
                if (type == SketchImage.Type.CHANGE_IMAGE || activity.workSpec == null) {
                    val cropView: CropImageView? = activity.cropImageView
                    val originalCrop = cropView?.getCroppedImage()
                    // The spec is rebuilt from the current crop; a null crop view passes a null
                    // bitmap to the builder.
                    activity.workSpec = SketchImage.Builder(activity, originalCrop).build()
                }

                val spec = activity.workSpec
                // The sketch is handed over through the activity's sketchBitmap field rather than
                // the return value, which stays null for this mode.
                activity.sketchBitmap = if (spec != null) {
                    // The contrast seek bar's progress is passed as the second argument of
                    // blurBitmap in both branches.
                    val progress = activity.binding.seekbarContrast.progress
                    val sketchColor = activity.sketchColor
                    val originalCrop = spec.bitmap as Bitmap?

                    when {
                        originalCrop == null -> null
                        type == SketchImage.Type.CHANGE_IMAGE -> {
                            val grayImg: Bitmap = Bitmap.createBitmap(originalCrop.width, originalCrop.height, Bitmap.Config.ARGB_8888)
                            Canvas(grayImg).apply {
                                drawBitmap(originalCrop, 0f, 0f, Paint().apply {
                                    colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                                        // A saturation of 1/100 keeps one percent of the colour,
                                        // which leaves an almost gray copy; it is stored as
                                        // grayBitmap for later runs.
                                        setSaturation(1 / 100f)
                                    })
                                })
                            }
                            spec.grayBitmap = grayImg

                            // Each colour channel c becomes 255 - c and alpha is kept, since the
                            // factor 100f/100f is 1; for example, a gray pixel of 200 becomes 55.
                            val invertColor = ColorMatrix(floatArrayOf(
                                    -1f, 0f, 0f, 0f, 255f,
                                    0f, -1f, 0f, 0f, 255f,
                                    0f, 0f, -1f, 0f, 255f,
                                    0f, 0f, 0f, 100f / 100f, 0f)).let {
                                ColorMatrixColorFilter(it)
                            }
                            val tempImg = Bitmap.createBitmap(grayImg.width, grayImg.height, Bitmap.Config.ARGB_8888)

                            Canvas(tempImg).apply {
                                drawBitmap(grayImg, 0f, 0f, Paint().apply {
                                    colorFilter = invertColor
                                })
                            }

                            spec.invertedBitmap = tempImg
                            // The inverted copy is cached as invertedBitmap, then blurred with the
                            // contrast value and blended with the gray copy, using 100 and the
                            // chosen sketch colour.
                            val target = spec.blurBitmap(tempImg, progress.toFloat())
                            spec.blendImages(target, spec.grayBitmap as Bitmap, 100f, sketchColor)
                        }
                        else -> {
                            // Other types skip the gray and invert steps and only redo the blur
                            // and blend from the cached bitmaps, so a change of contrast or colour
                            // does less work than a new image.
                            val target = spec.blurBitmap(spec.invertedBitmap as Bitmap, progress.toFloat())
                            spec.blendImages(target, spec.grayBitmap as Bitmap, 100f, sketchColor)
                        }
                    }
                } else {
                    null
                }

            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val requestParams = params as Array<RequestParams>
                val client = input as CachedHttpClient?
                val requestParam: RequestParams = requestParams[0]

                // Only requests with a positive requestType and a cache client invalidate cached
                // entries before the request runs.
                val uuidRequest = requestParam.requestType > 0
                if (uuidRequest && client != null) {
                    // Drop cached responses that refer to any 15-digit id found in the request URL
                    val requestUrl = requestParam.url.toString(false)
                    // find() returns each separate run of 15 digits; for example,
                    // .../123456789012345/comments gives one id, and a run of 30 digits gives two.
                    val cacheIDPatternResponse1: Pattern = Pattern.compile("\\d{15}")
                    val matcher: Matcher = cacheIDPatternResponse1.matcher(requestUrl)
                    while (matcher.find()) {
                        val penupID = matcher.group(0)
                        val contentResolver = ToolsCommonUtils.getInstance().applicationContext.contentResolver
                        val uri = PenupContentsProvider.ID_CONTENT_URI

                        // A set, so a response_id that several rows link to the id is deleted only
                        // once.
                        val containIDSet: HashSet<String> = HashSet()
                        PLog.i(CACHE_TAG, PLog.LogCategory.CACHE, "Delete all cache contain : $penupID")
                        arrayOf(penupID).apply {
                            try {
                                // A failing query is only printed; the set then stays empty and
                                // nothing is deleted for that id.
                                contentResolver.query(uri, null, "penup_id =? ", this, null).use { cursor ->
                                    if (cursor != null && cursor.moveToFirst()) {
                                        do {
                                            containIDSet.add(cursor.getString(cursor.getColumnIndex("response_id")))
                                        } while (cursor.moveToNext())
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            containIDSet.iterator().let {
                                if (it.hasNext()) {
                                    // Builds one placeholder per id; with three ids the loop
                                    // appends ?, twice and the closing ?) once, giving _id IN
                                    // (?,?,?).
                                    val idArgs = arrayOfNulls<String>(containIDSet.size)
                                    val where = java.lang.StringBuilder("_id IN (")
                                    var containIDSetSize = 0
                                    while (it.hasNext()) {
                                        idArgs[containIDSetSize++] = it.next()
                                        if (containIDSetSize != containIDSet.size) {
                                            where.append("?,")
                                        }
                                    }
                                    where.append("?)")
                                    val contentProvider = PenupContentsProvider.CONTENT_URI
                                    // Deletes by response_id from CONTENT_URI, while the lookup
                                    // used ID_CONTENT_URI; unlike the query, a failure here is not
                                    // caught.
                                    contentResolver.delete(contentProvider, where.toString(), idArgs)
                                }
                            }
                        }
                    }
                }

                // Runs the request on the payload client whether or not invalidation ran, and the
                // RequestResult goes to onPostExecute.
                return ApiRequest.executeSafely(payload as CachedHttpClient, requestParams[0])
            }
        }
        // Modes 0 and 2 and a failed Twitter token request end here with null.
        return null
    }

    override fun onPostExecute(result: Any?) {
        when (mode) {
            1 -> {
                val requestToken = result as RequestToken?
                val activity = input as TwitterSignInActivity

                if (requestToken != null) {
                    // When isWebViewEnabled reports false, the flow ends the same way as a failed
                    // token request: a toast, the dialog hidden and the activity finished.
                    if (ToolsCommonUtils.isWebViewEnabled()) {
                        val webView = WebView(activity.baseContext)
                        activity.webContainer.addView(webView)

                        val twitter = payload as Twitter
                        val url = requestToken.authorizationURL
                        try {
                            // The WebView client gets the Twitter instance and the request token,
                            // and JavaScript is enabled before the authorization URL loads.
                            webView.webViewClient = TwitterAuthWebViewClient(activity, twitter, requestToken)
                            webView.settings.javaScriptEnabled = true
                            // forceDark needs API 29 (Q); it follows night mode, and the
                            // background is set from R.color.notice_not_expand.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                webView.settings.forceDark = if (UiUtils.isNightMode()) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
                                webView.setBackgroundColor(ColorResolver.getColor(activity, R.color.notice_not_expand))
                            }
                            webView.requestFocus(View.FOCUS_DOWN)
                            webView.loadUrl(url)
                        } catch (t: Throwable) {
                            PLog.e(TWITTER_TAG, PLog.LogCategory.SNS_AUTH, t.message)
                            UiUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.error_dialog_twitter_authorize_failed))
                            activity.showProgressDialog(false)
                            activity.finish()
                        }

                    } else {
                        UiUtils.showToast(activity.baseContext, Toast.LENGTH_LONG, activity.getString(R.string.error_dialog_twitter_authorize_failed))
                        activity.showProgressDialog(false)
                        activity.finish()
                    }
                } else {
                    UiUtils.showToast(activity.baseContext, Toast.LENGTH_SHORT, activity.getString(R.string.error_dialog_twitter_authorize_failed))
                    activity.showProgressDialog(false)
                    activity.finish()
                }
            }

            2 -> {
                super.onPostExecute(result)
                val activity = input as PhotoDrawingImageCropActivity
                // The result argument is null in this mode; the bitmap comes from the activity
                // field that doInBackground set.
                val originalCrop = activity.sketchBitmap
                if (originalCrop != null) {
                    // A white RGB_565 bitmap of the same size (2 bytes per pixel, no alpha) fills
                    // backgroundImage; neither view changes when no sketch was made.
                    Bitmap.createBitmap(originalCrop.width, originalCrop.height, Bitmap.Config.RGB_565).apply {
                        eraseColor(Color.WHITE)
                        activity.binding.backgroundImage.setImageBitmap(this)
                    }
                    activity.binding.sketchImage.setImageBitmap(originalCrop)
                }
                // Cleared even when no sketch was produced, so the next run shows the progress
                // dialog again.
                activity.hasPendingCrop = false
                activity.showProgressDialog(false)
            }

            3 -> {
                val result = result as RequestResult
                val client = input as CachedHttpClient?
                super.onPostExecute(result)

                val response = result.response
                val request = result.request
                val listener = request.listener

                // The timer is keyed by the URL path, so requests to the same path share one key.
                PerformanceTimer.endTimer(request.url.path)
                if (listener == null) {
                    PLog.e(REQUEST_TAG, PLog.LogCategory.NETWORK, "OnRequestCompleteListener is null !! ")
                } else {
                    // A null or empty response is logged by path and still handed to the listener,
                    // which must cope with a null response.
                    if (response == null || response.toString().isEmpty()) {
                        PLog.e(REQUEST_TAG, PLog.LogCategory.SERVER, "There's no response !! $response")
                        val result = request.url.path
                        RequestLogs.logRequest(request.requestType, result)
                        listener.onRequestComplete(request.requestCode, request.body, request.url, response)
                    } else {
                        // The first expired-token response starts a token refresh instead of
                        // reaching the listener; the retried flag keeps a second expiry from doing
                        // so, and nothing happens if accountAuth or the context reference is gone.
                        if (!request.retried && CommonUtils.isTokenExpired(response.code)) {
                            val context = payload as CachedHttpClient
                            PLog.w(REQUEST_TAG, PLog.LogCategory.NETWORK, "retry call requestAccessToken")
                            val accountAuthCallback = AccountAuthCallback(request, context, client)
                            // In this mode the payload client's context is a SignInManager, while
                            // the input client's context, used below for caching, is
                            // RequestParams.
                            val accountAuth = context.context as SignInManager
                            if (accountAuth.accountAuth != null) {
                                val contextRef = accountAuth.contextRef
                                if (contextRef != null && contextRef.get() != null) {
                                    accountAuth.accountAuth!!.requestAccessToken(contextRef.get() as Context, accountAuthCallback, true)
                                }
                            }
                        } else if (client == null) {
                            // Without a cache client the response goes straight to the listener.
                            listener.onRequestComplete(request.requestCode, request.body, request.url, response)
                        } else if (result.response != null) {
                            PLog.i(CACHE_TAG, PLog.LogCategory.CACHE, "Writing cache ... ")
                            val requestParams = client.context as RequestParams
                            val cacheTask = CachePostExecuteAsyncTask()
                            cacheTask.request = requestParams
                            // With a cache client the listener is not called here; the result is
                            // passed to CachePostExecuteAsyncTask on the network executor.
                            cacheTask.executeOnExecutor(NetworkUtil.executor, result)
                        } else {
                            PLog.e(CACHE_TAG, PLog.LogCategory.CACHE, "Invalid result!!")
                        }
                    }
                }
            }

            else -> super.onPostExecute(result)
        }
    }

    companion object {
        private const val TAG = "com.sec.penup.account.k"
        private const val TWITTER_TAG = "com.sec.penup.ui.common.TwitterSignInActivity"
        private const val REQUEST_TAG = "y9.e"
        private const val CACHE_TAG = "y9.j"
        private const val TWITTER_CALLBACK = "https://www.app-callback.example"
    }

}
