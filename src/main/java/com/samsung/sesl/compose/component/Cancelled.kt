package com.samsung.sesl.compose.component

/** Result of a scrollbar scroll request that was dropped or cancelled before it was applied. */
object Cancelled : DraftItemOperation {
    override fun toString(): String = "Cancelled"
}
