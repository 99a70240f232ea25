/*
 * Positions the S Pen settings tip popup near the toolbar over the drawing screen, shows it, and
 * clears the preference that requests it. The popup is kept in the handler's settingsTipPopup, and
 * SettingsBubbleTipAction is the activity callback that runs all of this.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.view.View
import com.samsung.android.widget.SemTipPopup
import com.sec.penup.winset.util.LayoutDirectionUtil
import compat.ColorResolver
import com.sec.penup.common.tools.DeviceUtils
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import com.sec.penup.R

/**
 * For example, on a phone at medium width with the toolbar at screen y 100 and height 56, the
 * target is (toolbar width, 156). On a tablet x is 0, and when the width is not medium y stays
 * 100.
 */
fun CanvasHandler.showSettingsBubbleTip(activity: Activity) {
    val setting = activity.findViewById<View>(R.id.toolbar)
    val position = IntArray(2)
    setting.getLocationOnScreen(position)
    val isTablet = DeviceUtils.isTablet()
    var xOffset = 0
    if (!isTablet) {
        xOffset = setting.width
    }
    var yOffset = position[1]
    if (DisplayUtils.isMediumWidth(activity)) {
        yOffset += setting.height
    }
    // NoSuchMethodError, NoSuchFieldError and NoClassDefFoundError are caught by name because they
    // are not Exceptions. Each is printed and swallowed, and because the preference write comes
    // after show(), a failure leaves IS_SPEN_SETTING_TIP_NEEDED as it was.
    try {
        this.settingsTipPopup = SemTipPopup(activity.findViewById<View>(R.id.drawing_root_layout))
        // Each setup step re-reads settingsTipPopup and skips itself when it is null.
        val popup = this.settingsTipPopup
        if (popup != null) {
            popup.setMessage(activity.getString(R.string.drawing_settings_tip))
        }
        val tipPopup2 = this.settingsTipPopup
        if (tipPopup2 != null) {
            tipPopup2.setBackgroundColor(ColorResolver.getColor(activity, R.color.tip_popup_background))
        }
        val tipPopup3 = this.settingsTipPopup
        if (tipPopup3 != null) {
            tipPopup3.setTargetPosition(xOffset, yOffset)
        }
        val tipPopup4 = this.settingsTipPopup
        if (tipPopup4 != null) {
            tipPopup4.setExpanded(true)
        }
        val tipPopup5 = this.settingsTipPopup
        if (tipPopup5 != null) {
            tipPopup5.show(getTipAnchor(activity, isTablet))
        }
        PreferenceStores.settingPrefs.putBoolean("IS_SPEN_SETTING_TIP_NEEDED", false)
    } catch (ex: NoSuchMethodError) {
        ex.printStackTrace()
    } catch (ex2: NoSuchFieldError) {
        ex2.printStackTrace()
    } catch (ex3: NoClassDefFoundError) {
        ex3.printStackTrace()
    } catch (ex4: Exception) {
        ex4.printStackTrace()
    }
}

/**
 * The tip's arrow direction (SemTipPopup.show): 3 under a right-to-left layout, else 2, as the
 * popup controller picks it.
 */
private fun getTipAnchor(activity: Activity, isTablet: Boolean): Int = if (LayoutDirectionUtil.isRtl()) 3 else 2

/**
 * Lets the tip be shown through ifPresent on whichever activity is present.
 */
internal class SettingsBubbleTipAction(private val canvasHandler: CanvasHandler) :
    Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        canvasHandler.showSettingsBubbleTip(activity)
    }
}
