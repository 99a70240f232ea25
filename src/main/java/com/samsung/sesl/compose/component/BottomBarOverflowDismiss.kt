/*
 * Wraps one SeslComposables2 so callers that need a () -> Unit can trigger its dismiss.
 */
package com.samsung.sesl.compose.component

/**
 * Function reference to [SeslComposables2.dismiss].
 */
internal class BottomBarOverflowDismiss(private val target: SeslComposables2) : () -> Unit {
    override fun invoke() = target.dismiss()
}
