/*
 * Handles a tap on a Hall of Fame card in an artist list. When kind is 0 it opens the Hall of Fame
 * screen for the item and reports the click; any other kind opens the profile of the item's
 * artist. The context and the section title come from the adapter, so the listener keeps only its
 * three constructor values.
 */
package com.sec.penup.ui.home

import android.content.Intent
import android.view.View
import com.sec.penup.controller.ClickCountController
import com.sec.penup.model.HallOfFameSimpleItem
import com.sec.penup.ui.artist.ArtistListAdapter
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.halloffame.HallOfFameActivity
import app.util3.NetworkUtils

/** OnClickListener for HallOfFame simple item
 *
 * @property artistAdapter adapter that supplies the context and the card type
 * @property item item to open
 * @property kind 0 opens the Hall of Fame entry, any other value opens the artist's profile
 */
class HomeHallOfFameClickListener(
    val artistAdapter: ArtistListAdapter,
    val item: HallOfFameSimpleItem,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // When the network is unavailable, only a message is shown: the Hall of Fame
                // screen is not started and no click is reported.
                if (!NetworkUtils.isAvailable()) {
                    NetworkUtils.showUnavailableMessage()
                } else {
                    val intent = Intent(artistAdapter.mContext, HallOfFameActivity::class.java)
                    intent.putExtra("HOF_ID", item.id)
                    artistAdapter.mContext.startActivity(intent)
                    // The click is reported only after the screen has been started, with the item
                    // id and the adapter's section title.
                    ClickCountController(
                        artistAdapter.mContext,
                        ClickCountController.ClickItemType.HALL_OF_FAME.toString(),
                        item.id,
                        artistAdapter.sectionTitle,
                        null
                    ).request()
                }
            }
            else -> {
                val intent = Intent(artistAdapter.mContext, ProfileActivity::class.java)
                // This branch skips the network check. CLEAR_TOP closes any activities above an
                // existing ProfileActivity in the task, so that activity is reused.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val artist = item.artist
                // Without an artist the intent has no artist_id extra and carries only the tab
                // value.
                if (artist != null) {
                    intent.putExtra("artist_id", artist.id)
                }
                intent.putExtra("tab", 3)
                artistAdapter.mContext.startActivity(intent)
            }
        }
    }
}
