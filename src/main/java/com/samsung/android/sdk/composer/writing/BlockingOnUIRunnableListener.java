package com.samsung.android.sdk.composer.writing;

/**
 * The work that BlockingOnUIRunnable runs on the UI thread while its caller waits.
 */
public interface BlockingOnUIRunnableListener {
    void onRunOnUIThread();
}
