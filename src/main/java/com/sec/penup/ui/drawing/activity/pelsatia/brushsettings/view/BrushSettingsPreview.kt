/*
 * Renders a preview panel with four nested nodes: an outer box, a column, a handle box and a
 * content box. The column carries two shadow layers, a clip, a background and a click handler, and
 * holds a drag-handle row with pointer input, followed by the box for the supplied content. Enter
 * and exit animations are taken from the scope in p1, using c_2.s(300, 6, null) specs and a
 * BrushModelCallback(15) offset. Values kept across passes are created only when composerImpl.L()
 * returns the empty marker, and the pointer handler is also rebuilt when its inputs change. The
 * drag offset state made here is handed to each PanelDragInputHandler along with the tap callback,
 * threshold, colour picker and corner radius.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.foundation.layout.g2_2
import androidx.compose.runtime.e1_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler

import com.samsung.sesl.compose.component.j6_2
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelCallback

import kotlin.jvm.functions.Function0

/**
 * The offsets shape the panel's padding and size. pointerState, onPointerTap, dragThreshold,
 * colorPicker and cornerRadius feed the pointer handler and are compared on every pass to decide
 * whether it is rebuilt.
 */
class BrushSettingsPreview(
    @JvmField val modifier: androidx.compose.ui.h_2,
    @JvmField val startOffset: Float,
    @JvmField val topOffset: Float,
    @JvmField val endOffset: Float,
    @JvmField val bottomOffset: Float,
    @JvmField val pointerState: e1_2<*>,
    @JvmField val onPointerTap: Function0<Unit>,
    @JvmField val dragThreshold: Float,
    @JvmField val colorPicker: l1.c_2,
    @JvmField val cornerRadius: Float,
    @JvmField val content: androidx.compose.runtime.internal.e,
) : yd.n_2<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any {
        val animatedVisibilityScope = p1 as androidx.compose.animation.p_2
        val composer = p2 as androidx.compose.runtime.k_2
        // p3 is cast but never read, so this body composes on every call and has no path that
        // calls composerImpl.R().
        p3 as Int
        val fillMaxSizeModifier = g2_2.c
        val outerMeasurePolicy = androidx.compose.foundation.layout.r_2.d(modifier, false)
        val composerImpl = composer as androidx.compose.runtime.h0_2
        val outerKeyHash = composerImpl.T.hashCode()
        val outerLocalMap = composerImpl.l()
        val outerModifier = androidx.compose.ui.a_2.c(composer, fillMaxSizeModifier)
        val nodeFactory = androidx.compose.ui.node.f_2.b
        composerImpl.Z()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.f_2.f
        androidx.compose.runtime.q_2.S(composer, outerMeasurePolicy, setMeasurePolicy)
        val setLocalMap = androidx.compose.ui.node.f_2.e
        androidx.compose.runtime.q_2.S(composer, outerLocalMap, setLocalMap)
        val setKeyHash = androidx.compose.ui.node.f_2.g
        androidx.compose.runtime.q_2.S(composer, outerKeyHash, setKeyHash)
        val applyKeyHash = androidx.compose.ui.node.f_2.h
        androidx.compose.runtime.q_2.N(composer, applyKeyHash)
        val setModifier = androidx.compose.ui.node.f_2.d
        androidx.compose.runtime.q_2.S(composer, outerModifier, setModifier)
        // Both panel colours use the fixed colour from b0_2.e(4278190080L). When
        // foundation.j.k(composer) is true, the screen colour takes alpha 0.1 and the content
        // colour 0.35. When it is false, they take 0.04 and 0.1.
        val outerPanelScreenColor = androidx.compose.ui.graphics.u_2.b(
            androidx.compose.ui.graphics.b0_2.e(4278190080L),
            if (androidx.compose.foundation.j.k(composer)) PanelScreenAlpha else PanelScreenLightAlpha,
        )
        val outerPanelContentColor = androidx.compose.ui.graphics.u_2.b(
            androidx.compose.ui.graphics.b0_2.e(4278190080L),
            if (androidx.compose.foundation.j.k(composer)) ControllerTintLightAlpha else ControllerTintDarkAlpha,
        )
        val enterSpec = androidx.compose.animation.core.c_2.s(300, 6, null)
        // The enter offset callback is created once, when the slot is empty. No inputs are
        // checked, so every later pass reuses the same object.
        var enterOffset = composerImpl.L()
        val empty = androidx.compose.runtime.j.a
        if (enterOffset === empty) {
            enterOffset = BrushModelCallback(15)
            composerImpl.g0(enterOffset)
        }
        val enterTransition = androidx.compose.animation.g0_2.m(enterSpec, enterOffset as yd.j<Int, Int>)
        val exitSpec = androidx.compose.animation.core.c_2.s(300, 6, null)
        // Exit has its own slot and its own BrushModelCallback(15), so enter and exit never share
        // one object.
        var exitOffset = composerImpl.L()
        if (exitOffset === empty) {
            exitOffset = BrushModelCallback(15)
            composerImpl.g0(exitOffset)
        }
        val animatedModifier = animatedVisibilityScope.b(
            enterTransition,
            androidx.compose.animation.g0_2.n(exitSpec, exitOffset as yd.j<Int, Int>),
        )
        val nearShadowElevation = PreviewBlurStartDp
        // The bottom padding adds the near shadow elevation to topOffset. For example, topOffset
        // 16 gives 16 + 8 = 24.
        val bottomPadding = topOffset + nearShadowElevation
        // startOffset is passed twice, 0 is passed as the second value and bottomPadding last.
        // endOffset and bottomOffset then go to the two g2_2 size calls.
        val sizedModifier = g2_2.d(
            g2_2.c(
                androidx.compose.foundation.layout.k_2.z(animatedModifier, startOffset, 0.0f, startOffset, bottomPadding, 2),
                endOffset,
            ),
            bottomOffset,
        )
        val panelCorner = 26f
        // The near shadow uses elevation 8 with the screen colour, and the far shadow below uses
        // 20 with the content colour. Both use corner 26, and the same corner is used for the clip
        // before the background.
        val nearShadowModifier = androidx.compose.ui.draw.i_2.g(
            sizedModifier,
            nearShadowElevation,
            z.g_2.a(panelCorner),
            outerPanelScreenColor,
            outerPanelScreenColor,
            4,
        )
        val panelShape = z.g_2.a(panelCorner)
        val farShadowElevation = PreviewBlurEndDp
        val backgroundModifier = androidx.compose.foundation.j.e(
            androidx.compose.ui.draw.i_2.b(
                androidx.compose.ui.draw.i_2.g(
                    nearShadowModifier,
                    farShadowElevation,
                    panelShape,
                    outerPanelContentColor,
                    outerPanelContentColor,
                    4,
                ),
                z.g_2.a(panelCorner),
            ),
            androidx.compose.ui.graphics.b0_2.e(if (androidx.compose.foundation.j.k(composer)) 4280624424L else 4294769919L),
            androidx.compose.ui.graphics.b0_2.b,
        )
        // The interaction source and the j6_2(1) click callback are each created once and reused.
        // Both go to foundation.j.f together with the background modifier.
        var interactionSource = composerImpl.L()
        if (interactionSource === empty) {
            interactionSource = androidx.compose.foundation.interaction.n_2()
            composerImpl.g0(interactionSource)
        }
        val interactions = interactionSource as androidx.compose.foundation.interaction.m_2
        var onPanelClick = composerImpl.L()
        if (onPanelClick === empty) {
            onPanelClick = j6_2(1)
            composerImpl.g0(onPanelClick)
        }
        val clickableModifier = androidx.compose.foundation.j.f(
            backgroundModifier,
            interactions,
            null,
            false,
            null,
            onPanelClick as Function0<Unit>,
            28,
        )
        val columnMeasurePolicy = androidx.compose.foundation.layout.z_2.a(
            androidx.compose.foundation.layout.i_2.b,
            androidx.compose.ui.b_2.p,
            composer,
            0,
        )
        val columnKeyHash = composerImpl.T.hashCode()
        val columnLocalMap = composerImpl.l()
        val columnModifier = androidx.compose.ui.a_2.c(composer, clickableModifier)
        composerImpl.Z()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.q_2.S(composer, columnMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.q_2.S(composer, columnLocalMap, setLocalMap)
        androidx.compose.runtime.q_2.S(composer, columnKeyHash, setKeyHash)
        androidx.compose.runtime.q_2.N(composer, applyKeyHash)
        androidx.compose.runtime.q_2.S(composer, columnModifier, setModifier)
        var dragOffset = composerImpl.L()
        if (dragOffset === empty) {
            // The drag offset state starts at l1.f_2(0f) and is created only once. It is not part
            // of the change check below, so every rebuilt handler receives the same state object.
            dragOffset = androidx.compose.runtime.q_2.H(l1.f_2(0f))
            composerImpl.g0(dragOffset)
        }
        val dragOffsetState = dragOffset as e1_2<*>
        val modifierCompanion = androidx.compose.ui.n_2.a
        // The handle area's height reuses farShadowElevation (20), so changing that constant also
        // resizes the drag area.
        val handleAreaModifier = g2_2.d(g2_2.c(modifierCompanion, 1.0f), farShadowElevation)
        val state = pointerState
        val stateChanged = composerImpl.f(state)
        val onTap = onPointerTap
        val tapChanged = stateChanged or composerImpl.f(onTap)
        val threshold = dragThreshold
        val thresholdChanged = tapChanged or composerImpl.c(threshold)
        val picker = colorPicker
        val inputsChanged = thresholdChanged or composerImpl.f(picker) or composerImpl.c(cornerRadius)
        var pointerHandler = composerImpl.L()
        // The handler is rebuilt only on the first call, or when pointerState, onPointerTap,
        // dragThreshold, colorPicker or cornerRadius differs from the last call. Otherwise the
        // stored handler is kept.
        if (inputsChanged || pointerHandler === empty) {
            val handler = PanelDragInputHandler(dragOffsetState, cornerRadius, onTap, threshold, state, picker)
            composerImpl.g0(handler)
            pointerHandler = handler
        }
        val handler = pointerHandler as PointerInputEventHandler
        val unit = kotlin.t_2.a
        // The key passed here is the constant Unit, so between passes only the handler object
        // itself can differ.
        val pointerModifier = androidx.compose.ui.input.pointer.x_2.a(handleAreaModifier, unit, handler)
        val handleMeasurePolicy = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.e, false)
        val handleKeyHash = composerImpl.T.hashCode()
        val handleLocalMap = composerImpl.l()
        val handleModifier = androidx.compose.ui.a_2.c(composer, pointerModifier)
        composerImpl.Z()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.q_2.S(composer, handleMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.q_2.S(composer, handleLocalMap, setLocalMap)
        androidx.compose.runtime.q_2.S(composer, handleKeyHash, setKeyHash)
        androidx.compose.runtime.q_2.N(composer, applyKeyHash)
        androidx.compose.runtime.q_2.S(composer, handleModifier, setModifier)
        // Drag handle bar
        androidx.compose.foundation.layout.r_2.a(
            androidx.compose.foundation.j.e(
                g2_2.d(g2_2.n(modifierCompanion, 40f), 4f),
                androidx.compose.ui.graphics.u_2.c,
                z.g_2.a(2f),
            ),
            composer,
            0,
        )
        // This p(true) closes the handle box. The four Z() calls in this method are matched by
        // four p(true) calls, and their order must follow the nesting.
        composerImpl.p(true)
        val contentMeasurePolicy = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a, false)
        val contentKeyHash = composerImpl.T.hashCode()
        val contentLocalMap = composerImpl.l()
        val contentModifier = androidx.compose.ui.a_2.c(composer, fillMaxSizeModifier)
        composerImpl.Z()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.q_2.S(composer, contentMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.q_2.S(composer, contentLocalMap, setLocalMap)
        androidx.compose.runtime.q_2.S(composer, contentKeyHash, setKeyHash)
        androidx.compose.runtime.q_2.N(composer, applyKeyHash)
        androidx.compose.runtime.q_2.S(composer, contentModifier, setModifier)
        // The supplied content is composed last, inside the content box, with changed flags 0.
        content.invoke(composer, 0)
        // These three calls close the content box, the column and the outer box, in that order.
        composerImpl.p(true)
        composerImpl.p(true)
        composerImpl.p(true)
        return unit
    }

    /**
     * The alpha pairs are chosen by foundation.j.k(composer): the first of each pair applies when
     * it returns true.
     */
    private companion object {
        private val PanelScreenAlpha = 0.1f
        private val PanelScreenLightAlpha = 0.04f
        private val ControllerTintLightAlpha = 0.35f
        private val ControllerTintDarkAlpha = 0.1f

        // Layout offsets (dp)
        private val PreviewBlurStartDp = 8f
        /**
         * 8 is the near shadow elevation and is also added to topOffset for the bottom padding. 20
         * is both the far shadow elevation and the height of the handle area.
         */
        private val PreviewBlurEndDp = 20f
    }
}
