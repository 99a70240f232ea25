/*
 * Holds the home header binding, with its firstGrid view as the item root, and a fixed map that
 * pairs each of five shortcut types with an action object.
 */
package com.sec.penup.ui.home

import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.databinding.HomeHeaderLayoutBinding
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AutoSaveHolder
import app.comment.list.BaseListFragment

class HomeHeaderViewHolder(
    val binding: HomeHeaderLayoutBinding,
    val fragment: BaseListFragment
) : RecyclerView.ViewHolder(binding.firstGrid) {

    /**
     * DRAWING and PHOTO_DRAWING map to AutoSaveHolder instances; the other three map to
     * HomeShortcutAction with arguments 0 to 2.
     */
    val shortcuts = mapOf(
        HomeShortcutView.ShortcutType.DRAWING to AutoSaveHolder(28),
        HomeShortcutView.ShortcutType.PHOTO_DRAWING to AutoSaveHolder(29),
        HomeShortcutView.ShortcutType.POST_IMAGES to HomeShortcutAction(0),
        HomeShortcutView.ShortcutType.DRAFTS to HomeShortcutAction(1),
        HomeShortcutView.ShortcutType.CHALLENGES to HomeShortcutAction(2)
    )

}
