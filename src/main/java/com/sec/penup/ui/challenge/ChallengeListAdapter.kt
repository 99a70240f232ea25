/*
 * Lists challenges as banner rows, on top of the base adapter's extra rows such as the paging
 * footer. When the first challenge's date is later than now, a "past challenges" sub-header is
 * inserted at position 1. Every later adapter position then maps to the item one index earlier.
 * addItems recomputes that header flag, and the count, view type and bind methods all rely on it,
 * so they must agree on the shift. While binding, the banner size is chosen from the screen layout
 * and from whether the challenge is past. On a landscape tablet, binding the progress row requests
 * the next page.
 */
package com.sec.penup.ui.challenge

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ChallengesListItemBinding
import com.sec.penup.model.ChallengeItem
import com.sec.penup.ui.common.recyclerview.viewholder.ChallengesListViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.PagingProgressViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.PastChallengesViewHolder
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import app.comment.list.ExtraItemAdapter
import app.util.AppUtils
import java.util.Date
import androidx.viewbinding.ViewBindings

class ChallengeListAdapter(activity: FragmentActivity?, fragment: ChallengeListFragment?) :
    ExtraItemAdapter(activity, fragment, 0) {
    private companion object {
        private const val VIEW_TYPE_CHALLENGE = 0
        /**
         * onCreateViewHolder checks these values before falling back to the base, so a base view
         * type equal to either one would be created as a challenge row or a sub-header.
         */
        private const val VIEW_TYPE_SUB_CHALLENGE = 32
    }

    /**
     * Read on every bind of the sub-header row and applied as its marginStart, so it should be set
     * before the row binds.
     */
    var headerMarginStart: Int = 0
    var hasHeader = false
    val itemClickListener = com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener(this, 10)

    /** The sub-header row comes on top of the items (and the footer) that the base counts. */
    public override fun getItemCount(): Int = super.getItemCount() + if (hasHeader && items.isNotEmpty()) 1 else 0

    /**
     * The sub-header type is used only at position 1 and only while hasHeader is true. Every other
     * position takes the base type, positions after the sub-header that of the row before (the
     * footer follows the last item).
     */
    public override fun getItemViewType(position: Int): Int {
        when (position) {
            1 -> {
                if (hasHeader) {
                    return VIEW_TYPE_SUB_CHALLENGE
                } else {
                    return super.getItemViewType(position)
                }
            }
            else -> return super.getItemViewType(if (hasHeader && position > 1) position - 1 else position)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        when (viewType) {
            VIEW_TYPE_CHALLENGE -> {
                val view = inflater.inflate(R.layout.challenges_list_item, parent, false)
                // The binding is built by hand, so image_banner must exist in the layout; if it is
                // missing, a NullPointerException naming the resource is thrown. The root of the
                // layout must also be a ConstraintLayout for the cast below.
                val imageBanner = ViewBindings.findChildViewById<RoundedCornerImageLayout>(view, R.id.image_banner)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.getResources().getResourceName(R.id.image_banner)
                    )
                return ChallengesListViewHolder(ChallengesListItemBinding(view as ConstraintLayout, imageBanner))
            }
            VIEW_TYPE_SUB_CHALLENGE -> {
                val subHeaderView =
                    inflater.inflate(R.layout.challenges_list_sub_header_item, parent, false)
                return PastChallengesViewHolder(subHeaderView)
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChallengesListViewHolder) {
            var viewHolder: ChallengeItem
            // Maps the adapter position to an item index. With the header, position 0 maps to item
            // 0, position 1 is the sub-header, and position 3 maps to item 2.
            if (!hasHeader) {
                viewHolder = items.get(position) as ChallengeItem
            } else if (position == 0) {
                viewHolder = items.get(0) as ChallengeItem
            } else {
                viewHolder = items.get(position - 1) as ChallengeItem
            }
            val nowDate = Date()
            // date must be non-null or the !! throws. A challenge counts as past when its date is
            // before the moment of binding.
            val isPastChallenge = (Date(viewHolder.date!!).before(nowDate))

            val imageLayout = holder.binding.roundedImageLayout
            imageLayout.imageView.viewScaleType = ImageView.ScaleType.CENTER_CROP
            imageLayout.imageView.glideFadeInAnimation = true
            imageLayout.imageView.loadImageWithStrategy(context, viewHolder.smallBannerUrl)
            // All banner images share one click listener; each image carries its ChallengeItem
            // under the R.id.key_item tag.
            imageLayout.setOnClickListener(itemClickListener)
            imageLayout.setTag(R.id.key_item, viewHolder)
            imageLayout.imageView.setForeground(context.getDrawable(R.drawable.home_artwork_item_recoil_ripple))
            AccessibilityUtils.setAccessibilityLabel(imageLayout, viewHolder.title)
            val lp = imageLayout.layoutParams as ConstraintLayout.LayoutParams
            val orientation = context.getResources().getConfiguration().orientation
            val isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE)
            // Only the row at position 0, when its challenge is not past, gets a visible banner
            // size, and only in wide-landscape or phone-landscape layouts. Every other case
            // collapses the image to 0×0.
            if (UiUtils.isWideLayout(context) && isLandscape) {
                if (position == 0 && !isPastChallenge) {
                    // One third of the screen width left after the collapsed drawer, two grid
                    // spacings and two banner margins. Example: (2560 − 96 − 2×24 − 2×32) / 3 =
                    // 784, giving a height of 784 / 2.85 = 275 after truncation.
                    val bannerWidth: Int =
                        ((UiUtils.getScreenWidth(context) -
                            context.getResources().getDimensionPixelOffset(R.dimen.drawer_tab_collapse_width) -
                            AppUtils.getGridSpacing(context) * 2 -
                            context.getResources().getDimensionPixelOffset(R.dimen.home_banner_viewpager_margin_left_tablet) * 2) /
                            3)
                    lp.width = bannerWidth
                    lp.height = (bannerWidth / 2.85).toInt()
                    lp.setMarginStart(AppUtils.getGridSpacing(context) / 2)
                } else {
                    lp.height = 0
                    lp.width = 0
                    lp.setMarginStart(0)
                }
            } else if (UiUtils.isPhoneLandscape(context)) {
                if (position == 0 && !isPastChallenge) {
                    (holder.itemView.layoutParams as GridLayoutManager.LayoutParams).marginStart =
                        AppUtils.getGridSpacing(context) / 2
                    val bannerWidth = context.getResources()
                        .getDimensionPixelSize(R.dimen.challenge_banner_phone_landscape_width)
                    lp.width = bannerWidth
                    lp.height = (bannerWidth / 2.85).toInt()
                } else {
                    lp.height = 0
                    lp.width = 0
                }
            } else {
                lp.height = 0
                lp.width = 0
            }
        } else if (holder is PastChallengesViewHolder) {
            val params = holder.pastChallenges.layoutParams as FrameLayout.LayoutParams
            params.marginStart = headerMarginStart
        } else if (holder is PagingProgressViewHolder) {
            // Fires only for the row right after the last item. For example, 5 items plus the
            // header puts the footer at position 6. It fires only on a landscape tablet.
            if (items != null && items
                    .size + (if (hasHeader) 1 else 0) == position && UiUtils.isLandscapeTablet(context)
            ) {
                fragment?.loadNextPage()
            }
        }
        // The base binding runs after the type-specific work for every row, including rows of the
        // base's own types.
        super.onBindViewHolder(holder, position)
    }

    public override fun addItems(items: List<Any>?) {
        super.addItems(items)
        // hasHeader is recomputed after every non-empty batch from the first item of the whole
        // list. It becomes true when that item's date is after now. A null or empty batch leaves
        // it unchanged.
        if (items != null && !items.isEmpty()) {
            val item = this.items.get(0) as ChallengeItem
            val challengeDate = Date(item.date!!)
            val nowDate = Date()
            hasHeader = (nowDate.before(challengeDate))
        }
    }
}
