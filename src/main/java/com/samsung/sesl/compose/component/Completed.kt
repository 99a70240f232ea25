package com.samsung.sesl.compose.component

/** Result of a scrollbar scroll request that was applied, or of a drag with nothing left to do. */
object Completed : DraftItemOperation {
    override fun toString(): String = "Completed"
}
