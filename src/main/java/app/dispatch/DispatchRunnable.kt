/*
 * Lets one Runnable class stand in for many deferred actions. A caller fixes an integer kind and
 * two untyped values when building the object, and run() casts those values to the types that kind
 * expects, then performs or forwards the action. Most kinds hand the pair to a static helper. Kind
 * 2 instead computes per-child rectangles for a LinearLayout and posts a new kind 5 instance onto
 * that layout, so the two run in sequence through the view's message queue. A value of the wrong
 * type for its kind throws ClassCastException only when run() executes, not at construction.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Rect
import android.media.AudioTrack
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.P_2
import androidx.appcompat.app.c_2
import androidx.appcompat.app.s_2
import androidx.appcompat.widget.Toolbar
import androidx.core.util.Consumer
import androidx.core.view.G_2
import androidx.core.view.H_2
import androidx.core.view.K_2
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.i_2
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.profileinstaller.h_2
import app.dispatch3.DispatchHolder
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FetchedAppSettings
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.LinkedList
import java.util.Objects
import java.util.Random
import java.util.TimerTask
import java.util.concurrent.ScheduledFuture

/**
 * Runs one of several deferred actions, selected by [kind], on the two captured values.
 */
class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    /**
     * Dispatches on kind each time it runs and caches nothing, so running the same instance twice
     * repeats the action.
     */
    override fun run() {
        when (kind) {
            0 -> MetadataViewObserver.a(first as View, second as MetadataViewObserver)
            1 -> {
                // Logs the violation, naming the fragment passed in first, then rethrows it so the
                // running thread fails with that same violation object.
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in " + (first as String),
                    second as Violation
                )
                throw second
            }
            2 -> {
                // Builds a DispatchHolder for the layout in first that holds one H_2 per child
                // view in second; an empty list yields null, and nothing is posted.
                val list = second as ArrayList<View>
                val view = if (list.size == 0) null else {
                    val sidePadding = first as LinearLayout
                    val height = sidePadding.height
                    val width = sidePadding.width
                    val leftTargetRect = Rect(0, 0, 0, 0)
                    val targetRectOnScreen = Rect(0, 0, width, height)
                    val screenEdgeRects = ArrayList<Rect>()
                    // Adds one rect per child, in list order, each from K_2.b against the layout.
                    list.forEach { screenEdgeRects.add(K_2.b(sidePadding, it as View)) }
                    // LinearLayout orientation 0 is horizontal, so horizontal layouts get G_2 with
                    // 0 and vertical ones get G_2 with 1, both over the layout's full bounds.
                    val multiRectDirectionalFocusStrategy =
                        if (sidePadding.orientation != 0) G_2(1, targetRectOnScreen) else G_2(
                            0,
                            targetRectOnScreen
                        )
                    val lastScreenEdgeRect = a_2.d(1, screenEdgeRects) as Rect
                    // Appends one extra rect after the per-child ones so the loop below can read
                    // screenEdgeRects[i + 1] for the last child: three children give four rects,
                    // and the final pass reads index 3. Its left is width plus any positive gap
                    // between width and the right edge of the rect from a_2.d, so width 100 and
                    // right 80 give 120.
                    screenEdgeRects.add(
                        Rect(
                            width + Math.max(0, width - lastScreenEdgeRect.right),
                            Math.max(0, height - lastScreenEdgeRect.bottom) + height,
                            width,
                            height
                        )
                    )
                    val dispatchHolder = DispatchHolder(sidePadding)
                    // Carries the previous child's rect into each call, starting from an empty
                    // rect for the first child.
                    var leftTargetRect2 = leftTargetRect
                    var i = 0
                    while (i < list.size) {
                        val targetRectOnScreen2 = screenEdgeRects[i]
                        val i2 = i + 1
                        // Each child's rect is combined with the rect before it and the rect after
                        // it by the strategy's a method, and the result is queued together with
                        // that child.
                        val normalizedTargetRect = multiRectDirectionalFocusStrategy.a(
                            leftTargetRect2,
                            targetRectOnScreen2,
                            screenEdgeRects[i2]
                        )
                        (dispatchHolder.second as LinkedList<H_2>).add(H_2(list[i], normalizedTargetRect))
                        leftTargetRect2 = targetRectOnScreen2
                        i = i2
                    }
                    dispatchHolder
                }
                // View.post defers the kind 5 pass until the layout's message queue runs it, and
                // requireNonNull fails at once if the holder carries no view.
                if (view != null) {
                    val sidePadding = view.first as View
                    Objects.requireNonNull(sidePadding)
                    val requestLayoutCoordinator = c_2((sidePadding), 1)
                    sidePadding.post(DispatchRunnable(5, view, requestLayoutCoordinator))
                }
            }
            3 -> {
                val runnable = second as Runnable
                val taskQueue = first as P_2
                // The finally block calls a on the queue even when the runnable throws, and the
                // exception still propagates afterwards.
                try {
                    runnable.run()
                } finally {
                    taskQueue.a()
                }
            }
            4 -> Toolbar.a(first as Toolbar, second as ViewGroup)
            5 -> {
                val dispatchHolder = first as DispatchHolder
                // Builds one K_2 from the holder's view and passes that same instance to every
                // queued consumer in order, then to the consumer in second last.
                val viewState = K_2(dispatchHolder.first as View)
                val iterator = (dispatchHolder.second as LinkedList<*>).iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as Consumer<K_2>).accept(viewState)
                }
                (second as Consumer<K_2>).accept(viewState)
                K_2.c
            }
            6 -> {
                val dispatcher = first as i_2
                second as Runnable
                // offer returns false when d refuses the runnable, which turns into an
                // IllegalStateException; otherwise a is called only after the runnable is
                // enqueued.
                when (!dispatcher.d.offer(second)) {
                    true -> throw IllegalStateException("cannot enqueue any more runnables".toString())
                    else -> dispatcher.a()
                }
            }
            7 -> {
                (first as ProfileInstallerInitializer).run {
                    // Math.max(1000, 1) is 1000, so the delay is 5000 plus a random 0 to 999,
                    // giving 5000 to 5999 milliseconds before s_2 runs on the main looper.
                    h_2.a(Looper.getMainLooper())
                        .postDelayed(s_2(second as Context, 2), (5000 + Random().nextInt(
                            Math.max(1000, 1)
                        )).toLong())
                    return@run
                }
            }
            // From here on, each kind casts the pair to its helper's parameter types and forwards
            // it unchanged, so the result depends on that helper alone.
            8 -> {
                AccessTokenManager.b(
                    first as AccessTokenManager,
                    second as AccessToken.AccessTokenRefreshCallback
                )
            }

            9 -> FacebookSdk.i(
                first as Context,
                second as String
            )

            10 -> GraphRequest.b(
                first as ArrayList<*>,
                second as GraphRequestBatch
            )

            11 -> ProgressOutputStream.a(
                first as GraphRequestBatch.Callback,
                second as ProgressOutputStream
            )

            12 -> AppEventQueue.b(
                first as AccessTokenAppIdPair,
                second as AppEvent
            )

            13 -> AppEventQueue.d(
                first as AccessTokenAppIdPair,
                second as SessionEventsState
            )

            14 -> AppEventsLoggerImpl.a(
                first as Context,
                second as AppEventsLoggerImpl
            )

            // This kind passes second before first, so callers must build it with the string as
            // first and the bundle as second.
            15 -> CodelessLoggingEventListener.a(
                second as Bundle,
                first as String
            )

            16 -> ViewIndexer.b(
                first as ViewIndexer,
                second as TimerTask
            )

            17 -> ViewIndexer.a(
                first as String,
                second as ViewIndexer
            )

            18 -> InAppPurchaseBillingClientWrapper.a(
                first as InAppPurchaseBillingClientWrapper,
                second as Runnable
            )

            19 -> OnDeviceProcessingManager.a(
                first as String,
                second as AppEvent
            )

            20 -> Task.f(
                first as ScheduledFuture<*>,
                second as TaskCompletionSource<*>
            )

            21 -> LoginButton.b(
                first as LoginButton,
                second as FetchedAppSettings
            )

            22 -> LoginButton.d(
                first as String,
                second as LoginButton
            )

            23 -> JobInfoSchedulerService.a(
                first as JobInfoSchedulerService,
                second as JobParameters
            )

            24 -> AudioRendererEventListener.EventDispatcher.c(
                first as AudioRendererEventListener.EventDispatcher,
                second as String
            )

            25 -> DefaultAudioSink.a(
                first as AudioTrack,
                second as ConditionVariable
            )

            26 -> NetworkTypeObserver.a(
                first as NetworkTypeObserver,
                second as NetworkTypeObserver.Listener
            )

            27 -> Util.a(
                first as SettableFuture<*>,
                second as ListenableFuture<*>
            )

            // Kind 28 and every kind not matched above, including negative values, forward to a
            // VideoRendererEventListener.EventDispatcher method: only 28 uses f with a VideoSize,
            // and all others fall through to j with a string.
            28 -> VideoRendererEventListener.EventDispatcher.f(
                first as VideoRendererEventListener.EventDispatcher,
                second as VideoSize
            )

            else -> VideoRendererEventListener.EventDispatcher.j(
                first as VideoRendererEventListener.EventDispatcher,
                second as String
            )
        }
    }
}
