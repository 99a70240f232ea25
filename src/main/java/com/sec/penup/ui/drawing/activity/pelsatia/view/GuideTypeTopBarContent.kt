package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import checks.ArgumentErrors
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import lambdas.Lambda3
import theme.AppColors
import theme.AppTextStyles

/** Top bar row showing the title of the current drawing guide type and a button. */
class GuideTypeTopBarContent(
    val firstState: androidx.compose.runtime.e1_2,
    val secondState: androidx.compose.runtime.e1_2,
    val thirdState: androidx.compose.runtime.e1_2,
    val activity: Activity,
    val guideTypeState: androidx.compose.runtime.x2_2,
) : Lambda3 {
    /**
     * The click callback is rebuilt only when one of the three states or the activity has changed.
     * Otherwise the stored callback is reused, so recomposition does not hand the button a new
     * lambda.
     */
    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val composer = composerArg as androidx.compose.runtime.k_2
        val changed = changedArg as Int
        val composerImpl = composer as androidx.compose.runtime.h0_2
        if (composerImpl.O(changed and 1, (changed and 0x11) != 16)) {
            val modifier = androidx.compose.foundation.layout.g2_2.c(androidx.compose.ui.n_2.a, 1.0f)
            val alignment = androidx.compose.ui.b_2.k
            val measurePolicy =
                androidx.compose.foundation.layout.a2_2.a(androidx.compose.foundation.layout.i_2.a, alignment, composer, 48)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = androidx.compose.ui.a_2.c(composer, modifier)
            val constructor = androidx.compose.ui.node.f_2.b
            composerImpl.Z()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.j0()
            }
            androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f)
            androidx.compose.runtime.q_2.S(composer, localMap, androidx.compose.ui.node.f_2.e)
            androidx.compose.runtime.q_2.S(composer, compositeKeyHash, androidx.compose.ui.node.f_2.g)
            androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
            androidx.compose.runtime.q_2.S(composer, materialized, androidx.compose.ui.node.f_2.d)
            // This check raises if the weight passed to the weight modifier below is ever changed
            // to zero or less.
            if (!(1.0f > 0.0)) {
                ArgumentErrors.raise("invalid weight; must be greater than zero")
            }
            val weightModifier = androidx.compose.foundation.layout.k1_2(1.0f, true)
            // The state must hold a DrawingGuideType or the cast throws. Every type other than 2D
            // and perspective shows the symmetry title.
            val guideType = guideTypeState.value as SpenPelsaTiaType.DrawingGuideType
            val titleRes =
                when (guideType) {
                    SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D -> R.string.grid_2d
                    SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE -> R.string.perspective
                    else -> R.string.symmetry
                }
            val title = org.slf4j.helpers.c_2.F(composer, titleRes)
            val fontSize = kotlin.collections.e0_2.D(21)
            val textStyle = AppTextStyles.title
            androidx.compose.material3.r3_2.b(
                title,
                weightModifier,
                AppColors.textColor(composer),
                fontSize,
                null,
                0L,
                null,
                0L,
                2,
                false,
                1,
                0,
                textStyle,
                composer,
                24576,
                12607872,
                110568,
            )
            // The three states and the activity are all checked, with none short-circuited, so
            // each one is compared and recorded on every pass.
            var invalid = composerImpl.f(firstState)
            invalid = invalid or composerImpl.f(secondState)
            invalid = invalid or composerImpl.f(thirdState)
            invalid = invalid or composerImpl.h(activity)
            var onClick = composerImpl.L()
            // A new callback is built and stored when any input changed or the stored value is
            // androidx.compose.runtime.j.a; otherwise the stored one is used as is.
            if (invalid || onClick === androidx.compose.runtime.j.a) {
                val callback = androidx.fragment.app.k_2(activity, firstState, secondState, thirdState, 5)
                composerImpl.g0(callback)
                onClick = callback
            }
            androidx.compose.material3.n_2.f(onClick as Function0<*>, null, false, null, null, null, composer, 805306368)
            composerImpl.p(true)
        } else {
            composerImpl.R()
        }
        return Unit
    }
}
