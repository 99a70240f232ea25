/*
 * Builds the standard comment row: on top of the base widgets it inflates a more-button layout
 * into a container slot, then offers bind steps for the author line, favorite state and count,
 * body (an image or mention text), click wiring and an avatar accessibility description.
 * bindArtistInfo hides the text line and bindContent shows it again for text comments, so
 * bindContent must run after it. Listeners get the CommentItem back through each view's tag.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.CommentItem

open class CommentViewHolder2(view: View) : BaseCommentViewHolder(view, R.layout.comment_list_item) {
    val moreButton: ImageView
    val popupGuideline: View

    init {
        // The row's comment_list_item (the base's content view), where the more button sits.
        val contentView = this.contentView as android.view.ViewGroup
        val moreButtonPresenter: LinearLayout = contentView!!.findViewById(R.id.more_button_container)!!
        val layoutInflater = LayoutInflater.from(view.context)
        // attachToRoot is false, so the content view only supplies layout parameters; the inflated
        // view is then added to the more-button container instead of the end of the content view.
        layoutInflater.inflate(R.layout.comment_more, contentView, false).apply {
            moreButtonPresenter.addView(this)
        }
        // Runs after addView so the search covers the newly inflated views.
        moreButton = contentView!!.findViewById(R.id.comment_more)!!
        popupGuideline = contentView!!.findViewById(R.id.comment_popup_guideline)!!
    }

    fun bindArtistInfo(
        context: Context,
        url: String?,
        artistName: String?,
        enable: Boolean,
        isMyComment: Boolean
    ) {
        secondLineText.visibility = View.GONE
        // Placeholder first so a recycled row does not show the previous comment's avatar while
        // url loads.
        avatar.showPlaceholder()
        avatar.loadAvatar(context, url)

        firstLineText.setTextAppearance(R.style.TextAppearance_ArtworkDetailCommentArtistName)
        firstLineText.text = artistName

        commentFavorite.visibility = View.VISIBLE
        UiUtils.setTooltipFromContentDescription(moreButton)
        // INVISIBLE, not GONE, keeps the button's space so the row does not shift when it is
        // disabled.
        moreButton.visibility = if (enable) View.VISIBLE else View.INVISIBLE
        myCommentBadge.visibility = if (isMyComment) View.VISIBLE else View.GONE
    }

    open fun setClickListeners(comment: CommentItem, onClickListener: View.OnClickListener?) {
        firstLineText.apply {
            setOnClickListener(onClickListener)
            // The one listener serves both views and reads the clicked CommentItem from tag.
            tag = comment
        }

        commentFavorite.apply {
            setOnClickListener(onClickListener)
            tag = comment
        }
    }

    fun updateFavorite(context: Context?, comment: CommentItem) {
        // With a null context the label and icon stay as they were, but the count text below is
        // still set.
        context?.run {
            val isFavorite = comment.isFavorite
            val resIdIcon: Int
            if (isFavorite) {
                AccessibilityUtils.setButtonAccessibilityLabel(
                    commentFavorite,
                    resources.getString(R.string.unlike)
                )
                resIdIcon = R.drawable.favorite_on
            } else {
                AccessibilityUtils.setButtonAccessibilityLabel(
                    commentFavorite,
                    getString(R.string.like)
                )
                resIdIcon =
                    if (UiUtils.isNightMode()) R.drawable.favorite_off_night else R.drawable.favorite_off
            }
            favoriteIcon.setImageDrawable(getDrawable(resIdIcon))
        }

        favoriteText.text = comment.favoriteCountDisplayText
    }

    fun bindContent(context: Context, thumbnail: String?, text: String?) {
        if (!thumbnail.isNullOrEmpty() && thumbnail.startsWith("http")) {
            imageExtraLayout.visibility = View.VISIBLE
            secondLineText.visibility = View.GONE
            val imageCornerRadius = UiUtils.dpToPx(context, 20.0)
            drawingComment.apply {
                setRadius(imageCornerRadius.toFloat())
                imageView.loadImageWithSize(
                    context,
                    null,
                    thumbnail,
                    null,
                    ImageView.ScaleType.FIT_CENTER,
                    false,
                    null,
                    true,
                    0.0
                )
            }
        } else {
            imageExtraLayout.visibility = View.GONE
            secondLineText.apply {
                visibility = View.VISIBLE
                setPadding(
                    0,
                    UiUtils.dpToPx(context, 4.0),
                    0,
                    0
                )
                setText(text)
            }
        }
    }

    fun announceProfile(context: Context, artistName: String?) {
        // A null name leaves the avatar area's earlier description in place.
        if (artistName == null) return
        val profileDescription = context.resources.getString(
            R.string.ps_comma_ps,
            artistName, context.resources.getString(R.string.profile_picture)
        )
        val pictureHint = context.resources.getString(R.string.double_tap_to_view_profile)
        AccessibilityUtils.setAccessibilityDescription(
            avatarArea,
            profileDescription,
            pictureHint
        )
    }
}
