/*
 * Opens an output stream for a new file path and may throw IOException.
 */
package com.samsung.android.sdk.pen.engine.capture;

import java.io.IOException;
import java.io.OutputStream;

public interface SpenCapturePageOutputFactory {
    OutputStream openNewFile(String filePath) throws IOException;
}
