/*
 * Packs a mode number and two untyped operands into one Runnable, so many small deferred actions
 * can share a single class. run() switches on a, casts b and c to the types that mode expects, and
 * passes them to one call or a short sequence of calls. The modes cover several kinds of work:
 * running a task and then calling back into a serial executor, turning video frame processing
 * failures into listener calls, applying an acknowledged playback update, finishing an export
 * report, and forwarding several Facebook SDK callbacks. The fields are fixed at construction, so
 * each instance always performs the same action. Operands of the wrong type for the mode fail with
 * ClassCastException only when run() executes.
 */
package androidx.appcompat.app

import android.content.Context
import android.graphics.Bitmap
import android.media.metrics.EditingEndedEvent
import android.media.metrics.EditingSession
import android.media.metrics.MediaItemInfo
import android.os.Bundle
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlUtil.GlException
import androidx.media3.effect.b2_2
import androidx.media3.effect.c2
import androidx.media3.effect.p1_2
import androidx.media3.effect.q2_2
import androidx.media3.exoplayer.g1_2
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.i2_2
import androidx.media3.transformer.w1_2
import androidx.media3.transformer.y1
import androidx.recyclerview.widget.e3_2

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
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.`ViewIndexer$schedule$indexingTask$1`
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.sec.penup.common.ValuePair

import events.IndexedEvent
import export.TransformerHandle
import listeners.TransformerListener
import mediasource.SourceData
import mediautil.Dimensions
import mediautil.EventSender
import mediautil.Logger
import mediautil.ValueReceiver
import reporting.ExportReports

import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedList

/** A [Runnable] that runs one of several actions, chosen by [a], on the objects [b] and [c]. */
class b0_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {

    /**
     * Produces mode 20, which behaves like mode 0. Note the swap: the executor is stored in b and
     * the command in c, the reverse of the parameter order.
     */
    constructor(command: Runnable, executor: androidx.room.x_2) : this(20, executor, command)

