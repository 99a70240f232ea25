/*
 * Builds the drawing-guide settings card by choosing one of three arrangements on each invocation:
 * a single row in landscape, a column holding a nested row on tablets, and a scrollable column
 * otherwise. Each arrangement opens its layout node through the same sequence of composerImpl and
 * q_2 calls, then emits the child controls, passing each value together with its callback.
 * guideType decides whether SymmetrySettings or Grid2DSizeSlider appears, while OpacitySlider and
 * ColorSlider appear in every arrangement. On every path, each composerImpl.W call is matched by
 * one p(false) and each Z call by one p(true), and a change to any branch should keep that
 * pairing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Context
import androidx.compose.foundation.j
import androidx.compose.foundation.layout.a2_2
import androidx.compose.foundation.layout.c0_2
import androidx.compose.foundation.layout.e2_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.a_2
import androidx.compose.ui.b_2
import androidx.compose.ui.graphics.b0_2
import androidx.compose.ui.graphics.m_2
import androidx.compose.ui.n_2
import androidx.compose.ui.node.f_2
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.DrawingGuideData
import kotlin.reflect.v_2

/**
 * context is read only to pick the layout, and guideType only to pick optional controls. Each
 * value (symmetryData, spacing, guide2dIndex, dimension) travels to a single child together with
 * the callback whose parameter has the same type. onClickCallback goes only to ColorSlider.
 */
