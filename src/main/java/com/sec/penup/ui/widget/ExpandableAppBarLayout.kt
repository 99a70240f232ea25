package com.sec.penup.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.artwork.AppBarOffsetListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import java.util.TreeMap

class ExpandableAppBarLayout : AppBarLayout {
    private val context: Context
    private var isCollapsed: Boolean = false
    private var savedHeight: Int = 0
    private val appBarStateListener: AppBarOffsetListener = AppBarOffsetListener(this)

    var extraHeightProportion: Float = 0.00f

    /** The last state AppBarOffsetListener was told of. */
    @JvmField
    var currentState: Int = STATE_EXPANDED

    /**
     * Told when the bar goes fully expanded, fully collapsed or in between. The served
     * AppBarLayout reports offsets only, so this bar derives the state from them.
     */
    fun interface AppBarStateChangedListener {
        fun onStateChanged(oldState: Int, newState: Int)
    }

    private val stateListeners = ArrayList<AppBarStateChangedListener>()
    private var reportedState: Int = STATE_EXPANDED
    private val stateOffsetListener =
        OnOffsetChangedListener { appBar, verticalOffset ->
            val newState =
                when {
                    verticalOffset == 0 -> STATE_EXPANDED
                    -verticalOffset >= appBar.totalScrollRange -> STATE_COLLAPSED
                    else -> STATE_IDLE
                }
            if (newState != reportedState) {
                val oldState = reportedState
                reportedState = newState
                stateListeners.toList().forEach { it.onStateChanged(oldState, newState) }
            }
        }

    companion object {
        const val STATE_COLLAPSED = 0
        const val STATE_EXPANDED = 1
        const val STATE_IDLE = 2

        /**
         * Keys are screen heights in dp. The 0 entry makes floorEntry return a value for any
         * non-negative height.
         */
        val portraitHeightProportions =
            TreeMap<Int, Float>().apply {
                put(
                    0,
                    0.00f,
                )
                put(
                    580,
                    0.51f,
                )
                put(
                    640,
                    0.475f,
                )
                put(
                    670,
                    0.45f,
                )
                put(
                    710,
                    0.425f,
                )
                put(
                    750,
                    0.40f,
                )
                put(
                    800,
                    0.37f,
                )
                put(
                    1080,
                    0.27f,
                )
            }

        val landscapeHeightProportions =
            TreeMap<Int, Float>().apply {
                put(
                    0,
                    0.00f,
                )
                put(
                    639,
                    0.48f,
                )
                put(
                    696,
                    0.43f,
                )
                put(
                    780,
                    0.38f,
                )
                put(
                    960,
                    0.305f,
                )
            }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        this.context = context
    }

