/*
 * Builds a writer environment from an app Context, sets resources on that Context, and reports the
 * AI model path.
 */
package com.samsung.android.sdk.pdf;

import android.content.Context;

public interface SpenPdfWriterEnvironmentFactory {
    SpenPdfWriterEnvironment create(Context appContext);

    String getAiModelPath(Context appContext);

    void setResources(Context appContext);
}
