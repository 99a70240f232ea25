/*
 * Reacts to the result of a Glide bitmap load in one of two modes, chosen by which constructor
 * built the listener. Mode 0 serves the full-screen artwork activity. On failure it hides the
 * progress dialog, logs the error and offers a retry/cancel dialog. On success it passes the
 * bitmap to a ResizeBitmapTask on the activity's executor instead of letting Glide show it. Mode 1
 * holds two views: failures are left to Glide, and on success a ViewActionRunnable is posted to
 * the payload view after Glide shows the bitmap.
 */
package com.sec.penup.ui.artist

import android.graphics.Bitmap
import android.view.View
import android.view.WindowManager
import callback.ErrorActionCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.samsung.android.sdk.pen.setting.common.ViewActionRunnable
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.common.agreement.CountryAgreement

class ArtworkLoadListener : RequestListener<Bitmap> {
    private val mode: Int
    private val host: Any
    private val payload: Any

    // The url the default mode loads; the error dialog's retry loads it again.
    val artworkUrl: String?
        get() = payload as? String

    constructor(host: ViewFullScreenActivity, payload: String) {
        mode = DEFAULT_VALUE
        this.host = host
        this.payload = payload
    }

    /**
     * Argument order is payload first, host second, the reverse of the other constructor.
     */
    constructor(payload: View, host: View) {
        mode = 1
        this.payload = payload
        this.host = host
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean,
    ): Boolean =
        when (mode) {
            DEFAULT_VALUE -> {
                val activity = host as ViewFullScreenActivity
                activity.showProgressDialog(false)
                PLog.e(
                    TAG,
                    PLog.LogCategory.NETWORK,
                    "[Glide] Can't load artwork from specific url",
                )
                // The dialog is skipped while the activity is finishing. BadTokenException and
                // IllegalStateException raised while showing it are only printed, so the failure
                // callback doesn't crash.
                if (!activity.isFinishing) {
                    try {
                        kotlin.reflect.ScreenHelpers.showDialog(
                            activity,
                            CountryAgreement.newErrorDialog(
                                ErrorType.ARTWORK_LOAD_FAIL,
                                0,
                                object : ErrorActionCallback {
                                    // A retry loads straight into the view; a cancel closes the screen.
                                    override fun onRetry(id: Int) {
                                        // This retry request carries no listener, so a second
                                        // failure shows no dialog and a loaded bitmap goes
                                        // straight into the view without the resize task.
                                        Glide.with(activity).load(artworkUrl).into(activity.mBinding.artwork)
                                    }

                                    override fun onCancel() = activity.finish()
                                },
                                null,
                            ),
                        )
                    } catch (e: WindowManager.BadTokenException) {
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
                // Returning false lets Glide carry on with its own failure handling on the target.
                false
            }

            else -> false
        }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean =
        when (mode) {
            DEFAULT_VALUE -> {
                val bitmap = resource
                val activity = host as ViewFullScreenActivity
                activity.executor.execute(ResizeBitmapTask(bitmap, activity))
                // Returning true tells Glide the resource is consumed, so it doesn't set the
                // bitmap on the target. ResizeBitmapTask displays it later.
                true
            }

            else -> {
                (payload as View).post(ViewActionRunnable(payload as View, host as View, 2))
                // Returning false lets Glide put the bitmap into its target as usual. The posted
                // runnable runs afterwards on the view's thread.
                false
            }
        }

    companion object {
        private const val TAG = "com.sec.penup.ui.artist.ViewFullScreenActivity"
        private const val DEFAULT_VALUE = 0
    }
}
