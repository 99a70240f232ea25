/*
 * Names the two measured parts of a handle layout.
 */
package com.samsung.sesl.compose.component

private enum class SeslHandleLayoutComponents {
    HANDLE, TRACK
}
