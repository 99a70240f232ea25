package util

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.sec.penup.R
import com.sec.penup.model.ArtworkSocialItem

/**
 * Row helpers of the social lists: the item at a position and the row's rounded background by its
 * place in the list.
 */
object ListItemUtils {

    /** The social item at [position], or null when the position is out of range or holds another type. */
    @JvmStatic
    fun getSocialItem(position: Int, items: List<*>?): ArtworkSocialItem? {
        if (items == null || position < 0 || position >= items.size) {
            return null
        }
        return items[position] as? ArtworkSocialItem
    }

    /**
     * Rounds the row's top corners when it is the first of [count] rows, the bottom ones when it is
     * the last, all four when it is the only one; rows in between get the plain list background.
     */
    @JvmStatic
    fun applyRoundBackground(context: Context, view: View, position: Int, count: Int) {
        val isFirst = position == 0
        val isLast = position == count - 1
        val background = when {
            isFirst && isLast -> R.drawable.draft_manage_folders_item_background_round_all
            isFirst -> R.drawable.draft_manage_folders_item_background_round_top
            isLast -> R.drawable.draft_manage_folders_item_background_round_bottom
            else -> R.drawable.list_item_background
        }
        view.background = ContextCompat.getDrawable(context, background)
    }
}
