/*
 * Shows the detail screen for one coloring page: a square artwork card, a start button, an
 * optional creator section and, unless isLoaded is set, a pager of related artworks under sub
 * tabs. onCreate reads the item and starting tab from the arguments, onCreateView inflates the
 * layout and wires the click and motion listeners, and onViewCreated builds the pager, tabs, label
 * text and creator section and registers an insert observer. Sizing starts in layoutContent. It
 * moves the info views and start button between two host layouts by orientation and pane mode,
 * then sizes the artwork through calculateArtworkSize and applyArtworkSize. scheduleSizeUpdate
 * posts a resize task after configuration changes and on resume, and the nullable binding shared
 * by every step is cleared in onDestroy.
 */
package com.sec.penup.ui.coloring

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.databinding.ColoringPageDetailScrollviewBinding
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.artwork.PageDetailPagerFragment
import com.sec.penup.ui.artwork.RelatedArtworkFragmentProvider
import com.sec.penup.ui.common.DetailUtils
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import app.settings.AppBarOffsetListener
import compat.ColorResolver
import kotlin.reflect.ScreenHelpers
import com.sec.penup.ui.widget.seslSetCollapsedHeight
import com.sec.penup.ui.widget.seslSetSubTabStyle

class ColoringPageDetailPagerFragment : PageDetailPagerFragment() {
    /**
     * Set in onCreateView and set back to null in onDestroy. Every use goes through a null check,
     * so posted tasks and listeners that run after destroy skip their view work.
     */
    var binding: ColoringPageDetailScrollviewBinding? = null
    @JvmField var coloringPageItem: ColoringPageItem? = null
    /**
     * Registered in onViewCreated only when the related list is shown, and unregistered in
     * onDestroy.
     */
    var observer: ArtworkInsertObserver? = null
    /**
     * Tab views keyed by the ordinal of PageDetailPagerFragment.TAB. onViewCreated reads the
     * POPULAR entry to give its text the selected appearance.
     */
    val tabViews = SparseArray<View>()

    /**
     * Null until onViewCreated creates the related-artwork adapter, and it stays null when
     * isLoaded skips that step.
     */
    override val artworkRecyclerFragment: ArtworkRecyclerFragment?
        get() = viewPagerAdapter?.popularFragment2()

