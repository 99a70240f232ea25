/*
 * Adds or clears the window extension flags that let a popup reach outside its task bounds, using
 * the flag value from PointerIconDefaults.defaultIconLazy. It returns true only when adding
 * succeeded. Clearing, a missing flag value or an earlier linkage failure all give false.
 */
package app.blur

import android.util.Log
import android.view.WindowManager
import app.pointer.PointerIconDefaults
import java.util.concurrent.atomic.AtomicBoolean

object PopupFlagCompat {
    fun setOutsideBoundsFlag(
        layoutParams: WindowManager.LayoutParams,
        allowOutsideBounds: Boolean,
    ): Boolean {
        // After the first LinkageError, every later call returns false without touching the layout
        // params.
        if (loggedFailure.get()) {
            return false
        }

        val extensionFlags = PointerIconDefaults.defaultIconLazy.value ?: return false
        val operation = if (allowOutsideBounds) ADD_OPERATION else CLEAR_OPERATION

        return try {
            if (allowOutsideBounds) {
                layoutParams.semAddExtensionFlags(extensionFlags)
            } else {
                layoutParams.semClearExtensionFlags(extensionFlags)
            }
            allowOutsideBounds
        } catch (error: LinkageError) {
            // compareAndSet makes the warning appear once, even when threads race here.
            if (loggedFailure.compareAndSet(false, true)) {
                Log.w(
                    TAG,
                    "Unable to $operation popup outside task bounds extension flag; falling back",
                    error,
                )
            }
            false
        } catch (error: RuntimeException) {
            // Other runtime failures are logged on every call and rethrown to the caller.
            Log.e(
                TAG,
                "Unexpected failure while $operation popup outside task bounds extension flag",
                error,
            )
            throw error
        }
    }

    private const val TAG = "SepWMLpCompat"
    private const val ADD_OPERATION = "add"
    private const val CLEAR_OPERATION = "clear"

    val loggedFailure = AtomicBoolean(false)
}
