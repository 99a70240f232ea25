/*
 * Builds the dropdown's enter and exit transitions, then shows the wrapped content inside
 * AnimatedVisibility, which is driven by a shared transition state. On enter, the content fades in
 * over 150 ms while it scales up from 0.8 over 350 ms. On exit, it fades out over 150 ms while it
 * scales down to 0.8 over 250 ms. Both scale animations pivot on the transform origin held in the
 * shared MutableState, so whatever writes that state decides where the menu grows from and shrinks
 * toward.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.jvm.internal.Lambda

/**
 * expandedState drives AnimatedVisibility, which animates toward its target value, so changing
 * that target shows or hides the menu.
 */
internal class DropdownPopupContentLambda(
    private val expandedState: MutableTransitionState<Boolean>,
    private val transformOrigin: MutableState<TransformOrigin>,
    private val content: (Composer?, Int) -> Unit
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, p2: Int) {
        // Nothing changed and the composer may skip: leave the group as it is
        if ((p2 and 11) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            val defaultEasing = DropdownEasing.FadeIn
            val fadeIn = fadeIn(
                animationSpec = tween(
                    durationMillis = 150,
                    easing = defaultEasing
                )
            )
            val tweenOut = tween(
                durationMillis = 350,
                easing = DropdownEasing.ScaleIn
            )
            // transformOrigin.value is read during composition, so a later write to it recomposes
            // this lambda and rebuilds both scale transitions with the new pivot.
            val scaleIn = scaleIn(
                animationSpec = tweenOut,
                initialScale = 0.8f,
                transformOrigin = transformOrigin.value
            )
            // The plus operator runs fade and scale together; the fade finishes at 150 ms while
            // the scale keeps going until 350 ms.
            val combinedEnter = fadeIn + scaleIn

            val easing = DropdownEasing.FadeOut
            val fadeOut = fadeOut(
                animationSpec = tween(
                    durationMillis = 150,
                    easing = easing
                )
            )
            val easing0 = DropdownEasing.ScaleOut
            val tween2 = tween(
                durationMillis = 250,
                easing = easing0
            )
            val scaleOut = scaleOut(
                animationSpec = tween2,
                targetScale = 0.8f,
                transformOrigin = transformOrigin.value
            )
            val combinedExit = fadeOut + scaleOut

            AnimatedVisibility(
                expandedState, null, combinedEnter, combinedExit, null,
                b_2.b(
                    composer, 1558561846, DropdownAnimatedContentLambda(content)
                ), composer, 196608, 18
            )
        }
    }
}
