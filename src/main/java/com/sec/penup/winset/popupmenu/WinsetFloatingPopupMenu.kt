/*
 * A FrameLayout that is drawn as a round floating button and, on click, grows into a rounded menu
 * listing the adapter's items, then shrinks back on the next click. The `expanded` flag is the
 * only open/closed state: expand and collapse flip it, cancel and rebuild seven property animators
 * held in fields, and playAll starts them together, while animateItems starts each item's slide on
 * its own. Sizes come from dimension resources read once in init. Callers are expected to call
 * setListMenuItem before setMenuClickItem, then initLayout once the view is in place.
 */
package com.sec.penup.winset.popupmenu

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.blur.BlurApplier

import com.sec.penup.R

import kotlin.properties.Delegates

import app.popupmenu.FadeAnimatorListener
import app.popupmenu.PopupMenuAdapter
import app.popupmenu.PopupMenuAnimationListener
import app.popupmenu.PopupMenuCallback
import app.popupmenu.PopupMenuItem


class WinsetFloatingPopupMenu(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Flipped at the very start of expand and collapse, so a click during an animation reverses
     * direction from wherever the new animators start.
     */
    private var expanded = false

    /** True while the menu is open (the back key closes it first). */
    val isExpanded: Boolean
        get() = expanded

    /**
     * One field per animated property, so each new expand or collapse can cancel the running
     * animator for that property before replacing it.
     */
    private var widthAnimator: ValueAnimator? = null
    private var heightAnimator: ValueAnimator? = null
    private var pivotAnimator: ValueAnimator? = null
    private var radiusAnimator: ValueAnimator? = null
    private var listAlphaAnimator: ValueAnimator? = null
    private var iconAlphaAnimator: ValueAnimator? = null
    private var iconRotationAnimator: ValueAnimator? = null

    /**
     * Pixel offset used three ways: the whole view translates by it on both axes, the icon by its
     * negative, and the items start or end shifted by it. Reading it or the other notNull fields
     * before loadDimensions throws IllegalStateException.
     */
    private var menuPivot: Float by Delegates.notNull()

    private var fabSize: Int by Delegates.notNull()
    private var fabIconSize: Int by Delegates.notNull()
    private var menuItemHeight: Int by Delegates.notNull()

    private var fabRadius: Float by Delegates.notNull()
    private var menuRadius: Float by Delegates.notNull()

    private var fabElevation: Float by Delegates.notNull()

    /**
     * Shared by the size, radius, offset, icon and item animators. The list fade uses a linear
     * interpolator instead.
     */
    private val interpolator: PathInterpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)

    /**
     * Nullable because findViewById returns null when the inflated layout lacks the id. Every use
     * below is null-safe.
     */
    private val popupItemList: RecyclerView?
    private val listContainer: LinearLayout?
    private val plusIconContainer: LinearLayout?
    private val plusIcon: ImageView?

    var adapter: PopupMenuAdapter? = null

    /**
     * While the menu is open, this view's descendants are hidden from accessibility services. If
     * it was never set, only this view's own flag changes.
     */
    private var blockAccessibilityView: ViewGroup? = null

    init {
        // Inflation must come first so the findViewById calls below find the children.
        // loadDimensions must run before applyStyle, which reads every size.
        LayoutInflater.from(context).inflate(R.layout.winset_popup_menu_animate, this, true)

        loadDimensions()

        popupItemList = findViewById(R.id.popup_item_list)
        listContainer = findViewById(R.id.list_container)
        plusIconContainer = findViewById(R.id.plus_icon_container)
        plusIcon = findViewById(R.id.plus_icon)

        // The list starts hidden and fully transparent. Only animateListAlpha, through
        // FadeAnimatorListener, reveals it.
        listContainer?.alpha = 0f
        listContainer?.visibility = INVISIBLE

        setOnClickListener {
            if (expanded) {
                collapse()
            } else {
                expand()
            }
        }

        applyStyle()
    }

    /**
     * Sizes and styles the view for the current state. When collapsed it is a fabSize square with
     * fabRadius corners. When expanded it takes the measured menu size with menuRadius corners.
     */
    private fun applyStyle() {
        if (!expanded) resizeToFab()

        elevation = fabElevation
        clipToOutline = true
        foreground = context.getDrawable(R.drawable.winset_ripple)

        val radius = if (expanded) menuRadius else fabRadius

        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(context.getColor(R.color.floating_popup_bg_color))
        }

        val typedValue = TypedValue()
        // A theme without the attribute leaves the default press animation.
        if (context.theme.resolveAttribute(R.attr.seslSmallTouchAnimator, typedValue, true)) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(context, typedValue.resourceId)
        }

        // The icon container is always a fabSize square, whatever the state.
        plusIconContainer?.setSize(fabSize, fabSize)

        if (!expanded) plusIcon?.setSize(fabIconSize, fabIconSize)

        val menuWidth = getMenuWidth()
        val menuHeight = getMenuHeight()
        if (expanded) {
            setSize(menuWidth, menuHeight)
        }
        // The list container is always given the full menu size, even while the outer view is only
        // button-sized.
        listContainer?.setSize(menuWidth, menuHeight)
    }

    /**
     * Applies the size and style again, once the icon and click listener are set.
     */
    fun initLayout() = applyStyle()

    /**
     * setSize changes nothing while this view has no layout params, as is the case during its
     * constructor. This is why initLayout re-runs applyStyle later.
     */
    private fun resizeToFab() = setSize(fabSize, fabSize)

    fun applyBlur(view: View) {
        // Any Throwable from the blur path is ignored, so the plain background from applyStyle
        // stays. The tint (the popup colour of the current theme) is applied only when the blur
        // was applied.
        try {
            if (BlurApplier().applyBlur(view)) {
                clipToOutline = true
                backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.floating_popup_bg_color))
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Reverses expand: it restores accessibility and the ripple, and animates size, corners and
     * offset from menu values back to button values. The list fades out in 100 ms, the icon fades
     * in over 400 ms, and the remaining animators run for 400 ms.
     */
    private fun collapse() {
        expanded = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        blockAccessibilityView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        foreground = context.getDrawable(R.drawable.winset_ripple)

        val menuWidth = getMenuWidth()
        val menuHeight = getMenuHeight()
        animateWidth(menuWidth, fabSize)
        animateHeight(menuHeight, fabSize)
        animateRadius(menuRadius, fabRadius)
        val menuPivot = menuPivot
        pivotAnimator?.cancel()
        // Moves the whole view diagonally from the menuPivot offset back to its resting position.
        pivotAnimator = createAnimator(this, menuPivot, 0f, "diagonal", interpolator)
        animateListAlpha(1f, 0f, 100L)
        animateItems("down")
        plusIcon?.let {
            iconAlphaAnimator?.cancel()
            iconAlphaAnimator = createAlphaAnimator(it, 0f, 1f, interpolator, 400L)
        }
        plusIcon?.let {
            iconRotationAnimator?.cancel()
            // The icon translates by the negative of the view's own offset, so on screen it keeps
            // its position while the view around it moves.
            iconRotationAnimator = createAnimator(it, -menuPivot, 0f, "diagonal", interpolator)
        }
        playAll()
    }

    /**
     * Hides this view itself from accessibility and removes the ripple while the menu is open. The
     * list fades in over 200 ms and the icon fades out over 300 ms.
     */
    private fun expand() {
        expanded = true
        blockAccessibilityView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        foreground = null

        val menuWidth = getMenuWidth()
        val menuHeight = getMenuHeight()
        animateWidth(fabSize, menuWidth)
        animateHeight(fabSize, menuHeight)
        animateRadius(fabRadius, menuRadius)
        val menuPivot = menuPivot
        pivotAnimator?.cancel()
        pivotAnimator = createAnimator(this, 0f, menuPivot, "diagonal", interpolator)
        animateListAlpha(0f, 1f, 200L)
        animateItems("up")
        plusIcon?.let {
            iconAlphaAnimator?.cancel()
            iconAlphaAnimator = createAlphaAnimator(it, 1f, 0f, interpolator, 300L)
        }
        plusIcon?.let {
            iconRotationAnimator?.cancel()
            iconRotationAnimator = createAnimator(it, 0f, -menuPivot, "diagonal", interpolator)
        }
        playAll()
    }

    /**
     * Builds and measures one view per item with no size limit, keeps the widest, and caps it at
     * the screen width minus a margin on each side. For example, a 1080 px screen with 24 px
     * margins gives a cap of 1032, and items 300 and 420 wide give 420. No adapter or no items
     * gives 0.
     */
    private fun getMenuWidth(): Int {
        val screenWidth = context.resources.displayMetrics.widthPixels -
            context.resources.getDimensionPixelSize(R.dimen.floating_menu_margin) * 2
        val widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        val count = adapter?.items?.size ?: 0
        var measuredWidth = 0

        var dummy: FrameLayout? = null

        for (i in 0 until count) {
            if (dummy == null) {
                dummy = FrameLayout(context)
            }

            val itemView = adapter?.createItemView(i)
            itemView?.measure(widthSpec, heightSpec)
            if (itemView != null && itemView.measuredWidth > measuredWidth) {
                measuredWidth = itemView.measuredWidth
            }
        }

        return minOf(screenWidth, measuredWidth)
    }

    /**
     * Item height times item count. Items 48 px high with three items give 144. With no adapter it
     * assumes four items, and an empty list gives 0.
     */
    private fun getMenuHeight(): Int = menuItemHeight * (adapter?.items?.size ?: 4)

    /**
     * Only builds the animator; playAll starts it. The width, height and radius animators each
     * pass PopupMenuAnimationListener a different code alongside this view.
     */
    private fun animateWidth(start: Int, end: Int) {
        widthAnimator?.cancel()
        widthAnimator = ValueAnimator.ofInt(start, end).apply {
            addUpdateListener(PopupMenuAnimationListener(this@WinsetFloatingPopupMenu, 1))
            interpolator = this@WinsetFloatingPopupMenu.interpolator
            duration = 400L
        }
    }

    private fun animateHeight(start: Int, end: Int) {
        heightAnimator?.cancel()
        heightAnimator = ValueAnimator.ofInt(start, end).apply {
            addUpdateListener(PopupMenuAnimationListener(this@WinsetFloatingPopupMenu, 2))
            interpolator = this@WinsetFloatingPopupMenu.interpolator
            duration = 400L
        }
    }

    private fun animateRadius(start: Float, end: Float) {
        radiusAnimator?.cancel()
        radiusAnimator = ValueAnimator.ofFloat(start, end).apply {
            addUpdateListener(PopupMenuAnimationListener(this@WinsetFloatingPopupMenu, 0))
            interpolator = this@WinsetFloatingPopupMenu.interpolator
            duration = 400L
        }
    }

    private fun animateListAlpha(start: Float, end: Float, duration: Long) {
        // With no list container, no new animator is made.
        val target = listContainer ?: return
        listAlphaAnimator?.cancel()
        listAlphaAnimator = ValueAnimator.ofFloat(start, end).apply {
            addUpdateListener { target.alpha = it.animatedValue as Float }
            interpolator = LinearInterpolator()
            this.duration = duration
            addListener(FadeAnimatorListener(start, target, end))
        }
    }

    /**
     * Slides each item between its own row and a shared stacked position. With 3 items, a height
     * of 144 and a pivot of 20, step is 48 and endTranslation is 116, 68 and 20 for items 0, 1 and
     * 2. Added to row tops 0, 48 and 96, all three reach y = 116, and all reach x = pivot. The
     * "up" direction moves from there to rest and "down" moves back. An empty list skips the loop,
     * so the division by itemCount is never reached.
     */
    private fun animateItems(direction: String) {
        val adapter = adapter ?: return
        val itemCount = adapter.items.size
        val menuHeight = getMenuHeight()

        for (i in 0 until itemCount) {
            val itemView = getRecyclerChildOrDummy(popupItemList, i) ?: continue

            val step = menuHeight / itemCount
            val startTranslation = step * i
            val endTranslation = (itemCount - 1) * menuHeight / itemCount - startTranslation + menuPivot

            val (startX, startY, endX, endY) = when (direction) {
                "up" -> {
                    floatArrayOf(menuPivot, endTranslation, 0f, 0f)
                }
                "down" -> {
                    floatArrayOf(0f, 0f, menuPivot, endTranslation)
                }
                else -> {
                    floatArrayOf(0f, 0f, 0f, 0f)
                }
            }

            val animX = createAnimator(itemView, startX, endX, "horizontal", interpolator)
            val animY = createAnimator(itemView, startY, endY, "vertical", interpolator)

            // Each item's animations start at once and are not part of playAll or held in a field,
            // so later calls do not cancel them.
            AnimatorSet().apply {
                playTogether(animX, animY)
                start()
            }
        }
    }

    /**
     * Starts the width, height, radius, offset, list and icon animators built by expand or
     * collapse in the same frame.
     */
    private fun playAll() {
        AnimatorSet().apply {
            playTogether(
                widthAnimator,
                heightAnimator,
                radiusAnimator,
                pivotAnimator,
                listAlphaAnimator,
                iconAlphaAnimator,
                iconRotationAnimator
            )
            start()
        }
    }

    /**
     * Replaces the adapter, so any listener given to an earlier adapter is not carried over. The
     * items are then sent to their collapsed positions.
     */
    fun setListMenuItem(listMenuItem: MutableList<PopupMenuItem>) {
        adapter = PopupMenuAdapter(context, listMenuItem)
        popupItemList?.adapter = adapter
        popupItemList?.layoutManager = LinearLayoutManager(context)
        listContainer?.setSize(getMenuWidth(), getMenuHeight())
        animateItems("down")
    }

    /**
     * Writes into the current adapter only. Called before setListMenuItem, the listener is
     * dropped.
     */
    fun setMenuClickItem(listener: PopupMenuCallback) {
        adapter?.listener = listener
    }

    fun setIcon(resId: Int) {
        plusIcon?.setImageResource(resId)
    }

    fun setBlockAccessibility(blockAccessibility: ViewGroup) {
        blockAccessibilityView = blockAccessibility
    }

    private fun loadDimensions() {
        // Each dimension is read in pixels. The offset, radii and elevation are kept as floats for
        // the float animators and view properties.
        menuPivot = context.resources.getDimensionPixelSize(R.dimen.floating_menu_pivot).toFloat()
        fabSize = context.resources.getDimensionPixelSize(R.dimen.winset_fab_size_normal)
        fabIconSize = context.resources.getDimensionPixelSize(R.dimen.winset_fab_icon_normal_size)
        menuItemHeight = context.resources.getDimensionPixelSize(R.dimen.winset_spinner_dropdown_item_height)
        fabRadius = context.resources.getDimensionPixelSize(R.dimen.floating_button_radius).toFloat()
        menuRadius = context.resources.getDimensionPixelSize(R.dimen.floating_menu_radius).toFloat()
        fabElevation = context.resources.getDimensionPixelSize(R.dimen.winset_fab_elevation).toFloat()
    }

    /**
     * Reassigning layoutParams makes the view request a new layout. A view without params is left
     * as it is.
     */
    private fun View.setSize(width: Int, height: Int) {
        layoutParams?.let {
            it.width = width
            it.height = height
            layoutParams = it
        }
    }

    // Uses the attached child while the item is visible, otherwise a view created by the adapter.
    private fun getRecyclerChildOrDummy(recycler: RecyclerView?, index: Int): View? {
        if (recycler == null) return null
        // Assumes the LinearLayoutManager and PopupMenuAdapter set by setListMenuItem. Any other
        // manager or adapter fails the cast.
        val layoutManager = recycler.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // Attached children cover positions first to first + childCount - 1. For example, first 2
        // with 4 children covers 2 through 5, so index 4 maps to child 2.
        val lastVisible = recycler.childCount + firstVisible - 1
        return if (firstVisible <= index && index <= lastVisible) {
            recycler.getChildAt(index - firstVisible)
        } else {
            (recycler.adapter as PopupMenuAdapter).createItemView(index)
        }
    }

    companion object {
        /**
         * Only builds a 400 ms animator; callers start it through playAll or an AnimatorSet. Any
         * property string other than "horizontal" or "vertical" moves both axes.
         */
        private fun createAnimator(
            view: View,
            from: Float,
            to: Float,
            property: String,
            interpolator: PathInterpolator
        ): ValueAnimator {
            return ValueAnimator.ofFloat(from, to).apply {
                // "horizontal" moves the view along x, "vertical" along y, "diagonal" along both.
                addUpdateListener {
                    val value = it.animatedValue as Float
                    if (property != "vertical") view.translationX = value
                    if (property != "horizontal") view.translationY = value
                }
                setInterpolator(interpolator)
                duration = 400L
            }
        }
    }

    /**
     * Builds a fade between two alpha values over the given duration and attaches
     * FadeAnimatorListener. Like the other builders, it leaves starting the animation to the
     * caller.
     */
    private fun createAlphaAnimator(
        view: View,
        start: Float,
        end: Float,
        interpolator: BaseInterpolator,
        duration: Long
    ): ValueAnimator {
        return ValueAnimator.ofFloat(start, end).apply {
            addUpdateListener { view.alpha = it.animatedValue as Float }
            addListener(FadeAnimatorListener(start, end, view))
            setInterpolator(interpolator)
            this.duration = duration
        }
    }
}
