/*
 * Function with no inputs whose every invocation returns false and keeps no state.
 */
package com.samsung.sesl.compose.foundation.theme

internal object LocalOneUiOpenThemeLambda : Function0<Boolean> {
    override fun invoke(): Boolean = false
}
