/*
 * Records a stream of bitmaps into an H.264 MP4 through MediaCodec and MediaMuxer, and can join
 * the result with an earlier recording. The code relies on this order: set outputPath, width and
 * height, call initCodec and configureEncoder, start encoderThread, queue bitmaps, then call
 * finishRecording. finishRecording either discards the recording after requestStop or drains and
 * stops the encoder. It then merges files or switches to a pending file, and reads the final
 * duration. Codec, muxer, frameCount and trackIndex are shared with EncoderThread under lock.
 */
package app.recording

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.MediaPlayer
import android.net.Uri
import app.migration.CallbackDispatcher
import app.util3.DisplayUtils
import app.util3.PLogger
import androidx.databinding.SharedUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseRecordingController
import org.mp4parser.BasicContainer
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.Track
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.mp4parser.muxer.tracks.AppendTrack
import java.io.File
import java.io.RandomAccessFile
import java.util.ArrayDeque
import java.util.LinkedList
import java.util.concurrent.CountDownLatch

class VideoRecorder {
    var codec: MediaCodec? = null
    var muxer: MediaMuxer? = null
    /**
     * Chosen in initCodec; EncoderThread picks its YUV layout from it and configureEncoder passes
     * it to the codec.
     */
    var colorFormat: Int = 0
    /**
     * Every queued bitmap is scaled to this size, which also sizes the codec format.
     */
    var width: Int = 0
    var height: Int = 0
    /**
     * Counts frames queued into the codec; it sets timestamps, and 0 at finishRecording marks an
     * empty recording.
     */
    var frameCount: Int = 0
    var durationMs: Int = 0

    var currentFile: File? = null

    var outputPath: String? = null
    /**
     * If mergeTarget and pendingPath are set and frames were recorded, the movies at pendingPath
     * and outputPath are joined into mergeTarget. Without a merge, the pending pair replaces
     * currentFile and outputPath.
     */
    var pendingFile: File? = null
    var pendingPath: String? = null
    var mergeTarget: String? = null
    /**
     * Bitmaps waiting for EncoderThread; requestStop replaces it with an empty deque, so frames
     * not yet taken are dropped.
     */
    var frameQueue: ArrayDeque<Bitmap> = ArrayDeque()
    var frameLatch: CountDownLatch? = null
    val lock = Any()
    /**
     * Stays -1 until the muxer gets a track; finishRecording stops the muxer only once it is set.
     */
    var trackIndex: Int = -1
    /**
     * Set by requestStop; it makes finishRecording release without draining and delete
     * currentFile.
     */
    var stopping: Boolean = false
    val encoderThread: EncoderThread = EncoderThread(this)
    var listener: CallbackDispatcher? = null

    /**
     * Does nothing unless both codec and muxer exist, so stopping is never set before initCodec
     * succeeds.
     */
    fun requestStop() {
        if (codec == null || muxer == null) return
        stopping = true
        frameQueue = ArrayDeque()
        synchronized(lock) {
            val latch = frameLatch
            if (latch != null && latch.count > 0) {
                // Counting down the latch left by the last encoded frame releases any thread
                // waiting on it.
                latch.countDown()
            }
        }
    }

