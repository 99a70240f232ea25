/*
 * An ActionCallback that sets cornerRadius on the blur builder it receives, which BlurApplier does
 * for each callback in its blurs list. Below API 31, or when the setter is not found, it changes
 * nothing. It always returns Unit.
 */
package app.blur

import android.os.Build
import callbacks.ActionCallback
import support.Reflector

class CornerRadiusBlur(val cornerRadius: Float) : ActionCallback {
    override fun invoke(subject: Any?): Any? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Sets the corner radius on the blur builder through its hidden setter
            val method = Reflector.findMethodByClassName(BUILDER_CLS, "hidden_setBackgroundCornerRadius", Float::class.java)
            if (method != null) {
                method.isAccessible = true
                Reflector.invokeMethod(subject, method, cornerRadius)
            }
        }
        return Unit
    }

    companion object {
        private const val BUILDER_CLS = "android.view.SemBlurInfo\$Builder"
    }
}
