/*
 * Two states, IDLE and DOWNLOADING, with no data attached to either.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

enum class Status {
    IDLE, DOWNLOADING
}
