/*
 * Shows brush categories in a horizontal RecyclerView inside a top bar that can collapse to a
 * narrow strip, with preview icons for the selected brush. setMultiMode chooses the frame size and
 * gravity for one of three screen classes: medium width, wide-but-not-medium in multi mode, or any
 * other. refreshLayout then sizes the top bar, and updatePosition mirrors, rotates and translates
 * the whole view so the first two classes stand vertically. The adapter's selectedPosition indexes
 * the shared brushCategories list, and the color methods store a color in that entry's orderNo and
 * tint the icons. A broadcast receiver reruns sizing and positioning when the favorite-palette
 * flag changes.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view

import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.PopupLayerManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SlideOutEndListener
import app.drabenia.DrabeNiaClickListener
import org.bouncycastle.jcajce.util.IndexedDialogRequestCallback as DrabeNiaListener
import panel.BrushPanelRef
import com.sec.penup.R
import com.sec.penup.common.Enums.Category
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BrushCategoryAdapter2
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PanelAnimationListener
import com.sec.penup.ui.drawing.activity.pelsatia.common.AnimatedPopupLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushViewDelegate
import com.sec.penup.ui.drawing.activity.pelsatia.view.ItemAnimationListener
import compat.ColorResolver
import app.databinding.ListItemBaseBinding
import com.sec.penup.winset.util.LayoutDirectionUtil
import app.bitmap.DrawingUtils
import app.ui.holder.BrushViewHolder
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.absoluteValue
import app.util3.DisplayUtils
import app.util3.PreferenceStores

/**
 * The inflated list binding becomes this popup's only direct child in init, and every size and
 * visibility change below acts on its views.
 */
