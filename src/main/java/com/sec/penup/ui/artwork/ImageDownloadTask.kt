/*
 * Carries a save path, a disposable container, and the log tag BitmapSaveCallback uses.
 */
package com.sec.penup.ui.artwork

internal class ImageDownloadTask(val path: String) {
    val disposables = io.reactivex.disposables.CompositeDisposable()

    companion object {
        internal val TAG = ImageDownloadTask::class.java.canonicalName ?: "DownloadImageTask"
    }
}
