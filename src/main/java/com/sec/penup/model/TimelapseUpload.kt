/*
 * Describes a local timelapse video prepared for upload: file, name, size, MIME type, SHA-256
 * checksum, duration and an optional upload id. Apart from parceling, instances are created only
 * by the suspend factory from, which checks the file on the IO dispatcher and returns null rather
 * than throwing when a check fails. The Parcel form writes the path and then the fields in a fixed
 * order. The private Parcel constructor reads them back and throws IllegalArgumentException when a
 * required string is null. videoUploadId is the only mutable field and is set after creation.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.timelapse.VideoFileUtils
import com.sec.penup.common.tools.PLog
import java.io.File
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A timelapse clip prepared for upload (metadata + local file). */
class TimelapseUpload private constructor(
    val file: File,
    val fileName: String,
    val fileSize: Long,
    val mimeType: String,
    val checksumSha256: String,
    val durationMs: Long,
    var videoUploadId: String? = null,
) : Parcelable {
    /**
     * Only videoUploadId may be null, and every other string must be present in the parcel.
     */
    private constructor(parcel: Parcel) : this(
        file = File(parcel.readString() ?: throw IllegalArgumentException("file is null")),
        fileName = parcel.readString() ?: throw IllegalArgumentException("fileName is null"),
        fileSize = parcel.readLong(),
        mimeType = parcel.readString() ?: throw IllegalArgumentException("mimeType is null"),
        checksumSha256 = parcel.readString() ?: throw IllegalArgumentException("checksumSha256 is null"),
        durationMs = parcel.readLong(),
        videoUploadId = parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the path string is stored, so the receiver gets a File that points to the same
        // location and not the file's data.
        dest.writeString(file.path)
        dest.writeString(fileName)
        dest.writeLong(fileSize)
        dest.writeString(mimeType)
        dest.writeString(checksumSha256)
        dest.writeLong(durationMs)
        dest.writeString(videoUploadId)
    }

    /**
     * The companion object is named CREATOR so that it serves as the Parcelable creator that
     * Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<TimelapseUpload> {
        private const val TAG = "TimelapseUpload"
        private const val SHA256_BUFFER_SIZE = 8 * 1024

        /**
         * 10 MiB is 10,485,760 bytes; a file of exactly that size passes, because the check below
         * is strictly greater-than.
         */
        private const val TIMELAPSE_UPLOAD_MAX_BYTES = 10L * 1024L * 1024L

        override fun createFromParcel(parcel: Parcel): TimelapseUpload = TimelapseUpload(parcel)

        override fun newArray(size: Int): Array<TimelapseUpload?> = arrayOfNulls(size)

        /**
         * Builds a [TimelapseUpload] for [file] when [VideoFileUtils.getDurationMs] and [computeSha256Hex]
         * succeed. Returns `null` if the file is missing or too large, the duration is not detectable,
         * or the checksum fails.
         */
        suspend fun from(file: File): TimelapseUpload? = withContext(Dispatchers.IO) {
            // isFile is false both for a missing path and for a directory.
            if (!file.isFile) {
                PLog.warn(
                    "TimelapseUpload",
                    PLog.LogCategory.COMMON,
                    "Timelapse metadata unavailable: file missing"
                )
                return@withContext null
            }
            val len = file.length()
            if (len > TIMELAPSE_UPLOAD_MAX_BYTES) {
                PLog.warn(
                    "TimelapseUpload",
                    PLog.LogCategory.COMMON,
                    "Timelapse metadata rejected: file too large, size=$len"
                )
                return@withContext null
            }
            // A null duration becomes 0 and is rejected together with negative and zero values
            // below.
            val durationMs = VideoFileUtils.getDurationMs(file.path) ?: 0L
            if (durationMs <= 0L) {
                PLog.warn(
                    "TimelapseUpload",
                    PLog.LogCategory.COMMON,
                    "Timelapse metadata unavailable: duration"
                )
                return@withContext null
            }
            // runCatching turns an IOException, or any other exception raised while hashing, into
            // null.
            val checksum = runCatching { computeSha256Hex(file) }.getOrNull()
            if (checksum == null) {
                PLog.warn(
                    "TimelapseUpload",
                    PLog.LogCategory.COMMON,
                    "Timelapse metadata unavailable: checksum"
                )
                return@withContext null
            }
            // The MIME type is set to video/mp4 whatever the file contains, and videoUploadId
            // starts out null.
            TimelapseUpload(
                file = file,
                fileName = file.name,
                fileSize = len,
                mimeType = "video/mp4",
                checksumSha256 = checksum,
                durationMs = durationMs
            )
        }

        @Throws(IOException::class)
        private fun computeSha256Hex(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            // Each read through DigestInputStream feeds the bytes into the digest, so the loop
            // body stays empty; use closes the stream even when reading throws.
            DigestInputStream(file.inputStream(), digest).use { input ->
                val buffer = ByteArray(SHA256_BUFFER_SIZE)
                while (input.read(buffer) != -1) {}
            }
            // Each of the 32 bytes becomes two lowercase hex digits, giving 64 characters; for
            // example, byte 10 becomes "0a" and byte -1 becomes "ff".
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
