/*
 * Native lifecycle of the model loader: init passes a handle, the loader object and an output
 * directory; finalize takes the handle.
 */
package com.samsung.android.sdk.pdf;

public interface SpenPdfAIModelLoaderNativeBinding {
    void finalize(long handle);

    void init(long handle, SpenPdfAIModelLoaderImpl loader, String outputDir);
}
