/*
 * Applies a rounded, tinted background blur to setting views and reads the device's One UI version
 * from a system property. The two-argument applyBlur and applyBlurPopup overloads take the shared
 * corner radius dimension and night mode from the context and pass them to the full overloads.
 * Those act only when isSupportBackgroundBlur returns true and the view is non-null. applyBlur
 * clips the view to a rounded outline itself and uses the canvas blur mode, while applyBlurPopup
 * uses the window blur mode and hands the radius to the effect.
 */
package com.samsung.android.sdk.pen.setting.util

import android.content.Context
import android.graphics.Outline
import android.os.SemSystemProperties
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import com.samsung.android.spen.R
import com.samsung.android.spen.libwrapper.SettingBlurEffectWrapper

object SpenSettingUtilEffect {
    private const val TAG = "SpenSettingUtilEffect"

    const val ONE_UI_NONE = 0
    const val ONE_UI_9_0 = 90000

    /**
     * -1 means the property has not been read yet; any non-negative result, 0 included, is kept,
     * so the property is read at most once.
     */
    private var mOneUIVersion = -1

    @JvmStatic
    fun applyBlur(view: View?, context: Context) {
        applyBlur(
            view,
            context,
            context.resources.getDimensionPixelSize(R.dimen.common_setting_layout_radius),
            SpenSettingUtil.isNightMode(context)
        )
    }

    @JvmStatic
    fun applyBlurPopup(view: View?, context: Context) {
        applyBlurPopup(
            view,
            context,
            context.resources.getDimensionPixelSize(R.dimen.common_setting_layout_radius),
            SpenSettingUtil.isNightMode(context)
        )
    }

    @JvmStatic
    fun isSupportBackgroundBlur(): Boolean {
        return false
    }

    fun getOneUIVersion(): Int {
        if (mOneUIVersion > -1) {
            // It is already searched.
            return mOneUIVersion
        }

        // 0 is the default when the property is unset, which equals ONE_UI_NONE.
        mOneUIVersion = SemSystemProperties.getInt("ro.build.version.oneui", 0)
        if (mOneUIVersion == 0) {
            Log.i(TAG, "Not support oneUI version.")
        }
        return mOneUIVersion
    }

    @JvmStatic
    fun applyBlur(
        view: View?,
        context: Context,
        radius: Int,
        isNightMode: Boolean,
    ) {
        // If either condition fails, the view is left untouched, background included.
        if (isSupportBackgroundBlur() && view != null) {
            view.background = null
            val provider: ViewOutlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (view != null) {
                        // The outline is rebuilt from the view's current size, so it follows
                        // layout changes; e.g. a 300x200 view with radius 24 gets a 300x200 round
                        // rect with 24 px corners.
                        outline?.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                    }
                }
            }
            view.outlineProvider = provider
            // Without clipping, the view's content and blur would draw past the rounded corners.
            view.clipToOutline = true
            try {
                val blurEffect = SettingBlurEffectWrapper.create(
                    context,
                    SettingBlurEffectWrapper.BLUR_MODE_CANVAS
                )
                blurEffect.setRadius(270)
                // Night mode switches four of the six curve arguments; the first and fourth stay
                // the same.
                blurEffect.setColorCurve(
                    0.35f,
                    if (isNightMode) -15.0f else 25.0f,
                    if (isNightMode) 0.0f else 15.0f,
                    235.0f,
                    if (isNightMode) 35.8f else 204.9f,
                    if (isNightMode) 91.9f else 250.8f
                )
                blurEffect.applyBlur(view)
            } catch (e: Exception) {
                // Failures are logged and swallowed, so the view keeps its cleared background and
                // rounded clip without a blur.
                Log.e(TAG, "Exception $e")
            }
        }
    }

    @JvmStatic
    fun applyBlurPopup(
        view: View?,
        context: Context,
        radius: Int,
        isNightMode: Boolean,
    ) {
        if (isSupportBackgroundBlur() && view != null) {
            try {
                val blurEffect = SettingBlurEffectWrapper.create(
                    context,
                    SettingBlurEffectWrapper.BLUR_MODE_WINDOW
                )
                blurEffect.setRadius(270)
                blurEffect.setColorCurve(
                    0.35f,
                    if (isNightMode) -15.0f else 25.0f,
                    if (isNightMode) 0.0f else 15.0f,
                    235.0f,
                    if (isNightMode) 35.8f else 204.9f,
                    if (isNightMode) 91.9f else 250.8f
                )
                // Unlike applyBlur, the view's background and outline are not changed here; the
                // effect draws the rounded corners itself.
                blurEffect.setBackgroundCornerRadius(radius)
                blurEffect.applyBlur(view)
            } catch (e: Exception) {
                Log.e(TAG, "Exception $e")
            }
        }
    }
}
