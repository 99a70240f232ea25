/*
 * Defers CanvasHandler work for Handler posting: kind 0 runs SettingsBubbleTipAction while the
 * activity lives, and any other kind calls onCanvasSelectFinished.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

/**
 * Deferred CanvasHandler action, selected by kind.
 */
class CanvasRunnable(val kind: Int, val canvasHandler: CanvasHandler) : Runnable {

    override fun run() {
        if (kind == 0) {
            canvasHandler.getActivityOptional()
                .ifPresent(Function1Consumer(2, SettingsBubbleTipAction(canvasHandler) as (Any?) -> Any?))
        } else {
            canvasHandler.onCanvasSelectFinished()
        }
    }
}
