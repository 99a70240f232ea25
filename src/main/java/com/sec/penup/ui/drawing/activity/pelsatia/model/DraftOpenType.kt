/*
 * Enumerates three draft-open states: not opened from a draft, opened from a saved draft, or
 * opened from an auto-saved one.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

enum class DraftOpenType {
    NONE, SAVED, AUTO_SAVED
}
