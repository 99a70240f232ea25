package com.sec.penup.ui.artwork.social

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.sec.penup.R
import com.sec.penup.internal.tool.TextUtils
import com.sec.penup.winset.WinsetBottomTabView

/**
 * Base of the social tab layouts of the detail screens. The header (social_header) holds the
 * bottom tabs, tagged 1 comment, 2 favorite, 3 repost; the fragment of the current tab is shown
 * in social_tab_container. Tabs are added in tag order, so tab n is the n-th added fragment.
 */
abstract class SocialTabLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField var mContext: Context = context
    @JvmField var synchronizer: Any? = null
    var headerView: View? = null
    var socialHandle: LinearLayout? = null
    var commentBottomTab: WinsetBottomTabView? = null
    var favoriteBottomTab: WinsetBottomTabView? = null
    var repostBottomTab: WinsetBottomTabView? = null
    var tabManager: TabManager? = null

    // 0 until a tab is chosen; selectDefaultTab of the subclasses moves it to a real tab.
    var currentTab = 0
    var strCommentCount = "0"
    var strFavoriteCount = "0"
    var strRepostCount = "0"

    val isInitialized: Boolean get() = tabManager?.initialized == true

    private val tabClickListener = View.OnClickListener { onTabClick(it) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        headerView = findViewById(R.id.social_header)
    }

    fun setSynchronizer(synchronizer: Any?) {
        this.synchronizer = synchronizer
    }

    /** Marks the tab of currentTab as selected and the others as not. */
    fun setupTabs() {
        commentBottomTab?.isSelected = currentTab == 1
        favoriteBottomTab?.isSelected = currentTab == 2
        repostBottomTab?.isSelected = currentTab == 3
    }

    fun setupTabManager() {
        if (tabManager == null) {
            tabManager = TabManager((mContext as? FragmentActivity)?.supportFragmentManager, R.id.social_tab_container)
        }
        commentBottomTab?.setOnClickListener(tabClickListener)
        favoriteBottomTab?.setOnClickListener(tabClickListener)
        repostBottomTab?.setOnClickListener(tabClickListener)
    }

    fun addTab(args: Bundle, tag: String, clss: Class<*>) {
        tabManager?.tabs?.add(TabInfo(args, tag, clss))
    }

    fun setCurrentTabAndUpdateManager(tab: Int) {
        currentTab = tab
        setupTabs()
    }

    open fun selectDefaultTab() {
        setupTabs()
    }

    open fun onTabClick(v: View) {
        val tag = v.tag as? Int ?: return
        setCurrentTabAndUpdateManager(tag)
        tabManager?.showTab()
    }

    /** Drops the tabs; a later bind adds them again. */
    open fun releaseController() {
        tabManager?.tabs?.clear()
        tabManager?.initialized = false
    }

    fun updateCommentCount(count: Int) {
        strCommentCount = TextUtils.countFilter(mContext, count)
        commentBottomTab?.setText(strCommentCount)
    }

    fun updateFavoriteCount(count: Int) {
        strFavoriteCount = TextUtils.countFilter(mContext, count)
        favoriteBottomTab?.setText(strFavoriteCount)
    }

    inner class TabManager(val fragmentManager: FragmentManager?, private val containerId: Int) {
        val tabs = ArrayList<TabInfo>()
        var initialized = false

        /** Chooses the default tab and shows its fragment. */
        fun applyTabs() {
            initialized = true
            selectDefaultTab()
            showTab()
        }

        fun refresh() {
            if (initialized) {
                showTab()
            }
        }

        /** Shows the fragment of currentTab (creating it on first use) and hides the others. */
        fun showTab() {
            val fm = fragmentManager ?: return
            val tab = tabs.getOrNull(currentTab - 1) ?: return
            if (!initialized || fm.isStateSaved) {
                return
            }
            val transaction = fm.beginTransaction()
            for (other in tabs) {
                if (other !== tab) {
                    fm.findFragmentByTag(other.tag)?.let { transaction.hide(it) }
                }
            }
            val fragment = fm.findFragmentByTag(tab.tag)
            if (fragment == null) {
                val created = fm.fragmentFactory.instantiate(mContext.classLoader, tab.clazz.name)
                created.arguments = tab.args
                transaction.add(containerId, created, tab.tag)
            } else {
                transaction.show(fragment)
            }
            transaction.commitAllowingStateLoss()
        }
    }
}
