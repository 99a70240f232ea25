/*
 * Shows challenge banners in a grid, plus one text row at position 1 whenever the first
 * challenge's date is still in the future. addItems sets hasUpcomingItem. getItemCount,
 * getItemViewType and onBindViewHolder all read that flag to shift positions by one after the text
 * row. onBindViewHolder sizes banners for landscape tablets, sets the text row's start margin from
 * footerMargin (which the owning fragment sets), and asks the GridFragment for the next page when
 * the progress row is bound. The base adapter still binds every holder after this class's own
 * work.
 */
package com.sec.penup.ui.challenge

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import com.sec.penup.R
import com.sec.penup.model.ChallengeItem
import app.util2.CommonUtils
import app.databinding.RoundedImageBinding2
import app.util3.DisplayUtils
import app.comment.list.BaseListAdapter
import app.comment.list.GridFragment
import ui.viewholder.ProgressViewHolder
import ui.viewholder.TextViewHolder
import java.util.Date

class ChallengeFeedAdapter(activity: FragmentActivity?, fragment: GridFragment<*>) : BaseListAdapter(activity, fragment, 0) {
    /**
     * True once the first item in the whole list is dated after now. Then position 1 is the text
     * row and every later position maps to items[position - 1].
     */
    private var hasUpcomingItem = false
    /**
     * Start margin in px for the text row. ChallengeFragment sets it to the list's side padding
     * when that padding is 10dp, otherwise to 0.
     */
    var footerMargin = 0
    // A banner click opens that challenge (the row's image carries its item).
    private val itemClickListener: View.OnClickListener = View.OnClickListener { view ->
        val item = view.getTag(R.id.viewdata2_value) as? ChallengeItem ?: return@OnClickListener
        context.startActivity(Intent(context, ChallengeActivity::class.java).putExtra("challenge_id", item.id))
    }

    /** The text row comes on top of the items (and the footer) that the base counts. */
    override fun getItemCount(): Int = super.getItemCount() + if (hasUpcomingItem) 1 else 0

    /**
     * Type 32 must match the branch in onCreateViewHolder that builds a TextViewHolder. Positions
     * after it take the base type of the row before (the footer follows the last item).
     */
    override fun getItemViewType(position: Int): Int {
        // Example with the flag set: position 1 gives 32, and position 4 takes the base type of
        // position 3.
        return if (hasUpcomingItem && position == 1) 32 else super.getItemViewType(if (hasUpcomingItem && position > 1) position - 1 else position)
    }

    override fun addItems(items: List<Any>?) {
        // The base appends the batch first, so this.items[0] below is the first item of the whole
        // list, not of this batch.
        super.addItems(items)
        // A null or empty batch leaves hasUpcomingItem as it was.
        if (items != null && !items.isEmpty()) {
            val challengeItem = this.items[0] as ChallengeItem
            val now = Date()
            val date = Date(challengeItem.date)
            hasUpcomingItem = now.before(date)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChallengeItemViewHolder) {
            // Maps the adapter position to an item. Position 1 is the text row and never reaches
            // this branch. With the flag set, position 3 reads items[2].
            val challengeItem = if (!hasUpcomingItem) {
                items.get(position) as ChallengeItem
            } else if (position == 0) {
                items[0] as ChallengeItem
            } else {
                items.get(position - 1) as ChallengeItem
            }
            val now = Date()
            // True when the item's date has already passed. Here this name means a past date.
            val isUpcomingChallenge = Date(challengeItem.date).before(now)
            val binding = holder.binding
            val imageLayout = binding.imageLayout
            imageLayout.imageView.viewScaleType = ImageView.ScaleType.CENTER_CROP
            imageLayout.imageView.glideFadeInAnimation = true
            imageLayout.imageView.loadImageWithStrategy(context, challengeItem.smallBannerUrl, scaleType = ImageView.ScaleType.CENTER_CROP)
            imageLayout.setOnClickListener(itemClickListener)
            // The click listener reads this tag back to find which challenge to open.
            imageLayout.setTag(R.id.viewdata2_value, challengeItem)
            DisplayUtils.setAccessibilityLabel(imageLayout, challengeItem.title)
            val params = imageLayout.layoutParams as ConstraintLayout.LayoutParams
            val orientation = context.resources.configuration.orientation
            // Only landscape tablets give the first banner a fixed size. Elsewhere width and
            // height 0 leave the size to the constraints.
            if (DisplayUtils.isTabletDevice(context) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Rows after the first, and a first item whose date has passed, are sized by their
                // constraints with no start margin.
                if (position != 0 || isUpcomingChallenge) {
                    params.height = 0
                    params.width = 0
                    params.setMarginStart(0)
                } else {
                    val screenWidth = DisplayUtils.getScreenWidth(context)
                    val navigationBarWidth = context.resources.getDimensionPixelOffset(R.dimen.navigation_width_landscape)
                    val gridMargin = CommonUtils.getLayoutMarginPx(context)
                    // Three banners share the width left after the navigation bar, two grid
                    // margins and two grid paddings. Example: (2560 - 200 - 2*40 - 2*20) / 3 = 746
                    // px by integer division. The height is then 746 / 2.85 = 261 px and the start
                    // margin is 20.
                    params.width = (screenWidth - navigationBarWidth - gridMargin * 2
                            - context.resources.getDimensionPixelOffset(R.dimen.challenge_tablet_landscape_grid_padding) * 2) / 3
                    params.height = (params.width / 2.85).toInt()
                    params.setMarginStart(gridMargin / 2)
                }
            } else {
                params.height = 0
                params.width = 0
            }
        } else if (holder is TextViewHolder) {
            val params = holder.text.layoutParams as FrameLayout.LayoutParams
            params.setMarginStart(footerMargin)
        } else if (holder is ProgressViewHolder) {
            // On a landscape tablet, binding the progress row just past the last item (the last row,
            // after the text row too) triggers the next page.
            if (fragment != null && items != null && itemCount - 1 == position && DisplayUtils.isTabletLandscape(context)) {
                (fragment as GridFragment<*>).loadMore()
            }
        }
        // Runs for every holder type, after the branch above.
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = when (viewType) {
            // Type 0 builds the banner holder that onBindViewHolder fills.
            0 -> {
                val binding: RoundedImageBinding2 = DataBindingUtil.inflate(layoutInflater, R.layout.rounded_image, parent, false)
                ChallengeItemViewHolder(binding)
            }
            32 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.text_list_item_layout, parent, false)
                TextViewHolder(view)
            }
            else -> {
                // Any other type, such as the progress row, comes from the base.
                return super.onCreateViewHolder(parent, viewType)
            }
        }
        return viewHolder
    }

}
