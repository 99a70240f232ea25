package app.settings

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.media3.effect.d0_2
import androidx.media3.effect.e0_2
import androidx.media3.effect.g0_2
import androidx.media3.effect.i0_2
import androidx.media3.effect.p1_2
import androidx.media3.effect.z0_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.h0_2
import androidx.media3.exoplayer.z_2
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.n1_2
import androidx.media3.transformer.o1_2
import androidx.media3.transformer.y0
import androidx.media3.transformer.y1
import androidx.picker.widget.v0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.i3_2
import com.google.android.material.oneui.floatingactioncontainer.c0_2
import com.google.common.base.Preconditions
import com.samsung.android.sdk.pen.view.gesture.detector.SpenMultipleTapDetector
import com.samsung.android.sdk.pen.view.gesture.detector.SpenShortPressDetector
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import com.sec.penup.ui.settings.SettingsActivity
import com.sec.penup.ui.widget.AutoScrollViewPager
import com.sec.penup.ui.widget.FadingEdgeEmptyNestedScrollView
import app.callback.CallbackDispatcher
import app.util.primitive.ArrayUtil
import app.util.primitive.GlUtils
import app.util.primitive.HandlerWrapper
import app.util.primitive.Log2
import compat.ColorResolver
import services.AccountSignOut
import kotlinx.coroutines.d1_2
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

