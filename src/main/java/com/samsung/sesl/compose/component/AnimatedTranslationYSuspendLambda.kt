/*
 * Animates a snackbar's vertical offset for one animation step and suspends until that movement
 * ends. Each call starts from wherever translationY sits, so step-by-step calls chain the
 * slide-in, settle and exit.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

/**
 * Animates the snackbar's vertical offset for the given animation
 * step. Steps without a movement leave [translationY] untouched.
 */
private suspend fun animatedTranslationYSuspendLambda(
    step: SuggestionSnackBarAnimationStep,
    translationY: Animatable<Float, AnimationVector1D>,
    targetY: Float,
    boundY: Float,
    hideY: Float,
) {
    when (step) {
        // Stops boundY short of the target. For example, targetY 100 and boundY 20 give 80.
        // Damping 1.0 means no overshoot.
        SuggestionSnackBarAnimationStep.ENTER_1_DOT_SLIDE_IN -> {
            translationY.animateTo(targetY - boundY, spring(dampingRatio = 1.0f, stiffness = 350.0f))
        }

        // Settles on targetY, so after both enter steps the offset equals targetY.
        SuggestionSnackBarAnimationStep.ENTER_2_DOT_EXPAND -> {
            translationY.animateTo(targetY, spring(dampingRatio = 1.0f, stiffness = 350.0f))
        }

        // Exit runs on a fixed 350 ms timing toward targetY plus hideY.
        SuggestionSnackBarAnimationStep.EXIT_START -> {
            translationY.animateTo(targetY + hideY, tween(durationMillis = 350, easing = CubicBezierEasing(0.22f, 0.25f, 0.0f, 1.0f)))
        }

        else -> Unit
    }
}
