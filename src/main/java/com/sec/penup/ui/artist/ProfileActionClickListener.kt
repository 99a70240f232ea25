/*
 * Routes clicks on an artist profile to actions on ProfileBaseActivity, chosen by the actionId
 * fixed when the listener is built. Only action 0 also looks at the clicked view's id. The actions
 * open the follower or following list, show the follow dialog, show the avatar or cover image full
 * screen, open the homepage, or toggle follow. Any other id opens the profile editor, or an
 * offline screen when there is no network.
 */
package com.sec.penup.ui.artist

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.sec.penup.R
import app.util3.NetworkUtils

class ProfileActionClickListener(val activity: ProfileBaseActivity, val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // For action 0, clicks on any other view do nothing.
                when (view.id) {
                    R.id.button_follower -> {
                        activity.openFollowList(0)
                    }
                    R.id.button_following -> {
                        activity.openFollowList(1)
                    }
                }
            }
            1 -> {
                activity.showFollowDialog(2)
            }
            2 -> {
                activity.openFullScreenImage(activity.avatarThumbnailUrl)
            }
            3 -> {
                activity.openFullScreenImage(activity.avatarThumbnailUrl)
            }
            4 -> {
                activity.openFullScreenImage(activity.coverImageUrl)
            }
            5 -> {
                if (activity.homepageUrl != null) {
                    val link = StringBuilder(activity.homepageUrl!!)
                    // Lower-casing uses the locale from the activity's configuration.
                    val lowerCase = activity.homepageUrl!!.lowercase(activity.resources.configuration.locale)
                    val homepageUrl = StringBuilder(lowerCase)
                    // Normalize the scheme to lower case, keeping the rest of the address as typed
                    if (homepageUrl.indexOf("http://") == 0) {
                        link.delete(0, 7)
                        link.insert(0, "http://")
                    } else if (homepageUrl.indexOf("https://") == 0) {
                        link.delete(0, 8)
                        link.insert(0, "https://")
                    } else {
                        // always add http:// in front of the address
                        link.insert(0, "http://")
                    }

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = Uri.parse(link.toString())

                    try {
                        activity.startActivityChecked(intent, true)
                    } catch (anfe: ActivityNotFoundException) {
                        // If no activity handles the view intent directly, the same intent is
                        // retried through a chooser titled with the link.
                        activity.startActivityChecked(Intent.createChooser(intent, link), true)
                    }
                }
            }
            6 -> {
                activity.toggleFollow()
            }
            else -> {
                // The editor opens for the same artist_id with request code 4202; without a
                // network the offline screen uses 6204.
                if (NetworkUtils.isNetworkAvailable()) {
                    val intent = Intent(activity, ProfileEditorActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("artist_id", activity.artistId)
                    activity.startActivityForResultChecked(intent, 4202, true)
                } else {
                    activity.startOfflineActivityForResult(6204)
                }
            }
        }
    }

}
