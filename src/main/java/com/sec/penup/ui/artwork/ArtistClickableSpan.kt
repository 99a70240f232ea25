/*
 * Turns an artist's name into a tappable span in the artwork detail pager: a tap opens that
 * artist's profile screen, and the text is drawn bold in the app's font color without an
 * underline.
 */
package com.sec.penup.ui.artwork

import android.content.Intent
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sec.penup.R
import com.sec.penup.model.ArtistSimpleItem
import compat.ColorResolver

class ArtistClickableSpan(val artist: ArtistSimpleItem, val fragment: ArtworkDetailPagerFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val id = artist.id

        // An artist without an id does nothing on tap, because the profile screen is opened by
        // that id.
        id?.let {
            // A detached fragment cannot open the profile, so the tap does nothing.
            if (fragment.activity == null) return
            if (!com.sec.penup.common.tools.NetworkUtil.isNetworkAvailable()) {
                com.sec.penup.common.tools.NetworkUtil.showNetworkErrorToast()
                return
            }

            val intent = Intent(fragment.context, com.sec.penup.ui.artist.ProfileActivity::class.java)
            intent.putExtra("artist_id", it)
            // SINGLE_TOP reuses a profile screen already on top instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            fragment.startActivity(intent)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        fragment.context?.let {
            ds.color = ColorResolver.getColor(it, R.color.font_color)
            ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            ds.isUnderlineText = false
        }
    }
}
