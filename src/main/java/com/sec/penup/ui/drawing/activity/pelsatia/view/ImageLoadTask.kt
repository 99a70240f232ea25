package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import com.sec.penup.internal.tool.BitmapCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Optional

/**
 * Loads an image file the user picked as a bitmap, off the main thread, and hands it to the
 * callback on the main thread. value holds the running load's Disposable, so that cancelling the
 * progress dialog (DisposeOnCancelListener) stops it. kind is the request kind of the caller.
 */
class ImageLoadTask(@JvmField val kind: Int) {
    @JvmField
    var value: Any? = null

    /** A failed load reaches the callback as onComplete, a finished one as onBitmapReady. */
    fun load(activity: Activity, path: String, callback: BitmapCallback) {
        value =
            Observable.fromCallable { Optional.ofNullable(androidx.window.area.ImageFileUtils.loadRotatedBitmap(activity, 0, path)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback.onBitmapReady(it.orElse(null)) }, { callback.onComplete() })
    }
}
