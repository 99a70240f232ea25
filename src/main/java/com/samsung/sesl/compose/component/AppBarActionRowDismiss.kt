/*
 * Wraps one MenuLayoutTask so callers that need a () -> Unit can trigger its dismiss.
 */
package com.samsung.sesl.compose.component

/**
 * Function reference to [MenuLayoutTask.dismiss].
 */
internal class AppBarActionRowDismiss(private val target: MenuLayoutTask) : () -> Unit {
    override fun invoke() = target.dismiss()
}
