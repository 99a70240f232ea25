/*
 * Turns a recorded drawing video into a timelapse within an upload size limit, joins two MP4 files
 * into one, moves MP4 metadata ahead of the media data, and exports a finished video to the
 * gallery. retimeWithinSizeLimit calls retime, which reads the source's track format on the IO
 * dispatcher, derives bitrate, frame rate and keyframe settings in computeEncodingParams, and runs
 * RetimeBlock on the main dispatcher. If the output is larger than 8 MiB, retryRetime encodes once
 * more with a reduced bitrate scale. The merge builds mp4parser movies, appends their audio and
 * video tracks, and writes the result to a ".tmp" file that is then renamed over the output. Cache
 * files whose names start with the listed prefixes are deleted after every merge.
 */
package com.sec.penup.common.timelapse

import android.content.ContentValues
import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mp4parser.BasicContainer
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox
import org.mp4parser.boxes.sampleentry.VisualSampleEntry
import org.mp4parser.muxer.FileRandomAccessSourceImpl
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.RandomAccessSource
import org.mp4parser.muxer.Track
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.mp4parser.muxer.tracks.AppendTrack
import kotlin.math.ceil

/**
 * Stateless singleton: its only members besides methods are constants and the prefix list, so
 * calls share no mutable state.
 */
internal object VideoFileUtils {
    /**
     * The upload size limit of a timelapse video, in MiB (RetimeWithinSizeLimitBlock budgets
     * 8,700,000 bytes less the music).
     */
    private const val FILE_SIZE_LIMIT_MB = 8L

    /**
     * clearTempFiles matches cache file names against these prefixes; the retry output from
     * File.createTempFile uses the third one, so a leftover retry file is removed too.
     */
    private val filePrefixes = listOf("timelapse_retimed_", "timelapse_mixed_", "timelapse_retry_")

    /**
     * Merges two MP4 files into [outputPath], then clears the timelapse temp files from the cache.
     */
    fun mergeVideoFiles(
        firstVideoPath: String,
        secondVideoPath: String,
        outputPath: String,
    ): Boolean =
        try {
            // The finally block clears cached temp files whether the merge returns true or false.
            doMergeVideoFiles(firstVideoPath, secondVideoPath, outputPath)
        } finally {
            clearTempFiles(PenUpApp.instance.applicationContext)
        }

    /**
     * Merges two MP4 files into one, appending their audio tracks and their video tracks.
     */
    @Suppress("unchecked_cast")
    private fun doMergeVideoFiles(
        firstFilePath: String,
        secondFilePath: String,
        outputPath: String,
    ): Boolean {
        // Build into a temp file first; the output is only replaced once the build succeeded.
        val tempFile = File("$outputPath.tmp")
        // Each source that buildMovie opens is recorded here before parsing, so the finally block
        // closes it even when the second buildMovie throws.
        val sources = mutableListOf<RandomAccessSource>()
        return try {
            val movies =
                arrayOf(
                    buildMovie(firstFilePath, sources),
                    buildMovie(secondFilePath, sources),
                )

            val audioTracks = LinkedList<Track>()
            val videoTracks = LinkedList<Track>()

            for (movie in movies) {
                for (track in movie.tracks) {
                    // Only ISO BMFF sound and video handlers are kept; tracks with any other
                    // handler type are left out of the merged file.
                    if (track.handler == "soun") audioTracks.add(track)
                    if (track.handler == "vide") videoTracks.add(track)
                }
            }

            val result = Movie()
            if (audioTracks.isNotEmpty()) {
                // AppendTrack joins samples in array order, so the first file's audio plays before
                // the second file's.
                result.addTrack(AppendTrack(*audioTracks.toTypedArray<Track>()))
            }

            if (videoTracks.isNotEmpty()) {
                result.addTrack(unifyTrackEntries(videoTracks))
            }

            val out = DefaultMp4Builder().build(result) as BasicContainer
            RandomAccessFile(tempFile, "rw").use { raf ->
                raf.setLength(0)
                out.writeContainer(raf.channel)
            }

            val outputFile = File(outputPath)
            // The result of delete is ignored; if the old output cannot be removed and the rename
            // then fails, the false branch reports it.
            outputFile.delete()
            if (!tempFile.renameTo(outputFile)) {
                PLog.logError("VideoFileUtils", PLog.LogCategory.COMMON, "Failed to rename temp merged file to output")
                false
            } else {
                PLog.logInfo("VideoFileUtils", PLog.LogCategory.COMMON, "mergeVideoFiles success: $outputPath")
                true
            }
        } catch (e: Exception) {
            CommonUtils.logError("VideoFileUtils", e)
            false
        } finally {
            // runCatching lets every source be closed even if one close throws; after a successful
            // rename the temp file is gone and deleteTempFile does nothing.
            sources.forEach { runCatching { it.close() } }
            deleteTempFile(tempFile)
        }
    }

