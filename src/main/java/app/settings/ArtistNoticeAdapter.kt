/*
 * Binds one RecyclerView list in one of two layouts, fixed by the constructor used: mode 0 shows
 * artists with an unblock button, and mode 1 shows notices with a date, a new badge and an
 * optional image. The listener field keeps the fragment passed in and is cast back to the expected
 * type at bind time. Rows are read from items offset by headerCount. Every bind ends in the base
 * adapter's onBindViewHolder.
 */
package app.settings

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.ExtraItemAdapter
import app.dispatch3.NoticeListFragment
import compat.ColorResolver as ColorResources
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.NoticeItem
import com.sec.penup.ui.common.dialog.ItemClickListener
import com.sec.penup.ui.common.recyclerview.viewholder.BlockedUserViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.NoticeViewHolder
import com.sec.penup.ui.widget.LoadingImageView
import java.util.Locale

class ArtistNoticeAdapter : ExtraItemAdapter {
    /**
     * 0 for the artist list, 1 for the notice list. The constructor sets it once, and every
     * overridden method branches on it.
     */
    val mode: Int
    val listener: Any

    constructor(
        activity: FragmentActivity,
        fragment: BlockedArtistFragment,
        listener: ClickDispatcher
    ) : super(activity, fragment, 1) {
        mode = 0
        this.listener = listener
    }

    constructor(activity: FragmentActivity, listener: NoticeListFragment) : super(activity, listener, 1) {
        mode = 1
        this.listener = listener
    }

    /**
     * In notice mode only the context is replaced, and the base implementation is skipped.
     */
    override fun setActivity(activity: FragmentActivity) {
        when (mode) {
            1 -> context = activity
            else -> super.setActivity(activity)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                if (holder is BlockedUserViewHolder) {
                    // Items are indexed after the header rows: with headerCount 1, position 1
                    // reads items[0].
                    val artist = items[position - headerCount] as ArtistItem

                    holder.artistNameView.text = artist.name
                    holder.avatarImage.loadAvatar(context, artist.avatarThumbnailUrl)
                    // Every row shares the same listener, and the tag carries the row's artist on
                    // the button view.
                    holder.unblockButton.tag = artist
                    holder.unblockButton.setOnClickListener(listener as View.OnClickListener)

                    // Screens narrower than 720 by UiUtils.getScreenWidth get a fixed button width
                    // of 90 dp.
                    if (UiUtils.getScreenWidth(context) < 720) {
                        holder.unblockButton.setWidth(UiUtils.dpToPx(context, 90.0))
                    }

                    val isLast = position - headerCount == items.size - 1
                    // The last row hides its divider.
                    holder.dividerView.visibility = if (isLast) View.GONE else View.VISIBLE

                    holder.listItemLayout.background = ColorResources.getDrawable(context, if (isLast) R.drawable.bottom_radius_background else R.drawable.list_item_background)
                }
                super.onBindViewHolder(holder, position)
            }
            else -> {
                if (holder is NoticeViewHolder) {
                    val notice = items[position - headerCount] as NoticeItem
                    val newIcon = holder.newIcon
                    val textView = holder.titleText
                    val imageLayout = holder.imageLayout
                    val noticeList = holder.noticeList

                    textView.text = notice.title

                    val date = notice.date
                    // The country JP uses Japanese text with the AM/PM marker before the hours.
                    // All others use English with the marker after, and both use a 12-hour clock.
                    val dateFormat = if ("JP" == Locale.getDefault().country) {
                        DateUtil.getFormattedDate(date, "yyyy.MM.dd a hh:mm", Locale.JAPANESE)
                    } else {
                        DateUtil.getFormattedDate(date, "yyyy.MM.dd hh:mm a", Locale.ENGLISH)
                    }

                    holder.dateText.text = dateFormat

                    // The new icon shows only when the notice is flagged new and its id is not in
                    // the fragment's checked set, which must be non-null or the !! throws. The
                    // accessibility label gets the new-notice text in the same case.
                    if (notice.isNew && notice.id !in (listener as NoticeListFragment).checkedNoticeIds!!) {
                        newIcon.visibility = View.VISIBLE
                        AccessibilityUtils.setAccessibilityLabel(
                            noticeList,
                            notice.title + ", " + dateFormat + ", " + context.resources.getString(R.string.new_notice)
                        )
                    } else {
                        newIcon.visibility = View.GONE
                        AccessibilityUtils.setAccessibilityLabel(
                            noticeList, notice.title + ", " + dateFormat
                        )
                    }

                    // The listener captures the notice and its adapter position, so a new one is
                    // made on every bind.
                    noticeList.setOnClickListener(ItemClickListener(this, notice, position, 8))

                    val imageUrl = notice.imageUrl
                    // An empty URL, or the text null in any letter case, hides the image area.
                    // Otherwise the image is loaded center-cropped and the area is shown.
                    when (TextUtils.isEmpty(imageUrl) || "null".equals(other = imageUrl, ignoreCase = true)) {
                        true -> imageLayout.visibility = View.GONE
                        else -> {
                            imageLayout.imageView.loadImageWithStrategy(context, imageUrl, null, ImageView.ScaleType.CENTER_CROP)
                            imageLayout.visibility = View.VISIBLE
                        }
                    }

                    textView.requestLayout()
                    // A single-item list is both first and last. The when checks isFirst first, so
                    // that row gets the top-radius background.
                    val isFirst = position == headerCount
                    val isLast = position - headerCount == items.size - 1

                    noticeList.background = ColorResources.getDrawable(
                        context, when {
                            isFirst -> R.drawable.top_radius_background
                            isLast -> R.drawable.bottom_radius_background
                            else -> R.drawable.list_item_background
                        }
                    )

                    // Clipping to the outline lets the rounded background trim the row's children.
                    noticeList.clipToOutline = true
                }
                super.onBindViewHolder(holder, position)
            }
        }
    }

    /**
     * View type 0 is the item row for the current mode, and any other type is built by the base
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (mode) {
        0 -> when (viewType) {
            0 -> BlockedUserViewHolder(LayoutInflater.from(context).inflate(R.layout.winset_list_item_avatar, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }
        else -> when (viewType) {
            0 -> NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.notice, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
