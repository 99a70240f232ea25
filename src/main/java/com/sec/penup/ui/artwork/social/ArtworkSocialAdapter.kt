/*
 * Binds one of three lists on the artwork detail's social pages, chosen once by the constructor's
 * viewType: reposts, favorites or tags. onCreateViewHolder makes the mode's own holder for row
 * type 0 from a shared avatar list layout and leaves every other type to ExtraItemAdapter.
 * onBindViewHolder fills that holder and otherwise defers to the base class. Rows are found in
 * items by subtracting headerCount from the adapter position. Repost and favorite rows show the
 * artist's avatar and name and send row taps through ClickDispatchListener, while tag rows show a
 * hashtag and a thumbnail and open TagActivity.
 */
package com.sec.penup.ui.artwork.social

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.model.RepostItem
import com.sec.penup.model.TagItem
import com.sec.penup.ui.artist.ItemClickListener
import com.sec.penup.ui.artist.generated.ClickDispatchListener
import com.sec.penup.ui.common.recyclerview.viewholder.FavoriteListViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.RepostListViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.SearchTagViewHolder
import com.sec.penup.ui.search.TagActivity
import com.sec.penup.ui.widget.LoadingImageView
import app.comment.list.BaseListFragment
import app.comment.list.ExtraItemAdapter
import util.ListItemUtils

