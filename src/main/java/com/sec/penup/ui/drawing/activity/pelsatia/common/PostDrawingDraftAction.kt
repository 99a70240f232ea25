package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.content.Intent
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.Enums.PostType
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.util.AppUtils
import com.sec.penup.ui.common.agreement.CountryAgreement
import app.util3.NetworkUtils

/**
 * Continues posting with the given post intent, or shows a network error popup when offline.
 */
internal class PostDrawingDraftAction(private val isFromPostView: Boolean,
                             private val postIntent: Intent,
                             private val postType: PostType,
                             private val postHandler: PostHandler)
    : (BaseActivity) -> Unit {

    override fun invoke(activity: BaseActivity) {
        // Offline, only the error popup is shown; its retry listener gets the same arguments so
        // the whole attempt can be repeated.
        if (!NetworkUtils.isNetworkAvailable()) {
            AppUtils.showWinsetFragment(activity, CountryAgreement.newErrorDialog(ErrorType.NETWORK_ERROR, 0, { invoke(activity) }, null))
            return
        }

        // From the post view, the intent goes back as this activity's result and is not started
        // here.
        if (isFromPostView) {
            activity.setResult(Activity.RESULT_OK, postIntent)
            activity.finish()
        } else {
            if (postType == PostType.ART_FILTER) {
                if (NetworkUtils.isNetworkAvailable()) {
                    // The edited flag is read and cleared, so the change is reported once; the extra
                    // is null if any link in the chain is null.
                    postIntent.putExtra("has_changed", (postHandler.presenter as DrawingPresenter?)?.model?.facade?.let { facade -> facade.edited.also { facade.markEdited(false) } })
                    activity.startActivityForResult(postIntent, 6004)
                } else {
                    activity.startOfflineIntentForResult(6213, postIntent)
                }
            } else {
                activity.startActivity(postIntent)
                activity.finish()
            }
        }

    }
}
