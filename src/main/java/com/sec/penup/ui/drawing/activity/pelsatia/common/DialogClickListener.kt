/*
 * Forwards the pressed button's which value to an action that runs only while the owning handler's
 * activity still exists.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.DialogInterface

/**
 * Dialog button listener.
 *
 * mode: 0 = CanvasHandler palm rejection dialog, otherwise PostHandler post action dialog
 */
class DialogClickListener(personRef: Any, mode: Int) : DialogInterface.OnClickListener {
    val personRef: Any
    val mode: Int

    init {
        this.personRef = personRef
        this.mode = mode
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (mode == 0) {
            // personRef must match mode: anything but a CanvasHandler in mode 0, or anything but a
            // PostHandler otherwise, throws ClassCastException on the first click.
            val h = personRef as CanvasHandler
            h.getActivityOptional()
                .ifPresent(Function1Consumer(5, PalmRejectionChoiceAction(which, h)))
        } else {
            val h = personRef as PostHandler
            h.getActivityOptional()
                .ifPresent(Function1Consumer(13, PostActionListenerAction(which, h) as (Any?) -> Any?))
        }
    }
}
