/*
 * Wraps one MenuLayoutTask so callers that need a () -> Unit can trigger its toggle.
 */
package com.samsung.sesl.compose.component

/**
 * Function reference to [MenuLayoutTask.toggle].
 */
internal class AppBarOverflowToggle(private val target: MenuLayoutTask) : () -> Unit {
    override fun invoke() = target.toggle()
}
