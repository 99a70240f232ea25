/*
 * Builds a press-recoil modifier inside composition. invoke takes the given interaction source or
 * a remembered one and reads its pressed state. It then animates a scale and a feedback color
 * toward targets set by press and enabled. When enabled, it adds press tracking and a remembered
 * draw lambda that paints the behind shape, scales the content, and paints the above shape. Every
 * startReplaceableGroup must be matched by an endReplaceableGroup, or the composer's group
 * structure goes out of step.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.animation.F_2
import androidx.compose.animation.M_2
import androidx.compose.runtime.P0
import androidx.compose.runtime.T_2
import androidx.compose.ui.graphics.U_2
import androidx.compose.ui.graphics.s
import androidx.compose.ui.graphics.z_2
import androidx.compose.ui.node.D_2
import androidx.compose.ui.p_2
import androidx.compose.ui.platform.c0_2
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Lambda
import kotlin.r_2
import s4.q_2

/**
 * feedbackColor is a packed color Long compared against s.g to detect the unspecified case;
 * scaleRatio comes from presets such as RecoilType.Button at 0.96.
 */
internal class SeslRecoilModifier(
    private val interactionSource: MutableInteractionSource?,
    private val enabled: Boolean,
    private val scaleRatio: Float,
    private val feedbackColor: Long,
    private val feedbackBehindShape: U_2?,
    private val feedbackAboveShape: U_2?,
) : Lambda<p_2>(3), q_2<p_2, Composer?, Int, p_2> {

    override fun invoke(modifier: p_2, composer: Composer?, changed: Int): p_2 {
        var result = modifier
        val composerImpl = composer as Composer
        // This outer group stays open until the end of invoke, so every path through the method
        // must reach the matching end call.
        composerImpl.startReplaceableGroup(-977456002)
        var interaction = interactionSource
        composerImpl.startReplaceableGroup(-1407378939)
        val empty: T_2 = Composer.Empty
        // With no source supplied, one is remembered across recompositions so press state
        // survives; it is built only on the first pass, when the slot still holds Composer.Empty.
        if (interaction == null) {
            composerImpl.startReplaceableGroup(-1407378288)
            val remembered = composerImpl.rememberedValue()
            interaction = (if (remembered === empty) F_2.f(composerImpl) else remembered) as MutableInteractionSource
            composerImpl.endReplaceableGroup()
        }
        composerImpl.endReplaceableGroup()

        val layoutDirection = composerImpl.consume(c0_2.k) as LayoutDirection
        val density = composerImpl.consume(c0_2.e) as Q.b_2
        // Reading value from this state subscribes the composition, so a press or release
        // recomposes and retargets both animations.
        val pressedState = com.samsung.sesl.compose.ui.interaction.a_2.b(interaction, composerImpl)
        val isPressed = pressedState.value as Boolean

        // For Button, pressed and enabled targets 0.96; released, or pressed while disabled,
        // targets 1f, so disabled content never shrinks.
        val scaleValue = if (isPressed && enabled) {
            scaleRatio
        } else {
            1f
        }

        val scaleAnimationSpec = if (isPressed) {
            l_2.a
        } else {
            l_2.b
        }

        // Pressing uses 100 and releasing uses 350, so the shrink runs faster than the return to
        // full size.
        val scaleAnimationDuration = if (isPressed) 100 else 350
        val animatedScale = androidx.compose.animation.core.c_2.b(
            scaleValue,
            Animatable.x(scaleAnimationDuration, 0, scaleAnimationSpec, 2),
            "scale animation",
            composerImpl,
            3072,
            20,
        )

        composerImpl.startReplaceableGroup(-1407357521)
        val defaultFeedbackColor: Long
        if (s.c(feedbackColor, s.g)) {
            // Unspecified feedback color falls back to the theme-dependent default
            composerImpl.startReplaceableGroup(486035891)
            defaultFeedbackColor = if (androidx.compose.foundation.i_2.l(composerImpl)) l_2.c else l_2.d
            composerImpl.endReplaceableGroup()
        } else {
            defaultFeedbackColor = feedbackColor
        }
        composerImpl.endReplaceableGroup()

        // The feedback animates toward the resolved color only while pressed and enabled;
        // otherwise it animates back to s.f.
        val opacityValue =
            if (isPressed && enabled) {
                defaultFeedbackColor
            } else {
                s.f
            }
        val opacityAnimationSpec = if (isPressed) {
            l_2.e
        } else {
            l_2.f
        }

        val opacityAnimationDuration = if (isPressed) {
            100
        } else {
            350
        }
        val opacity = M_2.a(
            opacityValue,
            Animatable.x(opacityAnimationDuration, 0, opacityAnimationSpec, 2),
            "feedback opacity value",
            composerImpl,
            384,
            8,
        )

        // When disabled, the modifier is returned unchanged, with no press tracking and no custom
        // drawing.
        if (enabled) {
            val pressModifier = com.samsung.sesl.compose.ui.interaction.a_2.c(modifier, interaction)
            composerImpl.startReplaceableGroup(-1407334010)
            // Non-short-circuit or makes every changed() call run on each composition, so each
            // argument is recorded in its slot. Any differing shape, direction, density or state
            // object rebuilds the lambda.
            val invalid = composerImpl.changed(feedbackBehindShape) or composerImpl.changed(layoutDirection) or
                composerImpl.changed(density) or composerImpl.changed(opacity) or composerImpl.changed(animatedScale) or
                composerImpl.changed(feedbackAboveShape)
            // The draw lambda captures these locals, so it uses the shapes from the composition
            // that built it.
            val behindShape = feedbackBehindShape
            val aboveShape = feedbackAboveShape
            var drawer = composerImpl.rememberedValue()
            if (invalid || drawer === empty) {
                // Feedback behind the content, then the content scaled by the animated value with the feedback above it
                drawer = object : Lambda<r_2>(1), s4.l_2<C.c_2, r_2> {
                    override fun invoke(drawScope: C.c_2): r_2 {
                        if (behindShape != null) {
                            z_2.m(
                                drawScope,
                                behindShape.a((drawScope as D_2).a.i(), layoutDirection, density),
                                colorOf(opacity),
                            )
                        }
                        val scale = scaleOf(animatedScale)
                        val node = drawScope as D_2
                        val canvasDrawScope = node.a
                        val pivot = canvasDrawScope.w0()
                        val drawContext = canvasDrawScope.b
                        // The draw size is saved before the scale transform and restored at the
                        // end, so drawing after this lambda sees the original size.
                        val previousSize = drawContext.E0()
                        drawContext.D0().m()
                        (drawContext.b as com.sec.penup.ui.home.b_2).r(scale, scale, pivot)
                        // The content is drawn while the scale is applied, so it shrinks around
                        // pivot; the above shape is painted inside the same transform.
                        node.a()
                        if (aboveShape != null) {
                            z_2.m(
                                drawScope,
                                aboveShape.a(canvasDrawScope.i(), layoutDirection, density),
                                colorOf(opacity),
                            )
                        }
                        drawContext.D0().g()
                        drawContext.H0(previousSize)
                        return r_2.a
                    }
                }
                composerImpl.updateRememberedValue(drawer)
            }
            @Suppress("UNCHECKED_CAST")
            val drawLambda = drawer as s4.l_2<C.c_2, r_2>
            composerImpl.endReplaceableGroup()
            // The draw lambda is layered onto the press-tracking modifier, so both apply only on
            // the enabled path.
            result = androidx.compose.ui.draw.f_2.f(pressModifier, drawLambda)
        }
        composerImpl.endReplaceableGroup()
        return result
    }
}

/**
 * scaleOf accepts any numeric state value; colorOf unwraps the packed Long from a color state, and
 * both are read inside drawing.
 */
private fun scaleOf(state: P0<*>): Float = (state.value as Number).toFloat()

private fun colorOf(state: P0<*>): Long = (state.value as s).a
