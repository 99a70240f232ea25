/*
 * Asset access for the AI model loader: one method lists the entries of an asset directory and the
 * other opens one asset path as an input stream, both using an app Context.
 */
package com.samsung.android.sdk.pdf;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public interface SpenPdfAIModelLoaderAssetBinding {
    String[] list(Context appContext, String assetDir) throws IOException;

    InputStream open(Context appContext, String assetPath) throws IOException;
}
