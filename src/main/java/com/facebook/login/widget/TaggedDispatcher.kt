package com.facebook.login.widget

import android.graphics.Canvas
import android.view.Display
import android.view.View

import androidx.compose.foundation.lazy.d_2
import androidx.compose.runtime.g1_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.samsung.sesl.compose.foundation.i_2
import com.sec.penup.account.FacebookSnsController
import com.sec.penup.account.SnsController.SnsError
import com.sec.penup.account.SnsTokenStore
import com.sec.penup.account.SnsType
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.BackupInfoProvider
import com.sec.penup.internal.tool.SubjectForwarder
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.artwork.ArtworkMainCallback
import com.sec.penup.ui.artwork.BitmapSaveCallback
import com.sec.penup.ui.artwork.social.ArtworkCommentListRecyclerFragment
import com.sec.penup.ui.artwork.social.CommentViewDelegate
import com.sec.penup.ui.artwork.social.RepostView
import com.sec.penup.ui.challenge.ChallengeActivity
import com.sec.penup.ui.common.dialog.CommonDialogCallback

import app.comment.list.OnCommentActionListener

import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicLong

import accessibility.ViewCommand
import accessibility.ViewCommandArguments

import functions.BiMapper
import functions.ValueConsumer

import kotlin.math.max

import org.json.JSONObject

/**
 * Delegating functional interface adapter. Each implemented single-method interface forwards to
 * [target]; where several call sites share an interface, [tag] selects the type [target] is cast to.
 */
