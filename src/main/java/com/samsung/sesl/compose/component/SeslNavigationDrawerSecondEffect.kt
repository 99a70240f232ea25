/*
 * Calls close on the drawer state and awaits it within this suspend function.
 */
package com.samsung.sesl.compose.component

private suspend fun SeslNavigationDrawerSecondEffect(
    state: SeslNavigationDrawerState,
) {
    state.close()
}
