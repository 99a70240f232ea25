/*
 * Starts the activities the drawing screen depends on: the splash screen, the colour settings
 * popover and the photo crop screen. Each method reads the activity from the base launcher at call
 * time and returns quietly when it is gone. Results come back under fixed request codes: 6010 for
 * the splash, 6006 for colour settings, and a crop code mapped from the image source state.
 * launchSplashOrDrawingTipsIfNeeded runs the suspend splash check on the activity's lifecycle
 * scope.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.Intent
import android.graphics.Bitmap
import android.util.Pair
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.lifecycle.lifecycleScope
import androidx.window.area.ImageFileUtils
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.common.ActivityLauncher
import com.sec.penup.ui.drawing.activity.common.PopOverHelper
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

class PelsaTiaActivityLauncher(activity: BaseActivity?) : ActivityLauncher(activity) {
    /**
     * Returns true only when the splash screen was started. It returns false with no activity or
     * intent, when offline, or when no sign-in is needed and storage permission is granted or
     * ProgressAndAccountHelpers.isSamsungAccountSignedIn(activity) holds.
     */
    override suspend fun launchSplashActivity(hasStoragePermission: Boolean, intent: Intent?): Boolean {
        val activity = getActivity()
        if (activity == null) return false

        if (intent == null) return false

        if (!NetworkUtil.isNetworkAvailable()) return false

        val needsSignIn = SamsungAccountUtils.needAccountOnDevice()
        // For example, when no account is needed and permission is granted, the method returns
        // false. When needAccountOnDevice is true, the method always continues to the splash,
        // whatever the permission state.
        if (!needsSignIn && (hasStoragePermission || ProgressAndAccountHelpers.isSamsungAccountSignedIn(activity))) return false

        // If Share via
        if (PelsaTiaUtils.isShareIntent(intent) || PelsaTiaUtils.isSketchbookEditIntent(intent)) {
            // Intents that come from onboarding leave the status manager untouched. Other share or
            // sketchbook edit intents set SHARE_VIA mode and store the intent itself.
            if (!intent.getBooleanExtra("extra_from_onboarding", false)) {
                // The status manager starts in GENERAL mode and is switched to SHARE_VIA here.
                val stateHolder = PenUpStatusManager.getInstance()
                stateHolder.setLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)
                stateHolder.setLaunchIntent(intent)
            }
        }

        // Launch SplashActivity with FLAG_ACTIVITY_CLEAR_TOP
        val splashIntent = Intent(activity, SplashActivity::class.java)
        // With CLEAR_TOP plus SINGLE_TOP, an existing splash instance in the task is brought
        // forward and the activities above it are closed, instead of a second splash being
        // stacked.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivityForResult(splashIntent, 6010)

        return true
    }

    /**
     * The popover position comes from x, y and useOffset through PopOverHelper. The menu type and
     * the old colour travel as intent extras.
     */
    fun launchColorSettings(menuType: Int, oldColor: Int, x: Int, y: Int, useOffset: Boolean) {
        val activity = getActivity()
        if (activity == null) {
            return
        }

        val colorSettingsIntent = Intent(activity, ColorSettingsActivity::class.java)
        colorSettingsIntent.putExtra("color_settings_menu_type", menuType)
        colorSettingsIntent.putExtra("color_settings_old_color", oldColor)
        colorSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val bundle = PopOverHelper.makePopOverBundleAt(activity, x, y, useOffset)
        // If starting with the popover bundle throws one of these linkage errors or any Exception,
        // the launch is retried through startActivityForResultChecked without the bundle, using
        // the same request code 6006.
        try {
            activity.startActivityForResult(colorSettingsIntent, 6006, bundle)
        } catch (e: NoSuchMethodError) {
            activity.startActivityForResultChecked(colorSettingsIntent, 6006, false)
        } catch (e: NoSuchFieldError) {
            activity.startActivityForResultChecked(colorSettingsIntent, 6006, false)
        } catch (e: NoClassDefFoundError) {
            activity.startActivityForResultChecked(colorSettingsIntent, 6006, false)
        } catch (e: Exception) {
            activity.startActivityForResultChecked(colorSettingsIntent, 6006, false)
        }
    }

    /**
     * The Boolean returned by launchSplashActivity is discarded here. The coroutine is tied to the
     * activity's lifecycleScope, so it is cancelled when that lifecycle is destroyed.
     */
    fun launchSplashOrDrawingTipsIfNeeded(intent: Intent?, hasGrantedExternalStoragePermission: Boolean) {
        val activity = getActivity()
        if (activity == null) {
            return
        }

        activity.lifecycleScope
            .launch { launchSplashActivity(hasGrantedExternalStoragePermission, intent) }
    }

    /**
     * Loads the source image through loadRotatedBitmap and saves it as before_crop_image.png. It
     * then starts the crop screen with that path and with after_crop_image.png as the output path.
     * Nothing is launched when the source path, either file or the save is missing or fails, or
     * when the state has no crop request code.
     */
    fun launchImageCrop(activityState: Int, intent: Intent?, ratio: Pair<Int, Int>?) {
        // The reference stays empty unless the PNG save succeeds, and that empty state is what
        // stops the launch below.
        val cropIntentRef = AtomicReference<Intent>()
        val activity = getActivity()
        if (activity != null) {
            // Camera sources read the shared capture file instead of the result intent
            val path =
                if ((6101 == activityState) || (6113 == activityState)) {
                    // For states 6101 and 6113 the shared layerPhotoMessage path is filled from
                    // the camera file only when it is null, and is reused from then on.
                    if (ImageChooserHelper.layerPhotoMessage == null) {
                        ImageChooserHelper.layerPhotoMessage = CommonUtils.getCameraImageFile().getAbsolutePath()
                    }
                    ImageChooserHelper.layerPhotoMessage
                } else {
                    if (intent == null) null else CommonUtils.getFilePathFromUri(
                        activity,
                        intent.getData()
                    )
                }
            val oldPathname = ImageFileUtils.createFile("/before_crop_image.png")
            val newPathName = ImageFileUtils.createFile("/after_crop_image.png")
            if (path != null && oldPathname != null && newPathName != null) {
                val resizeBitmap = ImageFileUtils.loadRotatedBitmap(
                    activity, 0, path
                )
                if (ImageFileUtils.saveBitmap(Bitmap.CompressFormat.PNG, resizeBitmap, oldPathname)) {
                    val cropIntent = Intent(
                        activity,
                        PhotoDrawingImageCropActivity::class.java
                    )
                    // The ratio is sent as doubles, together with fixed_aspect_ratio. Without a
                    // ratio, none of these three extras are sent.
                    if (ratio != null) {
                        cropIntent.putExtra("CROP_RATIO_WIDTH", ratio.first.toDouble())
                        cropIntent.putExtra("CROP_RATIO_HEIGHT", ratio.second.toDouble())
                        cropIntent.putExtra("fixed_aspect_ratio", true)
                    }

                    cropIntent.putExtra("image_path", oldPathname)
                    cropIntent.putExtra("cropped_output_path", newPathName)
                    cropIntentRef.set(cropIntent)
                }
            }

            val finalCropIntent = cropIntentRef.get()
            if (finalCropIntent == null) {
                return
            }

            // The activity is fetched a second time just before launching. If it is gone by then,
            // nothing starts.
            val launchingActivity = getActivity()
            if (launchingActivity == null) {
                return
            }

            // The state maps to a crop request code: 6101→6103, 6102→6104, 6113→6115 and
            // 6114→6116. Any other state, such as 6100, returns here without launching, even
            // though before_crop_image.png has already been written.
            val requestCode: Int? = when (activityState) {
                6101 -> 6103
                6102 -> 6104
                6113 -> 6115
                6114 -> 6116
                else -> null
            }

            if (requestCode == null) {
                return
            }
            launchingActivity.startActivityForResultChecked(finalCropIntent, requestCode, false)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
