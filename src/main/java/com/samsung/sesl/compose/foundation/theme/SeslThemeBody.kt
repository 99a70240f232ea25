/*
 * Runs the theme's restartable group. It works out which of darkTheme, colorScheme and content
 * changed, and fills in darkTheme and colorScheme when they are defaulted. It then remembers a
 * token scheme keyed on context and inspection mode, and provides two composition locals around a
 * SeslThemeMaterialContent lambda. That lambda chains to SeslThemeTypographyContent and then
 * SeslThemeTextStyleContent, which finally reaches the caller's content. After the group ends, a
 * fresh SeslThemeBody holding the resolved values goes to the restart scope, so a restart reruns
 * invoke with them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.foundation.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.updateChangedFlags
import android.content.Context

import androidx.compose.runtime.u0_2
import androidx.compose.ui.graphics.s
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.p0
import androidx.compose.ui.text.D_2
import androidx.compose.ui.text.font.B_2
import androidx.compose.ui.text.font.o_2
import com.samsung.sesl.compose.foundation.theme.f_2 as SeslColorScheme
import com.samsung.sesl.compose.foundation.theme.k_2 as SeslTokenScheme

/**
 * Restartable body of the SESL theme.
 *
 * Resolves the default dark theme flag and colour scheme, picks the token scheme for the
 * current context and provides them to the content through [SeslThemeMaterialContent].
 */
