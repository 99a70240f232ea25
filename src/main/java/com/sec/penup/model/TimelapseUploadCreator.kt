/*
 * Rebuilds TimelapseUpload objects from a Parcel for the Android Parcelable framework and offers a
 * suspend factory that builds one from a File on the IO dispatcher, alongside a private SHA-256
 * file hashing helper.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TimelapseUploadCreator : Parcelable.Creator<TimelapseUpload> {
    override fun createFromParcel(source: Parcel): TimelapseUpload = TimelapseUpload(source)

    override fun newArray(size: Int): Array<TimelapseUpload?> = arrayOfNulls(size)

    companion object {
        // Returns the file's SHA-256 digest as lowercase hex without separators
        private fun computeSha256Hex(file: File): String {
            val md = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { fis ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var read: Int
                while (fis.read(buffer).also { read = it } != -1) {
                    md.update(buffer, 0, read)
                }
            }
            // convert to lowercase hex without separators
            val sb = StringBuilder()
            for (byte in md.digest()) {
                // Formatter prints a negative Byte as unsigned, so each byte gives exactly two
                // digits and the digest gives 64 characters.
                sb.append(String.format("%02x", byte))
            }
            return sb.toString()
        }

        // Runs the file work on the IO dispatcher.
        suspend fun fromFile(file: File): TimelapseUpload = withContext(Dispatchers.IO) {
            TimelapseUpload(file)
        }
    }
}
