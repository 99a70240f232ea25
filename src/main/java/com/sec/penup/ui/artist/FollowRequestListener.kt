/*
 * Receives the result of a follow or unfollow request. On success it closes the progress dialog,
 * updates the adapter's follow button and shows a toast formed from the artist's name. On error it
 * closes the dialog and logs the error.
 */
package com.sec.penup.ui.artist

import android.app.Activity
import android.widget.Button
import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.model.ArtistSimpleItem
import app.cache.ApiResponse

class FollowRequestListener(val activity: Activity?, val owner: ArtistAdapter,
                            val following: Boolean, val followingBack: Boolean, val button: Button,
                            val artist: ArtistSimpleItem) : ControllerListener {

    override fun onSuccess2(requestCode: Int, response: Any?, url: Url, headerLinks: ApiResponse) {
        // A null activity returns before the dialog is closed or the button is updated.
        if (activity == null) {
            return
        }

        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
        owner.updateFollowButton(following, followingBack, button, artist.name)
        val text: String?
        val name = artist.name
        // following true picks the following toast and false the unfollowing toast; the artist's
        // name fills the format argument.
        val message = if (following) R.string.toast_following else R.string.toast_unfollowing
        text = String.format(owner.context.getString(message), name)
        val msg = CommonUtils.naturalizeText2(text)
        UiUtils.showToast(CommonUtils.getInstance().applicationContext, Toast.LENGTH_SHORT, msg)
    }

    override fun onError2(requestCode: Int, response: Any?, error: BaseController.Error, message: String?) {
        if (activity == null) {
            return
        }

        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
        PLog.logError(TAG, PLog.LogCategory.NETWORK, "${FollowRequestListener::class.java.canonicalName} Error : $error")
    }

    companion object {
        /**
         * Used as the tag of the network error log entry.
         */
        private const val TAG: String = "com.sec.penup.ui.artist.k"
    }
}
