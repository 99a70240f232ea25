/*
 * Handles drag events on a drawing view: every action other than ACTION_DROP is accepted. A drop
 * is acted on only when isNativeSpenAvailable is true. Such a drop first locks the presenter's
 * tools and runs onDropCallback. It then does one of three things: imports an image from the clip
 * as a bitmap when layer mode is enabled, starts sign-in or shows an error for a logged-in user in
 * layer mode 2, or shows the layer limit toast. The presenter, when present, must be a
 * ProDrawingPresenterImpl and the activity a SpenProDrawingActivity, or the casts throw.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Bitmap
import android.view.DragAndDropPermissions
import android.view.DragEvent
import android.view.View
import androidx.compose.runtime.r0_2
import androidx.window.area.f_2
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.ui.drawing.activity.pelsatia.model.AccountModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import org.bouncycastle.jcajce.util.a_2

/**
 * Both fields are read only when a drop arrives, and the listener keeps no other state between
 * drops.
 */
class DragAndDropListener(val dragState: r0_2, val onDropCallback: PresenterActionFunction) : View.OnDragListener {
    override fun onDrag(view: View?, event: DragEvent): Boolean {
        // Returning true for every non-drop action keeps the view receiving the rest of the drag.
        if (event.action == DragEvent.ACTION_DROP) {
            val state = dragState
            val isNativeSpenAvailable = state.a
            // A null presenter skips tool locking, the import and the sign-in checks, so the drop
            // falls through to the layer limit toast.
            val presenter = state.c as DrawingPresenter?

            if (isNativeSpenAvailable) {
                if (presenter != null) {
                    (presenter as ProDrawingPresenterImpl).lockTools(true)
                }
                // Runs after the tools are locked and before the clip is inspected, so it runs on
                // every drop taken while isNativeSpenAvailable is true, whatever the outcome.
                onDropCallback.invoke()

                // Every branch below uses the activity for toasts, permissions or sign-in.
                val activity = state.b as SpenProDrawingActivity

                if (presenter != null) {
                    val impl = presenter as ProDrawingPresenterImpl
                    if (impl.isLayerModeEnabled) {
                        // A drop without clip data gets the corrupt-file toast and returns false
                        // before any permission is requested.
                        if (event.clipData == null) {
                            UiUtils.showToastFromResource(activity, R.string.file_corrupt_or_not_supported, 0)
                            return false
                        }
                        // A null result means no wrapper is built, and the import error toast is
                        // shown instead.
                        val permissions = activity.requestDragAndDropPermissions(event)?.let { a_2(it, 8) }
                        if (permissions != null) {
                            val clipData = event.clipData
                            val description = clipData.description

                            // Index of the first image mime type in the clip, or -1
                            var commonClipType = -1
                            // The scan stops at the first mime type ImageUtils accepts; with a
                            // null description or no image type the index stays -1 and no bitmap
                            // is produced.
                            if (description != null) {
                                val mimeTypeCount = description.mimeTypeCount
                                for (index in 0 until mimeTypeCount) {
                                    val mimeType = description.getMimeType(index)
                                    PLog.log("androidx.compose.runtime.r0", PLog.LogCategory.COMMON, "getClipType, index: $index, mimeType: $mimeType")
                                    if (ImageUtils.isImageMimeType(mimeType)) {
                                        commonClipType = index
                                        break
                                    }
                                }
                            } else {
                                PLog.log("androidx.compose.runtime.r0", PLog.LogCategory.COMMON, "getClipType, description is null")
                            }

                            // The index of the first image mime type only says that the clip holds
                            // an image; the first item is decoded.
                            val clipItem = if (commonClipType != -1) clipData.getItemAt(0) else null
                            // Needs both a found image type and a uri on item 0; that uri's file
                            // path goes to f_2.t, and any null on the way leads to the
                            // corrupt-file toast.
                            val sharedLayerBitmap: Bitmap? = if (clipItem != null && clipItem.uri != null) {
                                f_2.t(activity, 0, CommonUtils.getFilePathFromUri(activity, clipItem.uri))
                            } else {
                                null
                            }

                            if (sharedLayerBitmap != null) {
                                var imageCount = 0
                                // Counts items whose uri resolves through the content resolver to
                                // an image type; items without a uri or type are skipped.
                                for (index in 0 until clipData.itemCount) {
                                    val uri = clipData.getItemAt(index)?.uri
                                    if (uri != null) {
                                        val mimeType = activity.contentResolver.getType(uri)
                                        if (mimeType != null && ImageUtils.isImageMimeType(mimeType)) {
                                            imageCount++
                                        }
                                    }
                                }
                                // Example: three images dragged from external media give
                                // imageCount 3, so the warning shows, yet only the first item's
                                // bitmap is added.
                                if (CommonUtils.isExternalMediaUri(clipData.getItemAt(0)?.uri) && imageCount > 1) {
                                    UiUtils.showToastFromResource(activity, R.string.drag_and_drop_more_than_one_item, 0)
                                }
                                impl.addBitmap(sharedLayerBitmap)
                            } else {
                                UiUtils.showToastFromResource(activity, R.string.file_corrupt_or_not_supported, 0)
                            }

                            // Permissions are released after both the added-bitmap and the
                            // corrupt-file outcome, and the drop returns true either way.
                            PLog.log("androidx.compose.runtime.r0", PLog.LogCategory.COMMON, "releaseDNDPermissions# Permissions released.")
                            (permissions.b as DragAndDropPermissions).release()
                            return true
                        }
                        // Reached only when the permission request yields null; the drop still
                        // returns true.
                        UiUtils.showToastFromResource(activity, R.string.import_image_error_msg, 0)
                        return true
                    }
                }

                if (presenter != null) {
                    val drawingView = (presenter as ProDrawingPresenterImpl).drawingView
                    // Applies only outside layer mode: when online, sign-in starts; when offline,
                    // the add-layer error toast shows; both return false.
                    if (AccountModel.isLoggedIn() && drawingView.model.getLayerMode() == 2) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            activity.startSignInIfActive(Enums.MessageType.ADD_LAYER)
                            return false
                        }
                        UiUtils.showToastFromResource(activity, R.string.drawing_add_layer_error_by_paste_or_import_image_msg, 0)
                        return false
                    }
                }

                // All remaining cases end here, including a null presenter; the plural is resolved
                // with quantity 15 and 15 as its format argument.
                UiUtils.showToast(activity, 0, activity.resources.getQuantityString(R.plurals.layer_limit, 15, 15))
            }
            // Also the result when isNativeSpenAvailable is false, where nothing else is done.
            return false
        }
        return true
    }
}
