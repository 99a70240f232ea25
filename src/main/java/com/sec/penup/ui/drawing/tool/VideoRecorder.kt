/*
 * Turns a sequence of Android bitmaps into an H.264 (AVC) MP4 file at outputPath, using MediaCodec
 * as the encoder and MediaMuxer as the container. startRecording resets the state and starts a
 * BitmapRecycleThread. encodeBitmap sets up the codec and the muxer on the first frame it gets,
 * converts each frame from ARGB to YUV 4:2:0, and submits it to the codec. finishRecording either
 * drains and closes the encoder, or discards everything after releasePendingBitmaps or a recording
 * with no frames. pendingBitmaps and the stop flags are shared under queueLock, while frame
 * submission and the codec and muxer teardown synchronize on queueLockObject.
 */
package com.sec.penup.ui.drawing.tool

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import androidx.databinding.SharedUtils
import app.migration.CallbackDispatcher
import app.util3.DisplayUtils
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseRecordingController
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Encodes bitmaps into an mp4 file
 */
class VideoRecorder {

    /**
     * Must be set before the first encodeBitmap call: without it no muxer is made, and
     * encodeBitmap returns before queuing any frame. finishRecording also reads the duration from
     * this path.
     */
    @JvmField
    var outputPath: String? = null
    /**
     * Used only by the discard path of finishRecording, which deletes it; a null file or a failed
     * delete is logged.
     */
    @JvmField
    var outputFile: File? = null

    /**
     * Set when the codec is set up, from the first frame rounded down to even numbers; they size
     * the MediaFormat.
     */
    @JvmField
    var width = 0
    @JvmField
    var height = 0
    /**
     * COLOR_FormatYUV420SemiPlanar and the packed semi-planar formats select the interleaved
     * converter. Any other value, including 0, uses convertToYuv420.
     */
    @JvmField
    var colorFormat = 0

    /**
     * startRecording creates a new thread each time; finishRecording only interrupts it.
     */
    @JvmField
    var encodeThread: BitmapRecycleThread? = null
    /**
     * startRecording and releasePendingBitmaps both replace this deque with a new one rather than
     * clearing it.
     */
    @JvmField
    var pendingBitmaps : ArrayDeque<Bitmap> = ArrayDeque()

    /**
     * Monitor held by encodeBitmap while it submits a frame and by finishRecording while it drains
     * or releases, so the codec is never released in the middle of a frame.
     */
    @JvmField
    val queueLockObject = Object()

    //This lock guards access to the pendingBitmaps ArrayDeque and the stop flags.
    @JvmField
    val queueLock = ReentrantLock()

    //This Condition can be waited on to signal modification of the pendingBitmaps structure.
    @JvmField
    val queueCondition = queueLock.newCondition()

    /**
     * Created lazily by encodeBitmap and set back to null when released, so a null codec means the
     * next frame starts a new setup.
     */
    @JvmField
    var codec: MediaCodec? = null
    @JvmField
    var muxer: MediaMuxer? = null
    /**
     * Stays -1 until the codec reports its output format and the muxer is started. While it is -1,
     * drainEncoder writes nothing and finishRecording doesn't stop the muxer.
     */
    @JvmField
    var trackIndex: Int = -1
    /**
     * Counts frames actually queued to the codec, not frames handed in. It sets every timestamp,
     * and 0 at finish selects the discard path.
     */
    @JvmField
    var frameCount = 0

    /**
     * Set by requestStop and releasePendingBitmaps and cleared by startRecording, always while
     * holding queueLock.
     */
    @JvmField
    var stopRequested = false
    /**
     * Set by releasePendingBitmaps and cleared at the end of the discard branch of
     * finishRecording; while it is true, finishRecording deletes the file instead of finalizing
     * it.
     */
    @JvmField
    var released = false

    /**
     * Doesn't create the codec or the muxer; those are made on the first encodeBitmap.
     */
    fun startRecording() {
        frameCount = 0

        // Swapped under queueLock so that any code holding the lock sees the fresh queue and the
        // cleared flags together.
        queueLock.withLock {
            pendingBitmaps = ArrayDeque()
            stopRequested = false
            released = false
        }
        trackIndex = -1

        encodeThread = BitmapRecycleThread(this)
        encodeThread?.start()
    }

    /**
     * Recycles every queued bitmap not already recycled and sets both flags, so the next
     * finishRecording discards the recording; waiters on queueCondition are woken.
     */
    fun releasePendingBitmaps() {
        queueLock.withLock {
            stopRequested = true
            released = true

            var bmp = pendingBitmaps.poll()
            while (bmp != null) {
                if (!bmp.isRecycled) {
                    bmp.recycle()
                }
                bmp = pendingBitmaps.poll()
            }
            pendingBitmaps = ArrayDeque()
            queueCondition.signalAll()
        }
    }

