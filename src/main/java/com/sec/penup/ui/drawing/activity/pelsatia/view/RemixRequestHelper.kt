/*
 * Starts the server request for a remix page named by the drawing intent. The controller is
 * created once, on the first call with a non-empty remixPageId. Each later call starts the request
 * again unless that id matches the one saved by the last successful response. The activity is held
 * weakly, so the helper does not keep it alive, and activity may be null.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.text.TextUtils
import com.sec.penup.common.server.Url
import com.sec.penup.controller.RemixRequestController
import com.sec.penup.model.content.remix.Remix
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingIntentParser
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import java.lang.ref.WeakReference

class RemixRequestHelper(
    activity: SpenProDrawingActivity?,
    val presenter: DrawingPresenter,
    val intentParser: DrawingIntentParser,
) {
    val activityReference = WeakReference(activity)
    var requestController: RemixRequestController? = null
    var lastRemixId: String? = null

    val activity: BaseActivity?
        get() = activityReference.get()

    fun loadRemixContent() {
        if (requestController == null && !TextUtils.isEmpty(intentParser.remixPageId)) {
            requestController =
                RemixRequestController(
                    activity,
                    intentParser.remixPageId,
                    true,
                    3,
                ).apply {
                    // A started request records its id, so the same remix is not started twice.
                    setRequestListener(object : com.sec.penup.controller.RequestListener2 {
                        override fun onRequestSuccess(token: Int, extra: Any?, url: Url?, response: app.cache.ApiResponse?) {
                            lastRemixId = intentParser.remixPageId
                        }

                        // An error leaves lastRemixId unchanged, so the next loadRemixContent call
                        // requests again.
                        override fun onRequestError(token: Int, extra: Any?, error: com.sec.penup.controller.BaseController.Error?, message: String?) {}
                    })
                }
        }

        if (intentParser.remixPageId != lastRemixId) {
            requestController?.let {
                val url = Remix.PAGE_DRAWING_START_URL
                val id = it.getId()
                // The page URL is built by appending the controller's id to
                // PAGE_DRAWING_START_URL, and 1000 is passed as the request token.
                it.startRequest(1000, Url.withAppendedId(url, id))
            }
        }
    }

    companion object {
        const val REQUEST_ID = 0
    }
}
