package androidx.appcompat.widget

import android.view.ViewGroup
import com.sec.penup.ui.artwork.ArtworkItemLayout
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder

/**
 * Animator listener whose callbacks are selected by [kind] and applied to [target].
 */
class IndexedAnimatorListenerAdapter(
    val target: Any,
    val kind: Int,
) : android.animation.AnimatorListenerAdapter() {
    override fun onAnimationStart(
        animation: android.animation.Animator,
    ) {
        // The program's kinds have no start case: the adapter's default does nothing.
        when (kind) {
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: android.animation.Animator) {
        // Kinds 4, 8 and 9 are the program's; the other numbers were the bundled libraries' own
        // listeners (action bar, toolbar, transition, vector drawable, eye dropper).
        when (kind) {
            4 -> {
                (target as Runnable).run()
            }
            8 -> {
                // The adapter's default is empty, so calling it first does not delay the reset
                // below.
                super.onAnimationEnd(animation)
                val item = target as ArtworkItemLayout
                ArtworkItemLayout.applyFavoriteState(item, true)
                val airview = item.fragment
                // With no fragment, only the favorite state and artwork sync are applied.
                if (airview != null) {
                    airview.isBlocked = false
                }
                val artwork = item.artwork
                if (artwork != null) {
                    ArtworkItemLayout.syncArtworkItem(item, artwork)
                }
            }
            9 -> {
                val holder = target as CommentViewHolder
                // Setting the field alone does not
                // relayout, hence requestLayout.
                holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.itemView.requestLayout()
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: android.animation.Animator) {
        // Animator.cancel() also delivers onAnimationEnd afterwards, so kind 8 runs the same
        // reset twice and it must stay repeatable.
        when (kind) {
            8 -> {
                super.onAnimationCancel(animation)
                val item = target as ArtworkItemLayout
                ArtworkItemLayout.applyFavoriteState(item, true)
                val airview = item.fragment
                if (airview != null) {
                    airview.isBlocked = false
                }
                val artwork = item.artwork
                if (artwork != null) {
                    ArtworkItemLayout.syncArtworkItem(item, artwork)
                }
            }
            else -> super.onAnimationCancel(animation)
        }
    }
}
