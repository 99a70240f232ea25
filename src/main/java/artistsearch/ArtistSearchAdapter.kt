/*
 * Binds artist search results into a list that the base followable list adapter otherwise manages.
 * Counts and positions are shifted by the base class's headerCount, but only when there is at
 * least one result. View type 0 gets an artist row: name, avatar, combined post count, sample
 * artwork thumbnails and a tap that opens the profile. Every other type is left to the base
 * adapter.
 */
package artistsearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.SearchArtistItemBinding
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.common.followablelist.FollowListRecyclerFragment
import com.sec.penup.ui.common.followablelist.FollowableListAdapter

class ArtistSearchAdapter(activity: FragmentActivity, fragment: FollowListRecyclerFragment) :
    FollowableListAdapter(activity, fragment) {

    /**
     * With no results the header rows are dropped too, so an empty search shows nothing; otherwise
     * they are added, e.g. 5 results and a headerCount of 1 give 6 rows.
     */
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        if (itemCount == 0) return 0
        return itemCount + headerCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ArtistViewHolder(
                SearchArtistItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Artist rows map position to item index by subtracting headerCount, so with one header,
     * position 1 binds item 0. If that item is not an ArtistItem, the return leaves the whole
     * method and the base binding is skipped. When items is null, or after an artist row is bound,
     * the base binding still runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items?.apply {
            if (holder is ArtistViewHolder) {
                this[position - headerCount].let {
                    if (it is ArtistItem) {
                        val context = holder.itemView.context
                        val layout = holder.binding
                        layout.artistName.text = it.name
                        layout.artistProfileImage.loadAvatar(context, it.avatarThumbnailUrl)
                        (layout.artistInfoLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                            // Only the first artist row, the one right after the header, gets the
                            // extra top margin. Every other row is reset to 0, because recycled
                            // views keep the margin they last had.
                            topMargin = if (position == headerCount) {
                                context.resources.getDimension(R.dimen.artist_search_first_item_padding_top).toInt()
                            } else {
                                0
                            }
                        }?.also {
                            layout.artistInfoLayout.layoutParams = it
                        }

                        // Posts and reposts are summed, and the sum both picks the plural form and
                        // fills it in, e.g. 3 posts and 2 reposts give the quantity-5 string
                        // showing 5.
                        layout.artistPostCount.text = context.resources.getQuantityString(
                            R.plurals.number_post, it.postArtworkCount + it.repostArtworkCount,
                            (it.postArtworkCount + it.repostArtworkCount)
                        )
                        val artistArtworkThumbnailListView = layout.artistArtworkThumbnail
                        // Cleared first so a recycled row never shows the previous artist's
                        // artwork while the new thumbnails load.
                        artistArtworkThumbnailListView.resetThumbnails()
                        val artworkCount = it.postArtworkCount + it.repostArtworkCount
                        if (artworkCount > 0) {
                            it.artworkList?.let { sampleThumbnails ->
                                sampleThumbnails.forEachIndexed { index, item ->
                                    artistArtworkThumbnailListView.loadThumbnail(
                                        index,
                                        AppUtils.appendSmallSuffix(item.fileUrl),
                                        item.ratioThumbnail
                                    )
                                }
                                artistArtworkThumbnailListView.visibility = View.VISIBLE
                                artistArtworkThumbnailListView.setCollectionCornerRadius(
                                    UiUtils.dpToPx(
                                        holder.itemView.context,
                                        12.0
                                    ).toFloat(), sampleThumbnails.size
                                )
                            }
                        } else {
                            artistArtworkThumbnailListView.visibility = View.GONE
                        }
                        // A tap opens the artist's profile on its default tab.
                        val artistId = it.id
                        // Inside this lambda "it" is the clicked View, which is why the artist id
                        // was copied into a local first.
                        holder.itemView.setOnClickListener {
                            AppUtils.openArtistProfile(AppUtils.DEFAULT_FLAGS, context, artistId, null)
                        }
                    } else {
                        return
                    }
                }
            }
        }
        super.onBindViewHolder(holder, position)
    }
}
