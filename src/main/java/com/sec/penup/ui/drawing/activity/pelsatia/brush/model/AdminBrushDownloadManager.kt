package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

class AdminBrushDownloadManager {
    /**
     * A manager is either idle or downloading; there is no failed state.
     */
    enum class Status { IDLE, DOWNLOADING }
}
