/*
 * Prepares an on-device copy of a bundled ONNX model and hands its path to native code.
 * Construction does all the file work: on 64-bit devices it deletes other .onnx files in the local
 * model directory, then copies the model out of the assets unless a file already exists at the
 * target. Any failure leaves modelPath empty. Callers then pass a native handle to
 * setNativeHandle, which runs native init with this loader and modelPath. close calls native
 * finalize once and clears the handle.
 */
package com.samsung.android.sdk.pdf

import android.content.Context
import android.util.Log

import java.io.File
import java.io.IOException

class SpenPdfAIModelLoaderImpl(
    private val context: Context,
    private val nativeBinding: SpenPdfAIModelLoaderNativeBinding = JniSpenPdfAIModelLoaderNativeBinding,
    private val runtimeBinding: SpenPdfAIModelLoaderRuntimeBinding = DefaultSpenPdfAIModelLoaderRuntimeBinding,
    private val assetBinding: SpenPdfAIModelLoaderAssetBinding = DefaultSpenPdfAIModelLoaderAssetBinding,
    private val fileBinding: SpenPdfAIModelLoaderFileBinding = DefaultSpenPdfAIModelLoaderFileBinding
) {
    /**
     * Absolute path of the local model copy, or empty when the device is unsupported or the copy
     * failed; native init receives it either way.
     */
    var modelPath: String = ""
        private set
    private val localDirPath = runtimeBinding.getLocalDirPath(context, PDF_AI_MODEL_DEVICE_DIRECTORY)

    private var nativeHandle: Long = 0L

    init {
        if (runtimeBinding.isSupported64BitDevice()) {
            // Stale models are removed before copying, so other .onnx files do not accumulate next
            // to the current model.
            deleteOldModelFiles()

            if (modelPath.isEmpty()) {
                modelPath = copyModelFilesFromAssets()
            }
            Log.d(TAG, "modelPath : $modelPath")
        } else {
            Log.i(TAG, "skip PDFAIModelLoader logic for unsupported devices.")
        }
    }

    /**
     * A zero handle is stored, but native init is skipped, so a later close does nothing.
     */
    fun setNativeHandle(nativeHandle: Long) {
        this.nativeHandle = nativeHandle
        if (nativeHandle != 0L) {
            nativeBinding.init(nativeHandle, this, modelPath)
        }
    }

    /**
     * Returns true only when the whole stream was copied. On IOException it tries to remove the
     * partly written target so that a later exists check does not pick up a truncated model.
     */
    private fun copyFile(assetPath: String, targetPath: String): Boolean {
        var result = false

        try {
            assetBinding.open(context, assetPath).use { input ->
                fileBinding.copy(input, targetPath)
            }

            result = true
        } catch (e: IOException) {
            Log.e(TAG, "copyFile() Failed to copy asset file: $assetPath", e)
            try {
                fileBinding.delete(targetPath)
            } catch (deleteError: Exception) {
                Log.e(TAG, "copyFile() Failed to delete incomplete file: $targetPath", deleteError)
            }
        }

        return result
    }

    /**
     * Returns the local model path or an empty string. An existing file at the target path is
     * reused without comparing its contents.
     */
    private fun copyModelFilesFromAssets(): String {
        val assetList = try {
            assetBinding.list(context, PDF_AI_MODEL_ASSET_DIRECTORY)
        } catch (e: IOException) {
            Log.e(TAG, "copyModelFilesFromAssets() Failed to get asset file list.", e)
            null
        }

        // A failed listing becomes null above, so both null and empty end with an empty path.
        if (assetList.isNullOrEmpty()) {
            Log.w(TAG, "copyModelFilesFromAssets() asset list is NullOrEmpty")
            return ""
        } else {
            try {
                // A failure here is only logged; the copy below then fails and the method returns
                // an empty path.
                fileBinding.ensureDirectory(localDirPath)
            } catch (e: Exception) {
                Log.e(TAG, "copyModelFilesFromAssets() mkdir failed.", e)
            }

            var modelFile: String? = null

            // The listing only confirms that the model is bundled; the copy source is built from
            // the constants, not from this entry.
            for (file in assetList) {
                if (file == PDF_AI_MODEL_NAME) {
                    modelFile = file
                    break
                }
            }
            if (modelFile == null) {
                Log.e(TAG, "copyModelFilesFromAssets() model file not exist")
                return ""
            }

            val localFilePath = "$localDirPath/$modelFile"
            return if (fileBinding.exists(localFilePath)) {
                localFilePath
            } else {
                val modelPath = PDF_AI_MODEL_SOURCE_PATH
                if (copyFile(modelPath, localFilePath)) {
                    Log.i(TAG, "copy file in device")
                    localFilePath
                } else ""
            }
        }
    }

    /**
     * Each deletion is attempted separately, so one failure does not stop the rest; a failure is
     * logged and leaves that file in place.
     */
    private fun deleteOldModelFiles() {
        val filesToDelete = fileBinding.listOldModelFiles(localDirPath, PDF_AI_MODEL_NAME)
        if (filesToDelete.isEmpty()) {
            Log.i(TAG, "No old files found.")
            return
        }

        for (filePath in filesToDelete) {
            val deletedFileName = File(filePath).name
            try {
                val result = fileBinding.delete(filePath)
                Log.i(TAG, "Deleted file: $deletedFileName, result: $result")
            } catch (e: SecurityException) {
                Log.e(TAG, "Failed to delete file $deletedFileName: insufficient permissions", e)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to delete file $deletedFileName: ${e.message}", e)
            }
        }
    }

    /**
     * A second call, or a call before any non-zero handle was set, returns without reaching native
     * code.
     */
    fun close() {
        if (nativeHandle == 0L) {
            return
        }
        Log.i(TAG, "close SpenPdfAIModelLoader nativeHandle=$nativeHandle")
        nativeBinding.finalize(nativeHandle)
        nativeHandle = 0L
    }

    companion object {
        private const val TAG = "PdfAIModelLoader"
        private const val PDF_AI_MODEL_DEVICE_DIRECTORY = "pdfda"
        private const val PDF_AI_MODEL_ASSET_DIRECTORY = "pdfda"
        private const val PDF_AI_MODEL_NAME = "rtdetr_doclaynet_mobilenetv4_conv_small_050_quant.ort.onnx"
        private const val PDF_AI_MODEL_SOURCE_PATH =
            "$PDF_AI_MODEL_ASSET_DIRECTORY/$PDF_AI_MODEL_NAME"

        @JvmStatic
        private external fun Native_init(nativeHandle: Long, loader: SpenPdfAIModelLoaderImpl, path: String?)

        @JvmStatic
        private external fun Native_finalize(nativeHandle: Long)

        /**
         * The default native binding, which routes the two binding calls to the companion's
         * private JNI functions.
         */
        object JniSpenPdfAIModelLoaderNativeBinding : SpenPdfAIModelLoaderNativeBinding {
            override fun init(nativeHandle: Long, loader: SpenPdfAIModelLoaderImpl, path: String?) {
                Native_init(nativeHandle, loader, path)
            }

            override fun finalize(nativeHandle: Long) {
                Native_finalize(nativeHandle)
            }
        }
    }
}
