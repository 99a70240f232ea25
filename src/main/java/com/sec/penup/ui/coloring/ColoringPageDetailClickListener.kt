package com.sec.penup.ui.coloring

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sec.penup.ui.artist.ProfileActivity
import kotlinx.coroutines.launch

/**
 * Clicks on a coloring page: kind 0 (the artwork) and 1 (the start button) start coloring it, kind
 * 2 (the user design's profile row) opens the designer's profile.
 */
class ColoringPageDetailClickListener(
    private val fragment: ColoringPageDetailPagerFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> {
                val activity = fragment.activity ?: return
                val artistId = fragment.coloringPageItem?.artist?.id ?: return
                val intent = Intent(activity, ProfileActivity::class.java)
                intent.putExtra("artist_id", artistId)
                activity.startActivity(intent)
            }
            else -> fragment.lifecycleScope.launch { startColoring(fragment) }
        }
    }
}
