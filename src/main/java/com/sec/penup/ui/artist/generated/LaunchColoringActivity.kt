/*
 * Opens the coloring screen for a page. The page always goes in the intent, and when the current
 * artist has a draft of that page, the latest one is attached too so the editor can resume it.
 */
package com.sec.penup.ui.artist.generated

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.DraftItem
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchColoringActivity(context: Context, coloringPage: UDColoringPageItem) {
    val intent = Intent(context, SpenColoringActivity::class.java)
    intent.putExtra("udColoringPageItemInfo", coloringPage as Parcelable)

    val pageId = coloringPage.id
    // Without an id there is nothing to look up drafts by, so the screen opens with the page
    // alone.
    if (pageId == null) {
        context.startActivity(intent)
        return
    }

    // The draft lookup reads the database, so it runs on the IO dispatcher and resumes on the
    // caller's context afterwards.
    val latestDraft: DraftItem? = withContext(Dispatchers.IO) {
        val dbHelper = DraftDBHelper.getInstance(context)
        val userId = DraftManager.getCurrentArtistId()
        dbHelper.queryGetLatestColoringDraft(userId, pageId)
    }

    if (latestDraft != null) {
        val draftBundle = Bundle()
        draftBundle.putParcelable("draftItemInfo", latestDraft)
        intent.putExtra("DRAFT_ITEM", draftBundle)
    }

    context.startActivity(intent)
}
