package util.dispatch

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import com.bumptech.glide.Glide
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.crashlytics.internal.common.Utils
import com.sec.penup.glide.CircleTransform
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import retrofit2.Callback
import retrofit2.Response
import account2.AccountService
import app.notification2.PushMessage
import com.sec.penup.account.sso.OAuthUrlBuilder
import com.sec.penup.ui.artwork.ArtworkImageTarget
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler

// Runs one of several deferred actions; kind selects the action and how owner, first and second are read.
class DispatchRunnable(val owner: Any?, val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 starts a font load on the given executor. Any failure during lookup or load
            // start is reported to first, and the executor is shut down.
            0 -> {
                val owner = this.owner as DraftFolderAdapter
                val leader = this.first as org.slf4j.helpers.c_2
                val label: ThreadPoolExecutor = this.second as ThreadPoolExecutor
                owner.context.let {
                    var fontProvider: FontProvider?
                    try {
                        fontProvider = org.bouncycastle.i18n.a_2.y(it)
                        if (fontProvider == null) {
                            throw RuntimeException(
                                    "EmojiCompat font provider not available on this device.")
                        }
                        (fontProvider.loader as QueryHolder).let {
                            // The executor is assigned under the loader's lock before load is
                            // called, so the load runs on it.
                            synchronized(it.lock) {
                                it.executor = label
                            }
                        }
                        fontProvider.loader.load(DraftLongClickListener(leader, label))
                    } catch (e: Throwable) {
                        leader.p0(e)
                        label.shutdown()
                    }


                }
            }
            // Kinds 1 to 10 only cast and forward the three values. Wrong types for a kind fail
            // with ClassCastException when run, not when posted.
            1 -> Task.Companion.d(this.owner as CancellationToken?, this.first as TaskCompletionSource<Any?>, this.second as Callable<Any?>)
            2 -> CustomTabLoginMethodHandler.a(this.owner as CustomTabLoginMethodHandler, this.first as LoginClient.Request, this.second as Bundle)
            3 -> NativeAppLoginMethodHandler.a(this.owner as NativeAppLoginMethodHandler,this.first as LoginClient.Request, this.second as Bundle)
            4 -> AudioRendererEventListener.EventDispatcher.d(this.owner as AudioRendererEventListener.EventDispatcher,this.first as Format, this.second as DecoderReuseEvaluation?)
            5 -> DrmSessionEventListener.EventDispatcher.e(this.owner as DrmSessionEventListener.EventDispatcher, this.first as DrmSessionEventListener, this.second as Exception)
            6 -> MediaSourceEventListener.EventDispatcher.e(this.owner as MediaSourceEventListener.EventDispatcher, this.first as MediaSourceEventListener, this.second as MediaLoadData)
            7 -> Util.e(this.owner as ListenableFuture<Any?>, this.first as SettableFuture<kotlin.Any?>, this.second as AsyncFunction<*,Any?>)
            8 -> Util.c(this.owner as SettableFuture<Any?>, this.first as Runnable, this.second)
            9 -> VideoRendererEventListener.EventDispatcher.i(this.owner as VideoRendererEventListener.EventDispatcher,this.first as Format, this.second as DecoderReuseEvaluation?)
            10 -> Utils.e(this.owner as Callable<Any?>, this.first as Executor,  this.second as com.google.android.gms.tasks.TaskCompletionSource<Any?>)
            11 -> {
                // Builds one extra request header from the account's accessToken and userId.
                val id = (this.owner as AccountService)
                val accountKey = id.accessToken
                val accountValue = id.userId
                val additionalHeaders = HashMap<String, String>()
                additionalHeaders.put(accountKey, accountValue)

                val intent = (this.first as Activity).intent
                // The launching intent must carry extras with "oauth_url". Missing extras throw
                // NullPointerException via !!.
                val oauthUrl = intent.extras!!.getString("oauth_url")
                val url = OAuthUrlBuilder()

                // The URL is loaded only if it starts with the builder's string form. Otherwise
                // nothing is loaded.
                if (oauthUrl != null && oauthUrl.startsWith(url.toString())) {
                    (this.second as WebView).loadUrl(oauthUrl, additionalHeaders)
                }
            }
            12 -> {
                val owner = this.owner as ArtworkSocialHandler
                val call = owner.call as retrofit2.k_2<Any?>
                // A canceled call goes to onFailure with IOException("Canceled") even when a
                // response was passed in.
                val canceled = call.b.isCanceled()
                if (canceled) {
                    (this.first as Callback<Any?>).onFailure(call, IOException("Canceled"))
                } else {
                    (this.first as Callback<Any?>).onResponse(call, this.second as Response<Any?>)
                }
            }
            // Kind 13 delivers the given Throwable as a failure on the owner's call.
            13 -> (this.owner as ArtworkSocialHandler).call.let {
                (this.first as Callback<Any?>).onFailure(it as retrofit2.k_2<Any?>, this.second as Throwable)
            }
            else -> {
                // Every other kind treats owner as a Context. It loads the push message image as a
                // circle-cropped bitmap into the target.
                val context = this.owner as Context

                Glide.with(context).asBitmap()
                        .load((this.first as PushMessage).imageUrl)
                        .transform(CircleTransform(context))
                        .into(ArtworkImageTarget(this.second as androidx.core.app.t_2, 3,
                                context, false))
            }
        }
    }
}
