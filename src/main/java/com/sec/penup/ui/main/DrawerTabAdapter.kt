/*
 * Feeds the main screen's navigation drawer list: tab rows are built once from the sign-in state,
 * bound into holders that show label, icon, tint, divider and click handlers, and routed to pages
 * or screens by navigateTo. Selection lives in each item's selected flag, which selectItem sets
 * and binding reads to pick the icon and text style. The isEditMode and isSelectionMode flags are
 * read on every bind, and a payload bind that carries only TabWidthCalculator.DEFAULT refreshes
 * just the badge and tooltip from them. A drawing-shortcut tip is dismissed while rows bind in a
 * single-pane layout and is shown again later on the drawing row through the shared
 * DrawingShortcutTip.tipPending flag.
 */
package com.sec.penup.ui.main

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.model.DrawerTabItem
import com.sec.penup.ui.challenge.ChallengeListActivity
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.home.DrawingShortcutTip
import permission.PermissionUtils
import app.web.SignInManager

class DrawerTabAdapter(
    var activity: MainActivity?,
) : RecyclerView.Adapter<DrawerTabViewHolder>() {
    /**
     * navigateTo does nothing while this is null, and it takes the activity to act on from this
     * callback rather than from the activity property.
     */
    var listener: MainActivityResultCallback? = null
    var isSelectionMode = false
    var isEditMode = false
    var promotionHelper: DrawingShortcutTip? =
        DrawingShortcutTip()
    /**
     * Filled at construction by buildTabItems, which reads activity; the constructor property is
     * assigned before this initializer runs, and a null activity leaves the list, and so the
     * drawer, empty.
     */
    var items: ArrayList<DrawerTabItem> = ArrayList(buildTabItems())
    /**
     * Each holder made by onCreateViewHolder is appended here in creation order, so the list holds
     * every created holder, not only the visible ones.
     */
    val viewHolders = ArrayList<DrawerTabViewHolder>()

    /**
     * Values 0 to 9 line up with the tab ids set in createTabItem; 0 to 3 switch pages of the main
     * activity and the rest open screens or choosers, while any other value does nothing because
     * the when has no else branch.
     */
    fun navigateTo(position: Int) {
        val callback = listener ?: return
        val mainActivity = callback.activity
        // Page indices shift by one when the feed tab is not shown
        when (position) {
            0 -> mainActivity.selectTab(0)
            1 -> mainActivity.selectTab(1)
            // Example: with no account, position 2 selects page 1; with an account it selects page
            // 2.
            2 -> mainActivity.selectTab(if (!(mainActivity.accountHelper as SignInManager).hasAccountInfo()) 1 else 2)
            // With an account, position 3 selects page 3, otherwise page 2, the same one-page
            // shift.
            3 -> mainActivity.selectTab(if ((mainActivity.accountHelper as SignInManager).hasAccountInfo()) 3 else 2)
            4 -> mainActivity.openPhotoDrawing()
            5 -> mainActivity.startPostArtwork()
            6 -> mainActivity.openDraftList()
            7 -> {
                val intent = Intent(mainActivity, ChallengeListActivity::class.java)
                // SINGLE_TOP reuses the challenge list when it already sits on top of the task
                // instead of stacking a second copy.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                mainActivity.startActivity(intent)
                PermissionUtils.sendHomeEvent(SamsungAnalyticsSender.HomeEvent.CHALLENGES)
            }
            8 -> mainActivity.showPhotoDrawingChooser()
            9 -> mainActivity.openSettings()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Exactly one item ends up selected when position is in range, and an out-of-range position
     * clears every flag; rows only show the change when they are next bound.
     */
    fun selectItem(position: Int) {
        for (i in 0 until this.items.size) {
            this.items[i].selected = i == position
        }
        // Handler() with no looper binds to the calling thread's looper, so this must run on a
        // thread that has one, such as the main thread; the runnable runs 200 ms later.
        Handler().postDelayed(DispatchRunnable(this, 9), 200L)
    }

    /**
     * Child accounts get seven rows with photo drawing but no feed, post or challenge entries;
     * other users get eight, or nine when account info adds the feed row. The order added here is
     * the adapter position order.
     */
    fun buildTabItems(): ArrayList<DrawerTabItem> {
        val tabItems = ArrayList<DrawerTabItem>()
        val mainActivity = this.activity ?: return tabItems
        if (SignInManager.getInstance(mainActivity).isChild()) {
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.HOME))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.COLORING))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.LIVE_DRAWING))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.DRAWING))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.PHOTO_DRAWING))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.DRAFT))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.SETTINGS))
        } else {
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.HOME))
            if (SignInManager.getInstance(mainActivity).hasAccountInfo()) {
                tabItems.add(createTabItem(mainActivity, DrawerTabItemType.MY_FEED))
            }
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.COLORING))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.LIVE_DRAWING))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.DRAWING))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.POST_IMAGES))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.DRAFT))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.CHALLENGE))
            tabItems.add(createTabItem(mainActivity, DrawerTabItemType.SETTINGS))
        }
        return tabItems
    }

    override fun onBindViewHolder(holder: DrawerTabViewHolder, position: Int) {
        val background = holder.tabView
        val item = items[position]
        val editMode = isEditMode
        holder.mTabItem = item
        // isFocused is set from the item's selected flag before the tint, text style and icon
        // below are chosen, since all of them follow it.
        holder.isFocused = item.selected
        holder.updateBadgeVisibility(editMode)

        val title = holder.title
        title.text = holder.mTabItem.label
        background.backgroundTintList = ColorStateList.valueOf(holder.getFocusedTintColor(1f))
        title.setTextAppearance(
            if (holder.isFocused) R.style.TextAppearance_NavigationDrawerTextDefault_Selected
            else R.style.TextAppearance_NavigationDrawerTextDefault
        )

        val icon = holder.icon
        val context = holder.itemView.context
        // Selected rows use the item's iconResId; unselected rows swap to a separate drawable for
        // ids 0 to 3 and 9, the only ids whose createTabItem icon is a selected variant.
        val iconResId = if (holder.isFocused) {
            holder.mTabItem.iconResId
        } else {
            unselectedIconResId(holder.mTabItem)
        }
        icon.setImageDrawable(context.getDrawable(iconResId))

        val divider = holder.divider
        if (divider != null) {
            val tabId = holder.mTabItem.id
            var visibility = View.GONE
            // Only the drawing row (id 4) and the settings row (id 9) show their divider; holders
            // without a divider view skip this step.
            if (tabId == 4 || tabId == 9) {
                visibility = View.VISIBLE
            }
            divider.visibility = visibility
        }

        // The row and its icon frame get separate listeners for the same item, told apart by the
        // last argument, 0 or 1.
        background.setOnClickListener(DrawerTabClickListener(this, item, 0))
        holder.iconFrame.setOnClickListener(DrawerTabClickListener(this, item, 1))

        // Rows expand or collapse to match isSelectionMode on every full bind.
        holder.setExpanded(isSelectionMode)

        // Dismiss a showing shortcut tip unless the two-pane layout is used, and remember whether it was shown
        val helper = promotionHelper
        if (helper != null && helper.isTipShowing() && !UiUtils.shouldUseTwoPane(activity)) {
            promotionHelper?.let { tip ->
                val showing = tip.isTipShowing()
                if (showing) {
                    tip.dismissTip()
                }
                // tipPending is written under DrawingShortcutTip.lock so other code holding that
                // lock reads a consistent value.
                synchronized(DrawingShortcutTip.lock) {
                    DrawingShortcutTip.tipPending = showing
                }
            }
        }

        // A tip dismissed above is shown again on the drawing row once the row has settled.
        holder.itemView.postDelayed({
            // Every bind schedules this check, but only the row holding id 4 acts, and only while
            // tipPending is still true 500 ms after binding.
            if (item.id == 4 && DrawingShortcutTip.tipPending) {
                promotionHelper?.showTipIfNeeded(holder.itemView.context, holder.icon)
            }
        }, 500L)
    }

    /**
     * Ids 4 to 8 fall to the else branch, which matches createTabItem already storing an
     * unselected drawable as their icon.
     */
    private fun unselectedIconResId(item: DrawerTabItem): Int = when (item.id) {
        0 -> R.drawable.drawer_home_unselected
        1 -> R.drawable.drawer_feed_unselected
        2 -> R.drawable.drawer_coloring_unselected
        3 -> R.drawable.drawer_live_drawing_unselected
        9 -> R.drawable.drawer_settings_unselected
        else -> item.iconResId
    }

    /**
     * Each holder inflates the same row layout without attaching it, since RecyclerView attaches
     * it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerTabViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val viewHolder = DrawerTabViewHolder(layoutInflater.inflate(R.layout.recycler_item_drawer_tab_layout, parent, false))
        viewHolders.add(viewHolder)
        return viewHolder
    }

    /**
     * Any payload other than TabWidthCalculator.DEFAULT, compared by identity, sends the bind to
     * the superclass, which falls through to the full bind; an empty payload list does the same.
     */
    override fun onBindViewHolder(holder: DrawerTabViewHolder, position: Int, payloads: MutableList<Any>) {
        if (!payloads.isEmpty()) {
            // Only default payloads: refresh the mode state without a full rebind
            for (payload in payloads) {
                if (payload !== TabWidthCalculator.DEFAULT) {
                    super.onBindViewHolder(holder, position, payloads)
                    return
                }
            }
            val editMode = isEditMode
            val selectionMode = isSelectionMode
            // Only the badge and tooltip change here; label, icon, divider and listeners keep what
            // the last full bind set.
            holder.updateBadgeVisibility(editMode)
            holder.updateTooltip(selectionMode)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    companion object {
        @JvmStatic
        fun createTabItem(context: Context, type: DrawerTabItemType): DrawerTabItem {
            var resourceId = 0
            var iconResId = 0
            var tabId = 0
            var titleResId = 0

            when (type) {
                DrawerTabItemType.HOME -> {
                    titleResId = R.string.home_navigation_drawer
                    resourceId = R.drawable.drawer_home_unselected
                    iconResId = R.drawable.drawer_home_selected
                    tabId = 0
                }

                DrawerTabItemType.MY_FEED -> {
                    titleResId = R.string.feed
                    resourceId = R.drawable.drawer_feed_unselected
                    iconResId = R.drawable.drawer_feed_selected
                    tabId = 1
                }

                DrawerTabItemType.COLORING -> {
                    titleResId = R.string.coloring
                    resourceId = R.drawable.drawer_coloring_unselected
                    iconResId = R.drawable.drawer_coloring_selected
                    tabId = 2
                }

                DrawerTabItemType.LIVE_DRAWING -> {
                    titleResId = R.string.live_drawing_tab_title
                    resourceId = R.drawable.drawer_live_drawing_unselected
                    iconResId = R.drawable.drawer_live_drawing_selected
                    tabId = 3
                }

                DrawerTabItemType.DRAWING -> {
                    titleResId = R.string.drawing
                    resourceId = R.drawable.drawer_drawing_unselected
                    iconResId = R.drawable.drawer_drawing_unselected
                    tabId = 4
                }

                DrawerTabItemType.POST_IMAGES -> {
                    titleResId = R.string.post_images
                    resourceId = R.drawable.drawer_post_image_unselected
                    iconResId = R.drawable.drawer_post_image_unselected
                    tabId = 5
                }

                DrawerTabItemType.DRAFT -> {
                    titleResId = R.string.drafts
                    resourceId = R.drawable.drawer_draft_unselected
                    iconResId = R.drawable.drawer_draft_unselected
                    tabId = 6
                }

                DrawerTabItemType.CHALLENGE -> {
                    titleResId = R.string.challenges
                    resourceId = R.drawable.drawer_challenge_unselected
                    iconResId = R.drawable.drawer_challenge_unselected
                    tabId = 7
                }

                DrawerTabItemType.PHOTO_DRAWING -> {
                    titleResId = R.string.photo_drawing
                    resourceId = R.drawable.drawer_photo_drawing_unselected
                    iconResId = R.drawable.drawer_photo_drawing_unselected
                    tabId = 8
                }

                DrawerTabItemType.SETTINGS -> {
                    titleResId = R.string.settings
                    resourceId = R.drawable.drawer_settings_unselected
                    iconResId = R.drawable.drawer_settings_selected
                    tabId = 9
                }
            }

            return DrawerTabItem(
                tabId,
                iconResId,
                titleResId,
                context.getString(titleResId)
            )
        }
    }
}
