package helper

import android.content.Context
import android.content.Intent
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.ui.artist.ProfileActivity

/**
 * Profile lookups of the social lists: the row item at a position and the intent that opens an
 * artist's profile.
 */
object ProfileIntentHelper {

    /** The social item at [position], or null when the position is out of range or holds another type. */
    @JvmStatic
    fun getOrNull(position: Int, items: List<*>?): ArtworkSocialItem? {
        if (items == null || position < 0 || position >= items.size) {
            return null
        }
        return items[position] as? ArtworkSocialItem
    }

    /** Opens the profile screen of [artistId] (as the other artist clicks do, with the "artist_id" extra). */
    @JvmStatic
    fun createProfileIntent(context: Context, artistId: String?): Intent {
        val intent = Intent(context, ProfileActivity::class.java)
        intent.putExtra("artist_id", artistId)
        return intent
    }
}
