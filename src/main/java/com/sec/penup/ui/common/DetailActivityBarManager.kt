package com.sec.penup.ui.common

import android.app.Activity
import android.view.View
import com.sec.penup.ui.artwork.social.DetailFloatingBottomLayout
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the bars of a detail screen (coloring page, live drawing page, artwork): the toolbar on
 * top, the fragment container and the floating bottom bar with the comment, favorite and repost
 * counts. The selected bar button is kept as a number: 0 none, 1 the page itself, 3 the comments.
 */
class DetailActivityBarManager(
    val activity: Activity,
    val actionBar: Any?,
    val toolbar: View?,
    val container: View,
    val floatingBottomLayout: DetailFloatingBottomLayout,
    val floatingStartMarginView: View?,
    val toolbarLayout: View?,
    val mode: Any?,
) {
    /** The selected bar button (0 none, 1 page, 3 comments). */
    var barButton: Int = 0
        private set

    /** The shown comment count, kept so a new comment adds one to it. */
    var commentCount: Int = 0

    /** The social tab fragment that follows the counts, or null while none is attached. */
    var socialCountListener: Any? = null

    /** The same tab fragment under the names the screens use. */
    var socialTabFragment: Any?
        get() = socialCountListener
        set(value) {
            socialCountListener = value
        }
    var tabLayoutFragment: Any?
        get() = socialCountListener
        set(value) {
            socialCountListener = value
        }

    val bottomLayout: DetailFloatingBottomLayout
        get() = floatingBottomLayout

    /** Where the header shows; the page's scroll view sets FLOATING_BOTTOM at the very bottom. */
    var headerViewMode: `DetailActivityBarManager$HeaderViewMode` = `DetailActivityBarManager$HeaderViewMode`.FIXED_TOP

    /** Set while a header change waits for the next layout. */
    val pendingFlag = AtomicBoolean(false)

    /** Sets the same listener on the comment, favorite and repost buttons of the bottom bar. */
    fun setClickListeners(listener: View.OnClickListener) {
        floatingBottomLayout.setCommentClickListener(listener)
        floatingBottomLayout.setFavoriteClickListener(listener)
        floatingBottomLayout.setRepostsClickListener(listener)
    }

    fun setOnButtonClickListener(listener: View.OnClickListener) = setClickListeners(listener)

    /** Selects a bar button; the bottom bar hides while the comments (3) are open. */
    fun animateBar(button: Int) {
        barButton = button
        floatingBottomLayout.visibility = if (button == 3) View.GONE else View.VISIBLE
    }

    fun setSelectedButton(button: Int) = animateBar(button)

    fun setBarMode(button: Int) = animateBar(button)

    fun setBarState(button: Int) = animateBar(button)

    /** Back to no selection with the bottom bar shown, as on a page change. */
    fun resetBar() {
        animateBar(0)
    }

    /** Shows the counts; a null repost count leaves the repost count as it is. */
    fun updateSocialCount(commentCount: Int, favoriteCount: Int, repostCount: Int?) {
        this.commentCount = commentCount
        floatingBottomLayout.setCommentsCount(commentCount)
        floatingBottomLayout.setFavoritesCount(favoriteCount)
        if (repostCount != null) {
            floatingBottomLayout.setRepostsCount(repostCount)
        }
    }

    fun updateCounts(commentCount: Int, favoriteCount: Int, repostCount: Int?) =
        updateSocialCount(commentCount, favoriteCount, repostCount)
}
