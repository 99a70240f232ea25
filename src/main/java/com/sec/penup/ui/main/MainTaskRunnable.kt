/*
 * Dispatches on taskId to one of seven branches, each casting target to the type it expects, so
 * pairing an id with the wrong object throws ClassCastException when run. The branches clear
 * Glide's memory cache, show an avatar thumbnail, fade out a scroll handle, start analytics setup,
 * reset a toast flag, or, for any other id including negatives, save a cropped image to the
 * gallery. Task 3 starts a new thread that runs this class again as task 4, and the save branch
 * ends by deleting the source file and posting result to the UI thread.
 */
package com.sec.penup.ui.main

import android.app.Application
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.animation.AnimationUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.audio.IndexedFlagRunnable
import com.sec.penup.common.tools.SAPenUpApp
import com.sec.penup.ui.drawing.activity.saveasimage.SaveAsImageActivity
import com.sec.penup.ui.setup.AccountSetupFragment
import app.bitmap.DrawingUtils
import app.bitmap.ImageUtils
import app.comment.list.ScrollableFragment
import app.dradafen.setting.SeekBarSettingView
import analytics.AnalyticsSdk
import app.util.primitive.AnalyticsConfiguration

// Runs one of several small tasks, picked by taskId, against target.
class MainTaskRunnable(
    target: Any,
    val taskId: Int
) : Runnable {
    /**
     * Kept as Any; every branch shadows it with a local of the cast type.
     */
    val target = target
    override fun run() {

        // Only the default branch writes this; it stays false when saving throws or no cropped
        // image exists.
        var result = false
        when (taskId) {
            0 -> {
                val target = target as MainBaseActivity
                val uglideApp = Glide.get(target.applicationContext)
                // Glide requires clearMemory to be called on the main thread, so task 0 must run
                // there.
                uglideApp.clearMemory()
            }
            1 -> {
                val target = target as AccountSetupFragment
                val activity = target.activity
                if (activity != null) {
                    // The thumbnail is requested at the view's current width and height, which are
                    // zero before the view has been laid out.
                    val userAvatar = ImageUtils.loadThumbnail(activity, target.avatarUri, target.binding.avatarImage.width, target.binding.avatarImage.height, 0)
                    // Cancels any pending Glide load into the view so it cannot later replace the
                    // drawable set below.
                    Glide.with(activity).clear(target.binding.avatarImage)
                    target.binding.avatarImage.setAdjustAvatarDrawable(userAvatar)
                    // Left unchanged when the fragment has no activity, since nothing was loaded.
                    target.hasAvatar = true
                }
            }
            2 -> {
                val target = target as ScrollableFragment<*>
                val scrollHandleFadeOutAnimation = AnimationUtils.loadAnimation(
                    target.context, android.R.anim.fade_out
                )
                target.scrollHandle.startAnimation(scrollHandleFadeOutAnimation)
                target.scrollHandle.visibility = View.GONE
            }
            3 -> {
                val target = target as SAPenUpApp
                // The analytics setup runs on its own thread; task 4 casts the same object to
                // Application.
                Thread(MainTaskRunnable(target, 4)).start()
            }
            4 -> {
                val target = target as Application
                try {
                    val config = AnalyticsConfiguration()
                    config.run {
                        logType = -1
                        trackingId = "APP_ID_PLACEHOLDER"
                        version = "TEST_VERSION"
                        enabled = true
                    }

                    AnalyticsSdk.initialize(target, config)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            5 -> {
                val target = target as SeekBarSettingView
                target.limitToastShown = false
            }
            else -> {

                val target = target as SaveAsImageActivity
                try {
                    // On API 28 the activity's own saveImage does the work; every other level
                    // saves the cropped bitmap here.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        result = target.saveImage()
                    } else {
                        val tmpFileName =
                            "PENUP_${DrawingUtils.getTimestamp()}"
                        val rawFileName =
                            tmpFileName + if (target.pngFormat) ".png" else ".jpg"
                        // If there is no cropImageView or it yields no cropped image, nothing is
                        // saved and result stays false.
                        target.cropImageView?.getCroppedImage()?.let { saveImage ->
                            val bitmapToSave = if (target.pngFormat) {
                                saveImage
                            } else {
                                // JPEG stores no alpha, so transparency is flattened first; if
                                // flattenAlpha returns null the original bitmap is used.
                                com.sec.penup.internal.tool.ImageUtils.flattenAlpha(saveImage) ?: saveImage
                            }
                            result = ImageUtils.saveBitmapToGallery(target, bitmapToSave, rawFileName, if (target.pngFormat) {
                                Bitmap.CompressFormat.PNG
                            } else {
                                Bitmap.CompressFormat.JPEG
                            }) != null
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The file at imagePath is deleted whether or not the save succeeded, and the
                // result callback always runs.
                try {
                    androidx.window.area.ImageFileUtils.deleteFile(target.imagePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                target.runOnUiThread(IndexedFlagRunnable(result, target))

            }
        }
    }
}
