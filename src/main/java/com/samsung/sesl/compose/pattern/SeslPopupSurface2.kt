/*
 * Re-runs the popup surface body for a restart scope from a stored modifier and content. Unless
 * change bits and the composer allow a skip, it chains currentModifier with the popup corner shape
 * and the themed background color and emits one node with that modifier. Inside that node, content
 * runs through SeslPopupSurfaceContent with a light or dark ColorValues paired with x0_2.a. A new
 * instance with the current values then becomes the scope's next restart lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.animation.F_2
import androidx.compose.foundation.i_2
import androidx.compose.material3.x0_2
import androidx.compose.runtime.B0_2
import androidx.compose.ui.m_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.p_2
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import colors.ColorValues
import com.samsung.sesl.compose.component.tokens.SeslPopupColorSchemeKeyTokens
import com.samsung.sesl.compose.foundation.theme.ThemeColors
import kotlin.jvm.internal.Lambda
import shapes.CornerValues

/**
 * 2-арная лямбда перезапуска SeslPopupSurface: (Composer, Int) -> Unit
 * Хранит modifier и content как свойства
 */
internal class SeslPopupSurface2(
    private val modifier: p_2?,
    private val content: (androidx.compose.foundation.layout.p_2, Composer, Int) -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        var currentModifier = modifier
        val content = content
        val updateChangedFlags = updateChangedFlags(changed or 1)
        val defaultFlags = defaultFlags
        val composer = p1 as Composer
        composer.startRestartGroup(1537163322)
        var flags: Int
        // Modifier takes bits 1–3: 6 when defaultFlags bit 0 is set; otherwise, for an empty slot,
        // 4 or 2 from composer.changed.
        if ((defaultFlags and 1) != 0) {
            flags = updateChangedFlags or 6
        } else if ((updateChangedFlags and 14) == 0) {
            flags = updateChangedFlags or (if (composer.changed(currentModifier)) 4 else 2)
        } else {
            flags = updateChangedFlags
        }
        // Content takes bits 4–6: 48 when defaulted, otherwise 32 or 16 from changedInstance.
        if ((defaultFlags and 2) != 0) {
            flags = flags or 48
        } else if ((updateChangedFlags and 112) == 0) {
            flags = flags or (if (composer.changedInstance(content)) 32 else 16)
        }
        // Mask 91 keeps bit 0 and the lower two bits of both slots, and 18 is 2 + 16. Flags of 18
        // or 54 may skip on a skipping composer, while a changed content (32) masks to 2 and runs
        // the body.
        if ((flags and 91) != 18 || !composer.skipping) {
            // There is no defaults group here, so m_2.a replaces the modifier on every run while
            // defaultFlags bit 0 is set.
            if ((defaultFlags and 1) != 0) {
                currentModifier = m_2.a
            }
            val elevation = PopupTemplateValues.elevation
            composer.startReplaceableGroup(-147978389)
            val shape = com.samsung.context.sdk.samsunganalytics.internal.sender.b_2.j(CornerValues.popup)
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-563868245)
            val backgroundColor = ThemeColors.colorOf(SeslPopupColorSchemeKeyTokens.BackgroundColor, composer)
            composer.endReplaceableGroup()
            // f_2.i is applied to currentModifier first, with the popup shape. i_2.d then wraps
            // that result with backgroundColor and the same shape, and the whole chain becomes the
            // node's modifier.
            val surfaceModifier = i_2.d(
                androidx.compose.ui.draw.f_2.i(
                    currentModifier,
                    2,
                    shape,
                    false,
                    0L,
                    28
                ),
                backgroundColor,
                shape
            )
            composer.startReplaceableGroup(733328855)
            val measurePolicy = androidx.compose.foundation.layout.n_2.c(
                androidx.compose.ui.b_2.a,
                false,
                composer
            )
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val factory = g_2.b
            val materialized = androidx.compose.ui.layout.q_2.m(surfaceModifier)
            // This is the same applier check as in the list item; otherwise c_2.L() is called and
            // a NullPointerException is thrown.
            val isApplierValid = composer.a is androidx.compose.runtime.d_2
            if (!isApplierValid) {
                androidx.compose.runtime.c_2.L()
                throw NullPointerException()
            }
            composer.a0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.useNode()
            }
            androidx.compose.runtime.c_2.Y(composer, measurePolicy, g_2.f)
            androidx.compose.runtime.c_2.Y(composer, localMap, g_2.e)
            val keyHashSetter = g_2.g
            if (composer.O || composer.rememberedValue() != compositeKeyHash) {
                a_2.v(compositeKeyHash, composer, compositeKeyHash, keyHashSetter)
            }
            a_2.w(0, materialized, B0_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.q_2.a
            val compositionLocal = x0_2.a
            // ColorValues.dark is used when i_2.l(composer) is true, light otherwise. F_2.g pairs
            // it with x0_2.a, and c_2.a runs SeslPopupSurfaceContent, built with content and
            // boxScope, under that pair.
            val localValue = if (i_2.l(composer)) ColorValues.dark else ColorValues.light
            androidx.compose.runtime.c_2.a(
                F_2.g(localValue, compositionLocal),
                androidx.compose.runtime.internal.b_2.b(composer, -2039885952, SeslPopupSurfaceContent(content, boxScope)),
                composer,
                56
            )
            a_2.z(composer, false, true, false, false)
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            // Carries currentModifier after the default was applied, along with updateChangedFlags
            // and defaultFlags.
            endRestartGroup.d = SeslPopupSurface2(currentModifier, content, updateChangedFlags, defaultFlags)
        }
    }
}
