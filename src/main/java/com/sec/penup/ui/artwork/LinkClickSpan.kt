/*
 * Makes a detected text entity clickable. On tap, its text is opened as a URL through an
 * ACTION_VIEW intent started in a new task from the activity.
 */
package com.sec.penup.ui.artwork

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.samsung.android.sdk.scs.ai.text.entity.BasicEntity
import java.util.Locale

class LinkClickSpan(
    val textEntity: BasicEntity,
    val activity: ArtworkDetailActivity
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // The !! throws if the entity has no string.
        val string = textEntity.string!!
        val locale = Locale.getDefault()
        val lowerCase = string.lowercase(locale)
        // Links without a scheme are opened as http
        val str = if (!lowerCase.startsWith("http", false)) "http://$string" else string
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(str))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.activity.startActivity(intent)
    }
}
