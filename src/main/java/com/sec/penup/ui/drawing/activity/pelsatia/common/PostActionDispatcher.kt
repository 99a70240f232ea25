/*
 * Bundles two unrelated actions into one ActionCallback. The constructor used sets kind, and
 * invoke casts the untyped fields back according to it. In kind 0, p0 is a BaseActivity and an
 * intent is posted or forwarded: offline gives a network error dialog with retry. Otherwise the
 * flag returns the intent as the result and finishes, art filter is launched for a result, and any
 * other type is started before finishing. In kind 1, p0 is a Boolean timelapse switch, passed to
 * the presenter and then to the callback.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import app.util.AppUtils
import android.app.Activity
import android.content.Intent
import callbacks.ActionCallback
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.Enums.PostType
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingTimelapsePresenter

class PostActionDispatcher : ActionCallback {

    val kind: Int
    val flag: Boolean
    val payload: Any?
    val postType: Any?
    val extra: Any?

    constructor(
        presenter: ProDrawingTimelapsePresenter,
        flag: Boolean,
        action: ProPresenterAction,
        callback: (Boolean) -> Unit,
    ) {
        kind = 1
        payload = presenter
        this.flag = flag
        postType = action
        extra = callback
    }

    constructor(
        flag: Boolean,
        intent: Intent,
        type: PostType,
        helper: PostActionHelper,
    ) {
        kind = 0
        this.flag = flag
        payload = intent
        postType = type
        extra = helper
    }

    override fun invoke(p0: Any?): Any? {
        // Any kind other than 0 takes the timelapse branch.
        when (kind) {
            0 -> {
                val intent = payload as Intent
                val type = postType as PostType
                val helper = extra as PostActionHelper
                val activity = p0 as BaseActivity
                if (!NetworkUtil.isNetworkAvailable()) {
                    // Retrying repeats this post with the same helper, intent, type and flag.
                    AppUtils.showWinsetFragment(
                        activity,
                        CountryAgreement.newErrorDialog(ErrorType.NETWORK_ERROR, 0, { invoke(activity) }, null),
                    )
                } else if (flag) {
                    // With flag set, the intent goes back to the calling activity instead of being
                    // started.
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else if (type == PostType.ART_FILTER) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        activity.startOfflineIntentForResult(6213, intent)
                    } else {
                        // getAndSet reads the gesture lock and clears it in one atomic step.
                        // hasChanged is null when the helper has no data source.
                        val hasChanged = helper.dataSource?.let {
                            (it as ProDrawingPresenterImpl).presenterContext.model.facade.gestureLocked.getAndSet(false)
                        }
                        intent.putExtra("has_changed", hasChanged)
                        activity.startActivityForResult(intent, 6004)
                    }
                } else {
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            else -> {
                val presenter = payload as ProDrawingTimelapsePresenter
                val action = postType as ProPresenterAction
                @Suppress("UNCHECKED_CAST")
                val callback = extra as (Boolean) -> Unit
                // In this branch p0 must be a Boolean. Anything else throws ClassCastException.
                val enabled = p0 as Boolean
                presenter.onTimelapseEnabledChanged(enabled) { action.invoke() }
                // The callback runs as soon as onTimelapseEnabledChanged returns, whether or not
                // the action has run yet.
                callback.invoke(enabled)
            }
        }
        return Unit
    }
}
