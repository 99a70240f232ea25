/*
 * Wraps one SeslComposables2 so callers that need a () -> Unit can trigger its toggle.
 */
package com.samsung.sesl.compose.component

/**
 * Function reference to [SeslComposables2.toggle].
 */
internal class BottomBarItemRowToggle(private val target: SeslComposables2) : () -> Unit {
    override fun invoke() = target.toggle()
}
