/*
 * Closes the drawer through its state; no other work is done here.
 */
package com.samsung.sesl.compose.component

private suspend fun SeslNavigationDrawerResolvedOnBackEffect(
    state: SeslNavigationDrawerState,
) {
    state.close()
}
