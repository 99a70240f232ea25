/*
 * Implements the model loader's file operations with java.io.File: copying a stream to a path,
 * deleting, checking existence, creating the model directory and finding stale .onnx files.
 */
package com.samsung.android.sdk.pdf

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

internal object DefaultSpenPdfAIModelLoaderFileBinding : SpenPdfAIModelLoaderFileBinding {
    override fun copy(input: InputStream, targetPath: String) {
        FileOutputStream(File(targetPath)).use { output -> input.copyTo(output) }
    }

    override fun delete(path: String): Boolean {
        return File(path).delete()
    }

    override fun ensureDirectory(directoryPath: String) {
        val directory = File(directoryPath)
        if (!directory.exists()) {
            // mkdir creates only the last directory level, and its Boolean result is ignored.
            directory.mkdir()
        }
    }

    override fun exists(path: String): Boolean {
        return File(path).exists()
    }

    override fun listOldModelFiles(directoryPath: String, currentModelName: String): List<String> {
        // listFiles returns null for a missing or unreadable directory, and orEmpty turns that
        // into an empty list.
        return File(directoryPath)
            .listFiles { _, name ->
                name.endsWith(".onnx") && name != currentModelName
            }
            ?.map { it.absolutePath }
            .orEmpty()
    }
}
