/*
 * Builds and drives the social tab strip of an artwork detail screen: three bottom tabs (comment,
 * favorite, repost), tagged 1, 2 and 3, each backed by a list fragment. bind must run first. It
 * creates the tab views, sets up the inherited tab manager, registers the three fragments with one
 * shared argument bundle and starts a detail request. When that request succeeds, its item data
 * feeds updateSocialCount, which refreshes the counts shown on the tabs. The commentable flag
 * disables the comment tab: a click on it shows a snackbar, and default selection skips past it.
 */
package com.sec.penup.ui.artwork.social

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.snackbar.Snackbar
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtworkRequestController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.ArtworkSynchronizer
import com.sec.penup.winset.WinsetBottomBar
import com.sec.penup.winset.WinsetBottomTab.BottomTabType
import com.sec.penup.winset.WinsetBottomTabView
import compat.ContextColors
import format.CountFilter
import logging.Logger

class ArtworkDetailTabLayout(context: Context, attrs: AttributeSet?) : SocialTabLayout(context, attrs) {
    /**
     * Owned by this layout; it is replaced in requestDetail and released in releaseController.
     */
    var requestController: ArtworkRequestController? = null
    /**
     * Set from the item in bind; when false, tab 1 (comments) cannot be chosen by a click or by
     * default selection.
     */
    var commentable = true

    private fun setCommentBottomTabDefaultColorRes(isCommentable: Boolean) {
        val defaultColorRes = if (isCommentable) R.color.penup_primary_color
        else R.color.penup_winest_bottom_text_disable_color
        commentBottomTab?.setDefaultColorRes(defaultColorRes)
    }

    /**
     * Nulls the controller after releasing it, so a later requestDetail does not release it a
     * second time.
     */
    override fun releaseController() {
        super.releaseController()

        requestController?.release()
        requestController = null
    }

    /**
     * Tab 0 is not one of the created tabs, so it moves to 1. For example, currentTab 0 with
     * comments turned off goes from 0 to 1 and then to 2, landing on favorites.
     */
    override fun selectDefaultTab() {
        if (currentTab == 0) {
            setCurrentTabAndUpdateManager(1)
        }

        if (!commentable && currentTab == 1) {
            setCurrentTabAndUpdateManager(2)
        }
        super.selectDefaultTab()
    }

    /**
     * Returns null if no fragment carries the comment tag or if the one found is not a comment
     * list fragment.
     */
    fun getCommentRecyclerFragment() : ArtworkCommentListRecyclerFragment? {

        return tabManager?.fragmentManager?.findFragmentByTag("tag_comment") as? BaseSocialRecyclerFragment as? ArtworkCommentListRecyclerFragment
    }

    override fun onTabClick(v: View) {
        val tag = v.tag
        // Only views carrying the Int tags set in bind are handled as tabs.
        if (tag !is Int) {
            return
        }

        if (!commentable && tag == 1) {
            Snackbar.make(v, R.string.turned_off_comments_message, Snackbar.LENGTH_SHORT).show()
            return
        }
        super.onTabClick(v)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

    }

    /**
     * Reapplies the comment tab's text visibility, icon, description and default color for the
     * current commentable value; does nothing before bind has created the tab.
     */
    fun updateCommentTab() {
        val commentBottomTab = commentBottomTab ?: return
        if (commentable) {
            commentBottomTab.setTextViewVisibility(View.VISIBLE)
            commentBottomTab.contentDescription = resources.getString(R.string.comment)
            commentBottomTab.setIcon(ContextColors.getDrawable(mContext, R.drawable.selector_ic_comment))
        } else {
            commentBottomTab.setTextViewVisibility(View.GONE)
            commentBottomTab.setIcon(ContextColors.getDrawable(mContext, R.drawable.selector_ic_comment_disabled))
            commentBottomTab.contentDescription = resources.getString(R.string.comment_turned_off)
        }
        setCommentBottomTabDefaultColorRes(commentable)
    }

