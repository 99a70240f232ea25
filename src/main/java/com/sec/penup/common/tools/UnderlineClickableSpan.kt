/*
 * Clickable span that draws underlined or plain text according to its flag and runs the given
 * Runnable on click.
 */
package com.sec.penup.common.tools

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.SoundEffectConstants
import android.view.View

class UnderlineClickableSpan(underlined: Boolean, action: Runnable) :
    ClickableSpan() {
    private val action: Runnable

    private val underlined: Boolean

    init {
        this.action = action
        this.underlined = underlined
    }

    override fun onClick(widget: View) {
        // The action runs first, so if it throws, the redraw and click sound are skipped.
        action.run()
        widget.postInvalidate()
        widget.playSoundEffect(SoundEffectConstants.CLICK)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underlined
    }
}