// The middle argument of the primary constructor is accepted but not kept.
class TaskRunnable(
    val kind: Int,
    owner: Any?,
    val target: Any?
) : Runnable {

    /**
     * The second argument is ignored; this overload always gives kind 6.
     */
    constructor(target: e0_2, extra: d0_2) : this(6, null, target)

    /**
     * The second argument is ignored; this overload always gives kind 12.
     */
    constructor(target: h0_2, extra: Int) : this(12, null, target)

    /**
     * Argument order is reversed from the primary constructor: target first, then kind.
     */
    constructor(target: Any?, kind: Int) : this(kind, null, target)

    /**
     * Dispatches on kind, and any kind not listed, including negatives, falls to the last branch.
     * Each branch casts target, so a target of the wrong type throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as SettingsActivity
                // Nothing is done when the fragment or its list is missing.
                val list = activity.settingsFragment?.c_3 ?: return
                list.seslSetFadingEdgeEnabled(true)
                activity.mBinding.floatingToolbar.setRecyclerView(list)
                activity.mBinding.floatingToolbar.invalidate()
                list.seslSetFadingEdgeColor(
                    activity.resources.getColor(
                        if (UiUtils.isNightMode()) R.color.sesl_round_and_bgcolor_dark
                        else R.color.sesl_round_and_bgcolor_light
                    )
                )
            }

            1 -> {
                val fragment = target as SettingsFragment
                val recyclerView = fragment.c_3 ?: return
                val app = PenUpApp.instance
                val appContext = CommonUtils.getInstance().applicationContext
                val color = ColorResolver.getColor(appContext, R.color.list_contents_color)
                // Only children attached at this moment, and only LinearLayout ones, get the
                // color. The list background is set as well.
                for (index in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(index)
                    if (child is LinearLayout) {
                        child.setBackgroundColor(color)
                    }
                }
                recyclerView.setBackgroundColor(color)
            }

            2 -> {
                (target as AlertDialog).cancel()
            }

            3 -> {
                androidx.compose.material.ripple.i_2.a(target as androidx.compose.material.ripple.i_2)
            }

            4 -> {
                (target as NestedScrollView).invalidate()
            }

            5 -> {
                val animationSource = target as androidx.dynamicanimation.animation.c_2
                val helper = animationSource.c.b as androidx.dynamicanimation.animation.c_2
                val now = SystemClock.uptimeMillis()
                val list = helper.b
                val filterEndTimestamp = SystemClock.uptimeMillis()
                // The size is read on every pass, as callbacks may add to the list.
                var index = 0
                while (index < list.size) {
                    val dynamicAnimation = list.get(index) as androidx.dynamicanimation.animation.h_2?
                    index++
                    if (dynamicAnimation == null) {
                        continue
                    }
                    // Entries with a recorded end time are skipped until that time has passed.
                    // Then the entry is dropped from the map and stepped this frame.
                    val mEndTime = helper.a.get(dynamicAnimation) as Long?
                    if (mEndTime != null) {
                        if (mEndTime < filterEndTimestamp) {
                            helper.a.remove(dynamicAnimation)
                        } else {
                            continue
                        }
                    }
                    val lastFrameTime = dynamicAnimation.i
                    // A last-frame time of 0 marks the first frame. Only the time is stamped and
                    // the current value reported, with no stepping.
                    if (lastFrameTime != 0L) {
                        dynamicAnimation.i = now
                        val elapsedTime = now - lastFrameTime
                        val durationScale = androidx.dynamicanimation.animation.h_2.e().g
                        // Dividing by a duration scale of 0 is avoided by using Int.MAX_VALUE ms
                        // as the step. Otherwise elapsed time is stretched, e.g. 16 ms elapsed at
                        // scale 0.5 gives a step of 32.
                        val deltaTime = if (durationScale == 0.0f) {
                            Int.MAX_VALUE.toLong()
                        } else {
                            (elapsedTime / durationScale).toLong()
                        }
                        val access = dynamicAnimation as androidx.dynamicanimation.animation.j
                        var arrived: Boolean
                        // When y is set the step is skipped. The value jumps to the target, taking
                        // a pending x first, the speed is zeroed and the animation ends.
                        if (access.y) {
                            if (access.x != Float.MAX_VALUE) {
                                access.w.i = access.x.toDouble()
                                access.x = Float.MAX_VALUE
                            }
                            access.b = access.w.i.toFloat()
                            access.a = 0.0f
                            access.y = false
                            arrived = true
                        } else {
                            // A pending value in x (Float.MAX_VALUE means none) splits the step.
                            // Half the time runs against the old target, then the target becomes x
                            // and the other half runs. The halving is integer, so with deltaTime
                            // 33 each half is 16.
                            if (access.x != Float.MAX_VALUE) {
                                val finalValue = access.x.toDouble()
                                val halfScrollDelta = access.w.c(
                                    access.b.toDouble(),
                                    access.a,
                                    deltaTime / 2
                                )
                                access.w.i = finalValue
                                access.x = Float.MAX_VALUE
                                val scrollDelta = access.w.c(
                                    halfScrollDelta.a.toDouble(),
                                    halfScrollDelta.b,
                                    deltaTime / 2
                                )
                                access.b = scrollDelta.a.toFloat()
                                access.a = scrollDelta.b.toFloat()
                            } else {
                                val scrollDelta = access.w.c(
                                    access.b.toDouble(),
                                    access.a,
                                    deltaTime
                                )
                                access.b = scrollDelta.a.toFloat()
                                access.a = scrollDelta.b.toFloat()
                            }
                            // The value is kept within [h, g] before the rest check.
                            access.b = max(access.b, access.h)
                            access.b = min(access.b, access.g)
                            val atRest = access.w
                            // Rest needs both speed under w.e and distance to w.i under w.d. Then
                            // the value snaps exactly to w.i with zero speed.
                            val velocityAtRest = abs(access.a) < atRest.e
                            val valueAtRest = abs(access.b - atRest.i.toFloat()) < atRest.d
                            if (velocityAtRest && valueAtRest) {
                                access.b = access.w.i.toFloat()
                                access.a = 0.0f
                                arrived = true
                            } else {
                                arrived = false
                            }
                        }
                        // The value is clamped again to [h, g] on every path, including the jump
                        // above, before g reports it.
                        dynamicAnimation.b = min(dynamicAnimation.b, dynamicAnimation.g)
                        dynamicAnimation.b = max(dynamicAnimation.b, dynamicAnimation.h)
                        dynamicAnimation.g(dynamicAnimation.b)
                        if (arrived) {
                            dynamicAnimation.d(false)
                        }
                    } else {
                        dynamicAnimation.i = now
                        dynamicAnimation.g(dynamicAnimation.b)
                    }
                }
                if (helper.f) {
                    // Null slots are removed back to front so removeAt never shifts an index still
                    // to visit. This only happens when f is set.
                    for (j in list.size - 1 downTo 0) {
                        if (list.get(j) == null) {
                            list.removeAt(j)
                        }
                    }
                    // ValueAnimator.unregisterDurationScaleChangeListener exists only from API 33.
                    // The listener is dropped once no animations remain, and b is cleared.
                    if (list.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val forwarder = helper.h
                        ValueAnimator.unregisterDurationScaleChangeListener(
                            forwarder.b as androidx.dynamicanimation.animation.a_2
                        )
                        forwarder.b = null
                    }
                    helper.f = false
                }
                // The next frame callback is posted only while entries remain, so an empty list
                // stops the loop.
                if (list.size > 0) {
                    val choreographer = helper.e.b as Choreographer
                    choreographer.postFrameCallback(
                        androidx.dynamicanimation.animation.b_2(helper.d, 0)
                    )
                }
            }

            6 -> {
                (target as e0_2).g.e()
            }

            7 -> {
                (target as androidx.media3.common.e1_2).onEnded()
            }

            8 -> {
                val elementClipEffectProcessor = target as i0_2
                elementClipEffectProcessor.a.d(
                    g0_2(
                        elementClipEffectProcessor,
                        0
                    ), true
                )
            }

            9 -> {
                val frameReleaserRunnable = target as z0_2
                frameReleaserRunnable.g.accept(frameReleaserRunnable.a)
            }

            10 -> {
                val glFrameProcessingTask = target as p1_2
                try {
                    // A failure here is logged and swallowed, so run returns normally.
                    glFrameProcessingTask.c.v(GlUtils.getDisplay())
                } catch (e: Exception) {
                    Log2.e("MultiInputVG", "Error releasing GlObjectsProvider", e)
                }
            }

            11 -> {
                val outputAudioSink = target as z_2
                val sessionIdState = outputAudioSink.A
                val context = outputAudioSink.e
                val description = ArrayUtil.description
                var audioSessionId = AccountSignOut.getAudioManager(context).generateAudioSessionId()
                // A result of -1 is stored as 0.
                if (audioSessionId == -1) {
                    audioSessionId = 0
                }
                // Which copy is read depends on the caller's thread. On c's looper a is read; any
                // other thread must be b's looper, or checkState throws IllegalStateException.
                val myLooper = Looper.myLooper()
                val current: Any?
                if (myLooper == (sessionIdState.c as HandlerWrapper).handler.looper) {
                    current = sessionIdState.a
                } else {
                    Preconditions.checkState(myLooper == (sessionIdState.b as HandlerWrapper).handler.looper)
                    current = sessionIdState.e_2
                }
                // Nothing happens when the id is unchanged. Otherwise e_2 is set at once and a
                // task carrying the new id is posted to c's handler.
                if ((current as Int) != audioSessionId) {
                    sessionIdState.e_2 = audioSessionId
                    val task = PaintingTask(28, sessionIdState, audioSessionId)
                    val handlerWrapper = sessionIdState.c as HandlerWrapper
                    // The post is skipped when that handler's thread has already ended; the q
                    // calls below still run.
                    if (handlerWrapper.handler.looper.thread.isAlive) {
                        handlerWrapper.post(task)
                    }
                    outputAudioSink.q(1, 10, audioSessionId)
                    outputAudioSink.q(2, 10, audioSessionId)
                }
            }

            12 -> {
                val exoPlayerImplInternal = target as h0_2
                exoPlayerImplInternal.H.sendEvent(
                    exoPlayerImplInternal.H.currentEventTime(),
                    1034,
                    c0_2(28)
                )
            }

            13 -> {
                val playerMessage = target as androidx.media3.exoplayer.e1_2
                try {
                    synchronized(playerMessage) {}
                    try {
                        playerMessage.a.handleMessage(playerMessage.c, playerMessage.d)
                    } finally {
                        // a(true) runs in finally, so it happens even when handleMessage throws.
                        playerMessage.a(true)
                    }
                } catch (e: ExoPlaybackException) {
                    Log2.e(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    // ExoPlaybackException is logged, then rethrown wrapped in RuntimeException so
                    // it leaves run. Other exceptions pass through without the log.
                    throw RuntimeException(e)
                }
            }

            // A 1x1 opaque black ARGB_8888 bitmap is passed.
            14 -> {
                (target as androidx.media3.transformer.p1_2).i(
                    Bitmap.createBitmap(
                        intArrayOf(Color.BLACK),
                        1,
                        1,
                        Bitmap.Config.ARGB_8888
                    )
                )
            }

            15 -> {
                (target as n1_2).a()
            }

            16 -> {
                val exportResult = target as o1_2
                try {
                    // Nothing is done when d.v is set. Otherwise d.x is added to c and n is
                    // released before the next item's n is built and started.
                    if (!exportResult.d.v) {
                        exportResult.d.h()
                        exportResult.c += exportResult.d.x
                        exportResult.d.n.release()
                        val exportSet = exportResult.d
                        exportSet.l = false
                        // m walks through a cyclically, and wrapping to 0 counts one more pass in
                        // r. With three items, m 2 becomes 0 and r grows by 1.
                        exportSet.m++
                        if (exportSet.m == exportSet.a.size) {
                            exportSet.m = 0
                            exportSet.r++
                        }
                        val composition = exportSet.a[exportSet.m]
                        val mediaSourceFactory = exportSet.c
                        // Throws NullPointerException when the running thread has no Looper.
                        val checkNotNull = Preconditions.checkNotNull(Looper.myLooper())
                        exportSet.n =
                            mediaSourceFactory.b(composition, checkNotNull, exportSet, exportSet.d)
                        exportResult.d.n.start()
                    }
                } catch (e: RuntimeException) {
                    exportResult.d.d(
                        ExportException.createForAssetLoader(
                            e,
                            1000
                        )
                    )
                }
            }

            17 -> {
                (target as HandlerThread).quitSafely()
            }

            18 -> {
                val dispatcher = target as CallbackDispatcher
                val muxerWrapper = dispatcher.target as y1
                val writeStallThresholdProcessingDelayMs = muxerWrapper.e
                val eventMap = androidx.media3.effect.j.a
                synchronized(androidx.media3.effect.j::class.java) {}
                val locale = Locale.US
                // e is used as milliseconds: with 10000 the message reads "no output sample
                // written in the last 10000 milliseconds".
                val message =
                    "Abort: no output sample written in the last $writeStallThresholdProcessingDelayMs milliseconds. DebugTrace: \"Tracing disabled\""
                val forMuxer = ExportException.createForMuxer(
                    IllegalStateException(message),
                    7002
                )
                // The stall error goes to r's t when r is set, and checkNotNull throws if t is
                // null. Otherwise it is handed to p along with y0().a().
                val exporter = muxerWrapper.r
                if (exporter != null) {
                    Preconditions.checkNotNull(exporter.t).c(forMuxer)
                } else {
                    muxerWrapper.p.M(y0().a(), forMuxer)
                }
            }

            19 -> {
                (target as v0_2).requestFocus()
            }

            20 -> {
                (target as RecyclerView).invalidate()
            }

            21 -> {
                (target as i3_2).t(0)
            }

            22 -> {
                @Suppress("UNCHECKED_CAST")
                androidx.room.`MultiInstanceInvalidationClient$callback$1`.a(
                    null,
                    target as Array<String>
                )
            }

            23 -> {
                (target as androidx.swiperefreshlayout.widget.n_2).d()
            }

            24 -> {
                @Suppress("UNCHECKED_CAST")
                val callback2 = target as androidx.core.util.a_2<androidx.window.layout.k_2>
                callback2.accept(
                    androidx.window.layout.k_2(
                        emptyList()
                    )
                )
            }

            25 -> {
                // A null target is a no-op.
                val job = target as d1_2?
                job?.a(null)
            }

            26 -> {
                SpenMultipleTapDetector.a(target as SpenMultipleTapDetector)
            }

            27 -> {
                SpenShortPressDetector.a(target as SpenShortPressDetector)
            }

            28 -> {
                val viewPager = target as AutoScrollViewPager
                // Auto-scroll starts only when scrollState is 0; any other state leaves the pager
                // untouched.
                if (viewPager.scrollState != 0) {
                    return
                }
                viewPager.prepareAutoScroll()
                // The scroll distance is 90% of the first child's width, e.g. 1000 px gives 900.
                // With no children the pager's own width is used.
                val width = if (viewPager.childCount > 0) {
                    (viewPager.getChildAt(0).width * 0.9).toInt()
                } else {
                    viewPager.width
                }
                val mAnimator = viewPager.scrollAnimator
                // Without an animator only prepareAutoScroll takes effect.
                if (mAnimator != null) {
                    mAnimator.setIntValues(0, width)
                    mAnimator.start()
                }
            }

            else -> {
                FadingEdgeEmptyNestedScrollView.applyFadingEdge(target as FadingEdgeEmptyNestedScrollView)
            }
        }
    }
}
