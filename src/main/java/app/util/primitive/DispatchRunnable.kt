package app.util.primitive

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.EdgeEffect

import androidx.appcompat.app.m0_2
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.r_2
import androidx.window.layout.k_2
import androidx.work.impl.l_2
import androidx.work.impl.constraints.controllers.a_2

import app.brush.adapter.BrushCategoryAdapter
import app.belvenia.BrushCategoryFragment
import app.comment.list.BaseListAdapter
import app.search.ui.SearchBarTransition
import app.shared.TaggedHolder

import com.facebook.appevents.aam.MetadataViewObserver
import com.google.common.base.Preconditions
import com.google.android.material.oneui.floatingactioncontainer.c0_2
import com.samsung.android.sdk.pen.engine.edgeEffect.SpenStretchEdgeEffect
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.home.HomeListenerAdapter

import constraints.ConstraintTracker
import drm.SessionReference
import font.FontLoadCallback
import metrics.PlaybackMetricsReporter
import scheduling.WorkStopTask
import wakelock.WakeLockController
import windowinfo.WindowLayoutPublisher

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.max

/**
 * Runs one of several deferred callbacks, selected by [callbackType].
 */
class DispatchRunnable(val callbackType: Int, val capturedReceiver: Any?, val capturedArg: Any?) : Runnable {
    @SuppressLint("NewApi", "ManualMathClamp")
    override fun run() {
        // The value of callbackType decides how capturedReceiver and capturedArg are cast. A
        // mismatched pair throws ClassCastException when the task runs.
        when (callbackType) {
            0 -> {
                val owner = capturedReceiver as m0_2
                val context = capturedArg as Context
                val networkTypeTracker = owner.b as NetworkTypeTracker
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                // Stays 0 when the network type cannot be determined.
                var networkType = 0
                run detect@{
                    if (connectivityManager == null) return@detect
                    // Reading the active network can throw SecurityException. The type then stays
                    // 0, as it does when no ConnectivityManager is available.
                    val activeNetworkInfo: NetworkInfo? = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@detect
                    }
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        networkType = 1
                        return@detect
                    }
                    val type = activeNetworkInfo.type
                    // Types 0, 4 and 5 are classified by their subtype below. Type 1 and all other
                    // types map directly.
                    if (type != 0) {
                        if (type == 1) {
                            networkType = 2
                            return@detect
                        }
                        if (type != 4 && type != 5) {
                            networkType = when (type) {
                                6 -> 5
                                9 -> 7
                                else -> 8
                            }
                            return@detect
                        }
                    }
                    networkType = when (activeNetworkInfo.subtype) {
                        1, 2 -> 3
                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                        13 -> 5
                        18 -> 2
                        // Subtype 20 gives 9 only from API 29. Earlier versions report 0.
                        20 -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                        else -> 6
                    }
                }
                // On API 31 and later, a result of 5 is not reported here. It goes through a
                // callback registered on the tracker's executor, which is removed right after
                // registering.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager: TelephonyManager =
                            Preconditions.checkNotNull(context.getSystemService("phone") as TelephonyManager?)
                        val callback = NetworkTypeCallback(networkTypeTracker)
                        telephonyManager.registerTelephonyCallback(networkTypeTracker.executor as Executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        networkTypeTracker.updateNetworkType(5)
                    }
                } else {
                    networkTypeTracker.updateNetworkType(networkType)
                }
            }

            1 -> {
                val wakeLockManager = capturedReceiver as WakeLockController
                val wakeLockRequired = capturedArg as AtomicBoolean
                val wakeLockHolder = wakeLockManager.wakeLockHolder as TaggedHolder
                // The release runs on a separate named thread, and only while the flag is still
                // set.
                if (wakeLockRequired.get()) {
                    Thread(
                        DispatchRunnable(
                            /* callbackType = */ 2,
                            /* capturedReceiver = */ wakeLockHolder,
                            /* capturedArg = */ wakeLockRequired
                        ),
                        "ExoPlayer:WakeLockManager"
                    ).start()
                }
            }

            2 -> {
                val wakeLockHolder = capturedReceiver as TaggedHolder
                val wakeLockRequired = capturedArg as AtomicBoolean

                // The flag is checked again under the holder's lock because it may have been
                // cleared between scheduling and running. The lock keeps this release from
                // overlapping other code that synchronizes on the same holder.
                synchronized(wakeLockHolder) {
                    if (wakeLockRequired.get()) {
                        (wakeLockHolder.second as PowerManager.WakeLock?)?.release()
                    }
                }
            }

            3 -> {
                MetadataViewObserver.a(
                    capturedReceiver as View,
                    capturedArg as MetadataViewObserver
                )
            }

            // Cases 4 to 8 each forward one metrics event to the same playback session. The
            // argument type must match the case.
            4 -> {
                val crashDelegateVar = capturedReceiver as PlaybackMetricsReporter

                crashDelegateVar.playbackSession
                    .reportTrackChangeEvent(capturedArg as TrackChangeEvent)
            }

            5 -> {
                val crashDelegateVar = capturedReceiver as PlaybackMetricsReporter

                crashDelegateVar.playbackSession
                    .reportNetworkEvent(capturedArg as NetworkEvent)
            }

            6 -> {
                val crashDelegateVar = capturedReceiver as PlaybackMetricsReporter

                crashDelegateVar.playbackSession
                    .reportPlaybackErrorEvent(capturedArg as PlaybackErrorEvent)
            }

            7 -> {
                val crashDelegateVar = capturedReceiver as PlaybackMetricsReporter

                crashDelegateVar.playbackSession
                    .reportPlaybackMetrics(capturedArg as PlaybackMetrics)
            }

            8 -> {
                val crashDelegateVar = capturedReceiver as PlaybackMetricsReporter

                crashDelegateVar.playbackSession
                    .reportPlaybackStateEvent(capturedArg as PlaybackStateEvent)
            }

            9 -> {
                val rxWindowLayoutInfoPublisherWrapper = capturedReceiver as WindowLayoutPublisher

                rxWindowLayoutInfoPublisherWrapper.consumer
                    .accept(capturedArg as k_2)
            }

            10 -> {
                val callbackListener = capturedReceiver as SessionReference

                val streamElement = callbackListener.manager

                // A session is acquired only while the manager still holds references and this
                // reference is not released. A null playbackLooper throws before anything is added
                // to pendingReferences.
                if (streamElement.referenceCount != 0 && !callbackListener.isReleased) {
                    callbackListener.session = streamElement.acquireSession(Preconditions.checkNotNull(streamElement.playbackLooper), callbackListener.dispatcher, (capturedArg as r_2), false);
                    streamElement.pendingReferences.add(callbackListener)
                }
            }

            11 -> {
                val workLauncher = (capturedReceiver as WorkStopTask).workLauncher
                val token = capturedArg as l_2
                workLauncher.r(token, 3)
            }

            12 -> {
                val sv = capturedReceiver as BaseListAdapter
                val activity = capturedArg as Activity

                // This centers the empty layout between its on-screen top and the root view's
                // bottom. Example: top 400, root at 0 with height 2000 and spanCount 100 gives
                // bottom 1900. Then centerPosition is (1900 - 400) / 2 = 750, and a layout height
                // of 400 gives translationY 750 - 200 = 550.
                val emptyLayoutLocation = IntArray(2)
                sv.headerHolder.emptyLayout.getLocationOnScreen(emptyLayoutLocation)

                val rootView = activity.window.decorView
                val rootViewLocation = IntArray(2)
                rootView.getLocationOnScreen(rootViewLocation)

                val emptyLayoutTopLocation = emptyLayoutLocation[1]
                val rootViewBottom = rootViewLocation[1] + rootView.measuredHeight

                // In multi-window mode, spanCount is not subtracted from the root bottom.
                val spanCount = if (activity.isInMultiWindowMode) 0 else sv.spanCount
                val emptyLayoutBottom = rootViewBottom - spanCount
                val emptyTitleHeight = sv.headerHolder.emptyTitle.measuredHeight
                val emptyLayoutHalfHeight = sv.headerHolder.emptyLayout.measuredHeight / 2

                // A top above the screen, which is negative, is clamped to 0. Integer division
                // truncates.
                val centerPosition = (emptyLayoutBottom - max(
                    0,
                    emptyLayoutTopLocation
                )) / 2
                val translationY = centerPosition - emptyLayoutHalfHeight

                sv.headerHolder.emptyTitle.translationY = translationY.toFloat()
                // The layout is hidden when the space to the center is no more than half the title
                // height.
                sv.headerHolder.emptyLayout.visibility =
                    if (centerPosition > emptyTitleHeight / 2) View.VISIBLE else View.INVISIBLE
            }

            13 -> {
                val listenerList = capturedReceiver as List<a_2>
                val trackingState = capturedArg as ConstraintTracker
                // currentState is read again for each listener rather than once before the loop.
                for (listener in listenerList) {
                    listener.a(trackingState.currentState)
                }
            }

            14 -> {
                (capturedReceiver as FontLoadCallback)
                    .onFontRetrieved(capturedArg as Typeface)
            }

            15 -> {
                val violation = capturedArg as Violation

                // The violation is logged and then rethrown, so it propagates out of run() on
                // whatever thread executes this task.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (capturedReceiver as String), violation)
                throw violation
            }

            16 -> {
                val brushCategoryAdapter = capturedReceiver as BrushCategoryAdapter
                val str = capturedArg as String
                val host = brushCategoryAdapter.host
                // Nothing happens when the adapter has no host.
                if (host != null) {
                    val initiator = host.target as BrushCategoryFragment
                    // Reading the lateinit presenter fails fast when it has not been set yet.
                    initiator.presenter
                    val currentMode = BrushCategories.currentToolType
                    val brushCache = BrushCache.executor
                    brushCache.getBrushModel()
                    BrushDbModel.defaultHelper.refresh()
                    BrushDbModel.saveToolSetting(str, currentMode)
                    // For "Favorites" with an adapter present, the listener is attached and the
                    // method returns. The tool selection below is skipped.
                    if (initiator.adapter != null && TextUtils.equals(str, "Favorites")) {
                        initiator.presenter
                        val brushModel = brushCache.getBrushModel()

                        val delegate = DelegateHolder.create(c0_2(brushModel))

                        delegate.addListener(HomeListenerAdapter(initiator, str))

                        return
                    }

                    // Without a drawing view there is no tool to select, so the method returns.
                    val belveVelView = initiator.drawingView ?: return

                    val mPresenter = belveVelView.mPresenter
                    val mDrawingPresenterListener = mPresenter.mDrawingPresenterListener

                    // The flag is set before selectTool so that the update it triggers sees it.
                    if (mDrawingPresenterListener != null) mDrawingPresenterListener.mUpdateBitmapFlag =
                        true

                    // BRUSH is used when there is no presenter listener or when currentToolType is
                    // null.
                    mPresenter.selectTool(
                        /* toolType                      = */
                        if (mDrawingPresenterListener == null) TOOL_TYPE.BRUSH else BrushCategories.currentToolType
                            ?: TOOL_TYPE.BRUSH,
                        /* isApplyToolsetting            = */
                        false,
                        /* selectedIndexBeforeSpuit      = */
                        null,
                        /* isApplyCustomizedBrushsetting = */
                        false
                    )
                }
            }

            17 -> {
                val edgeEffect = capturedReceiver as EdgeEffect

                val stretchEdgeEffect = capturedArg as SpenStretchEdgeEffect

                SpenStretchEdgeEffect.a(edgeEffect, stretchEdgeEffect)
            }

            else -> {
                // Every callbackType not matched above ends up here.
                val searchBarTransition = capturedReceiver as SearchBarTransition

                val view = capturedArg as AutoCompleteTextView

                // The keyboard is shown only if focus was not already requested and the view still
                // holds focus when this runs.
                if (!searchBarTransition.focusRequested && view.isFocused) {
                    val obj = searchBarTransition.activity.getSystemService("input_method")

                    (obj as? InputMethodManager)?.showSoftInput(view, 0)
                }

                return
            }
        }
    }

}
