/*
 * Interpolates between two f0_2 values. evaluate casts its untyped inputs and hands them to
 * interpolate, which clamps the fraction and reshapes it with the inherited interpolator kind.
 * Field a is blended inline and the other fields are blended through lerp, all with the same
 * reshaped fraction.
 */
package app.animation

import android.view.animation.PathInterpolator
import androidx.core.view.f0_2
import math.AccountSignOut

class PathInterpolatorEvaluator(interpolator: PathInterpolator) : BrushSelectionState(interpolator) {

    fun interpolate(fraction:Float, startValue:f0_2, endValue:f0_2): f0_2 {
        val t : Float = AccountSignOut.clamp(fraction, 0f, 1.0f)
        // When kind is null the clamped fraction is used as is; the interpolator's output is
        // bounded to 0..1 again.
        val interpolatorT: Float = AccountSignOut.clamp(kind?.getInterpolation(t) ?: t, 0.0f, 1.0f)
        val start = startValue
        val end = endValue

        return f0_2(
            ((end.a - start.a) * interpolatorT + start.a).toInt(),
            lerp(interpolatorT, start.b, end.b),
            lerp(interpolatorT, start.c, end.c),
            lerp(interpolatorT, start.d, end.d),
            lerp(interpolatorT, start.e, end.e),
            lerp(interpolatorT, start.f, end.f),
            lerp(interpolatorT, start.g, end.g)
        )
    }

    override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any? {
        // Both casts throw if either value is null or is not an f0_2.
        var start = startValue as f0_2
        var end = endValue as f0_2
        return interpolate(fraction,start,end)
    }

}