    /** Hears the end of a recording (CallbackDispatcher kind 24 of the timelapse controls). */
    var listener: CallbackDispatcher? = null

    // Signals end of stream and writes the encoded buffers still held by the codec to the muxer.
    private fun drainEncoder(codec: MediaCodec, ptsUs: Long) {
        try {
            // Waits up to 500,000 µs (0.5 s) for an input slot; without one the end-of-stream flag
            // is never queued and nothing is drained.
            val inputBufIdx = codec.dequeueInputBuffer(500000)
            if (inputBufIdx < 0) return
            // An empty input whose only content is BUFFER_FLAG_END_OF_STREAM, stamped with the
            // timestamp the next frame would have had.
            codec.queueInputBuffer(inputBufIdx, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            val bufferInfo = MediaCodec.BufferInfo()
            while (true) {
                val status = codec.dequeueOutputBuffer(bufferInfo, 500000)
                // Gives up when the codec has nothing for 0.5 s, even if the end-of-stream buffer
                // has not come out yet.
                if (status == MediaCodec.INFO_TRY_AGAIN_LATER) return
                if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Same track setup as in encodeBitmap, for when the format only arrives now;
                    // with no muxer, trackIndex stays -1.
                    muxer?.let { m ->
                        trackIndex = m.addTrack(codec.outputFormat)
                        m.start()
                    }
                } else if (status >= 0) {
                    val data = codec.getOutputBuffer(status)
                    // Empty buffers, and any that arrive before a track exists, are released
                    // without being written.
                    if (data != null && bufferInfo.size != 0 && trackIndex != -1) {
                        data.position(bufferInfo.offset)
                        data.limit(bufferInfo.offset + bufferInfo.size)
                        muxer?.writeSampleData(trackIndex, data, bufferInfo)
                    }
                    codec.releaseOutputBuffer(status, false)
                    // The buffer that carries the end-of-stream flag ends the drain once it is
                    // written.
                    if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return
                }
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught here and logged; other exceptions reach
            // finishRecording.
            CommonUtils.logError(TAG, e)
        }
    }

    /** No more frames are taken: the encode thread wakes to see the stop flag. */
    fun requestStop() {
        // Unlike releasePendingBitmaps, it leaves queued bitmaps and released alone, so
        // finishRecording still finalizes the file.
        queueLock.withLock {
            stopRequested = true
            queueCondition.signalAll()
        }
    }

    /**
     * Finishes as [finishRecording]; with [notifyListener] the timelapse controls behind the
     * listener drop their progress and offer the finished recording in their video preview.
     */
    fun finishRecording(notifyListener: Boolean) {
        // The whole teardown runs before the listener is used, so the file is already finished or
        // deleted by then.
        finishRecording()
        if (notifyListener) {
            listener?.let { cb ->
                val controller = cb.target as TimelapseRecordingController
                SharedUtils.T0(controller.activityRef.get(), false, DisplayUtils.isLargeWidth(controller.activityRef.get()))
                controller.dialogHelper.showVideoDialog()
            }
        }
    }

    /**
     * Chooses between two endings: discard when released is set, which is forced when no frame was
     * queued, or finalize by draining, stopping and releasing the codec and the muxer.
     */
    fun finishRecording() {
        // With no queued frame there is nothing to finalize; releasePendingBitmaps sets released,
        // so the branch below discards the file.
        if (frameCount == 0) {
            releasePendingBitmaps()
        }
        if (released) {
            frameCount = 0
            synchronized(queueLockObject) {
                try {
                    // In the discard path the codec is released without stop().
                    codec?.let{
                        it.release()
                        codec = null
                    }
                    muxer?.let {
                        it.release()
                        muxer = null
                    }
                } catch (e: IllegalStateException) {
                    CommonUtils.logError(TAG, e)
                }
            }

            encodeThread?.interrupt()

            if (outputFile?.delete() != true) {
                LogUtil.logError(
                    TAG,
                    PLog.LogCategory.COMMON,
                    "Failed to delete the current recording file"
                )
            }
            released = false
        } else {
            synchronized(queueLockObject) {
                // Taking queueLockObject first means no frame can be in the middle of submission
                // while the drain runs.
                encodeThread?.interrupt()

                // The end-of-stream timestamp continues the frame sequence: after 48 frames it is
                // 48 × 1,000,000 / 16 + 132 = 3,000,132 µs.
                codec?.let { drainEncoder(it, ((frameCount * 1_000_000L) / 16) + 132) }

                frameCount = 0

                try {
                    codec?.let {
                        it.stop()
                        it.release()
                        codec = null
                    }

                    muxer?.let {
                        // MediaMuxer.stop throws on a muxer that was never started, and here the
                        // muxer is started only together with addTrack, so a trackIndex of -1
                        // means stop is skipped.
                        if (trackIndex != -1) {
                            it.stop()
                        }
                        it.release()
                        muxer = null
                    }
                } catch (e: IllegalStateException) {
                    CommonUtils.logError(TAG, e)
                }
            }
        }

        // Opens the file only when it exists and is non-empty. The retriever is released in
        // finally even if setDataSource throws, and any failure is logged twice, as a warning and
        // as an error.
        try {
            val outFile = outputPath

            if (outFile != null) {
                val file = File(outFile)
                if (file.exists() && file.length() > 0L) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(outFile)
                        val timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        timeStr?.toLongOrNull()
                    } finally {
                        retriever.release()
                    }
                }
            }
        } catch (e: Exception) {
            RegistryHelpers.logWarningWithCategory(
                "Failed to get video duration: ",
                e.message,
                TAG,
                PLog.LogCategory.COMMON
            )
            CommonUtils.logError(TAG, e)
        }
    }

    companion object {
        private const val TAG = "b"

        const val bitRate = 16 * 1000 * 1000 // 16 Mbps

        /**
         * Matches the divisor 16 in the timestamp formula, so frame n is stamped at n / 16 s plus
         * 132 µs.
         */
        const val frameRate = 16

        /**
         * Raw MediaFormat key strings, set alongside the standard keys when the codec is
         * configured.
         */
        const val KEY_MAX_WIDTH = "max-width"
        const val KEY_MAX_HEIGHT = "max-height"
        const val KEY_MAX_INPUT_SIZE = "max-input-size"

        /**
         * Per frame it sets up on first use, converts the pixels, then queues at most one input
         * frame and collects at most one output buffer. Output can therefore trail input until
         * drainEncoder runs at finish. The bitmap itself is not recycled here.
         */
        @JvmStatic
        fun encodeBitmap(recorder: VideoRecorder, bitmap: Bitmap) {
            with(recorder) {

                // Rounded down to even numbers because 4:2:0 chroma covers 2×2 blocks: a 1081×721
                // bitmap is encoded as 1080×720, dropping its last column and row.
                val adjustedWidth = (bitmap.width / 2) * 2
                val adjustedHeight = (bitmap.height / 2) * 2

                // Setup runs while either object is missing and keeps whichever one exists. A
                // muxer that couldn't be made is retried on each frame without recreating the
                // codec.
                if (codec == null || muxer == null) {
                    width = adjustedWidth
                    height = adjustedHeight

                    val numCodecs = MediaCodecList.getCodecCount()
                    var avcInfo: MediaCodecInfo? = null

                    // The first encoder in MediaCodecList order that lists a type starting with
                    // video/avc wins; if none does, no codec is made and the frame is never
                    // queued.
                    for (i in 0 until numCodecs) {
                        val info = MediaCodecList.getCodecInfoAt(i)
                        if (!info.isEncoder) continue
                        for (mime in info.supportedTypes) {
                            if (mime.startsWith(MediaFormat.MIMETYPE_VIDEO_AVC, ignoreCase = true)) {
                                avcInfo = info
                                break
                            }
                        }
                        if (avcInfo != null) break
                    }

                    if (avcInfo != null) {
                        try {
                            val capabilities = avcInfo
                                .getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
                            // The first of the five accepted YUV 4:2:0 formats in the capability
                            // list wins; with none, 0 stays and is also written into
                            // KEY_COLOR_FORMAT.
                            colorFormat = 0
                            for (fmt in capabilities.colorFormats) {
                                if (fmt == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
                                    || fmt == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar
                                    || fmt == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                                    || fmt == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
                                    || fmt == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                            ) {
                                    colorFormat = fmt
                                    break
                                }
                            }
                        } catch (e: IllegalArgumentException) {
                            // fallback
                            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                        }

                        try {
                            if (codec == null) {
                                codec = MediaCodec.createByCodecName(
                                    avcInfo.name                        )
                            }
                            // No muxer is made without outputPath.
                            if (muxer == null && outputPath != null) {
                                muxer =
                                    MediaMuxer(outputPath!!, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                            }
                        } catch (e: IOException) {
                            RegistryHelpers.logWarningWithCategory(
                                "Unable to create MediaCodec or MediaMuxer ",
                                e.message,
                                TAG,
                                PLog.LogCategory.COMMON)
                        } catch (e: IllegalArgumentException) {
                            RegistryHelpers.logWarningWithCategory(
                                "Unable to create MediaCodec or MediaMuxer ",
                                e.message,
                                TAG,
                                PLog.LogCategory.COMMON)
                        }
                    }

                    // Configured and started only when both objects exist; because setup is
                    // skipped while both are non-null, this happens once per codec.
                    if (codec != null && muxer != null) {
                        // default video format
                        val format = MediaFormat.createVideoFormat(
                            MediaFormat.MIMETYPE_VIDEO_AVC, width, height
                        )
                        // set some properties
                        format.setInteger(
                            MediaFormat.KEY_BIT_RATE, bitRate
                        )
                        format.setInteger(
                            MediaFormat.KEY_FRAME_RATE, frameRate
                        )
                        format.setInteger(
                            MediaFormat.KEY_COLOR_FORMAT,
                            colorFormat
                        )
                        // Requests one key frame per second.
                        format.setInteger(
                            MediaFormat.KEY_I_FRAME_INTERVAL, 1
                        )
                        // The size of one 4:2:0 frame: 1080×1920 gives 1080 × 1920 × 3 / 2 =
                        // 3,110,400 bytes, the same as numBytes below.
                        format.setInteger(KEY_MAX_INPUT_SIZE, width * height * 3 / 2)
                        format.setInteger(KEY_MAX_WIDTH, width)
                        format.setInteger(KEY_MAX_HEIGHT, height)
                        codec?.let{
                            it.configure(
                                format,
                                null,
                                null,
                                MediaCodec.CONFIGURE_FLAG_ENCODE
                            )
                            it.start()
                        }
                    }
                }

                // Each frame is read at its own even-rounded size; numBytes matches the configured
                // size only while frames keep the size of the first one.
                val packedPixelsCount = adjustedWidth * adjustedHeight
                val packedIntPixels = IntArray(packedPixelsCount)
                packedIntPixels.fill(255)

                bitmap.getPixels(packedIntPixels, 0, adjustedWidth, 0, 0, adjustedWidth, adjustedHeight)
                val numBytes = packedPixelsCount * 3 / 2
                val dataBuffer = ByteArray(numBytes)
                dataBuffer.fill(5)

                if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
                    || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar) {
                    // Y plane first, then interleaved U and V values
                    var yIndex = 0
                    var pixel = 0
                    // Chroma starts right after the width × height Y bytes.
                    var uvIndex = packedPixelsCount
                    val minValue = 0
                    val maxValue = 255

                    //Convert the RGB color of each pixel to YUV values
                    for (j in 0..<adjustedHeight) {
                        for (i in 0..<adjustedWidth) {
                            val r = Color.red(packedIntPixels[pixel])
                            val g = Color.green(packedIntPixels[pixel])
                            val b = Color.blue(packedIntPixels[pixel])

                            // rgb to yuv
                            var y = (RegistryHelpers.multiplyAddInt(b, 25, g * 129 + r * 66, 128) shr 8) + 16
                            var u = (RegistryHelpers.multiplyAddInt(b, 112, r * -38 - g * 74, 128) shr 8) + 128
                            // Worked example: white (255, 255, 255) gives 112·255 − 94·255 −
                            // 18·255 = 0, then (0 + 128) shr 8 = 0, so v = 128.
                            var v = ((r * 112 - g * 94 - b * 18 + 128) shr 8) + 128

                            //Limit each individual Y, U, V values within 0x00 ~ 0xff
                            y = if (y < minValue) minValue else (if (y > maxValue) maxValue else y)
                            u = if (u < minValue) minValue else (if (u > maxValue) maxValue else u)
                            v = if (v < minValue) minValue else (if (v > maxValue) maxValue else v)
                            pixel++
                            dataBuffer[yIndex++] = y.toByte()
                            // One U and V value per 2x2 block
                            if ((j and 1) == 0 && ((pixel - 1) and 1) == 0) {
                                dataBuffer[uvIndex] = u.toByte()
                                dataBuffer[uvIndex + 1] = v.toByte()
                                uvIndex += 2
                            }
                        }
                    }
                } else {
                    convertToYuv420(adjustedWidth, adjustedHeight, dataBuffer, packedIntPixels)
                }

                // If the codec or the muxer is missing, the converted frame is dropped here.
                synchronized (queueLockObject) {
                    val safeCodec: MediaCodec = codec ?: return
                    val safeMuxer: MediaMuxer = muxer ?: return


                    val timeoutUsLong: Long = 500000
                    val inputBufIdx: Int = safeCodec.dequeueInputBuffer(timeoutUsLong)
                    // The timestamp comes from frames queued so far: frame 0 gets 132 µs and frame
                    // 16 gets 1,000,132 µs.
                    val ptsUsLong: Long = ((frameCount * 1_000_000L) / 16) + 132

                    // With no input slot within 0.5 s the frame is dropped and frameCount stays,
                    // so the next frame reuses this timestamp.
                    if (inputBufIdx >= 0) {
                        val inputBuffer: ByteBuffer = safeCodec.getInputBuffer(inputBufIdx) ?: return
                        inputBuffer.clear()
                        inputBuffer.put(dataBuffer)
                        safeCodec.queueInputBuffer(inputBufIdx, 0, numBytes, ptsUsLong, 0)
                        ++frameCount
                    }

                    val bufferInfo = MediaCodec.BufferInfo()
                    val encoderStatus: Int = safeCodec.dequeueOutputBuffer(bufferInfo, timeoutUsLong)
                    // Only one output buffer is asked for per frame; whatever stays inside the
                    // codec is collected by drainEncoder at finish.
                    if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        LogUtil.logError(
                            // no output available this time
                            TAG,
                            PLog.LogCategory.COMMON,
                            "No output from encoder available"
                        )
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // The first format report adds the single video track and starts the
                        // muxer, which lets finishRecording stop it later.
                        val newFormat = safeCodec.getOutputFormat()
                        trackIndex = safeMuxer.addTrack(newFormat)
                        safeMuxer.start()
                    } else if (encoderStatus < 0) {
                        LogUtil.logError(
                            // let's ignore it
                            TAG,
                            PLog.LogCategory.COMMON,
                            "unexpected result from encoder.dequeueOutputBuffer: $encoderStatus"
                        )
                    } else if (bufferInfo.size != 0) // encoderStatus >= 0
                    {
                        // Output with size 0 skips this branch and is released unwritten in the
                        // final else.
                        val encodeOutBufIdx = encoderStatus
                        val encodedData: ByteBuffer? = safeCodec.getOutputBuffer(
                            encodeOutBufIdx
                        )
                        if (encodedData == null) {
                            LogUtil.logError(
                                TAG,
                                PLog.LogCategory.COMMON,
                                "encoderOutputBuffer " + encodeOutBufIdx + " was null"
                            )
                        } else {
                            encodedData.position(bufferInfo.offset)
                            encodedData.limit(bufferInfo.offset + bufferInfo.size)
                            safeMuxer.writeSampleData(trackIndex, encodedData, bufferInfo)
                            safeCodec.releaseOutputBuffer(encodeOutBufIdx, false)
                        }
                    } else safeCodec.releaseOutputBuffer(encoderStatus, false)
                }
            }
        }

        // Converts ARGB pixels to YUV420 planar: the Y plane, then the U plane, then the V plane.
        @JvmStatic
        fun convertToYuv420(width: Int, height: Int, output: ByteArray, input: IntArray) {
            val frameSize = width * height
            // Each chroma plane is a quarter of the luma: for 4×2, Y fills bytes 0–7, U bytes 8–9
            // and V bytes 10–11.
            val quarterSize = frameSize / 4

            var yIndex = 0
            var uIndex = frameSize
            var vIndex = frameSize + quarterSize

            val minValue = 0
            val maxValue = 255

            var pixel = 0

            for (j in 0 until height) {
                for (i in 0 until width) {
                    val r = Color.red(input[pixel])
                    val g = Color.green(input[pixel])
                    val b = Color.blue(input[pixel])

                    var y = (RegistryHelpers.multiplyAddInt(b, 25, g * 129 + r * 66, 128) shr 8) + 16

                    var u = (RegistryHelpers.multiplyAddInt(b, 112, r * -38 - g * 74, 128) shr 8) + 128

                    var v = ((r * 112 - g * 94 - b * 18 + 128) shr 8) + 128


                    y = if (y < minValue) minValue else (if (y > maxValue) maxValue else y)
                    u = if (u < minValue) minValue else (if (u > maxValue) maxValue else u)
                    v = if (v < minValue) minValue else (if (v > maxValue) maxValue else v)

                    output[yIndex++] = y.toByte()

                    // Tests pixel before the increment below; with an even width, even rows and
                    // even columns take one sample per 2×2 block, in row order.
                    if ((j and 1) == 0 && (pixel and 1) == 0) {
                        output[uIndex++] = u.toByte()
                        output[vIndex++] = v.toByte()
                    }

                    pixel++
                }
            }
        }
    }
}
