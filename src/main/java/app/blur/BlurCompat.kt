/*
 * Holds process-wide helpers for the hidden view blur: removing a view's blur, and deciding
 * whether transparency effects should be shown. isTransparencyEnabled returns false when
 * semSupported is false or any active theme package is set. Otherwise it reads the
 * reduce-transparency system setting, whose key is looked up once by reflection and cached in
 * reduceTransparencyKey.
 */
package app.blur

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier
import support.Reflector

object BlurCompat {
    val semSupported by lazy(DeviceFeatureSupplier(8))

    @Volatile
    var reduceTransparencyKey: String? = null

    fun clearBlur(target: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val blurInfoCls = runCatching { Class.forName(BLUR_INFO_CLS) }.getOrNull()
            if (blurInfoCls != null) {
                val setBlurMethod = Reflector.findMethod(View::class.java, "hidden_semSetBlurInfo", blurInfoCls)
                if (setBlurMethod != null) {
                    // Passing null as the blur info removes a blur set earlier, for example by
                    // BlurApplier.
                    Reflector.invokeMethod(target, setBlurMethod, null)
                }
            }
        }
    }

    fun isTransparencyEnabled(context: Context): Boolean {
        if (!(semSupported as Boolean)) {
            return false
        }
        val cr: ContentResolver = context.contentResolver
        val themePackage = Settings.System.getString(cr, SEM_ACTIVE_THEME_PKG)
        if (themePackage != null) {
            return false
        }
        var key = reduceTransparencyKey
        if (key == null) {
            key = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    val method = Reflector.findMethod(Settings.System::class.java, "hidden_SEM_ACCESSIBILITY_REDUCE_TRANSPARENCY")
                    if (method != null) {
                        Reflector.invokeMethod(null, method) as? String
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            } ?: return true
            reduceTransparencyKey = key
        }
        // An absent setting reads as 0, so transparency stays enabled.
        val isDisabled = Settings.System.getInt(cr, key, 0)
        // A value of 1 means reduce transparency is on
        return isDisabled != 1
    }

    private const val SEM_ACTIVE_THEME_PKG = "current_sec_active_themepackage"
    private const val BLUR_INFO_CLS = "android.view.SemBlurInfo"
}
