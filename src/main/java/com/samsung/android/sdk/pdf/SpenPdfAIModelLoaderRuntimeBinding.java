/*
 * Runtime queries for the model loader: a local directory path derived from an output directory,
 * and a 64-bit device check.
 */
package com.samsung.android.sdk.pdf;

import android.content.Context;

public interface SpenPdfAIModelLoaderRuntimeBinding {
    String getLocalDirPath(Context appContext, String outputDir);

    boolean isSupported64BitDevice();
}