    /**
     * Exactly one branch runs per call. Any value of a outside 0 to 28, including negatives, falls
     * through to the final else branch.
     */
    override fun run() {
        when (a) {
            0 -> {
                val serialExecutor = b as androidx.room.x_2
                val runnable = c as Runnable
                // The finally block makes serialExecutor.a() run even when the task throws. The
                // task's exception still propagates out of run() after that call.
                try {
                    runnable.run()
                } finally {
                    serialExecutor.a()
                }
            }
            1 -> {
                val toolbar = b as Toolbar
                val viewGroup = c as ViewGroup
                Toolbar.a(toolbar, viewGroup)
            }
            2 -> {
                val viewStructureCompatUtils = b as androidx.compose.ui.contentcapture.c_2
                val dataCollector = c as LongSparseArray<*>
                kotlin.collections.e0_2.q(viewStructureCompatUtils, dataCollector)
            }
            // Wraps the View held in field b of the l_2 object into one o0_2 value. That same
            // value goes to every element of the LinkedList in field c, in list order, and finally
            // to c.
            3 -> {
                val contentCaptureSessionCompat = b as androidx.work.impl.model.l_2
                val contentCaptureEventCompat = c as c_2
                val insets = androidx.core.view.o0_2(contentCaptureSessionCompat.b as View)
                val iterator = (contentCaptureSessionCompat.c as LinkedList<*>).iterator()
                while (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    (iterator.next() as androidx.core.util.a_2<androidx.core.view.o0_2>).accept(insets)
                }
                contentCaptureEventCompat.accept(insets)
                androidx.core.view.o0_2.c
            }
            4 -> {
                val defaultVideoFrameProcessor = b as androidx.media3.effect.e0_2
                val e = c as InterruptedException
                // An InterruptedException is wrapped with VideoFrameProcessingException.from
                // before g.a receives it, so the listener only ever sees that exception type.
                defaultVideoFrameProcessor.g.a(VideoFrameProcessingException.from(e))
            }
            5 -> {
                val frameInfo = c as androidx.media3.effect.d0_2
                val defaultVideoFrameProcessor = b as androidx.media3.effect.e0_2
                defaultVideoFrameProcessor.g.f(frameInfo.b.z)
            }
            6 -> {
                val e = c as InterruptedException
                val lastInputFrameProcessor = b as androidx.media3.effect.l0_2
                // Modes 6 and 8 wrap their exception before calling j_2.a. Mode 9 passes its
                // exception unchanged because it already has the required type.
                lastInputFrameProcessor.j_2.a(VideoFrameProcessingException.from(e))
            }
            7 -> {
                val size = c as Dimensions
                val lastInputFrameProcessor = b as androidx.media3.effect.l0_2
                lastInputFrameProcessor.j_2.onOutputSizeChanged(size.width, size.height)
            }
            8 -> {
                val e = c as GlException
                val lastInputFrameProcessor = b as androidx.media3.effect.l0_2
                lastInputFrameProcessor.j_2.a(VideoFrameProcessingException.from(e))
            }
            9 -> {
                val e = c as VideoFrameProcessingException
                val lastInputFrameProcessor = b as androidx.media3.effect.l0_2
                lastInputFrameProcessor.j_2.a(e)
            }
            10 -> {
                val e = c as Exception
                val frameCache = b as p1_2
                val listener: i2_2 = frameCache.e
                // Only non-VideoFrameProcessingException values are wrapped, so an existing
                // processing exception is not nested inside another one. The result is then turned
                // into an ExportException for listener.c.
                val processingException =
                    if (e is VideoFrameProcessingException) e else VideoFrameProcessingException.from(e)
                listener.c.accept(ExportException.createForVideoFrameProcessingException(processingException))
            }
            11 -> {
                val frameCache = c as VideoFrameProcessingException
                val previewingVideoGraphWrapper = b as b2_2
                (previewingVideoGraphWrapper.c as c2).d.c.accept(
                    ExportException.createForVideoFrameProcessingException(frameCache)
                )
            }
            12 -> {
                val task = c as androidx.media3.effect.h_2
                val defaultVideoFrameProcessor = b as q2_2
                // Any Exception thrown by the task goes to q2_2.a instead of escaping run().
                // Errors are not caught.
                try {
                    task.run()
                } catch (e: Exception) {
                    defaultVideoFrameProcessor.a(e)
                }
            }
            13 -> {
                val update = c as androidx.media3.exoplayer.e0_2
                val defaultVideoFrameProcessor = b as androidx.media3.exoplayer.z_2
                // D counts outstanding operations, and each update subtracts its own count a.
                // Example: with D = 3, an update with a = 2 leaves 1, so nothing is applied yet. A
                // later update with a = 1 brings D to 0 and applies the state.
                defaultVideoFrameProcessor.D -= update.a
                val pendingCount = defaultVideoFrameProcessor.D
                // E and F carry over between updates until D reaches 0. This keeps a flagged value
                // from an earlier update even when later updates do not set c.
                if (update.c) {
                    defaultVideoFrameProcessor.E = update.d
                    defaultVideoFrameProcessor.F = true
                }
                // Only apply the new state once no acknowledged operations remain pending
                if (pendingCount == 0) {
                    val timeline = (update.e as androidx.media3.exoplayer.a1_2).a
                    // X and Y are reset to -1 and 0 only when the old W.a.p() is false and the new
                    // timeline's p() is true.
                    if (!defaultVideoFrameProcessor.W.a.p() && timeline.p()) {
                        defaultVideoFrameProcessor.X = -1
                        defaultVideoFrameProcessor.Y = 0L
                    }
                    if (!timeline.p()) {
                        val list = Arrays.asList(*(timeline as g1_2).h)
                        // checkState throws IllegalStateException when the array h and the list o
                        // differ in length. Because of that, the loop below only runs when it can
                        // assign each element of o from the same index in h.
                        Preconditions.checkState(list.size == defaultVideoFrameProcessor.o.size)
                        for (i in 0 until list.size) {
                            (defaultVideoFrameProcessor.o[i] as androidx.media3.exoplayer.w_2).b =
                                list[i] as androidx.media3.common.w0_2
                        }
                    }
                    // These defaults stand unless F is set and the new state differs from W.
                    // Otherwise itemIndex stays -1 and positionUs keeps its initial value.
                    var hasDiscontinuity = true
                    var itemIndex = -1
                    var positionUs = -9223372036854775807L
                    if (defaultVideoFrameProcessor.F) {
                        val bothEmpty = (update.e as androidx.media3.exoplayer.a1_2).a.p() &&
                            defaultVideoFrameProcessor.W.a.p()
                        val samePeriod = (update.e as androidx.media3.exoplayer.a1_2).b
                            .equals(defaultVideoFrameProcessor.W.b)
                        val samePosition =
                            (update.e as androidx.media3.exoplayer.a1_2).d == defaultVideoFrameProcessor.W.s
                        // No discontinuity is reported when both timelines give p() true, or when
                        // the period b equals W.b and the position d equals W.s.
                        if (bothEmpty || samePeriod && samePosition) {
                            hasDiscontinuity = false
                        }
                        if (hasDiscontinuity) {
                            itemIndex = defaultVideoFrameProcessor.e()
                            // For a timeline whose p() is false and a period id whose b() is
                            // false, g fills the reused period object n first. Then e is added to
                            // the position. Example: d = 500 and e = 1000 give positionUs = 1500.
                            if (!timeline.p() && !(update.e as androidx.media3.exoplayer.a1_2).b.b()) {
                                val info = update.e as androidx.media3.exoplayer.a1_2
                                val periodId = info.b
                                val periodPositionUs = info.d
                                val periodUid = periodId.a
                                val period = defaultVideoFrameProcessor.n
                                timeline.g(periodUid, period)
                                positionUs = periodPositionUs + period.e
                            } else {
                                positionUs = (update.e as androidx.media3.exoplayer.a1_2).d
                            }
                        }
                    } else {
                        // Without F, the update is applied with no discontinuity and with the
                        // default index and position.
                        itemIndex = -1
                        positionUs = -9223372036854775807L
                        hasDiscontinuity = false
                    }
                    // F is cleared before calling u, so the next batch of updates starts
                    // unflagged.
                    defaultVideoFrameProcessor.F = false
                    defaultVideoFrameProcessor.u(
                        update.e as androidx.media3.exoplayer.a1_2,
                        1,
                        hasDiscontinuity,
                        defaultVideoFrameProcessor.E,
                        positionUs,
                        itemIndex
                    )
                }
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = b as ValueReceiver<Any?>
                // c may be null, because it is typed Any?. It is handed over as is.
                consumer.accept(c)
            }
            15 -> {
                val sourceData = c as SourceData
                val source = b as androidx.media3.exoplayer.source.y0
                source.s(sourceData)
            }
            16 -> {
                val glTextureProducer = b as androidx.compose.runtime.internal.b_2
                val i = c as w1_2
                (glTextureProducer.a as EventSender).sendEvent(-1, IndexedEvent(11, glTextureProducer, i))
            }
            17 -> {
                val bitmap = c as Bitmap
                val encodedTimelineTransformation = b as androidx.media3.transformer.p1_2
                encodedTimelineTransformation.i(bitmap)
            }
            18 -> {
                val listenableFuture = b as androidx.media3.transformer.c2
                val fallbackListener = c as ImmutableList.Builder<*>
                val handle: TransformerHandle = listenableFuture.e
                // The builder's entries are frozen into a list. The list and the two String halves
                // of the ValuePair d fill the report builder r, which then produces the result.
                val list = fallbackListener.build()
                val names: ValuePair = listenableFuture.d
                val first = names.first as String
                val second = names.second as String
                val transformer = handle.transformer as androidx.media3.transformer.a0_2
                val reportBuilder = transformer.r
                ExportReports.fill(reportBuilder, list, first, second)
                val listener: TransformerListener = transformer.i
                val result = reportBuilder.a()
                val owner = listener.transformer as y1
                owner.b()
                // Event 13 carries the listener and the result. It is sent after owner.b() and
                // before any metrics are reported.
                owner.g.sendEvent(-1, IndexedEvent(13, listener, result))
                if (owner.a()) {
                    // checkNotNull throws NullPointerException when owner.v is null. This is only
                    // reached when owner.a() is true.
                    val collector = Preconditions.checkNotNull(owner.v)
                    val reporter = collector.e
                    val builder: EditingEndedEvent.Builder = androidx.media3.transformer.h0_2.h(collector.a(1))
                    collector.f(builder, result)
                    val itemInfos = androidx.media3.transformer.l0_2.c(result.q)
                    // Each entry returned by l0_2.c for result.q is added to the builder in order,
                    // before the builder is built.
                    for (i in 0 until itemInfos.size) {
                        androidx.core.os.k_2.j(builder, itemInfos[i] as MediaItemInfo)
                    }
                    androidx.core.os.k_2.s(builder, androidx.media3.transformer.l0_2.d(result))
                    val event: EditingEndedEvent = builder.build()
                    // The flag b lets the ended event be reported at most once. It is set only
                    // after a successful hand-off to a non-null session, so with a null session
                    // the flag stays false.
                    if (!reporter.b) {
                        val session: EditingSession? = reporter.a
                        if (session != null) {
                            session.reportEditingEndedEvent(event)
                            reporter.b = true
                        }
                    }
                    // A failure in this closing step is logged and swallowed, so the remaining
                    // step, clearing owner.r, still runs.
                    try {
                        androidx.compose.foundation.draganddrop.h_2.y(reporter)
                    } catch (e: Exception) {
                        Logger.e("EditingMetricsCollector", "error while closing the metrics reporter", e)
                    }
                }
                // owner.r is cleared whether or not owner.a() was true.
                owner.r = null
            }
            19 -> {
                val compoundButton = b as e3_2
                val container = c as Runnable
                // M0 is nulled before f is called with 0.0f and the container Runnable.
                compoundButton.M0 = null
                compoundButton.f(0.0f, container)
            }
            20 -> {
                val runnable = c as Runnable
                val serialExecutor = b as androidx.room.x_2
                try {
                    runnable.run()
                } finally {
                    serialExecutor.a()
                }
            }
            21 -> {
                val callback = c as AccessToken.AccessTokenRefreshCallback
                val accessTokenManager = b as AccessTokenManager
                // Modes 21 to 28 only unpack the operands and forward them to static helpers. Each
                // helper receives the arguments in the order it declares.
                AccessTokenManager.b(accessTokenManager, callback)
            }
            22 -> {
                val applicationId = c as String
                val context = b as Context
                FacebookSdk.i(context, applicationId)
            }
            23 -> {
                val connection = c as GraphRequestBatch
                val facebook = b as ArrayList<*>
                GraphRequest.Companion.b(facebook, connection)
            }
            24 -> {
                val onProgressCallback = b as GraphRequestBatch.OnProgressCallback
                val connection = c as ProgressOutputStream
                ProgressOutputStream.a(onProgressCallback, connection)
            }
            25 -> {
                val event = c as AppEvent
                val key = b as AccessTokenAppIdPair
                AppEventQueue.b(key, event)
            }
            26 -> {
                val state = c as SessionEventsState
                val key = b as AccessTokenAppIdPair
                AppEventQueue.d(key, state)
            }
            27 -> {
                val event = c as AppEventsLoggerImpl
                val key = b as Context
                AppEventsLoggerImpl.Companion.a(key, event)
            }
            28 -> {
                val logger = b as String
                val parameters = c as Bundle
                // The Bundle is passed first and the String second, the reverse of the field
                // order.
                CodelessLoggingEventListener.a(parameters, logger)
            }
            else -> {
                // Mode 29 and every unmatched mode expect a ViewIndexer and its indexing task. Any
                // other operands throw ClassCastException here.
                val task = b as ViewIndexer
                val id = c as `ViewIndexer$schedule$indexingTask$1`
                ViewIndexer.b(task, id)
            }
        }
    }
}
