package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.model.UpdateBGMRequest
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.main.ApiRequestExecutor
import account.AccountHelper
import dialog.DiscardDialog
import dialog.OfflineDialogListener
import app.util.AppUtils
import com.sec.penup.ui.drawing.activity.basicpainting.DialogActionListener
import com.sec.penup.common.tools.DeviceUtils
import app.util3.NetworkUtils

/**
 * Handles the post action in online mode.
 */
internal class PostInOnlineModeAction(private val postHandler: PostHandler,
                             private val canAddFilterToDrawing: Boolean)
    : (BaseActivity) -> Unit {

    override fun invoke(activity: BaseActivity) {
        // No request is sent without a presenter.
        val presenter = postHandler.presenter ?: return
        ApiRequestExecutor
                .create(UpdateBGMRequest((presenter as DrawingPresenter).model.facade, 1))
                .execute(PostOnlineCallback(postHandler, activity, canAddFilterToDrawing))
    }

    /**
     * A static helper function to handle the result of the request started in [invoke].
     */
    companion object {

        /**
         * The checks run in a fixed order: success, network, guest account, then the filter flag.
         * Each earlier branch returns, so only one outcome happens per call.
         */
        fun handlePostAction(activity: BaseActivity, postHandler: PostHandler,
                             canAddFilterToDrawing: Boolean, isSuccess: Boolean) {
            if (isSuccess) {
                // A successful update shows a long toast and closes the activity; nothing after
                // this runs.
                DeviceUtils.showToast(activity, R.string.pro_drawing_track_updated, Toast.LENGTH_LONG)
                activity.finish()
                return
            }

            if (!NetworkUtils.isNetworkAvailable()) {
                val controller = PostHandler.controllerFor(postHandler, activity)
                if (NetworkUtils.isNetworkAvailable()) {
                    val listener = DialogActionListener(controller, 8)
                    val discardDialog = DiscardDialog()
                    discardDialog.listener = listener
                    // The dialog is stored on the controller and that stored instance is the one
                    // shown.
                    controller.discardDialog = discardDialog
                    AppUtils.showWinsetFragment(controller.getActivity() as FragmentActivity, controller.discardDialog)
                } else {
                    // The offline dialog offers a choice between discarding and saving a draft,
                    // and is also kept on the controller before it is shown.
                    val messageType = OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_DISCARD_OR_SAVE_DRAFT
                    val listener = OfflineDialogListener(8, 2, controller)
                    val offlineDialog = OfflineModeInfoDialogFragment()
                    offlineDialog.messageType = messageType
                    offlineDialog.listener = listener
                    controller.offlineDialog = offlineDialog
                    AppUtils.showWinsetFragment(controller.getActivity() as FragmentActivity, controller.offlineDialog)
                }
                return
            }

            // Guest accounts take a separate controller action and never reach the submit step
            // below.
            if ("guest" == (activity.getAccountHelper() as AccountHelper).getAccountType()) {
                PostHandler.getPostHelper(postHandler, activity)?.saveDrawing(5)
                return
            }

            // When a filter may be added, the handler submits directly; otherwise the controller
            // runs its own action.
            if (canAddFilterToDrawing) {
                postHandler.submitPost()
            } else {
                PostHandler.getPostHelper(postHandler, activity)?.saveDrawing(3)
            }
        }
    }

}
