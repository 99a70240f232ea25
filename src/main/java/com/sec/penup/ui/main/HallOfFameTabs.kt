package com.sec.penup.ui.main

import android.content.res.Resources
import android.text.Layout
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.IndexedLayoutChangeListener
import com.google.android.material.tabs.TabLayout
import com.sec.penup.R
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.widget.seslGetTextView

/**
 * MainTabFragment that holds either the newest book tabs or the coloring sub-tabs
 */
class HallOfFameTabs : MainTabFragment() {

    /**
     * The value MainTabFragment asks through getTabCount() (MainTabProvider answers 3); it was
     * written here as a tabType property, which overrides nothing.
     */
    override fun getTabCount(): Int = 2

    /**
     * The titles are indexed by position, so the newest array needs at least two entries and the
     * coloring array at least four, or indexing throws. Each tab is made on first use by a
     * MainTabFragmentFactory: kinds 0 (newest coloring pages) and 1 (coloring book grid) for the
     * newest pair, 2 (user designs), 3 (newest), 4 (popular) and 5 (coloring book grid) for the
     * coloring sub-tabs (the factory's coloring kinds, in its order; MainTabProvider takes the
     * live drawing kinds 6 to 10 the same way).
     */
    override fun createTabItems(
        resources: Resources,
        isNewest: Boolean,
        holder: HallOfFameDataHolder
    ): List<LazyValue> {
        val titles = resources.getStringArray(
            if (isNewest) R.array.newest_book_tabs_array else R.array.coloring_subtab_title_array
        )
        return if (isNewest) {
            listOf(
                LazyValue(titles[0], MainTabFragmentFactory(0, holder)),
                LazyValue(titles[1], MainTabFragmentFactory(1, holder)),
            )
        } else {
            listOf(
                LazyValue(titles[0], MainTabFragmentFactory(2, holder)),
                LazyValue(titles[1], MainTabFragmentFactory(3, holder)),
                LazyValue(titles[2], MainTabFragmentFactory(4, holder)),
                LazyValue(titles[3], MainTabFragmentFactory(5, holder)),
            )
        }
    }

    override fun setupTabs(tabs: TabLayout) {
        // 12dp converted to pixels and truncated, e.g. 12 × density 2.0 = 24 px.
        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12F, tabs.resources
                .displayMetrics
        ).toInt()
        for (i in 0 until tabs.tabCount) {
            // Tabs without a text view are skipped and keep their default styling.
            val textView = tabs.getTabAt(i)?.seslGetTextView() ?: continue
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            textView.setPadding(paddingPx, textView.paddingTop, paddingPx, textView.paddingBottom)
            textView.gravity = Gravity.CENTER
            // -2 is WRAP_CONTENT; a view with no layout params keeps null.
            textView.layoutParams = textView.layoutParams?.apply { width = -2 }
        }
        tabs.tabGravity = TabLayout.GRAVITY_FILL
        // The same listener instance is handed to the observer, which is bound to the view
        // lifecycle rather than the fragment's.
        val listener = IndexedLayoutChangeListener(this, tabs)
        tabs.addOnLayoutChangeListener(listener)
        viewLifecycleOwner.lifecycle.addObserver(TabLayoutLifecycleObserver(tabs, listener))

        // Runs at once as well, but before layout the width is 0 and fitTabsToWidth returns
        // without change.
        fitTabsToWidth(tabs)
    }

    companion object {

        /**
         * Switches to fixed tab mode if every tab label fits into an equal share of the width,
         * otherwise to scrollable tab mode
         */
        @JvmStatic
        fun fitTabsToWidth(tabs: TabLayout) {
            // The first child is treated as the strip that holds the tab views.
            val tabStrip = tabs.getChildAt(0) as? ViewGroup ?: return
            val tabsWidth = tabs.width -
                tabs.paddingStart -
                tabs.paddingEnd -
                tabStrip.paddingStart -
                tabStrip.paddingEnd
            // Also guards the division below against a zero tab count.
            if (tabsWidth <= 0 || tabs.tabCount == 0) return

            val tab = tabs.getTabAt(tabs.selectedTabPosition)
            // The selected tab's typeface is used to measure every label; if it is null, each
            // label keeps its own paint's typeface.
            val typeface = tab?.seslGetTextView()?.typeface
            // Integer share per tab, e.g. 1000 px over 3 tabs gives 333 px.
            val maxTabWidth = tabsWidth / tabs.tabCount
            var allTabLabelsFit = true
            tabScan@ for (it in 0 until tabs.tabCount) {
                val tabView = tabs.getTabAt(it)?.seslGetTextView() ?: continue
                // Measures with a copy, so the view's own paint is not altered.
                val textPaint = TextPaint(tabView.paint).apply {
                    typeface?.let { this.typeface = it }
                }
                // Measures the text as shown, after any transformation such as all caps.
                val transformedText =
                    tabView.transformationMethod?.getTransformation(tabView.text, tabView)
                        ?: tabView.text
                // Rounded up so a fractional width never counts as fitting, e.g. 120.3 becomes
                // 121, plus the compound padding.
                val requiredWidth =
                    Math.ceil(Layout.getDesiredWidth(transformedText, textPaint).toDouble())
                        .toFloat().toInt() +
                    tabView.compoundPaddingLeft +
                    tabView.compoundPaddingRight
                if (requiredWidth > maxTabWidth) {
                    allTabLabelsFit = false
                    break@tabScan
                }
            }
            // 1 is MODE_FIXED and 0 is MODE_SCROLLABLE; the mode is written only when it differs.
            if (tabs.tabMode != (if (allTabLabelsFit) 1 else 0)) {
                tabs.tabMode = if (allTabLabelsFit) 1 else 0
                if (allTabLabelsFit) {
                    // In fixed mode each tab's container is stretched to fill its share; switching
                    // back to scrollable does not reset these widths.
                    for (it: Int in 0 until tabs.tabCount) {
                        val tabViewParent =
                            tabs.getTabAt(it)?.seslGetTextView()?.parent as? ViewGroup
                                ?: continue
                        tabViewParent.layoutParams =
                            tabViewParent.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
                    }
                }
            }
        }
    }
}