class TaggedDispatcher(
    val target: Any?,
    val tag: Int,
) : ImageRequest.Callback, SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    VideoFrameReleaseHelper.DisplayHelper.Listener, ViewCommand, MaterialShapeDrawable.OnCornerSizeChangeListener,
    CanvasCompat.CanvasOperation, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, Transformer<Any?, Any?>,
    GraphRequest.GraphJSONObjectCallback, BiMapper, ValueConsumer, OnCommentActionListener, OnApplyWindowInsetsListener,
    CommonDialogCallback, TabLayoutMediator.TabConfigurationStrategy {

    override fun accept(value: Any?) {
        // The tag selects the target type. Any tag other than 19–24 falls to the else branch, so a
        // target of the wrong type fails with ClassCastException.
        when (tag) {
            19 -> (target as g1_2).invoke(value)
            20 -> {
                val total = target as AtomicLong
                val file = value as File?
                // Static read; the value is not used.
                val contentUri = BackupInfoProvider.CONTENT_URI
                // addAndGet keeps the running total atomic when this consumer is called from
                // several threads.
                total.addAndGet(CommonUtils.getFileSize(file))
            }
            21 -> (target as SubjectForwarder).invoke(value)
            22 -> (target as SubjectForwarder).invoke(value)
            23 -> (target as ArtworkMainCallback).invoke(value)
            24 -> (target as BitmapSaveCallback).invoke(value)
            else -> (target as i_2).invoke(value)
        }
    }

    override fun apply(value: Any?): Any? {
        return EventGDTLogger.a(target as EventGDTLogger, value as SessionEvent?)
    }

    override fun onCommentSelected(item: CommentItem?) {
        val fragment = target as ArtworkCommentListRecyclerFragment
        // Static read; the value is not used.
        val DEFAULT_VALUE = ArtworkCommentListRecyclerFragment.DEFAULT_VALUE
        fragment.requestMoreReplies(item)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition?): ExoTrackSelection? {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    override fun execute(): Any? {
        // Tags 1–3 select a specific store or uploader. Every other tag is treated as a
        // WorkInitializer.
        return when (tag) {
            1 -> (target as EventStore).cleanUp()
            2 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            3 -> Uploader.c(target as Uploader)
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    override fun onRepostRequested(item: CollectionItem?) {
        val repostView = target as RepostView
        // Static read; the value is not used.
        val repostTag = RepostView.TAG
        repostView.repost()
    }

    override fun handle(provider: Provider<Any?>?) {
        when (tag) {
            // Only tag 12 targets the native-component proxy. Any other tag expects a
            // CrashlyticsRemoteConfigListener.
            12 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val delegate = target as CommentViewDelegate
        val impl = insets.a
        // 8 is the IME inset type mask.
        val imeInsets = impl.g(8)
        delegate.isAnimating = impl.q(8)
        delegate.updatePadding()
        // The sheet moves up by whichever is larger, the IME bottom inset or the delegate's own
        // bottom inset. With an IME inset of 800 and a bottomInset of 120, the offset is -800f.
        val offset = -max(imeInsets.bottom, delegate.bottomInset).toFloat()
        delegate.translationOffset = offset
        // Subtracting the negative offset adds the lift back, so with a savedHeight of 400 and an
        // offset of -800 the padding becomes 1200.
        delegate.listScroller?.updateCommentPadding(delegate.savedHeight - offset.toInt())
        delegate.bottomSheet?.refresh()
        // Full inset handling runs only while savedState is 0. In any other state, only the
        // offset, padding and sheet refresh above apply.
        if (delegate.savedState == 0) {
            delegate.applyWindowInsets(insets)
        }
        // The insets are returned unconsumed, so views further down the hierarchy still receive
        // them.
        return insets
    }

    override fun onCompleted(response: ImageResponse?) {
        ProfilePictureView.a(target as ProfilePictureView, response)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val activity = target as ChallengeActivity
        // Static read; the value is not used.
        val defaultValue = ChallengeActivity.DEFAULT_VALUE
        val adapter = activity.tabAdapter
        var title: CharSequence? = null
        if (adapter != null) {
            val titles = adapter.titles
            // An out-of-range position, or a missing adapter, leaves the tab with a null title
            // rather than throwing.
            if (position >= 0 && position < titles.size) {
                title = titles[position] as CharSequence?
            }
        }
        tab.setText(title)
        val textView = tab.seslGetTextView()
        if (textView != null) {
            val layoutParams = textView.layoutParams
            // Without layout params, the text view keeps its existing width and gravity.
            if (layoutParams != null) {
                // -1 is MATCH_PARENT, 17 is Gravity.CENTER.
                layoutParams.width = -1
                textView.layoutParams = layoutParams
                textView.gravity = 17
            }
        }
    }

    override fun onCornerSizeChange(cornerSize: Float) {
        MaterialButton.b(target as MaterialButton, cornerSize)
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper, display)
    }

    override fun perform(view: View?, arguments: ViewCommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view)
    }

    override fun run(canvas: Canvas?) {
        when (tag) {
            // Only tag 10 draws through the MaskableFrameLayout. Any other tag expects a
            // NavigationView.
            10 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }

    override fun then(task: Task<Any?>?): Any? {
        return when (tag) {
            // Only tag 14 goes to the session coordinator. Any other tag expects the target to be
            // a CountDownLatch.
            14 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            else -> Utils.b(target as CountDownLatch, task)
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // The seek target is expressed as a FLAC sample number rather than in microseconds.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun apply(first: Any, second: Any): Any? {
        val function = target as d_2
        // The function's result must be a Boolean or null, otherwise the cast throws
        // ClassCastException.
        return function.invoke(first, second) as Boolean?
    }

    override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
        val account = target as FacebookSnsController
        try {
            val error = response?.error
            if (error != null) {
                // The order decides ties. A message that mentions both "email" and "password"
                // reports SNS_ERROR_INVALID_EMAIL.
                val snsError: SnsError = when {
                    // Regex.matches must cover the whole message. ".*" does not cross line breaks,
                    // so a multi-line message matches none of these and maps to SNS_ERROR_UNKNOWN.
                    // A null message also maps to unknown.
                    error.errorMessage?.let { Regex(".*email.*").matches(it) } ?: false -> SnsError.SNS_ERROR_INVALID_EMAIL
                    error.errorMessage?.let { Regex(".*password.*").matches(it) } ?: false -> SnsError.SNS_ERROR_CHANGE_PASSWD
                    error.errorMessage?.let { Regex(".*expired.*").matches(it) } ?: false -> SnsError.SNS_ERROR_TOKEN_EXPIRED
                    else -> SnsError.SNS_ERROR_UNKNOWN
                }
                account.snsCallback?.onError(snsError, error.errorMessage)
                PLog.logError("com.sec.penup.account.h", PLog.LogCategory.SNS_AUTH, error.errorMessage)
                // This return skips the onStateChanged call at the end, so the error path reports
                // only through onError.
                return
            }
            val tokenStore = SnsTokenStore.instance
            // With a null jsonObject, the previously stored Facebook tokens are still reported as
            // connected.
            if (jsonObject != null) {
                val token = tokenStore.getTokens(SnsType.FACEBOOK)
                // get throws if a key is missing, and the catch below handles it. Fields assigned
                // before the throw stay on the in-memory token but are not saved, infoCallback is
                // not called, and onStateChanged still runs.
                token.userId = jsonObject.get("id").toString()
                token.userName = jsonObject.get("name").toString()
                token.email = jsonObject.get("email").toString()
                tokenStore.saveTokens()
            }
            PLog.logInfo("com.sec.penup.account.h", PLog.LogCategory.SNS_AUTH, "facebook connected")
            account.infoCallback?.onSnsAuthResult(tokenStore.getTokens(SnsType.FACEBOOK))
        } catch (e: Exception) {
            PLog.logError("com.sec.penup.account.h", PLog.LogCategory.SNS_AUTH, e.message)
            if (account.infoCallback != null) {
                e.message
            }
        }
        // This runs after a success or a caught exception, but not after the error branch's
        // return.
        account.snsCallback?.onStateChanged(account.state)
    }
}
