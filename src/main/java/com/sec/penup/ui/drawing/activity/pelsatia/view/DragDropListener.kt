/*
 * Handles drag events on the drawing view and acts only on drops; every other drag action returns
 * true, so the view keeps receiving the drag. On a drop with dragging enabled, it closes the
 * presenter's selection mode and asks the brush model whether a drop is allowed for the current
 * login state. If the drop is allowed, handleBrushDrop reads the clip data and checks it with
 * findClipType. It then loads a scaled bitmap from the first clip item, passes it to the
 * presenter's addBitmap and finally passes the permissions object to j_2.a. Drops that are not
 * allowed end with a toast or silently, and onDrag returns false.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.view.DragAndDropPermissions
import android.view.DragEvent
import android.view.View
import android.widget.Toast
import app.bitmap.ImageUtils
import app.util2.AppUtils
import app.dispatch3.ActionDispatcher
import app.util3.DisplayUtils
import app.util3.NetworkUtils
import app.util3.PLogger
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.model.AccountModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

/**
 * The host supplies dragEnabled, presenter and context; they are read fresh on every drop.
 */
class DragDropListener(private val host: DragDropHost): View.OnDragListener {

    override fun onDrag(
        view: View?,
        event: DragEvent
    ): kotlin.Boolean {
        // Android stops sending a drag's later events to a view whose listener returns false for
        // ACTION_DRAG_STARTED, so all non-drop actions return true here.
        val action = event.action
        if (action == DragEvent.ACTION_DROP) {
            if (host.dragEnabled) {
                val presenter = host.presenter as DrawingPresenter?
                if (presenter != null) {
                    (presenter as DrawingPresenter).closeSelectionMode()
                }
                // host.context must be non-null here, or the cast throws.
                val ctx = host.context as Context
                if (presenter != null) {
                    if ((presenter as DrawingPresenter).brushModel
                            .canDrop(AccountModel.isLoggedIn())
                    ) {
                        return handleBrushDrop(ctx, presenter, event)
                    }
                }
                // True only when the user is logged in and the brush model's mode is 2; a null
                // presenter gives false.
                val allowGuest = if (presenter != null) {
                    val drawingPresenter = presenter as DrawingPresenter
                    AccountModel.isLoggedIn() && drawingPresenter.brushModel.mode == 2
                } else false
                if (allowGuest) {
                    // On this branch a toast appears only when no network is available; with a
                    // network, the drop is rejected silently.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        DisplayUtils.showToastFromResource(
                            ctx,
                            R.string.page_confirm_exit_message_guest,
                            Toast.LENGTH_SHORT
                        )
                    }
                    return false
                } else {
                    // Quantity 15 selects the plural form, and the second 15 fills the format
                    // argument.
                    val msg = ctx.resources.getQuantityString(
                        R.plurals.drawing_layer_bitmap_restriction_notice,
                        15,
                        15
                    )
                    DisplayUtils.showToast(ctx, 0, msg)
                    return false
                }
            }
            // When dragging is disabled, a drop is rejected without any message.
            return false
        }
        return true
    }

    /**
     * Returns false only when the clip data is null; a drop that is added, fails to load or is
     * refused by j_2.b all return true.
     */
    private fun handleBrushDrop(
        ctx: Context,
        presenter: DrawingPresenter,
        event: DragEvent
    ): kotlin.Boolean {
        if (event.clipData == null) {
            DisplayUtils.showToastFromResource(
                ctx,
                R.string.drawing_failed_loading_brush,
                Toast.LENGTH_SHORT
            )
            return false
        }
        val dragPermissions = androidx.core.view.j_2.b(ctx as Activity, event)
        // permissionHolder is non-null exactly when j_2.b returned a non-null result, which is
        // wrapped with code 6.
        val permissionHolder = if (dragPermissions != null) {
            ActionDispatcher(dragPermissions, 6)
        } else {
            null
        }
        if (permissionHolder != null) {
            val clipData = event.clipData
            val typeIndex = findClipType(clipData)
            // The matched index only decides whether an item is read; the item read is always the
            // first. For example, types [text/plain, image/png] give index 1, but item 0 is still
            // loaded.
            val item = if (typeIndex != -1) clipData.getItemAt(0) else null
            val uri = item?.uri
            val bmp = if (item != null && uri != null) {
                // bmp stays null when no supported type is found, the first item has no URI, or
                // loadScaledBitmap returns null.
                AppUtils.loadScaledBitmap(ctx, androidx.databinding.g_2.R(ctx, uri))
            } else {
                null
            }
            if (bmp != null) {
                val first = clipData.getItemAt(0)
                val firstUri = first?.uri
                val uriStr = firstUri?.toString()
                // The notice appears only when the first URI contains "media/external/" and there
                // is more than one item; even then only the first bitmap is added.
                if (uriStr != null && uriStr.contains("media/external/")
                    && clipData.itemCount > 1
                ) {
                    DisplayUtils.showToastFromResource(
                        ctx,
                        R.string.drawing_dropped_multiple_bitmaps,
                        Toast.LENGTH_SHORT
                    )
                }
                (presenter as DrawingPresenter).addBitmap(bmp)
            } else {
                // A failed load still reaches the log and the j_2.a call below, and still returns
                // true.
                DisplayUtils.showToastFromResource(
                    ctx,
                    R.string.drawing_failed_loading_brush,
                    Toast.LENGTH_SHORT
                )
            }
            PLogger.logDebug(
                "com.sec.penup.ui.drawing.activity.pelsatia.view.n",
                PLog.LogCategory.COMMON,
                "releaseDNDPermissions# Permissions released."
            )
            // The holder's target is cast to DragAndDropPermissions, so whatever the wrapped
            // object is must have that type or the cast throws.
            androidx.core.view.j_2.a(permissionHolder.target as DragAndDropPermissions)
            return true
        }
        // Reached only when j_2.b returned null.
        DisplayUtils.showToastFromResource(
            ctx,
            R.string.drawing_drop_permission_denied,
            Toast.LENGTH_SHORT
        )
        return true
    }

    companion object {
        // Index of the first clip item whose MIME type is a supported image type, or -1
        private fun findClipType(clipData: ClipData): Int {
            var result = -1
            val desc = clipData.description
            if (desc != null) {
                var i = 0
                val count = desc.mimeTypeCount
                while (i < count) {
                    val mime = desc.getMimeType(i)
                    PLogger.logDebug(
                        "com.sec.penup.ui.drawing.activity.pelsatia.view.n",
                        PLog.LogCategory.COMMON,
                        "getClipType, index: $i, mimeType: $mime"
                    )
                    // Matching is an exact string comparison, so "image/jpg" matches only if
                    // imageExtensions contains "jpg", with the same letter case.
                    val exts = ImageUtils.imageExtensions
                    val isMatch = exts.any { ext ->
                        "image/$ext" == mime
                    }
                    if (isMatch) {
                        result = i
                        // The first matching MIME type wins, and later types are not checked.
                        break
                    }
                    ++i
                }
            } else {
                // With no description the result stays -1, so handleBrushDrop loads no bitmap and
                // shows the load-failure toast.
                PLogger.logDebug(
                    "com.sec.penup.ui.drawing.activity.pelsatia.view.n",
                    PLog.LogCategory.COMMON,
                    "getClipType, description is null"
                )
            }
            return result
        }
    }
}
