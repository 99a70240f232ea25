/*
 * Runs a drawing loop that shows a native renderer's output in a View. On each Choreographer frame
 * callback the native loop may hand back a HardwareBuffer with a fence fd, which becomes the
 * pending frame, and the view is invalidated. The view's onDraw then waits on that fence, wraps
 * the buffer in a cached hardware Bitmap and draws it at the screen size. Two atomic flags control
 * scheduling: a callback does work only when a draw was requested, and each draw may trigger one
 * more follow-up callback. Calls from other threads are posted to a Handler on the constructing
 * thread.
 */
package com.samsung.android.sdk.pen.engine.drawLoop

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.HardwareBuffer
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.os.Trace
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.system.StructPollfd
import android.util.Log
import android.view.Choreographer
import android.view.View

import com.samsung.android.sdk.pen.debug.ISpenGraphicMemoryLogger
import com.samsung.android.sdk.pen.engine.frameScheduler.SpenFrameScheduler

import java.util.concurrent.atomic.AtomicBoolean

class SpenDrawLoopHwBuffer(
    private var mParent: View?,
    private var mRenderer: SpenRenderer? = null
) : SpenDrawLoopInterface, ISpenGraphicMemoryLogger, Choreographer.FrameCallback {

    /**
     * Buffer waiting to be shown; fenceFd becomes -1 once the fd has been consumed or closed, so
     * it is never closed twice.
     */
    data class Frame(val hardwareBuffer: HardwareBuffer, var fenceFd: Int)

    /**
     * Result of Native_onDrawToScreen; only the buffer and fence are copied into a Frame.
     */
    data class NativeFrame(
        val hardwareBuffer: HardwareBuffer,
        val fenceFd: Int,
        val width: Int,
        val height: Int
    )

    /**
     * Native loop handle; 0 means none or closed, and most native calls are skipped while it is 0.
     */
    private var nativeDrawLoop: Long = 0
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Latest frame from doFrame or onLayout, read by onDraw; each replacement closes the old fence
     * first.
     */
    private var mPending: Frame? = null

    var frameScheduler: SpenFrameScheduler? = null
    /**
     * Id passed to frameScheduler; it advances only when a fenced frame is drawn and a scheduler
     * is set.
     */
    private var mFrameId: Long = 0

    /**
     * Time of the last processed frame callback, -1 before the first; used to spot a callback
     * repeating the same frame time.
     */
    private var mFrameTimeNanos = -1L
    /**
     * The no-argument Handler uses the looper of the constructing thread, the same thread recorded
     * in mThreadId, so posted scheduling runs there.
     */
    private val handler = Handler()

    /**
     * One Bitmap wrapper per buffer, so each buffer is wrapped once; setScreenSize empties it and
     * so does close.
     */
    private var mHwBitmapPool = HashMap<HardwareBuffer, Bitmap>()
    /**
     * Set when the next callback should draw; doFrame clears it with getAndSet, so one request
     * gives one pass.
     */
    private val mIsDrawRequested = AtomicBoolean(false)
    /**
     * True once the follow-up callback after a draw is scheduled; requestInvalidate clears it
     * unless checkExtraFrame is false.
     */
    private val mIsExtraFrame = AtomicBoolean(false)
    /**
     * Thread that built this object; invalidation and scheduling run directly only on it.
     */
    private var mThreadId = 0L

    companion object {
        const val DELAY_FRAME_COUNT = 0
        private const val TAG = "SpenDrawLoopHwBuffer"

        @JvmStatic
        private external fun Native_construct(obj: Long, loop: SpenDrawLoopHwBuffer?): Boolean
        @JvmStatic
        private external fun Native_finalize(obj: Long)
        @JvmStatic
        private external fun Native_init(renderer: Long): Long
        @JvmStatic
        private external fun Native_onDraw(obj: Long, bUpdateStroke: Boolean)
        @JvmStatic
        private external fun Native_onDrawToScreen(obj: Long, bWait: Boolean): NativeFrame?
        @JvmStatic
        private external fun Native_onPause(obj: Long)
        @JvmStatic
        private external fun Native_onResume(obj: Long)
        @JvmStatic
        private external fun Native_printGraphicMemoryUsage(obj: Long)
        @JvmStatic
        private external fun Native_setScreenSize(obj: Long, width: Int, height: Int)
        @JvmStatic
        private external fun Native_getMsgQueue(obj: Long): Long
        @JvmStatic
        private external fun Native_getRendererType(obj: Long): Int
        @JvmStatic
        private external fun Native_isScrolling(obj: Long): Boolean

        // The frame time equals the last drawn one: request drawing again on the next frame.
        private fun runDoFrame(
            frameTimeNanos: Long,
            drawLoop: SpenDrawLoopHwBuffer
        ) {
            Log.i(TAG, "doFrame mFrameTimeNanos == frameTimeNanos: $frameTimeNanos")
            drawLoop.scheduleFrame()
            drawLoop.mIsDrawRequested.set(true)
        }

        private fun runScheduleFrame(drawLoop: SpenDrawLoopHwBuffer) {
            // Removing the callback before posting it leaves at most one queued callback for this
            // loop, so repeated scheduling does not stack up.
            Choreographer.getInstance().removeFrameCallback(drawLoop)
            Choreographer.getInstance().postFrameCallback(drawLoop)
        }

        private fun runCancelFrame(drawLoop: SpenDrawLoopHwBuffer) {
            Choreographer.getInstance().removeFrameCallback(drawLoop)
        }
    }

    init {
        init()
    }

    /**
     * Blocks until the fence fd is readable or in error. adoptFd hands the fd to the
     * ParcelFileDescriptor, and the finally block closes it, so callers must not close it again. A
     * negative fd means there is no fence, and the result is true. EBADF also gives true. Any
     * other poll error or exception gives false.
     */
    private fun awaitFenceFdHardBlocking(fd: Int): Boolean {
        if (fd < 0) {
            return true
        }
        Trace.beginSection("awaitFenceFdHardBlocking")
        val pfd = ParcelFileDescriptor.adoptFd(fd)
        // The thread policy is swapped only for the wait; finally puts the old one back.
        val oldPolicy = StrictMode.getThreadPolicy()
        val newPolicy = StrictMode.ThreadPolicy.Builder(oldPolicy).permitNetwork().build()
        StrictMode.setThreadPolicy(newPolicy)
        try {
            val fds = arrayOf(StructPollfd().apply {
                this.fd = pfd.fileDescriptor
                this.events = (OsConstants.POLLIN or OsConstants.POLLERR).toShort()
            })

            while (true) {
                try {
                    // A timeout of -1 waits with no limit; a result of 0 or less loops instead of
                    // counting as signalled.
                    if (Os.poll(fds, -1) <= 0) {
                        continue
                    }
                    return true
                } catch (e: ErrnoException) {
                    when (e.errno) {
                        OsConstants.EINTR -> continue
                        OsConstants.EBADF -> {
                            Log.w(TAG, "Fence FD invalid (EBADF): proceeding to avoid stall", e)
                            return true
                        }
                        else -> {
                            Log.e(TAG, "poll() failed errno=${e.errno}", e)
                            return false
                        }
                    }
                } catch (t: Throwable) {
                    Log.e(TAG, "Unexpected exception during fence wait", t)
                    return false
                }
            }
        } finally {
            runCatching { pfd.close() }
            StrictMode.setThreadPolicy(oldPolicy)
            Trace.endSection()
        }
    }

    private fun cancelFrame() {
        // Same thread rule as scheduleFrame: direct on the owner thread, posted otherwise.
        if (mThreadId == Thread.currentThread().id) {
            runCancelFrame(this)
        } else {
            handler.post { runCancelFrame(this) }
        }
    }

    /**
     * Closes the pending fence through a temporary ParcelFileDescriptor. It then marks it -1, so a
     * later onDraw draws that buffer without waiting and without advancing the frame id.
     */
    private fun closePendingFence() {
        mPending?.let { p ->
            if (p.fenceFd >= 0) {
                runCatching { ParcelFileDescriptor.adoptFd(p.fenceFd).close() }
                    .onFailure { e -> Log.w(TAG, "Failed to close pending fence fd: ${p.fenceFd}", e) }
                p.fenceFd = -1
            }
        }
    }

    private fun ensureCreateHwBitmap(hardwareBuffer: HardwareBuffer): Bitmap {
        if (!mHwBitmapPool.containsKey(hardwareBuffer)) {
            // If wrapHardwareBuffer returns null, the !! on the next line throws.
            val hwBitmap = Bitmap.wrapHardwareBuffer(hardwareBuffer, ColorSpace.get(ColorSpace.Named.SRGB))
            mHwBitmapPool[hardwareBuffer] = hwBitmap!!
        }
        return mHwBitmapPool.getValue(hardwareBuffer)
    }

    private fun init() {
        // With no renderer, 0 is passed to Native_init.
        val renderer = mRenderer?.getRenderer() ?: 0L
        nativeDrawLoop = Native_init(renderer)
        mThreadId = Thread.currentThread().id

        Log.i(TAG, "init(): $nativeDrawLoop")
        Native_construct(nativeDrawLoop, this)
    }

    /**
     * Invalidates directly only on the owner thread with zero delay; otherwise it posts with the
     * delay. It always sets the draw request and schedules a callback, so the next frame runs
     * doFrame. doFrame passes checkExtraFrame=false so that its own invalidate does not re-arm the
     * follow-up frame.
     */
    private fun requestInvalidate(delay: Int, checkExtraFrame: Boolean = true) {
        mParent?.let {
            if ((mThreadId == Thread.currentThread().id) && (delay == 0)) {
                it.invalidate()
            } else {
                it.postInvalidateDelayed(delay.toLong())
            }
        }

        mIsDrawRequested.set(true)

        if (checkExtraFrame) {
            mIsExtraFrame.set(false)
        }

        scheduleFrame()
    }

    private fun scheduleFrame() {
        if (mThreadId == Thread.currentThread().id) {
            runScheduleFrame(this)
        } else {
            handler.post { runScheduleFrame(this) }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun close() {
        Log.i(TAG, "close(): $nativeDrawLoop")
        closePendingFence()
        cancelFrame()
        mIsDrawRequested.set(false)
        mIsExtraFrame.set(false)
        if (nativeDrawLoop != 0L) {
            Native_finalize(nativeDrawLoop)
            nativeDrawLoop = 0
        }

        mParent = null

        mHwBitmapPool.clear()
        frameScheduler = null
    }

    /**
     * Example: a request is set at t=100. The callback takes a frame, and requestInvalidate
     * re-sets the request. The extra flag goes false to true and schedules once more. At t=116 it
     * draws again, but the extra flag is already true, so the loop keeps going only while native
     * keeps returning frames.
     */
    override fun doFrame(frameTimeNanos: Long) {
        if (mIsDrawRequested.getAndSet(false) == false) return

        // A repeated frame time is not drawn twice; runDoFrame posts a new callback and restores
        // the request that getAndSet cleared.
        if (mFrameTimeNanos != -1L && mFrameTimeNanos == frameTimeNanos) {
            handler.post { runDoFrame(frameTimeNanos, this) }
        } else {
            mFrameTimeNanos = frameTimeNanos

            if (nativeDrawLoop != 0L) {
                Native_onDrawToScreen(nativeDrawLoop, false)?.let { frame ->
                    closePendingFence()
                    mPending = Frame(frame.hardwareBuffer, frame.fenceFd)
                    requestInvalidate(0, false)
                }

                // The native draw runs after the ready frame has been collected.
                Native_onDraw(nativeDrawLoop, true)

                if (!mIsExtraFrame.getAndSet(true)) {
                    scheduleFrame()
                    mIsDrawRequested.set(true)
                }
            }
        }
    }

    override fun getMsgQueueHandle(): Long {
        return if (nativeDrawLoop != 0L) {
            Native_getMsgQueue(nativeDrawLoop)
        } else {
            0
        }
    }

    override fun getRendererType(): Int {
        return if (nativeDrawLoop != 0L) {
            Native_getRendererType(nativeDrawLoop)
        } else {
            -1
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // If the wait fails, the fd is already closed by awaitFenceFdHardBlocking, so it is only
        // marked -1 and nothing is drawn.
        mPending?.let {
            val hardwareBuffer = it.hardwareBuffer
            if (awaitFenceFdHardBlocking(it.fenceFd)) {
                val hwBitmap = ensureCreateHwBitmap(hardwareBuffer)

                // fenceFd still holds the value that was just waited on; -1 means the frame was
                // already consumed, so the frame id is not advanced again.
                if (it.fenceFd != -1) {
                    frameScheduler?.onFrame(mFrameId)
                    if (frameScheduler != null) {
                        mFrameId++
                        frameScheduler?.setFrame(mFrameId)
                    }
                }

                val paint = Paint()
                paint.isAntiAlias = false
                paint.isFilterBitmap = false
                paint.isSubpixelText = false
                paint.isDither = false
                paint.alpha = 255

                // A hardware canvas takes the hardware bitmap directly. On a software canvas, an
                // IllegalArgumentException leads to a one-off ARGB_8888 copy, which is drawn and
                // then recycled.
                if (canvas?.isHardwareAccelerated == true) {
                    canvas.drawBitmap(hwBitmap, null, Rect(0, 0, mWidth, mHeight), paint)
                } else {
                    try {
                        canvas?.drawBitmap(
                            hwBitmap,
                            null,
                            Rect(0, 0, mWidth, mHeight),
                            paint
                        )
                    } catch (e: IllegalArgumentException) {
                        // For software canvas: convert the HardwareBuffer bitmap to software bitmap for rendering
                        Log.w(TAG, "onDraw fallback for software rendering - convert to software bitmap!")
                        val softwareBitmap = hwBitmap.copy(
                            Bitmap.Config.ARGB_8888, false
                        )
                        if (softwareBitmap != null) {
                            canvas?.drawBitmap(softwareBitmap, null, Rect(0, 0, mWidth, mHeight), paint)
                            softwareBitmap.recycle()
                        } else {
                            Log.w(TAG, "onDraw softwareBitmap is null!")
                        }
                    }
                }
                // The fd was closed inside the wait, so it is marked consumed here to keep
                // closePendingFence from closing it again.
                mPending?.fenceFd = -1
            } else {
                it.fenceFd = -1
            }
        }
    }

    override fun onLayout(changed: Boolean) {
        // Only a changed layout redraws. When native returns a frame, it replaces the pending one
        // and invalidates, which also re-arms the follow-up frame, then resumes and draws again.
        if (nativeDrawLoop != 0L && changed) {
            Native_onDraw(nativeDrawLoop, false)
            val frame = Native_onDrawToScreen(nativeDrawLoop, false)

            frame?.let {
                closePendingFence()
                mPending = Frame(it.hardwareBuffer, it.fenceFd)
                requestInvalidate(0)
                Native_onResume(nativeDrawLoop)
                Native_onDraw(nativeDrawLoop, false)
            }
        }
    }

    override fun onPause() {
        if (nativeDrawLoop != 0L) {
            // Pausing cancels any queued callback; onResume does not schedule a new one.
            Native_onPause(nativeDrawLoop)
            cancelFrame()
        }
    }

    override fun onResume() {
        if (nativeDrawLoop != 0L) {
            Native_onResume(nativeDrawLoop)
        }
    }

    override fun onViewDetachedFromWindow() {}

    override fun printGraphicMemoryUsage() {
        if (nativeDrawLoop != 0L) {
            Native_printGraphicMemoryUsage(nativeDrawLoop)
        }
    }

    override fun setScreenSize(width: Int, height: Int) {
        // With no native handle, the size is left unchanged. Otherwise every cached bitmap is
        // recycled and its buffer closed, and the pending frame is dropped, so buffers are wrapped
        // afresh at the new size.
        if (nativeDrawLoop != 0L) {
            mWidth = width
            mHeight = height

            Native_setScreenSize(nativeDrawLoop, width, height)

            mHwBitmapPool.forEach { (hardwareBuffer, bitmap) ->
                bitmap.recycle()
                hardwareBuffer.close()
            }
            mHwBitmapPool.clear()
            closePendingFence()
            mPending = null
        }
    }


}
