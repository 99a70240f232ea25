/*
 * Hosts the pen attribute controls of the landscape pen setting panel as the single item of a
 * RecyclerView, placing views that an SpenPenLayoutManager owns into one inflated row.
 * onCreateViewHolder moves the size, opacity, width, opacity option, straighten and dynamic size
 * views into a ConstraintLayout, and moves the color and pattern views into the row's outer
 * LinearLayout. Visibility requests that arrive before the row exists are stored and replayed in
 * onBindViewHolder; requests that arrive later go straight to the layout manager and then to
 * ConstraintSet edits. Height changes that the layout manager reports are applied to the
 * ConstraintLayout, either at once or through a ValueAnimator.
 */
package com.samsung.android.sdk.pen.setting

import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.n_2
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilAnimation
import com.samsung.android.spen.R

/**
 * A RecyclerView.Adapter for displaying & customizing attribute layout of Pen(Brush) setting in landscape orientation.
 *
 *
 * The layout includes six parts: size, opacity, width, opacity options, straighten, dynamicSize
 */
internal class SpenPenLandscapeAttrAdapter(context: Context) : RecyclerView.Adapter<SpenPenLandscapeAttrAdapter.PenViewHolder>() {
    private val context: Context
    /**
     * Set true at the end of onCreateViewHolder and false in detachChild; it decides whether
     * setAttributeVisibility applies its flags now or stores them for onBindViewHolder.
     */
    private var attached = false
    /**
     * ConstraintLayout found inside the inflated row that holds the attribute views; its height is
     * the value that the layout listener sets or animates.
     */
    internal var attrGroup: ConstraintLayout? = null
        private set
    private var attrParent: LinearLayout? = null
    private var layoutManager: SpenPenLayoutManager? = null
    private var colorGroup: FrameLayout? = null
    /**
     * Pending visibility flags, which setAttributeVisibility always writes or clears as a group of
     * five; null means there is nothing to replay on bind.
     */
    private var isAlphaVisible: Boolean? = null
    private var isWidthVisible: Boolean? = null
    private var isDynamicSizeVisible: Boolean? = null
    private var isOpacityOptionVisible: Boolean? = null
    private var isStraightenVisible: Boolean? = null
    /**
     * Top margin for the size view when it is the only attribute shown; sizeTopMarginWithTogether
     * is used when any other attribute is visible.
     */
    private val sizeTopMargin: Int
    private val sizeTopMarginWithTogether: Int

    init {
        this.context = context
        val resources = context.resources
        sizeTopMargin = resources.getDimensionPixelSize(R.dimen.setting_pen_layout_landscape_size_default_margin_top)
        sizeTopMarginWithTogether = resources.getDimensionPixelSize(R.dimen.setting_pen_layout_landscape_size_together_margin_top)
    }

    /**
     * Detaches its managed attribute view.
     */
    fun detachChild() {
        // Each view a layout manager owns can have only one parent, so the containers are emptied
        // here to free those views before a later onCreateViewHolder adds them again.
        if (attrGroup != null) {
            attrGroup!!.removeAllViews()
            attrGroup = null
        }
        if (colorGroup != null) {
            colorGroup!!.removeAllViews()
            colorGroup = null
        }
        if (attrParent != null) {
            attrParent!!.removeAllViews()
            attrParent = null
        }
        attached = false
    }

    /**
     * Setting a manager also changes getItemCount from 0 to 1, so it must happen before the
     * RecyclerView asks for items.
     */
    fun setLayoutManager(manager: SpenPenLayoutManager) {
        this.layoutManager = manager
        manager.setLayoutListener(object : SpenPenLayoutManager.LayoutChangedListener {
            override fun onLayoutChanged(startAnimValue: Int, endAnimValue: Int, hasDelay: Boolean, isAnimation: Boolean) {
                if (attrGroup != null
                    && attrGroup!!.layoutParams != null
                ) {
                    val layoutParams = attrGroup!!.layoutParams
                    // With no animation the final height is applied at once and any start value is
                    // ignored.
                    if (!isAnimation) {
                        layoutParams.height = endAnimValue
                        if (attrGroup != null) {
                            attrGroup!!.layoutParams = layoutParams
                        }
                        return
                    }
                    // For example, start 300 and end 500 runs for 400 ms, after a 150 ms delay
                    // when hasDelay is set. Every frame writes into the same layoutParams object
                    // that was captured above.
                    val valueAnimator = ValueAnimator.ofInt(startAnimValue, endAnimValue)
                    valueAnimator.duration = ATTRIBUTE_LAYOUT_HEIGHT_ANIMATION_DURATION
                    valueAnimator.interpolator = SpenSettingUtilAnimation.getInterpolator(20)
                    valueAnimator.addUpdateListener { animation: ValueAnimator ->
                        updateHeightOnAnimation(
                            layoutParams,
                            this@SpenPenLandscapeAttrAdapter,
                            animation
                        )
                    }
                    valueAnimator.startDelay = if (hasDelay) ATTRIBUTE_LAYOUT_HEIGHT_ANIMATION_DELAY_DURATION else 0
                    valueAnimator.start()
                }
            }
        })
    }

