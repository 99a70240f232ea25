/*
 * Asks the drawer state to close; nothing else happens in this effect.
 */
package com.samsung.sesl.compose.component

private suspend fun SeslNavigationDrawerFourthEffect(
    state: SeslNavigationDrawerState,
) {
    state.close()
}
