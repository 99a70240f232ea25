/*
 * Binds three row styles, chosen by the constructor: approved client apps for
 * AppsWithPenupFragment (kind 0), repost entries from a ControllerListFragment with an avatar, a
 * name and a styled collection mention (kind 1), and plain avatar-and-name rows for a
 * BaseSocialFragment (kind 2). onCreateViewHolder builds the kind's holder for view type 0 and
 * onBindViewHolder fills it; other view types and holders go to BaseListAdapter. The meaning of
 * clickListener and touchListener changes with the kind, so each branch casts them to what its
 * constructor stored. Item lookups subtract headerCount from the adapter position.
 */
package app.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseListAdapter
import app.comment.list.ControllerListFragment
import app.databinding.LoadingListBinding
import app.util2.AppUtils
import app.util3.DisplayUtils
import com.sec.penup.winset.tools.WinsetUtils
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.IClient
import com.sec.penup.model.RepostItem
import com.sec.penup.ui.artist.ItemClickListener
import com.sec.penup.ui.artwork.social.BaseSocialFragment
import com.sec.penup.ui.artwork.social.DragTouchListener
import app.dialogs.ViewClickListener
import ui.viewholder.ArtworkSocialSimpleViewHolder
import ui.viewholder.ArtworkSocialViewHolder
import ui.viewholder.ClientViewHolder
import com.sec.penup.R

public class ArtworkSocialAdapter : BaseListAdapter {
    /**
     * 0 for client apps, 1 for repost rows, 2 for simple social rows; set once by each
     * constructor.
     */
    public val kind: Int
    /**
     * A View.OnClickListener in kind 0, the BaseSocialFragment in kind 2, and null in kind 1; only
     * kind 0 reads it here.
     */
    public var clickListener: Any?

    // Holds the touch listener, or the item binding for the client list
    public var touchListener: Any?

    public constructor(context: Context?, fragment: ControllerListFragment<*>) : super(context, fragment, 1) {
        clickListener = null
        touchListener = null
        kind = 1
    }

    public constructor(context: Context?, fragment: BaseSocialFragment<*>) : super(context, fragment, 1) {
        kind = 2
        // One drag listener is created per adapter and shared by every row bound later.
        touchListener = DragTouchListener(this, 1)
        clickListener = fragment
    }

    public constructor(activity: FragmentActivity, fragment: AppsWithPenupFragment, onClickListener: View.OnClickListener) : super(activity, fragment, 1) {
        kind = 0
        clickListener = onClickListener
        touchListener = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                if (holder !is ClientViewHolder) {
                    super.onBindViewHolder(holder, position)
                    return
                }
                // The IClient is also stored as the row layout's tag, which AppsWithPenupFragment
                // reads on click and on delete.
                val clientImage = items[position - headerCount] as IClient
                val viewHolder = holder.binding
                viewHolder.emptyText.text = clientImage.clientName
                val listLayout = viewHolder.listLayout
                listLayout.tag = clientImage
                viewHolder.loadingLayout.loadImage(context, clientImage.getClientImage(), null, ImageView.ScaleType.FIT_XY)
                // Only the row at the final adapter position hides its container; e.g. with 5
                // positions, position 4 does.
                if (position == itemCount - 1) {
                    // INVISIBLE keeps the container's space in the layout.
                    viewHolder.container.visibility = View.INVISIBLE
                } else {
                    viewHolder.container.visibility = View.VISIBLE
                }
                // The cast holds because the kind 0 constructor always stores a
                // View.OnClickListener.
                listLayout.setOnClickListener(this.clickListener as View.OnClickListener)
                super.onBindViewHolder(holder, position)
                return
            }

