/*
 * Serves the profile editor as both a max-length listener and a bottom navigation listener. When a
 * field reaches its length limit, action 0 passes the first field and any other value passes the
 * third field, together with the scroll view, to g_2.O0. A menu selection either discards the
 * changes or hides the keyboard and goes back, and the item is always reported as handled.
 */
package com.sec.penup.ui.artist

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.sec.penup.R
import com.sec.penup.winset.MaxLengthListener

class ProfileEditorNavigationListener
    constructor(
        private val activity: ProfileEditorBaseChooserAndEditTextActivity,
        private val action: Int,
    ) : MaxLengthListener, NavigationBarView.OnItemSelectedListener {
        override fun onMaxLengthReached() {
            val activity = this.activity
            when (action) {
                0 -> {
                    val scrollView = activity.profileEditorBinding.profileEditorScrollView
                    activity.profileEditorBinding.fieldFirst.let { editText ->
                        androidx.databinding.g_2.O0(scrollView, editText)
                    }
                }
                else -> {
                    val scrollView = activity.profileEditorBinding.profileEditorScrollView
                    activity.profileEditorBinding.fieldThird.let { editText ->
                        androidx.databinding.g_2.O0(scrollView, editText)
                    }
                }
            }
        }

        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            val activity = this.activity
            // Item IDs other than discard and done fall through with no action.
            when (item.itemId) {
                R.id.menu_discard -> {
                    activity.discardChanges()
                }
                R.id.menu_done -> {
                    activity.hideKeyboard()
                    activity.onBackPressed()
                }
            }
            return true
        }
    }
