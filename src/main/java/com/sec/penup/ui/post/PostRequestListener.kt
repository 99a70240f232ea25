/*
 * Handles the server reply to the post request made from PostDescriptionFragment. Code "SCOM_0000"
 * parses the result into an ArtworkItem, sets it as RESULT_OK data on the PostArtworkActivity held
 * by hallOfFameHelper and finishes that activity. Code "SCOM_4002" shows a failure toast and
 * finishes the activity. Any other code, or a JSONException while parsing, goes to onError2, which
 * clears postInProgress and shows the can't-post dialog.
 */
package com.sec.penup.ui.post

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.cache.ApiResponse
import app.cache.RequestLogs
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.model.ArtworkItem
import org.json.JSONException

class PostRequestListener(private val fragment: PostDescriptionFragment) : ControllerListener {

    override fun onError2(requestId: Int, extra: Any?, code: BaseController.Error, error: String?) {
        // If the activity is gone, postInProgress stays set and no dialog is shown.
        if (!CommonUtils.isActivityAlive(fragment.activity))
            return

        fragment.postInProgress.set(false)
        fragment.updateProgress()
        fragment.showCantPostDialog(R.string.try_again, null)
    }

    override fun onSuccess2(requestId: Int, extra: Any?, url: Url, response: ApiResponse) {
        PLog.logInfo(AbstractPostFragment.TAG, PLog.LogCategory.COMMON, "requestListener.onComplete")

        val resultCode = response.code

        if (resultCode == "SCOM_0000") {
            try {
                val result = response.result
                val artworkItem = ArtworkItem(result)
                val data = Intent()
                kotlin.reflect.ScreenHelpers.artworkObservers().h(artworkItem)
                data.putExtra("artwork", artworkItem)
                data.putExtra("android.scommunity.intent.extra.EXTRA_ARTWORK_TAG_LIST", artworkItem.tagList)

                // Progress is cleared before the activity finishes, so the fragment's progress UI
                // reflects the completed post.
                fragment.postInProgress.set(false)
                fragment.updateProgress()
                fragment.hallOfFameHelper?.let {
                    val activity = it.payload as PostArtworkActivity
                    activity.setResult(Activity.RESULT_OK, data)
                    PostArtworkActivity.finishWithFilterBroadcast(activity)
                }
            } catch (e: JSONException) {
                PLog.logErrorWithThrowable(AbstractPostFragment.TAG, PLog.LogCategory.SERVER, e.message, e)
                // onError2 runs before the response is logged. This catch logs the response
                // itself, because only the non-success branch reaches the log call below.
                onError2(requestId, extra, BaseController.Error.INVALID_RESPONSE, null)
                RequestLogs.logResponse(url.path, resultCode)
            }
        } else {
            // This path neither clears postInProgress nor calls updateProgress; it finishes the
            // activity instead. With no hallOfFameHelper, only the response log below happens.
            if (resultCode == "SCOM_4002") {
                fragment.hallOfFameHelper?.let {
                    val activity = it.payload as PostArtworkActivity
                    UiUtils.showToast(activity, Toast.LENGTH_SHORT, activity.resources.getString(R.string.post_notification_fail_artwork_title))
                    PostArtworkActivity.finishWithFilterBroadcast(activity)
                }
            } else {
                onError2(requestId, extra, BaseController.Error.INVALID_RESPONSE, null)
            }

            // Reached for every non-success code, including "SCOM_4002"; the success path logs no
            // response code.
            RequestLogs.logResponse(url.path, resultCode)
        }
    }
}