    override val appBarLayout: AppBarLayout?
        get() = binding?.appbarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both fields below keep their current values.
        val arguments = arguments ?: return
        coloringPageItem = arguments.getParcelable("coloringPage")
        // getInt returns 0 for a missing key, so the first tab is selected by default.
        selectedPosition = arguments.getInt("extra_tab_layout_position")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and without attaching; the framework attaches the returned view
        // to the container.
        val view = layoutInflater.inflate(R.layout.coloring_page_detail_scrollview, null, false)
        binding = ColoringPageDetailScrollviewBinding.bind(view)
        binding?.let { b ->
            b.artwork.setOnClickListener(ColoringClickListener(this, 0))
            b.startColoringBtn.setOnClickListener(ColoringClickListener(this, 1))
            b.userDesignProfileLayout.setOnClickListener(ColoringClickListener(this, 2))

            // (the SESL app bar's seslSetAllowStateToHide(false): the material AppBarLayout has no hide state)
            b.appbarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, 2))
        }
        AccessibilityUtils.setButtonAccessibilityLabel(
            binding?.artwork,
            resources.getString(R.string.coloring_page)
        )
        binding?.let {
            it.appbarLayout.setOnGenericMotionListener(AppBarScrollMotionListener(it))
            // The pager gets its generic-motion listener only when the related-artwork pager is in
            // use.
            if (!isLoaded) {
                it.tabViewpager.setOnGenericMotionListener(
                    PopularTabMotionListener(
                        this,
                        it
                    )
                )
            }
        }
        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posts a new resize task so the artwork is sized again for the new configuration.
        scheduleSizeUpdate()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val item = coloringPageItem
        // Reached when the fragment was started without an item. The method returns before a
        // resize is scheduled or the id is checked.
        if (item == null) {
            PLog.logWarning(
                TAG,
                PLog.LogCategory.UI,
                "ColoringPageItem is Null. This case might be from other Application."
            )
            return
        }

        // The resize task is posted before the id check below, so it is already queued when the
        // exception is thrown.
        scheduleSizeUpdate()

        // TextUtils.isEmpty is true for both a null and an empty id, and either case throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(item.id)) {
            throw IllegalArgumentException("ColoringPageItem id must not be null")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no activity, nothing below runs: no layout, pager, tabs, label or observer.
        if (activity == null) return
        // Runs before the pager and tabs are set up, so views are placed and sized for the current
        // orientation first.
        layoutContent()

        binding?.apply {
            // In the loaded state the app bar fills its parent and cannot scroll, and the related
            // section is hidden. No adapter is created, so artworkRecyclerFragment stays null.
            if (isLoaded) {
                appbarLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                val params = coloringPageMainLayout.layoutParams as? AppBarLayout.LayoutParams
                params?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                viewRelatedThisPage.visibility = View.GONE
            } else {
                appbarLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                viewRelatedThisPage.visibility = View.VISIBLE
                // The adapter is built only when both the item id and the activity exist;
                // otherwise the pager receives whatever viewPagerAdapter already held.
                coloringPageItem?.id?.let { id ->
                    activity?.let { act ->
                        viewPagerAdapter = RelatedArtworkFragmentProvider(
                            this@ColoringPageDetailPagerFragment,
                            act,
                            id,
                            PageDetailPagerFragment.FeedType.COLORING
                        )
                    }
                }
                tabViewpager.adapter = viewPagerAdapter
                // This callback is unregistered in onDestroy.
                tabViewpager.registerOnPageChangeCallback(pageChangeListener)
            }
        }

        binding?.let { currentBinding ->
            val subTabLayout = currentBinding.coloringTabLayout
            val tabs = subTabLayout.tabLayout
            // Stored on the base class even in the loaded state, where the sub tab layout is then
            // hidden.
            tabLayout = tabs

            if (isLoaded) {
                subTabLayout.visibility = View.GONE
            } else if (tabs != null) {
                // TabLayoutMediator.attach throws IllegalStateException when the ViewPager2 has no
                // adapter, so this depends on the adapter set above.
                TabLayoutMediator(
                    tabs,
                    currentBinding.tabViewpager,
                    ColoringTabTextConfigurator(this)
                ).attach()
                tabs.seslSetSubTabStyle()
                subTabLayout.setTabHeight(resources.getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height))
                tabs.setTabMode(TabLayout.MODE_FIXED)
                val tabMargin: Int = UiUtils.getSubTabMargin(activity)
                subTabLayout.setTabMargins(tabMargin, tabMargin)
                tabViews[PageDetailPagerFragment.TAB.POPULAR.ordinal]?.let { popularTabView ->
                    popularTabView.findViewById<TextView>(R.id.custom_text)
                        ?.setTextAppearance(R.style.TextAppearance_TabText_Selected)
                }
                // Restores the tab passed in as "extra_tab_layout_position".
                subTabLayout.setTabLayoutPosition(selectedPosition)
            }
        }

        // Apply generated by label text
        binding?.generatedByText?.let {
            val generatedBy = it

            context?.let { context ->
                //To apply custom color for creative studio
                val isUserDesign = coloringPageItem?.isUserDesign ?: false

                val generatedBySource = getString(R.string.coloring_detail_generated_with)
                val creativeStudioText = getString(R.string.coloring_detail_creative_studio)

                // The placeholder index is taken from the template before replacement. Because the
                // inserted text starts at that same index, the span covers exactly that text: for
                // "Made with %s" the index is 10 and the span runs from 10 to 10 plus the text
                // length. A template without "%s" gives -1, so no span is added. replace
                // substitutes every occurrence, but only the first one is styled.
                val creativeStudioPos = generatedBySource.indexOf("%s", 0, false)
                val generatedByString =
                    SpannableString(generatedBySource.replace("%s", creativeStudioText))

                if (creativeStudioPos >= 0) {
                    generatedByString.setSpan(
                        TextAppearanceSpan(
                            context,
                            R.style.TextAppearance_ColoringDetailCreativeStudio
                        ),
                        creativeStudioPos,
                        creativeStudioPos + creativeStudioText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                generatedBy.text = generatedByString
                // The label is built every time but shown only for user designs.
                generatedBy.visibility = if (isUserDesign) View.VISIBLE else View.GONE
            }
        }

        // Compose user design section
        binding?.apply {
            val me = coloringPageItem?.artist
            val isUserDesign = coloringPageItem?.isUserDesign == true
            // The creator section needs both the user-design flag and an artist; without an artist
            // it stays hidden even for a user design.
            userDesignProfileLayout.visibility =
                if (isUserDesign && me != null) View.VISIBLE else View.GONE
            // In landscape the start button's top margin follows getStartButtonTopMargin, which is
            // larger when the creator section is shown.
            if (UiUtils.isLandscape(activity)) {
                binding?.startButtonLayout?.let { buttonLayout ->
                    val params =
                        buttonLayout.layoutParams as? ViewGroup.MarginLayoutParams
                    if (params != null) {
                        params.topMargin = getStartButtonTopMargin()
                        buttonLayout.layoutParams = params
                    }
                }
            }
            if (isUserDesign && me != null) {
                userDesignAvatar.loadAvatar(
                    context,
                    me.avatarThumbnailUrl
                )
                userDesignName.text = me.name

                val isSignatureEmpty = me.signatureUrl == null
                // The signature view is hidden only when the URL is null.
                userDesignSignature.visibility =
                    if (isSignatureEmpty) View.GONE else View.VISIBLE
                val name = userDesignSignature
                // SRC_IN keeps the signature's alpha shape but replaces its colors with the theme
                // font color.
                name.imageView.setColorFilter(
                    ColorResolver.getColor(
                        name.context,
                        R.color.font_color
                    ), PorterDuff.Mode.SRC_IN
                )
                name.loadImage(
                    requireContext(),
                    me.signatureUrl,
                    scaleType = ImageView.ScaleType.FIT_CENTER
                )

                // regDate must parse as a Long. Null or non-numeric values leave the timestamp
                // null, which hides the view below.
                val timestamp = coloringPageItem?.regDate?.toLongOrNull()?.let {
                    DateUtil.getRelativeDateText(context, it)
                }
                userDesignTimestamp.text = timestamp
                val hasTimestamp = timestamp != null
                userDesignTimestamp.visibility = if (hasTimestamp) View.VISIBLE else View.GONE
            }
        }

        if (!isLoaded) {
            // The previous observer is unregistered first, so a recreated view does not leave two
            // observers registered.
            observer?.let { ScreenHelpers.observerRegistry().unregisterObserver(it) }
            observer = ArtworkInsertObserver(this)
            ScreenHelpers.observerRegistry().registerObserver(observer)
        }
        binding?.let {
            // The app bar opens fully expanded each time the view is created.
            it.appbarLayout.setExpanded(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Unless sendClickCountLog marked this fragment as current, the artwork and pager are
        // hidden while paused; onResume shows both again.
        if (!isCurrentFragmentOnMainViewpager) {
            binding?.artwork?.visibility = View.GONE
            binding?.tabViewpager?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts a resize before the views are made visible again.
        scheduleSizeUpdate()
        binding?.let {
            it.artwork.visibility = View.VISIBLE
            it.tabViewpager.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered in onDestroy rather than onDestroyView, so the observer lasts for the
        // fragment's whole life.
        ScreenHelpers.observerRegistry().unregisterObserver(observer)

        // Removes the callback added in onViewCreated before the binding is dropped; afterwards
        // the binding is unavailable.
        binding?.tabViewpager?.unregisterOnPageChangeCallback(pageChangeListener)
        binding = null
    }

    // Returns the side length of the square artwork that fits into the given bounds.
    fun calculateArtworkSize(width: Int, height: Int): Int {
        // Starts from the shorter side, e.g. width 1000 and height 800 give 800. In the loaded
        // state on a non-compact width this shrinks to 70%, giving 560.
        var artworkSize = Math.min(width, height)
        if ((isLoaded)) {
            if (!UiUtils.isCompactWidth(activity)) {
                artworkSize = (0.7f * artworkSize).toInt()
            }
        }
        // In two-pane mode the side is also capped by the height left after the views stacked
        // beside the artwork and the navigation bar. For example, height 800 with 200 px of views
        // and a 48 px bar gives min(560, 552) = 552.
        if (UiUtils.shouldUseTwoPane(context)) {
            var canvasHeight = 0

            // Inside this branch shouldUseTwoPane is already true, so only isLoaded and the
            // user-design flag decide this. It matches the condition layoutContent uses to move
            // these views next to the card.
            val hasViewsBesideArtwork: Boolean =
                (UiUtils.shouldUseTwoPane(context) &&
                        (isLoaded || coloringPageItem?.isUserDesign != true))

            if (hasViewsBesideArtwork) {
                binding?.let { b ->
                    val affectingViews = listOfNotNull(
                        b.generatedByText,
                        b.userDesignProfileLayout,
                        b.startButtonLayout
                    ).filter { it.visibility == View.VISIBLE }

                    // Only visible views count, and each adds its height plus its top and bottom
                    // margins.
                    for (view in affectingViews) {
                        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                        if (view.measuredHeight == 0) {
                            // A view that has not been measured yet is measured with an
                            // unspecified spec (0), which gives its natural height.
                            view.measure(0, 0)
                        }
                        canvasHeight +=
                            (view.measuredHeight) + (params?.topMargin ?: 0) + (params?.bottomMargin
                                ?: 0)
                    }
                }
            }
            // subtract the heights of the views shown beside the artwork
            artworkSize =
                Math.min(artworkSize, height - canvasHeight - UiUtils.getNavigationBarHeight(context))
        }

        return artworkSize
    }

    fun applyArtworkSize(
        targetSize: Int,
        artwork: CardView,
        artworkParams: LinearLayout.LayoutParams,
        imageParams: FrameLayout.LayoutParams
    ) {
        // Sizes of zero or less, which calculateArtworkSize yields when the stacked views and bar
        // exceed the height, leave the current layout params unchanged.
        when {
            targetSize > 0 -> {
                artworkParams.height = targetSize
                artworkParams.width = targetSize
                artwork.layoutParams = artworkParams

                imageParams.height = targetSize
                imageParams.width = targetSize
                binding?.let { binding ->
                    binding.artwork.layoutParams = imageParams
                }
            }
        }
    }

    // top margin of the start button layout in pixels
    fun getStartButtonTopMargin(): Int {
        // A user design with an artist always uses the landscape margin. Otherwise the margin is
        // the regular one in two-pane mode and 0 elsewhere.
        return if (coloringPageItem?.isUserDesign == true && coloringPageItem?.artist != null) {
            resources.getDimensionPixelOffset(R.dimen.coloring_start_button_margin_top_land)
        } else {
            if (UiUtils.shouldUseTwoPane(context)) {
                resources.getDimensionPixelOffset(R.dimen.coloring_start_button_margin_top)
            } else {
                0
            }
        }
    }

    /**
     * A suspend function, so it must be called from a coroutine. It returns an intent for
     * SpenColoringActivity carrying the item and, when one exists, the latest draft.
     */
    suspend fun createColoringIntent(): Intent {
        val intent = Intent(
            activity,
            SpenColoringActivity::class.java
        )
        val extras = Bundle().apply {
            // The item is wrapped in its own bundle under "coloringPageItemInfo", and that bundle
            // goes into the intent as "COLORING_PAGE_ITEM".
            putParcelable("coloringPageItemInfo", coloringPageItem)
        }
        intent.putExtra("COLORING_PAGE_ITEM", extras)

        // The draft query uses the current artist id and this page's id. With no id or no draft
        // found, the intent has no "DRAFT_ITEM" extra.
        coloringPageItem?.id?.let { coloringId ->
            DraftDBHelper.getInstance(requireContext()).queryGetLatestColoringDraft(
                DraftManager.getCurrentArtistId(),
                coloringId
            )?.let { latestDraft ->
                intent.putExtra(
                    "DRAFT_ITEM",
                    Bundle().apply {
                        putParcelable("draftItemInfo", latestDraft)
                    })
            }
        }

        return intent
    }

    /**
     * Places and sizes the artwork card for the current orientation and pane mode. It returns
     * early if the card, its LinearLayout params or the artwork's FrameLayout params are missing.
     */
    fun layoutContent() {
        val cardView = view?.findViewById<CardView>(R.id.coloring_page_card_content) ?: return
        val contentParams = (cardView.layoutParams as? LinearLayout.LayoutParams) ?: return
        val imageParams =
            (binding?.artwork?.layoutParams as? FrameLayout.LayoutParams) ?: return

        if (UiUtils.isLandscape(activity)) {
            context?.let { ctx ->
                val coloringPageItem = coloringPageItem
                // Two-pane landscape moves the info views and start button beside the artwork;
                // otherwise they go to the top of the main layout.
                if (UiUtils.shouldUseTwoPane(ctx) &&
                    (isLoaded || (coloringPageItem == null || !coloringPageItem.isUserDesign))
                ) {
                    // Place the info views and the start button right after the artwork card
                    binding?.let { currentBinding ->
                        currentBinding.cardViewContainer?.let { host ->
                            val affectingViews = listOfNotNull(
                                currentBinding.generatedByText,
                                currentBinding.userDesignProfileLayout,
                            )
                            val targetContainer = currentBinding.startButtonLayout

                            // Each view is detached from its current parent first, because addView
                            // throws IllegalStateException for a child that already has a parent.
                            for (view in (affectingViews + targetContainer)) {
                                (view.parent as? ViewGroup)?.removeView(view)
                            }

                            // Insertion starts right after the card, keeping the order: label,
                            // creator profile, then start button.
                            var position = host.indexOfChild(cardView) + 1

                            for (view in affectingViews) {
                                host.addView(view, position++, view.layoutParams)
                            }
                            val buttonParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            buttonParams.topMargin = getStartButtonTopMargin()
                            host.addView(targetContainer, position, buttonParams)
                        }
                    }
                    // The tab container is hidden in the loaded state, where no related pager
                    // exists.
                    binding?.tabLayoutContainer?.visibility =
                        if (isLoaded) View.GONE else View.VISIBLE
                } else {
                    binding?.tabLayoutContainer?.visibility = View.VISIBLE
                    // Place the info views and the start button at the top of the main layout
                    binding?.let { currentBinding ->
                        val host = currentBinding.coloringPageMainLayout
                        val affectingViews = listOfNotNull(
                            currentBinding.generatedByText,
                            currentBinding.userDesignProfileLayout
                        )
                        val targetContainer = currentBinding.startButtonLayout

                        // The start button's parent acts as a marker: if it already sits in the
                        // main layout, the views are not moved again, so repeated calls add
                        // nothing twice.
                        if (targetContainer.parent != host) {
                            for (view in (affectingViews + targetContainer)) {
                                (view.parent as? ViewGroup)?.removeView(view)
                            }

                            var position = 0

                            for (view in affectingViews) {
                                host.addView(view, position++, view.layoutParams)
                            }
                            val buttonParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            buttonParams.topMargin = getStartButtonTopMargin()
                            // Only this placement adds a bottom margin, separating the button from
                            // the content below.
                            buttonParams.bottomMargin = resources.getDimensionPixelOffset(
                                R.dimen.coloring_start_button_margin_bottom_land
                            )
                            host.addView(targetContainer, position, buttonParams)
                        }
                    }
                }

                // The toolbar offset is applied three ways: as top padding of the main layout, as
                // the app bar's collapsed height and as the card container's top margin, so
                // content starts below the toolbar.
                val topOffset = toolbarOffset
                binding?.coloringPageMainLayout?.setPadding(
                    binding?.coloringPageMainLayout?.paddingLeft ?: 0,
                    topOffset,
                    binding?.coloringPageMainLayout?.paddingRight ?: 0,
                    binding?.coloringPageMainLayout?.paddingBottom ?: 0
                )
                binding?.appbarLayout?.seslSetCollapsedHeight(topOffset)

                (binding?.cardViewContainer?.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
                    topOffset

                // Sizing is deferred to the runWhenLaidOut callback and uses the width and height
                // of the view that callback receives.
                runWhenLaidOut(cardView) { laidOut ->
                    applyArtworkSize(
                        calculateArtworkSize(laidOut.width, laidOut.height),
                        cardView,
                        contentParams,
                        imageParams
                    )
                }
            }
        } else {
            activity?.let {
                // Portrait sizing works from the whole display rectangle rather than from this
                // view's bounds.
                val display = it.windowManager.defaultDisplay
                val windowSize = Rect()
                display.getRectSize(windowSize)
                val screenHeight = windowSize.height()

                val actionBarHeight =
                    resources.getDimensionPixelOffset(R.dimen.actionbar_height)
                val topInset = DetailUtils.getTopInset(it, null)

                // In the loaded state on a non-compact width the side is 60% of the shorter window
                // side, e.g. a 1200 by 1800 window gives 720.
                val artworkViewSize = if (isLoaded && !UiUtils.isCompactWidth(it)) {
                    val screenWidth = windowSize.width()
                    val size = Math.min(screenHeight, screenWidth)
                    (size * 0.6f).toInt()
                } else {
                    val orientation = it.resources.configuration.orientation
                    val appResources: Resources =
                        CommonUtils.getInstance().applicationContext.resources ?: return
                    val tabLayoutHeight = appResources.getDimensionPixelOffset(
                        R.dimen.winset_bottom_tab_icon_text_height
                    )
                    val buttonsHeight = appResources.getDimensionPixelOffset(
                        R.dimen.coloring_start_button_height
                    )
                    val spaceBetweenArtworkBoxAndButton = appResources.getDimensionPixelOffset(
                        R.dimen.coloring_start_button_margin_bottom
                    )
                    val artworkSideMargin = appResources.getDimensionPixelOffset(
                        R.dimen.coloring_beltevan_detail_artwork_side_margin
                    )
                    // The floating bottom bar's height and padding are reserved only when the
                    // related list is shown.
                    val bottomPadding = if (!isLoaded) {
                        val floatingPadding = appResources.getDimensionPixelOffset(
                            R.dimen.floating_bottom_layout_padding_bottom
                        )
                        appResources.getDimensionPixelOffset(
                            R.dimen.detail_floating_bottom_layout_height
                        ) + floatingPadding
                    } else {
                        0
                    }

                    // Starts from the window height minus every fixed element above and below the
                    // artwork.
                    var size = windowSize.height() - topInset - actionBarHeight - buttonsHeight -
                            tabLayoutHeight - spaceBetweenArtworkBoxAndButton - bottomPadding
                    // Large screens cap the side at 35% of screen height in portrait or 60% in
                    // landscape, e.g. 2000 px tall in portrait gives min(700, size). Elsewhere, a
                    // window narrower than the computed size uses its width minus both side
                    // margins, e.g. 1080 - 2 * margin.
                    if (UiUtils.isLargeScreen(it)) {
                        val ratio =
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) 0.6f else 0.35f
                        size = Math.min((screenHeight * ratio).toInt(), size)
                    } else if (windowSize.width() < size) {
                        size = windowSize.width() - artworkSideMargin * 2
                    }
                    size
                }

                contentParams.height = artworkViewSize
                contentParams.width = artworkViewSize
                cardView.layoutParams = contentParams

                imageParams.height = artworkViewSize
                imageParams.width = artworkViewSize
                binding?.artwork?.layoutParams = imageParams

                // The top padding and the collapsed height below both equal the top inset plus the
                // action bar, so content stays below the bar when collapsed.
                binding?.coloringPageMainLayout?.setPadding(
                    0,
                    topInset + actionBarHeight,
                    0,
                    0
                )
                binding?.appbarLayout?.seslSetCollapsedHeight(topInset + actionBarHeight)
            }
        }
    }

    /**
     * Does nothing without an item or a binding. Otherwise it posts the task to the artwork's
     * message queue, so the resize runs later on the UI thread instead of inline.
     */
    fun scheduleSizeUpdate() {
        val coloringPageItem = coloringPageItem ?: return

        binding?.let {
            val layoutTask = ColoringDelayedTask(
                this, coloringPageItem, it
            )
            it.artwork.post(layoutTask)
        }
    }

    fun sendClickCountLog(
        loggingPage: String?,
        onContext: String?
    ) {
        // Setting this flag keeps onPause from hiding the artwork and pager. The request below
        // sends the item id, which may be null.
        isCurrentFragmentOnMainViewpager = true
        ClickCountController(
            activity, ClickCountController.ClickItemType.COLORING.toString(),
            coloringPageItem?.id, loggingPage, onContext
        ).request()
    }

    companion object {
        /**
         * Log tag for the warning in onActivityCreated.
         */
        private const val TAG = "com.sec.penup.ui.coloring.o"
    }

}