    fun initCodec() {
        val count = MediaCodecList.getCodecCount()
        var selected: MediaCodecInfo? = null
        for (i in 0 until count) {
            val info = MediaCodecList.getCodecInfoAt(i)
            // Takes the first encoder listing video/avc, compared without case.
            if (!info.isEncoder || !info.supportedTypes.any { it.equals("video/avc", ignoreCase = true) }) continue
            selected = info
            break
        }
        if (selected == null) return
        // Uses the first format the encoder lists that is in the accepted set, 0 if none is, and
        // 21 if the query throws.
        colorFormat = try {
            val capabilities = selected.getCapabilitiesForType("video/avc")
            capabilities.colorFormats.find {
                it == 39 || it == 2130706688 || it == 19 || it == 20 || it == 21
            } ?: 0
        } catch (e: Exception) {
            21
        }
        try {
            // Codec and muxer are created only when still null, and the muxer only when outputPath
            // is set; a failure is logged and leaves them null.
            if (codec == null) {
                codec = MediaCodec.createByCodecName(selected.name)
            }
            if (muxer == null) {
                val path = outputPath
                if (path != null) {
                    muxer = MediaMuxer(path, 0)
                }
            }
        } catch (e: Exception) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "Unable to create MediaCodec or MediaMuxer ${e.message}")
        }
    }

    fun finishRecording(notifyListener: Boolean) {
        // An empty recording becomes a discard, but only if requestStop finds codec and muxer.
        if (frameCount == 0) {
            requestStop()
        }
        // Captured before frameCount is reset below; it decides whether a merge can happen.
        var hadFrames = frameCount != 0

        if (stopping) {
            frameCount = 0
            synchronized(lock) {
                // The discard path releases without stop or drain, inside the lock so
                // EncoderThread sees the nulls before touching them.
                codec?.release()
                codec = null
                muxer?.release()
                muxer = null
            }
            if (currentFile?.delete() != true) {
                PLogger.logError(TAG, PLog.LogCategory.COMMON, "Failed to delete the current recording file")
            }
            encoderThread.interrupt()
            stopping = false
        } else {
            synchronized(lock) {
                encoderThread.interrupt()
                // drainEncoder uses frameCount for the end-of-stream timestamp, so it must run
                // before frameCount is reset.
                codec?.let { drainEncoder(it) }
                frameCount = 0
                codec?.let { c ->
                    c.stop()
                    c.release()
                    codec = null
                }
                muxer?.let { m ->
                    if (trackIndex != -1) {
                        try {
                            m.stop()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                    m.release()
                    muxer = null
                }
            }
        }

        val output = pendingPath
        val merge = mergeTarget
        when {
            merge != null && output != null && hadFrames -> {
                try {
                    // The pendingPath movie is read first, so its samples come before outputPath's
                    // in each appended track; audio and video are appended separately.
                    val m1 = MovieCreator.build(output)
                    val m2 = MovieCreator.build(outputPath)
                    val videoTracks = LinkedList<Track>()
                    val audioTracks = LinkedList<Track>()
                    for (pair in arrayOf(m1, m2)) {
                        for (track in pair.tracks) {
                            if (track.handler == "soun") audioTracks.add(track)
                            if (track.handler == "vide") videoTracks.add(track)
                        }
                    }
                    val combined = Movie()
                    if (audioTracks.size > 0) {
                        combined.addTrack(AppendTrack(*audioTracks.toTypedArray()))
                    }
                    if (videoTracks.size > 0) {
                        combined.addTrack(AppendTrack(*videoTracks.toTypedArray()))
                    }
                    val container = DefaultMp4Builder().build(combined) as BasicContainer
                    val output2 = RandomAccessFile(merge, "rw").channel
                    try {
                        // A failed write deletes the partial merge file and rethrows to the outer
                        // catch, which logs the error and leaves every path field unchanged.
                        output2.use { container.writeContainer(it) }
                    } catch (e: Exception) {
                        File(merge).delete()
                        throw e
                    }
                    if (currentFile?.delete() == false) {
                        PLogger.logError(TAG, PLog.LogCategory.COMMON, "Failed to delete current file after merge")
                    }
                    if (pendingFile?.delete() == false) {
                        PLogger.logError(TAG, PLog.LogCategory.COMMON, "Failed to delete old file after merge")
                    }
                    // After a successful merge both sources are deleted and the merged file
                    // becomes the current output.
                    outputPath = merge
                    currentFile = File(merge)
                    pendingPath = null
                    mergeTarget = null
                    pendingFile = null
                } catch (e: Exception) {
                    PLogger.logError(TAG, PLog.LogCategory.COMMON, "exception merge video: ${e.message}")
                }
            }
            // Also reached when a merge was requested but no frames were recorded: the pending
            // file then simply becomes current.
            pendingPath != null && pendingFile != null -> {
                currentFile = pendingFile
                outputPath = pendingPath
                pendingPath = null
                pendingFile = null
            }
        }

        outputPath?.let { path ->
            val mp = MediaPlayer.create(PenUpApp.instance.applicationContext, Uri.parse(path))
            if (mp != null) {
                durationMs = mp.duration
                mp.release()
            }
        }

        if (notifyListener) {
            listener?.let { cb ->
                val dispatcher = cb.target as TimelapseRecordingController
                SharedUtils.T0(dispatcher.activityRef.get(), false, DisplayUtils.isLargeWidth(dispatcher.activityRef.get()))
                // The finished recording is offered in the helper's timelapse video preview.
                dispatcher.dialogHelper.showVideoDialog()
            }
        }
    }

    // Signals end of stream and writes the encoded buffers still held by the codec to the muxer.
    private fun drainEncoder(codec: MediaCodec) {
        try {
            // An empty buffer flagged end-of-stream, timestamped as the next frame, asks the codec
            // to flush; if no input buffer frees within 0.5 s nothing is drained.
            val inputBufferIndex = codec.dequeueInputBuffer(500000L)
            if (inputBufferIndex < 0) return
            codec.queueInputBuffer(inputBufferIndex, 0, 0, frameCount * 1000000L / 16 + 132, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            val info = MediaCodec.BufferInfo()
            while (true) {
                val index = codec.dequeueOutputBuffer(info, 500000L)
                // A 0.5 s timeout also ends the drain, even before the end-of-stream buffer
                // arrives.
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) return
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    muxer?.let { m ->
                        trackIndex = m.addTrack(codec.outputFormat)
                        m.start()
                    }
                } else if (index >= 0) {
                    val buffer = codec.getOutputBuffer(index)
                    // Samples are written only after a track exists; buffers are released whether
                    // or not they were written.
                    if (buffer != null && info.size != 0 && trackIndex != -1) {
                        buffer.position(info.offset)
                        buffer.limit(info.offset + info.size)
                        muxer?.writeSampleData(trackIndex, buffer, info)
                    }
                    codec.releaseOutputBuffer(index, false)
                    if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return
                }
            }
        } catch (e: IllegalStateException) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "drain failed: ${e.message}")
        }
    }

    fun configureEncoder() {
        if (codec == null || muxer == null) return
        // 16 Mbit/s at 16 fps with a keyframe every second; max-input-size matches one YUV420
        // frame, for example 720×1280 gives 1382400 bytes.
        val format = MediaFormat.createVideoFormat("video/avc", width, height)
        format.setInteger("bitrate", 16000000)
        format.setInteger("frame-rate", 16)
        format.setInteger("color-format", colorFormat)
        format.setInteger("i-frame-interval", 1)
        format.setInteger("max-input-size", width * height * 3 / 2)
        format.setInteger("max-width", width)
        format.setInteger("max-height", height)
        codec?.configure(format, null, null, 1)
        // start must follow configure before EncoderThread can dequeue input buffers.
        codec?.start()
    }

    companion object {
        private const val TAG = "c"

        // Planar YUV420: Y plane, then the U plane, then the V plane
        @JvmStatic
        fun encodeYuv420(width: Int, height: Int, yuv: ByteArray, argb: IntArray) {
            // For a 4×2 frame: Y at bytes 0–7, U0 U1 at 8–9, V0 V1 at 10–11; vIndex starts
            // frameSize/4 after U because the U plane is a quarter of the Y size.
            val frameSize = width * height
            var yIndex = 0
            var uIndex = frameSize
            var vIndex = frameSize + frameSize / 4
            var index = 0
            for (j in 0 until height) {
                for (i in 0 until width) {
                    val r = Color.red(argb[index])
                    val g = Color.green(argb[index])
                    val b = Color.blue(argb[index])
                    var y = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
                    var u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128
                    var v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                    y = if (y < 0) 0 else if (y > 255) 255 else y
                    yuv[yIndex++] = y.toByte()
                    if (j % 2 == 0 && index % 2 == 0) {
                        u = if (u < 0) 0 else if (u > 255) 255 else u
                        yuv[uIndex++] = u.toByte()
                        v = if (v < 0) 0 else if (v > 255) 255 else v
                        yuv[vIndex++] = v.toByte()
                    }
                    index++
                }
            }
        }

        @JvmStatic
        fun alignTo16(value: Int): Int {
            if (value % 16 == 0) return value
            val floor = value / 16 * 16
            val ceil = (value / 16 + 1) * 16
            return if (value - floor >= ceil - value) ceil else floor
        }
    }
}
