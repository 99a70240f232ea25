/*
 * Holds stateless drawing-screen helpers. They cover time formatting, device and window checks,
 * slide animations for panels, preference-backed settings and canvas choices, bitmap sampling, and
 * temp-file cleanup. Most settings are read straight from PreferenceRegistry with a fixed key and
 * default, so a missing key yields the default rather than an error. Nothing is cached between
 * calls, so each call reads the current preference or system state.
 */
package com.sec.penup.internal.tool

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.view.animation.PathInterpolator
import com.sec.penup.R
import com.sec.penup.common.Enums.CanvasSizePresets
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.VersionUtil
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.activity.common.PalmRejectionUtils
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TransformType
import java.io.File
import java.util.Locale

object DrawingUtils {
    private const val DEFAULT_VALUE = 0

    fun formatTime(timestamp: Long): String {
        val locale: Locale
        val format: String
        // Only a Japanese default language puts the AM/PM marker before the time. Every other
        // language gets English AM/PM text after the time.
        if (Locale.getDefault().getLanguage() == "ja") {
            locale = Locale.JAPANESE
            format = "a hh:mm"
        } else {
            locale = Locale.ENGLISH
            format = "hh:mm a"
        }
        return DateUtil.formatDateTimeWithLocale(timestamp, format, locale)
    }

    fun currentTimestampFileName(): String {
        val timestamp = System.currentTimeMillis()
        val dateFormat = "yyyyMMdd_HHmmss"
        val locale = Locale.getDefault()
        return DateUtil.formatDateTimeWithLocale(timestamp, dateFormat, locale)
    }

    fun isLegacyDevice(context: Context?): Boolean {
        // A model starting with any of these prefixes returns false at once, before any window
        // checks.
        val blackListModelName = arrayListOf("SM-N", "SM-T73", "SM-P61", "SM-P20")
        if (Build.MODEL != null && blackListModelName.stream()
                .anyMatch { name: String? ->
                    Build.MODEL.startsWith(name!!)
                }
        ) {
            return false
        }
        var isDesktopMode = false
        // From Android 16 on, desktop mode is not queried and counts as off.
        if (!VersionUtil.isAndroid16OrLater()) {
            // A failing platform call is logged and counted as not in desktop mode
            isDesktopMode = runCatching { UiUtils.isDesktopModeEnabled(context) }
                .getOrElse { e ->
                    if (e is NoSuchMethodError || e is NoSuchFieldError ||
                        e is NoClassDefFoundError || e is Exception
                    ) {
                        CommonUtils.logThrowable(UiUtils.TAG, e)
                    }
                    null
                } ?: false
        }
        // Outside the blacklist, the result is true in desktop mode, or whenever multi-window is
        // not enabled.
        return isDesktopMode || !UiUtils.isMultiWindowEnabled()
    }

