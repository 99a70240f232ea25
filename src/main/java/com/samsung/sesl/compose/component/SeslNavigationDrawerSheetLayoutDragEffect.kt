/*
 * Hands the given velocity to the drag-stop callback unchanged, with no checks.
 */
package com.samsung.sesl.compose.component

private suspend fun SeslNavigationDrawerSheetLayoutDragEffect(
    onDragStopped: (Float) -> Unit,
    velocity: Float
) {
    onDragStopped.invoke(velocity)
}
