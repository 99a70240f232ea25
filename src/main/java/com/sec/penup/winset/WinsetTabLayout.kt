package com.sec.penup.winset

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.material.tabs.TabLayout
import com.sec.penup.R

class WinsetTabLayout : RelativeLayout {
    private val containerView: View?
    val tabLayout: TabLayout?

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated unattached so the height params can be set before addView.
        containerView = inflater.inflate(R.layout.winset_tab_layout, this, false)

        val height = resources.getDimensionPixelOffset(R.dimen.winset_scrollable_tab_height)
        setTabHeight(height)

        addView(containerView)
        // Looked up only after addView, because the tabs sit inside containerView.
        tabLayout = findViewById(R.id.tabs_layout)
    }

    fun setTabHeight(height: Int) {
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

        containerView?.layoutParams = params
    }

    /**
     * Replaces the tab layout's params outright, so any earlier size or margins are lost.
     */
    fun setTabMargins(start: Int, end: Int) {
        tabLayout?.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(start, 0, end, 0)
        }
    }

    /**
     * Pads the tabs in from the sides, inside the tab layout (setTabMargins moves the layout itself): on its tab
     * strip, since a fixed tab layout gives the strip its whole width whatever its own padding.
     */
    fun setTabSidePadding(start: Int, end: Int) {
        tabLayout?.getChildAt(0)?.let { it.setPaddingRelative(start, it.paddingTop, end, it.paddingBottom) }
    }

    /** Keeps height pixels free under the tabs for the sub tabs' bottom border. */
    fun setBottomBorderHeight(height: Int) {
        containerView?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, height) }
    }

    /**
     * When tabLayout is null, selectedTab stays 0.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        tabLayout?.let { savedState.selectedTab = it.selectedTabPosition }
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            return
        }
        // The parent gets back the state it saved, not the wrapper.
        super.onRestoreInstanceState(state.superState)
        setTabLayoutPosition(state.selectedTab)
    }

    fun setTabLayoutPosition(position: Int) {
        tabLayout?.let { it.selectTab(it.getTabAt(position)) }
    }

    class SavedState : BaseSavedState {
        var selectedTab = 0

        constructor(parcel: Parcel) : super(parcel) {
            selectedTab = parcel.readInt()
        }

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Write order must match the Parcel constructor: parent fields first, then selectedTab.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedTab)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = WinsetTabLayoutSavedStateCreator()
        }
    }
}
