/*
 * Binds one of two list types, chosen by the constructor: artist rows with an avatar and a button
 * (kind 0) for ArtistListFragment, and notice rows with a title, a date, an unread marker and an
 * optional image (kind 1) for NoticeListFragment. clickListener holds the ClickDispatcher for
 * artists or the NoticeListFragment itself for notices, and binding casts it back to the matching
 * type. View type 0 gets the kind's own holder, while other view types, and holders of other
 * classes, fall to BaseListAdapter. Item positions are offset by headerCount before indexing
 * items.
 */
package app.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseListAdapter
import app.util3.DisplayUtils
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.NoticeItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.ActionClickListener
import app.dispatch3.NoticeListFragment
import app.dialogs.ClickDispatcher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ui.viewholder.AvatarButtonViewHolder
import ui.viewholder.DetailViewHolder
import com.sec.penup.R

public class ArtistNoticeAdapter : BaseListAdapter {
    /**
     * 0 for artist rows, 1 for notice rows; fixed by the constructor and checked by each override.
     */
    public val kind: Int
    /**
     * The ClickDispatcher in kind 0 and the NoticeListFragment in kind 1; typed Any so one field
     * serves both.
     */
    public val clickListener: Any

    public constructor(activity: FragmentActivity, fragment: ArtistListFragment, clickDispatcher: ClickDispatcher) : super(activity, fragment, 1) {
        kind = 0
        clickListener = clickDispatcher
    }

    public constructor(activity: FragmentActivity, fragment: NoticeListFragment) : super(activity, fragment, 1) {
        kind = 1
        clickListener = fragment
    }

    /**
     * For notices, only context is replaced, and BaseListAdapter.setActivity is skipped; artists
     * go through the base method.
     */
    override fun setActivity(activity: FragmentActivity) {
        when (kind) {
            1 -> {
                context = activity
            }

            else -> {
                super.setActivity(activity)
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                if (holder !is AvatarButtonViewHolder) {
                    super.onBindViewHolder(holder, position)
                    return
                }
                // position counts header rows, so headerCount is subtracted; e.g. with one header,
                // position 1 maps to items[0].
                val artist = items[position - headerCount] as ArtistItem
                holder.title.text = artist.getName()
                holder.avatar.loadAvatar(context, artist.getAvatarThumbnailUrl())
                val button = holder.button
                val tagItem = artist
                // The ArtistItem is stored on the button's tag, so the one shared listener can
                // read it from the clicked view.
                button.tag = tagItem
                button.setOnClickListener(this.clickListener as View.OnClickListener)
                // On screens narrower than 720 (as DisplayUtils.getScreenWidth reports), the
                // button gets a fixed width of 90 dp converted to pixels.
                if (DisplayUtils.getScreenWidth(context) < 720) {
                    button.width = DisplayUtils.dpToPixels(context, 90.0)
                }
                super.onBindViewHolder(holder, position)
                return
            }

            else -> {
                if (holder !is DetailViewHolder) {
                    super.onBindViewHolder(holder, position)
                    return
                }
                val notice = items[position - headerCount] as NoticeItem
                val title = notice.getTitle()
                val textView = holder.title
                textView.text = title
                // getDate is treated as epoch milliseconds, which is what Date(Long) expects.
                val date = Date(notice.getDate())
                // A JP default locale puts the AM/PM marker before the hour, in Japanese; every
                // other locale uses English with the marker last. hh is the 12-hour clock, so
                // 14:05 shows as 02:05 PM.
                val simpleDateFormat = if ("JP" == Locale.getDefault().country) SimpleDateFormat("yyyy.MM.dd aa hh:mm", Locale.JAPANESE) else SimpleDateFormat("yyyy.MM.dd hh:mm aa", Locale.ENGLISH)
                val format = simpleDateFormat.format(date)
                holder.subtitle.text = format
                val isUnread: Boolean
                // A new notice stays unread until its id is in the fragment's checkedNoticeIds; an old
                // notice is never unread. checkedNoticeIds must be non-null once any notice is new.
                if (notice.isNew()) {
                    val fragment = this.clickListener as NoticeListFragment
                    isUnread = !fragment.checkedNoticeIds!!.contains(notice.id as Any?)
                } else {
                    isUnread = false
                }
                // The unread icon shows only for unread notices, and only then does the
                // accessibility label add the unread string, so screen readers announce the same
                // state.
                val imageView = holder.icon
                val linearLayout = holder.container
                if (isUnread) {
                    imageView.visibility = View.VISIBLE
                    DisplayUtils.setAccessibilityLabel(linearLayout, notice.getTitle() + ", " + simpleDateFormat.format(date) + ", " + context!!.resources.getString(R.string.notice_unread))
                } else {
                    imageView.visibility = View.GONE
                    DisplayUtils.setAccessibilityLabel(linearLayout, notice.getTitle() + ", " + simpleDateFormat.format(date))
                }
                // A row click goes to an ActionClickListener that carries this adapter, the notice
                // and the adapter position.
                linearLayout.setOnClickListener(ActionClickListener(this, notice, position, 7))
                val imageUrl = notice.getImageUrl()
                // An empty URL and the literal text "null" both count as having no image, and both
                // hide the image view.
                if (!TextUtils.isEmpty(imageUrl) && "null" != imageUrl) {
                    val roundedCornerImageLayout = holder.image
                    roundedCornerImageLayout.imageView.loadImageWithStrategy(context, imageUrl, null, ImageView.ScaleType.CENTER_CROP)
                    roundedCornerImageLayout.setVisibility(View.VISIBLE)
                } else {
                    holder.image.setVisibility(View.GONE)
                }
                // Asks for a new layout pass so the title is re-measured after its text changed.
                textView.requestLayout()
                super.onBindViewHolder(holder, position)
                return
            }

        }
    }

    /**
     * View type 0 is the item row of the current kind; every other view type is built by
     * BaseListAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> {
                if (viewType == 0) {
                    AvatarButtonViewHolder(LayoutInflater.from(context).inflate(R.layout.setting_recent_activity_item, parent, false))
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }

            else -> {
                if (viewType == 0) {
                    DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.artist_notice_detail_item, parent, false))
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }

        }
    }
}
