/*
 * Builds the home screen list. Each row of the shared items list gets a numeric view type, a
 * matching card layout is inflated for that type, and the card is filled on bind. getItemViewType
 * first subtracts headerCount, so header rows become type 20. List rows are typed by their
 * HomeItem element type, by the remix card type, or as a NoticePopupItem. onCreateViewHolder
 * checks that each card's required child views exist before making its holder, and
 * onBindViewHolder builds the shortcut header, binds section cards and wires notice taps. Banner
 * holders register an accessibility listener on attach and remove it on detach, so those two
 * overrides must stay paired.
 */
package com.sec.penup.ui.home

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.comment.list.BaseListAdapter
import androidx.viewbinding.ViewBindings
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.HomeArtistListLayoutViewBinding
import com.sec.penup.databinding.HomeArtworkListLayoutViewBinding
import com.sec.penup.databinding.HomeBannerLayoutViewBinding
import com.sec.penup.databinding.HomeColoringPageAndArtworksViewBinding
import com.sec.penup.databinding.HomeColoringPageListLayoutViewBinding
import com.sec.penup.databinding.HomeHeaderLayoutBinding
import com.sec.penup.databinding.HomeHofListLayoutViewBinding
import com.sec.penup.databinding.HomeBelteVanListLayoutViewBinding
import com.sec.penup.databinding.HomeNoticeLayoutViewBinding
import com.sec.penup.databinding.HomeRemixArtworkListLayoutViewBinding
import com.sec.penup.model.HomeItem
import com.sec.penup.model.NoticePopupItem
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.notice.NoticeDetailActivity
import com.sec.penup.ui.common.recyclerview.viewholder.PagingProgressViewHolder
import com.sec.penup.ui.widget.AutoScrollViewPager
import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener

/**
 * RecyclerView adapter for the home feed, built on BaseListAdapter, which supplies items,
 * headerCount and the base view types. The activity is used to inflate every card layout. The
 * fragment may be null, yet each custom view type in onCreateViewHolder dereferences it with !!,
 * and the header bind casts it to HomeRecyclerFragment. Creating those rows with a null fragment
 * or another fragment class therefore throws.
 */
