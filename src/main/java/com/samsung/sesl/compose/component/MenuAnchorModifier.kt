/*
 * Builds the modifier for a dropdown menu anchor during composition and caches three lambdas in
 * the composer's remembered slots. A toggle calls onExpandedChange with the inverse of expanded,
 * but only when enable is true. A pointer-input block and the accessibility click action both call
 * that same toggle. Each cached value is rebuilt only when a value it captures reports a change or
 * nothing is stored yet, and the result also carries the focus requester and seslStyle.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.samsung.sesl.compose.foundation.seslStyle

internal class MenuAnchorModifier(
    private val expanded: Boolean,
    private val enable: Boolean,
    private val onExpandedChange: (Boolean) -> Unit,
    private val focusRequester: FocusRequester
) : (Modifier, Composer, Int) -> Modifier {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composed: Modifier,
        composer: Composer,
        flags: Int
    ): Modifier {
        composer as Composer
        composer.startRestartGroup(877954528)
        val kingsdropdownmenu_expanded = expanded
        composer.startRestartGroup(-843097980)
        // The toggle captures all three values, so a change in any of them must rebuild it.
        // Otherwise it would keep flipping a stale state, for example calling
        // onExpandedChange(false) after expanded had already become false.
        val anchorChanged = composer.changed(enable) or composer.changed(onExpandedChange) or composer.changed(expanded)
        val empty = Composer.Empty
        var rememberedAnchor = composer.rememberedValue()
        // Composer.Empty marks a slot where nothing is remembered yet, as on the first
        // composition.
        if (anchorChanged || rememberedAnchor === empty) {
            val toggle: () -> Unit = {
                if (enable) {
                    onExpandedChange(!expanded)
                }
            }
            rememberedAnchor = toggle
            composer.updateRememberedValue(rememberedAnchor)
        }
        val anchor = rememberedAnchor as () -> Unit
        composer.q(false)
        composer.startRestartGroup(697866311)
        val openedLabel = u4.a_2.e0(composer, 2132017828)
        val closedLabel = u4.a_2.e0(composer, 2132017419)
        composer.startRestartGroup(1766871312)
        // This is keyed on the toggle's identity, so a rebuilt toggle also rebuilds the tap block.
        val pointerChanged = composer.changed(anchor)
        var rememberedPointerBlock = composer.rememberedValue()
        if (pointerChanged || rememberedPointerBlock === empty) {
            // A tap on the anchor toggles the menu once the pointer is released
            val tapHandler: suspend PointerInputScope.() -> Unit = {
                awaitEachGesture {
                    awaitFirstDown(pass = PointerEventPass.Initial)
                    // This returns null when the gesture is cancelled or consumed, so dragging off
                    // the anchor does not toggle; the Initial pass sees events before descendants
                    // do.
                    val upEvent = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                    if (upEvent != null) {
                        anchor()
                    }
                }
            }
            rememberedPointerBlock = tapHandler
            composer.updateRememberedValue(rememberedPointerBlock)
        }
        composer.q(false)
        // Using the toggle as the key restarts the pointer coroutine whenever the toggle is
        // rebuilt.
        val anchorModifier = composed.pointerInput(
            anchor,
            rememberedPointerBlock as suspend PointerInputScope.() -> Unit
        )
        composer.startRestartGroup(1766883166)
        // Every value the semantics block reads is checked, so the state description keeps
        // following expanded.
        val semanticsChanged = composer.changed(kingsdropdownmenu_expanded) or composer.changed(openedLabel) or
            composer.changed(closedLabel) or composer.changed("Dropdown menu") or composer.changed(anchor)
        var rememberedSemantics = composer.rememberedValue()
        if (semanticsChanged || rememberedSemantics === empty) {
            val menuSemantics: SemanticsPropertyReceiver.() -> Unit = {
                stateDescription = if (kingsdropdownmenu_expanded) openedLabel else closedLabel
                contentDescription = "Dropdown menu"
                onClick {
                    anchor()
                    true
                }
            }
            rememberedSemantics = menuSemantics
            composer.updateRememberedValue(rememberedSemantics)
        }
        composer.q(false)
        // Passing false keeps descendants' semantics from being merged into this node.
        val kingsdropdownmenuIndexAnchorModifier =
            anchorModifier.semantics(false, rememberedSemantics as SemanticsPropertyReceiver.() -> Unit)
        composer.q(false)
        // Attaching the requester lets any code that holds it move focus to this anchor.
        val result = kingsdropdownmenuIndexAnchorModifier
            .focusRequester(focusRequester)
            .seslStyle()
        composer.q(false)
        return result
    }
}
