/*
 * Supplies a new Handler bound to the main looper each time it is invoked.
 */
package com.samsung.sesl.compose.phone.resources

import android.os.Handler
import android.os.Looper

internal object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
