/*
 * Handles clicks on the profile screen by kind. The kinds cover the follower and following titles,
 * the profile dialog, full-screen avatar or cover images, the homepage link and the follow button.
 * Any other kind opens the profile editor or its offline screen. Every branch delegates to
 * ProfileBaseActivity.
 */
package com.sec.penup.ui.artist

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.sec.penup.R
import com.sec.penup.common.tools.NetworkUtil

internal class ProfileClickListener(val activity: ProfileBaseActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> when (view.id) {
                // Argument 0 opens followers and 1 opens followings; other view ids do nothing.
                R.id.title_followers -> activity.startFollowActivity(0)
                R.id.title_followings -> activity.startFollowActivity(1)
                else -> {
                }
            }
            1 -> activity.showProfileDialog(2)
            2 -> activity.openFullScreenImage(activity.avatarUrl)
            3 -> activity.openFullScreenImage(activity.avatarUrl)
            4 -> activity.openFullScreenImage(activity.coverImageUrl)
            5 -> activity.openFullScreenImage(activity.coverImageUrl)
            6 -> {
                // Without a homepage URL the click does nothing.
                val k: String = activity.homepageUrl ?: return
                val stringBuilder = StringBuilder(k)
                var str: String? = null
                if (activity.homepageUrl != null) {
                    // The lowercased copy is used only to find the scheme, so the rest of the URL
                    // keeps its original case.
                    str = activity.resources.configuration.locale.let { locale ->
                        activity.homepageUrl?.lowercase(locale)
                    }
                }
                val lowerCaseUrl = StringBuilder(str!!)
                // Normalize the scheme to lower case, defaulting to http
                if (lowerCaseUrl.indexOf("http://") == 0) {
                    stringBuilder.delete(0, "http://".length)
                    stringBuilder.insert(0, "http://")
                } else if (lowerCaseUrl.indexOf("https://") == 0) {
                    stringBuilder.delete(0, "https://".length)
                    stringBuilder.insert(0, "https://")
                } else {
                    stringBuilder.insert(0, "http://")
                }
                val intent = Intent("android.intent.action.VIEW")
                intent.addFlags(268435456)
                intent.data = Uri.parse(stringBuilder.toString())
                // If no app handles the VIEW intent, a chooser titled with the URL is shown
                // instead.
                try {
                    activity.startActivity(intent)
                    return
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent.createChooser(intent, stringBuilder))
                    return
                }
            }
            7 -> activity.onFollowClick()
            else -> {
                // Online, the editor opens for this artist with request code 4202; offline, the
                // offline screen opens with 6204.
                if (NetworkUtil.isNetworkAvailable()) {
                    val intent2 = Intent(activity, ProfileEditorActivity::class.java)
                    intent2.addFlags(603979776)
                    intent2.putExtra("artist_id", activity.artistId)
                    activity.startActivityForResult(intent2, 4202)
                    return
                }
                activity.startOfflineActivityForResult(6204)
            }
        }
    }
}
