/*
 * Names colours for display and handles small UI chores around colour pickers. getColorName turns
 * an ARGB int into HSV and picks a black, gray, white or hue name. The value-and-saturation helper
 * may add a dark, grayish or light prefix, and the saturation-adjusted brightness number is
 * appended. toHexString and parseColor convert between ints and RGB hex text. touchListener and
 * animationDuration are shared state, so every view using that listener animates with the current
 * duration.
 */
package app.listeners

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp

object ColorUtils {
    /**
     * All limits below are percentages on a 0–100 scale. PREFIX limits bound the brightness and
     * saturation bands in the prefix helper, VALUE limits are the upper ends of the adjustedValue
     * bands, and SATURATION_GRAY_LIMIT separates gray tones from hued ones.
     */
    const val PREFIX_DARK_LIMIT = 20
    const val PREFIX_GRAYISH_DARK_LIMIT = 40
    const val PREFIX_GRAYISH_LIMIT = 60
    const val PREFIX_LIGHT_LIMIT = 80
    const val SATURATION_GRAY_LIMIT = 3
    const val VALUE_BLACK_HIGH_LIMIT = 1
    const val VALUE_DARK_GRAY_HIGH_LIMIT = 35
    const val VALUE_GRAY_HIGH_LIMIT = 80
    const val VALUE_LIGHT_GRAY_HIGH_LIMIT = 98
    const val VALUE_WHITE_HIGH_LIMIT = 100

    /**
     * Animation length in milliseconds; ViewTouchListener reads it on every event, so a change
     * affects the next animation.
     */
    @JvmField
    var animationDuration: Long = 200

    @JvmField
    val touchListener = ViewTouchListener(0)

    /** The colour chips' press feedback: the same listener as [touchListener]. */
    @JvmField
    val colorItemTouchListener: View.OnTouchListener = touchListener

    /** Runs the chips' press feedback for [event] on [view]: shrinks on press, back on release. */
    @JvmStatic
    fun handleTouch(view: View?, event: MotionEvent?) {
        // Type 0 always returns false, so dropping the result here loses nothing.
        touchListener.onTouch(view, event)
    }

    @JvmStatic
    fun toHexString(color: Int, withAlpha: Boolean): String {
        // The mask drops the alpha byte, so the digits are always six uppercase RGB hex digits:
        // 0x80FF8800 gives FF8800, or #FF8800 when withAlpha is true.
        return String.format(if (withAlpha) "#%06X" else "%06X", 0xffffff and color)
    }

    /**
     * Worked example: opaque pure red gives hue 0, saturation 100, value 100 and adjustedValue
     * round(100 / 2) = 50, in the 2–98 band. The prefix helper keeps the hue name unchanged (value
     * 100, saturation above 60), so the result is the red name plus " 50". Mid gray 0xFF808080
     * gives saturation 0, value 50 and the gray name plus " 50".
     */
    @JvmStatic
    fun getColorName(color: Int): String {
        var description = ""

        var hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)

        var hue = Math.round(hsv[0])
        var saturation = Math.round(hsv[1] * 100)
        // Hue is 0..360 after rounding, and saturation and value are 0..100. The next line divides
        // value by a factor between 1 and 2, so adjustedValue stays within 0..100 and a more
        // saturated colour reads darker.
        var value = Math.round(hsv[2] * 100)
        // value adjusted by the saturation
        val adjustedValue = Math.round(value / (saturation / 100f + 1))

        val resources = PenUpApp.getInstance().resources

        // Above 3% saturation the colour counts as hued; at 3% or less only the gray scale is
        // used, whatever the hue.
        if (saturation > SATURATION_GRAY_LIMIT) {
            description = when (adjustedValue) {
                // limit 01
                in 0..VALUE_BLACK_HIGH_LIMIT -> resources.getString(R.string.color_black)
                // limit 02 - 98
                in VALUE_BLACK_HIGH_LIMIT + 1..VALUE_LIGHT_GRAY_HIGH_LIMIT -> resources.getColorName(
                    value,
                    saturation,
                    resources.getColorName(hue)
                )
                // limit 99 - 100
                in VALUE_LIGHT_GRAY_HIGH_LIMIT + 1..VALUE_WHITE_HIGH_LIMIT -> resources.getString(R.string.color_white)
                // no matched color
                else -> ""
            }
        } else {
            // For gray tones saturation is at most 3, so adjustedValue is close to the raw value:
            // value 90 with saturation 3 gives round(90 / 1.03) = 87, which is light gray.
            description = when (adjustedValue) {
                // limit 01
                in 0..VALUE_BLACK_HIGH_LIMIT -> resources.getString(R.string.color_black)
                // limit 02 - 35
                in VALUE_BLACK_HIGH_LIMIT + 1..VALUE_DARK_GRAY_HIGH_LIMIT -> resources.getString(R.string.color_dark_gray)
                // limit 36 - 80
                in VALUE_DARK_GRAY_HIGH_LIMIT + 1..VALUE_GRAY_HIGH_LIMIT -> resources.getString(R.string.color_gray)
                // limit 81 - 98
                in VALUE_GRAY_HIGH_LIMIT + 1..VALUE_LIGHT_GRAY_HIGH_LIMIT -> resources.getString(R.string.color_light_gray)
                // limit 99 - 100
                in VALUE_LIGHT_GRAY_HIGH_LIMIT + 1..VALUE_WHITE_HIGH_LIMIT -> resources.getString(R.string.color_white)
                // no matched color
                else -> ""
            }
        }