internal class SeslThemeBody(
    private val darkTheme: Boolean,
    private val colorScheme: SeslColorScheme,
    private val content: Function2<Composer, Int, Unit>,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        var darkTheme = this.darkTheme
        var colorScheme = this.colorScheme
        val content = this.content
        // Setting bit 0 marks a forced call. Because 146 has bit 0 clear, this keeps the skip test
        // below from matching, and the defaults block keeps its earlier values unless the composer
        // reports them invalid.
        val updatedChanged = updateChangedFlags(changedFlags or 1)
        val defaults = defaultFlags
        val composerImpl = composer as Composer
        composerImpl.startRestartGroup(-2069499924)

        // Collects which parameters changed since the last composition.
        var dirty = if ((updatedChanged and 14) == 0) {
            (if ((defaults and 1) == 0 && composerImpl.changed(darkTheme)) 4 else 2) or updatedChanged
        } else {
            updatedChanged
        }
        // Each parameter owns three bits after bit 0: darkTheme uses bits 1 to 3 (mask 14),
        // colorScheme bits 4 to 6 (mask 112) and content bits 7 to 9 (mask 896). Within a slot, 1
        // means same and 2 means different, so colorScheme gives 16 or 32. A defaulted parameter
        // is recorded as same because its value is worked out below.
        if ((updatedChanged and 112) == 0) {
            dirty = dirty or (if ((defaults and 2) == 0 && composerImpl.changed(colorScheme)) 32 else 16)
        }
        // A defaulted content gets 384, both low bits of its slot. The skip mask keeps only 128 of
        // that, so it counts as same. Otherwise instance identity decides between 256 and 128.
        if ((defaults and 4) != 0) {
            dirty = dirty or 384
        } else if ((updatedChanged and 896) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(content)) 256 else 128)
        }

        // Mask 731 keeps bit 0 plus the low and high bit of each slot. 146 is 2 + 16 + 128,
        // meaning all three are same with no forced flag, and only then, if the composer is
        // skipping, is the whole group skipped.
        if ((dirty and 731) == 146 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            composerImpl.startDefaults()
            // On a forced call with valid defaults, the previous darkTheme and colorScheme are
            // kept. This works because the restart scope stores the values already resolved.
            if ((updatedChanged and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
            } else {
                if ((defaults and 1) != 0) {
                    // Only a defaulted darkTheme is replaced, with the result of i_2.l for this
                    // composer.
                    darkTheme = androidx.compose.foundation.i_2.l(composerImpl)
                }
                if ((defaults and 2) != 0) {
                    val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
                    // There are three sources, tried in order. When a.b_2.N accepts the context,
                    // colours come from its resources through c_2.b. Otherwise darkTheme selects
                    // the b2 constants, and failing that c_2.a() supplies the scheme. Both
                    // explicit branches build the eighth colour with s.b(0.8F, b2.j_2.G).
                    colorScheme = if (a.b_2.N(context)) {
                        // Colours taken from the context's resources.
                        SeslColorScheme(
                            com.samsung.sesl.compose.utils.ext.c_2.b(context, 2131101258),
                            com.samsung.sesl.compose.utils.ext.c_2.b(context, 2131101262),
                            com.samsung.sesl.compose.utils.ext.c_2.b(context, 2131101306),
                            com.samsung.sesl.compose.utils.ext.c_2.b(context, 2131101260),
                            com.samsung.sesl.compose.utils.ext.c_2.b(context, 2131101037),
                            com.samsung.sesl.compose.utils.ext.c_2.b(context, 2131101278),
                            com.samsung.sesl.compose.utils.ext.c_2.b(context, 2131101276),
                            s.b(0.8F, b2.j_2.G)
                        )
                    } else if (darkTheme) {
                        SeslColorScheme(
                            b2.j_2.a,
                            b2.j_2.e,
                            b2.j_2.o,
                            b2.j_2.c,
                            b2.f_2.a,
                            b2.f_2.c,
                            b2.f_2.b,
                            s.b(0.8F, b2.j_2.G)
                        )
                    } else {
                        c_2.a()
                    }
                }
            }
            composerImpl.endDefaults()

            // The context is read again here because the read inside the defaults block happens
            // only when colorScheme is defaulted.
            val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
            val inspectionMode = composerImpl.consume(p0.a) as Boolean

            // Remembers the token scheme for the current context.
            composerImpl.startReplaceableGroup(-1794436875)
            // The non-short-circuit or runs both changed calls on every pass, which keeps the
            // composer's slot reads in the same order each time.
            val invalid = composerImpl.changed(context) or composerImpl.changed(inspectionMode)
            var remembered = composerImpl.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                // In inspection mode the scheme comes from m_2.a; otherwise a j_2 is constructed.
                // Either result is stored and reused until context or inspection mode changes.
                remembered = if (inspectionMode) m_2.a(context) else j_2(context)
                composerImpl.updateRememberedValue(remembered)
            }
            val tokenScheme = remembered as SeslTokenScheme
            composerImpl.endReplaceableGroup()

            // B_2.c is called with the font name before the family lookup. The family and the text
            // style are rebuilt on every pass that reaches here rather than remembered.
            B_2.c("sec")
            val fontFamily: o_2 = B_2.b(B_2.a("sec", null, 14))
            val textStyle = D_2(0L, 0L, null, fontFamily, 0, 16777183)

            // Provides the a.b_2.N result under l_2.a and the resolved colour scheme under c_2.a,
            // which SeslThemeTypographyContent reads back. The nested lambda receives the token
            // scheme, darkTheme, colours and text style.
            androidx.compose.runtime.c_2.b(
                arrayOf<u0_2>(l_2.a.a(a.b_2.N(context)), c_2.a.a(colorScheme)),
                androidx.compose.runtime.internal.b_2.b(
                    composerImpl,
                    -798317780,
                    SeslThemeMaterialContent(tokenScheme, darkTheme, colorScheme, textStyle, content)
                ),
                composerImpl,
                56
            )
        }

        // Registers this body to run again on recomposition.
        val scope: ScopeUpdateScope? = composerImpl.endRestartGroup()
        // The stored flags keep bit 0 set, so any restart is a forced call that reuses these
        // resolved values.
        if (scope != null) {
            scope.d = SeslThemeBody(darkTheme, colorScheme, content, updatedChanged, defaults)
        }
    }
}
