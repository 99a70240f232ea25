/*
 * Handles taps on post-screen rows, chosen by an action code fixed at construction. Codes 0 to 5
 * forward the tap to one option switch through performClick, so the switch toggles and its own
 * listeners run as if it had been touched. Code 6 opens the collection picker, 7 the timelapse
 * options screen, and any other value the category picker. Each uses startActivityForResult, so
 * the fragment receives the result under request code 2002, 2007 or 2001 respectively.
 */
package com.sec.penup.ui.post

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.timelapseoptions.TimelapseOptionsActivity

class PostClickListener(val fragment: AbstractPostFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // startActivityForResult is deprecated on Fragment, and this suppression covers the whole
        // when.
        @Suppress("DEPRECATION")
        when (action) {
            0 -> {
                fragment.mergeSwitch.performClick()
            }
            1 -> {
                fragment.downloadableSwitch.performClick()
            }
            2 -> {
                fragment.commentableSwitch.performClick()
            }
            3 -> {
                fragment.allowRemixSwitch.performClick()
            }
            4 -> {
                fragment.membersSwitch.performClick()
            }
            5 -> {
                fragment.allowSearchSwitch.performClick()
            }
            6 -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    // The selected items travel as JSON in shared preferences under
                    // collection_list rather than as an intent extra. Only the current collection
                    // goes into the intent.
                    val preferenceManager = PreferenceRegistry.bundleArrayListPreferences
                    preferenceManager.putString("collection_list", Gson().toJson(fragment.selectedItems))
                    val intent = Intent(fragment.context, PostSelectCollectionActivity::class.java)
                    if (fragment.selectedCollection != null) {
                        val collectionInfoBundle = Bundle()
                        collectionInfoBundle.putParcelable("collectionItemInfo", fragment.selectedCollection)
                        intent.putExtra("collection_item", collectionInfoBundle)
                    }
                    val activity = fragment.activity
                    // The keyboard is hidden before leaving. When the fragment's activity is null
                    // this step is skipped, but the launch still goes ahead.
                    activity?.let { CommonUtils.hideKeyboard(fragment.context, it.currentFocus) }
                    fragment.startActivityForResult(intent, 2002)
                }
            }
            7 -> {
                // With no timelapse path the tap does nothing. The length and soundtrack extras
                // are added only when the fragment has them.
                val path = fragment.timelapsePath ?: return
                val intent = Intent(fragment.context, TimelapseOptionsActivity::class.java)
                intent.putExtra("VIDEO_PATH", path)
                fragment.timelapseInfo?.let {
                    intent.putExtra("EXTRA_LENGTH_SECONDS", it.seconds)
                }
                fragment.soundtrack?.let {
                    intent.putExtra("EXTRA_SOUNDTRACK", it)
                }
                fragment.startActivityForResult(intent, 2007)
            }
            else -> {
                // Both pickers refuse to open when the network is unavailable and show a network
                // error toast instead.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    val intent = Intent(fragment.context, PostSelectCategoryActivity::class.java)
                    if (fragment.selectedCategory != null) {
                        val categoryInfoBundle = Bundle()
                        categoryInfoBundle.putParcelable("categoryItemInfo", fragment.selectedCategory)
                        intent.putExtra("category_item", categoryInfoBundle)
                    }
                    val activity = fragment.activity
                    activity?.let { CommonUtils.hideKeyboard(fragment.context, it.currentFocus) }
                    fragment.startActivityForResult(intent, 2001)
                }
            }
        }
    }
}
