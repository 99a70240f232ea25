/*
 * Hands a delete request to SavedColoringFragment: onDelete casts the fragment and both untyped
 * lists, then runs deleteSelectedColoringPages in a coroutine on that fragment's lifecycleScope.
 */
package com.sec.penup.ui.artist.generated

import androidx.lifecycle.lifecycleScope
import app.comment.list.CommentListFragment
import kotlinx.coroutines.launch
import com.sec.penup.model.DraftItem
import com.sec.penup.model.coloring.UDColoringPageItem

class GeneratedDeleteListener(val fragment: CommentListFragment) {
    fun onDelete(coloringPages: List<*>, relatedDrafts: List<*>) {
        // Any fragment other than a SavedColoringFragment makes this cast throw
        // ClassCastException.
        val savedColoringFragment = fragment as SavedColoringFragment
        savedColoringFragment.lifecycleScope.launch {
            // These casts do not check the elements, so a wrong element type fails only later,
            // where an element is used.
            @Suppress("UNCHECKED_CAST")
            savedColoringFragment.deleteSelectedColoringPages(
                coloringPages as List<UDColoringPageItem>, relatedDrafts as List<DraftItem>
            )
        }
    }
}
