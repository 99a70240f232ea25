/*
 * Converts bitmaps queued on the owning VideoRecorder into raw YUV frames, feeds them to its
 * MediaCodec and moves encoded output into its MediaMuxer. The run loop takes one bitmap at a time
 * from owner.frameQueue, scales it to owner.width by owner.height, and picks an interleaved or
 * planar layout from owner.colorFormat. Then, under owner.lock, it queues one input buffer and
 * handles at most one output buffer per frame. The codec, muxer, trackIndex and frameCount are
 * shared with VideoRecorder, so the codec must be configured and started before bitmaps arrive.
 */
package app.recording

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaCodec
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import java.util.concurrent.CountDownLatch

class EncoderThread(val owner: VideoRecorder) : Thread() {
    override fun run() {
        super.run()
        while (true) {
            // Spins without waiting while the queue is empty; if poll still returns null, the loop
            // and the thread end.
            if (owner.frameQueue.isEmpty()) continue
            val bitmap = owner.frameQueue.poll() ?: break

            // Scaling to the configured size makes w*h match the codec format, so the yuv array
            // below equals the max-input-size set in configureEncoder.
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, owner.width, owner.height, false)
            val w = scaledBitmap.width
            val h = scaledBitmap.height
            val argb = IntArray(w * h)
            argb.fill(0xFF)
            scaledBitmap.getPixels(argb, 0, w, 0, 0, w, h)

            // YUV420 holds a full Y plane plus U and V at a quarter size each: 640×480 gives
            // 307200 + 2×76800 = 460800 bytes.
            val yuv = ByteArray(w * h * 3 / 2)
            yuv.fill(5)
            // These three codes take the interleaved layout; any other value, including 0 when
            // initCodec found no listed format, gets the planar layout.
            if (owner.colorFormat == 21 || owner.colorFormat == 39 || owner.colorFormat == 2130706688) {
                encodeYuv420SP(w, h, yuv, argb)
            } else {
                VideoRecorder.encodeYuv420(w, h, yuv, argb)
            }
            scaledBitmap.recycle()

            // requestStop and finishRecording share this lock and null out codec and muxer inside
            // it, so both are re-read here and the frame is dropped if either is already null.
            synchronized(owner.lock) {
                val codec = owner.codec ?: return@synchronized
                val muxer = owner.muxer ?: return@synchronized
                val inputBufferIndex = codec.dequeueInputBuffer(500000L)
                // Microseconds at 16 frames per second plus a fixed 132, computed before
                // frameCount grows: frame 3 gives 3×1000000/16 + 132 = 187632.
                val timeToPresent = owner.frameCount * 1000000L / 16 + 132
                // If no input buffer frees within 0.5 s the frame is skipped and frameCount stays,
                // but one output buffer is still taken below.
                if (inputBufferIndex >= 0) {
                    val buffer = codec.getInputBuffer(inputBufferIndex) ?: return@synchronized
                    buffer.clear()
                    buffer.put(yuv)
                    codec.queueInputBuffer(inputBufferIndex, 0, yuv.size, timeToPresent, 0)
                    owner.frameCount++
                }
                val info = MediaCodec.BufferInfo()
                val outputBufferIndex = codec.dequeueOutputBuffer(info, 500000L)
                when {
                    outputBufferIndex == -1 -> PLogger.logError(TAG, PLog.LogCategory.COMMON, "No output from encoder available")
                    // The codec's output format becomes the muxer's track and the muxer starts;
                    // writeSampleData below depends on the trackIndex stored here.
                    outputBufferIndex == -2 -> {
                        val newFormat = codec.outputFormat
                        owner.trackIndex = muxer.addTrack(newFormat)
                        muxer.start()
                    }
                    outputBufferIndex < 0 -> PLogger.logError(TAG, PLog.LogCategory.COMMON, "unexpected result from encoder.dequeueOutputBuffer: $outputBufferIndex")
                    else -> if (info.size != 0) {
                        val buffer = codec.getOutputBuffer(outputBufferIndex)
                        if (buffer == null) {
                            PLogger.logError(TAG, PLog.LogCategory.COMMON, "encoderOutputBuffer $outputBufferIndex was null")
                        } else {
                            // Position and limit restrict the write to the bytes the codec
                            // reported in info.
                            buffer.position(info.offset)
                            buffer.limit(info.offset + info.size)
                            muxer.writeSampleData(owner.trackIndex, buffer, info)
                            codec.releaseOutputBuffer(outputBufferIndex, false)
                        }
                    } else codec.releaseOutputBuffer(outputBufferIndex, false)
                }
                // A new count-1 latch replaces the previous one after each frame, under the same
                // lock requestStop uses to count it down.
                owner.frameLatch = CountDownLatch(1)
            }
        }
    }

    companion object {
        private const val TAG = "c"

        // Semi-planar YUV420: Y plane followed by interleaved U/V samples
        private fun encodeYuv420SP(width: Int, height: Int, yuv: ByteArray, argb: IntArray) {
            // Y is written for every pixel, and one U,V pair for each even row at even pixel
            // index, so a 4×2 frame gives 8 Y bytes followed by U0 V0 U1 V1.
            val frameSize = width * height
            var yIndex = 0
            var uvIndex = frameSize
            var index = 0
            for (j in 0 until height) {
                for (i in 0 until width) {
                    val r = Color.red(argb[index])
                    val g = Color.green(argb[index])
                    val b = Color.blue(argb[index])
                    // Integer BT.601 coefficients scaled by 256, with +128 rounding before the
                    // shift: white (255,255,255) gives Y 235, U 128, V 128.
                    var y = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
                    var u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128
                    var v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                    // Values are clamped first because toByte keeps only the low 8 bits; results
                    // above 127 are stored as negative bytes and read back as unsigned.
                    y = if (y < 0) 0 else if (y > 255) 255 else y
                    yuv[yIndex++] = y.toByte()
                    if (j % 2 == 0 && index % 2 == 0) {
                        u = if (u < 0) 0 else if (u > 255) 255 else u
                        yuv[uvIndex++] = u.toByte()
                        v = if (v < 0) 0 else if (v > 255) 255 else v
                        yuv[uvIndex++] = v.toByte()
                    }
                    index++
                }
            }
        }
    }
}
