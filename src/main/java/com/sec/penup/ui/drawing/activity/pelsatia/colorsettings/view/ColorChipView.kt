/*
 * Draws a rounded color chip inside a FrameLayout by styling a GradientDrawable background.
 * setBackground or setBackgroundForChipInPopup picks corner radii from a shape code and the layout
 * direction, installs the drawable as the background, then calls applyChipStyle to add stroke and
 * fill. The color and colorChipEnabled fields drive that styling. updateColor, which restyles the
 * installed drawable in place, and getColorDescription share those fields. The companion's
 * isLowContrastColor decides when a color near white in day mode, or near black in night mode,
 * gets an extra outline stroke.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import app.listeners.ColorUtils
import app.view.ViewUtils
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils

class ColorChipView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    /**
     * Current chip color, stored by updateColor and read by applyChipStyle. A value written here
     * directly shows only after one of the background methods or updateColor runs.
     */
    var color = 0
    /**
     * When false, the chip ignores color and shows the default chip fill with the empty-item
     * stroke, and getColorDescription returns an empty string.
     */
    var colorChipEnabled = false

    /**
     * Rebuilds the chip background for a corner shape code, where r is the radius. In
     * left-to-right layouts 0 rounds top-left, 7 top-right, 15 bottom-right and 8 bottom-left. 10
     * rounds both left corners and 11 both right corners. Any other value squares all four
     * corners.
     */
    fun setBackground(shape: Int) {
        // Reusing the current GradientDrawable keeps its earlier fill and stroke. A new drawable
        // is made only when the background is absent or of another type.
        var drawable = this.background as? GradientDrawable

        if (drawable == null) {
            drawable = GradientDrawable()
        }

        // The radius comes from the application context's resources, not from this view's context.
        val radius =
            CommonUtils.getAppContext().resources
                .getDimensionPixelSize(R.dimen.color_chip_round_radius)
                .toFloat()
        // Rounds the corners selected by [shape]; RTL layouts use the mirrored corners.
        if (!ViewUtils.isRtlLocale()) {
            when (shape) {
                0 -> {
                    // cornerRadii takes four x,y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left, so [r,r,0,0,0,0,0,0] rounds only the top-left
                    // corner.
                    drawable.cornerRadii =
                        floatArrayOf(
                            radius,
                            radius,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                        )
                }

                15 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            0f,
                            0f,
                            radius,
                            radius,
                            0f,
                            0f,
                        )
                }

                7 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            radius,
                            radius,
                            0f,
                            0f,
                            0f,
                            0f,
                        )
                }

                8 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            radius,
                            radius,
                        )
                }

                // Pairs one and four hold r, giving [r,r,0,0,0,0,r,r], so both left corners are
                // rounded.
                10 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            radius,
                            radius,
                            0f,
                            0f,
                            0f,
                            0f,
                            radius,
                            radius,
                        )
                }

                11 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            radius,
                            radius,
                            radius,
                            radius,
                            0f,
                            0f,
                        )
                }

                else -> {
                    // Unlisted shape values get all-zero radii, a plain rectangle, which also
                    // clears radii left on a reused drawable.
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                        )
                }
            }
        } else {
            // Each shape here gets the horizontal mirror of its left-to-right radii. For example,
            // 0 rounds top-right instead of top-left, and 10 rounds both right corners.
            when (shape) {
                0 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            radius,
                            radius,
                            0f,
                            0f,
                            0f,
                            0f,
                        )
                }

                15 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            radius,
                            radius,
                        )
                }

                7 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            radius,
                            radius,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                        )
                }

                8 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            0f,
                            0f,
                            radius,
                            radius,
                            0f,
                            0f,
                        )
                }

                10 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            radius,
                            radius,
                            radius,
                            radius,
                            0f,
                            0f,
                        )
                }

                11 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            radius,
                            radius,
                            0f,
                            0f,
                            0f,
                            0f,
                            radius,
                            radius,
                        )
                }

                else -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                        )
                }
            }
        }

        // mutate() gives this background its own drawable state, so later stroke and color changes
        // stay off other drawables sharing the same constant state. The background is assigned
        // before styling because setChipFillColor fills this.background.
        background = drawable.mutate()
        applyChipStyle(drawable)
    }

    /**
     * Follows the same flow as setBackground but uses the popup radius. Only shapes 10 and 11 set
     * radii: any other value leaves a reused drawable's radii as they were, and a new drawable
     * stays square.
     */
    fun setBackgroundForChipInPopup(shape: Int) {
        var drawable = background as? GradientDrawable

        if (drawable == null) {
            drawable = GradientDrawable()
        }

        val dim =
            CommonUtils.getAppContext().resources
                .getDimensionPixelSize(com.sec.penup.R.dimen.color_popup_color_info_view_bg_radius)
                .toFloat()

        if (!ViewUtils.isRtlLocale()) {
            when (shape) {
                10 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            dim,
                            dim,
                            0f,
                            0f,
                            0f,
                            0f,
                            dim,
                            dim,
                        )
                }

                11 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            dim,
                            dim,
                            dim,
                            dim,
                            0f,
                            0f,
                        )
                }
            }
        } else {
            when (shape) {
                10 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            0f,
                            0f,
                            dim,
                            dim,
                            dim,
                            dim,
                            0f,
                            0f,
                        )
                }

                11 -> {
                    drawable.cornerRadii =
                        floatArrayOf(
                            dim,
                            dim,
                            0f,
                            0f,
                            0f,
                            0f,
                            dim,
                            dim,
                        )
                }
            }
        }

        background = drawable.mutate()
        applyChipStyle(drawable)
    }

    /**
     * Adds stroke and fill for the current state. An enabled chip takes color, plus the extra
     * stroke only when isLowContrastColor holds. A disabled chip takes the empty-item stroke and
     * the default chip color. The stroke goes on roundBackground, while the fill goes through
     * setChipFillColor onto this.background.
     */
    fun applyChipStyle(roundBackground: GradientDrawable) {
        if (colorChipEnabled) {
            if (isLowContrastColor(color)) {
                roundBackground.setStroke(
                    CommonUtils
                        .getAppContext()
                        .resources
                        .getDimensionPixelSize(R.dimen.color_chip_empty_bg_inside_stroke),
                    CommonUtils.getAppContext().getColor(R.color.color_chip_stroke_if_need),
                )
            }
            setChipFillColor(color)
        } else {
            roundBackground.setStroke(
                CommonUtils
                    .getAppContext()
                    .resources
                    .getDimensionPixelSize(R.dimen.color_chip_empty_bg_inside_stroke),
                CommonUtils.getAppContext().getColor(R.color.color_palette_empty_item_bg),
            )

            val chipDefaultColor = CommonUtils.getAppContext().getColor(R.color.color_default_of_color_chip)
            setChipFillColor(chipDefaultColor)
        }
    }

    /**
     * Stores a new color and restyles the existing background in place without rebuilding its
     * corners. The cast requires the background to be a GradientDrawable, as setBackground or
     * setBackgroundForChipInPopup leave it, so one of them must run first.
     */
    fun updateColor(color: Int) {
        this.color = color
        val roundBackground = this.background as GradientDrawable
        if (colorChipEnabled) {
            if (isLowContrastColor(color)) {
                roundBackground.setStroke(
                    CommonUtils
                        .getAppContext()
                        .resources
                        .getDimensionPixelSize(R.dimen.color_chip_empty_bg_inside_stroke),
                    CommonUtils.getAppContext().getColor(R.color.color_chip_stroke_if_need),
                )
            } else {
                // A zero-width stroke removes an outline left over from an earlier low-contrast
                // color.
                roundBackground.setStroke(0, 0)
            }
            setChipFillColor(color)
        } else {
            roundBackground.setStroke(
                CommonUtils
                    .getAppContext()
                    .resources
                    .getDimensionPixelSize(R.dimen.color_chip_empty_bg_inside_stroke),
                CommonUtils.getAppContext().getColor(R.color.color_palette_empty_item_bg),
            )

            val chipDefaultColor = CommonUtils.getAppContext().getColor(R.color.color_default_of_color_chip)
            setChipFillColor(chipDefaultColor)
        }
    }

    /**
     * Fills whatever drawable is the background according to its type. The fallback
     * setBackgroundColor replaces any other background with a ColorDrawable, which has no corner
     * radii.
     */
    private fun setChipFillColor(color: Int) {
        when (val background = this.background) {
            is ShapeDrawable -> {
                background.paint.color = color
            }

            is GradientDrawable -> {
                background.setColor(color)
            }

            is ColorDrawable -> {
                background.color = color
            }

            else -> {
                setBackgroundColor(color)
            }
        }
    }

    /**
     * Returns the comma string, a space and the color name from ColorUtils. A disabled chip yields
     * an empty string.
     */
    fun getColorDescription(color: Int) =
        if (colorChipEnabled) {
            CommonUtils.getAppContext().resources.getString(R.string.comma) + " " + ColorUtils.getColorName(color)
        } else {
            ""
        }

    companion object {
        @JvmStatic
        fun isLowContrastColor(color: Int): Boolean {
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)

            // Each channel must lie within 17 of its extreme. 0xF0F0F0, at 240 per channel, counts
            // as whiteish, while 0xECECEC, at 236, does not.
            val isWhiteish = red in 238..255 && green in 238..255 && blue in 238..255
            val isDarkish = red in 0..17 && green in 0..17 && blue in 0..17
            // Day mode flags near-white and night mode flags near-black. 0x101010, at 16 per
            // channel, returns true at night and false by day.
            return (UiUtils.isNightMode() && isDarkish) || (!UiUtils.isNightMode() && isWhiteish)
        }
    }
}
