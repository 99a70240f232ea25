/*
 * Builds ActivityOptions bundles that ask the platform to open a screen as a pop-over anchored at
 * a point, and re-applies those options to a running activity. The platform calls are looked up by
 * name through reflection, so on builds without them each method falls back to plain options or no
 * change. makePopOverBundleAt stores the points and flags it computes in the shared popOverPoints
 * and popOverFlags. adjustPopOver later resends exactly those values, so it should follow a
 * makePopOverBundleAt call. makePopOverBundle does not update them.
 */
package com.sec.penup.ui.drawing.activity.common

import android.app.Activity
import android.app.ActivityOptions
import android.graphics.Point
import android.os.Bundle
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import app.view.ViewUtils

object PopOverHelper {
    /**
     * Two slots, both filled with the same Point by the compute methods; until makePopOverBundleAt
     * runs they hold nulls.
     */
    @JvmField var popOverPoints: Array<Point?> = arrayOfNulls(2)
    /**
     * Starts as two zeros and is replaced only by makePopOverBundleAt.
     */
    @JvmField var popOverFlags = IntArray(2)

    fun makePopOverBundle(
        activity: Activity?,
        toolType: ProDrawingConstants.TOOL_TYPE?,
    ): Bundle {
        val options = ActivityOptions.makeBasic()
        // The sem call exists only on some platform builds (so it is made by reflection). These catches turn a missing method,
        // field or class into a plain launch with no pop-over.
        try {
            // Here the points come from the tool's position and the flags from the locale
            // direction, not from a view centre.
            ActivityOptions::class.java
                .getMethod("semSetPopOverOptions", IntArray::class.java, IntArray::class.java, Array<Point>::class.java, IntArray::class.java)
                .invoke(
                    options,
                    intArrayOf(400, 400),
                    intArrayOf(750, 750),
                    getPopOverPoints(activity, toolType),
                    buildDefaultPopOverFlags(),
                )
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        } catch (e: NoSuchFieldError) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return options.toBundle()
    }

    fun makePopOverBundleAt(
        activity: BaseActivity,
        viewCenterX: Int,
        viewCenterY: Int,
        isRight: Boolean,
    ): Bundle {
        val options = ActivityOptions.makeBasic()
        try {
            // These are assigned to the shared fields before the invoke, so they are updated even
            // if the reflective call then fails.
            popOverPoints = computePopOverPoints(activity, viewCenterX, viewCenterY)
            popOverFlags = buildPopOverFlags(isRight)
            ActivityOptions::class.java
                .getMethod("semSetPopOverOptions", IntArray::class.java, IntArray::class.java, Array<Point>::class.java, IntArray::class.java)
                .invoke(options, intArrayOf(400, 400), intArrayOf(750, 750), popOverPoints, popOverFlags)
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        } catch (e: NoSuchFieldError) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return options.toBundle()
    }

    fun adjustPopOver(activity: Activity?) {
        try {
            // activity!! throws on null inside the try, and the final Exception catch absorbs it.
            // No new points are computed here; the stored ones are sent.
            Activity::class.java
                .getMethod("semAdjustPopOverOptions", IntArray::class.java, IntArray::class.java, Array<Point>::class.java, IntArray::class.java)
                .invoke(activity!!, intArrayOf(400, 400), intArrayOf(750, 750), popOverPoints, popOverFlags)
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        } catch (e: NoSuchFieldError) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPopOverPoints(
        activity: Activity?,
        toolType: ProDrawingConstants.TOOL_TYPE?,
    ): Array<Point?> {
        val popOverPoints: Array<Point?> = arrayOfNulls(2)
        // Small screens not in pop-over mode get the array with both slots null.
        if (!UiUtils.isLargeScreen(activity) && !UiUtils.isPopOverMode(activity)) {
            return popOverPoints
        }
        var xPos = 0
        val resources = activity!!.resources
        if (resources != null) {
            xPos =
                resources.getDimensionPixelSize(R.dimen.brush_settings_tablet_layout_margin_end)
            // Width of one sub-menu button: its size plus the horizontal margin on each side.
            var buttonWidth: Int =
                resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_margin_horizontal_tablet) * 2
            buttonWidth += resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_size)
            val index = toolType?.ordinal ?: 0
            // Each tool ordinal shifts the anchor one button width back from the end margin; a
            // null tool uses index 0. Example: margin 300 px, side margins 10 px and button 40 px
            // give a width of 60, so ordinal 2 yields 300 - 120 = 180 px. pxToDp then converts
            // that value and 12 is subtracted.
            xPos -= index * buttonWidth
            xPos = UiUtils.pxToDp(activity, xPos).toInt()
            xPos -= 12
        }
        // The anchor's y is the sub-menu height converted by pxToDp.
        val yPos =
            UiUtils.pxToDp(
                activity,
                activity.resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_height),
            ).toInt()
        popOverPoints[0] = Point(xPos, yPos)
        popOverPoints[1] = popOverPoints[0]
        return popOverPoints
    }

    fun computePopOverPoints(
        activity: BaseActivity,
        viewCenterX: Int,
        viewCenterY: Int,
    ): Array<Point?> {
        val popOverPosition: Array<Point?> = arrayOfNulls(2)
        // Lowest allowed y: the vertical pop-over margin plus the sub-menu height, both converted
        // by pxToDp.
        val yPos =
            UiUtils.pxToDp(
                activity,
                activity.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_vertical),
            ).toInt() +
                UiUtils.pxToDp(
                    activity,
                    activity.resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_height),
                ).toInt()
        val bottomSafe =
            UiUtils.getScreenHeightDp(activity) -
                (
                    UiUtils.pxToDp(
                        activity,
                        activity.resources.getDimensionPixelSize(R.dimen.color_settings_fragment_pop_over_margin_vertical),
                    ).toInt() + 750
                )
        val maxTopPos = (viewCenterX / activity.resources.displayMetrics.density).toInt() - 375
        // safeY is the smaller of bottomSafe and maxTopPos, and finalY is the larger of that and
        // yPos. Example: margin 20 and menu 56 give yPos 76; screen height 1200 gives bottomSafe
        // 1200 - 770 = 430; viewCenterX 1600 at density 2 gives maxTopPos 800 - 375 = 425. So
        // safeY is 425, finalY is 425, and the stored y is 413.
        val safeY = if (bottomSafe > maxTopPos) maxTopPos else bottomSafe
        val finalY = if (yPos < safeY) safeY else yPos
        // x is taken from viewCenterY without density conversion, and 12 comes off both
        // coordinates.
        val finalX = viewCenterY - 12
        val pt = Point(finalX, finalY - 12)
        popOverPosition[0] = pt
        popOverPosition[1] = pt
        return popOverPosition
    }

    fun buildDefaultPopOverFlags(): IntArray {
        val flags = IntArray(2)
        try {
            // RTL locales set 16 and others set 32, each combined with 1. If isRtlLocale throws,
            // the catch leaves both entries 0.
            flags[0] = 1 or if (ViewUtils.isRtlLocale()) 16 else 32
            flags[1] = flags[0]
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        } catch (e: NoSuchFieldError) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flags
    }

    fun buildPopOverFlags(isRight: Boolean): IntArray {
        val flags = IntArray(2)
        try {
            // isRight picks 16, the same value buildDefaultPopOverFlags uses for RTL locales, and
            // false picks 32.
            val orientation = if (isRight) 16 else 32
            flags[0] = 1 or orientation
            flags[1] = flags[0]
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        } catch (e: NoSuchFieldError) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flags
    }
}
