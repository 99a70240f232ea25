/*
 * Displays a loaded artwork bitmap in two steps. The mode-0 instance runs off the UI thread and
 * shrinks the bitmap against the maximum texture size. It then hands the result to a mode-1
 * instance on the UI thread. On OutOfMemoryError the original bitmap is sent in mode 2 and shown
 * at full size. Any other exception sends an ArtistActionRunnable instead. Both UI-thread modes
 * set the image and hide the progress dialog.
 */
package com.sec.penup.ui.artist

import android.graphics.Bitmap
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.tool.ImageUtils

class ResizeBitmapTask : Runnable {
    private val bitmap: Bitmap
    private val activity: ViewFullScreenActivity
    private val mode: Int

    constructor(bitmap: Bitmap, activity: ViewFullScreenActivity) {
        mode = DEFAULT_VALUE
        this.bitmap = bitmap
        this.activity = activity
    }

    constructor(activity: ViewFullScreenActivity, bitmap: Bitmap, mode: Int) {
        this.mode = mode
        this.activity = activity
        this.bitmap = bitmap
    }

    override fun run() {
        when (mode) {
            DEFAULT_VALUE -> {
                try {
                    // This call runs on the executor thread, so its work stays off the UI thread.
                    // Only the view update is posted back.
                    val resized = ImageUtils.limitBitmapSize(bitmap, ImageUtils.getMaxTextureSize())
                    activity.runOnUiThread(ResizeBitmapTask(activity, resized, 1))
                } catch (e: OutOfMemoryError) {
                    PLog.e(TAG, PLog.LogCategory.COMMON, "Failed to resize bitmap due to OOM", e)
                    activity.runOnUiThread(ResizeBitmapTask(activity, bitmap, 2))
                } catch (e: Exception) {
                    PLog.e(TAG, PLog.LogCategory.COMMON, "Failed to resize bitmap", e)
                    activity.runOnUiThread(ArtistActionRunnable(activity, 2))
                }
            }
            // Runs on the UI thread because the view is touched here.
            1 -> {
                activity.mBinding.imageView.setImageBitmap(bitmap)
                activity.showProgressDialog(false)
            }
            else -> {
                activity.mBinding.imageView.setImageBitmap(bitmap)
                activity.showProgressDialog(false)
            }
        }
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.artist.ViewFullScreenActivity"
        private const val DEFAULT_VALUE = 0
    }
}
