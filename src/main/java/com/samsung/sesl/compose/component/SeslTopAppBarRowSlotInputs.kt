/*
 * Carries the inputs of the top app bar row slot as one value with field-by-field equality, so two
 * instances built from the same values compare equal and hash alike.
 */
package com.samsung.sesl.compose.component

/**
 * Inputs for the top app bar row slot.
 *
 * Animated inputs are passed as lambdas; static inputs such as
 * [isBlurEnabled] are passed as plain values.
 */
class SeslTopAppBarRowSlotInputs(
    val floatingPresentationFraction: AnimatedFraction,
    val contentColor: androidx.compose.ui.graphics.u_2,
    val floatingSemanticsAlpha: () -> Float,
    val rowAlpha: AnimatedFraction,
    val retainRowSizeWhenHidden: Boolean,
    val isBlurEnabled: Boolean,
    val floatingSurfaceVisibleFraction: () -> Float,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeslTopAppBarRowSlotInputs) return false

        // The two () -> Float fields are compared with the function objects' own equals. Equality
        // therefore depends on passing the same lambda instances, not on the values those lambdas
        // return.
        return floatingPresentationFraction == other.floatingPresentationFraction &&
                contentColor == other.contentColor &&
                floatingSemanticsAlpha == other.floatingSemanticsAlpha &&
                rowAlpha == other.rowAlpha &&
                retainRowSizeWhenHidden == other.retainRowSizeWhenHidden &&
                isBlurEnabled == other.isBlurEnabled &&
                floatingSurfaceVisibleFraction == other.floatingSurfaceVisibleFraction
    }

    override fun hashCode(): Int {
        // Combines the same seven fields that equals compares, so equal instances keep equal hash
        // codes.
        var result = floatingPresentationFraction.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + floatingSemanticsAlpha.hashCode()
        result = 31 * result + rowAlpha.hashCode()
        result = 31 * result + retainRowSizeWhenHidden.hashCode()
        result = 31 * result + isBlurEnabled.hashCode()
        result = 31 * result + floatingSurfaceVisibleFraction.hashCode()
        return result
    }

    override fun toString(): String {
        // Also prints a fixed floatingState=null entry that has no matching field.
        return "SeslTopAppBarRowSlotInputs(floatingState=null, floatingPresentationFraction=$floatingPresentationFraction, " +
                "contentColor=$contentColor, floatingSemanticsAlpha=$floatingSemanticsAlpha, rowAlpha=$rowAlpha, " +
                "retainRowSizeWhenHidden=$retainRowSizeWhenHidden, isBlurEnabled=$isBlurEnabled, " +
                "floatingSurfaceVisibleFraction=$floatingSurfaceVisibleFraction)"
    }
}
