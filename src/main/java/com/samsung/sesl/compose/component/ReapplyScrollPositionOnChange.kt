/*
 * Extension form: writes position back to itself, rerunning the setter.
 */
package com.samsung.sesl.compose.component

internal fun ScrollAdapter.reapplyScrollPositionOnChange() {
    position = position
}
