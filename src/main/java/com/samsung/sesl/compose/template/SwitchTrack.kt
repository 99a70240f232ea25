@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.template

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.animation.l1_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.ui.platform.z0_2
import com.samsung.sesl.compose.component.SeslSwitchColors
import com.samsung.sesl.compose.component.SwitchDefaults
import app.drawable.EmptyPainter
import provider.DisplayLocals

class SwitchTrack {
    companion object {
        @JvmField
        val TrackShape: z.f_2 = run {
            // Same corner size of 50 on all four corners
            val trackCornerSize = z.d_2(50)
            z.f_2(trackCornerSize, trackCornerSize, trackCornerSize, trackCornerSize)
        }
    }

    fun DrawTrack(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        modifier: Modifier,
        checked: Boolean,
        composer: Composer?,
        `$changed`: Int
    ) {
        val `$composer` = composer as Composer
        `$composer`.startRestartGroup(-1811590889)
        var `$dirty`: Int = `$changed`
        if (`$changed` and 6 == 0) {
            with(`$composer`) {
                `$dirty` = `$dirty` or if (c(checkedFraction)) 4 else 2
            }
        }
        if (`$changed` and 48 == 0) {
            with(`$composer`) {
                `$dirty` = `$dirty` or if (f(colors)) 32 else 16
            }
        }
        `$dirty` = `$dirty` or 384
        if (`$changed` and 0xC00 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(checked)) 2048 else 1024
        }
        if (`$changed` and 24576 == 0) {
            with(`$composer`) {
                `$dirty` = `$dirty` or if (f(this@SwitchTrack)) 16384 else 8192
            }
        }
        val modifier3: Modifier
        if (`$composer`.shouldExecute(`$dirty` and 9363 != 9362, `$dirty` and 1)) {
            val displayFlag = `$composer`.consume(DisplayLocals.LocalDisplayFlag) as Boolean
            val modifier2 = androidx.compose.ui.n_2.a
            if (displayFlag) {
                `$composer`.startReplaceGroup(1455065398)
                DrawTrackIcon(checkedFraction, colors, checked, `$composer`, `$dirty` and 0xFFFE)
                `$composer`.endReplaceGroup()
                modifier3 = modifier2
            } else {
                `$composer`.startReplaceGroup(1455250840)
                modifier3 = modifier2
                DrawTrackBackground(checkedFraction, colors, modifier3, checked, `$composer`, `$dirty` and 0xFFFE)
                `$composer`.endReplaceGroup()
            }
        } else {
            `$composer`.skipToGroupEnd()
            modifier3 = modifier
        }
        val endRestartGroup: ScopeUpdateScope? = `$composer`.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.d = SwitchInvoker(this, checkedFraction, colors, modifier3, checked, `$changed`, 0)
        }
    }

    fun DrawTrackBackground(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        modifier: Modifier,
        checked: Boolean,
        composer: Composer?,
        `$changed`: Int
    ) {
        val `$composer` = composer as Composer
        `$composer`.startRestartGroup(1514655209)
        var `$dirty` = `$changed`
        if (`$changed` and 6 == 0) {
            with(`$composer`) {
                `$dirty` = `$dirty` or if (c(checkedFraction)) 0x4 else 0x2
            }
        }
        if (`$changed` and 0x30 == 0) {
            with(`$composer`) {
                `$dirty` = `$dirty` or if (f(colors)) 0x20 else 0x10
            }
        }
        if (`$changed` and 0x180 == 0) {
            with(`$composer`) {
                `$dirty` = `$dirty` or if (f(modifier)) 0x100 else 0x80
            }
        }
        if (`$changed` and 0xc00 == 0) {
            with(`$composer`) {
                `$dirty` = `$dirty` or if (g(checked)) 0x800 else 0x400
            }
        }
        if (`$composer`.shouldExecute(`$dirty` and 0x493 != 0x492, `$dirty` and 0x1)) {
            // bakgrund interpolation
            val uncheckedColor: Long = if (checked) {
                colors.checkedTrack
            } else {
                colors.uncheckedTrack
            }

            // bakgrund interpolation alt
            val newColor: Long = if (checked) {
                colors.checkedTrackAlt
            } else {
                colors.uncheckedTrackAlt
            }

            val interpolatedColor: Long = androidx.compose.foundation.draganddrop.a_2.R(
                newColor,
                uncheckedColor,
                checkedFraction
            )

            // Select background color based on conditions
            val colorEffect: State = l1_2.a(
                when {
                    checked -> {
                        // If checked, always use checkedFraction to interpolate
                        interpolatedColor
                    }
                    // If not checked and less than half way, use the alternate color
                    checkedFraction < 0.5f -> {
                        newColor
                    }
                    else -> {
                        uncheckedColor
                    }
                }, null, "", `$composer`, 384, 0xa
            )

            val colorChanged = `$composer`.changed((colorEffect.getValue() as androidx.compose.ui.graphics.u_2).a)
            var `resultingModifier$iv` = `$composer`.rememberedValue()
            if (colorChanged || `resultingModifier$iv` === Composer.Empty) {
                `resultingModifier$iv` = ShapeColorModifier(
                    (colorEffect.getValue() as androidx.compose.ui.graphics.u_2).a,
                    TrackShape
                )
                `$composer`.updateRememberedValue(`resultingModifier$iv`)
            }
            val trackColor = `resultingModifier$iv` as ShapeColorModifier

            androidx.compose.foundation.layout.r_2.a(androidx.compose.ui.draw.i_2.d(
                g2_2.h(modifier, SwitchDefaults.TrackWidth, SwitchDefaults.ThumbSize), aa.b_2(
                    trackColor, 15)), `$composer`, 0x0)
        } else {
            `$composer`.skipToGroupEnd()
        }
        val endRestartGroup: ScopeUpdateScope? = `$composer`.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.d = SwitchInvoker(this, checkedFraction, colors, modifier, checked, `$changed`, 1)
        }
    }

    fun DrawTrackIcon(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        checked: Boolean,
        composer: Composer?,
        `$changed`: Int
    ) {
        val `$composer` = composer as Composer
        `$composer`.startRestartGroup(-900206453)
        var `$dirty` = `$changed`
        if (`$changed` and 6 == 0) {
            `$dirty` = `$dirty` or
                if (`$composer`.changed(checkedFraction)) 4
                else 2
        }
        if (`$changed` and 48 == 0) {
            `$dirty` = `$dirty` or
                if (`$composer`.changed(colors)) 32
                else 16
        }
        val modifier = androidx.compose.ui.n_2.a
        if (`$changed` and 384 == 0) {
            `$dirty` = `$dirty` or
                if (`$composer`.changed(modifier)) 256
                else 128
        }
        if (`$changed` and 3072 == 0) {
            `$dirty` = `$dirty` or
                if (`$composer`.changed(checked)) 2048
                else 1024
        }
        if (`$changed` and 24576 == 0) {
            `$dirty` = `$dirty` or
                if (`$composer`.changed(this@SwitchTrack)) 16384
                else 8192
        }
        if (`$composer`.shouldExecute(`$dirty` and 9363 != 9362, `$dirty` and 0x1)) {
            val switchImages: SwitchImages = SwitchResources.rememberSwitchImages(`$composer`)
            val trackIcon = if (checked) {
                switchImages.checkedIcon
            } else {
                switchImages.uncheckedIcon
            }
            val trackIconAlt = if (checked) {
                switchImages.checkedIconAlt
            } else {
                switchImages.uncheckedIconAlt
            }

            // Load thumb icons
            val thumbIcon = if (checked) {
                switchImages.checkedThumbIcon
            } else {
                switchImages.uncheckedThumbIcon
            }
            val thumbIconAlt = if (checked) {
                switchImages.checkedThumbIconAlt
            } else {
                switchImages.uncheckedThumbIconAlt
            }
            val buildContext = trackIcon == EmptyPainter.instance
            if (buildContext || trackIconAlt == EmptyPainter.instance) {
                `$composer`.startReplaceGroup(-273967964)
                DrawTrackBackground(
                    checkedFraction,
                    colors,
                    modifier,
                    checked,
                    `$composer`,
                    `$dirty` and 0xFFFE
                )
                `$composer`.endReplaceGroup()
            } else {
                `$composer`.startReplaceGroup(-273726598)
                val iconsChanged = (`$dirty` and 0xe == 4) or
                    (`$composer`.changed(trackIcon) or `$composer`.changed(trackIconAlt))
                var trackIcons = `$composer`.rememberedValue()
                if (iconsChanged || trackIcons === Composer.Empty) {
                    trackIcons = ColorLerpState(trackIcon, checkedFraction, trackIconAlt, 1 - checkedFraction)
                    `$composer`.updateRememberedValue(trackIcons)
                }
                val trackIconLerp = trackIcons as ColorLerpState
                val current = `$composer`.consume(
                    z0_2.h
                ) as l1.c_2

                // Get thumb icon sizes; packed NaN width and height means no intrinsic size
                val thumbIconSizePacked = SwitchResources.intrinsicSizeOf(
                    current,
                    thumbIcon
                )
                val thumbIconSize = run {
                    val value = l1.h_2(thumbIconSizePacked)
                    if (l1.h_2.a(thumbIconSizePacked, 9205357640488583168L)) {
                        null
                    } else {
                        value
                    }
                }
                val finalThumbIconSize: Long = thumbIconSize?.a
                    ?: a.a_2.a(SwitchThumb.ThumbSize, SwitchThumb.ThumbSize)
                val thumbIconAltSizePacked = SwitchResources.intrinsicSizeOf(
                    current,
                    thumbIconAlt
                )
                val thumbIconAltSize = run {
                    val value = l1.h_2(thumbIconAltSizePacked)
                    if (l1.h_2.a(thumbIconAltSizePacked, 9205357640488583168L)) {
                        null
                    } else {
                        value
                    }
                }
                val finalThumbIconAltSize: Long = thumbIconAltSize?.a
                    ?: a.a_2.a(SwitchThumb.ThumbSize, SwitchThumb.ThumbSize)

                // Widest of the thumb icons
                var thumbIconWidth = l1.f_2(SwitchThumb.ThumbSize)
                val thumbWidth = l1.f_2(l1.h_2.c(finalThumbIconSize))
                if (thumbIconWidth.compareTo(thumbWidth) < 0) {
                    thumbIconWidth = thumbWidth
                }
                val thumbAltWidth = l1.f_2(l1.h_2.c(finalThumbIconAltSize))
                if (thumbIconWidth.compareTo(thumbAltWidth) < 0) {
                    thumbIconWidth = thumbAltWidth
                }

                // Get track icon sizes
                val trackIconSizePacked = SwitchResources.intrinsicSizeOf(
                    current,
                    trackIcon
                )
                val trackIconSize = run {
                    val value = l1.h_2(trackIconSizePacked)
                    if (l1.h_2.a(trackIconSizePacked, 9205357640488583168L)) {
                        null
                    } else {
                        value
                    }
                }
                val finalTrackIconSize: Long = trackIconSize?.a
                    ?: a.a_2.a(SwitchDefaults.TrackWidth, SwitchDefaults.ThumbSize)
                val trackIconAltSizePacked = SwitchResources.intrinsicSizeOf(
                    current,
                    trackIconAlt
                )
                val trackIconAltSize = run {
                    val value = l1.h_2(trackIconAltSizePacked)
                    if (l1.h_2.a(trackIconAltSizePacked, 9205357640488583168L)) {
                        null
                    } else {
                        value
                    }
                }
                val finalTrackIconAltSize: Long = trackIconAltSize?.a
                    ?: a.a_2.a(SwitchDefaults.TrackWidth, SwitchDefaults.ThumbSize)

                // Widest of the track icons
                var trackWidth = l1.f_2(SwitchDefaults.TrackWidth)
                val trackIconWidth = l1.f_2(l1.h_2.c(finalTrackIconSize))
                if (trackWidth.compareTo(trackIconWidth) < 0) {
                    trackWidth = trackIconWidth
                }
                val trackIconAltWidth = l1.f_2(l1.h_2.c(finalTrackIconAltSize))
                if (trackWidth.compareTo(trackIconAltWidth) < 0) {
                    trackWidth = trackIconAltWidth
                }

                // Horizontal track margin when the thumb is wider than 0.625 of the track width
                val thumbWidthValue = thumbIconWidth.a
                val trackWidthValue = trackWidth.a
                val scaledTrackIconSize: Float = if (thumbWidthValue / trackWidthValue <= 0.625f) {
                    0f
                } else {
                    current.d()
                    current.h0(
                        Math.ceil(
                            (current.n0(thumbWidthValue - 0.625f * trackWidthValue) / 2).toDouble()
                        ).toFloat()
                    )
                }

                // Tallest of the track icons
                var adjustedTrackHeight = l1.f_2(SwitchDefaults.ThumbSize)
                val trackIconHeight = l1.f_2(l1.h_2.b(finalTrackIconSize))
                if (adjustedTrackHeight.compareTo(trackIconHeight) < 0) {
                    adjustedTrackHeight = trackIconHeight
                }
                val trackIconAltHeight = l1.f_2(l1.h_2.b(finalTrackIconAltSize))
                if (adjustedTrackHeight.compareTo(trackIconAltHeight) < 0) {
                    adjustedTrackHeight = trackIconAltHeight
                }

                // Apply scaledTrackIconSize on the modifier
                androidx.compose.foundation.layout.r_2.a(androidx.compose.ui.draw.i_2.d(
                    g2_2.h(
                        androidx.compose.foundation.layout.k_2.x(modifier,
                            scaledTrackIconSize, 0f, 2),
                        trackWidthValue,
                        adjustedTrackHeight.a
                    ),
                    aa.b_2(trackIconLerp, 15)
                    ),
                    `$composer`,
                    0x0
                )

                `$composer`.endReplaceGroup()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
        val endRestartGroup: ScopeUpdateScope? = `$composer`.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.d = ThumbInvoker(this, checkedFraction, colors, checked, `$changed`)
        }
    }

}