    override fun getItemCount(): Int {
        // The adapter shows either nothing or exactly one row, which holds all the attributes.
        return if (layoutManager != null) 1 else 0
    }

    fun setAttributeVisibility(
        isAlphaVisible: Boolean,
        isWidthVisible: Boolean,
        isDynamicSizeVisible: Boolean,
        isOpacityOptionVisible: Boolean,
        isStraightenVisible: Boolean,
        isAnimation: Boolean,
    ): Boolean {
        n_2.w("setAttributeVisibility() attached=", TAG, attached)
        // Before the row exists, the flags are stored and true is returned; after that, the result
        // of adjustLayout is returned.
        return if (!attached) {
            this.isAlphaVisible = isAlphaVisible
            this.isWidthVisible = isWidthVisible
            this.isDynamicSizeVisible = isDynamicSizeVisible
            this.isOpacityOptionVisible = isOpacityOptionVisible
            this.isStraightenVisible = isStraightenVisible
            true
        } else {
            // Stored flags are cleared so that a later bind does not replay older values over the
            // ones applied now.
            this.isAlphaVisible = null
            this.isWidthVisible = null
            this.isDynamicSizeVisible = null
            this.isOpacityOptionVisible = null
            this.isStraightenVisible = null
            adjustLayout(
                isAlphaVisible,
                isWidthVisible,
                isDynamicSizeVisible,
                isOpacityOptionVisible,
                isStraightenVisible,
                isAnimation
            )
        }
    }

    private fun adjustLayout(
        isAlphaVisible: Boolean,
        isWidthVisible: Boolean,
        isDynamicSizeVisible: Boolean,
        isOpacityOptionVisible: Boolean,
        isStraightenVisible: Boolean,
        isAnimation: Boolean,
    ): Boolean {
        if (layoutManager == null) {
            return false
        }
        // Constraints are changed only when the layout manager accepts the new visibility; if it
        // refuses, the current arrangement stays as it is.
        if (!layoutManager!!.setAttributeVisibility(
                isAlphaVisible,
                isWidthVisible,
                isDynamicSizeVisible,
                isOpacityOptionVisible,
                isStraightenVisible,
                isAnimation
            )
        ) {
            return false
        }
        setupAttrGroupConstraints(
            isAlphaVisible,
            isWidthVisible,
            isDynamicSizeVisible,
            isOpacityOptionVisible,
            isStraightenVisible
        )
        return true
    }

