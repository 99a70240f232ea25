/*
 * Handles the profile editor's Save and Cancel buttons. Save needs a network and sets RESULT_OK
 * before saving the profile; Cancel hides the keyboard and then navigates back. Only these two ids
 * count as handled.
 */
package com.sec.penup.ui.artist

import android.app.Activity
import android.view.MenuItem
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.sec.penup.R
import com.sec.penup.common.tools.NetworkUtil

class ProfileEditorMenuListener(val activity: ProfileEditorActivity) : DividerButtonLayout.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            R.id.save -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    activity.setResult(Activity.RESULT_OK)
                    activity.saveProfile()
                }
                true
            }
            R.id.cancel -> {
                activity.hideKeyboard()
                activity.handleBackNavigation()

                true
            }
            else -> false
        }
    }
}