    /**
     * Recreates the three tab views from scratch after clearing any earlier ones from the
     * container. It then sets up the tabs, starts the detail request and registers one fragment
     * per tab, each given the same bundle holding the item under social_item.
     */
    fun bind(activity: ArtworkDetailActivity, item: ArtworkItem, synchronizer: ArtworkSynchronizer) {
        mContext = activity
        commentable = item.isCommentable
        setSynchronizer(synchronizer)
        socialHandle = headerView?.findViewById<LinearLayout>(R.id.layout_social_handle)
        socialHandle?.setDividerPadding(resources.getDimensionPixelSize(R.dimen.artwork_social_handle_divider_padding))

        val bottomTabLayout = headerView?.findViewById<WinsetBottomBar>(R.id.bottom_tab)
        if (bottomTabLayout != null) {
            bottomTabLayout.tabContainer?.removeAllViews()
            commentBottomTab = WinsetBottomTabView(mContext, BottomTabType.ICON_TEXT)
            commentBottomTab?.setIcon(ContextColors.getDrawable(mContext, R.drawable.selector_ic_comment))
            commentBottomTab?.contentDescription = commentBottomTab?.resources?.getString(R.string.comment)
            commentBottomTab?.tag = 1

            favoriteBottomTab = WinsetBottomTabView(mContext, BottomTabType.ICON_TEXT)
            favoriteBottomTab?.setIcon(ContextColors.getDrawable(mContext, R.drawable.selector_ic_favorite))
            favoriteBottomTab?.contentDescription = favoriteBottomTab?.resources?.getString(R.string.favorite)
            favoriteBottomTab?.tag = 2

            repostBottomTab = WinsetBottomTabView(mContext, BottomTabType.ICON_TEXT)
            repostBottomTab?.setIcon(ContextColors.getDrawable(mContext, R.drawable.selector_ic_repost))
            repostBottomTab?.contentDescription = repostBottomTab?.resources?.getString(R.string.repost2)
            repostBottomTab?.tag = 3

            commentBottomTab?.let {
                bottomTabLayout.addTab(it)
            }
            favoriteBottomTab?.let {
                bottomTabLayout.addTab(it)
            }
            repostBottomTab?.let {
                bottomTabLayout.addTab(it)
            }
        }
        // Uses item.isCommentable directly; the disabled text, icon and description are applied
        // only by updateCommentTab.
        setCommentBottomTabDefaultColorRes(item.isCommentable)

        setupTabs()
        setupTabManager()
        requestDetail(item)

        val bundle = Bundle()
        bundle.putParcelable("social_item", item)
        addTab(bundle, "tag_comment", ArtworkCommentListRecyclerFragment::class.java)
        addTab(bundle, "tag_favorite", ArtworkFavoriteListRecyclerFragment::class.java)
        addTab(bundle, "tag_repost", ArtworkRepostListRecyclerFragment::class.java)
        tabManager?.applyTabs()
    }

    /**
     * CountFilter formats the raw count for display; the description becomes the repost label, a
     * space and that formatted count.
     */
    fun updateRepostCount(count: Int) {
        strRepostCount = CountFilter.countFilter(mContext, count)
        repostBottomTab?.setText(strRepostCount)
        repostBottomTab?.contentDescription = repostBottomTab?.resources?.getString(R.string.repost2) + " " + strRepostCount
    }

    fun updateSocialCount(item: ArtworkItem) {
        updateCommentCount(item.commentCount)
        updateFavoriteCount(item.favoriteCount)
        updateRepostCount(item.repostCount)

        Logger.log(
            ArtworkDetailTabLayout::class.java.name, PLog.LogCategory.UI,
            "[updateSocialCount] comment count: $strCommentCount, favorite count: $strFavoriteCount, repost count: $strRepostCount"
        )
    }

    /**
     * Releases any earlier controller before creating a new one for this item's id.
     */
    fun requestDetail(item: ArtworkItem) {
        requestController?.release()
        requestController = ArtworkRequestController(mContext, item.id, true)
        requestController?.setRequestListener { success: Boolean, flag: Int, bundle: Bundle ->
            if (!success) {
                return@setRequestListener
            }
            // Only flag 1, the same value passed to startRequest below, triggers a count refresh
            // from the fetched item data.
            if (flag == 1) {
                requestController?.itemData?.let { updateSocialCount(it) }
            }
        }
        requestController?.let { it.startRequest(1, Url.withAppendedId(Artwork.DETAIL_URL, it.id)) }
    }
}
