/*
 * Interface for choosing a blur mode, applying or clearing blur, reporting its state and exposing
 * the blurred view.
 */
package blur

import android.content.Context
import android.view.View
import androidx.core.view.f0_2

interface BlurController {
    fun setBlurMode(mode: Int)
    fun isBlurApplied(): Boolean
    fun applyBlurInfo(context: Context): Boolean
    /**
     * Returns false by default, so an implementer only needs to override the Context form.
     */
    fun applyBlurInfo(curveParameter: f0_2): Boolean = false
    fun clearBlurInfo(context: Context)
    fun getBlurTargetView(): View
}
