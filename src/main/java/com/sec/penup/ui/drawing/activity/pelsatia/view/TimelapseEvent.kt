package com.sec.penup.ui.drawing.activity.pelsatia.view

/**
 * What the timelapse preview's export and delete report to the screen.
 */
enum class TimelapseEvent {
    EXPORT_SUCCEEDED,
    EXPORT_FAILED,
    DELETE_SUCCEEDED,
    DELETE_FAILED,
}