    private fun setupAttrGroupConstraints(
        isAlphaVisible: Boolean,
        isWidthVisible: Boolean,
        isDynamicSizeVisible: Boolean,
        isOpacityOptionVisible: Boolean,
        isStraightenVisible: Boolean,
    ) {
        // Each view is chosen for a slot. Alpha takes the upper slot and width takes it only when
        // alpha is hidden. The lower slot goes to dynamic size, else opacity option, else width
        // when both alpha and width are shown.
        val sizeModeView = (if (layoutManager != null) layoutManager!!.sizeView else null)
        val alphaModeView: View? = when {
            isAlphaVisible -> layoutManager?.alphaView
            isWidthVisible -> layoutManager?.widthView
            else -> null
        }
        val dynamicSizeModeView: View? = when {
            isDynamicSizeVisible -> layoutManager?.dynamicSizeView
            isOpacityOptionVisible -> layoutManager?.opacityOptionView
            // Example: alpha and width shown, dynamic size and opacity option hidden, gives
            // alphaView in the upper slot and widthView in the lower slot.
            isWidthVisible && isAlphaVisible -> layoutManager?.widthView
            else -> null
        }
        val straightenModeView = (if (layoutManager != null && isStraightenVisible) layoutManager!!.straightenView else null)
        val straightenTopMarginIndependent = getPixelSize(R.dimen.setting_pen_layout_straighten_margin_top_independent)
        val constraintSet = ConstraintSet()
        // The current constraints are copied, so only the top edges connected below change and
        // every other constraint on the children is kept.
        constraintSet.clone(attrGroup)

        if (sizeModeView != null) {

            //-- Arrange `Size` Mode at the top of the parent
            val sizeTopMargin: Int = getSizeTopMargin(
                isAlphaVisible, isWidthVisible, isDynamicSizeVisible, isOpacityOptionVisible,
                isStraightenVisible)
            // In ConstraintSet, 3 is TOP, so the size view's top is pinned to the parent's top
            // with a margin that depends on whether other attributes are shown.
            constraintSet.connect(sizeModeView.id, 3, ConstraintSet.PARENT_ID, 3)
            constraintSet.setMargin(sizeModeView.id, 3, sizeTopMargin)
        }
        if (alphaModeView != null) {

            //-- Arrange `Alpha` or `Width` Mode
            val alphaTopMargin: Int = when {
                isAlphaVisible -> getPixelSize(R.dimen.setting_pen_layout_opacity_margin_top)
                else -> getPixelSize(R.dimen.setting_pen_layout_width_margin_top_default)
            }
            constraintSet.connect(alphaModeView.id, 3, ConstraintSet.PARENT_ID, 3)
            constraintSet.setMargin(alphaModeView.id, 3, alphaTopMargin)
        }
        if (straightenModeView != null) {

            //-- Arrange `Straighten` Mode
            val anchorView: View? = if (isOpacityOptionVisible) {
                layoutManager?.opacityOptionView // `Straighten` Mode is below `OpacityOption` Mode
            } else if (isWidthVisible && isAlphaVisible) {
                layoutManager?.widthView // `Straighten` Mode is below `Width` Mode
            } else if (alphaModeView == null) {
                sizeModeView // `Straighten` Mode is below `Size` Mode
            } else {
                alphaModeView // `Straighten` Mode is below `Alpha` or `Width` Mode
            }

            if (anchorView != null) {
                // Here 4 is BOTTOM: the straighten view's top is attached to the anchor's bottom,
                // not to the parent.
                constraintSet.connect(straightenModeView.id, 3, anchorView.id, 4)
                constraintSet.setMargin(straightenModeView.id, 3, straightenTopMarginIndependent)
            }
        }
        if (dynamicSizeModeView != null) {

            //-- Arrange `Dynamic Size` Mode
            val dynamicSizeTopMargin: Int = when {
                isWidthVisible && isAlphaVisible -> getPixelSize(R.dimen.setting_pen_layout_width_margin_top_together)
                isDynamicSizeVisible && isStraightenVisible -> getPixelSize(R.dimen.setting_pen_layout_dynamic_size_margin_top_together)
                else -> getPixelSize(R.dimen.setting_pen_layout_dynamic_size_margin_top)
            }
            constraintSet.connect(dynamicSizeModeView.id, 3, ConstraintSet.PARENT_ID, 3)
            constraintSet.setMargin(dynamicSizeModeView.id, 3, dynamicSizeTopMargin)
        }
        // Writing the edited set back to attrGroup is what actually moves the views; no edit above
        // has any effect until this call.
        constraintSet.applyTo(attrGroup)
    }

    private fun getPixelSize(id: Int): Int {
        return context.resources.getDimensionPixelSize(id)
    }

    private fun getSizeTopMargin(
        isAlphaVisible: Boolean,
        isWidthVisible: Boolean,
        isDynamicSizeVisible: Boolean,
        isOpacityOptionVisible: Boolean,
        isStraightenVisible: Boolean
    ): Int {
        // Example: all five false gives sizeTopMargin, while any single true, such as straighten
        // alone, gives sizeTopMarginWithTogether.
        return if (!isAlphaVisible &&
            !isWidthVisible &&
            !isDynamicSizeVisible &&
            !isOpacityOptionVisible &&
            !isStraightenVisible
        ) {
            sizeTopMargin
        } else {
            sizeTopMarginWithTogether
        }
    }

    private fun getSizeTopMargin(): Int {
        if (isAlphaVisible != null &&
            isWidthVisible != null &&
            isDynamicSizeVisible != null &&
            isOpacityOptionVisible != null &&
            isStraightenVisible != null
        ) {
            return getSizeTopMargin(
                isAlphaVisible!!,
                isWidthVisible!!,
                isDynamicSizeVisible!!,
                isOpacityOptionVisible!!,
                isStraightenVisible!!
            )
        }
        return R.dimen.setting_pen_layout_size_margin_top_default
    }

