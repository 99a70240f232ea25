/*
 * Builds and refreshes the comments and likes tabs shown under a coloring page. setupTabs fills
 * the header's bottom bar with two icon tabs and runs the inherited tab setup. It then shows the
 * counts, registers two fragments that share one bundle holding the item, and applies them.
 * refreshTabs can later reselect a tab, refreshes the tab manager only once isInitialized is true,
 * and updates the counts. Both entry points return at once for a child account, so such users
 * never get social tabs.
 */
package com.sec.penup.ui.coloring

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.sec.penup.R
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.artwork.social.SocialTabLayout
import com.sec.penup.ui.coloring.social.ColoringPageCommentListRecyclerFragment
import com.sec.penup.ui.coloring.social.ColoringPageFavoriteListFragment
import com.sec.penup.winset.WinsetBottomBar
import com.sec.penup.winset.WinsetBottomTab
import com.sec.penup.winset.WinsetBottomTabView
import app.util3.DisplayUtils
import app.web.SignInManager
import app.util3.PLogger
import androidx.core.content.ContextCompat

class ColoringPageDetailTabLayout(context: Context, attrs: AttributeSet?) : SocialTabLayout(context, attrs) {
    fun setupTabs(context: Context, coloringPageItem: ColoringPageItem, synchronizer: Any?) {
        // Returning here leaves mContext, synchronizer and the bar views unset, so later calls
        // work on an unbuilt layout.
        if (SignInManager.getInstance(PenUpApp.instance.applicationContext).isChild()) {
            return
        }
        mContext = context
        this.synchronizer = synchronizer
        // Both lookups go through headerView. If it is null, the bar views are skipped, but the
        // inherited setup below still runs.
        socialHandle = headerView?.findViewById(R.id.handle)
        socialHandle?.dividerPadding = resources.getDimensionPixelSize(R.dimen.round_corner_bg_width)
        headerView?.findViewById<WinsetBottomBar?>(R.id.bottom_bar)?.let { socialTab ->
            socialTab.bottomBarLayout.removeAllViews()
            DisplayUtils.setGroupPadding(mContext, socialTab)
            val commentTab = WinsetBottomTabView(mContext, WinsetBottomTab.BottomTabType.ICON_TEXT)
            commentTab.setIcon(ContextCompat.getDrawable(commentTab.context, R.drawable.samsung_icon_comment))
            commentTab.contentDescription = commentTab.resources.getString(R.string.comments)
            commentTab.tag = 1
            commentBottomTab = commentTab
            val likesTab = WinsetBottomTabView(mContext, WinsetBottomTab.BottomTabType.ICON_TEXT)
            likesTab.setIcon(ContextCompat.getDrawable(likesTab.context, R.drawable.samsung_icon_liked))
            likesTab.contentDescription = likesTab.resources.getString(R.string.liked)
            likesTab.tag = 2
            favoriteBottomTab = likesTab
            // Adding them in this order puts comments before likes in the bar.
            socialTab.addBarView(commentTab)
            socialTab.addBarView(likesTab)
        }
        // The inherited setup runs only after the bar views exist and the tab fields are assigned.
        setupTabs()
        setupTabManager()

        updateSocialCount(coloringPageItem)

        // Both fragments get this same bundle and read the item under the key "social_item".
        val bundle = Bundle()
        bundle.putParcelable("social_item", coloringPageItem)
        addTab(bundle, "tag_comment", ColoringPageCommentListRecyclerFragment::class.java)
        addTab(bundle, "tag_favorite", ColoringPageFavoriteListFragment::class.java)
        // Runs after both addTab calls. If tabManager is null, the registered fragments are never
        // applied.
        tabManager?.applyTabs()
    }

    fun refreshTabs(socialItem: ColoringPageItem, setCurrentTab: Boolean) {
        if (SignInManager.getInstance(PenUpApp.instance.applicationContext).isChild()) {
            return
        }
        // Selects tab 1 and reruns the inherited setup before any refresh.
        if (setCurrentTab) {
            setCurrentTabAndUpdateManager(1)
            setupTabs()
        }
        // Counts below still update even when the manager refresh is skipped.
        if (isInitialized) {
            tabManager?.refresh()
        }
        updateSocialCount(socialItem)
    }

    fun updateSocialCount(socialItem: ColoringPageItem) {
        updateCommentCount(socialItem.commentCount)
        updateFavoriteCount(socialItem.favoriteCount)

        // The log reads the inherited strCommentCount and strFavoriteCount fields after both
        // updates.
        PLogger.log("com.sec.penup.ui.coloring.ColoringPageDetailTabLayout", LogCategory.UI, "[updateSocialCount] comment count: $strCommentCount, favorite count: $strFavoriteCount")
    }

}
