package com.sec.penup.ui.timelapseoptions

import android.content.ContentResolver
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BgmMixer {

    private const val TAG = "BgmMixer"

    suspend fun mix(
        resolver: ContentResolver,
        oggUris: List<Uri>,
        videoPath: String,
        outputFile: File,
    ) {
        // Decoding, reading files and muxing all block, so the whole pipeline runs on the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            // 1) OGG Uri → PCM
            PLog.logInfo(TAG, LogCategory.COMMON, "▶ [1/4] Decoding OGG files...")
            val pcm = ArrayList<Short>()
            var commonSampleRate = 0
            var channels = 0

            oggUris.forEachIndexed { index, uri ->
                val ex = MediaExtractor()
                (resolver.openAssetFileDescriptor(uri, "r") ?: error("Failed to open Uri: $uri")).use { afd ->
                    ex.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)

                    // Throws NoSuchElementException if the clip has no audio track.
                    val audioTrack = (0 until ex.trackCount).first {
                        ex.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
                    }
                    ex.selectTrack(audioTrack)
                    val fmt = ex.getTrackFormat(audioTrack)
                    val mime = fmt.getString(MediaFormat.KEY_MIME)!!

                    // The first clip fixes the sample rate and channel count. Every later clip
                    // must match it because all PCM is joined into one stream; a mismatch throws
                    // IllegalArgumentException.
                    if (index == 0) {
                        commonSampleRate = fmt.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                        channels = fmt.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                    } else {
                        require(fmt.getInteger(MediaFormat.KEY_SAMPLE_RATE) == commonSampleRate) {
                            "Uri[$index]: sampleRate mismatch"
                        }
                        require(fmt.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == channels) {
                            "Uri[$index]: channels mismatch"
                        }
                    }

                    val dec = MediaCodec.createDecoderByType(mime)
                    dec.configure(fmt, null, null, 0)
                    dec.start()

                    // Feed the extractor's samples to the decoder and collect the decoded PCM until end of stream
                    val info = MediaCodec.BufferInfo()
                    var outputDone = false
                    var inputDone = false
                    // Input end is signalled with an empty buffer flagged END_OF_STREAM. Output
                    // keeps draining until the decoder returns that flag, and negative output
                    // indexes are simply polled again.
                    while (!outputDone) {
                        if (!inputDone) {
                            val inIndex = dec.dequeueInputBuffer(10_000L)
                            if (inIndex >= 0) {
                                val inBuf = dec.getInputBuffer(inIndex)!!
                                val sampleSize = ex.readSampleData(inBuf, 0)
                                if (sampleSize < 0) {
                                    dec.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                    inputDone = true
                                } else {
                                    dec.queueInputBuffer(inIndex, 0, sampleSize, ex.sampleTime, 0)
                                    ex.advance()
                                }
                            }
                        }
                        val outIndex = dec.dequeueOutputBuffer(info, 10_000L)
                        if (outIndex >= 0) {
                            val outBuf = dec.getOutputBuffer(outIndex)!!
                            // 16-bit PCM gives two bytes per sample, so a 4096-byte buffer yields
                            // 2048 shorts.
                            val chunk = ShortArray(info.size / 2)
                            outBuf.asShortBuffer().get(chunk)
                            pcm.addAll(chunk.toList())
                            dec.releaseOutputBuffer(outIndex, false)
                            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                                outputDone = true
                            }
                        }
                    }

                    dec.stop()
                    dec.release()
                    ex.release()
                }
            }

            // Samples from all clips are joined in list order, interleaved by channel.
            var ss = pcm.toShortArray()

            // 2) duration adjust — compute audio duration from decoded PCM; loop audio to match video duration
            PLog.logInfo(TAG, LogCategory.COMMON, "▶ [2/4] Checking audio/video duration...")
            val mex = MediaExtractor().apply { setDataSource(videoPath) }
            var videoDurationUs = 0L
            // The longest track duration is used. It stays 0 if no track reports KEY_DURATION.
            for (i in 0 until mex.trackCount) {
                val fmt = mex.getTrackFormat(i)
                if (fmt.containsKey(MediaFormat.KEY_DURATION))
                    videoDurationUs = maxOf(videoDurationUs, fmt.getLong(MediaFormat.KEY_DURATION))
            }
            mex.release()
            val videoDurationSec = videoDurationUs / 1_000_000.0
            // Interleaved count divided by rate and channels gives seconds, so 88200 shorts at
            // 44100 Hz stereo is 1.0 s.
            val audioDurationSec = ss.size.toDouble() / commonSampleRate / channels
            PLog.logInfo(
                TAG,
                LogCategory.COMMON,
                "   video=${videoDurationSec}s, audio=${audioDurationSec}s"
            )
            if (audioDurationSec < videoDurationSec) {
                // For example, 10.5 s at 44100 Hz stereo needs 926100 shorts.
                val targetSamples = (videoDurationSec * commonSampleRate * channels).toInt()
                val looped = ShortArray(targetSamples)
                var filled = 0
                // Repeats the whole clip, and only the last copy is cut short to land exactly on
                // targetSamples.
                while (filled < targetSamples) {
                    val copy = minOf(ss.size, targetSamples - filled)
                    ss.copyInto(looped, filled, 0, copy)
                    filled += copy
                }
                ss = looped
            }

            // 3) PCM → AAC
            PLog.logInfo(TAG, LogCategory.COMMON, "▶ [3/4] Encoding PCM to AAC...")
            // The temporary AAC file is deleted even if encoding or muxing throws.
            val audioTmp = File.createTempFile("audio_aac", ".m4a")
            try {
                encodePcmToAac(ss, commonSampleRate, channels, audioTmp)

                // 4) mux
                PLog.logInfo(TAG, LogCategory.COMMON, "▶ [4/4] Mixing MP4...")
                muxVideoWithAudio(audioTmp, outputFile, videoPath)
            } finally {
                audioTmp.delete()
            }
        }
    }

}