    private fun getVisibility(isVisible: Boolean?): Int {
        return if (isVisible == true) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PenViewHolder {
        n_2.w("onCreateViewHolder() attached=", TAG, attached)
        // A second creation first releases the shared views from the old row, because otherwise
        // addView below would fail on views that still have a parent.
        if (attached) {
            Log.i(TAG, "onCreateViewHolder() Already attached child. so detach it.")
            detachChild()
        }
        // attachToRoot is false because the RecyclerView attaches the returned item view itself.
        val attrLayout = LayoutInflater.from(context).inflate(R.layout.setting_pen_land_attr_item, parent, false) as? LinearLayout
        attrParent = attrLayout
        attrGroup = attrLayout?.findViewById(R.id.pen_attribute_group)
        if (layoutManager != null) {
            // Views are added in this order and then stacked by the constraints set in
            // setupAttrGroupConstraints; null views are skipped.
            addAttributeView(attrGroup, layoutManager!!.sizeView)
            addAttributeView(attrGroup, layoutManager!!.alphaView)
            addAttributeView(attrGroup, layoutManager!!.widthView)
            addAttributeView(attrGroup, layoutManager!!.opacityOptionView)
            addAttributeView(attrGroup, layoutManager!!.straightenView)
            addAttributeView(attrGroup, layoutManager!!.dynamicSizeView)
            // When both color and pattern views exist they share a new FrameLayout inside the row,
            // so they overlap; when only one exists it is added straight to the LinearLayout.
            val hasColorGroup = layoutManager!!.colorView != null && layoutManager!!.patternView != null
            var colorGroupTemp: ViewGroup = attrParent!!
            if (hasColorGroup) {
                val newColorGroup = FrameLayout(context)
                colorGroup = newColorGroup
                colorGroupTemp.addView(newColorGroup)
                colorGroupTemp = newColorGroup
            }
            if (layoutManager!!.colorView != null) {
                colorGroupTemp.addView(layoutManager!!.colorView)
            }
            if (layoutManager!!.patternView != null) {
                colorGroupTemp.addView(layoutManager!!.patternView)
            }
        }
        attached = true
        // The inflated layout must be a LinearLayout, because attrParent is dereferenced here
        // without a null check.
        return PenViewHolder(attrParent!!)
    }

    override fun onBindViewHolder(holder: PenViewHolder, position: Int) {
        Log.i(TAG, "onBindViewHolder() position=$position")
        // Stored flags are replayed without animation; only isAlphaVisible is checked because all
        // five are always set together.
        if (!attached) {
            return
        }
        if (isAlphaVisible != null) {
            adjustLayout(
                isAlphaVisible!!,
                isWidthVisible!!,
                isDynamicSizeVisible!!,
                isOpacityOptionVisible!!,
                isStraightenVisible!!,
                false
            )
        }
    }

    /**
     * Adding is skipped when either the target or the container is null, so the layout manager may
     * leave any attribute view absent.
     */
    private fun addAttributeView(attributeLayout: ViewGroup? = null, target: View?) {
        if (target == null || attributeLayout == null) {
            return
        }
        attributeLayout.addView(target)
    }

    internal inner class PenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    companion object {
        private const val TAG = "SpenPenLandscapeAttrAdapter"
        /**
         * Both durations are in milliseconds and are used as the ValueAnimator's duration and
         * start delay.
         */
        private const val ATTRIBUTE_LAYOUT_HEIGHT_ANIMATION_DURATION: Long = 400
        private const val ATTRIBUTE_LAYOUT_HEIGHT_ANIMATION_DELAY_DURATION: Long = 150
        private fun updateHeightOnAnimation(
            layoutParams: ViewGroup.LayoutParams,
            adapter: SpenPenLandscapeAttrAdapter,
            valueAnimator: ValueAnimator
        ) {
            // The value is an Int because the animator was built with ofInt. Assigning
            // layoutParams again makes the new height take effect, and that step is skipped once
            // the row has been detached.
            layoutParams.height = valueAnimator.animatedValue as Int
            if (adapter.attrGroup != null) {
                adapter.attrGroup!!.layoutParams = layoutParams
            }
        }
    }
} // End of  SpenPenLandscapeAttrAdapter
