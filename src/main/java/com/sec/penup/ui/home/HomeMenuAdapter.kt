/*
 * Drives two kinds of RecyclerView: a home section of coloring page or artwork thumbnails, and the
 * main menu tab strip. The constructor that is called fixes viewType for the adapter's lifetime,
 * and getItemCount, onCreateViewHolder and onBindViewHolder all branch on it. In tab mode, items
 * holds HomeTabItem entries of the kind createTabItems builds. selectTab flips their isSelected
 * flags and rebinds the list after a short delay, and openTab maps a menu id to an action on the
 * main activity. In section mode, items holds ColoringPageItem entries, with ArtworkItem entries
 * after position 0 when showArtwork is set.
 */
package com.sec.penup.ui.home

import account2.SsoAccountManager
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.ActionClickListener
import com.sec.penup.ui.main.ClickActionListener
import com.sec.penup.ui.main.MainActivityResultCallback
import com.sec.penup.ui.main.TabItemViewHolder
import app.databinding.RoundedImageBinding3
import app.dialogs.ViewClickListener
import tab.HomeTabItem
import app.util3.DisplayUtils
import com.sec.penup.common.tools.AccessibilityUtils
import java.io.Serializable
import com.sec.penup.R

/** HomeMenu Adapter
 * - home section of artworks or coloring pages
 * - main menu tabs
 */
class HomeMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the section constructor assigns this. It must be set before createTabItems is called or
     * before section rows are created.
     */
    lateinit var context: Context
    /**
     * The element type is not declared, and each mode casts entries in onBindViewHolder, so the
     * contents must match viewType.
     */
    var items: ArrayList<*>? = null
    /**
     * Holds either HOME_MAIN_MENU or TAB_MENU, set once by the constructor.
     */
    val viewType: Int

    // extraList : tab view holder
    var extraList: Serializable? = null
    /**
     * When true, every position after 0 is bound as an ArtworkItem. Position 0 is always bound as
     * a ColoringPageItem.
     */
    var showArtwork = false
    /**
     * openTab reads this as a MainActivityResultCallback and does nothing while it is null.
     */
    var mainNavigator: Any? = null

    override fun getItemCount(): Int {
        // In section mode a null list counts as zero rows. In tab mode, items must be assigned
        // before the list asks for its size.
        return when (viewType) {
            HOME_MAIN_MENU -> {
                items?.size ?: 0
            }
            else -> {
                items!!.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            HOME_MAIN_MENU -> {
                val context = this.context
                val menu = holder as HomeMenuViewHolder
                // get screenSize for the image
                val screenSize: Int = when {
                    DisplayUtils.getScreenWidthDp(context) > 900 -> {
                        context.resources.getDimensionPixelSize(R.dimen.home_menu_item_width_large)
                    }
                    DisplayUtils.getScreenWidthDp(context) > 523 -> {
                        context.resources.getDimensionPixelSize(R.dimen.home_menu_item_width_medium)
                    }
                    else -> {
                        context.resources.getDimensionPixelSize(R.dimen.home_menu_item_width_small)
                    }
                }
                menu.binding.imageLayout.layoutParams.width = screenSize
                menu.binding.imageLayout.layoutParams.height = screenSize
                with(menu.binding.imageLayout) {
                    // A multi-posting artwork loads its thumbnail URL with _part appended, so a
                    // URL u becomes u_part.
                    if (showArtwork && position > 0) {
                        (items!![position] as ArtworkItem).run {
                            imageView.loadWithRatio(
                                context,
                                "${thumbnailUrl}${if (isMultiPosting()) "_part" else ""}",
                                null,
                                1.0,
                                ImageView.ScaleType.CENTER_CROP,
                                true
                            )
                            setOnClickListener(
                                ViewClickListener(
                                    20,
                                    this@HomeMenuAdapter,
                                    this
                                )
                            )
                        }
                    } else {
                        (items!![position] as ColoringPageItem).run {
                            // A local coloring draft takes precedence over the server thumbnail.
                            // It is loaded with Glide's disk cache disabled, so an edited draft
                            // file is not served from a cached copy.
                            val localPath = DraftManager.getColoringDraftPath(context, this)
                            if (localPath != null) {
                                imageView.loadImageWithStrategy(
                                    context,
                                    localPath,
                                    null,
                                    ImageView.ScaleType.CENTER_CROP,
                                    true,
                                    DiskCacheStrategy.NONE
                                )
                            } else {
                                imageView.loadWithRatio(
                                    context,
                                    thumbnailUrl,
                                    null,
                                    1.0,
                                    ImageView.ScaleType.CENTER_CROP,
                                    true
                                )
                            }

                            setOnClickListener(
                                ActionClickListener(
                                    this@HomeMenuAdapter,
                                    this,
                                    position,
                                    5
                                )
                            )

                            // Only coloring pages get an accessibility title and description. The
                            // title is the page description followed by the double-tap-to-open
                            // hint.
                            DisplayUtils.setAccessibilityTitleAndDescription(
                                this@with,
                                description + ", " + context.getString(R.string.double_tap_to_open),
                                context.getString(R.string.double_tap_to_select_desc)
                            )
                        }
                    }
                }
            }

            else -> {
                val tabHolder = holder as TabItemViewHolder
                val tabItem = items!![position] as HomeTabItem
                tabHolder.mTabItem = tabItem
                tabHolder.selected = tabItem.isSelected
                tabHolder.titleText.text = tabItem.title

                val background = tabHolder.selectedBackground
                val contentDescription: String
                val itemDescription: String
                // A selected tab announces "selected" on the container and "selected, title" on
                // the unselected background. An unselected tab uses its title for both.
                if (tabHolder.mTabItem.isSelected) {
                    contentDescription = background.resources.getString(R.string.selected)
                    itemDescription =
                        background.resources.getString(R.string.selected) + ", " + tabHolder.mTabItem.title
                } else {
                    contentDescription = tabHolder.mTabItem.title
                    itemDescription = contentDescription
                }

                val container = tabHolder.container
                container.contentDescription = contentDescription
                AccessibilityUtils.setAccessibilityLabel(container, contentDescription)
                tabHolder.unselectedBackground.contentDescription = itemDescription
                // The tint alpha is always 1.0 here. Only the text appearance changes with the
                // selected state.
                background.backgroundTintList = ColorStateList.valueOf(tabHolder.tintColorWithAlpha(1.0f))
                tabHolder.titleText.setTextAppearance(if (tabHolder.selected) R.style.TextAppearance_HomeTabSelected else R.style.TextAppearance_HomeTab)
                val drawable = tabHolder.itemView.context.getDrawable(tabHolder.mTabItem.iconResId)
                tabHolder.icon.setImageDrawable(drawable)
                // The badge shows only on the tab whose title equals the start_photo_drawing
                // string taken from the application context.
                val badgeTitle = PenUpApp.instance.applicationContext.getString(R.string.start_photo_drawing)
                tabHolder.badgeView.visibility =
                    if (badgeTitle == tabHolder.mTabItem.title) View.VISIBLE else View.GONE

                // The background and the container both get a ClickActionListener for the same
                // tab; they differ only in the last argument, 0 or 1.
                tabHolder.unselectedBackground.setOnClickListener(ClickActionListener(this, tabItem, 0))
                container.setOnClickListener(ClickActionListener(this, tabItem, 1))
                // This runs last, after the text, icon and badge have been bound, with the
                // adapter's showArtwork flag.
                tabHolder.updateSelection(showArtwork)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The adapter's own viewType is checked instead of the parameter because getItemViewType
        // is not overridden, so every row in one adapter uses the same layout.
        if (this.viewType == HOME_MAIN_MENU) {
            val binding = DataBindingUtil.inflate<RoundedImageBinding3>(
                LayoutInflater.from(context),
                R.layout.home_coloring_page_item_layout,
                parent,
                false
            )
            return HomeMenuViewHolder(binding.root).apply { this.binding = binding }
        } else {
            val holder = TabItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_menu_tab_item, parent, false))
            (extraList as ArrayList<TabItemViewHolder>).add(holder)
            return holder
        }
    }

    /** Main menu tabs
     * @constructor
     */
    constructor() : super() {
        viewType = TAB_MENU
    }

    /** Home section of artworks or coloring pages
     * @param $context : Context
     * @param $sectionData : ArrayList of sectionData
     * @param $extraList : text stored with the section
     * @param $showArtwork : show artworks instead of coloring pages after the first item
     */
    constructor(
        context: Context,
        sectionData: ArrayList<*>?,
        extraList: String,
        showArtwork: Boolean
    ) : super() {
        // This constructor sets section mode. Every field the section branch of onBindViewHolder
        // reads is set here.
        this.viewType = HOME_MAIN_MENU
        this.context = context
        this.items = sectionData
        this.showArtwork = showArtwork
        this.extraList = extraList
        this.mainNavigator = hashCode().toString()
    }

    /**
     * Ids 2 to 4 pick a tab index based on whether account info exists. For example, id 3 selects
     * tab 3 with account info and tab 2 without it. Id 2 selects 2 or 1, and id 4 selects 4 or 3.
     * Ids 0 and 1 map directly, and ids outside 0 to 8 do nothing.
     */
    fun openTab(position: Int) {
        (mainNavigator as MainActivityResultCallback?)?.let {
            when (position) {
                0 ->
                    it.activity.selectTab(0)
                1 ->
                    it.activity.selectTab(1)
                2 ->
                    it.activity.selectTab(if (it.activity.accountHelper!!.hasAccountInfo()) 2 else 1)
                3 ->
                    it.activity.selectTab(if (!it.activity.accountHelper!!.hasAccountInfo()) 2 else 3)
                4 ->
                    it.activity.selectTab(if (it.activity.accountHelper!!.hasAccountInfo()) 4 else 3)
                5 -> it.activity.showPhotoDrawingChooser()
                6 -> {
                    it.activity.startPostArtwork()
                }
                7 -> {
                    it.activity.openPhotoDrawing()
                }
                // Ids 7 and 8 run the same action.
                8 -> {
                    it.activity.openPhotoDrawing()
                }
            }
        }
    }

    /**
     * Marks the item at [position] as selected and refreshes the list shortly after.
     * @param position Position of tab to set as selected.
     */
    fun selectTab(position: Int) {
        // Exactly one tab is marked selected when position is in range. An out-of-range position
        // leaves every tab unselected.
        items!!.forEachIndexed { i, item ->
            (item as HomeTabItem).isSelected = (i == position)
        }

        // The rebind is delayed by 200 ms on a Handler bound to the calling thread's Looper, so
        // selectTab must be called from a thread with a Looper, such as the main thread.
        Handler().postDelayed({ notifyDataSetChanged() }, 200L)
    }

    /**
     * A child account gets six tabs, without My feed, Challenge or Post artwork. Any other account
     * gets eight tabs, or nine when an account exists, because My feed is inserted after Home.
     */
    fun createTabItems(): ArrayList<HomeTabItem> {
        val items = ArrayList<HomeTabItem>()
        if (SsoAccountManager.getInstance(context).isChildAccount()) {
            items.add(HomeTabItem(R.drawable.ic_home_tab_home, context.getString(R.string.home), 0))
            items.add(HomeTabItem(R.drawable.ic_home_tab_coloring, context.getString(R.string.coloring), 2))
            items.add(HomeTabItem(R.drawable.ic_home_tab_live_drawing, context.getString(R.string.live_drawing), 3))
            items.add(HomeTabItem(R.drawable.ic_home_tab_start_drawing, context.getString(R.string.start_photo_drawing), 5))
            items.add(HomeTabItem(R.drawable.ic_home_tab_photo_drawing, context.getString(R.string.start_drawing), 7))
            items.add(HomeTabItem(R.drawable.ic_home_tab_drawing, context.getString(R.string.drawing), 8))
        } else {
            items.add(HomeTabItem(R.drawable.ic_home_tab_home, context.getString(R.string.home), 0))
            if (SsoAccountManager.getInstance(context).hasAccount()) {
                items.add(
                    HomeTabItem(
                        R.drawable.ic_home_tab_my_feed,
                        context.getString(R.string.my_feed),
                        1
                    )
                )
            }
            items.add(HomeTabItem(R.drawable.ic_home_tab_coloring, context.getString(R.string.coloring), 2))
            items.add(HomeTabItem(R.drawable.ic_home_tab_live_drawing, context.getString(R.string.live_drawing), 3))
            items.add(HomeTabItem(R.drawable.ic_home_tab_challenge, context.getString(R.string.challenge), 4))
            items.add(HomeTabItem(R.drawable.ic_home_tab_start_drawing, context.getString(R.string.start_photo_drawing), 5))
            items.add(HomeTabItem(R.drawable.ic_home_tab_post_artwork, context.getString(R.string.post_artwork), 6))
            items.add(HomeTabItem(R.drawable.ic_home_tab_photo_drawing, context.getString(R.string.start_drawing), 7))
            items.add(HomeTabItem(R.drawable.ic_home_tab_drawing, context.getString(R.string.drawing), 8))
        }

        return items
    }

    /**
     * These values are compared only against viewType, which the constructors set.
     */
    companion object {
        private const val HOME_MAIN_MENU = 0
        private const val TAB_MENU = 1
    }
}
