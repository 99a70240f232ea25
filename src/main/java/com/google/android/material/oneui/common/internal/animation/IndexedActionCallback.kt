/*
 * Routes one ActionCallback implementation to one of several unrelated handlers, chosen by the
 * integer selector. Each branch casts the three captured values and the invoke argument to the
 * types it expects, then does one job. The jobs are: a comment popup menu, loading a brush
 * texture, starting a crop, duplicating a brush, allocating preview bitmaps, setting a content
 * description, or binding a comment row. The selector and the captured values must match the
 * chosen branch, because a wrong pairing throws ClassCastException at the first cast.
 */
package com.google.android.material.oneui.common.internal.animation

import app.web.SignInManager
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import android.content.Intent
import android.widget.Toast
import app.util2.AppUtils
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntSize
import androidx.media3.effect.IndexedMultiCallback
import androidx.recyclerview.widget.RecyclerView
import callbacks.AccessTokenCallback
import callbacks.ActionCallback
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.artist.ArtistCommentAdapter
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.followablelist.TypedHolder
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder2
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder3
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushPreviewPanel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsViewModel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.FlagResetAction
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.startTextureCrop
import app.comment.list.CommentListAdapter
import compat.ColorResolver
import kotlinx.coroutines.flow.StateFlow

// Shared callback whose behaviour is chosen by [selector]; the other values are the captured arguments.
public class IndexedActionCallback(
    public val receiver: Any?,
    public val selector: Int,
    public val context: Any?,
    public val payload: Any?
) : ActionCallback {

    /**
     * Fixes selector 5 and reorders the arguments into the primary constructor's slots: the view
     * model becomes receiver, the Context becomes context and the reset action becomes payload.
     */
    public constructor(context: Context, receiver: BrushSettingsViewModel, payload: FlagResetAction) : this(
        receiver,
        5,
        context,
        payload
    )


    /**
     * Every branch returns Unit. The arg value is the event data for the selected branch, such as
     * a clicked View, an ActivityResult, a Boolean, a list, an IntSize or a semantics receiver.
     */
    public override fun invoke(arg: Any?): Any? {
        when (selector) {
            // Kinds 0 (SeslFloatingBlurElevationAnimator) and 2 (BrushPreview's surface factory) dropped: those classes stand nowhere and no caller selects them.

            1 -> {
                val p0 = receiver as ArtistCommentAdapter
                val holder = context as RecyclerView.ViewHolder
                val item = payload as CommentItem
                arg as View
                // This branch only works with CommentViewHolder3 holders, because the popup is
                // anchored to that holder's popupGuideline.
                val anchor = (holder as CommentViewHolder3).popupGuideline
                val ctx = p0.context
                if (ctx == null) {
                    return Unit
                } else {
                    val activity = p0.fragment?.activity
                    // No menu is shown if the adapter's fragment has no activity, or if that
                    // activity is finishing or destroyed.
                    if (activity == null || activity.isFinishing || activity.isDestroyed) {
                        return Unit
                    } else {
                        // The comment is stored on the adapter before the menu appears, so it is
                        // already set when a menu item is handled.
                        p0.pendingComment = item
                        val tag = UiUtils.TAG
                        val popup = UiUtils.createPopupMenu(ctx, anchor)
                        val menu = popup.menu
                        popup.menuInflater.inflate(R.menu.comment_more_menu, menu)
                        UiUtils.setPopupMenuOffsets(ctx, popup)
                        val item1 = menu.findItem(R.id.flagging)
                        val item2 = menu.findItem(R.id.edit)
                        val item3 = menu.findItem(R.id.delete)
                        val signIn = SignInManager.getInstance(ctx)
                        val artist = item.artist
                        // A comment without an artist yields an empty id, which is then checked
                        // against the signed-in user.
                        val id = artist?.id ?: ""
                        // The comment's author sees edit and delete but not flagging. The owner of
                        // the artist page sees flagging and delete but not edit. Anyone else sees
                        // only flagging.
                        if (signIn.isCurrentUser(id)) {
                            item1.isVisible = false
                        } else if (SignInManager.getInstance(ctx).isCurrentUser(p0.artistId)) {
                            item2.isVisible = false
                        } else {
                            item2.isVisible = false
                            item3.isVisible = false
                        }
                        // Menu clicks go to IndexedMultiCallback with selector 25, the adapter and
                        // the comment.
                        popup.setOnMenuItemClickListener(IndexedMultiCallback(25, p0, item))
                        popup.show()
                        return Unit
                    }
                }
            }

            3 -> {
                // The activity may be null, and in that case no progress dialog is touched.
                val activity = receiver as Activity?
                val hostContext = context as Context
                val listener = payload as ActionCallback
                arg as ActivityResult
                val path = DirectoryManager.brushTextureTempPath
                // The progress dialog appears only when the activity is a BaseActivity. The bitmap
                // load runs either way. (Its cancelable loader and result holder, TaggedDelegate(15),
                // h_2 and m_2(activity, 7, path, listener), stand nowhere: the scaled bitmap is
                // loaded here and handed to the listener.)
                if (activity != null && activity is BaseActivity) {
                    // The dialog is shown before the bitmap load and updated again after it, so
                    // the load runs on the calling thread between the two calls.
                    activity.updateProgressDialog(true, false, null)
                }
                val bitmap = AppUtils.loadScaledBitmap(hostContext, path)
                if (activity != null && activity is BaseActivity) {
                    activity.updateProgressDialog(false, true, null)
                }
                // If the load returns null, the listener is never called.
                if (bitmap != null) {
                    listener.invoke(bitmap)
                }
                return Unit
            }

            4 -> {
                val state: State<Any?> = receiver as MutableState<Any?>
                val ctx = context as Context
                val launcher = payload as ManagedActivityResultLauncher<Intent, ActivityResult>
                val success = arg as Boolean
                // A false result does nothing. On true, state.value must hold a non-null String
                // path, or the cast throws.
                if (success) {
                    val path = state.value as String
                    startTextureCrop(ctx, launcher, path)
                }
                return Unit
            }

            5 -> {
                val ctx = context as Context
                val viewModel = receiver as BrushSettingsViewModel
                val flagAction = payload as FlagResetAction
                // A null list ends the branch without duplicating anything.
                val list = arg as ArrayList<*>?
                if (list == null) {
                    return Unit
                } else if (list.size + 1 > 100) {
                    val quantityString =
                        ctx.resources.getQuantityString(R.plurals.duplicate_brush_limit, 100, 100)
                    UiUtils.showToast(ctx, Toast.LENGTH_SHORT, String.format(quantityString))
                    return Unit
                } else {
                    // The duplicate is made before the category lookup, so it stays even when the
                    // lookup below finds nothing.
                    BrushCache.executor.duplicateBrush()
                    // The current brush comes from the StateFlow in brushData.b, and its
                    // categoryName is the lookup key.
                    val brushId = ((viewModel.brushData.b as StateFlow<*>).value as BrushItem).categoryName
                    val category = BrushCache.findCategory(brushId)
                    if (category == null) {
                        return Unit
                    } else {
                        // The reset action runs only when a matching category exists.
                        flagAction.invoke()
                        return Unit
                    }
                }
            }

            6 -> {
                val state = receiver as MutableState<Any?>
                val mirrorState = context as MutableState<Any?>
                val panel = payload as BrushPreviewPanel
                val size = arg as IntSize
                // For example, 800 × 600 gives two bitmaps of 400 × 600.
                val width = size.width
                // A width of 1 gives 0 after halving, so nothing is allocated. Both the half width
                // and the height must be positive.
                if (width / 2 > 0) {
                    val height = size.height
                    if (height > 0) {
                        val config = Bitmap.Config.ARGB_8888
                        val bitmap = Bitmap.createBitmap(width / 2, height, config)
                        // Each size change assigns a new bitmap to both states, replacing whatever
                        // they held before.
                        state.value = bitmap
                        // The same height as above.
                        val halfHeight = size.height
                        val mirrorBitmap =
                            Bitmap.createBitmap(width / 2, halfHeight, Bitmap.Config.ARGB_8888)
                        mirrorState.value = mirrorBitmap
                        // The counters advance only after both bitmaps have been set.
                        BrushAttributeViews.incrementTwoCounters(panel.data)
                    }
                }
                return Unit
            }

            7 -> {
                val first = receiver as String
                val second = context as String
                val third = payload as String
                val semantics = arg as SemanticsPropertyReceiver
                val sb = StringBuilder()
                // For example, "Brush", "Size" and "10" join into "Brush, Size, 10".
                val builder = sb.append(first).append(", ").append(second)
                val appended = builder.append(", ").append(third)
                val joined = appended.toString()
                // Assigning the description replaces any earlier one on this semantics node.
                semantics.contentDescription = joined
                return Unit
            }

            // Kind 8 registered a saveable-state holder in the registry's private maps; those
            // types stand nowhere.
            else -> {
                // Every selector other than 0–7 ends up here.
                val adapter = receiver as CommentListAdapter
                // The holder must be a CommentViewHolder2. The View argument is cast but not
                // otherwise used.
                val holder = context as CommentViewHolder2
                val item = payload as CommentItem
                arg as View
                // The adapter receives the popup anchor, the holder's current adapter position and
                // the comment.
                adapter.onCommentBound(holder.popupGuideline, holder.adapterPosition, item)
                return Unit
            }
        }
    }
}
