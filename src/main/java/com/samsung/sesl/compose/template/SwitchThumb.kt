@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.template

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.animation.l1_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.w1_2
import com.samsung.sesl.compose.component.SeslSwitchColors
import com.samsung.sesl.compose.component.SwitchDefaults
import com.samsung.sesl.compose.foundation.RecoilProperties
import com.samsung.sesl.compose.foundation.seslRecoilModifier
import app.drawable.EmptyPainter
import app.ui.motion.InitialSearchMotion
import provider.DisplayLocals

class SwitchThumb {
    companion object {
        @JvmField
        val ThumbSize = 16f

        @JvmField
        val ThumbPadding = 2f

        @JvmField
        val ThumbShape: z.f_2 = z.g_2.a
    }

    fun DrawThumbBackground(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        interactionSource: MutableInteractionSource,
        modifier: Modifier,
        checked: Boolean,
        composer: Composer?,
        `$changed`: Int
    ) {
        val `$composer` = composer as Composer
        `$composer`.startRestartGroup(1269277730)
        var `$dirty1`: Int = `$changed`
        if (`$changed` and 0x6 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (c(checkedFraction)) 0x4 else 0x2
            }
        }
        if (`$changed` and 0x30 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (f(colors)) 0x20 else 0x10
            }
        }
        if (`$changed` and 0x180 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (f(interactionSource)) 0x100 else 0x80
            }
        }
        // The modifier slot is not checked for changes
        `$dirty1` = `$dirty1` or 0xc00
        if (`$changed` and 0x6000 == 0) {
            `$dirty1` = `$dirty1` or if (`$composer`.changed(checked)) 0x4000 else 0x2000
        }
        if (`$changed` and 0x30000 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (f(this@SwitchThumb)) 0x20000 else 0x10000
            }
        }
        val modifier2: Modifier
        if (`$composer`.shouldExecute(`$dirty1` and 0x12493 != 0x12492, `$dirty1` and 0x1)) {
            val displayFlag = `$composer`.consume(DisplayLocals.LocalDisplayFlag) as Boolean
            val companion = androidx.compose.ui.n_2.a
            if (displayFlag) {
                `$composer`.startReplaceGroup(161032664)
                DrawThumbIcon(
                    checkedFraction,
                    colors,
                    interactionSource,
                    checked,
                    `$composer`,
                    `$dirty1` and 0x7fffe
                )
                `$composer`.endReplaceGroup()
                modifier2 = companion
            } else {
                `$composer`.startReplaceGroup(161268698)
                modifier2 = companion
                DrawThumb(
                    checkedFraction,
                    colors,
                    interactionSource,
                    modifier2,
                    checked,
                    `$composer`,
                    `$dirty1` and 0x7fffe
                )
                `$composer`.endReplaceGroup()
            }
        } else {
            `$composer`.skipToGroupEnd()
            modifier2 = modifier
        }
        val endRestartGroup: ScopeUpdateScope? = `$composer`.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.d = ControlInvoker(
                this,
                checkedFraction,
                colors,
                interactionSource,
                modifier2,
                checked,
                `$changed`,
                0
            )
        }
    }

    fun DrawThumb(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        interactionSource: MutableInteractionSource,
        modifier: Modifier,
        checked: Boolean,
        composer: Composer?,
        `$changed`: Int
    ) {
        val `$composer` = composer as Composer
        `$composer`.startRestartGroup(2083444624)
        var `$dirty1`: Int = `$changed`
        if (`$changed` and 0x6 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (c(checkedFraction)) 0x4 else 0x2
            }
        }
        if (`$changed` and 0x30 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (f(colors)) 0x20 else 0x10
            }
        }
        if (`$changed` and 0x180 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (f(interactionSource)) 0x100 else 0x80
            }
        }
        if (`$changed` and 0xc00 == 0) {
            `$dirty1` = `$dirty1` or if (`$composer`.changed(modifier)) 0x800 else 0x400
        }
        if (`$changed` and 0x6000 == 0) {
            `$dirty1` = `$dirty1` or if (`$composer`.changed(checked)) 0x4000 else 0x2000
        }
        if (`$composer`.shouldExecute(`$dirty1` and 0x2493 != 0x2492, `$dirty1` and 0x1)) {
            val uncheckedColor: Long = if (checked) {
                colors.checkedThumb
            } else {
                colors.uncheckedThumb
            }
            val newColor: Long = if (checked) {
                colors.checkedThumbAlt
            } else {
                colors.uncheckedThumbAlt
            }
            val colorEffect: State = l1_2.a(
                androidx.compose.foundation.draganddrop.a_2.R(
                    uncheckedColor,
                    newColor,
                    checkedFraction
                ), null, "", `$composer`, 0x180, 0xa
            )
            val colorChanged = `$composer`.changed((colorEffect.getValue() as androidx.compose.ui.graphics.u_2).a)
            var `modifier$iv` = `$composer`.rememberedValue()
            val `shape$iv`: z.f_2 = ThumbShape
            if (colorChanged || `modifier$iv` === Composer.Empty) {
                `modifier$iv` = ShapeColorModifier(
                    (colorEffect.getValue() as androidx.compose.ui.graphics.u_2).a,
                    `shape$iv`
                )
                `$composer`.updateRememberedValue(`modifier$iv`)
            }
            val thumbColor = `modifier$iv` as ShapeColorModifier
            val size = g2_2.g(androidx.compose.foundation.layout.k_2.v(modifier, ThumbPadding), ThumbSize)
            val recoilState2: Long = androidx.compose.ui.graphics.u_2.h
            val recoilAnimation: RecoilProperties =
                InitialSearchMotion.createFadeSpec(InitialSearchMotion.INSTANCE, 0.8f, 0, 8)
            val recoilPadding = SwitchDefaults.RecoilPadding
            val padding = seslRecoilModifier(
                size,
                interactionSource,
                `shape$iv`,
                recoilAnimation,
                recoilState2,
                checked,
                w1_2(
                    recoilPadding,
                    recoilPadding,
                    recoilPadding,
                    recoilPadding
                ),
                `$composer`,
                0
            )
            androidx.compose.foundation.layout.r_2.a(
                androidx.compose.ui.draw.i_2.d(
                    padding,
                    aa.b_2(thumbColor, 15)
                ), `$composer`, 0x0
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
        val endRestartGroup: ScopeUpdateScope? = `$composer`.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.d = ControlInvoker(
                this,
                checkedFraction,
                colors,
                interactionSource,
                modifier,
                checked,
                `$changed`,
                1
            )
        }
    }

    fun DrawThumbIcon(
        checkedFraction: Float,
        colors: SeslSwitchColors,
        interactionSource: MutableInteractionSource,
        checked: Boolean,
        composer: Composer?,
        `$changed`: Int
    ) {
        val `$composer` = composer as Composer
        `$composer`.startRestartGroup(1185910574)
        var `$dirty1`: Int = `$changed`
        if (`$changed` and 0x6 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (c(checkedFraction)) 0x4 else 0x2
            }
        }
        if (`$changed` and 0x30 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (f(colors)) 0x20 else 0x10
            }
        }
        if (`$changed` and 0x180 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (f(interactionSource)) 0x100 else 0x80
            }
        }
        val `$dirty`: Int = `$changed` and 0xc00
        val modifier = androidx.compose.ui.n_2.a
        if (`$dirty` == 0) {
            `$dirty1` = `$dirty1` or if (`$composer`.changed(modifier)) 0x800 else 0x400
        }
        if (`$changed` and 0x6000 == 0) {
            `$dirty1` = `$dirty1` or if (`$composer`.changed(checked)) 0x4000 else 0x2000
        }
        if (`$changed` and 0x30000 == 0) {
            with(`$composer`) {
                `$dirty1` = `$dirty1` or if (f(this@SwitchThumb)) 0x20000 else 0x10000
            }
        }
        if (`$composer`.shouldExecute(`$dirty1` and 0x12493 != 0x12492, `$dirty1` and 0x1)) {
            val switchImages: SwitchImages = SwitchResources.rememberSwitchImages(`$composer`)
            val painter: Painter = if (checked) {
                switchImages.checkedThumbIcon
            } else {
                switchImages.uncheckedThumbIcon
            }
            val painterAlt: Painter = if (checked) {
                switchImages.checkedThumbIconAlt
            } else {
                switchImages.uncheckedThumbIconAlt
            }
            val emptyPainter = EmptyPainter.instance
            if (painter != emptyPainter && painterAlt != emptyPainter) {
                `$composer`.startReplaceGroup(-938251126)
                val density = `$composer`.consume(androidx.compose.ui.platform.z0_2.h) as l1.c_2
                val `iv`: Long = SwitchResources.intrinsicSizeOf(density, painter)
                var sizeInDp: l1.h_2? = l1.h_2(`iv`)
                // Packed NaN width and height: the painter has no intrinsic size
                if (l1.h_2.a(`iv`, 9205357640488583168L)) {
                    sizeInDp = null
                }
                val width: Float = ThumbSize
                val width2: Long = if (sizeInDp != null) sizeInDp.a else a.a_2.a(width, width)
                val `sizeInDp$iv`: Long = SwitchResources.intrinsicSizeOf(density, painterAlt)
                var `that$iv`: l1.h_2? = l1.h_2(`sizeInDp$iv`)
                if (l1.h_2.a(`sizeInDp$iv`, 9205357640488583168L)) {
                    `that$iv` = null
                }
                val width3: Long = if (`that$iv` != null) {
                    `that$iv`.a
                } else {
                    a.a_2.a(width, width)
                }
                var maxWidth = l1.f_2(width)
                val iconWidth = l1.f_2(l1.h_2.c(width2))
                if (maxWidth.compareTo(iconWidth) < 0) {
                    maxWidth = iconWidth
                }
                val iconAltWidth = l1.f_2(l1.h_2.c(width3))
                if (maxWidth.compareTo(iconAltWidth) < 0) {
                    maxWidth = iconAltWidth
                }
                var maxHeight = l1.f_2(width)
                val iconHeight = l1.f_2(l1.h_2.b(width2))
                if (maxHeight.compareTo(iconHeight) < 0) {
                    maxHeight = iconHeight
                }
                val iconAltHeight = l1.f_2(l1.h_2.b(width3))
                val height: Float = (if (maxHeight.compareTo(iconAltHeight) < 0) iconAltHeight else maxHeight).a
                val `sizeInDp$iv$iv`: Long = a.a_2.a(maxWidth.a, height)
                val thumbColorGroup: Boolean =
                    `$composer`.changed(painter) or `$composer`.changed(painterAlt) or (`$dirty1` and 0xe == 0x4)
                var `shape$iv` = `$composer`.rememberedValue()
                if (thumbColorGroup || `shape$iv` === Composer.Empty) {
                    `shape$iv` = ColorLerpState(
                        painter,
                        checkedFraction,
                        painterAlt,
                        1 - checkedFraction
                    )
                    `$composer`.updateRememberedValue(`shape$iv`)
                }
                val thumbIcons = `shape$iv` as ColorLerpState

                // Box holding the recoil layer and the icon layer
                val measurePolicy: MeasurePolicy =
                    androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.e, false)
                val hash: Int = `$composer`.compositeKeyHashCode.hashCode()
                val comp: CompositionLocalMap = `$composer`.currentCompositionLocalMap
                val mod = androidx.compose.ui.a_2.c(`$composer`, modifier)
                val factory = androidx.compose.ui.node.f_2.b
                `$composer`.startReusableNode()
                if (`$composer`.inserting) {
                    `$composer`.createNode(factory)
                } else {
                    `$composer`.useNode()
                }
                androidx.compose.runtime.q_2.S(`$composer`, measurePolicy, androidx.compose.ui.node.f_2.f)
                androidx.compose.runtime.q_2.S(`$composer`, comp, androidx.compose.ui.node.f_2.e)
                androidx.compose.runtime.q_2.S(`$composer`, hash, androidx.compose.ui.node.f_2.g)
                androidx.compose.runtime.q_2.N(`$composer`, androidx.compose.ui.node.f_2.h)
                androidx.compose.runtime.q_2.S(`$composer`, mod, androidx.compose.ui.node.f_2.d)
                val size = g2_2.g(modifier, width)
                val `recoilAnimation$iv`: RecoilProperties =
                    InitialSearchMotion.createFadeSpec(InitialSearchMotion.INSTANCE, 1.0f, 0, 8)
                val recoilPadding = SwitchDefaults.RecoilPadding
                val padding = seslRecoilModifier(
                    size,
                    interactionSource,
                    ThumbShape,
                    `recoilAnimation$iv`,
                    0L,
                    false,
                    w1_2(
                        recoilPadding,
                        recoilPadding,
                        recoilPadding,
                        recoilPadding
                    ),
                    `$composer`,
                    0x18
                )
                androidx.compose.foundation.layout.r_2.a(padding, `$composer`, 0x0)
                androidx.compose.foundation.layout.r_2.a(
                    androidx.compose.ui.draw.i_2.d(
                        g2_2.h(
                            modifier,
                            l1.h_2.c(`sizeInDp$iv$iv`),
                            l1.h_2.b(`sizeInDp$iv$iv`)
                        ),
                        aa.b_2(thumbIcons, 15)
                    ), `$composer`, 0x0
                )
                `$composer`.endNode()
                `$composer`.endReplaceGroup()
            } else {
                `$composer`.startReplaceGroup(-938533970)
                DrawThumb(
                    checkedFraction,
                    colors,
                    interactionSource,
                    modifier,
                    checked,
                    `$composer`,
                    `$dirty1` and 0x7fffe
                )
                `$composer`.endReplaceGroup()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
        val endRestartGroup: ScopeUpdateScope? = `$composer`.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.d = SwitchInvoker(
                this,
                checkedFraction,
                colors,
                interactionSource,
                checked,
                `$changed`
            )
        }
    }
}
