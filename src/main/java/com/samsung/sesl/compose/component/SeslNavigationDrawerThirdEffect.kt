/*
 * Opens the drawer through its state; this is the only step taken.
 */
package com.samsung.sesl.compose.component

private suspend fun SeslNavigationDrawerThirdEffect(
    state: SeslNavigationDrawerState,
) {
    state.open()
}