    fun applyConfigurationChange(
        collapsed: Boolean,
        oldConfig: Configuration?,
        newConfig: Configuration,
    ) {
        // This must be computed before isCollapsed is overwritten below.
        val configChanged = this.isCollapsed != collapsed

        // A null oldConfig counts as an orientation change.
        val updateLayout = oldConfig?.orientation != newConfig.orientation
        this.isCollapsed = collapsed

        // Deferred with post, so the toolbar lookup and height change run later on the UI thread.
        post {
            val layout =
                findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)

            if (configChanged && collapsed) {
                layout?.setCollapsedTitleTextAppearance(R.style.TextAppearance_CollapsedToolbarTitle)
                layout?.setExpandedTitleTextAppearance(R.style.TextAppearance_ExpandedToolbarTitle)
            }

            // Worked example: collapsed stays true with the same orientation, giving (false ||
            // false) && true = false, so the height is reapplied. Any orientation change always
            // reapplies it.
            if ((configChanged || !collapsed) && !updateLayout) {
                return@post
            }
            seslSetCustomHeightProportion(!collapsed, getHeightProportion(collapsed))
            // After the height changes, the bar is collapsed without animation.
            setExpanded(false, false)
        }
    }

    fun applyLayoutState(collapsed: Boolean) {
        isCollapsed = collapsed
        val layout = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)

        layout?.apply {
            setCollapsedTitleTextAppearance(R.style.TextAppearance_CollapsedToolbarTitle)
            setExpandedTitleTextAppearance(R.style.TextAppearance_ExpandedToolbarTitle)
        }

        seslSetCustomHeightProportion(!collapsed, getHeightProportion(collapsed))
        setExpanded(false, false)
    }

    fun getHeightProportion(collapsed: Boolean): Float {
        // A collapsed bar gets 0 with no extraHeightProportion added.
        if (collapsed) {
            return 0.00f
        }

        var heightProportion = 0.00f
        val screenHeight = UiUtils.getScreenHeightDp(context)
        // When height is less than width, portraitHeightProportions is used, otherwise
        // landscapeHeightProportions. floorEntry picks the largest key not above the height: 700
        // dp in the portrait table gives key 670, so 0.45.
        val minHeight =
            if (screenHeight < UiUtils.getScreenWidthDp(context)) {
                portraitHeightProportions.floorEntry(screenHeight)
            } else {
                landscapeHeightProportions.floorEntry(screenHeight)
            }

        minHeight?.let {
            heightProportion = it.value ?: 0.00f
        }

        return heightProportion + extraHeightProportion
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is added on attach and removed on detach, so it is registered only while
        // attached.
        seslAddAppBarStateChangedListener(appBarStateListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        seslRemoveAppBarStateChangedListener(appBarStateListener)
    }

    /**
     * The expanded bar takes [proportion] of the screen height; disabled, or with no proportion,
     * the bar keeps the height its layout gives it.
     */
    fun seslSetCustomHeightProportion(enabled: Boolean, proportion: Float) {
        val params = layoutParams ?: return
        params.height =
            if (enabled && proportion > 0f) {
                (resources.displayMetrics.heightPixels * proportion).toInt()
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        layoutParams = params
    }

    /**
     * The height the bar keeps when collapsed; the same as the AppBarLayout extension below,
     * kept as a member so callers that hold this class need no import.
     */
    fun seslSetCollapsedHeight(height: Float) {
        val child: View = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar) ?: getChildAt(0) ?: return
        child.minimumHeight = height.toInt()
    }

    fun seslAddAppBarStateChangedListener(listener: AppBarStateChangedListener) {
        if (stateListeners.isEmpty()) {
            addOnOffsetChangedListener(stateOffsetListener)
        }
        stateListeners.add(listener)
    }

    fun seslRemoveAppBarStateChangedListener(listener: AppBarStateChangedListener) {
        stateListeners.remove(listener)
        if (stateListeners.isEmpty()) {
            removeOnOffsetChangedListener(stateOffsetListener)
        }
    }
}

/**
 * The height an app bar keeps when collapsed (the SESL AppBarLayout call, which the material
 * AppBarLayout on the class path lacks): the collapsing toolbar (or else the first child) takes it
 * as its minimum height, where an exit-until-collapsed scroll stops.
 */
fun AppBarLayout.seslSetCollapsedHeight(height: Float) {
    val child: View = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar) ?: getChildAt(0) ?: return
    child.minimumHeight = height.toInt()
}

/** seslSetCollapsedHeight for a height in whole pixels. */
fun AppBarLayout.seslSetCollapsedHeight(height: Int) = seslSetCollapsedHeight(height.toFloat())

/**
 * The SESL scrolling views' fading edge switch (RecyclerView, NestedScrollView; the androidx
 * classes on the class path lack it): the vertical fading edge of the view.
 */
fun View.seslSetFadingEdgeEnabled(enabled: Boolean) {
    isVerticalFadingEdgeEnabled = enabled
}

/**
 * The SESL RecyclerView's switch for the press-down recoil of one item. The served RecyclerView
 * draws no recoil on its items, so they stay still either way.
 */
fun RecyclerView.ViewHolder.seslSetViewHolderRecoilEffectEnabled(enabled: Boolean) {
}

/**
 * The SESL lists' fading-edge colour. The platform fading edge takes the view's solid colour and
 * the served views have no setter for it, so the edge keeps that colour.
 */
fun View.seslSetFadingEdgeColor(color: Int) {
}

/**
 * The SESL app bar's state (0 collapsed, 1 expanded, 2 in between): ExpandableAppBarLayout's
 * tracked state; a bar that tracks none reports expanded.
 */
class SeslAppBarState(val state: Int)

fun AppBarLayout.seslGetAppBarState(): SeslAppBarState =
    SeslAppBarState((this as? ExpandableAppBarLayout)?.currentState ?: ExpandableAppBarLayout.STATE_EXPANDED)

/**
 * The SESL list's pen drag multi-selection switch. The served RecyclerView has no pen
 * multi-selection, so nothing is selected by pen either way.
 */
fun RecyclerView.seslSetPenSelectionEnabled(enabled: Boolean) {
}
