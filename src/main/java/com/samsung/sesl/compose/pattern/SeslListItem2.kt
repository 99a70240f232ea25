/*
 * Re-runs the list-item body for a restart scope from stored arguments, changed and defaultFlags.
 * It sets change bits for headline, modifier and trailing and fills in defaulted arguments. It
 * then emits an outer node with currentModifier, whose inner node has weight 1 and shows headline,
 * followed by the optional trailing content; a skipping composer may skip all of this instead. In
 * either case a new instance holding the current values becomes the scope's next restart lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.animation.F_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.d0_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.t
import androidx.compose.material3.A1
import androidx.compose.material3.B1_2
import androidx.compose.runtime.B0_2
import androidx.compose.ui.layout.q_2
import androidx.compose.ui.m_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.p_2
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import kotlin.jvm.internal.Lambda
import ranges.FloatRanges

/**
 * 2-арная лямбда перезапуска SeslListItem: (Composer, Int) -> Unit
 * Хранит параметры элемента списка как свойства
 */
internal class SeslListItem2(
    private val headlineContent: (Composer, Int) -> Unit,
    private val modifier: p_2?,
    private val overlineContent: ((Composer, Int) -> Unit)?,
    private val supportingContent: ((Composer, Int) -> Unit)?,
    private val leadingContent: ((Composer, Int) -> Unit)?,
    private val trailingContent: ((Composer, Int) -> Unit)?,
    private val colors: A1?,
    private val tonalElevation: Float,
    private val shadowElevation: Float,
    private val changed: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        val headline = headlineContent
        var currentModifier = modifier
        var overline = overlineContent
        var supporting = supportingContent
        var leading = leadingContent
        var trailing = trailingContent
        var currentColors = colors
        var tonal = tonalElevation
        var shadow = shadowElevation
        // changed is ORed with 1 before updateChangedFlags; the result seeds realChanged and is
        // handed to the next restart lambda.
        val scopeUpdateChanged = updateChangedFlags(changed or 1)
        val defaultFlags = defaultFlags
        val composer = p1 as Composer
        composer.startRestartGroup(777232788)
        // Bits 1–3 (mask 14) hold headline's state: defaultFlags bit 0 sets 6 without asking the
        // composer, an empty slot asks changedInstance (4 if changed, else 2), and a slot already
        // set by the caller is kept.
        var realChanged = if (defaultFlags and 1 != 0) {
            scopeUpdateChanged or 6
        } else if (scopeUpdateChanged and 14 == 0) {
            scopeUpdateChanged or (if (composer.changedInstance(headline)) 4 else 2)
        } else {
            scopeUpdateChanged
        }
        // Modifier uses bits 4–6 with the same values times 8 (48, 32, 16), and is compared with
        // changed rather than changedInstance.
        if (defaultFlags and 2 != 0) {
            realChanged = realChanged or 48
        } else if (scopeUpdateChanged and 112 == 0) {
            realChanged = realChanged or (if (composer.changed(currentModifier)) 32 else 16)
        }
        // Trailing uses bits 16–18: 196608, 131072 or 65536.
        if (defaultFlags and 32 != 0) {
            realChanged = realChanged or 196608
        } else if (scopeUpdateChanged and 458752 == 0) {
            realChanged = realChanged or (if (composer.changedInstance(trailing)) 131072 else 65536)
        }
        // Mask 327771 keeps bit 0 and the lower two bits of those three slots, and 65554 is 2 + 16
        // + 65536. The body may skip only when bit 0 is clear and each slot holds its unchanged or
        // defaulted value. A changed headline (4) masks to 65552 and forces the body to run.
        if (realChanged and 327771 != 65554 || !composer.skipping) {
            composer.startDefaults()
            // With bit 0 set and defaults still valid, the defaults group is skipped and earlier
            // defaults are kept. Only the change bits of colors, tonal and shadow are removed, as
            // in the else branch.
            if (scopeUpdateChanged and 1 != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                if (defaultFlags and 64 != 0) {
                    realChanged = realChanged and 0x380000.inv()
                }
                if (defaultFlags and 128 != 0) {
                    realChanged = realChanged and 0x1c00000.inv()
                }
                if (defaultFlags and 256 != 0) {
                    realChanged = realChanged and 0xe000000.inv()
                }
            } else {
                // defaultFlags bits 1 to 8 each replace one argument: m_2.a for modifier, null for
                // overline, supporting, leading and trailing, and values from B1_2 for colors,
                // tonal and shadow, whose change bits are then cleared.
                if (defaultFlags and 2 != 0) {
                    currentModifier = m_2.a
                }
                if (defaultFlags and 4 != 0) {
                    overline = null
                }
                if (defaultFlags and 8 != 0) {
                    supporting = null
                }
                if (defaultFlags and 16 != 0) {
                    leading = null
                }
                if (defaultFlags and 32 != 0) {
                    trailing = null
                }
                if (defaultFlags and 64 != 0) {
                    currentColors = B1_2.a(composer)
                    realChanged = realChanged and 0x380000.inv()
                }
                if (defaultFlags and 128 != 0) {
                    tonal = B1_2.a
                    realChanged = realChanged and 0x1c00000.inv()
                }
                if (defaultFlags and 256 != 0) {
                    shadow = B1_2.a
                    realChanged = realChanged and 0xe000000.inv()
                }
            }
            composer.endDefaults()
            val alignment = androidx.compose.ui.b_2.k
            composer.startReplaceableGroup(693286680)
            val measurePolicy = d0_2.a(
                k_2.a,
                alignment,
                composer
            )
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val factory = g_2.b
            val materialized = q_2.m(currentModifier)
            // If composer.a is not a d_2, c_2.L() is called and a NullPointerException is thrown
            // before any node exists; the same result also guards the inner node.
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
            val measurePolicySetter = g_2.f
            androidx.compose.runtime.c_2.Y(composer, measurePolicy, measurePolicySetter)
            val localMapSetter = g_2.e
            androidx.compose.runtime.c_2.Y(composer, localMap, localMapSetter)
            val keyHashSetter = g_2.g
            // The key-hash setter runs through a_2.v only when O is set or the remembered value
            // differs, so an unchanged hash is not written again.
            if (composer.O || composer.rememberedValue() !=
                compositeKeyHash
            ) {
                a_2.v(compositeKeyHash, composer, compositeKeyHash, keyHashSetter)
            }
            a_2.w(0, materialized, B0_2(composer), composer, 2058660585)
            // вес колонки должен быть положительным
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
            }
            // 1f capped at Float.MAX_VALUE stays 1f, and true is the second argument. This element
            // is the inner node's whole modifier; currentModifier only reaches the outer node.
            val weightElement = LayoutWeightElement(
                FloatRanges.coerceAtMost(1f, Float.MAX_VALUE),
                true
            )
            val verticalArrangement = k_2.e
            composer.startReplaceableGroup(-483455358)
            val measurePolicy2 = t.a(
                verticalArrangement,
                androidx.compose.ui.b_2.p,
                composer
            )
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash2 = composer.P
            val localMap2 = composer.m()
            val materialized2 = q_2.m(weightElement)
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
            androidx.compose.runtime.c_2.Y(composer, measurePolicy2, measurePolicySetter)
            androidx.compose.runtime.c_2.Y(composer, localMap2, localMapSetter)
            if (composer.O || composer.rememberedValue() !=
                compositeKeyHash2
            ) {
                a_2.v(compositeKeyHash2, composer, compositeKeyHash2, keyHashSetter)
            }
            a_2.w(0, materialized2, B0_2(composer), composer, 2058660585)
            // headline receives its own slot bits, realChanged and 14, for example 2, 4 or 6.
            F_2.w(realChanged and 14, headline, composer, false, true)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-597987425)
            // Shifting right by 15 moves trailing's bits 16–18 down to bits 1–3, so 131072 becomes
            // 4 and 65536 becomes 2. A null trailing emits nothing here; trailing is also null
            // whenever defaultFlags bit 5 is set.
            trailing?.invoke(composer, realChanged shr 15 and 14)
            a_2.z(composer, false, false, true, false)
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            // The new instance carries the arguments after defaults were filled in,
            // scopeUpdateChanged, and the unchanged defaultFlags, so a restart applies the same
            // defaultFlags again.
            endRestartGroup.d = SeslListItem2(headline, currentModifier, overline, supporting, leading, trailing, currentColors, tonal, shadow, scopeUpdateChanged, defaultFlags)
        }
    }
}
