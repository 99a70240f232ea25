package com.sec.penup.ui.widget

import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * The text view of a tab (the SESL TabLayout.Tab call, which the material Tab on the class path
 * lacks): the TextView among the tab view's children, or null when the tab has none.
 */
fun TabLayout.Tab.seslGetTextView(): TextView? {
    val tabView: ViewGroup = view
    for (i in 0 until tabView.childCount) {
        val child = tabView.getChildAt(i)
        if (child is TextView) {
            return child
        }
    }
    return null
}

/**
 * The sub-tab style (the SESL TabLayout call, which the material TabLayout on the class path
 * lacks): sub tabs sit under a main tab bar, so their indicator spans only the tab's text.
 */
fun TabLayout.seslSetSubTabStyle() {
    isTabIndicatorFullWidth = false
}

/**
 * The sub tabs' selected indicator colour (the SESL TabLayout call, which the material TabLayout on
 * the class path lacks): the material selected-tab indicator colour.
 */
fun TabLayout.seslSetSubTabSelectedIndicatorColor(color: Int) {
    setSelectedTabIndicatorColor(color)
}
