/*
 * Gathers three callbacks for the profile screen in one object. Window insets are passed to the
 * activity and returned unconsumed, and m2.a scrolls a list to its top and posts
 * ArtistActionRunnable with 1 on the header layout. Each pager tab gets its title and a foreground
 * drawable.
 */
package com.sec.penup.ui.artist

import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.R

class ProfileViewCallbacks(
    private val activity: ProfileActivity
) : OnApplyWindowInsetsListener, m2, TabLayoutMediator.TabConfigurationStrategy {

    // OnApplyWindowInsetsListener
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        activity.applyWindowInsets(insets)
        return insets
    }

    // m2
    override fun a(rv: RecyclerView): Boolean {
        rv.scrollToPosition(0)
        val headerLayout = activity.binding.headerLayout
        headerLayout.post(ArtistActionRunnable(headerLayout, 1))
        return true
    }

    // TabLayoutMediator.TabConfigurationStrategy
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The title is null when the pager adapter or its tabTitles is null.
        tab.text = activity.pagerAdapter?.tabTitles?.get(position)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The foreground is set only on Android 10 and later, and only when the tab has none
            // yet, so reconfiguring a tab keeps the existing one. The drawable must be a
            // LayerDrawable, or the cast throws.
            if (tab.view.foreground == null) {
                val drawable = activity.getDrawable(R.drawable.profile_tab_layout_recoil_drawable)
                val layerDrawable: LayerDrawable = drawable as LayerDrawable
                tab.view.foreground = layerDrawable
            }
        }
    }
}
