/*
 * Replaces a video's soundtrack with one or more audio files. `mix` decodes every URI in order
 * into one interleaved 16-bit PCM stream. It loops that stream to at least the video's length,
 * then passes it to `encodePcmToAac`. That method encodes AAC with MediaCodec, frames each packet
 * as ADTS in a temp file and builds an audio-only MP4 from it with mp4parser. `muxVideoWithAudio`
 * then joins that audio with the source video's track, cutting the audio where it reaches the
 * video's duration. The object keeps no state between calls; sample rate and channel count travel
 * as parameters from `mix`.
 */
package com.sec.penup.ui.timelapseoptions

import android.content.ContentResolver
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mp4parser.muxer.FileDataSourceImpl
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.mp4parser.muxer.tracks.AACTrackImpl
import org.mp4parser.muxer.tracks.ClippedTrack

object BgmMixer {

    private const val TAG = "BgmMixer"

    @Throws(IOException::class)
    fun encodePcmToAac(samples: ShortArray, sampleRate: Int, channelCount: Int, file: File) {
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount).apply {
            setInteger(MediaFormat.KEY_BIT_RATE, 96000)
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            // `channelCount * 2048` bytes is 1024 sample frames per input chunk, and the same size
            // is used for each chunk below, so a chunk always fits the input buffer.
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, channelCount * 2048)
        }
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec.start()

        // Each short is split low byte first, so the bytes are little-endian PCM.
        val pcmBytes: ByteArray = ByteArray(samples.size * 2)
        samples.forEachIndexed { i, s ->
            pcmBytes[i * 2] = (s.toInt() and 0xFF).toByte()
            pcmBytes[i * 2 + 1] = ((s.toInt() ushr 8) and 0xFF).toByte()
        }

        val frames = mutableListOf<ByteArray>()
        val bufferInfo = MediaCodec.BufferInfo()
        var offset = 0
        var inputDone = false
        var outputDone = false

        // Input feeding and output draining share one loop, each with a 10 ms dequeue timeout.
        // Input stops at the end-of-stream buffer, and the loop itself ends only when the encoder
        // echoes end of stream on its output. Negative output indexes, such as format changes, are
        // ignored.
        while (!outputDone) {
            if (!inputDone) {
                val inputIndex = codec.dequeueInputBuffer(10000)
                if (inputIndex >= 0) {
                    val inputBuffer = codec.getInputBuffer(inputIndex)!!
                    inputBuffer.clear()
                    val remaining = pcmBytes.size - offset
                    // Once all PCM is queued, an empty buffer flagged end of stream tells the
                    // encoder to flush its remaining frames.
                    if (remaining <= 0) {
                        codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        val chunkSize = minOf(channelCount * 2048, remaining)
                        inputBuffer.put(pcmBytes, offset, chunkSize)
                        // The timestamp counts sample frames already queued. For example, offset
                        // 8192 with stereo at 44100 Hz gives 8192/2/2 = 2048 frames, and 2048 *
                        // 1,000,000 / 44100 = 46439 µs.
                        val pts = (offset / 2 / channelCount).toLong() * 1_000_000L / sampleRate
                        codec.queueInputBuffer(inputIndex, 0, chunkSize, pts, 0)
                        offset += chunkSize
                    }
                }
            }
            val outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000)
            if (outputIndex >= 0) {
                // Codec-config buffers are dropped because each ADTS header written below carries
                // the stream parameters itself.
                if (bufferInfo.size > 0 && (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    val outputBuffer = codec.getOutputBuffer(outputIndex)!!
                    val frameBytes = ByteArray(bufferInfo.size)
                    outputBuffer.get(frameBytes)
                    frames.add(frameBytes)
                }
                codec.releaseOutputBuffer(outputIndex, false)
                if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) outputDone = true
            }
        }

        codec.stop()
        codec.release()

        // `AACTrackImpl` reads an ADTS stream from a data source, so the frames go through a
        // temporary file that is deleted in the finally block even if building the MP4 fails.
        val adtsFile = File.createTempFile("adts_", ".aac")
        try {
            adtsFile.outputStream().use { out ->
                val freqIndex = when (sampleRate) {
                    96000 -> 0
                    88200 -> 1
                    64000 -> 2
                    48000 -> 3
                    44100 -> 4
                    32000 -> 5
                    24000 -> 6
                    22050 -> 7
                    16000 -> 8
                    12000 -> 9
                    11025 -> 10
                    8000 -> 11
                    7350 -> 12
                    else -> 4
                }
                val channelConfig = channelCount
                val profile = 1
                // Each raw AAC frame gets a 7-byte ADTS header
                frames.forEach { frameData ->
                    val frameLength = frameData.size + 7
                    // The header packs profile, frequency index, channel configuration and a
                    // 13-bit frame length that includes the 7 header bytes. For a 300-byte frame
                    // the length is 307: b1 gets 307 shr 11 = 0, b2 gets (307 shr 3) and 0xFF =
                    // 38, and b3 gets ((307 and 7) shl 5) or 0x1F = 127.
                    val b0 = ((profile shl 6) or (freqIndex shl 2) or (channelConfig shr 2)).toByte()
                    val b1 = (((channelConfig and 3) shl 6) or (frameLength shr 11)).toByte()
                    val b2 = ((frameLength shr 3) and 0xFF).toByte()
                    val b3 = (((frameLength and 7) shl 5) or 0x1F).toByte()
                    out.write(byteArrayOf(0xFF.toByte(), 0xF1.toByte(), b0, b1, b2, b3, 0xFC.toByte()))
                    out.write(frameData)
                }
            }

            AACTrackImpl(FileDataSourceImpl(adtsFile.absolutePath)).use { audioTrack ->
                val movie = Movie().apply { addTrack(audioTrack) }
                val container = DefaultMp4Builder().build(movie)
                RandomAccessFile(file, "rw").use { raf -> container.writeContainer(raf.channel) }
            }
        } finally {
            adtsFile.delete()
        }
        PLog.w("BgmMixer", PLog.LogCategory.COMMON, "AAC encoding done: ${file.path}")
    }

    @Throws(IOException::class)
    fun muxVideoWithAudio(audioFile: File, outputFile: File, videoPath: String) {
        val videoMovie = MovieCreator.build(videoPath)
        val audioMovie = MovieCreator.build(audioFile.absolutePath)
        try {
            // `first` throws NoSuchElementException if either file has no track with the needed
            // handler.
            val videoTrack = videoMovie.tracks.first { it.handler == "vide" }
            val audioTrack = audioMovie.tracks.first { it.handler == "soun" }

            // Duration is the sum of sample durations in track timescale units. For example, 300
            // samples of 3000 at timescale 90000 give 10 s.
            val videoDurationSec = videoTrack.sampleDurations.sum().toDouble() / videoTrack.trackMetaData.timescale
            val movie = Movie()
            movie.addTrack(videoTrack)

            // The audio is cut at the first sample that reaches the video's duration
            val audioTimescale = audioTrack.trackMetaData.timescale.toDouble()
            // Audio durations are summed until they reach the video length. With 1024-unit samples
            // at 44100 and a 10 s video, the total first reaches 441000 after 431 samples, so
            // `cutIndex` is 430. `indexOfFirst` returns -1 when the audio never gets that long.
            val cutIndex = run {
                var elapsed = 0L
                audioTrack.sampleDurations.indexOfFirst { d ->
                    elapsed += d
                    elapsed / audioTimescale >= videoDurationSec
                }
            }
            // With no cut point the audio is shorter than the video and is used whole.
            movie.addTrack(if (cutIndex >= 0) ClippedTrack(audioTrack, 0, cutIndex.toLong()) else audioTrack)

            val container = DefaultMp4Builder().build(movie)
            RandomAccessFile(outputFile, "rw").use { raf -> container.writeContainer(raf.channel) }
        } finally {
            (videoMovie.tracks + audioMovie.tracks).forEach { t -> runCatching { t.close() } }
        }
    }


    /**
     * Runs the whole pipeline on the IO dispatcher. Decode, loop, encode and mux must run in that
     * order, because each step uses the sample rate, channel count and PCM from the step before.
     * Failures surface as exceptions from `require`, `error`, `first` or the codec and mux calls.
     */
    suspend fun mix(
        resolver: ContentResolver,
        oggUris: List<Uri>,
        videoPath: String,
        outputFile: File,
    ) {
        withContext(Dispatchers.IO) {
            // 1) OGG Uri → PCM
            PLog.logInfo(TAG, LogCategory.COMMON, "▶ [1/4] Decoding OGG files...")
            val pcm = ArrayList<Short>()
            var commonSampleRate = 0
            var channels = 0

            // The first URI fixes the sample rate and channel count. Every later URI must match
            // them, or `require` throws IllegalArgumentException, because the PCM is simply
            // concatenated with no resampling.
            oggUris.forEachIndexed { index, uri ->
                val ex = MediaExtractor()
                try {
                (resolver.openAssetFileDescriptor(uri, "r") ?: error("Failed to open Uri: $uri")).use { afd ->
                    ex.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)

                    // Picks the first track whose MIME type starts with `audio/`. `first` throws
                    // if there is none.
                    val audioTrack = (0 until ex.trackCount).first {
                        ex.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
                    }
                    ex.selectTrack(audioTrack)
                    val fmt = ex.getTrackFormat(audioTrack)
                    val mime = fmt.getString(MediaFormat.KEY_MIME)!!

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
                    try {
                    dec.configure(fmt, null, null, 0)
                    dec.start()

                    // Feed the extractor's samples to the decoder and collect the decoded PCM until end of stream
                    val info = MediaCodec.BufferInfo()
                    var outputDone = false
                    var inputDone = false
                    // Same interleaved feed and drain loop as in the encoder. The extractor's
                    // timestamps are passed through, and a negative read size marks the end of
                    // input.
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
                            // Each decoded buffer of `info.size` bytes becomes `info.size / 2`
                            // shorts, appended in order to the shared `pcm` list.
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
                    } finally {
                        dec.release()
                    }
                }
                } finally {
                    ex.release()
                }
            }

            var ss = pcm.toShortArray()

            // 2) duration adjust — compute audio duration from decoded PCM; loop audio to match video duration
            PLog.logInfo(TAG, LogCategory.COMMON, "▶ [2/4] Checking audio/video duration...")
            // The video length is the largest duration key among all tracks of `videoPath`, in
            // microseconds.
            val mex = MediaExtractor().apply { setDataSource(videoPath) }
            var videoDurationUs = 0L
            for (i in 0 until mex.trackCount) {
                val fmt = mex.getTrackFormat(i)
                if (fmt.containsKey(MediaFormat.KEY_DURATION))
                    videoDurationUs = maxOf(videoDurationUs, fmt.getLong(MediaFormat.KEY_DURATION))
            }
            mex.release()
            val videoDurationSec = videoDurationUs / 1_000_000.0
            // Dividing by both rate and channels gives seconds, since the samples are interleaved.
            // For example, 441000 shorts of stereo at 44100 Hz is 5 s.
            val audioDurationSec = ss.size.toDouble() / commonSampleRate / channels
            PLog.logInfo(
                TAG,
                LogCategory.COMMON,
                "   video=${videoDurationSec}s, audio=${audioDurationSec}s"
            )
            // Shorter audio is repeated from its start. For a 12 s stereo 44100 Hz video the
            // target is 1,058,400 shorts. A 5 s clip (441,000 shorts) is copied whole twice and
            // then its first 176,400 shorts. Longer audio is left as is and clipped later by
            // `muxVideoWithAudio`.
            if (audioDurationSec < videoDurationSec) {
                val targetSamples = (videoDurationSec * commonSampleRate * channels).toInt()
                val looped = ShortArray(targetSamples)
                var filled = 0
                while (filled < targetSamples) {
                    val copy = minOf(ss.size, targetSamples - filled)
                    ss.copyInto(looped, filled, 0, copy)
                    filled += copy
                }
                ss = looped
            }

            // 3) PCM → AAC
            PLog.logInfo(TAG, LogCategory.COMMON, "▶ [3/4] Encoding PCM to AAC...")
            // This intermediate MP4 is read by `muxVideoWithAudio` and deleted afterwards, whether
            // encoding and muxing succeed or fail.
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
