/*
 * Forwards asset listing and opening directly to the context's AssetManager, giving
 * SpenPdfAIModelLoaderImpl its default asset access.
 */
package com.samsung.android.sdk.pdf

import android.content.Context

import java.io.InputStream

internal object DefaultSpenPdfAIModelLoaderAssetBinding : SpenPdfAIModelLoaderAssetBinding {
    override fun list(context: Context, directoryPath: String): Array<String>? {
        return context.assets.list(directoryPath)
    }

    override fun open(context: Context, assetPath: String): InputStream {
        return context.assets.open(assetPath)
    }
}
