/*
 * Names the tabs for a TabLayoutMediator and handles the selection-mode bottom menu. The tab role
 * casts the fragment to ArtistGeneratedFragment and the menu role casts it to
 * SavedColoringFragment, so each instance must hold the fragment type its role needs.
 */
package com.sec.penup.ui.artist.generated

import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.R
import kotlinx.coroutines.launch

class GeneratedTabMenuListener(val fragment: Fragment) : NavigationBarView.OnItemSelectedListener, TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val artistGeneratedFragment = fragment as ArtistGeneratedFragment
        // Tab 0 reads "posted", tab 1 "saved", and any further tab gets empty text.
        val text = when (i) {
            0 -> artistGeneratedFragment.getString(R.string.posted)
            1 -> artistGeneratedFragment.getString(R.string.saved)
            else -> ""
        }
        tab.setText(text)
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val fragment = fragment as SavedColoringFragment

        when (menuItem.itemId) {
            R.id.cancel -> fragment.exitSelectedMode()

            R.id.delete -> {
                // The dialog runs in a coroutine on the fragment's lifecycleScope, which is
                // cancelled when the fragment is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.showDeleteColoringDialog()
                }
            }
        }

        // Returns true for every id, including unhandled ones, so the navigation bar shows the
        // item as selected.
        return true
    }
}
