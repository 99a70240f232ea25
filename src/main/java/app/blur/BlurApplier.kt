/*
 * Builds a blur description through reflection on a hidden platform builder and attaches it to a
 * view. On API 31 and above, createBlurBuilder makes the builder, each ActionCallback in blurs is
 * invoked on it in list order (CornerRadiusBlur sets a corner radius this way), and the builder's
 * build method is then found and called. The result is passed to the view's blur setter. applyBlur
 * returns false below API 31, when no builder can be made, or when build is missing or returns
 * null.
 */
package app.blur

import android.os.Build
import android.util.Log
import android.view.View
import callbacks.ActionCallback
import support.Reflector
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class BlurApplier {
    /**
     * Callbacks receive the raw builder object and run before build, so anything they set is part
     * of the built result.
     */
    val blurs: ArrayList<ActionCallback> = ArrayList()

    fun applyBlur(target: View): Boolean {
        var someView: Any? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            someView = createBlurBuilder()
        }
        if (someView == null) {
            return false
        }
        for (blur in blurs) {
            blur.invoke(someView)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val buildMethod = Reflector.findMethodByClassName(BUILDER_CLS, "hidden_build")
            if (buildMethod != null) {
                // Lets the reflected method be called even when it is not public.
                buildMethod.isAccessible = true
                val blurInfo = Reflector.invokeMethod(
                    someView,
                    buildMethod
                )
                if (blurInfo != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val blurInfoCls = runCatching { Class.forName(BLUR_INFO_CLS) }.getOrNull()
                        if (blurInfoCls != null) {
                            val setBlurMethod =
                                Reflector.findMethod(View::class.java, "hidden_semSetBlurInfo", blurInfoCls)
                            if (setBlurMethod != null) {
                                Reflector.invokeMethod(
                                    target,
                                    setBlurMethod,
                                    blurInfo
                                )
                            }
                        }
                    }
                    // Reached whenever build returned a value, whether or not the view setter was
                    // found and invoked.
                    return true
                }
            }
        }
        return false
    }

    // Creates the hidden blur builder through its int constructor, or null when unavailable
    private fun createBlurBuilder(): Any? {
        var blurBuilder: Any? = null
        val constructor: Constructor<*>? =
            try {
                Class.forName(BUILDER_CLS).getDeclaredConstructor(Integer.TYPE)
            } catch (e: Exception) {
                Log.w("BaseReflector", "Reflector failed for constructor = $BUILDER_CLS", e)
                null
            }
        if (constructor != null) {
            try {
                // The int constructor is called with 0; any of the caught failures leaves
                // blurBuilder null.
                blurBuilder = constructor.newInstance(0)
            } catch (e: IllegalAccessException) {
                Log.e("SepBlurInfoReflector", "semCreateBlurBuilder IllegalAccessException", e)
            } catch (e: InvocationTargetException) {
                Log.e("SepBlurInfoReflector", "semCreateBlurBuilder InvocationTargetException", e)
            } catch (e: InstantiationException) {
                Log.e("SepBlurInfoReflector", "semCreateBlurBuilder InstantiationException", e)
            }
        }
        return blurBuilder
    }

    companion object {
        private const val BLUR_INFO_CLS = "android.view.SemBlurInfo"
        private const val BUILDER_CLS = "android.view.SemBlurInfo\$Builder"
    }
}
