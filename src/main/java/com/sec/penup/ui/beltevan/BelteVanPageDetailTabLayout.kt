/*
 * Builds the comment and favorite social tabs for a page item, and does nothing at all while the
 * app settings report a restricted state. setupTabs stores the context and synchronizer in
 * inherited fields and rebuilds the header's bottom bar with a comment tab and a favorite tab. It
 * then runs the inherited setup, fills in the counts and registers the comment-list and like-list
 * fragments before applying them through the tab manager. updateSocial later switches tabs,
 * refreshes and recounts.
 */
package com.sec.penup.ui.beltevan

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artwork.social.SocialTabLayout
import com.sec.penup.ui.beltevan.social.BelteVanPageCommentListRecyclerFragment
import com.sec.penup.ui.beltevan.social.BelteVanPageLikeListFragment
import com.sec.penup.winset.WinsetBottomBar
import com.sec.penup.winset.WinsetBottomTab.BottomTabType
import com.sec.penup.winset.WinsetBottomTabView
import compat.ContextColors
import settings.SettingsHelper
import sync.Synchronizer
import utils.DeviceUtils
import utils.Logger

class BelteVanPageDetailTabLayout(context: Context, attrs: AttributeSet?) : SocialTabLayout(context, attrs) {

    /**
     * The two bottom tab fields are assigned before the inherited setupTabs() and
     * setupTabManager() run, and the counts are set before the fragments are added. A restricted
     * return leaves every field untouched.
     */
    fun setupTabs(context: Context, belteVanPageItem: BelteVanPageItem, synchronizer: Synchronizer?) {
        if (SettingsHelper.getInstance(PenUpApp.instance.applicationContext).isRestricted()) {
            return
        }
        
        mContext = context
        this.synchronizer = synchronizer
        
        // Setup social handle and bottom bar
        socialHandle = headerView?.findViewById(R.id.social_handle)
        socialHandle?.dividerPadding = resources.getDimensionPixelSize(2131165305)
        
        val bottomBar = headerView?.findViewById<WinsetBottomBar>(R.id.reactions_section)
        // With no reactions section in the header, no bottom tabs are built, and commentBottomTab
        // and favoriteTab keep whatever values they held.
        if (bottomBar != null) {
            if (bottomBar.container != null) {
                // Emptying the container first means a second setupTabs call on the same header
                // replaces the two tabs rather than adding two more.
                bottomBar.container!!.removeAllViews()
            }
            DeviceUtils.applyBottomBarStyle(mContext, bottomBar)
            
            val tabType = BottomTabType.ICON_TEXT
            val commentTab = WinsetBottomTabView(mContext, tabType)
            commentTab.setIcon(ContextColors.getDrawable(commentTab.getContext(), 2131231503))
            commentTab.setContentDescription(commentTab.getResources().getString(2132017498))
            // Tag 1 matches the value updateSocial passes to setCurrentTabAndUpdateManager when
            // asked to scroll to comments.
            commentTab.tag = 1
            commentBottomTab = commentTab
            
            val favoriteTab = WinsetBottomTabView(mContext, tabType)
            favoriteTab.setIcon(ContextColors.getDrawable(favoriteTab.getContext(), 2131231859))
            favoriteTab.setContentDescription(favoriteTab.getResources().getString(2132017845))
            favoriteTab.tag = 2
            favoriteBottomTab = favoriteTab
            
            bottomBar.setBarSize(true)
            bottomBar.addTab(commentBottomTab)
            bottomBar.addTab(favoriteBottomTab)
        }
        
        setupTabs()
        setupTabManager()
        updateSocialCount(belteVanPageItem)
        
        // Setup fragments
        val bundle = Bundle()
        // One bundle object is passed to both addTab calls, so both fragments read the same item
        // under the "social_item" key.
        bundle.putParcelable("social_item", belteVanPageItem)
        addTab(bundle, "tag_comment", BelteVanPageCommentListRecyclerFragment::class.java)
        addTab(bundle, "tag_favorite", BelteVanPageLikeListFragment::class.java)
        
        // If tabManager is null, the two fragments are registered but never applied.
        tabManager?.applyTabs()
        
    }
    
    /**
     * Two checks differ here. The restricted setting makes the whole call a no-op, while the
     * inherited isInitialized flag only decides whether the tab manager refreshes.
     */
    fun updateSocial(belteVanPageItem: BelteVanPageItem, isScrollToComment: Boolean) {
        if (SettingsHelper.getInstance(PenUpApp.instance.applicationContext).isRestricted()) {
            return
        }
        
        if (isScrollToComment) {
            // Selects tab 1, then reruns the inherited tab setup so the bottom bar reflects the
            // new selection.
            setCurrentTabAndUpdateManager(1)
            setupTabs()
        }
        
        if (isInitialized) {
            tabManager?.refresh()
        }
        
        updateSocialCount(belteVanPageItem)
    }

    /**
     * The log line reads the inherited string counts after both update calls, so it records the
     * values just set.
     */
    fun updateSocialCount(belteVanPageItem: BelteVanPageItem) {
        updateCommentCount(belteVanPageItem.commentCount)
        updateFavoriteCount(belteVanPageItem.favoriteCount)
        Logger.log(BelteVanPageDetailTabLayout::class.java.name, PLog.LogCategory.UI,
                "[updateSocialCount] comment count: " + strCommentCount + ", favorite count: " + strFavoriteCount)
    }
    
}