class HomeRecyclerAdapter(val activity: FragmentActivity, fragment: HomeRecyclerFragment?) :
    BaseListAdapter(activity, fragment) {

    /**
     * Whether the list is shown in one pane, with the shortcut header; the fragment keeps headerCount in step
     * with it. It starts false, as headerCount starts at 0: the fragment adds the header for one pane.
     */
    var isSinglePane: Boolean = false

    // View types: 0 artwork, 1 coloring page, 2 live drawing, 3 coloring page and artworks,
    // 4 artist, 5 hall of fame, 6 banner, 7 notice, 8 remix artwork, 20 header
    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        // Positions count the header rows first. With headerCount 1, position 0 gives -1 (the
        // header) and position 3 reads items[2].
        val callbackListPosition = position - headerCount
        // Only the base type 0 is refined here: a header row is the shortcut header (20). Any other
        // type from super passes through unchanged.
        return when (viewType) {
            0 -> {
                // A local copy lets the null check below smart-cast the list and keeps every read
                // in this branch on the same list.
                val items = items
                if (callbackListPosition < 0) {
                    return 20
                }
                // Out-of-range positions and a null list keep the base type rather than index the
                // list.
                if (items == null || callbackListPosition >= items.size) {
                    return viewType
                }
                // HomeItem rows are typed by comparing elementType with enum names as strings.
                // NoticePopupItem rows become 7, and any other object keeps the base type.
                if (items[callbackListPosition] is HomeItem) {
                    val item = items[callbackListPosition] as HomeItem
                    val type = item.elementType
                    // Checks compare by equality in order, so an elementType that matches no name,
                    // null included, falls to the last branch and gets the coloring page card (1).
                    when {
                        HomeItem.HomeElementType.AW.toString() == type -> {
                            // An artwork row whose cardType is exactly "WPRMX" gets the remix card
                            // (8); every other artwork row gets the plain artwork card (0).
                            if ("WPRMX" == item.cardType) 8 else 0
                        }
                        HomeItem.HomeElementType.CLR.toString() == type -> 1
                        HomeItem.HomeElementType.LVD.toString() == type -> 2
                        HomeItem.HomeElementType.AT.toString() == type -> 4
                        HomeItem.HomeElementType.CLRAW.toString() == type -> 3
                        HomeItem.HomeElementType.HOF.toString() == type -> 5
                        HomeItem.HomeElementType.BAN.toString() == type -> 6
                        else -> 1
                    }
                } else {
                    if (items[callbackListPosition] is NoticePopupItem) {
                        7
                    } else {
                        viewType
                    }
                }
            }
            else -> viewType
        }
    }
    
    /**
     * Binds by holder class, not by view type. Progress rows are set up in place, and the header
     * is rebuilt from scratch on every bind. Section cards receive their item only when the
     * position maps inside a non-empty list, and holders of any other class get nothing here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val callbackListPosition = position - headerCount
        // Holds the object read from items for this row; it is never assigned for progress or
        // header holders.
        var item: Any?
        when (holder) {
            is PagingProgressViewHolder -> {
                // Full span stretches the paging spinner across every column of the staggered grid
                // instead of placing it in a single column.
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { isFullSpan = true }
                holder.itemView.setLayoutParams(layoutParams)
                holder.progressBar.setIndeterminate(true)
            }
            is HomeHeaderViewHolder -> {
                // Signed-in state picks the layout: hasSignedIn true gives CHILD mode with three
                // shortcuts, and false gives NORMAL mode with four.
                val type = if ((fragment as HomeRecyclerFragment).hasSignedIn)
                    HomeDisplayMode.CHILD else HomeDisplayMode.NORMAL
                // Keep reference to the view binding
                val binding = holder.binding

                // Column count depends on the display mode and the screen mode
                val screenMode = UiUtils.getScreenMode(holder.itemView.context)
                // Examples: CHILD always uses 3 columns, giving one row of three. NORMAL uses 4
                // columns in phone landscape, so all four shortcuts sit on one row, and 2 columns
                // otherwise, giving a two by two grid.
                val columnCount = when (type) {
                    HomeDisplayMode.CHILD -> 3
                    else -> when (screenMode) {
                        UiUtils.ScreenMode.PHONE_LANDSCAPE -> 4
                        else -> 2
                    }
                }

                // CHILD mode swaps post images and challenges for photo drawing, which is why it
                // lists three shortcuts instead of four.
                val buttons = when (type) {
                    HomeDisplayMode.CHILD -> listOf(
                        HomeShortcutView.ShortcutType.DRAWING, HomeShortcutView.ShortcutType.PHOTO_DRAWING, HomeShortcutView.ShortcutType.DRAFTS
                    )
                    else -> listOf(
                        HomeShortcutView.ShortcutType.DRAWING, HomeShortcutView.ShortcutType.POST_IMAGES, HomeShortcutView.ShortcutType.DRAFTS, HomeShortcutView.ShortcutType.CHALLENGES
                    )
                }

                // Clear existing views & Set column count
                binding.secondGrid.removeAllViews()
                // The grid was emptied just above. Without that, each rebind of the recycled
                // header would append another full set of shortcuts to the old ones.
                binding.secondGrid.columnCount = columnCount

                // Initialize and Add shortcutviews
                buttons.forEach {
                    // A new shortcut view is created for each button on every bind; nothing is
                    // reused between binds.
                    val shortcutView = HomeShortcutView(binding.secondGrid.context)
                    shortcutView.shortcutType = it

                    // Set shortcutview icon and text
                    val iconRes = when (it) {
                        HomeShortcutView.ShortcutType.DRAWING -> R.drawable.ic_image_sketch_pen_line
                        HomeShortcutView.ShortcutType.POST_IMAGES -> R.drawable.ic_image_photo
                        HomeShortcutView.ShortcutType.PHOTO_DRAWING -> R.drawable.ic_photo_drawing
                        HomeShortcutView.ShortcutType.DRAFTS -> R.drawable.ic_folder_open
                        HomeShortcutView.ShortcutType.CHALLENGES -> R.drawable.ic_contest_winner_trophy
                    }
                    val labelRes = when (it) {
                        HomeShortcutView.ShortcutType.DRAWING -> shortcutView.context.getString(R.string.drawing)
                        HomeShortcutView.ShortcutType.POST_IMAGES -> shortcutView.context.getString(R.string.post_images)
                        HomeShortcutView.ShortcutType.PHOTO_DRAWING -> shortcutView.context.getString(R.string.photo_drawing)
                        HomeShortcutView.ShortcutType.DRAFTS -> shortcutView.context.getString(R.string.drafts)
                        HomeShortcutView.ShortcutType.CHALLENGES -> shortcutView.context.getString(R.string.challenges)
                    }
                    shortcutView.binding.iconImage.setImageResource(iconRes)
                    // The same string serves as the icon's content description, the visible label
                    // and the accessibility button label, so all three always match.
                    shortcutView.binding.iconImage.contentDescription = labelRes
                    shortcutView.binding.labelText.text = labelRes
                    AccessibilityUtils.setButtonAccessibilityLabel(shortcutView, labelRes)
                    AccessibilityUtils.highlightButtonInAccessibilityMode(shortcutView.context, shortcutView.binding.labelText)

                    // Set color of the text by its shortcutview type
                    val textColor = when (it) {
                        HomeShortcutView.ShortcutType.DRAWING -> shortcutView.resources.getColor(R.color.shortcut_text_color_drawing, null)
                        HomeShortcutView.ShortcutType.POST_IMAGES -> shortcutView.resources.getColor(R.color.shortcut_text_color_post_images, null)
                        HomeShortcutView.ShortcutType.PHOTO_DRAWING -> shortcutView.resources.getColor(R.color.shortcut_text_color_post_images, null)
                        HomeShortcutView.ShortcutType.DRAFTS -> shortcutView.resources.getColor(R.color.shortcut_text_color_drafts, null)
                        HomeShortcutView.ShortcutType.CHALLENGES -> shortcutView.resources.getColor(R.color.shortcut_text_color_challenges, null)
                    }
                    shortcutView.binding.labelText.setTextColor(textColor)

                    // The tap runs the header's action for this shortcut type on the hosting
                    // activity.
                    val shortcutType = it
                    // The action is looked up in holder.shortcuts at tap time, not at bind time. A
                    // type with no entry in that map makes the tap do nothing.
                    shortcutView.setOnClickListener {
                        holder.shortcuts[shortcutType]?.invoke(holder.fragment.activity)
                    }
                    shortcutView.layoutParams =
                        GridLayout.LayoutParams().apply {
                            // Zero width with a column weight of 1 lets GridLayout share the row
                            // width equally among the shortcuts instead of sizing each one by its
                            // content.
                            width = 0
                            height = GridLayout.LayoutParams.WRAP_CONTENT
                            columnSpec =
                                GridLayout.spec(GridLayout.UNDEFINED, 1f)
                        }
                    binding.secondGrid.addView(shortcutView)
                }
            }
            is HomeSectionViewHolder -> {
                // Rules out a null or empty list and any position outside it, such as a header row
                // (negative index) or one past the end. In those cases the section holder is left
                // unbound.
                if (items != null && !items!!.isEmpty() && callbackListPosition >= 0 && items!!.size > callbackListPosition) {
                    item = items!![callbackListPosition]
                    if (item is HomeItem) {
                        // HomeItem rows are bound by the holder itself; only notice rows are wired
                        // in this adapter.
                        holder.bind(item)
                    } else {
                        item = items!![callbackListPosition]
                        if (item is NoticePopupItem) {
                            val noticePopupItem = item
                            // The click handlers are attached only when the holder really is a
                            // NoticeViewHolder, so a notice item reaching another section holder
                            // is ignored.
                            if (holder is NoticeViewHolder) {
                                val binding = holder.binding
                                // The listener captures this row's notice item, so each rebind
                                // replaces it with a handler for the row's current item.
                                binding.secondContainer.setOnClickListener {
                                    // The notice id follows the first ':' of the key; the detail
                                    // answers under request code 1001.
                                    val firstKey = noticePopupItem.firstKey
                                    // Example: a key "n:42" yields "42", and "n:42:7" also yields
                                    // "42", the part between the first and second colons. A key
                                    // ending in its colon yields an empty string, so no activity
                                    // is started.
                                    val noticeId = if (!TextUtils.isEmpty(firstKey) && firstKey.contains(":")) firstKey.split(":")[1] else null
                                    if (!TextUtils.isEmpty(noticeId)) {
                                        val intent = Intent(holder.fragment.activity, NoticeDetailActivity::class.java)
                                        intent.putExtra("noticeId", noticeId)
                                        // Started through the fragment, so the result is delivered
                                        // to the fragment's onActivityResult rather than only to
                                        // the activity.
                                        holder.fragment.startActivityForResult(intent, 1001)
                                    }
                                }
                                binding.noticeIcon.setOnClickListener(IndexedOnClickListener(holder, 27))
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Maps each custom view type to its card layout and holder; unknown types go to the base
     * adapter. Each card branch inflates without attaching to the parent and looks up its required
     * children in a fixed order. missingId moves forward after each child is found, so the thrown
     * message names the first child the layout lacks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            20 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.home_header_layout, parent, false)
                if (view == null) {
                    // An explicit check, so a failed inflation is reported as rootView rather than
                    // as a failure inside the cast below.
                    throw NullPointerException("rootView")
                }
                // The header layout's root must itself be a GridLayout. The binding is built on
                // it, and fragment!! throws when the adapter has no fragment.
                val layout = view as GridLayout
                val binding = HomeHeaderLayoutBinding(layout, layout)
                return HomeHeaderViewHolder(binding, fragment!!)
            }
            0 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.home_artwork_list_layout_view, parent, false)
                var missingId = R.id.home_artwork_list
                // Example: if home_artwork_list is found but home_card_all_button is not,
                // missingId has already moved on, so the exception names home_card_all_button.
                val artworkList = ViewBindings.findChildViewById<View>(view, R.id.home_artwork_list) as ExRecyclerView?
                if (artworkList != null) {
                    missingId = R.id.home_card_all_button
                    // The all button is only checked for presence; it is not passed into the
                    // binding.
                    if ((ViewBindings.findChildViewById<View>(view, R.id.home_card_all_button) as ImageView?) != null) {
                        missingId = R.id.home_card_title
                        val title = ViewBindings.findChildViewById<View>(view, R.id.home_card_title) as TextView?
                        if (title != null) {
                            missingId = R.id.home_card_title_layout
                            val titleLayout = ViewBindings.findChildViewById<View>(view, R.id.home_card_title_layout) as FrameLayout?
                            if (titleLayout != null) {
                                // The root is cast to ConstraintLayout, so the layout's root view
                                // must be one or the cast throws ClassCastException.
                                val binding = HomeArtworkListLayoutViewBinding(titleLayout, title, view as ConstraintLayout, artworkList)
                                return ArtworkListViewHolder(binding, fragment!!)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Same children as the artwork card, but the list is checked last. A layout missing
            // several of them reports the first one in this order.
            8 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.home_remix_artwork_list_layout_view, parent, false)
                var missingId = R.id.home_card_all_button
                if ((ViewBindings.findChildViewById<View>(view, R.id.home_card_all_button) as ImageView?) != null) {
                    missingId = R.id.home_card_title
                    val title = ViewBindings.findChildViewById<View>(view, R.id.home_card_title) as TextView?
                    if (title != null) {
                        missingId = R.id.home_card_title_layout
                        val titleLayout = ViewBindings.findChildViewById<View>(view, R.id.home_card_title_layout) as FrameLayout?
                        if (titleLayout != null) {
                            missingId = R.id.home_remix_list
                            val remixList = ViewBindings.findChildViewById<View>(view, R.id.home_remix_list) as ExRecyclerView?
                            if (remixList != null) {
                                val binding = HomeRemixArtworkListLayoutViewBinding(titleLayout, title, view as ConstraintLayout, remixList)
                                return HomeRemixArtworkListViewHolder(binding, fragment!!)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Coloring page card. It is also the type used for element types that getItemViewType
            // does not recognise.
            1 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.home_coloring_page_list_layout_view, parent, false)
                var missingId = R.id.home_card_all_button
                if ((ViewBindings.findChildViewById<View>(view, R.id.home_card_all_button) as ImageView?) != null) {
                    missingId = R.id.home_card_title
                    val title = ViewBindings.findChildViewById<View>(view, R.id.home_card_title) as TextView?
                    if (title != null) {
                        missingId = R.id.home_card_title_layout
                        val titleLayout = ViewBindings.findChildViewById<View>(view, R.id.home_card_title_layout) as FrameLayout?
                        if (titleLayout != null) {
                            missingId = R.id.home_coloring_page_list
                            val coloringPageList = ViewBindings.findChildViewById<View>(view, R.id.home_coloring_page_list) as ExRecyclerView?
                            if (coloringPageList != null) {
                                val binding = HomeColoringPageListLayoutViewBinding(titleLayout, title, view as ConstraintLayout, coloringPageList)
                                return HomeColoringPageListViewHolder(binding, fragment!!)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Live drawing card. Its list must be a BelteVanPlayerRecyclerView rather than an
            // ExRecyclerView, and its binding takes the root as its first argument.
            2 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.home_live_drawing_list_layout_view, parent, false)
                var missingId = R.id.home_card_all_button
                if ((ViewBindings.findChildViewById<View>(view, R.id.home_card_all_button) as ImageView?) != null) {
                    missingId = R.id.home_card_title
                    val title = ViewBindings.findChildViewById<View>(view, R.id.home_card_title) as TextView?
                    if (title != null) {
                        missingId = R.id.home_card_title_layout
                        val titleLayout = ViewBindings.findChildViewById<View>(view, R.id.home_card_title_layout) as FrameLayout?
                        if (titleLayout != null) {
                            missingId = R.id.home_live_drawing_list
                            val belteVanList = ViewBindings.findChildViewById<View>(view, R.id.home_live_drawing_list) as BelteVanPlayerRecyclerView?
                            if (belteVanList != null) {
                                val binding = HomeBelteVanListLayoutViewBinding(view as ConstraintLayout, title, titleLayout, belteVanList)
                                return BelteVanViewHolder(binding, fragment!!)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            4 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.home_artist_list_layout_view, parent, false)
                var missingId = R.id.home_artist_list
                val artistList = ViewBindings.findChildViewById<View>(view, R.id.home_artist_list) as ExRecyclerView?
                if (artistList != null) {
                    missingId = R.id.home_card_all_button
                    if ((ViewBindings.findChildViewById<View>(view, R.id.home_card_all_button) as ImageView?) != null) {
                        missingId = R.id.home_card_title
                        val title = ViewBindings.findChildViewById<View>(view, R.id.home_card_title) as TextView?
                        if (title != null) {
                            missingId = R.id.home_card_title_layout
                            val titleLayout = ViewBindings.findChildViewById<View>(view, R.id.home_card_title_layout) as FrameLayout?
                            if (titleLayout != null) {
                                val binding = HomeArtistListLayoutViewBinding(titleLayout, title, view as ConstraintLayout, artistList)
                                return HomeArtistListViewHolder(binding, fragment!!)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // This card needs only a title and its list; it has no all button or title layout to
            // check.
            3 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.home_coloring_page_and_artworks_view, parent, false)
                var missingId = R.id.home_card_title
                val title = ViewBindings.findChildViewById<View>(view, R.id.home_card_title) as TextView?
                if (title != null) {
                    missingId = R.id.home_coloring_artwork_list
                    val coloringArtworkList = ViewBindings.findChildViewById<View>(view, R.id.home_coloring_artwork_list) as ExRecyclerView?
                    if (coloringArtworkList != null) {
                        val binding = HomeColoringPageAndArtworksViewBinding(view as ConstraintLayout, title, coloringArtworkList)
                        return HomeColoringPageAndArtworksViewHolder(binding, fragment!!)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            5 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.home_hof_list_layout_view, parent, false)
                var missingId = R.id.home_card_all_button
                if ((ViewBindings.findChildViewById<View>(view, R.id.home_card_all_button) as ImageView?) != null) {
                    missingId = R.id.home_card_title
                    val title = ViewBindings.findChildViewById<View>(view, R.id.home_card_title) as TextView?
                    if (title != null) {
                        missingId = R.id.home_card_title_layout
                        val titleLayout = ViewBindings.findChildViewById<View>(view, R.id.home_card_title_layout) as FrameLayout?
                        if (titleLayout != null) {
                            missingId = R.id.home_hof_list
                            val hofList = ViewBindings.findChildViewById<View>(view, R.id.home_hof_list) as ExRecyclerView?
                            if (hofList != null) {
                                val binding = HomeHofListLayoutViewBinding(titleLayout, title, view as ConstraintLayout, hofList)
                                return HomeHofListViewHolder(binding, fragment!!)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The banner needs six children: the pager must be an AutoScrollViewPager and both
            // navigation arrows must be Buttons, each checked in this order.
            6 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.home_banner_layout_view, parent, false)
                var missingId = R.id.banner_layout
                val bannerLayout = ViewBindings.findChildViewById<View>(view, R.id.banner_layout) as ConstraintLayout?
                if (bannerLayout != null) {
                    missingId = R.id.banner_viewpager
                    val pager = ViewBindings.findChildViewById<View>(view, R.id.banner_viewpager) as AutoScrollViewPager?
                    if (pager != null) {
                        missingId = R.id.home_card_title
                        val title = ViewBindings.findChildViewById<View>(view, R.id.home_card_title) as TextView?
                        if (title != null) {
                            missingId = R.id.indicator_text
                            val indicatorText = ViewBindings.findChildViewById<View>(view, R.id.indicator_text) as TextView?
                            if (indicatorText != null) {
                                missingId = R.id.left_navigation_button
                                val leftButton = ViewBindings.findChildViewById<View>(view, R.id.left_navigation_button) as Button?
                                if (leftButton != null) {
                                    missingId = R.id.right_navigation_button
                                    val rightButton = ViewBindings.findChildViewById<View>(view, R.id.right_navigation_button) as Button?
                                    if (rightButton != null) {
                                        val binding = HomeBannerLayoutViewBinding(view as ConstraintLayout, bannerLayout, pager, title, indicatorText, leftButton, rightButton)
                                        return BannerViewHolder(binding, fragment!!)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The notice card checks that the close icon, notice icon and text all exist. Only the
            // close icon and the FrameLayout root are passed into the binding.
            7 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.home_notice_layout_view, parent, false)
                var missingId = R.id.icon_close_notice
                val closeIcon = ViewBindings.findChildViewById<View>(view, R.id.icon_close_notice) as ImageView?
                if (closeIcon != null) {
                    missingId = R.id.icon_notice
                    if ((ViewBindings.findChildViewById<View>(view, R.id.icon_notice) as ImageView?) != null) {
                        missingId = R.id.text_notice
                        if ((ViewBindings.findChildViewById<View>(view, R.id.text_notice) as TextView?) != null) {
                            val itemView = view as FrameLayout
                            val binding = HomeNoticeLayoutViewBinding(itemView, closeIcon, itemView)
                            return NoticeViewHolder(binding, fragment!!)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Attaching registers the banner's scroll listener with the accessibility manager, so it
     * receives accessibility state changes only while the card is attached.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is BannerViewHolder) {
            holder.accessibilityManager.addAccessibilityStateChangeListener(holder.scrollListener)
        }
    }

    /**
     * Detach undoes the attach step, so each registration is matched by one removal.
     * clearOnPageChangeListeners drops every page change listener the banner pager holds, not only
     * ones added by this adapter.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BannerViewHolder) {
            holder.accessibilityManager.removeAccessibilityStateChangeListener(holder.scrollListener)
            holder.binding.bannerPager.clearOnPageChangeListeners()
        }
    }
}
