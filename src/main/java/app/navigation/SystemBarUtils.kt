/*
 * Works out how far content must sit below the top system bars and colours the status and
 * navigation bars for the current display width. getTopInset picks one source by precedence and
 * uses getStatusBarHeight for the caption-bar part. applySystemBarStyle switches the window
 * between edge-to-edge and bar-bounded layout. It shows the caller's layout only when
 * edge-to-edge, under the same wide, single-window test that getTopInset uses.
 */
package app.navigation

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import app.device.DeviceUtils
import app.util2.CommonUtils
import app.util3.DisplayUtils
import com.sec.penup.R

object SystemBarUtils {

    /**
     * Reads the caption bar's top inset only on API 30 or later outside multi-window, and returns
     * 0 otherwise, so callers can add it without their own checks.
     */
    fun getStatusBarHeight(activity: Activity, insets: WindowInsetsCompat): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !activity.isInMultiWindowMode) {
            insets.getInsets(WindowInsetsCompat.Type.captionBar()).top
        } else {
            0
        }
    }

    /**
     * The first matching branch wins. For example, on a wide display outside multi-window and not
     * in special UI mode, a status bar height of 24 plus a caption inset of 32 gives 56, while
     * special UI mode gives 32.
     */
    fun getTopInset(activity: Activity, insets: WindowInsetsCompat): Int {
        return if (CommonUtils.isAndroid35OrLater()) {
            insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()).top
        } else if (DeviceUtils.hasFixedTopInset()) {
            activity.resources.getDimensionPixelSize(R.dimen.view_height_foldable_hinge)
        } else if (DisplayUtils.isLargeWidth(activity) && !activity.isInMultiWindowMode) {
            if (DisplayUtils.isSpecialUiMode(activity)) {
                getStatusBarHeight(activity, insets)
            } else {
                DisplayUtils.getStatusBarHeight(activity) + getStatusBarHeight(activity, insets)
            }
        } else {
            0
        }
    }

    fun applySystemBarStyle(activity: Activity, layout: FrameLayout) {
        // The chosen colour is used for both the status bar and the decor view background.
        val colorRes = if (DisplayUtils.isMediumWidth(activity)) {
            R.color.app_background_color
        } else {
            R.color.color_primary
        }
        DisplayUtils.setStatusBarStyle(
            activity,
            DisplayUtils.isDarkMode(), colorRes)

        activity.window?.decorView?.setBackgroundColor(ContextCompat.getColor(activity, colorRes))
        activity.window?.let {
            val decorView: View = it.decorView
            // Lays content out under the bars with a stable layout flag. The else branch undoes
            // both, clearing only the LAYOUT_STABLE bit and keeping the other visibility flags.
            if (DisplayUtils.isLargeWidth(activity) && !activity.isInMultiWindowMode) {
                DisplayUtils.setBarColors(
                    activity,
                    activity.getColor(R.color.navigation_bar_color))
                DisplayUtils.setTransparentSystemUi(it)
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                layout.visibility = View.VISIBLE
            } else {
                it.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
                DisplayUtils.setLightSystemUi(it)
                layout.visibility = View.GONE
            }
            // A missing method comes out of getMethod as NoSuchMethodException and is handled by
            // the Exception clause. Every failure is only printed, so the styling above stays
            // applied.
            try {
                // The maker's View.semSetRoundedCorners(int) is not on the SDK class path: reached by
                // name, a build without it lands in the catches below.
                decorView.javaClass.getMethod("semSetRoundedCorners", Int::class.javaPrimitiveType)
                    .invoke(decorView, 0)
            } catch (e : NoSuchMethodError) {
                e.printStackTrace()
            } catch (e : NoSuchFieldError) {
                e.printStackTrace()
            } catch (e : NoClassDefFoundError) {
                e.printStackTrace()
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }
}
