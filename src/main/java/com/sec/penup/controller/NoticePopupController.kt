/*
 * Holds the current notice popup URL, built once when the controller is constructed. No request is
 * started in this class.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.model.content.noticepopup.NoticePopup

class NoticePopupController(context: Context?) : BaseRequestController(context, null, false) {
    val noticePopupUrl: Url = Url.appendParameters(NoticePopup.CURRENT_URL)
}
