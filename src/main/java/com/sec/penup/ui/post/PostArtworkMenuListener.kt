/*
 * Forwards every menu item click from the DividerButtonLayout to the activity's handleMenuItem and
 * returns its handled result.
 */
package com.sec.penup.ui.post

import android.view.MenuItem
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout

class PostArtworkMenuListener(val activity: PostArtworkActivity) : DividerButtonLayout.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return activity.handleMenuItem(item)
    }
}
