/*
 * Decides how the drawing screen starts when it is invoked with a nullable Boolean. When that
 * value is not true and skipImageChooser is false, it takes one of these paths: it opens a draft
 * item if the intent carries one, or it loads a shared or cropped photo for photo drawing and
 * falls back to the image chooser when none is readable, or it starts a remix from a URL or
 * downloads artwork for a remix page, or it resets the canvas, or it shows the canvas select
 * dialog. The intent parser picks the branch, and the presenter, dialog delegate and layout
 * delegate from the startup dependencies carry it out.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.text.TextUtils
import androidx.compose.foundation.draganddrop.a_2
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment
import g3.AccountSignOut
import io.reactivex.internal.operators.observable.g_2
import kotlin.collections.e0_2
import kotlinx.coroutines.launch
import yd.ActionCallback
import java.io.File

class DraftItemOperation(
    val skipImageChooser: Boolean,
    val startup: DrawingViewDependencies
) : ActionCallback {

    override fun invoke(value: Any?): Any {
        val userActionCallbacks = startup
        // The value is cast to Boolean?, so null and false both go on while true returns Unit at
        // once; a non-Boolean value would throw ClassCastException here.
        if ((value as Boolean?) != true && !skipImageChooser) {
            val intentParser = userActionCallbacks.intentParser
            val draftItem = intentParser.draftItem
            // A draft item takes precedence over photo, remix and canvas-select handling.
            if (draftItem != null) {
                userActionCallbacks.presenter?.openDraft(draftItem)
            } else {
                if (intentParser.isPhotoDrawing) {
                    // False when there is neither a cropped path nor a shared URI. Any URI whose
                    // scheme is not file, including a null scheme, counts as readable without a
                    // check. A file URI is readable only if its path is non-null and File.canRead
                    // succeeds.
                    val isReadable = if (TextUtils.isEmpty(intentParser.croppedOutputPath) && intentParser.sharedImageUri == null) {
                        false
                    } else {
                        val uri = userActionCallbacks.intentParser.sharedImageUri
                        if (uri == null || !"file".equals(uri.scheme, ignoreCase = true)) {
                            true
                        } else {
                            val path = uri.path
                            val file = path?.let { File(it) }
                            val isFileReadable = file?.canRead() ?: false
                            if (!isFileReadable) {
                                PLog.logWarning(
                                    "com.sec.penup.ui.drawing.activity.pelsatia.view.y1",
                                    PLog.LogCategory.COMMON,
                                    "Cannot read shared file:// image, falling back to image chooser"
                                )
                            }
                            isFileReadable
                        }
                    }
                    // Before loading, the canvas is reset and the delayed dialog is shown; nothing
                    // is loaded when the presenter is null.
                    if (isReadable) {
                        userActionCallbacks.transformCallback.invoke(false)
                        a_2.i0(userActionCallbacks.activity, true)
                        userActionCallbacks.presenter?.resetCanvas()
                        userActionCallbacks.dialogDelegate.showDelayedDialog()
                        val presenterRef = userActionCallbacks.presenter
                        if (presenterRef != null) {
                            val sharedUri = userActionCallbacks.intentParser.sharedImageUri
                            val croppedPath = userActionCallbacks.intentParser.croppedOutputPath
                            // A null cropped path is passed to loadImageFromUri as an empty
                            // string.
                            g_2(presenterRef.loadImageFromUri(sharedUri, croppedPath ?: ""), PaletteDismissAction(userActionCallbacks), 0)
                                .d(
                                    ConsumerAdapter(ImageLoadHandler(userActionCallbacks, 0), 4),
                                    ConsumerAdapter(ImageLoadHandler(userActionCallbacks, 1), 5)
                                )
                        }
                    } else {
                        // Unreadable input falls back to the chooser in NEW_PHOTO_DRAWING mode,
                        // and only when the app state still has an activity.
                        val activity = userActionCallbacks.dialogDelegate.getAppState().getActivity()
                        if (activity != null) {
                            e0_2.x(activity).showImageChooser(ImageChooserDialogFragment.DialogMode.NEW_PHOTO_DRAWING)
                        }
                    }
                } else if (!intentParser.needShowCanvasSelectDialog) {
                    if (DrawingUtils.isRemixMode(intentParser.drawingMode)) {
                        val remixImageUrl = userActionCallbacks.intentParser.remixImageUrl
                        // Only a non-empty remix URL starts remix drawing directly; otherwise the
                        // remix page id path is tried.
                        if (remixImageUrl != null && remixImageUrl.length != 0) {
                            userActionCallbacks.transformCallback.invoke(false)
                            a_2.i0(userActionCallbacks.activity, true)
                            // startRemixDrawing runs in the activity's lifecycleScope, so it is
                            // cancelled if the activity is destroyed first.
                            userActionCallbacks.activity.lifecycleScope.launch {
                                userActionCallbacks.startRemixDrawing(remixImageUrl)
                            }
                        } else {
                            val layoutUiState = userActionCallbacks.layoutDelegate
                            if (layoutUiState != null) {
                                val remixPageId = userActionCallbacks.intentParser.remixPageId
                                // With no remix page id nothing is downloaded, though the lock on
                                // the layout delegate is still taken.
                                synchronized(layoutUiState) {
                                    if (remixPageId != null) {
                                        a_2.j0(layoutUiState.getActivity(), true, UiUtils.shouldUseTwoPane(layoutUiState.getActivity()))
                                        // The artwork is fetched through the application context,
                                        // so the download is not tied to the activity, and it is
                                        // delivered to OriginalArtworkTarget together with the
                                        // page id.
                                        Glide.with(CommonUtils.getInstance().applicationContext).downloadOnly().load(
                                            layoutUiState.intentParser.artworkItem?.url
                                        ).into(OriginalArtworkTarget(layoutUiState, remixPageId))
                                    }
                                }
                            }
                        }
                        // Reached in both remix sub-branches, whether or not anything was started.
                        userActionCallbacks.dialogDelegate.showDelayedDialog()
                    } else {
                        // Plain drawing without a canvas select dialog just clears the canvas.
                        userActionCallbacks.presenter?.resetCanvas()
                        userActionCallbacks.dialogDelegate.showDelayedDialog()
                    }
                } else {
                    val dialogDelegate = userActionCallbacks.dialogDelegate
                    val activityDelegate = dialogDelegate.getAppState().getActivity()
                    // This presenter comes from the dialog delegate, not from startup.presenter.
                    val presenterRef = dialogDelegate.presenter
                    if (activityDelegate != null) {
                        val controller = AccountSignOut.getPopupController(activityDelegate, presenterRef)
                        controller.showCanvasSelectDialog(false, null)
                    }
                }
            }
        }
        // Unit is returned on every path, so the caller gets no signal about which branch ran.
        return Unit
    }
}