// viewType: 0 = reposts, 1 = favorites, anything else = tags
class ArtworkSocialAdapter(
    context: Context,
    fragment: BaseListFragment,
    val viewType: Int
) : ExtraItemAdapter(context, fragment, 1) {

    /**
     * Only mode 2 changes the count: an empty list gives 0, so no header is counted without items;
     * otherwise headerCount is added, so 4 items with headerCount 1 give 5. Other modes use the
     * base count unchanged.
     */
    override fun getItemCount(): Int {
        when(viewType) {
            2 -> {
                return if (super.getItemCount() == 0) 0 else super.getItemCount() + headerCount
            }
            else -> {
                return super.getItemCount()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Maps the adapter position to an index in items; with headerCount 1, position 3 reads
        // items[2].
        val actualPosition = position - headerCount

        when(viewType) {
            0 -> {
                // Holders of any other class are bound by the base class alone.
                if (holder !is RepostListViewHolder) {
                    return super.onBindViewHolder(holder, position)
                }
                val activity = context ?: return
                // Binding is skipped when getSocialItem returns null for this index.
                val item = ListItemUtils.getSocialItem(actualPosition, items) ?: return

                val secondLineTextView = holder.secondLineText
                val textView = holder.firstLineText
                val imageView = holder.avatar
                val url = item.artist?.avatarThumbnailUrl
                val text = item.artist?.name
                // The placeholder is set before loading because the holder may be reused from
                // another row and could otherwise still show that row's avatar.
                imageView.showPlaceholder()
                imageView.loadAvatar(activity, url)
                textView.text = text
                holder.customContents.visibility = View.GONE
                // Repost rows use their own vertical padding dimension, and the left and right
                // padding are kept.
                holder.secondaryText?.let { layout ->
                    val verticalPadding =
                        activity.resources.getDimensionPixelOffset(R.dimen.artwork_detail_repost_list_item_text_padding_vertical)
                    layout.setPadding(
                        layout.paddingLeft,
                        verticalPadding,
                        layout.paddingRight,
                        verticalPadding
                    )
                }

                // The avatar and the name share one listener built from the item.
                val artistClickListener = com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener(item, 8)
                imageView.setOnClickListener(artistClickListener)
                textView.setOnClickListener(artistClickListener)

                val artistName = item.artist?.name
                // The avatar and both text lines are hidden from accessibility, so the row is read
                // as one element described by the artist's name and the double-tap-to-view-profile
                // hint.
                imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                textView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                secondLineTextView.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                AccessibilityUtils.setAccessibilityDescription(
                    holder.itemView,
                    artistName,
                    activity.resources.getString(R.string.double_tap_to_view_profile)
                )
                // If the entry is not a RepostItem, binding stops here, which leaves the second
                // line, the row click, the rounded background and the base binding untouched.
                val repostItem = items[actualPosition] as? RepostItem ?: return

                val collectionItem = repostItem.collection
                val collectionClickListener =
                    ItemClickListener(this, activity, collectionItem, item)
                // The title is wrapped in single quotes and the collection name prefixed with "!"
                // before both fill the repost string resource; a title Sunset becomes 'Sunset'.
                val artworkName = "'${repostItem.artworkTitle}'"
                val collectionName = collectionItem?.name
                val secondText =
                    activity.getString(R.string.recent_activity_list_repost_text, artworkName, "!$collectionName")
                val ssb = SpannableStringBuilder(secondText)
                // The repost appearance covers the whole string first, and the collection name's
                // own style is then laid over it by applyAppearanceSpan.
                ssb.setSpan(
                    TextAppearanceSpan(activity, R.style.TextAppearance_ArtworkRepost),
                    0,
                    ssb.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                CommonUtils.applyAppearanceSpan(
                    activity,
                    ssb,
                    collectionName,
                    R.style.TextAppearance_ArtworkRepostCollectionName
                )
                secondLineTextView.text = ssb
                // Tapping the second line opens the collection through ItemClickListener,
                // separately from the row click set below.
                secondLineTextView.setOnClickListener(collectionClickListener)
                secondLineTextView.setOnTouchListener(
                    androidx.picker.widget.IndexedTouchListener(secondLineTextView, 10)
                )

                holder.itemView.setOnClickListener(ClickDispatchListener(holder, 2, this, activity))
                // The round background is chosen from the row's index and the list size.
                ListItemUtils.applyRoundBackground(activity, holder.itemView, actualPosition, items.size)
                super.onBindViewHolder(holder, position)
            }
            1 -> {
                if (holder !is FavoriteListViewHolder) {
                    return super.onBindViewHolder(holder, position)
                }
                val activity = context ?: return
                val item = ListItemUtils.getSocialItem(actualPosition, items) ?: return

                val imageUrl = item.artist?.avatarThumbnailUrl
                val nameText = item.artist?.name
                // Favorite rows show only the avatar and the name: the second line, the image
                // extra and the custom contents are hidden.
                holder.secondLineText.visibility = View.GONE
                val imageView = holder.avatar
                imageView.showPlaceholder()
                imageView.loadAvatar(activity, imageUrl)
                holder.firstLineText.text = nameText
                holder.imageExtraLayout.visibility = View.GONE
                holder.customContents.visibility = View.GONE
                holder.secondaryText?.let { layout ->
                    val verticalPadding =
                        activity.resources.getDimensionPixelOffset(R.dimen.artwork_detail_favorite_list_item_text_padding_vertical)
                    layout.setPadding(
                        layout.paddingLeft,
                        verticalPadding,
                        layout.paddingRight,
                        verticalPadding
                    )
                }
                val listener = ClickDispatchListener(holder, 3, this, activity)
                holder.itemView.setOnClickListener(listener)
                ListItemUtils.applyRoundBackground(activity, holder.itemView, actualPosition, items.size)
                super.onBindViewHolder(holder, position)
            }
            else -> {
                val adapterlist = items
                // Tags are bound only when items exists and the holder is a SearchTagViewHolder;
                // otherwise only the base binding runs.
                if (adapterlist != null && holder is SearchTagViewHolder) {
                    val tag = adapterlist[actualPosition] as TagItem?
                    if (tag != null) {
                        val root = holder.itemView
                        // The TagItem is stored in the row view's tag.
                        root.tag = tag
                        // A tag named flowers shows as #flowers.
                        val nameText = "#" + tag.name
                        holder.name.text = nameText
                        LoadingImageView.loadImage(
                            holder.thumbnail.imageView,
                            context,
                            tag.fileUrl,
                            null,
                            ImageView.ScaleType.CENTER_CROP
                        )
                        // A tag opens its screen; SINGLE_TOP reuses a tag screen already on top.
                        root.setOnClickListener { view ->
                            val intent = Intent(view.context, TagActivity::class.java)
                            // The tag screen receives the tag's id and name under the extras
                            // tag_id and tag_name.
                            intent.putExtra("tag_id", tag.id)
                            intent.putExtra("tag_name", tag.name)
                            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            view.context.startActivity(intent)
                        }
                    }
                }
                super.onBindViewHolder(holder, position)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // this.viewType is the list mode, while the parameter viewType is the row type from the
        // base adapter; only type 0 gets this adapter's holder, and all three modes inflate the
        // same avatar list layout.
        when(this.viewType) {
            0 -> {
                if (viewType == 0) {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.winset_list_item_avatar, parent, false)
                    return RepostListViewHolder(view)
                }
                return super.onCreateViewHolder(parent, viewType)
            }
            1 -> {
                if (viewType == 0) {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.winset_list_item_avatar, parent, false)
                    return FavoriteListViewHolder(view)
                }
                return super.onCreateViewHolder(parent, viewType)
            }
            else -> {
                if (viewType == 0) {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.winset_list_item_avatar, parent, false)
                    return SearchTagViewHolder(v)
                }
                return super.onCreateViewHolder(parent, viewType)
            }
        }
    }
}
