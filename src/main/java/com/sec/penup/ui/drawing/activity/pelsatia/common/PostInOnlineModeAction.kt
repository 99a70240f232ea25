/*
 * Starts the online post flow. invoke runs a painting preview task on the presenter model's facade
 * and hands its emissions to a PostOnlineModeConsumer. The companion's handlePostAction takes a
 * success flag and decides what follows. On success it shows a toast and finishes. When offline,
 * it shows an exit or offline-mode dialog through the drawing exit controller. For a guest account
 * it saves through the post helper. Otherwise it either opens the handler's post action dialog or
 * saves directly.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingPreviewTask
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import io.reactivex.Observable
import app.web.SignInManager
import com.sec.penup.ui.common.dialog.DrawingExitDialog
import com.sec.penup.ui.common.dialog.ConfirmClickListener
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
        // A missing presenter ends the action before any task is created.
        val presenter = postHandler.presenter ?: return
        Observable
                .create(PaintingPreviewTask((presenter as DrawingPresenter).model.facade, 1))
                .subscribe(PostOnlineModeConsumer(postHandler, activity, canAddFilterToDrawing))
    }

    /**
     * A static helper function to handle the result of the request started in [invoke].
     */
    companion object {

        fun handlePostAction(activity: BaseActivity, postHandler: PostHandler,
                             canAddFilterToDrawing: Boolean, isSuccess: Boolean) {
            // Success short-circuits every other branch: the activity closes right after the
            // toast.
            if (isSuccess) {
                DeviceUtils.showToast(activity, R.string.pro_drawing_track_updated, Toast.LENGTH_LONG)
                activity.finish()
                return
            }

            if (!NetworkUtils.isNetworkAvailable()) {
                // The dialog is built here and stored in the controller's exitDialog or
                // offlineDialog field. It is then shown from the controller's activity, so the
                // controller holds a reference to the shown instance.
                val controller = DrawingExitController.get(activity, postHandler.presenter)
                if (NetworkUtils.isNetworkAvailable()) {
                    val listener = DialogActionListener(controller, 8, 1)
                    val discardDialog = DrawingExitDialog()
                    discardDialog.callback = listener
                    controller.exitDialog = discardDialog
                    AppUtils.showWinsetFragment(controller.activity as FragmentActivity, controller.exitDialog)
                } else {
                    val messageType = OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_DISCARD_OR_SAVE_DRAFT
                    val listener = ConfirmClickListener(controller, 8, 2)
                    val offlineDialog = OfflineModeInfoDialogFragment()
                    offlineDialog.messageType = messageType
                    offlineDialog.clickListener = listener
                    controller.offlineDialog = offlineDialog
                    AppUtils.showWinsetFragment(controller.activity as FragmentActivity, controller.offlineDialog)
                }
                return
            }

            // The guest check runs only when the result was not a success and the network is
            // available. The account helper is cast to SignInManager, which throws
            // ClassCastException if it is of another type.
            if ("guest" == (activity.accountHelper as SignInManager).getAccountId()) {
                PostHandler.getPostHelper(postHandler, activity)?.saveDrawing(5)
                return
            }

            // When a filter may be added, the handler offers its post action dialog (post, add a
            // filter ...); otherwise the controller runs its own action.
            if (canAddFilterToDrawing) {
                postHandler.showPostActionDialog()
            } else {
                PostHandler.getPostHelper(postHandler, activity)?.saveDrawing(3)
            }
        }
    }

}
