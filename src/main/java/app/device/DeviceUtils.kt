package app.device

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import com.samsung.android.feature.SemFloatingFeature
import com.sec.penup.common.tools.PenUpApp
import java.util.Locale

/**
 * Device checks of the drawing settings and system-bar code: form factor, pen and fold features.
 */
object DeviceUtils {

    /** Tablets: a smallest screen width of at least 600 dp. */
    @JvmStatic
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    /** A device with an S Pen reports the pen feature through its package manager. */
    @JvmStatic
    fun isSpenDevice(): Boolean =
        PenUpApp.instance?.packageManager?.hasSystemFeature("com.sec.feature.spen_usp") ?: false

    /** Fold devices report the fold feature; their top inset is the fixed hinge height. */
    @JvmStatic
    fun hasFixedTopInset(): Boolean =
        try {
            SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD")
        } catch (e: Throwable) {
            false
        }

    /** Large screens lay the pen setting panels out again only after their own layout pass. */
    @JvmStatic
    fun needsDelayedLayout(): Boolean = isTablet()

    /** Right-to-left languages align setting titles at the end. */
    @JvmStatic
    fun useEndAlignment(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
