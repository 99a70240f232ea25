package androidx.appcompat.widget

import androidx.picker.eyeDropper.SeslEyeDropperActivity
import com.sec.penup.ui.artwork.ArtworkItemLayout
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder

/**
 * Animator listener whose callbacks are selected by [kind] and applied to [target].
 */
class d_2(
    val target: Any,
    val kind: Int,
) : android.animation.AnimatorListenerAdapter() {
    override fun onAnimationStart(
        animation: android.animation.Animator,
    ) {
        // Kinds with no start case fall through to the adapter's default, which does nothing.
        when (kind) {
            2 -> {
                (target as androidx.core.widget.w_2).a(1)
            }
            7 -> {
                val drawable = target as androidx.vectordrawable.graphics.drawable.f_2
                // The loop walks a copy, so a callback that adds or removes callbacks while being
                // notified changes neither the count nor the order seen here.
                val callbacks = ArrayList(drawable.e_2)
                val count = callbacks.size
                for (index in 0 until count) {
                    (callbacks[index] as androidx.vectordrawable.graphics.drawable.b_2).onAnimationStart(drawable)
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: android.animation.Animator) {
        // Any kind outside 0 to 9 lands in the last branch, so a target that is not the eyedropper
        // activity throws ClassCastException.
        when (kind) {
            0 -> {
                val actionBar = target as ActionBarOverlayLayout
                actionBar.M = null
                actionBar.j = false
            }
            1 -> {
                val row = target as c5_2
                row.k = false
                row.a.invalidate()
            }
            2 -> {
                val callback = target as androidx.core.widget.w_2
                callback.a(2)
                callback.f.run()
            }
            3 -> {
                (target as androidx.recyclerview.widget.z2_2).run()
            }
            4 -> {
                (target as Runnable).run()
            }
            5 -> {
                val holder = target as androidx.recyclerview.widget.i3_2
                // This flips rather than sets, so the value depends on how many runs have ended.
                // An end delivered after a cancel also counts.
                holder.z = !holder.z
            }
            6 -> {
                (target as androidx.transition.y_2).end()
                // The listener detaches itself, so a restarted animator does not call end on this
                // target again.
                animation.removeListener(this)
            }
            7 -> {
                val drawable = target as androidx.vectordrawable.graphics.drawable.f_2
                val callbacks = ArrayList(drawable.e_2)
                val count = callbacks.size
                for (index in 0 until count) {
                    (callbacks[index] as androidx.vectordrawable.graphics.drawable.b_2).onAnimationEnd(drawable)
                }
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
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Setting the field alone does not
                // relayout, hence requestLayout.
                holder.itemView.layoutParams.height = -2
                holder.itemView.requestLayout()
            }
            else -> {
                val activity = target as SeslEyeDropperActivity
                activity.d.isClickable = true
                activity.d.isEnabled = true
            }
        }
    }

    override fun onAnimationCancel(animation: android.animation.Animator) {
        // Animator.cancel() also delivers onAnimationEnd afterwards, so kinds 0 and 8 run the same
        // reset twice and it must stay repeatable.
        when (kind) {
            0 -> {
                val actionBar = target as ActionBarOverlayLayout
                actionBar.M = null
                actionBar.j = false
            }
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