class DrawingGuideCardContent(
    val context: Context,
    val guideType: SpenPelsaTiaType.DrawingGuideType,
    val symmetryData: DrawingGuideData.SymmetryData,
    val symmetryContent: (DrawingGuideData.SymmetryData) -> Unit,
    val spacing: Float,
    val spacingContent: (Float) -> Unit,
    val guide2dIndex: Int,
    val guide2dContent: (Int) -> Unit,
    val dimension: Float,
    val dimensionContent: (Float) -> Unit,
    val onClickCallback: () -> Unit,
) : (c0_2, k_2, Int) -> Unit {
    /**
     * Landscape takes precedence over tablet: a landscape tablet gets the single-row layout,
     * because isTablet is consulted only when isLandscape is false.
     */
    override fun invoke(
        scope: c0_2,
        composer: k_2,
        changed: Int,
    ) {
        // Shared by the tablet and phone column policies; the landscape row passes b_2.k instead.
        val startAlignment = b_2.p
        val composerImpl = composer as h0_2
        // O's second argument is false only when changed and 0x11 equals 16. For example, changed
        // 0x10 gives false and leads to R, while 0 or 0x11 give true.
        if (composerImpl.O(changed and 1, (changed and 0x11) != 16)) {
            val landscape = UiUtils.isLandscape(context)
            val modifier = n_2.a
            // Every child placed directly inside a row receives rowScope.a() as its modifier;
            // children placed in a column receive null.
            val rowScope = e2_2.a
            if (landscape) {
                // All controls side by side in a single row
                composerImpl.W(1740829984)
                // gap is both the first figure passed to k_2.w and the width given to g2_2.n for
                // each spacer, so changing it moves the padding and the spacing together.
                val gap = 24f
                val paddedModifier = androidx.compose.foundation.layout.k_2.w(modifier, gap, 16f)
                val rowPolicy = a2_2.a(i_2.a, b_2.k, composer, 48)
                // keyHash, locals and materialized are all read before composerImpl.Z, and every
                // node opened in this method repeats that order.
                val keyHash = composerImpl.T.hashCode()
                val locals = composerImpl.l()
                val materialized = a_2.c(composer, paddedModifier)
                val constructor = f_2.b
                composerImpl.Z()
                // composerImpl.S selects between k(constructor) and j0(); constructor is f_2.b in
                // every branch.
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.j0()
                }
                // The five q_2 calls use f_2.f, e, g, h and d in this fixed order, and every node
                // opened in this method repeats it.
                q_2.S(composer, rowPolicy, f_2.f)
                q_2.S(composer, locals, f_2.e)
                q_2.S(composer, keyHash, f_2.g)
                q_2.N(composer, f_2.h)
                q_2.S(composer, materialized, f_2.d)
                // The symmetry block carries its own divider and trailing spacer, so for any other
                // type the row starts directly with OpacitySlider.
                if (guideType == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY) {
                    composerImpl.W(-1055919310)
                    SymmetrySettings(
                        symmetryData = symmetryData,
                        symmetryContent = symmetryContent,
                        modifier = rowScope.a(),
                        composer = composer,
                        changed = 0,
                    )
                    // Vertical divider tinted for the current theme
                    val divider = v_2.y0(R.drawable.divider_landscape, composer, 6)
                    val dividerModifier = g2_2.d(g2_2.n(modifier, 1f), 56f)
                    // Both are opaque ARGB literals; the first is used when j.k(composer) returns
                    // true.
                    val dividerColor = b0_2.e(if (j.k(composer)) 0xFF3A3A3D else 0xFFE4E4E7)
                    j.b(divider, dividerModifier, null, null, 0.0f, m_2(dividerColor, 9), composer, 440, 56)
                    androidx.compose.foundation.layout.k_2.i(composer, g2_2.n(modifier, gap))
                } else {
                    composerImpl.W(-1099230061)
                }
                // Pairs with the W call made by whichever arm ran, so each arm makes exactly one W
                // call.
                composerImpl.p(false)
                OpacitySlider(
                    value = spacing,
                    valueContent = spacingContent,
                    modifier = rowScope.a(),
                    composer = composer,
                    changed = 0,
                )
                androidx.compose.foundation.layout.k_2.i(composer, g2_2.n(modifier, gap))
                // The 2D arm adds its own trailing spacer. For SYMMETRY the row reads
                // SymmetrySettings, divider, gap, OpacitySlider, gap, ColorSlider; for 2D it reads
                // OpacitySlider, gap, Grid2DSizeSlider, gap, ColorSlider.
                if (guideType == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D) {
                    composerImpl.W(-1055189694)
                    Grid2DSizeSlider(
                        guide2dIndex = guide2dIndex,
                        guide2dContent = guide2dContent,
                        modifier = rowScope.a(),
                        composer = composer,
                        changed = 0,
                    )
                    androidx.compose.foundation.layout.k_2.i(composer, g2_2.n(modifier, gap))
                } else {
                    composerImpl.W(-1099230061)
                }
                composerImpl.p(false)
                ColorSlider(
                    dimension = dimension,
                    dimensionContent = dimensionContent,
                    onClickCallback = onClickCallback,
                    modifier = rowScope.a(),
                    composer = composer,
                    changed = 0,
                )
                // p(true) pairs with the row's Z call, and p(false) pairs with W(1740829984).
                composerImpl.p(true)
                composerImpl.p(false)
            } else if (UiUtils.isTablet(context)) {
                // Column with the spacing and 2D grid controls sharing one row
                composerImpl.W(1742108052)
                // The column holds an optional SymmetrySettings followed by DividerLine, then a
                // row of OpacitySlider with, for 2D, a spacer and Grid2DSizeSlider, and then
                // ColorSlider below that row.
                val gap = 24f
                val paddedModifier = androidx.compose.foundation.layout.k_2.w(modifier, gap, 16f)
                val columnPolicy = z_2.a(i_2.b, startAlignment, composer, 0)
                val keyHash = composerImpl.T.hashCode()
                val locals = composerImpl.l()
                val materialized = a_2.c(composer, paddedModifier)
                val constructor = f_2.b
                composerImpl.Z()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.j0()
                }
                // The setters are held in locals because the nested row below reuses them, along
                // with constructor.
                val setMeasurePolicy = f_2.f
                q_2.S(composer, columnPolicy, setMeasurePolicy)
                val setLocals = f_2.e
                q_2.S(composer, locals, setLocals)
                val setKeyHash = f_2.g
                q_2.S(composer, keyHash, setKeyHash)
                val reconcile = f_2.h
                q_2.N(composer, reconcile)
                val setModifier = f_2.d
                q_2.S(composer, materialized, setModifier)
                if (guideType == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY) {
                    composerImpl.W(-1994382295)
                    // Throughout this method, changed is 1 exactly where modifier is null, and 0
                    // where a rowScope modifier or no modifier is passed.
                    SymmetrySettings(
                        symmetryData = symmetryData,
                        symmetryContent = symmetryContent,
                        modifier = null,
                        composer = composer,
                        changed = 1,
                    )
                    DividerLine(composer = composer, changed = 0)
                } else {
                    composerImpl.W(-2038913330)
                }
                composerImpl.p(false)
                // The nested row opens with its own Z call, which is matched by the p(true) after
                // the 2D block and before ColorSlider. Its modifier is the unpadded base, unlike
                // the column's paddedModifier.
                val rowPolicy = a2_2.a(i_2.a, b_2.j, composer, 0)
                val rowKeyHash = composerImpl.T.hashCode()
                val rowLocals = composerImpl.l()
                val rowModifier = a_2.c(composer, modifier)
                composerImpl.Z()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.j0()
                }
                q_2.S(composer, rowPolicy, setMeasurePolicy)
                q_2.S(composer, rowLocals, setLocals)
                q_2.S(composer, rowKeyHash, setKeyHash)
                q_2.N(composer, reconcile)
                q_2.S(composer, rowModifier, setModifier)
                OpacitySlider(
                    value = spacing,
                    valueContent = spacingContent,
                    modifier = rowScope.a(),
                    composer = composer,
                    changed = 0,
                )
                // Here the spacer comes before Grid2DSizeSlider and appears only for 2D, so a row
                // for any other type holds OpacitySlider alone.
                if (guideType == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D) {
                    composerImpl.W(1541705621)
                    androidx.compose.foundation.layout.k_2.i(composer, g2_2.n(modifier, gap))
                    Grid2DSizeSlider(
                        guide2dIndex = guide2dIndex,
                        guide2dContent = guide2dContent,
                        modifier = rowScope.a(),
                        composer = composer,
                        changed = 0,
                    )
                } else {
                    composerImpl.W(1496898066)
                }
                composerImpl.p(false)
                // Pairs with the nested row's Z call, so ColorSlider is emitted into the column.
                composerImpl.p(true)
                ColorSlider(
                    dimension = dimension,
                    dimensionContent = dimensionContent,
                    onClickCallback = onClickCallback,
                    modifier = null,
                    composer = composer,
                    changed = 1,
                )
                // p(true) pairs with the column's Z call, and p(false) pairs with W(1742108052).
                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                // Vertically scrollable column with dividers between controls
                composerImpl.W(1742843806)
                val scrollState = j.l(composer)
                // scrollState from j.l is passed to j.n together with the padded modifier. The
                // padding figures are 24f and 8f here, rather than the 24f and 16f used by the
                // other branches.
                val paddedModifier = j.n(androidx.compose.foundation.layout.k_2.w(modifier, 24f, 8f), scrollState)
                val columnPolicy = z_2.a(i_2.b, startAlignment, composer, 0)
                val keyHash = composerImpl.T.hashCode()
                val locals = composerImpl.l()
                val materialized = a_2.c(composer, paddedModifier)
                val constructor = f_2.b
                composerImpl.Z()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.j0()
                }
                q_2.S(composer, columnPolicy, f_2.f)
                q_2.S(composer, locals, f_2.e)
                q_2.S(composer, keyHash, f_2.g)
                q_2.N(composer, f_2.h)
                q_2.S(composer, materialized, f_2.d)
                // The 2D check comes first, so the symmetry test sits in its else. Each of the
                // three arms makes one W call and one p(false), and the 2D and SYMMETRY arms each
                // append a DividerLine.
                if (guideType == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D) {
                    composerImpl.W(128582254)
                    Grid2DSizeSlider(
                        guide2dIndex = guide2dIndex,
                        guide2dContent = guide2dContent,
                        modifier = null,
                        composer = composer,
                        changed = 1,
                    )
                    DividerLine(composer = composer, changed = 0)
                    composerImpl.p(false)
                } else {
                    if (guideType == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY) {
                        composerImpl.W(128757993)
                        SymmetrySettings(
                            symmetryData = symmetryData,
                            symmetryContent = symmetryContent,
                            modifier = null,
                            composer = composer,
                            changed = 1,
                        )
                        DividerLine(composer = composer, changed = 0)
                    } else {
                        composerImpl.W(83221070)
                    }
                    composerImpl.p(false)
                }
                // For example, with SYMMETRY the column reads SymmetrySettings, divider,
                // OpacitySlider, divider, ColorSlider; with 2D, Grid2DSizeSlider takes the first
                // place.
                OpacitySlider(
                    value = spacing,
                    valueContent = spacingContent,
                    modifier = null,
                    composer = composer,
                    changed = 1,
                )
                DividerLine(composer = composer, changed = 0)
                ColorSlider(
                    dimension = dimension,
                    dimensionContent = dimensionContent,
                    onClickCallback = onClickCallback,
                    modifier = null,
                    composer = composer,
                    changed = 1,
                )
                // p(true) pairs with this branch's single Z call, and p(false) pairs with
                // W(1742843806).
                composerImpl.p(true)
                composerImpl.p(false)
            }
        } else {
            composerImpl.R()
        }
    }
}
