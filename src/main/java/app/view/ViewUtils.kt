package app.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.samsung.android.app.SemMultiWindowManager

import java.util.Locale

object ViewUtils {
    var cachedFlag = false

    fun setGravityByDirection(view: TextView?, gravStart: Int, gravEnd: Int) {
        if (view == null) return
        // Reads the default locale, not the view's own layout direction; RTL gets gravStart,
        // anything else gravEnd.
        if (isRtlLocale()) {
            view.setGravity(gravStart)
        } else {
            view.setGravity(gravEnd)
        }
    }

    /** Convert dp to pixel with integer */
    fun dpToPx(context: Context, dp: Float): Int =
        Math.round(dp * context.resources.displayMetrics.density)

    /**
     * Check if the button shape is enabled in the system settings.
     *
     * @param config The device configuration to check
     * @return true if semButtonShapeEnabled is 1
     */
    fun isButtonShapeEnabled(config: Configuration?): Boolean {
        // A null configuration is reported as false.
        if (config == null) return false
        // The field exists only on some platform builds, so a missing field, method or class
        // yields false instead of a crash.
        return try {
            Configuration::class.java.getField("semButtonShapeEnabled").getInt(config) == 1
        } catch (_: NoSuchMethodError) {
            // Not supported on this device
            false
        } catch (_: NoSuchFieldError) {
            // Not supported on this device
            false
        } catch (_: NoClassDefFoundError) {
            // Not supported on this device
            false
        } catch (_: Exception) {
            // Any other exception
            false
        }
    }

    /** Check if multiwindow mode is active */
    fun isMultiWindowMode(): Boolean =
        try {
            // Only the mask 2 of getMode() is tested; any failure to create or query the manager
            // reports false.
            val manager = SemMultiWindowManager()
            (manager.getMode() and 2) != 0
        } catch (_: NoSuchMethodError) {
            // Not supported on this device
            false
        } catch (_: NoSuchFieldError) {
            // Not supported on this device
            false
        } catch (_: NoClassDefFoundError) {
            // Not supported on this device
            false
        } catch (_: Exception) {
            // Any other exception
            false
        }

    /** Check if the default locale is laid out right to left */
    fun isRtlLocale(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
