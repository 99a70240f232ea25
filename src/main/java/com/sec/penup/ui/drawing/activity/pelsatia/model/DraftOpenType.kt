package com.sec.penup.ui.drawing.activity.pelsatia.model

/**
 * NONE is the state with no draft source.
 */
internal enum class DraftOpenType {
    NONE, SAVED, AUTO_SAVED
}
