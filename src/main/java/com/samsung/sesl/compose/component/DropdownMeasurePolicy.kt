/*
 * Measures a bar whose children are found by layoutId: navigation, actions, floatingContent,
 * customContent and title. Navigation and actions are measured first. Their widths, overridden by
 * positive widths stored in the state, set the room left for floating content. The custom content
 * shares the leftover measured width with the title, which gets what remains. The bar takes the
 * full max width and the tallest child's height, and ActionBarPlacementBlock places the children.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import ranges.AccountSignOut

class DropdownMeasurePolicy(
    private val state: OffsetStateHolder,
    private val hasNavigation: Boolean,
    private val alignEnd: Boolean,
) : MeasurePolicy {

    /**
     * Returns the first measurable whose layoutId equals the name, so a repeated id resolves to
     * the earliest match. A missing id yields null and leaves that slot unmeasured and zero-width.
     */
    companion object {

        // ── Slot lookup helper ──────────────────────────────────────────────
        @JvmStatic
        fun findMeasurable(name: String, measurables: List<Measurable>): Measurable? =
            measurables.firstOrNull { it.layoutId == name }

    }

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {


        // Navigation and actions get a minimum of 0, so they size to their content within the full
        // available area.
        val looseConstraints = Constraints(0, constraints.maxWidth, 0, constraints.maxHeight)
        val navigationPlaceable = findMeasurable("navigation", measurables)?.measure(looseConstraints)
        val actionsPlaceable = findMeasurable("actions", measurables)?.measure(looseConstraints)
        // A positive stored width takes precedence over the measured one. A width of zero or less
        // falls back to the measured width, or to 0 when the slot is absent; the same rule applies
        // to actions.
        val navWidth = if (state.offsetState.value.width > 0) state.offsetState.value.width else (navigationPlaceable?.width ?: 0)
        val actionsWidth = if (state.velocityState.value.width > 0) state.velocityState.value.width else (actionsPlaceable?.width ?: 0)
        // Despite the name, this value becomes the x where the floating content is placed: the
        // corner radius in px plus the navigation width, or 0 without navigation. For example, 16
        // + 56 gives 72.
        val topPadding = if (hasNavigation) SeslCornerDefaults.CornerRadius.roundToPx() + navWidth else 0
        // For example, maxWidth 400, actions 80, alignEnd true and an offset of 72 give 400 - 80 -
        // 72 = 248. The result is floored at 0 when the slot runs out of room.
        val leadingSlotWidth = ((if (alignEnd) constraints.maxWidth - actionsWidth else constraints.maxWidth) - topPadding).coerceAtLeast(0)
        val scrollableContentPlaceable = findMeasurable("floatingContent", measurables)?.measure(Constraints(0, leadingSlotWidth, 0, constraints.maxHeight))
        // Only measured widths are used here, so stored state widths do not shrink the middle
        // area.
        val fixedPlaceablesWidth = (navigationPlaceable?.width ?: 0) + (actionsPlaceable?.width ?: 0)
        val middleWidth = (constraints.maxWidth - fixedPlaceablesWidth).coerceAtLeast(0)
        val mainContentPlaceable = findMeasurable("customContent", measurables)?.measure(Constraints(0, middleWidth, 0, constraints.maxHeight))
        // The title gets whatever the custom content leaves. For example, a middle of 264 and
        // custom content of 100 give 164.
        val titleWidth = (middleWidth - (mainContentPlaceable?.width ?: 0)).coerceAtLeast(0)
        val titlePlaceable = findMeasurable("title", measurables)?.measure(Constraints(0, titleWidth, 0, constraints.maxHeight))
        // Uses the tallest present child, or the min height when there are no children, before
        // clamping to the incoming range.
        val maxHeight = listOf(navigationPlaceable, titlePlaceable, mainContentPlaceable, actionsPlaceable, scrollableContentPlaceable).filterNotNull().maxOfOrNull { it.height } ?: constraints.minHeight
        val clampedHeight = AccountSignOut.coerceIn(maxHeight, constraints.minHeight, constraints.maxHeight)
        return layout(constraints.maxWidth, clampedHeight) {
            // Actions sit flush right, navigation goes at x 0 and the title follows navigation.
            // Custom content comes after those two but is clamped before actions, and floating
            // content goes at x = topPadding.
            ActionBarPlacementBlock(
                constraints,
                actionsPlaceable,
                navigationPlaceable,
                titlePlaceable,
                clampedHeight,
                mainContentPlaceable,
                scrollableContentPlaceable,
                topPadding
            ).invoke(this)
        }
    }



}
