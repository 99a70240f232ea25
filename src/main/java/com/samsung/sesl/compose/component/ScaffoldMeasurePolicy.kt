/*
 * Lays out a scaffold from six slots, requested by SeslScaffoldLayoutContent key in a fixed order:
 * top bar, snackbar, FAB, bottom bar, main content, background. Their results, the FAB position
 * dVar, the FAB offset n1 and the snackbar offset n4 all go to ScaffoldLayoutBlock. The layout is
 * reported at the i3 by i4 size taken from the constraints. Two pieces of MutableState are written
 * during the pass: scaffoldState.insetsPaddingState before the main content slot is requested, and
 * contentPadding after it.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.LayoutDirection

class ScaffoldMeasurePolicy(
    val insets: androidx.compose.foundation.layout.n2_2,
    val topBar: Function2<Any?, Any?, Any?>,
    val snackbar: Function2<Any?, Any?, Any?>,
    val fab: Function2<Any?, Any?, Any?>,
    val fabPosition: Int,
    val bottomBar: Function2<Any?, Any?, Any?>,
    val scaffoldState: ColorPanelView,
    val mainContent: Function2<Any?, Any?, Any?>,
    val background: Function2<Any?, Any?, Any?>,
    val contentPadding: MutableState
) : Function2<Any?, Any?, Any?> {

    override fun invoke(
        obj: Any?,
        obj2: Any?
    ): Any {
        val oVar = obj as androidx.compose.ui.layout.o1_2
        val constraints = obj2 as l1.a_2
        val fabSpacing = ScaffoldConstants.fabSpacing

        val i3 = l1.a_2.i(constraints.a)
        val i4 = l1.a_2.h(constraints.a)
        // b serves the top bar, bottom bar, main content and background. The snackbar and FAB get
        // b shifted by the inset offsets below.
        val b = l1.a_2.b(constraints.a, 0, 0, 0, 0, 10)

        val layoutDirection = oVar.layoutDirection
        val n2Var = insets
        // c and c2 are the insets' c and a values for the current direction, and c3 is their d
        // value.
        val c = n2Var.c(oVar, layoutDirection)
        val c2 = n2Var.a(oVar, oVar.layoutDirection)
        val c3 = n2Var.d(oVar)

        val q0Var = (oVar.H(
            SeslScaffoldLayoutContent.TopBar,
            topBar
        ).first() as Measurable).I(b)
        val topBarHeight = q0Var.b

        val snackbarMeasurable = oVar.H(SeslScaffoldLayoutContent.Snackbar, snackbar).first() as Measurable
        // Example: c = 16, c2 = 24 and c3 = 40 give horizontalOffset -40 and verticalOffset -40,
        // which go with b into l1.b_2.i.
        val horizontalOffset = -c - c2
        val verticalOffset = -c3
        val l = snackbarMeasurable.I(l1.b_2.i(horizontalOffset, verticalOffset, b))

        val p = (oVar.H(SeslScaffoldLayoutContent.Fab, fab).first() as Measurable)
            .I(l1.b_2.i(horizontalOffset, verticalOffset, b))
        val fabWidth = p.a_3

        // dVar stays null when the FAB result is 0 by 0, and that also leaves n1 null below.
        val dVar: androidx.navigation.d0_2?
        if (fabWidth == 0 && p.b == 0) {
            dVar = null
        } else {
            val fabHeight = p.b
            // Position 0 is the start edge, 2 and 3 the end edge, anything else the center.
            val fabLeft = if (fabPosition == 0) {
                if (oVar.layoutDirection == LayoutDirection.Ltr) {
                    oVar.L(fabSpacing) + c
                } else {
                    // Example: i3 = 1080, oVar.L(fabSpacing) = 48, fabWidth 168 and c2 = 0 put an
                    // end-side FAB's left edge at 864.
                    i3 - oVar.L(fabSpacing) - fabWidth - c2
                }
            } else if (fabPosition != 2 && fabPosition != 3) {
                (i3 - fabWidth + c - c2) / 2
            } else if (oVar.layoutDirection != LayoutDirection.Ltr) {
                oVar.L(fabSpacing) + c
            } else {
                i3 - oVar.L(fabSpacing) - fabWidth - c2
            }
            // For a centred FAB with i3 = 1080, fabWidth 168 and c equal to c2, fabLeft is (1080 -
            // 168) / 2 = 456.
            dVar = androidx.navigation.d0_2(fabLeft, fabHeight)
        }

        val castLayoutResult = (oVar.H(SeslScaffoldLayoutContent.BottomBar, bottomBar).first() as Measurable).I(b)
        val isBottomBarEmpty = castLayoutResult.a_3 == 0 && castLayoutResult.b == 0

        // n1 adds the spacing and FAB height to the bottom bar height. It uses the insets' d value
        // instead when the bar is empty or fabPosition is 3. Example: bar 200, FAB 150, spacing 48
        // gives 398.
        val n1: Int? = if (dVar != null) {
            val fabHeight = dVar.b
            if (!isBottomBarEmpty && fabPosition != 3) {
                val aboveBottomBar = castLayoutResult.b + fabHeight
                oVar.L(fabSpacing) + aboveBottomBar
            } else {
                oVar.L(fabSpacing) + fabHeight + n2Var.d(oVar)
            }
        } else {
            null
        }

        val snackbarHeight = l.b
        // n4 adds the snackbar height to n1, or to the bottom bar height if there is no FAB, or to
        // the insets' d value if the bar is also empty. A zero-height snackbar gives 0. Example:
        // snackbar 120 with n1 398 gives 518.
        val n4 = if (snackbarHeight != 0) {
            snackbarHeight + (n1 ?: castLayoutResult.b.takeUnless { isBottomBarEmpty } ?: n2Var.d(oVar))
        } else {
            0
        }

        // A 0 by 0 top bar is replaced by the insets' b value. Likewise, f2 uses d when the bottom
        // bar is empty.
        val f = if (q0Var.a_3 == 0 && q0Var.b == 0) oVar.f0(n2Var.b(oVar)) else oVar.f0(topBarHeight)
        val f2 = if (isBottomBarEmpty) oVar.f0(n2Var.d(oVar)) else oVar.f0(castLayoutResult.b)
        val startDirection = oVar.layoutDirection
        // f3 and f4 swap the insets' c and a values by direction. In Ltr, f3 comes from c and f4
        // from a; in Rtl it is the reverse.
        val f3 = if (startDirection == LayoutDirection.Ltr) {
            oVar.f0(n2Var.c(oVar, startDirection))
        } else {
            oVar.f0(n2Var.a(oVar, startDirection))
        }
        val endDirection = oVar.layoutDirection
        val f4 = if (endDirection == LayoutDirection.Ltr) {
            oVar.f0(n2Var.a(oVar, endDirection))
        } else {
            oVar.f0(n2Var.c(oVar, endDirection))
        }
        // The padding is stored in the order f3, f, f4, f2, before the main content slot is
        // requested.
        scaffoldState.insetsPaddingState.setValue(androidx.compose.foundation.layout.w1_2(f3, f, f4, f2))

        val q2 = (oVar.H(SeslScaffoldLayoutContent.MainContent, mainContent).first() as Measurable).I(b)
        // q28 is the height left below the main content. Example: i4 = 2000 and q2.b = 1700 give
        // 300, while q2.b = 2100 is clamped to 0 before h0.
        val q28 = i4.toFloat() - q2.b
        // Only the fourth value is set; the others stay 0.
        val paddingValues = androidx.compose.foundation.layout.k_2.h(
            0.0f,
            0.0f,
            0.0f,
            oVar.h0(if (q28 < 0.0f) 0.0f else q28),
            7
        )
        contentPadding.setValue(paddingValues)

        val backgroundPlaceable = (oVar.H(SeslScaffoldLayoutContent.Background, background).first() as Measurable).I(b)

        val phases = ScaffoldLayoutBlock(
            backgroundPlaceable,
            q0Var,
            q2,
            l,
            i3,
            n2Var,
            oVar,
            i4,
            n4,
            castLayoutResult,
            dVar,
            p,
            n1
        )
        // F0 receives i3 and i4 from the constraints, not a size derived from the children.
        return androidx.compose.ui.layout.t0_2.F0(oVar, i3, i4, phases)
    }
}
