/*
 * Makes a mention in a MentionTextView clickable. A click plays the click sound, opens the
 * mentioned artist's profile, and redraws the TextView at once and again 1000 ms later. Drawing
 * only turns off the underline and does not apply the default link colour.
 */
package app.artwork

import android.os.Handler
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.SoundEffectConstants
import android.view.View
import android.widget.TextView
import com.sec.penup.model.HyperLinkable
import com.sec.penup.ui.widget.MentionTextView

class MentionSpan(val mentionView: MentionTextView, val mentionUser: HyperLinkable) : ClickableSpan() {

    override fun onClick(widget: View) {
        mentionView.playSoundEffect(SoundEffectConstants.CLICK)
        mentionView.openArtistProfile(mentionUser)
        // Need to invalidate shown area.
        if (widget is TextView) {
            widget.invalidate()
            Handler().postDelayed({ (widget).invalidate() }, 1000)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