class DrabeNiaLayout(context: Context, attrs: AttributeSet?) : AnimatedPopupLayout(context, attrs) {
    /**
     * The binding is inflated without attaching to this view, so init has to add its root
     * explicitly.
     */
    val binding: ListItemBaseBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.roll_up_list, this, false)
    /**
     * Holds the categories that the adapter's item list is copied from, and
     * adapter.selectedPosition is used as an index into it. Entries may be null, so every reader
     * checks both the index range and null.
     */
    val brushCategories: ArrayList<BrushCategory?> = ArrayList<BrushCategory?>()
    /**
     * Changed only through setMultiMode. It decides whether the multi-mode sizes and positions
     * apply, and it trims the tablet width by two side paddings.
     */
    private var multiMode = false
    /**
     * Flipped by the palette receiver. On tall medium-width screens, true makes both
     * layoutWidthTablet and updatePosition use the plain inner-window margin instead of the taller
     * one.
     */
    var mIsEmptyFavoriteColorPalette = false
    var listener: DrabeNiaListener? = null
        private set

    /**
     * Stays null until setMultiMode takes the non-tablet, non-multi branch, so toggles made before
     * that are not counted.
     */
    private var changeCount: AtomicInteger? = null
    var ready = true
    private val layoutManager: LinearLayoutManager
    private val adapter: BrushCategoryAdapter2
    val actualLayout: View
        get() = binding.root

    /**
     * Starts true and is flipped only by toggleExpanded. refreshLayout reads it only for the
     * non-tablet, non-multi branch.
     */
    private var expanded = true
    private val layoutCollapseWidth: Int
        get() = resources.getDimensionPixelSize(R.dimen.background_v2_width)
    private val layoutHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.item_v2_height)
    /**
     * Screen width minus the inner window and three more-button widths. For example, 1080 - 100 -
     * 3 * 60 gives 800 px.
     */
    private val layoutWidth: Int
        get() = DisplayUtils.getScreenWidth(context) -
                resources.getDimensionPixelSize(R.dimen.picture_inner_window_width) -
                resources.getDimensionPixelSize(R.dimen.more_button_width) * 3
    /**
     * Returns the longer side of the visible rect, so it yields the bar length whether or not
     * updatePosition has rotated the view. For example, a rect of left 10, right 210, top 0,
     * bottom 600 gives max(200, 600) = 600.
     */
    private val layoutVisibleAreaWidth: Int
        get() {
            val localVisibleRect = Rect()
            getLocalVisibleRect(localVisibleRect)
            return Math.max(
                (localVisibleRect.right - localVisibleRect.left.toDouble()).absoluteValue,
                (localVisibleRect.top - localVisibleRect.bottom.toDouble()).absoluteValue
            )
                .toInt()
        }
    /**
     * When the visible rect is taller than it is wide, the view counts as vertical and the result
     * is the absolute top edge in RTL or the absolute bottom edge otherwise. When it is wider than
     * tall, the result is the left edge. toggleExpanded uses this value as the target x for
     * sliding items.
     */
    val visibleOffset: Int
        get() {
            val isRtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val localVisibleRect = Rect()
            getLocalVisibleRect(localVisibleRect)
            val isVertical =
                (localVisibleRect.right - localVisibleRect.left.toDouble()).absoluteValue < (
                        localVisibleRect.top -
                                localVisibleRect.bottom.toDouble()
                        ).absoluteValue
            val offset = localVisibleRect.left
            return if (isVertical) {
                ((if (isRtl) localVisibleRect.top else localVisibleRect.bottom).toDouble()).absoluteValue.toInt()
            } else {
                offset
            }
        }

    /**
     * Starts from the content height. On tall screens with a non-empty palette it also subtracts
     * the tall and normal button widths and uses two background gaps as bottom padding; otherwise
     * the padding is the inner window width. Multi mode takes off two side paddings more, and the
     * result is capped at item_v2_width. For example: 1600 - 120 - 60 - 2 * 16 = 1388, then 1388 -
     * 2 * 24 = 1340 in multi mode, then min(1340, 1200) = 1200.
     */
    private val layoutWidthTablet: Int
        get() {
            val maxWidth = resources.getDimensionPixelSize(R.dimen.item_v2_width)
            var contentHeight = DisplayUtils.getContentHeight(context, multiMode)
            val bottomPaddings: Int
            if (!mIsEmptyFavoriteColorPalette && DisplayUtils.isTallScreen(context)) {
                contentHeight = contentHeight -
                    resources.getDimensionPixelSize(R.dimen.more_button_width_tablet_painting_tall) -
                    resources.getDimensionPixelSize(R.dimen.more_button_width)
                bottomPaddings = resources.getDimensionPixelSize(R.dimen.background_gap) * 2
            } else {
                bottomPaddings = resources.getDimensionPixelSize(R.dimen.picture_inner_window_width)
            }
            val width = contentHeight - bottomPaddings
            return Math.min(
                (if (multiMode) {
                    width - resources.getDimensionPixelSize(R.dimen.brush_list_side_padding) * 2
                } else {
                    width
                }).toDouble(),
                maxWidth.toDouble()
            ).toInt()
        }

    private val layoutHeightTablet: Int
        get() = resources.getDimensionPixelSize(R.dimen.pop_up_full_width)

    /**
     * Screen height minus the button, margin, inner window and one side padding. Medium width
     * takes off a second side padding, and the result is capped at item_v2_width like the tablet
     * width.
     */
    private val layoutWidthMulti: Int
        get() {
            val maxWidth = resources.getDimensionPixelSize(R.dimen.item_v2_width)
            val height = DisplayUtils.getScreenHeight(context) -
                    resources.getDimensionPixelSize(R.dimen.more_button_width) -
                    resources.getDimensionPixelSize(R.dimen.brush_background_margin) -
                    resources.getDimensionPixelSize(R.dimen.picture_inner_window_width) -
                    resources.getDimensionPixelSize(R.dimen.brush_list_side_padding)
            return Math.min(
                (if (DisplayUtils.isMediumWidth(context)) {
                    height - resources.getDimensionPixelSize(R.dimen.brush_list_side_padding)
                } else {
                    height
                }).toDouble(),
                maxWidth.toDouble()
            ).toInt()
        }

    /**
     * The bar's thickness in multi mode: the screen width, but never more than pop_up_full_width.
     */
    private val layoutHeightMulti: Int
        get() {
            val maxHeight = resources.getDimensionPixelSize(R.dimen.pop_up_full_width)
            return Math.min(DisplayUtils.getScreenWidth(context).toDouble(), maxHeight.toDouble())
                .toInt()
        }

    /**
     * Reads the "is_empty_favorite_palette" extra, which defaults to false, and does nothing
     * unless it differs from the stored flag. On a change, calling setMultiMode with the current
     * mode recomputes the frame params with the new flag before updatePosition recomputes the
     * offsets.
     */
    val mPaletteDataBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val newValue = intent.getBooleanExtra("is_empty_favorite_palette", false)
            if (mIsEmptyFavoriteColorPalette != newValue) {
                mIsEmptyFavoriteColorPalette = newValue
                setMultiMode(multiMode)
                updatePosition()
            }
        }
    }

    init {
        addView(binding.root)
        // This runs before layoutManager and adapter are assigned, so refreshLayout must touch
        // only binding views and the dimension getters.
        refreshLayout()
        val resId =
            if (DisplayUtils.isDarkMode()) R.drawable.layout_background_dark_v2 else R.drawable.layout_background_v2
        binding.topBar.setBackgroundResource(resId)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // In RTL the list stacks from the end, so items fill from the right-hand side.
        layoutManager.setStackFromEnd(LayoutDirectionUtil.isRtl())
        val rollUpListView: RecyclerView = binding.recyclerView
        rollUpListView.layoutManager = layoutManager
        adapter = BrushCategoryAdapter2(context)
        // brushCategories is still empty here, so this only sets up the same clear, notify, add,
        // insert sequence that setBrushCategoryList repeats with real data.
        val items = adapter.items
        items.clear()
        adapter.notifyDataSetChanged()
        items.addAll(brushCategories)
        adapter.notifyItemRangeInserted(0, brushCategories.size)
        rollUpListView.adapter = adapter
        adapter?.listener = BrushPanelRef(this)
        // The toggle frame and the collapsed center frame share one listener type, told apart by
        // the 0 and 1 arguments.
        binding.leftFrame.setOnClickListener(DrabeNiaClickListener(this, 0))
        binding.centerFrame.setOnClickListener(DrabeNiaClickListener(this, 1))
        // The top bar is registered with this view as its owner in the shared PopupLayerManager.
        PopupLayerManager.getInstance(context).registerView(this, binding.topBar)
    }

    /**
     * The parameter is the transition's start delay; the duration is fixed at 450 ms.
     * beginDelayedTransition records the current bounds now and animates to the next layout pass.
     * setLayoutSize only requests a layout, so calling this right after it still animates from the
     * old bar size. The RecyclerView and its children are excluded because toggleExpanded animates
     * the items itself.
     */
    private fun setPenAutoAnimation(durationMillis: Int) {
        val transitionSet = TransitionSet()
        val changeBounds = ChangeBounds()
        transitionSet.addTransition(changeBounds)

        transitionSet.setStartDelay(durationMillis.toLong())
        transitionSet.setDuration(450L)
        transitionSet.setInterpolator(PathInterpolator(0.4f, 0.6f, 0f, 1f))
        transitionSet.excludeChildren(binding.recyclerView, true)
        TransitionManager.beginDelayedTransition(binding.topBar, transitionSet)
    }

    /**
     * Medium-width and multi layouts only get their fixed size. Only the remaining branch applies
     * the expanded or collapsed state, the arrow angle and the toggle frame's params. The right
     * frame margins and the center frame params are set in every branch.
     */
    fun refreshLayout() {
        if (DisplayUtils.isMediumWidth(context)) {
            setLayoutSize(layoutWidthTablet, layoutHeightTablet)
        } else if (multiMode && DisplayUtils.isWideButNotMedium(context)) {
            setLayoutSize(layoutWidthMulti, layoutHeightMulti)
        } else {
            if (expanded) {
                setLayoutSize(layoutWidth, layoutHeight)
            } else {
                setLayoutSize(layoutCollapseWidth, layoutHeight)
            }
            if (expanded) {
                binding.recyclerView.visibility = VISIBLE
                binding.centerFrame.visibility = INVISIBLE
                // These static angles match where animateArrow ends. In LTR, collapsing runs 0 to
                // 180 and leaves 180, and expanding runs 180 to 360, which looks the same as 0.
                binding.emptyIcon.rotation = if (LayoutDirectionUtil.isRtl()) 180f else 0f
            } else {
                binding.recyclerView.visibility = GONE
                binding.centerFrame.visibility = VISIBLE
                binding.emptyIcon.rotation = if (!LayoutDirectionUtil.isRtl()) 180f else 0f
            }
            updateToggleDescription(expanded)
            binding.emptyIcon.layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.background_v2_gap)

            val params = RelativeLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.item_v2_margin_top), ViewGroup.LayoutParams.MATCH_PARENT
            )
            // -1 is RelativeLayout.TRUE. It pins the toggle frame to the end edge: the right in
            // LTR and the left in RTL.
            params.addRule(
                if (LayoutDirectionUtil.isRtl()) RelativeLayout.ALIGN_PARENT_LEFT else RelativeLayout.ALIGN_PARENT_RIGHT,
                -1
            )
            binding.leftFrame.layoutParams = params
        }

        // This cast needs the right frame's parent to be a FrameLayout; any other params type
        // throws ClassCastException.
        val layoutParams = binding.rightFrame.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = context.resources.getDimensionPixelSize(R.dimen.item_v2_image_width)
        layoutParams.rightMargin = context.resources.getDimensionPixelSize(R.dimen.item_v2_image_width)
        binding.rightFrame.layoutParams = layoutParams

        val params2 = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The center frame is pinned to the opposite edge from the toggle, which is the start
        // side.
        params2.addRule(
            if (!LayoutDirectionUtil.isRtl()) RelativeLayout.ALIGN_PARENT_LEFT else RelativeLayout.ALIGN_PARENT_RIGHT,
            -1
        )
        params2.marginStart = context.resources.getDimensionPixelSize(R.dimen.item_v2_gap)
        binding.centerFrame.layoutParams = params2
    }

    /**
     * Collapsing updates the preview icon, shrinks the bar to the collapse width, starts the
     * bounds transition with a 100 ms delay, turns the arrow and slides visible items toward the
     * visible offset. Expanding restores the width and slides items back with no delay. The
     * adapter's click-listener flag is set true when collapsing and false when expanding.
     */
    fun toggleExpanded() {
        if (expanded) {
            adapter?.setClickListenersEnabled(true)
            // (the brush list's edit mode was cancelled here through the listener's BrushViewDelegate,
            // requestCancelEditMode(); the brush panel of this version has no edit mode)
            updateSelectedBrushIcon()
            setLayoutSize(layoutCollapseWidth, layoutHeight)
            setPenAutoAnimation(100)
            animateArrow(true)
            adapter?.let {
                // Both values are read once before the loop, from the current visible rect, so
                // every item slides relative to the same reference.
                val layoutVisibleAreaWidth = layoutVisibleAreaWidth
                val offset = visibleOffset

                // slide the visible list items; only the selected one keeps full alpha
                val count = it.getItemCount()
                for (i in 0 until count) {
                    // findViewByPosition returns null for items that are not laid out, so only
                    // on-screen items animate.
                    val itemView = binding.recyclerView.layoutManager?.findViewByPosition(i)
                    if (itemView != null) {
                        var offsetX: Int
                        val start: Boolean
                        if (!LayoutDirectionUtil.isRtl()) { // ltr
                            // LTR: an item is skipped only when the offset lies at or past its
                            // right edge. For example, with offset 0, left 300 and width 100,
                            // offsetX is -300 and -400 < 0, so the item slides 300 px left.
                            offsetX = offset - itemView.left
                            start = offsetX - itemView.width < 0
                        } else { // rtl
                            // RTL: the target is the far end of the visible area less one
                            // item_height. For example, with offset 0, visible width 800, right
                            // 700 and item_height 60, offsetX is 40 and 100 + 40 > 0, so the item
                            // slides 40 px right.
                            offsetX =
                                offset + layoutVisibleAreaWidth - itemView.right - resources.getDimensionPixelSize(
                                    R.dimen.item_height
                                )
                            start = itemView.width + offsetX > 0
                        }
                        if (start) {
                            val animationSet = AnimationSet(false)
                            val translateAnimation =
                                TranslateAnimation(0f, offsetX.toFloat(), 0f, 0f)
                            translateAnimation.duration = 450
                            translateAnimation.interpolator = PathInterpolator(0.4f, 0.6f, 0f, 1f)
                            // The view's own position never changes, so fillAfter is what keeps
                            // the item drawn at the slid position once the animation ends.
                            translateAnimation.fillAfter = true
                            animationSet.addAnimation(translateAnimation)
                            animationSet.setAnimationListener(SlideOutEndListener(this, 3))
                            // The selected item stays fully opaque and slides into the collapsed
                            // slot. Every other item fades out in 100 ms, well before its 450 ms
                            // slide ends.
                            val isSelectedItem =
                                adapter?.selectedPosition == i
                            if (isSelectedItem) {
                                itemView.alpha = 1f
                            } else {
                                val hideAnimation = AlphaAnimation(1f, 0f)
                                hideAnimation.duration = 100
                                hideAnimation.interpolator = LinearInterpolator()
                                hideAnimation.fillAfter = true
                                animationSet.addAnimation(hideAnimation)
                            }
                            translateAnimation.setAnimationListener(SlideOutEndListener(itemView, 4))
                            itemView.startAnimation(animationSet)
                        }
                    }
                }
            }

            // The flag changes only after the animations are queued, so any later refreshLayout
            // sees the collapsed state.
            updateToggleDescription(false)
            expanded = false
        } else {
            adapter?.setClickListenersEnabled(false)
            animateArrow(false)
            setLayoutSize(layoutWidth, layoutHeight)
            adapter?.let {
                val layoutVisibleAreaWidth = layoutVisibleAreaWidth
                // The list is shown before visibleOffset and the item views are read, so that the
                // items can be found and animated back.
                binding.recyclerView.visibility = VISIBLE
                binding.centerFrame.visibility = INVISIBLE
                val offset = visibleOffset

                // slide the visible list items back; all but the selected one fade in
                val count = it.getItemCount()
                for (i in 0 until count) {
                    val itemView = binding.recyclerView.layoutManager?.findViewByPosition(i)
                    if (itemView != null) {
                        var offsetX: Int
                        val start: Boolean
                        if (!LayoutDirectionUtil.isRtl()) { // ltr
                            offsetX = offset - itemView.left
                            start = offsetX - itemView.width < 0
                        } else { // rtl
                            offsetX =
                                offset + layoutVisibleAreaWidth - itemView.right - resources.getDimensionPixelSize(
                                    R.dimen.item_height
                                )
                            start = itemView.width + offsetX > 0
                        }
                        if (start) {
                            val animationSet = AnimationSet(false)
                            val translateAnimation =
                                TranslateAnimation(offsetX.toFloat(), 0f, 0f, 0f)
                            translateAnimation.duration = 450
                            translateAnimation.interpolator = PathInterpolator(0.4f, 0.6f, 0f, 1f)
                            translateAnimation.fillAfter = true
                            animationSet.addAnimation(translateAnimation)
                            val isSelectedItem = it.selectedPosition == i
                            if (isSelectedItem.not()) {
                                val showAnimation = AlphaAnimation(0f, 1f)
                                showAnimation.duration = 200
                                showAnimation.interpolator = LinearInterpolator()
                                showAnimation.fillAfter = true
                                animationSet.addAnimation(showAnimation)
                            } else {
                                itemView.alpha = 1f
                            }
                            translateAnimation.setAnimationListener(ItemAnimationListener(3, this, itemView))
                            itemView.startAnimation(animationSet)
                        }
                    }
                }
            }
            // Expanding starts the bounds transition with no delay, unlike the 100 ms delay when
            // collapsing.
            setPenAutoAnimation(0)
            updateToggleDescription(true)
            expanded = true
        }
        // A safe call, so nothing is counted while the counter is still null.
        changeCount?.incrementAndGet()
    }

    /**
     * The transform is applied to the whole view, so on medium and multi layouts the horizontal
     * bar stands vertically beside the canvas. The other layouts reset it to the identity.
     * Rotation turns about the view's centre, so the (width - height) / 2 term lines the turned
     * bar up with its edge. For example, with a width of 1200, an item height of 80, a button of
     * 60 and a margin of 100: translateX = 60 + 560 + 1 = 621 and translateY = -621 - 100 = -721.
     */
    fun updatePosition() {
        var translateX: Int
        var translateY: Int
        var rotation = 90
        var scaleX = 1f
        if (DisplayUtils.isMediumWidth(context)) {
            val margin = if (!DisplayUtils.isTallScreen(context)) {
                resources.getDimensionPixelSize(R.dimen.picture_inner_window_width)
            } else if (mIsEmptyFavoriteColorPalette) {
                resources.getDimensionPixelSize(R.dimen.picture_inner_window_width)
            } else {
                resources.getDimensionPixelSize(R.dimen.more_button_width_tablet_painting_tall)
            }
            // The panel gap helper (DisplayUtils.getPanelOffset) stands nowhere and nothing in the
            // tree tells its value: the margin above alone separates the panels.
            val gap = 0
            val optionsShown = DrawingUtils.isBrushOptionsShown(context)
            // In LTR this is true when brush options are hidden, and in RTL when they are shown.
            // That side gets rotation -90 with a mirroring scaleX; the other keeps 90.
            if (if (LayoutDirectionUtil.isRtl()) optionsShown else !optionsShown) {
                scaleX = if (LayoutDirectionUtil.isRtl()) 1f else -1f
                val halfWidth = (layoutWidthTablet - resources.getDimensionPixelSize(R.dimen.item_v2_height)) / 2
                translateX = resources.getDimensionPixelSize(R.dimen.more_button_width) + halfWidth + 1
                translateY = -translateX - margin - gap
                rotation = -90
            } else {
                scaleX = if (!LayoutDirectionUtil.isRtl()) 1f else -1f
                translateX = -(layoutWidthTablet - resources.getDimensionPixelSize(R.dimen.item_v2_height)) / 2 -
                        resources.getDimensionPixelSize(R.dimen.more_button_width) - 1
                translateY = translateX - margin - gap
            }
        } else {
            // Zero offsets and rotation undo any earlier vertical transform when the mode or
            // screen class changes.
            var verticalMargin = 0
            if (!multiMode || !DisplayUtils.isWideButNotMedium(context)) {
                translateY = 0
                translateX = 0
                rotation = 0
            } else {
                val maxWidth = resources.getDimensionPixelSize(R.dimen.item_v2_width)
                val panelWidth = resources.getDimensionPixelSize(R.dimen.picture_inner_window_width) + maxWidth
                val requiredHeight = resources.getDimensionPixelSize(R.dimen.more_button_width) + panelWidth
                // The free height is the screen height minus the margin and the status bar. Any
                // surplus over the height the panel needs is split evenly as a vertical margin.
                // For example, 2000 - 40 - 80 = 1880 and the required height is 60 + 100 + 1200 =
                // 1360, so the margin is 260.
                var gap = DisplayUtils.getScreenHeight(context) -
                        resources.getDimensionPixelSize(R.dimen.brush_background_margin) -
                        DisplayUtils.getStatusBarHeight(context)
                if (DisplayUtils.isLargeWidth(context) && !multiMode) {
                    gap += DisplayUtils.getNavigationBarHeight(context)
                }
                if (gap > requiredHeight) {
                    verticalMargin = (gap - requiredHeight) / 2
                }
                val optionsShown = DrawingUtils.isBrushOptionsShown(context)
                if (if (LayoutDirectionUtil.isRtl()) optionsShown else !optionsShown) {
                    scaleX = if (LayoutDirectionUtil.isRtl()) 1f else -1f
                    translateX = (layoutWidthMulti - resources.getDimensionPixelSize(R.dimen.item_v2_height)) / 2 +
                            resources.getDimensionPixelSize(R.dimen.more_button_width)
                    translateY = -translateX - resources.getDimensionPixelSize(R.dimen.picture_inner_window_width) -
                            resources.getDimensionPixelSize(R.dimen.brush_background_margin) - verticalMargin
                    rotation = -90
                } else {
                    scaleX = if (!LayoutDirectionUtil.isRtl()) 1f else -1f
                    translateX = -(layoutWidthMulti - resources.getDimensionPixelSize(R.dimen.item_v2_height)) / 2 -
                            resources.getDimensionPixelSize(R.dimen.more_button_width)
                    translateY = translateX - resources.getDimensionPixelSize(R.dimen.picture_inner_window_width) -
                            resources.getDimensionPixelSize(R.dimen.brush_background_margin) - verticalMargin
                }
            }
        }

        // scaleX -1 mirrors the bar, so after the -90 rotation its contents read in the same
        // direction as on the +90 side.
        setScaleX(scaleX)
        setTranslationX(translateX.toFloat())
        setTranslationY(translateY.toFloat())
        setRotation(rotation.toFloat())
        // The hover pointer icon is rotated by the same angle as the panel.
        // (the SESL RecyclerView's seslSetPointerIconRotation(rotation): the androidx RecyclerView has none)

        adapter?.let {
            // Keeps the selected category in view after the transform or resize.
            binding.recyclerView.scrollToPosition(it.selectedPosition)
        }
    }

    /**
     * Changes the top bar's existing layout params in place and requests a layout. The popup's own
     * frame params are left alone, and the top bar must already have params.
     */
    fun setLayoutSize(width: Int, height: Int) {
        binding.topBar.layoutParams.width = width
        binding.topBar.layoutParams.height = height
        binding.topBar.requestLayout()
    }

    /**
     * isOpenToLeft is true in LTR when isExpanded is true, and in RTL when it is false.
     * Open-to-left turns 0 to 180; otherwise 180 to 360. Each run is 200 ms around the icon's
     * centre.
     */
    fun animateArrow(isExpanded: Boolean) {
        val isRtl = LayoutDirectionUtil.isRtl()
        val isOpenToLeft = isRtl != isExpanded
        val startAngle: Int
        val endAngle: Int
        if (!isOpenToLeft) {
            startAngle = 180
            endAngle = 360
        } else {
            startAngle = 0
            endAngle = 180
        }
        val rotateAnimation =
            RotateAnimation(
                startAngle.toFloat(),
                endAngle.toFloat(),
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        rotateAnimation.duration = 200
        rotateAnimation.interpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)
        rotateAnimation.setAnimationListener(
            PanelAnimationListener(
                this,
                isOpenToLeft
            )
        )
        binding.emptyIcon.startAnimation(rotateAnimation)
    }

    /**
     * Once the adapter reports it is initialized, the right icon has no top margin and uses the
     * color mask for true. Before that it is shifted down by a margin and uses the mask for false,
     * except the smudge category, which shows transparent.
     */
    fun updateCategoryIcon(category: Category) {
        val params = binding.imageItem.rightContainer.layoutParams as ViewGroup.MarginLayoutParams
        if (adapter?.initialized == true) {
            params.topMargin = 0
            binding.imageItem.rightIcon.setImageResource(category.getColorMaskId(true))
        } else {
            params.topMargin = context.resources.getDimensionPixelSize(R.dimen.picture_slot_window_width)
            binding.imageItem.rightIcon.setImageResource(
                if (category.id == R.string.brush_category_smudge) R.color.transparent else category.getColorMaskId(false)
            )
        }
        binding.imageItem.rightContainer.layoutParams = params
    }

    /**
     * Reapplies the current RTL direction and item dimensions, then rebinds every row so the
     * change reaches existing views.
     */
    fun refreshDirection() {
        layoutManager?.setStackFromEnd(LayoutDirectionUtil.isRtl())
        adapter?.let {
            it.itemHeight = context.resources.getDimensionPixelSize(R.dimen.item_v2_height)
            it.iconHeight = context.resources.getDimensionPixelSize(R.dimen.item_v2_image_height)
        }
        updateSelectedBrushIcon()
        adapter?.notifyDataSetChanged()
    }

    /**
     * A null color falls back to the stored "KEY_REMEMBERED_COLOR" preference, which defaults to
     * black. The chosen color is saved in the selected category's orderNo, tints the preview icon
     * and is pushed to every held view holder. A selection outside the list changes nothing.
     */
    fun applyBrushColor(c: Int?) {
        if (brushCategories == null) return
        adapter?.let {
            val rememberedColor = (PreferenceStores.penUpPrefs.prefs as SharedPreferences).getInt(
                "KEY_REMEMBERED_COLOR", Color.BLACK
            )
            val position = it.selectedPosition
            if (position >= 0 && position < brushCategories.size) {
                val brushCategory = brushCategories[position]
                if (brushCategory != null) {
                    brushCategory.orderNo = c ?: rememberedColor
                }

                val finalColor = c ?: rememberedColor
                binding.imageItem.rightIcon.setColorFilter(finalColor)
                // Every held holder is cast to BrushViewHolder; any other type throws
                // ClassCastException.
                it.holders?.let { composite ->
                    for (holder in composite.values) {
                        (holder as BrushViewHolder).applyColor(finalColor)
                    }
                }
            }
        }
    }

    /**
     * An out-of-range selection returns before any layout changes. After the bottom bar margins
     * are reset, a null entry, a null selected category or a missing drawable also returns early.
     * The drawable's intrinsic width sizes all three icon layers. Finally the right icon is tinted
     * with the entry's stored orderNo color.
     */
    fun updateSelectedBrushIcon() {
        adapter?.let { adapter ->
            val position = adapter.selectedPosition
            if (position < 0 || position >= brushCategories.size) return

            val base = binding.imageItem.bottomBar.layoutParams as LinearLayout.LayoutParams
            base.rightMargin = 0
            base.leftMargin = 0
            binding.imageItem.bottomBar.layoutParams = base

            val brushCategory = brushCategories[position]
            if (brushCategory == null) return
            val category = adapter.selectedCategory ?: return
            val drawable =
                ColorResolver.getDrawable(context, category.imageColor) ?: return
            val width = drawable.getIntrinsicWidth()
            binding.imageItem.rightIcon.layoutParams.width = width
            binding.imageItem.centerIcon.layoutParams.width = width
            binding.imageItem.leftIcon.layoutParams.width = width
            binding.imageItem.rightIcon.layoutParams.height =
                context.resources.getDimensionPixelSize(R.dimen.item_v2_image_height)
            binding.imageItem.centerIcon.layoutParams.height =
                context.resources.getDimensionPixelSize(R.dimen.item_v2_image_height)
            binding.imageItem.leftIcon.layoutParams.height =
                context.resources.getDimensionPixelSize(R.dimen.item_v2_image_height)
            binding.imageItem.leftContainer.layoutParams.height =
                context.resources.getDimensionPixelSize(R.dimen.item_v2_height)
            binding.imageItem.leftIcon.setImageResource(
                if (DisplayUtils.isDarkMode()) category.imageBodyDark else category.imageBody
            )
            binding.imageItem.centerIcon.setImageResource(
                if (DisplayUtils.isDarkMode()) category.imageEffectDark else category.imageEffect
            )
            updateCategoryIcon(category)

            binding.imageItem.rightIcon.setColorFilter(brushCategory.orderNo)
        }
    }

    /**
     * The cast needs this view to have FrameLayout params already, so call this only after it is
     * added to a FrameLayout parent. Medium and multi layouts hide the toggle and force the list
     * back to its expanded look. The remaining layout shows the toggle and creates the toggle
     * counter. refreshLayout then sizes the top bar to match.
     */
    fun setMultiMode(isMultiMode: Boolean) {
        multiMode = isMultiMode
        val params = layoutParams as FrameLayout.LayoutParams
        binding.topBar.setBackgroundResource(
            if (DisplayUtils.isDarkMode()) R.drawable.layout_background_dark_v2 else R.drawable.layout_background_v2
        )

        binding.emptyIcon.setColorFilter(
            ColorResolver.getColor(context, R.color.v2_toolbar_icon_tab_tip),
            PorterDuff.Mode.SRC_IN
        )
        if (DisplayUtils.isMediumWidth(context)) {
            params.width = layoutWidthTablet
            params.height = layoutHeightTablet
            // Uses the same brush-options flag that updatePosition checks, so the anchor corner
            // and the rotation direction stay in step.
            params.gravity = if (DrawingUtils.isBrushOptionsShown(context)) {
                Gravity.BOTTOM or Gravity.START
            } else {
                Gravity.BOTTOM or Gravity.END
            }
            binding.leftFrame.visibility = GONE
            if (binding.centerFrame.visibility == VISIBLE) {
                binding.centerFrame.visibility = INVISIBLE
                binding.recyclerView.visibility = VISIBLE
                binding.recyclerView.translationX = 0f
            }
        } else if (multiMode && DisplayUtils.isWideButNotMedium(context)) {
            params.width = layoutWidthMulti
            params.height = layoutHeightMulti
            params.gravity = if (DrawingUtils.isBrushOptionsShown(context)) {
                Gravity.BOTTOM or Gravity.START
            } else {
                Gravity.BOTTOM or Gravity.END
            }
            // Multi and the remaining layout clear the bottom margin; the medium-width branch
            // leaves it as it is.
            params.bottomMargin = 0
            binding.leftFrame.visibility = GONE
            if (binding.centerFrame.visibility == VISIBLE) {
                binding.centerFrame.visibility = INVISIBLE
                binding.recyclerView.visibility = VISIBLE
                binding.recyclerView.translationX = 0f
            }
        } else {
            params.width = layoutWidth
            params.height = layoutHeight
            params.gravity = Gravity.TOP or Gravity.START
            params.bottomMargin = 0
            binding.leftFrame.visibility = VISIBLE

            if (changeCount == null) changeCount = AtomicInteger()
        }
        layoutParams = params
        refreshLayout()
    }

    /**
     * The text names the action a tap will take: collapse while expanded, expand while collapsed.
     * The same text is used as the tooltip.
     */
    fun updateToggleDescription(isExpanded: Boolean) {
        if (isExpanded) {
            binding.leftFrame.contentDescription = resources.getString(R.string.hover_collapse)
            UiUtils.setTooltipText(binding.leftFrame, resources.getString(R.string.hover_collapse))
        } else {
            binding.leftFrame.contentDescription = resources.getString(R.string.hover_expand)
            UiUtils.setTooltipText(binding.leftFrame, resources.getString(R.string.hover_expand))
        }
    }

    /**
     * A null list, a null first entry or null brushes on the first entry are ignored and the
     * current list is kept. An empty list throws IndexOutOfBoundsException from the first-element
     * check.
     */
    fun setBrushCategoryList(brushCategoryList: ArrayList<BrushCategory?>?) {
        if (brushCategoryList == null || brushCategoryList[0] == null || brushCategoryList[0]!!.brushes == null) return
        // Copies the entries into the shared list and then refills the adapter with the same
        // clear-and-insert sequence used in init.
        brushCategories.clear()
        brushCategories.addAll(brushCategoryList)
        adapter?.let {
            val items = it.items
            items.clear()
            it.notifyDataSetChanged()
            items.addAll(brushCategories)
            it.notifyItemRangeInserted(0, brushCategories.size)
        }
    }

    /**
     * When remember-color is off, the passed color is ignored and applyBrushColor(null) applies
     * the stored preference color. Otherwise the color is saved in the selected entry and tints
     * only the preview icon and the selected holder, if that holder is present.
     */
    fun setCurrentBrushColor(color: Int) {
        if (adapter == null) return
        brushCategories?.let {
            if (it.isNotEmpty()) {
                adapter.let { it2 ->
                    val index = it2.selectedPosition
                    if (index < 0 || index >= it.size) return
                    val brushCategory = it[index]
                    if (brushCategory == null) return
                    if (!DrawingUtils.isBrushRememberColor()) {
                        applyBrushColor(null)
                        return
                    }
                    brushCategory.orderNo = color

                    binding.imageItem.rightIcon.setColorFilter(color)
                    it2.holders?.let { composite ->
                        (composite[it2.selectedPosition] as BrushViewHolder?)?.applyColor(color)
                    }
                }
            }
        }
    }

    /**
     * Negative positions are ignored; the upper bound is left to the adapter. The category icon is
     * refreshed from the adapter's new selection.
     */
    fun setCurrentBrushPosition(position: Int) {
        adapter?.let {
            if (position < 0) return
            it.setSelectedPosition(position)
            updateCategoryIcon(it.selectedCategory)
        }
    }

    /**
     * Null only when the adapter is null.
     */
    val selectedPosition: Int?
        get() = adapter?.selectedPosition

    /**
     * The property's setter is private, so callers set the listener only through this method.
     */
    fun setListener(listener: DrabeNiaListener?) {
        this.listener = listener
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
