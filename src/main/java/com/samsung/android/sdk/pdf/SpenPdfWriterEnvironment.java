/*
 * Native environment for the PDF writer, exposing configuration and display handles and a close
 * method.
 */
package com.samsung.android.sdk.pdf;

public interface SpenPdfWriterEnvironment {
    void close();

    long getConfigurationHandle();

    long getDisplayHandle();
}
