/*
 * A singleton predicate that always returns true, ignoring all state.
 */
package com.samsung.sesl.compose.component

internal data object LargeAppBarBaseScrollBehaviorLambda : () -> Boolean {
    override fun invoke(): Boolean = true
}