    suspend fun retime(
        context: Context,
        inputPath: String,
        outputPath: String,
        durationMs: Long,
        withAudio: Boolean,
        bitrateScale: Float,
        bugWorkaround: Boolean,
    ): Boolean {
        if (durationMs <= 0L) return false
        // Rejects in-place retiming, so the encoder never writes to the file it is reading.
        if (inputPath == outputPath) return false
        val params =
            withContext(Dispatchers.IO) {
                // Parameter computation opens the file with MediaExtractor, so it runs on IO; a
                // null result ends the call with false.
                computeEncodingParams(inputPath, durationMs, withAudio, bitrateScale, bugWorkaround)
            } ?: return false

        // Re-encode on the main dispatcher
        return withContext(Dispatchers.Main) {
            // The export failing resumes RetimeBlock with its exception.
            RetimeBlock(inputPath, context, params, outputPath).invoke(this)
            // true is only reached when invoke returns normally; a failed export surfaces as an
            // exception from this call, not as false.
            true
        }
    }

    /**
     * Uses the first track whose MIME starts with "video/". A missing frame rate becomes 30, and a
     * missing duration becomes 0 ms, which computeEncodingParams rejects. Duration is converted
     * from microseconds to ms. A missing width or height key or any other exception gives null,
     * and the extractor is released in every case.
     */
    fun extractVideoInfo(path: String): VideoInfo? {
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(path)
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (mime.startsWith("video/")) {
                    // width, height, fps, durationMs
                    return VideoInfo(
                        format.getInteger(MediaFormat.KEY_WIDTH),
                        format.getInteger(MediaFormat.KEY_HEIGHT),
                        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) format.getInteger(MediaFormat.KEY_FRAME_RATE).toFloat() else 30f,
                        (if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L) / 1000L,
                    )
                }
            }
            null
        } catch (_: Exception) {
            null
        } finally {
            extractor.release()
        }
    }

    // Bounds of the space reserved for the fast-start metadata
    private const val RETIME_FAST_START_RESERVE_MIN_BYTES = 400_000L
    /**
     * Both bounds clamp fastStartReserve in computeEncodingParams.
     */
    private const val RETIME_FAST_START_RESERVE_MAX_BYTES = 2_097_152L

    // Returns null when the input has no video track or either duration is not positive.
    private fun computeEncodingParams(
        inputPath: String,
        durationMs: Long,
        withAudio: Boolean,
        bitrateScale: Float,
        bugWorkaround: Boolean,
    ): EncodingParams? {
        val info = extractVideoInfo(inputPath) ?: return null
        if (info.durationMs <= 0L) return null
        if (durationMs <= 0L) return null
        // Source length over target length, with the target plus 100 ms capped at 60 s. Example:
        // 120,000 ms source, 10,000 ms target gives 120000/10100 ≈ 11.88; a 70,000 ms target caps
        // at 60,000, giving 2.0.
        val speed = (info.durationMs.toDouble() / (durationMs + 100).coerceAtMost(60000L)).toFloat()
        val audioBitrate = if (withAudio) 96000 else 0
        val frameRate = info.fps.takeIf { it > 0f } ?: 30f
        val timelapseFps = frameRate * speed
        // At 30 fps and speed 11.88, timelapseFps is about 356.4. bugWorkaround caps the effective
        // rate at 30 and sets frameDropFps to 30; otherwise 356.4 is used unchanged.
        var effectiveFps = if (bugWorkaround) timelapseFps.coerceAtMost(30f) else timelapseFps
        val frameDropFps = if (bugWorkaround && timelapseFps > 30f) 30f else null
        val durationSec = durationMs.toFloat() / 1000f
        val frameCount = ceil(durationSec * effectiveFps).toLong()
        // 0.22 bits per pixel per frame: 1080×1920×30×0.22 = 13,685,760 bps, which the later clamp
        // cuts to 4,000,000.
        val qualityBitrate = (info.width.toLong() * info.height * effectiveFps * 0.22f).toInt()
        val sizeLimitBitrate =
            ((69_600_000L / durationSec * 0.9f - audioBitrate)).toInt()
        val videoBitrate =
            (minOf(qualityBitrate, sizeLimitBitrate)
                .coerceIn(400_000, 4_000_000) * bitrateScale)
                .toInt()
                .coerceAtLeast(400_000)
        // Keyframe interval: a quarter of the duration, kept within 4..16 s
        var iFrameInterval = durationSec / 4f
        // 10 s gives 2.5, raised to 4; 100 s gives 25, lowered to 16. For 10 s the expected
        // keyframe count is ceil(10/4) = 3.
        iFrameInterval = iFrameInterval.coerceIn(4f, 16f)
        val expectedKeyframeCount = ceil(durationSec / iFrameInterval).toInt()
        // 24 bytes per frame plus 64 KiB: 300 frames gives 137,536, raised to the 400,000 minimum.
        val fastStartReserve = (frameCount * 24L + 65_536L).coerceIn(RETIME_FAST_START_RESERVE_MIN_BYTES, RETIME_FAST_START_RESERVE_MAX_BYTES)
        // Includes a 3% margin: (4,000,000+96,000)/8×10×1.03 = 5,273,600 bytes for a 10 s clip.
        val estimatedBytes = ((videoBitrate + audioBitrate) / 8f * durationSec * 1.03f).toLong()

        return EncodingParams(
            videoBitrate,
            effectiveFps / frameRate * iFrameInterval,
            effectiveFps,
            expectedKeyframeCount,
            estimatedBytes,
            speed,
            fastStartReserve.toInt(),
            frameDropFps,
        )
    }

    /**
     * Re-encodes once with a bitrate scale derived from how far the first output overshot the limit,
     * then moves the result to [videoPath]. Keeps the over-budget output if the retry fails.
     */
    internal suspend fun retryRetime(
        context: Context,
        rawPath: String,
        videoPath: String,
        durationMs: Long,
        withAudio: Boolean,
        produced: Long,
        fileSizeLimitBytes: Long,
    ): Boolean {
        // Parameters for the first attempt (scale 1, no workaround) are recomputed only to learn
        // its reserve; if they are null the reserve counts as 0.
        val firstAttemptParams = computeEncodingParams(rawPath, durationMs, withAudio, 1F, false)
        val producedPayload = produced - (firstAttemptParams?.fastStartReserveBytes ?: 0).toLong()
        // Overshoot is payload + reserve; scale by payload headroom.
        val cappedScale =
            (fileSizeLimitBytes - 400_000L).toFloat() /
            producedPayload.coerceAtLeast(1L).toFloat() *
            0.97f
        // Capping at 1 means the retry never raises the bitrate.
        val retryScale = cappedScale.coerceAtMost(1F)
        PLog.logWarning(
            "VideoFileUtils",
            PLog.LogCategory.COMMON,
            "Retimed video over budget ($produced > $fileSizeLimitBytes bytes), retrying with bitrate scale $retryScale",
        )
        val retryOut = File.createTempFile("timelapse_retry_", ".mp4", context.cacheDir)
        return try {
            // Unlike the first pass, the retry sets bugWorkaround, which caps the frame rate at
            // 30. If the retry fails or is empty, the first output already at videoPath is kept
            // and the call still returns true.
            if (!retime(context, rawPath, retryOut.path, durationMs, withAudio, retryScale, bugWorkaround = true) ||
                retryOut.length() == 0L
            ) {
                PLog.logError("VideoFileUtils", PLog.LogCategory.COMMON, "Retry encoding failed, keeping over-budget output")
                return true
            }
            // Staying over budget is only logged; the retry output still replaces the first one.
            if (retryOut.length() > fileSizeLimitBytes) {
                PLog.logError(
                    "VideoFileUtils",
                    PLog.LogCategory.COMMON,
                    "Still over budget after retry: ${retryOut.length()} > $fileSizeLimitBytes bytes",
                )
            }
            val target = File(videoPath)
            // If rename fails, for example across file systems, the file is copied over the target
            // and then deleted; only an IOException from the copy returns false.
            if (!retryOut.renameTo(target)) {
                try {
                    retryOut.copyTo(target, overwrite = true, bufferSize = 8192)
                    retryOut.delete()
                } catch (e: IOException) {
                    CommonUtils.logError("VideoFileUtils", e)
                    return false
                }
            }
            true
        } finally {
            // After a successful rename or copy-and-delete the temp file no longer exists, so this
            // only removes a failed or abandoned retry file.
            deleteTempFile(retryOut)
        }
    }

    suspend fun getDurationMs(videoPath: String): Long? =
        withContext(Dispatchers.IO) {
            extractVideoInfo(videoPath)?.durationMs
        }

    suspend fun retimeWithinSizeLimit(
        context: Context,
        inputPath: String,
        outputPath: String,
        durationMs: Long,
        withAudio: Boolean,
    ): Boolean {
        if (!retime(context, inputPath, outputPath, durationMs, withAudio, 1F, false)) return false

        return withContext(Dispatchers.IO) {
            val produced = File(outputPath).length()
            // 8 × 1024 × 1024 = 8,388,608 bytes.
            val fileSizeLimitBytes = FILE_SIZE_LIMIT_MB * 1024L * 1024L
            if (produced > fileSizeLimitBytes) {
                retryRetime(context, inputPath, outputPath, durationMs, withAudio, produced, fileSizeLimitBytes)
            } else {
                true
            }
        }
    }

    /**
     * Walks top-level boxes: each starts with a big-endian 32-bit size and a 4-byte type. Example:
     * ftyp of size 32 at offset 0, then moov at 32, gives true; ftyp followed by mdat gives false.
     */
    private fun hasMoovBeforeMdat(f: RandomAccessFile): Boolean {
        val fileSize = f.length()
        var offset = 0L
        while (offset + 8 <= fileSize) {
            f.seek(offset)
            // Masks the signed readInt to an unsigned 32-bit size.
            val size32 = f.readInt().toLong() and 0xFFFFFFFFL
            val type = ByteArray(4).also { f.readFully(it) }.toString(Charsets.UTF_8)
            if (type == "moov") return true

            val size =
                if (size32 == 1L && type != "mdat") {
                    val ext = f.readLong()
                    // A 64-bit size below 16 cannot cover its own 16-byte header, so the walk
                    // stops.
                    if (ext < 16) return false
                    ext
                } else {
                    size32
                }
            // Stop at mdat, at a box running to the end of the file (size 0) or at an invalid size.
            if (type == "mdat" || size == 0L || size < 8) return false
            // When the next header would not fit in the file, the loop ends and the result is
            // false.
            offset += size
        }
        return false
    }

    /**
     * Remuxes [path] so that its metadata (moov) comes before the media data, unless it already does
     * or the file is missing or empty.
     */
    fun ensureFastStart(path: String) {
        val file = File(path)
        if (!file.isFile || file.length() == 0L) return

        val alreadyFastStart =
            try {
                RandomAccessFile(path, "r").use { hasMoovBeforeMdat(it) }
            } catch (e: Exception) {
                CommonUtils.logError("VideoFileUtils", e)
                // A read failure counts as not fast start, so a remux is attempted.
                false
            }
        if (alreadyFastStart) return

        PLog.logWarning(
            "VideoFileUtils",
            PLog.LogCategory.COMMON,
            "Output is not Fast Start (metadata at file end), remixing: $path",
        )
        val remuxOut = File("$path.tmp")
        try {
            val movie = MovieCreator.build(path)
            try {
                val out = DefaultMp4Builder().build(movie) as BasicContainer
                RandomAccessFile(remuxOut, "rw").use { raf ->
                    raf.setLength(0)
                    out.writeContainer(raf.channel)
                }
            } finally {
                // Track handles are closed before the rename, whether or not the build succeeded.
                movie.tracks.forEach { runCatching { it.close() } }
            }

            // On rename failure the original file stays unchanged and the ".tmp" file is deleted
            // in finally.
            if (!remuxOut.renameTo(File(path))) {
                PLog.logError("VideoFileUtils", PLog.LogCategory.COMMON, "Failed to replace output with remuxed file")
            }
        } catch (e: Exception) {
            CommonUtils.logError("VideoFileUtils", e)
        } finally {
            deleteTempFile(remuxOut)
        }
    }

    fun clearTempFiles(context: Context) {
        // A null cache dir or a null listing skips cleanup; a delete failure is only logged.
        val dir = context.cacheDir ?: return
        dir.listFiles(FileFilter { file -> filePrefixes.any { file.name.startsWith(it) } })?.forEach { deleteTempFile(it) }
    }

    /**
     * Builds a movie as MovieCreator.build(path) does, but adds the file source its tracks read
     * from to [sources], so that it can be closed once the merge is done.
     */
    private fun buildMovie(path: String, sources: MutableList<RandomAccessSource>): Movie {
        val source = FileRandomAccessSourceImpl(RandomAccessFile(path, "r"))
        sources.add(source)
        // The stream channel is closed right after parsing; the source stays open in the list for
        // the caller's finally block.
        return FileInputStream(path).use { MovieCreator.build(it.channel, source, path) }
    }

    private fun deleteTempFile(file: File) {
        if (file.exists() && !file.delete()) {
            PLog.logWarning("VideoFileUtils", PLog.LogCategory.COMMON, "Failed to delete temp file: ${file.path}")
        }
    }

    /**
     * When there are several distinct sample entries and all of them are `avc1` entries with the same
     * dimensions and NAL length size, wraps every video track with the first entry; otherwise the
     * tracks are appended as they are.
     */
    private fun unifyTrackEntries(videoTracks: LinkedList<Track>): SampleEntryListTrack {
        // distinct relies on sample-entry equality: two files with identical entries give a count
        // of 1, so primaryEntry is null and the tracks are appended unchanged.
        val entries = videoTracks.flatMap { it.sampleEntries }
        val entryCount = entries.distinct().size
        val primaryEntry =
            if (entryCount > 1) {
                // A first entry that is not a VisualSampleEntry gives null, which makes
                // allCompatible false.
                entries.firstOrNull() as? VisualSampleEntry
            } else {
                null
            }
        val primaryConfig = primaryEntry?.getBoxes(AvcConfigurationBox::class.java)?.firstOrNull()
        val allCompatible =
            primaryEntry != null && primaryConfig != null &&
                entries.all { entry ->
                    if (entry !is VisualSampleEntry) return@all false
                    // An entry without an AvcConfigurationBox fails the check, so the tracks are
                    // left as they are.
                    val entryConfig = entry.getBoxes(AvcConfigurationBox::class.java).firstOrNull() ?: return@all false
                    entry.type == "avc1" &&
                        entry.width == primaryEntry.width && entry.height == primaryEntry.height &&
                        entryConfig.lengthSizeMinusOne == primaryConfig.lengthSizeMinusOne
                }
        val tracks: List<Track> =
            if (allCompatible) {
                PLog.logInfo(
                    "VideoFileUtils",
                    PLog.LogCategory.COMMON,
                    "mergeFiles: unifying $entryCount video entries",
                )
                val firstEntry = entries.first()
                // firstEntry is the same entry as primaryEntry, checked above.
                videoTracks.map { AvcKeyFrameTrack(it, firstEntry) }
            } else {
                if (entryCount > 1) {
                    PLog.logWarning(
                        "VideoFileUtils",
                        PLog.LogCategory.COMMON,
                        "mergeFiles: keeping $entryCount incompatible video entries",
                    )
                }
                videoTracks
            }
        // Both branches return SampleEntryListTrack wrapping one AppendTrack.
        return SampleEntryListTrack(AppendTrack(*tracks.toTypedArray<Track>()))
    }

    /**
     * Canonical path, falling back to the absolute path when it cannot be resolved.
     */
    private fun File.getCanonicalOrAbsolutePath(): String =
        try {
            // Catching Throwable means any failure to resolve the canonical path returns the
            // absolute path.
            canonicalPath
        } catch (_: Throwable) {
            absolutePath
        }

    /**
     * Saves [cachePath] into the user's gallery as [fileName].
     * API 29+ uses [MediaStore]; below 29 writes directly into the Pictures dir and runs [MediaScannerConnection].
     * Returns true on success, false if the source is missing/empty or the write fails.
     */
    fun saveToGallery(
        context: Context,
        cachePath: String?,
        fileName: String,
    ): Boolean {
        // A null path, a non-file or a zero-length file returns false before any MediaStore row or
        // file is created.
        val source = cachePath?.let { File(it) }?.takeIf { it.isFile && it.length() > 0L } ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver
            val values =
                ContentValues().apply {
                    put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                    // IS_PENDING 1 keeps the new entry hidden from other apps until the copy
                    // finishes and the update below sets it to 0.
                    put(MediaStore.Video.Media.IS_PENDING, 1)
                }
            val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            try {
                // A null output stream becomes an IOException, so the catch block also deletes the
                // inserted row in that case.
                resolver.openOutputStream(uri, "w")?.use { out ->
                    source.inputStream().use { input -> input.copyTo(out, bufferSize = 1 shl 20) }
                }
                    ?: throw IOException("Failed to open MediaStore output stream")
                val finalize = ContentValues().apply { put(MediaStore.Video.Media.IS_PENDING, 0) }
                resolver.update(uri, finalize, null, null)
                true
            } catch (e: Exception) {
                CommonUtils.logError("VideoFileUtils", e)
                // Removes the half-written row so no empty entry stays in the gallery.
                resolver.delete(uri, null, null)
                false
            }
        } else {
            // This branch writes to Pictures, while the MediaStore branch uses Movies.
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val target = File(dir, fileName)
            try {
                target.parentFile?.let { parent ->
                    if (!parent.exists() && !parent.mkdirs()) {
                        throw IOException("Failed to create export directory: ${parent.path}")
                    }
                }
                source.inputStream().use { input ->
                    target.outputStream().use { out -> input.copyTo(out, bufferSize = 1 shl 20) }
                }
                // The callback is null, so true is returned without waiting for the scan to
                // finish.
                MediaScannerConnection.scanFile(context, arrayOf(target.path), arrayOf("video/mp4"), null)
                true
            } catch (e: Exception) {
                CommonUtils.logError("VideoFileUtils", e)
                // Deletes any partly copied file; its result is ignored.
                target.delete()
                false
            }
        }
    }
}
