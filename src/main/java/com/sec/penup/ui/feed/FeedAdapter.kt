/*
 * Customises the artwork grid adapter for the feed. When an artwork row is bound, the row's social
 * bar is wired up: the comment view and repost view get listeners carrying the row position and
 * panel 0 or 1, and the favorite view gets an indexed listener. When the empty header row is
 * bound, it is stored and made visible. openArtworkDetail turns a position and a panel into an
 * ArtworkDetailActivity launch.
 */
package com.sec.penup.ui.feed

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.ArtworkGridAdapter
import com.sec.penup.ui.artwork.ArtworkMyFeedSocialView
import com.sec.penup.ui.artwork.BaseArtworkFragment
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.EmptyViewHolder2

class FeedAdapter(activity: FragmentActivity, fragment: BaseArtworkFragment) : ArtworkGridAdapter(activity, fragment) {

    /**
     * The empty layout is shown only when a header holder and a fragment both exist and that
     * fragment is still attached to an activity; otherwise nothing happens.
     */
    override fun notifyLayoutChanged() {
        headerHolder?.let { holder ->
            fragment?.let { fragment ->
                if (fragment.activity == null) {
                    return
                }
                holder.emptyLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is ArtworkViewHolder) {
            val socialViewHolder: ArtworkMyFeedSocialView? = holder.mySocialView

            // The comment view gets panel 0 and the repost view gets panel 1, both with this row's
            // position; a missing social view or child view is simply skipped.
            socialViewHolder?.commentView?.let { commentView ->
                commentView.setOnClickListener(FeedItemClickListener(this, position, 0))
            }

            socialViewHolder?.favoriteView?.setOnClickListener(
                IndexedOnClickListener(
                    holder,
                    25,
                ),
            )

            socialViewHolder?.repostView?.let { repostView ->
                repostView.setOnClickListener(FeedItemClickListener(this, position, 1))
            }
        } else if (holder is EmptyViewHolder2) {
            // The header is remembered so notifyLayoutChanged can reach it, and it is updated
            // before the base class binds the row.
            headerHolder = holder
            notifyLayoutChanged()
        }
        super.onBindViewHolder(holder, position)
    }

    fun openArtworkDetail(
        position: Int,
        panel: Int,
    ) {
        // Nothing starts when there is no item at the position or no context.
        val item = getArtworkItem(position)

        if (item != null) {
            context?.let { context ->
                Intent(context, ArtworkDetailActivity::class.java).apply {
                    // The detail screen receives the artwork id and the requested panel, for
                    // example panel 1 for a tap on repost.
                    putExtra("artworkId", item.id)
                    putExtra("panel", panel)
                    context.startActivity(this)
                }
            }
        }
    }
}
