package com.sec.penup.ui.common.dialog

import app.cache.ApiResponse
import app.search2.BaseSearchFragment
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.controller.RequestListener2

/**
 * A controller's request listener that hands the answer on: to [onSuccess] when built from a
 * block, to a search result page's onSearchAnswer, otherwise to the target's ControllerListener
 * callbacks, whatever the caller's [kind].
 */
class ResultCallback : RequestListener2 {
    private val target: Any?
    private val kind: Int
    private val onSuccess: ((Int, Any?, Url?, ApiResponse?) -> Unit)?

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
        this.onSuccess = null
    }

    /** Only successes are handled; a failure is dropped. */
    constructor(onSuccess: (Int, Any?, Url?, ApiResponse?) -> Unit) {
        this.target = null
        this.kind = -1
        this.onSuccess = onSuccess
    }

    override fun onRequestSuccess(token: Int, obj: Any?, url: Url?, response: ApiResponse?) {
        val block = onSuccess
        if (block != null) {
            block(token, obj, url, response)
            return
        }
        // A search result page (BaseSearchFragment's resultCallback) sets its status from the answer.
        (target as? BaseSearchFragment)?.let {
            it.onSearchAnswer(token, obj, url, response)
            return
        }
        (target as? ControllerListener)?.onSuccess2(token, obj, url, response)
    }

    override fun onRequestError(token: Int, obj: Any?, error: BaseController.Error?, message: String?) {
        (target as? ControllerListener)?.onError2(token, obj, error, message)
    }
}