        return description + " " + adjustedValue
    }

    /**
     * Red wraps around both ends of the hue circle, so 350 and 5 both give red, and 360 occurs
     * because the caller rounds hues of 359.5 and above up.
     */
    fun Resources.getColorName(hue: Int): String {
        return when{
            (hue in 0..15) or (hue in  343..360)    -> getString(R.string.color_red)
            hue in 16..27                           -> getString(R.string.color_red_orange)
            hue in 28..45                           -> getString(R.string.color_orange)
            hue in 46..54                           -> getString(R.string.color_orange_yellow)
            hue in 55..66                           -> getString(R.string.color_yellow)
            hue in 67..84                           -> getString(R.string.color_yellow_green)
            hue in 85..138                          -> getString(R.string.color_green)
            hue in 139..171                         -> getString(R.string.color_emerald_green)
            hue in 172..189                         -> getString(R.string.color_cyan)
            hue in 190..216                         -> getString(R.string.color_cerulean_blue)
            hue in 217..258                         -> getString(R.string.color_blue)
            hue in 259..291                         -> getString(R.string.color_purple)
            hue in 292..318                         -> getString(R.string.color_magenta)
            hue in 319..342                         -> getString(R.string.color_crimson)
            // no matched color
            else -> ""
        }
    }

    // Adds a dark, grayish or light prefix; the description is kept as it is when none fits
    fun Resources.getColorName(value: Int, saturation: Int, description: String) : String{
        // The value band is checked first, then saturation: value 50 with saturation 70 falls in
        // 41–60, and since saturation is above 60 the name gets the dark prefix, not grayish.
        return when(value) {
            // limit : 00 - 20
            in 0..PREFIX_DARK_LIMIT -> {
                getString(R.string.color_prefix_dark, description)
            }
            // limit : 21 - 40
            in PREFIX_DARK_LIMIT + 1..PREFIX_GRAYISH_DARK_LIMIT -> {
                if (saturation <= PREFIX_GRAYISH_DARK_LIMIT) {
                    getString(R.string.color_prefix_grayish_dark, description)
                } else {
                    getString(R.string.color_prefix_dark, description)
                }
            }
            // limit : 41 - 60
            in PREFIX_GRAYISH_DARK_LIMIT + 1..PREFIX_GRAYISH_LIMIT -> {
                if (saturation <= PREFIX_GRAYISH_LIMIT) {
                    getString(R.string.color_prefix_grayish, description)
                } else {
                    getString(R.string.color_prefix_dark, description)
                }
            }
            // limit : 61 - 80
            in PREFIX_GRAYISH_LIMIT + 1..PREFIX_LIGHT_LIMIT -> {
                when (saturation) {
                    // limit : 00 - 40
                    in 0..PREFIX_GRAYISH_DARK_LIMIT -> {
                        getString(R.string.color_prefix_grayish_light, description)
                    }
                    // limit : 41 - 60
                    in PREFIX_GRAYISH_DARK_LIMIT + 1..PREFIX_GRAYISH_LIMIT -> {
                        getString(R.string.color_prefix_light, description)
                    }
                    else -> description
                }
            }
            // limit : 81 - 100
            in PREFIX_LIGHT_LIMIT + 1..VALUE_WHITE_HIGH_LIMIT -> {
                if (saturation <= PREFIX_GRAYISH_LIMIT) {
                    // limit : 00 - 60
                    getString(R.string.color_prefix_light, description)
                } else {
                    description
                }
            }
            else -> description
        }
    }

    @get:JvmStatic
    val Context?.isTwoPaneLayout: Boolean
        get() = if (this == null) false else resources.getBoolean(R.bool.color_settings_two_pane_layout)

    @JvmStatic
    fun parseColor(inputText: String): Int{
        // A missing leading # is added, so "ff0000" and "#ff0000" both parse to opaque red;
        // Color.parseColor expects the #RRGGBB or #AARRGGBB forms.
        var retColor= if(inputText.startsWith("#")) inputText else "#".plus(inputText)

        try {
            return Color.parseColor(retColor)
        } catch (e: IllegalArgumentException){
            RegistryHelpers.log("InputText is invalid... ==> ", retColor, "ColorUtils", PLog.LogCategory.UI)
            // Invalid text is logged and becomes opaque black instead of throwing, so callers
            // cannot tell it apart from a real black input.
            return Color.BLACK
        }
    }
}
