/*
 * Keeps a recoil node's configuration in step with the composition-local value by watching it in a
 * snapshot flow and redrawing the node after each new value.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw

internal fun findDelegate(node:SeslRecoilNode?): SeslRecoilConfiguration? {
    // A composition local can be read only from an attached node, so a detached node gives null
    // and null is stored as the configuration.
    if(node!!.isAttached){
        return node.currentValueOf(SeslFocusRingDefaults.Default)
    }
    return null
}

internal suspend fun SeslRecoilNode.collectConfiguration(){
    snapshotFlow{
        findDelegate(this)
    }.collect {
        configuration = it
        invalidateDraw()
    }
}