            1 -> {
                if (holder !is ArtworkSocialViewHolder) {
                    super.onBindViewHolder(holder, position)
                    return
                }
                // Without a context, nothing is bound and the base binding is skipped too, so a
                // recycled holder keeps its earlier content.
                if (context == null) {
                    return
                } else {
                    val artworkSocialItem = items[position - headerCount] as ArtworkSocialItem
                    // One listener is shared by the avatar and the name, so both clicks go the
                    // same way for this item.
                    val onClickListener = ViewClickListener(8, this, artworkSocialItem)
                    val avatarView = holder.avatar
                    // Clearing the drawable first stops a recycled holder from showing the
                    // previous avatar while the new one loads.
                    avatarView.setImageDrawable(null)
                    avatarView.loadAvatar(context, artworkSocialItem.artist.getAvatarThumbnailUrl())
                    holder.nameText.text = artworkSocialItem.artist.name
                    holder.badge.visibility = View.GONE
                    avatarView.setOnClickListener(onClickListener)
                    holder.nameText.setOnClickListener(onClickListener)
                    // Avatar, name and mention are skipped,
                    // so the row is read once through the title and description set on itemView.
                    avatarView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                    holder.nameText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                    val mentionTextView = holder.mention

                    mentionTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                    DisplayUtils.setAccessibilityTitleAndDescription(holder.itemView, artworkSocialItem.artist.name, context!!.resources.getString(R.string.double_tap_to_view_profile_desc))
                    // The same item is cast again, as RepostItem, so every item in this kind must
                    // be both an ArtworkSocialItem and a RepostItem.
                    val repostItem = items[position - headerCount] as RepostItem
                    val collection = repostItem.getCollection()
                    val name = collection.getName()
                    // The artwork title is wrapped in single quotes, and the collection name gets
                    // a leading "!", before both are put into the string resource.
                    val string = context!!.getString(R.string.reposted_artwork_to_collection, "'" + repostItem.getArtworkTitle() + "'", "!$name")
                    val spannableStringBuilder = SpannableStringBuilder(string)
                    // The base appearance spans the whole text, and highlight then restyles the
                    // collection name inside it.
                    spannableStringBuilder.setSpan(TextAppearanceSpan(context as Context, R.style.TextAppearance_SocialItemText), 0, spannableStringBuilder.length, 33)
                    com.sec.penup.internal.tool.TextUtils.highlight(context as Context, spannableStringBuilder, name, R.style.TextAppearance_SocialItemHighlight)
                    mentionTextView.text = spannableStringBuilder
                    // Tapping the mention passes the collection and the item to an
                    // ItemClickListener.
                    mentionTextView.setOnClickListener(ItemClickListener(this, 4, collection, artworkSocialItem))
                    // (the short-named colorpalette.c_2(holder, 4), MultiTouchListener kind 4, left out: the drag touch listener below replaces it at once)
                    holder.itemView.setOnClickListener(ViewClickListener(9, this, holder))
                    // The kind 1 constructor leaves touchListener null, so unless it is assigned
                    // later, these calls clear any touch listener on a recycled view.
                    val touchListener = this.touchListener as DragTouchListener?
                    holder.itemView.setOnTouchListener(touchListener)
                    avatarView.setOnTouchListener(touchListener)
                    holder.nameText.setOnTouchListener(touchListener)
                    mentionTextView.setOnTouchListener(touchListener)
                    super.onBindViewHolder(holder, position)
                    return
                }

            }

            else -> {
                if (holder !is ArtworkSocialSimpleViewHolder) {
                    super.onBindViewHolder(holder, position)
                    return
                }
                val artworkSocialItem = items[position - headerCount] as ArtworkSocialItem
                // The simple row hides mention, secondary view and badge, so only
                // avatar and name show.
                holder.mention.visibility = View.GONE
                val viewHolder = holder.avatar
                viewHolder.setImageDrawable(null)
                viewHolder.loadAvatar(context, artworkSocialItem.artist.getAvatarThumbnailUrl())
                holder.nameText.text = artworkSocialItem.artist.name
                holder.secondaryView.visibility = View.GONE
                holder.badge.visibility = View.GONE
                // The simple row has only a whole-row click, which passes the holder, and the
                // DragTouchListener from the constructor.
                holder.itemView.setOnClickListener(ViewClickListener(11, this, holder))
                holder.itemView.setOnTouchListener(this.touchListener as DragTouchListener?)
                super.onBindViewHolder(holder, position)
                return
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> {
                if (viewType == 0) {
                    // Each new client row stores its binding in touchListener, replacing the
                    // previous one, so the field ends up holding the most recently created
                    // binding.
                    val binding = DataBindingUtil.inflate<LoadingListBinding>(LayoutInflater.from(context), R.layout.apps_content, parent, false)
                    this.touchListener = binding
                    val viewHolder = ClientViewHolder(binding.root)
                    viewHolder.binding = binding
                    WinsetUtils.setGravityRTL(binding.emptyText, 8388613, 8388611)
                    viewHolder
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }

            1 -> {
                if (viewType == 0) {
                    val inflate = LayoutInflater.from(context).inflate(R.layout.setting_recent_activity_item, parent, false)
                    // Kinds 1 and 2 inflate the same outer layout and differ only in the content
                    // layout passed to the holder.
                    ArtworkSocialViewHolder(inflate, R.layout.artwork_social_item_content)
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }

            else -> {
                if (viewType == 0) {
                    val inflate = LayoutInflater.from(context).inflate(R.layout.setting_recent_activity_item, parent, false)
                    ArtworkSocialSimpleViewHolder(inflate, R.layout.artwork_social_simple_item_content)
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }

        }
    }
}
