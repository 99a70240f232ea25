/*
 * Base pager adapter for detail screens that gives each page an id made by hashing a string built
 * from its position, and looks ids up by scanning every current position.
 */
package com.sec.penup.ui.artwork

import androidx.fragment.app.FragmentManager

import com.sec.penup.ui.common.BaseDetailActivity

import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class DetailPagerAdapter(activity: BaseDetailActivity<*>) : FragmentStateAdapter(activity) {
    val fragmentManager: FragmentManager = activity.supportFragmentManager

    final override fun getItemId(position: Int): Long {
        return ("DetailPagerFragment_$position").hashCode().toLong()
    }

    /**
     * With five pages, positions 0 to 4 are checked, so an id from a position at or beyond
     * itemCount is reported absent.
     */
    final override fun containsItem(itemId: Long): Boolean {
        for (position in 0 until itemCount) {
            if (getItemId(position) == itemId) {
                return true
            }
        }
        return false
    }
}
