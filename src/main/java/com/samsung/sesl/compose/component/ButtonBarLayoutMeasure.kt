/*
 * Measures a row of buttons, with dividers between neighbours, inside a SubcomposeLayout. The
 * buttons are first subcomposed and measured with the incoming constraints only to learn their
 * natural widths, and the dividers are measured the same way. The summed width then picks an
 * overflow or a fitting arrangement. The content is subcomposed again under a separate slot,
 * measured with the constraints that arrangement supplies, and handed to it for placement.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

internal class ButtonBarLayoutMeasure(
    private val content: @Composable () -> Unit,
    private val divider: @Composable () -> Unit
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(
        subcomposeLayout: SubcomposeMeasureScope,
        constraints: Constraints
    ): MeasureResult {
        val buttonPlaceables =
            subcomposeLayout
                .subcompose(SeslButtonBarLayoutSlots.MeasureButton) {
                    content()
                }
                .map { it.measure(constraints) }
        if (buttonPlaceables.isEmpty()) {
            // With no buttons, no dividers are composed and the layout takes the smallest size the
            // constraints allow.
            return subcomposeLayout.layout(constraints.minWidth, constraints.minHeight) {}
        }
        // One divider between each pair of neighbouring buttons
        val dividerPlaceables =
            buttonPlaceables.subList(1, buttonPlaceables.size).indices.map { index ->
                subcomposeLayout
                    .subcompose("${SeslButtonBarLayoutSlots.Divider}/$index") {
                        divider()
                    }
                    .first()
                    .measure(constraints)
            }

        val totalButtonWidth = buttonPlaceables.sumOf {
            it.measuredWidth
        }
        val totalDividerWidth = dividerPlaceables.sumOf {
            it.width
        }
        // The choice rests on total width: three 100-wide buttons and two 1-wide dividers give
        // 302, which picks the overflow arrangement when maxWidth is 300 and the fitting one when
        // it is 320.
        val layoutDrawerAndCalContainerImpl: ButtonBarArrangement =
            if (totalButtonWidth + totalDividerWidth > constraints.maxWidth) {
                OverflowButtonBarArrangement(
                    constraints,
                    dividerPlaceables,
                    buttonPlaceables
                )
            } else {
                FittingButtonBarArrangement(
                    constraints,
                    dividerPlaceables,
                    buttonPlaceables
                )
            }

        // A measurable may be measured only once per pass, so the content is subcomposed a second
        // time to measure it under the chosen arrangement's constraints.
        return layoutDrawerAndCalContainerImpl.layout(
            subcomposeLayout,
            subcomposeLayout
                .subcompose(
                    SeslButtonBarLayoutSlots.Buttons,
                    content,
                ).map { button ->
                    button.measure(layoutDrawerAndCalContainerImpl.buttonConstraints(constraints))
                })
    }
}
