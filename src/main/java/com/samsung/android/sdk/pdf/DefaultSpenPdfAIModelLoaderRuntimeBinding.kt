/*
 * Supplies the loader's runtime facts: a model directory under the app's private files directory,
 * and whether the device reports any 64-bit ABI.
 */
package com.samsung.android.sdk.pdf

import android.content.Context
import android.os.Build

internal object DefaultSpenPdfAIModelLoaderRuntimeBinding : SpenPdfAIModelLoaderRuntimeBinding {
    override fun getLocalDirPath(context: Context, directoryName: String): String {
        return context.filesDir.toString() + "/" + directoryName
    }

    override fun isSupported64BitDevice(): Boolean {
        return Build.SUPPORTED_64_BIT_ABIS?.isNotEmpty() ?: false
    }
}
