/*
 * Waits briefly, then builds and starts the intent for the post-artwork screen. It posts the
 * original drawing unless a filter other than index 0 is chosen and its item has a preview URL;
 * then the preview is posted and the original is kept as draft. Drawing mode and a challenge
 * action carry over from the fragment.
 */
package com.sec.penup.ui.dalmevia

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.sec.penup.model.DalmeViaItem
import com.sec.penup.ui.post.PostArtworkActivity
import kotlinx.coroutines.delay

internal suspend fun postDalmeViaArtwork(
    activity: FragmentActivity,
    fragment: DalmeViaFragment,
    bundle: Bundle
) {
    delay(50L)
    val intent = Intent(activity, PostArtworkActivity::class.java)
    intent.putExtra("is_from_art_filter_activity", true)
    // Index 0 is treated as no filter, so the original drawing URI is forwarded unchanged.
    if (fragment.filterIndex == 0) {
        intent.putExtra("drawing_uri", bundle.getString("drawing_uri"))
        intent.putExtra("is_art_filter", false)
    } else {
        val filterItem: DalmeViaItem? =
            fragment.colorSettingsPreviewFragment?.getItem(fragment.filterIndex)
        // A missing preview fragment, missing item or empty preview URL falls back to the
        // original, the same as index 0.
        if (filterItem == null || TextUtils.isEmpty(filterItem.getPreviewUrl())) {
            intent.putExtra("drawing_uri", bundle.getString("drawing_uri"))
            intent.putExtra("is_art_filter", false)
        } else {
            intent.putExtra("drawing_uri", filterItem.getPreviewUrl())
            intent.putExtra("draft_uri", bundle.getString("drawing_uri"))
            intent.putExtra("art_filter_original_image_uri", bundle.getString("drawing_uri"))
            intent.putExtra("is_art_filter", true)
            intent.putExtra("filter_id", fragment.filterId)
        }
    }
    intent.setFlags(536870912)
    intent.putExtra("DRAWING_MODE", fragment.drawingMode)
    // Only modes 2 and 3 forward a page id; other modes send just the mode.
    if (fragment.drawingMode == 2) {
        intent.putExtra("coloringPageId", bundle.getString("coloringPageId"))
    } else if (fragment.drawingMode == 3) {
        intent.putExtra("belteVanPageId", bundle.getString("belteVanPageId"))
    }
    val incomingIntent: Intent? = fragment.incomingIntent
    // Comparing the constant first keeps a null incoming intent or action from matching.
    if ("android.scommunity.intent.action.POST_CHALLENGE" == incomingIntent?.getAction()) {
        intent.setAction("android.scommunity.intent.action.POST_CHALLENGE")
        intent.putExtra("challenge_id", incomingIntent?.getStringExtra("challenge_id"))
        intent.putExtra("challenge_title", incomingIntent?.getStringExtra("challenge_title"))
    }
    activity.startActivity(intent)
}
