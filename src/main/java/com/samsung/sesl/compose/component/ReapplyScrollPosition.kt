/*
 * Assigns the adapter's position to itself, rerunning its setter unchanged.
 */
package com.samsung.sesl.compose.component

private fun reapplyScrollPosition(scrollAdapter: ScrollAdapter) {
    scrollAdapter.position = scrollAdapter.position
}
