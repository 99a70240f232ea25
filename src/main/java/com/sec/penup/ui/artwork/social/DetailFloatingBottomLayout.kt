/*
 * Builds a floating bottom bar with comments and favorites buttons and an optional reposts button.
 * Its children are wrapped in a DetailTabBottomFloatingLayoutBinding, and construction throws if a
 * required child is missing. A boolean styled attribute decides whether reposts is shown and which
 * minimum width the buttons share. Callers then set counts, which also rewrite each button's
 * content description, attach click listeners that tag their container, and pass a scrolling view
 * to the underlying FloatingBottomLayout.
 */
package com.sec.penup.ui.artwork.social

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.databinding.DetailTabBottomFloatingLayoutBinding
import compat.ColorResolver
import styleables.StyleableIds
import views.ViewFinder

class DetailFloatingBottomLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    /**
     * Assigned once in init. Construction throws rather than leaving it unset.
     */
    val binding: DetailTabBottomFloatingLayoutBinding

    init {
        // With attachToRoot false, inflate returns the layout's own root, which the cast to
        // FloatingBottomLayout below relies on. The root is then added to this frame by hand.
        val view = LayoutInflater.from(context).inflate(R.layout.detail_tab_bottom_floating_layout, this, false)
        addView(view)

        // Each required child is looked up in turn; missingId holds the one being checked
        var missingId = R.id.comments_container
        // Any missing child makes this labelled block return null. The elvis at its end then
        // throws, naming missingId's resource. container, favorites_icon and reposts_icon must
        // exist but are not kept in the binding.
        binding = run bind@{
            val commentsContainer =
                ViewFinder.findChildViewById(R.id.comments_container, view) as LinearLayout? ?: return@bind null
            missingId = R.id.comments_count_text
            val commentsCountText =
                ViewFinder.findChildViewById(R.id.comments_count_text, view) as TextView? ?: return@bind null
            missingId = R.id.comments_icon
            val commentsIcon =
                ViewFinder.findChildViewById(R.id.comments_icon, view) as ImageView? ?: return@bind null
            missingId = R.id.container
            ViewFinder.findChildViewById(R.id.container, view) as LinearLayout? ?: return@bind null
            missingId = R.id.favorites_container
            val favoritesContainer =
                ViewFinder.findChildViewById(R.id.favorites_container, view) as LinearLayout? ?: return@bind null
            missingId = R.id.favorites_count_text
            val favoritesCountText =
                ViewFinder.findChildViewById(R.id.favorites_count_text, view) as TextView? ?: return@bind null
            missingId = R.id.favorites_icon
            ViewFinder.findChildViewById(R.id.favorites_icon, view) as ImageView? ?: return@bind null
            // A root of any other type fails here with ClassCastException instead of the named
            // NullPointerException.
            val floatingBottomLayout = view as FloatingBottomLayout
            missingId = R.id.floating_bottom_navigation_view
            val floatingBottomNavigationView =
                ViewFinder.findChildViewById(R.id.floating_bottom_navigation_view, view) as BottomNavigationView?
                    ?: return@bind null
            missingId = R.id.reposts_container
            val repostsContainer =
                ViewFinder.findChildViewById(R.id.reposts_container, view) as LinearLayout? ?: return@bind null
            missingId = R.id.reposts_count_text
            val repostsCountText =
                ViewFinder.findChildViewById(R.id.reposts_count_text, view) as TextView? ?: return@bind null
            missingId = R.id.reposts_icon
            ViewFinder.findChildViewById(R.id.reposts_icon, view) as ImageView? ?: return@bind null
            DetailTabBottomFloatingLayoutBinding(
                commentsContainer,
                commentsCountText,
                commentsIcon,
                favoritesContainer,
                favoritesCountText,
                floatingBottomLayout,
                floatingBottomNavigationView,
                repostsContainer,
                repostsCountText,
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        // Index 0 of StyleableIds.iconAttrs is read as the reposts flag, defaulting to false when
        // no value is found.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.iconAttrs, 0, 0)
        val hasReposts: Boolean = typedArray.getBoolean(0, false)
        // The three-button and two-button cases use different minimum widths so the visible
        // buttons share one width.
        val minWidth = if (hasReposts) {
            resources.getDimensionPixelSize(R.dimen.detail_floating_bottom_layout_three_button_container_min_width)
        } else {
            resources.getDimensionPixelSize(R.dimen.detail_floating_bottom_layout_two_button_container_min_width)
        }
        binding.commentsContainer.setMinimumWidth(minWidth)
        binding.favoritesContainer.setMinimumWidth(minWidth)
        // Reposts is hidden with GONE, so it takes no room in the row.
        if (hasReposts) {
            binding.repostsContainer.setMinimumWidth(minWidth)
            binding.repostsContainer.visibility = VISIBLE
        } else {
            binding.repostsContainer.visibility = GONE
        }

        // The TypedArray is recycled only after the flag has been read.
        typedArray.recycle()

        // Registers the navigation view as a target that the floating layout invalidates for its
        // blur.
        binding.floatingBottomLayout.addBlurInvalidateTargetViews(listOf(binding.floatingBottomNavigationView))
    }

    fun setCommentsCount(count: Int) {
        setCountText(binding.commentsContainer, binding.commentsCountText, R.string.comments, count)
    }

    fun setCommentsEnabled(commentsEnabled: Boolean) {
        // Re-enabling restores the count and the regular icon but keeps the turned-off description
        // until setCommentsCount writes a new one.
        if (commentsEnabled) {
            binding.commentsCountText.visibility = VISIBLE
            binding.commentsIcon.setImageDrawable(ColorResolver.getDrawable(context, R.drawable.ic_comments))
            binding.commentsIcon.setColorFilter(ColorResolver.getColor(context, R.color.bottom_tab_color_deep))
        } else {
            binding.commentsCountText.visibility = GONE
            binding.commentsIcon.setImageDrawable(ColorResolver.getDrawable(context, R.drawable.ic_blocked_comments))
            binding.commentsIcon.setColorFilter(ColorResolver.getColor(context, R.color.bottom_tab_color_dim))
            binding.commentsContainer.contentDescription = resources.getString(R.string.comments_are_turned_off)
        }
    }

    /**
     * The description is the label string, one space, then the same formatted text shown on
     * screen. For example, with count 5 it is the label, a space and whatever
     * CommonUtils.formatCount returns for 5.
     */
    fun setCountText(layout: LinearLayout, textView: TextView, stringResId: Int, count: Int) {
        val countString = CommonUtils.formatCount(context, count)
        textView.text = countString
        val descriptionStr = resources.getString(stringResId) + " " + countString
        layout.contentDescription = descriptionStr
    }

    fun setFavoritesCount(count: Int) {
        setCountText(binding.favoritesContainer, binding.favoritesCountText, R.string.favorites_people, count)
    }

    fun setRepostsCount(count: Int) {
        setCountText(binding.repostsContainer, binding.repostsCountText, R.string.reposts, count)
    }

    fun setCommentClickListener(clickListener: View.OnClickListener) {
        // Tags 1, 2 and 3 mark the comments, favorites and reposts containers, so one listener
        // passed to all three setters can read the view's tag to tell them apart.
        binding.commentsContainer.tag = 1
        binding.commentsContainer.setOnClickListener(clickListener)
    }

    fun setFavoriteClickListener(clickListener: View.OnClickListener) {
        binding.favoritesContainer.tag = 2
        binding.favoritesContainer.setOnClickListener(clickListener)
    }

    fun setNestedScrollView(nestedScrollView: NestedScrollView) {
        binding.floatingBottomLayout.setNestedScrollView(nestedScrollView)
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        // The hand-over is deferred 100 ms through the list's own post queue and runs on the main
        // thread. Each call schedules another hand-over.
        recyclerView.postDelayed({
            binding.floatingBottomLayout.setRecyclerView(recyclerView)
                                 }, 100)
    }

    fun setRepostsClickListener(clickListener: View.OnClickListener) {
        binding.repostsContainer.tag = 3
        binding.repostsContainer.setOnClickListener(clickListener)
    }

    companion object {
        const val defaultFlag = 0
    }
}
