/*
 * One click listener class serves many unrelated views: kind picks a branch, and each branch casts
 * target and payload to the types it expects before acting. Branches switch a tab, open a spinner,
 * forward a menu item to an activity, pass a search keyword on, launch an artwork, profile or tag
 * screen, or relay a checkbox state. Whoever creates the listener must pair kind with matching
 * target and payload types, because a mismatch fails with a ClassCastException at click time
 * rather than when the listener is built.
 */
package com.sec.penup.ui.main

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.q_2
import androidx.compose.ui.node.x0_2
import colorscheme.FeatureFlags
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.google.android.material.tabs.TabLayout
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.SearchSuggestionItem
import com.sec.penup.model.TagItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.social.ArtworkSocialAdapter
import com.sec.penup.ui.search.TagActivity
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder2
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSliderAdapter
import com.sec.penup.ui.notification.RecentActivitiesActivity
import com.sec.penup.ui.post.PostImageFullScreenActivity
import com.sec.penup.ui.search.initial.SearchTrendFragment
import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordFragment
import com.sec.penup.ui.search.suggestion.SearchSuggestionListAdapter
import com.sec.penup.winset.WinsetMultipleSelection
import com.sec.penup.winset.WinsetSingleSpinnerLayout
import app.comment.list.CommentListAdapter
import layerlist.SelectionCallbackHolder

class HomeShortcutHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The payload must be a tab belonging to this controller's tabLayout.
            0 -> (target as MainTabController).tabLayout.selectTab(payload as TabLayout.Tab)
            1 -> {
                val activity = target as RecentActivitiesActivity
                activity.isActive = true
                (payload as WinsetSingleSpinnerLayout).spinner.performClick()
            }
            // Kinds 2, 8 and 14 share one shape: the payload menu item is passed straight to the
            // target activity's onOptionsItemSelected.
            2 -> {
                val item = payload as MenuItem
                val defaultValue = PostImageFullScreenActivity.DEFAULT_VALUE
                (target as PostImageFullScreenActivity).onOptionsItemSelected(item)
            }
            3 -> {
                val fragment = target as SearchTrendFragment
                val keyword = payload as String?
                val dispatcher = fragment.mDispatcher
                // A null dispatcher or keyword skips the hand-off, yet the analytics event below
                // is still sent, with the keyword filling the %s.
                if (dispatcher != null && keyword != null) {
                    x0_2.h(dispatcher.target as x0_2, keyword, false, false, null, 24)
                }
                AnalyticsTracker.sendEvent("Search", "CLICK_TREND_KEYWORD - %s", keyword)
            }
            4 -> {
                val fragment = target as SearchTrendFragment
                val item = payload as ArtworkItem
                // The keyboard is hidden first, using the clicked view's window token; the launch
                // and its analytics event happen only while the fragment still has a context.
                CommonUtils.hideSoftInput(fragment.context, view.windowToken)
                val artworkId = item.id
                fragment.context?.let {
                    val intent = Intent(it, ArtworkDetailActivity::class.java)
                    // The artwork id travels to the detail screen under the artworkId key.
                    intent.putExtra("artworkId", artworkId)
                    it.startActivity(intent)
                    AnalyticsTracker.sendEvent("Search", "CLICK_TREND_ARTWORK", null)
                }
            }
            5 -> {
                // The fragment is reached through the adapter's rgbHolder and may be null, in
                // which case nothing happens; a null keyword is passed on as is.
                val fragment = (target as ColorSliderAdapter).rgbHolder as SearchRelatedKeywordFragment?
                val keyword = payload as String?
                if (fragment != null) {
                    val listener = fragment.listener
                    if (listener != null) {
                        x0_2.h(listener.target as x0_2, keyword, false, FeatureFlags.isEnabled(), null, 24)
                    }
                }
            }
            6 -> {
                val item = target as SearchSuggestionItem
                val holder = payload as SearchSuggestionListAdapter
                val itemName = item.name
                // The chosen suggestion is written into the search box before it is handed on, so
                // the box shows what was submitted.
                holder.autoCompleteView.setText(itemName)
                val mainScreen = holder.callback.delegate.mainScreen
                if (mainScreen != null) {
                    x0_2.h(mainScreen.target as x0_2, itemName, false, FeatureFlags.isEnabled(), null, 24)
                }
            }
            7 -> {
                val adapter = target as MainCategoryAdapter
                val item = payload as CategoryItem
                // Without a network only an error toast is shown, and the category is not opened.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    adapter.openCategory(item)
                }
            }
            8 -> {
                val item = payload as MenuItem
                val defaultValue = TagActivity.DEFAULT_VALUE
                (target as TagActivity).onOptionsItemSelected(item)
            }
            9 -> {
                // The callback receives the check-all box's state as read at click time.
                val isChecked = (payload as WinsetMultipleSelection).checkAllCheckBox.isChecked
                (target as SelectionCallbackHolder).onCheckChanged.invoke(isChecked)
            }
            10 -> (target as CommentListAdapter).effectHelper?.c(payload as CommentItem)
            11 -> {
                val holder = target as CommentViewHolder2
                val adapter = payload as CommentListAdapter
                // Adapter positions count header rows while items does not, so the headers are
                // subtracted; for example adapterPosition 4 with headerCount 1 reads index 3.
                // getOrNull turns a negative or too-large index into null, and a null or
                // non-social entry makes the click do nothing.
                val position = holder.adapterPosition - adapter.headerCount
                val items = adapter.items
                val socialItem = items?.getOrNull(position) as? ArtworkSocialItem
                if (socialItem != null) {
                    val artist = socialItem.artist
                    // artist may be null, in which case a null id is passed.
                    adapter.bindActivityView(view, artist?.id)
                }
            }
            12 -> {
                val context = target as Context
                val item = payload as ArtistItem
                val intent = Intent(context, ProfileActivity::class.java)
                // The artist id travels to the profile screen under the artist_id key.
                intent.putExtra("artist_id", item.id)
                context.startActivity(intent)
            }
            13 -> DividerButtonLayout.c(target as DividerButtonLayout, payload as q_2, view)
            14 -> {
                val item = payload as MenuItem
                val defaultValue = PhotoDrawingImageCropActivity.DEFAULT_VALUE
                (target as PhotoDrawingImageCropActivity).onOptionsItemSelected(item)
            }
            else -> {
                // Any kind not matched above is treated as a tag click; the tag's id and name
                // travel under category_tag_id and category_tag_name, and the adapter's context
                // starts the screen.
                val item = payload as TagItem
                val adapter = target as ArtworkSocialAdapter
                val intent = Intent(adapter.context, TagActivity::class.java)
                intent.putExtra("category_tag_id", item.id)
                intent.putExtra("category_tag_name", item.name)
                adapter.context.startActivity(intent)
            }
        }
    }
}