    val isSpenSdkSupported: Boolean
        get() {
            try {
                // The field is read by reflection, so a platform without it lands in one of the
                // catch blocks and the result is false.
                if (Build.VERSION::class.java.getField("SEM_PLATFORM_INT").getInt(null) >= 150000) {
                    return true
                }
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
            } catch (e: NoSuchFieldError) {
                e.printStackTrace()
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

    fun isColoringSaveInGallery(): Boolean {
        return PreferenceRegistry.settingPreferences
            .getBoolean("drawing_coloring_settings_save_in_gallery", true)
    }

    // Mode 0 shows the view and slides it back into place, other modes slide it out.
    // Sides 1 and 2 move along x, sides 0 and 3 along y.
    fun animateSlide(view: View, side: Int, mode: Int): ViewPropertyAnimator {
        var x = view.x
        var y = view.y
        // For mode 0 the view is first jumped to the offset position and made visible, and the
        // animation then runs back to the original coordinate. For other modes the view stays put
        // and the offset becomes the target. Side 1 shifts right by the panel dimension, side 2
        // shifts left by it.
        when (side) {
            1, 2 -> {
                val panelWidth =
                    view.resources.getDimensionPixelSize(R.dimen.pen_panel_height)
                if (mode == 0) {
                    view.x = if (side == 1) x + panelWidth else x - panelWidth
                    view.visibility = View.VISIBLE
                } else {
                    x =
                        if (side == 1) x + panelWidth else x - panelWidth
                }
                view.animate().x(x)
            }

            0, 3 -> {
                if (mode == 0) {
                    // Side 0 moves down by the view height plus any bottom margin; side 3 moves up
                    // by the height alone.
                    view.y =
                        if (side == 0) y + view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                            ?: 0) else y - view.height
                    view.visibility = View.VISIBLE
                } else {
                    y =
                        if (side == 0) y + view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                            ?: 0) else y - view.height
                }
                view.animate().y(y)
            }

            else -> {}
        }
        // For a side outside 0 to 3 nothing moves, but the animator is still returned with its 400
        // ms duration and curve set.
        return view.animate()
            .setDuration(400L)
            .setInterpolator(PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f))
    }

    fun getLayerToolbarIcons(isOn: Boolean): Pair<Int, Int> {
        val enabledResLight: Int
        val enabledResDark: Int
        if (isOn) {
            enabledResLight = R.drawable.drawing_toolbar_layer_on_btn
            enabledResDark = R.drawable.drawing_toolbar_layer_on_btn_dark
        } else {
            enabledResLight = R.drawable.drawing_toolbar_layer_btn
            enabledResDark = R.drawable.drawing_toolbar_layer_btn_dark
        }
        return Pair(enabledResLight, enabledResDark)
    }

    fun saveLastCanvasOption(option: Int) {
        // The value comes first and the key second in this putInt call.
        PreferenceRegistry.defaultPreferences.putInt(option, "KEY_LAST_USED_CANVAS_OPTION")
    }

    fun getLastCanvasOption(): Int {
        // With nothing saved yet, option 1 is returned.
        return PreferenceRegistry.defaultPreferences.prefs.getInt("KEY_LAST_USED_CANVAS_OPTION", 1)
    }

    fun getLastCanvasWidth(): Int {
        return PreferenceRegistry.defaultPreferences.prefs.getInt(
            "KEY_LAST_USED_CANVAS_WIDTH",
            CanvasSizePresets.STANDARD.width
        )
    }

    fun getLastCanvasHeight(): Int {
        return PreferenceRegistry.defaultPreferences.prefs.getInt(
            "KEY_LAST_USED_CANVAS_HEIGHT",
            CanvasSizePresets.STANDARD.height
        )
    }

    fun getSelectionTransformType(): TransformType {
        val type = PreferenceRegistry.defaultPreferences.prefs.getInt(
            "KEY_SELECTION_TRANSFORM_TYPE",
            0
        )
        // A stored position that matches no entry falls back to SCALE.
        return TransformType.entries.find { it.position == type } ?: TransformType.SCALE
    }

    fun getSelectionType(): Int {
        return PreferenceRegistry.defaultPreferences.prefs.getInt(
            "KEY_SELECTION_TYPE",
            0
        )
    }

    fun shouldShowProDrawingTips(): Boolean {
        return PreferenceRegistry.defaultPreferences.getBoolean(
            "key_show_tips_when_first_run_pro_drawing",
            true
        )
    }

    fun isBrushRemembersColor(): Boolean {
        return PreferenceRegistry.settingPreferences.getBoolean(
            "key_brush_remembers_color",
            false
        )
    }

    fun isRotateCanvas(): Boolean {
        return PreferenceRegistry.settingPreferences.getBoolean(
            "drawing_rotate_canvas",
            true
        )
    }

    fun isRotateCanvasEnabled(): Boolean = isRotateCanvas()

    fun shouldShowSpenSettingTip(activity: Activity, showTip: Boolean): Boolean {
        // A pending palm-rejection popup takes priority and suppresses the tip. Otherwise the tip
        // needs showTip, a non-desktop display and the stored flag, which defaults to true.
        if (PalmRejectionUtils.shouldShowPalmRejectionPopup(activity, showTip)) {
            return false
        }
        if (showTip && !UiUtils.isDesktopDisplay(activity.getResources().configuration)) {
            return PreferenceRegistry.settingPreferences
                .getBoolean("IS_SPEN_SETTING_TIP_NEEDED", true)
        }
        return false
    }

    fun isTabletScreen(activity: SpenBasicPaintingBaseActivity): Boolean {
        // Large screens held in phone landscape are excluded. The shorter side of the default
        // display must then reach the tablet brush minimum, so 1600x2560 against a 1200 minimum
        // passes on its 1600 side.
        if (UiUtils.isLargeScreen(activity) && !UiUtils.isPhoneLandscape(activity)) {
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                ?: return false
            val display = wm.defaultDisplay
            val size = Rect()
            display.getRectSize(size)
            val minimumWidth = activity.resources.getDimensionPixelSize(
                R.dimen.minimum_size_for_tablet_ui_brush
            )
            if (minOf(size.width(), size.height()) >= minimumWidth) {
                return true
            }
        }
        return false
    }

    fun isMultiWindowMode(context: Context?): Boolean {
        // From Android Q on, this is true whenever the display is not a desktop display. Below Q
        // it is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val configuration = context?.getResources()?.getConfiguration()
            if (!UiUtils.isDesktopDisplay(configuration)) {
                return true
            }
        }
        return false
    }

    fun isSpecialCanvasType(canvasType: Int): Boolean {
        // Only the value 6 counts as special.
        return canvasType == 6
    }

    fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.
        var inSampleSize = 1
        // A zero size on either side skips sampling and returns 1.
        if (width == DEFAULT_VALUE || height == DEFAULT_VALUE) {
            return inSampleSize
        }
        if (reqWidth == DEFAULT_VALUE || reqHeight == DEFAULT_VALUE) {
            return inSampleSize
        }
        if (width > reqWidth || height > reqHeight) {
            val halfWidth = width / 2
            val halfHeight = height / 2

            // The halved sizes must stay at or above the request. For 4000x3000 requested at
            // 1000x750: 2000/1 and 1500/1 pass, giving 2; 2000/2 and 1500/2 still pass, giving 4;
            // 2000/4 drops below 1000, so 4 is returned.
            while ((halfWidth / inSampleSize) >= reqWidth &&
                (halfHeight / inSampleSize) >= reqHeight
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun deleteTempFile() {
        val coloringTemp = File(DirectoryManager.dalmeViaTempPath)
        if (coloringTemp.exists()) {
            // File.delete removes a directory only when it is empty, so a non-empty folder ends in
            // this log message rather than an exception.
            if (!coloringTemp.delete()) {
                PLog.logInfo(
                    "com.sec.penup.internal.tool.e",
                    LogCategory.IO,
                    "Failed to delete file/folder"
                )
            }
        }
    }
}
