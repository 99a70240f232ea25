/*
 * Builds and starts the Intent that opens PostArtworkActivity from the art filter screen, after a
 * 50 ms suspend delay. It reads the fragment's current position, adapter, selected filter id,
 * drawing mode and launching Intent, and copies values from the given bundle. The fragment must
 * therefore still hold that state when launch runs.
 */
package com.sec.penup.ui.dalmevia

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.sec.penup.model.DalmeViaItem
import com.sec.penup.ui.post.PostArtworkActivity

import kotlinx.coroutines.delay

internal class DalmeViaPostLauncher(
    private val activity: FragmentActivity,
    private val fragment: DalmeViaFragment,
    private val bundle: Bundle,
) {
    suspend fun launch() {
        delay(50L)
        val intent = Intent(this.activity, PostArtworkActivity::class.java)
        // Copied only when present, so the receiver can tell a missing count from a real 0, which
        // getInt returns for an absent key.
        if (this.bundle.containsKey("post_layer_count")) {
            intent.putExtra("post_layer_count", this.bundle.getInt("post_layer_count"))
        }
        intent.putExtra("is_from_art_filter_activity", true)
        val i = this.fragment.currentPosition
        // Position 0 posts the original drawing; any other position posts the filtered preview.
        // For example, position 3 whose item has a preview URL sends that URL as drawing_uri and
        // the original as both draft_uri and art_filter_original_image_uri. A missing item or an
        // empty preview falls back to the unfiltered original.
        if (i == 0) {
            intent.putExtra("drawing_uri", this.bundle.getString("drawing_uri"))
            intent.putExtra("is_art_filter", false)
        } else {
            val dalmeViaAdapter = this.fragment.filterAdapter
            val dalmeViaItem: DalmeViaItem? = dalmeViaAdapter?.getItem(i)
            if (dalmeViaItem == null || TextUtils.isEmpty(dalmeViaItem.getPreviewUrl())) {
                intent.putExtra("drawing_uri", this.bundle.getString("drawing_uri"))
                intent.putExtra("is_art_filter", false)
            } else {
                intent.putExtra("drawing_uri", dalmeViaItem.getPreviewUrl())
                intent.putExtra("draft_uri", this.bundle.getString("drawing_uri"))
                intent.putExtra("art_filter_original_image_uri", this.bundle.getString("drawing_uri"))
                intent.putExtra("is_art_filter", true)
                intent.putExtra("filter_id", this.fragment.selectedFilterId)
            }
        }
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("DRAWING_MODE", this.fragment.drawingMode)
        val drawingMode = this.fragment.drawingMode
        // Mode 2 carries coloringPageId and mode 3 carries belteVanPageId. Any other mode adds
        // neither.
        if (drawingMode == 2) {
            intent.putExtra("coloringPageId", this.bundle.getString("coloringPageId"))
        } else if (drawingMode == 3) {
            intent.putExtra("belteVanPageId", this.bundle.getString("belteVanPageId"))
        }
        // When the screen was launched with the challenge action, that action plus the challenge
        // id and title are passed on to the posting screen.
        if ("android.scommunity.intent.action.POST_CHALLENGE" == this.fragment.intent?.action) {
            intent.setAction("android.scommunity.intent.action.POST_CHALLENGE")
            intent.putExtra("challenge_id", this.fragment.intent?.getStringExtra("challenge_id"))
            intent.putExtra("challenge_title", this.fragment.intent?.getStringExtra("challenge_title"))
        }
        this.activity.startActivity(intent)
    }
}
