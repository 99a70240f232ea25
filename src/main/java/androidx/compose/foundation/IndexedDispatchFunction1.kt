/*
 * Bundles many small callbacks into one function class: the constructor stores a kind number and
 * two captured values, and invoke switches on kind to cast those values and its single argument,
 * then runs one action. The actions cover Compose drawing and interaction emission, SQLite updates
 * of the UserDesignColoringPage table, handling a finished admin-brush download, emitting brush
 * lists through Rx, starting a texture crop, renaming a brush and inserting a colour palette. Most
 * kinds return Unit. Kinds 20 and 21 return the row count from SQLiteDatabase.update. Any number
 * without a branch falls through to else and does nothing.
 */
package androidx.compose.foundation

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import colorpalette.callbacks.ColorPaletteManager
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ClickCountController
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AdminBrushDownloadQueue
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultWrapper
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.CategoryChangeConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.startTextureCrop
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushDownloadNotiHandleActivity
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.main.DataObserverAdapter
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import app.notification.NotificationHelper

/**
 * Function object whose [invoke] behaviour is selected by [kind]; [first] and [second] hold the values
 * captured for that behaviour.
 */
class IndexedDispatchFunction1(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?) -> Any? {

    /**
     * Discards its first argument and passes the other three to the primary constructor in the
     * same order.
     */
    constructor(unused: Any?, kind: Int, first: Any?, second: Any?) : this(kind, first, second)

    /**
     * Every branch casts first, second and p1 to the types it expects. A mismatched kind throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The argument is only cast to Throwable? and is then ignored. tryEmit does not suspend,
        // so this works from a plain, non-suspending callback.
        0 -> {
            val interactionSource = first as androidx.compose.foundation.interaction.MutableInteractionSource
            val interaction = second as androidx.compose.foundation.interaction.Interaction
            p1 as Throwable?
            interactionSource.tryEmit(interaction)
            Unit
        }
        // drawContent runs before drawPath, so the path is painted on top of the content. In the
        // other order the content would cover the path.
        1 -> {
            val path = first as androidx.compose.ui.graphics.Path
            val brush = second as androidx.compose.ui.graphics.Brush
            val scope = p1 as androidx.compose.ui.graphics.drawscope.ContentDrawScope
            scope.drawContent()
            scope.drawPath(path, brush)
            Unit
        }
        // Same layering as kind 1, but the path comes from a generic Outline instead of a captured
        // Path.
        2 -> {
            val outline = first as androidx.compose.ui.graphics.Outline.Generic
            val brush = second as androidx.compose.ui.graphics.Brush
            val scope = p1 as androidx.compose.ui.graphics.drawscope.ContentDrawScope
            scope.drawContent()
            scope.drawPath(outline.path, brush)
            Unit
        }
        5 -> {
            val interactionSource = first as androidx.compose.foundation.interaction.MutableInteractionSource
            val interaction = second as androidx.compose.foundation.interaction.Interaction
            p1 as Throwable?
            interactionSource.tryEmit(interaction)
            Unit
        }
        // Both states must hold a Number, or the cast throws. For example, a scale of 0.9 and an
        // alpha of 0.5 give scaleX = scaleY = 0.9 and alpha = 0.5. Scale is read twice, so the two
        // axes match only if the state does not change between the reads.
        10 -> {
            val scaleState = first as androidx.compose.runtime.State<*>
            val alphaState = second as androidx.compose.runtime.State<*>
            val layer = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            val scale = (scaleState.value as Number).toFloat()
            layer.scaleX = scale
            layer.scaleY = (scaleState.value as Number).toFloat()
            layer.alpha = (alphaState.value as Number).toFloat()
            Unit
        }
        // Draws the node's own content first, then hands p1 to the captured draw lambda, so the
        // lambda's drawing lands on top.
        17 -> {
            val node = first as androidx.compose.ui.graphics.drawscope.ContentDrawScope
            val onDraw = second as (Any?) -> Any?
            val scope = p1 as androidx.compose.ui.graphics.drawscope.DrawScope
            node.drawContent()
            onDraw.invoke(scope)
            Unit
        }
        18 -> {
            val path = first as androidx.compose.ui.graphics.Path
            val brush = second as androidx.compose.ui.graphics.Brush
            val scope = p1 as androidx.compose.ui.graphics.drawscope.ContentDrawScope
            scope.drawContent()
            scope.drawPath(path, brush)
            Unit
        }
        // The result of invoke is the number of rows update changed. For example, it is 0 when no
        // row has this local_page_id.
        20 -> {
            val whereArgs = arrayOfNulls<String>(1)
            val localPageId = first as String
            whereArgs[0] = localPageId
            val values = second as ContentValues?
            val database = p1 as SQLiteDatabase
            database.update("UserDesignColoringPage", values, "local_page_id = ?", whereArgs)
        }
        // Runs two updates filtered on the same local_page_id. The first sets server_page_id and
        // the second writes SQL NULL into description. The returned value is the row count of the
        // second update only. The two whereArgs arrays hold the same id.
        21 -> {
            val descriptionArgs = arrayOfNulls<String>(1)
            val serverIdArgs = arrayOfNulls<String>(1)
            val localPageId = first as String?
            serverIdArgs[0] = localPageId
            val serverPageId = second as String?
            val database = p1 as SQLiteDatabase
            val values = ContentValues()
            values.put("server_page_id", serverPageId)
            descriptionArgs[0] = localPageId
            database.update("UserDesignColoringPage", values, "local_page_id = ?", serverIdArgs)
            val clearedValues = ContentValues()
            clearedValues.putNull("description")
            database.update("UserDesignColoringPage", clearedValues, "local_page_id = ?", descriptionArgs)
        }
        // With no listener nothing happens. Otherwise the listener is called with the clicked view
        // first and the comment item second.
        22 -> {
            val listener = first as ((Any?, Any?) -> Any?)?
            val item = second as CommentItem?
            val view = p1 as View
            listener?.invoke(view, item)
            Unit
        }
        // Handles the end of one admin-brush download. A resultCode of 0 counts as success; null
        // or any other value, such as 1, counts as failure. Both branches end with
        // startNextDownload, so the queue keeps moving whatever the outcome.
        23 -> {
            val download = first as AdminBrushDownloadQueue
            val adminBrush = second as AdminBrushItem
            val resultCode = p1 as Int?
            val queue = download.queue
            // The head entry is dropped from both the ordered items and the id map inside one
            // lock, so other users of the queue never see the two structures out of step. The head
            // is removed, not looked up by adminBrush.
            synchronized(queue) {
                val first: BaseItem = queue.items.remove() as AdminBrushItem
                (queue.itemsById as HashMap<Any?, Any?>).remove(first.id) as AdminBrushItem?
            }
            // Failure path: it lowers downloadCount, resets the brush status, shows a toast and
            // posts a notification.
            if (resultCode == null || resultCode != 0) {
                download.downloadCount--
                AdminBrushDownloadQueue.updateStatus(adminBrush, AdminBrushItem.Status.NOT_DOWNLOADED)
                val app = PenUpApp.instance
                val appContext = CommonUtils.getInstance().applicationContext
                val tag = UiUtils.TAG
                val toast: Toast? = if (appContext == null) {
                    null
                } else {
                    val string = appContext.getString(R.string.download_brush_fail_toast)
                    UiUtils.makeToast(appContext, 0, string)
                }
                // Cancelling the previous toast before showing the new one keeps failure toasts
                // from piling up when several downloads fail.
                if (toast != null) {
                    download.toast?.cancel()
                    download.toast = toast
                    toast.show()
                }
                val context = CommonUtils.getInstance().applicationContext
                val intent = Intent(context, BrushDownloadNotiHandleActivity::class.java)
                // Using brushItemId as the request code gives each brush its own PendingIntent.
                // FLAG_UPDATE_CURRENT refreshes one that already exists for that id.
                val contentIntent = PendingIntent.getActivity(context, adminBrush.brushItemId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                // The !! requires an application context here, although the toast step above
                // tolerates a null one.
                val builder = NotificationHelper.createCompatBuilder(context!!, "DOWNLOADS_CHANNEL_ID")
                val brushEnum = BrushEnums.getBrushEnum(adminBrush.brushClientCode)
                val title = brushEnum?.getTranslatedBrushName(context)
                val notification = builder.setContentTitle(title)
                    .setContentText(context.getString(R.string.couldnt_download_brush))
                    .setAutoCancel(true).setContentIntent(contentIntent).setGroup("BRUSH_DOWNLOAD_GROUP_KEY")
                    .setSmallIcon(R.drawable.ic_notification_small_icon)
                    .setColor(ContextCompat.getColor(context, R.color.penup_primary)).build()
                // The tag is the brush id, so each brush's failure replaces only its own
                // notification.
                NotificationHelper.getNotificationManager(context).notify(adminBrush.brushItemId.toString(), 0, notification)
                // Posts the group summary, which collects the per-brush notifications under
                // BRUSH_DOWNLOAD_GROUP_KEY.
                val summary = NotificationHelper.createCompatBuilder(context, "DOWNLOADS_CHANNEL_ID")
                    .setAutoCancel(true).setGroup("BRUSH_DOWNLOAD_GROUP_KEY").setGroupSummary(true)
                    .setSmallIcon(R.drawable.ic_notification_small_icon)
                    .setColor(ContextCompat.getColor(context, R.color.penup_primary)).build()
                NotificationHelper.getNotificationManager(context).notify(0, summary)
            } else {
                // Success path: the brush and its category are marked with red dots, and the
                // status becomes DOWNLOADED.
                val clientCode = adminBrush.brushClientCode
                if (clientCode != null) {
                    PreferenceRegistry.brushRedDotPreferences.putBoolean("brush_red_dot_" + clientCode, true)
                    val categoryName = adminBrush.categoryName
                    if (categoryName != null) {
                        val categoryKey = "category_red_dot_" + categoryName
                        val registry = PreferenceRegistry
                        // The stored set is copied into a mutable set before the client code is
                        // added. The whole set is then written back under the category key.
                        val redDotCodes = (PreferenceRegistry.brushRedDotPreferences.getStringSet(categoryKey) as Iterable<String>).toMutableSet()
                        redDotCodes.add(clientCode)
                        PreferenceRegistry.brushRedDotPreferences.putStringSet(categoryKey, redDotCodes)
                        // Local broadcast telling listeners that this category's item status
                        // changed. It is sent only when the brush has both a client code and a
                        // category name.
                        val intent = Intent("com.sec.penup.action.CATEGORY_ITEM_STATUS_CHANGED")
                        intent.putExtra("category_name", categoryName)
                        val app = PenUpApp.instance
                        LocalBroadcastManager.getInstance(CommonUtils.getInstance().applicationContext).sendBroadcast(intent)
                    }
                }
                AdminBrushDownloadQueue.updateStatus(adminBrush, AdminBrushItem.Status.DOWNLOADED)
                val brushId = adminBrush.id
                // A click-count request is sent only for brushes that carry an id.
                if (brushId != null) {
                    val app = PenUpApp.instance
                    val appContext = CommonUtils.getInstance().applicationContext
                    val itemType = ClickCountController.ClickItemType.BRUSH.toString()
                    val referrer = ClickCountController.Referrer.BRUSH.toString()
                    ClickCountController(appContext, itemType, brushId, referrer, null).request()
                }
            }
            download.startNextDownload()
            Unit
        }
        // applySelection is given the whole list before the same list is emitted, so subscribers
        // receive it after the call. A null list throws NullPointerException at the !!.
        24 -> {
            val category = first as BrushItemData
            val adapter = second as io.reactivex.ObservableEmitter<Any?>
            val list = p1 as List<Any?>?
            BrushDbModel.applySelection(category, list!! as List<BrushItem>)
            adapter.onNext(list)
            Unit
        }
        // The size is read once before the loop. Each category gets its own Observable and its own
        // BrushLibraryTask, and every task receives the full items list and the same emitter.
        25 -> {
            val brushModel = first as BrushDbModel
            val adapter = second as io.reactivex.ObservableEmitter<Any?>
            val items = (p1 as ArrayList<Any?>?)!!
            val size = items.size
            var index = 0
            while (index < size) {
                val item = items[index]
                index++
                val categoryItem = item as BrushItemData
                io.reactivex.Observable.create(BrushResultWrapper(1, categoryItem, brushModel))
                    .subscribe(androidx.transition.BrushLibraryTask(brushModel, categoryItem, items, adapter))
            }
            Unit
        }
        // Kind 26 (BrushPreview's animation step) dropped: BrushPreview stands nowhere and no caller selects it.
        27 -> {
            // Only RESULT_OK continues. A cancelled pick does nothing. The launcher is passed on
            // to startTextureCrop together with the resolved file path.
            val context = first as Context
            val launcher = second as androidx.activity.compose.ManagedActivityResultLauncher<Intent, ActivityResult>
            val activityResult = p1 as ActivityResult
            // If the result carries no data, a null Uri is passed on for
            // path lookup.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val data = activityResult.data
                var resultUri: Uri? = null
                if (data != null) {
                    resultUri = data.data
                }
                startTextureCrop(context, launcher, CommonUtils.getFilePathFromUri(context, resultUri))
            }
            Unit
        }
        // The selected brush is copied before it is renamed, so the object held by the
        // selectedBrush state is not changed.
        28 -> {
            val drawingState = first as androidx.profileinstaller.BrushEditState
            val selectedBrush = second as androidx.compose.runtime.State<*>
            val text = p1 as String
            val brushItemFlow = drawingState.b as MutableStateFlow<Any?>
            val brushItem = (selectedBrush.value as BrushItem).copy()
            brushItem.brushName = text
            // (EditorState.instance.markDirty() stood here: EditorState stands nowhere and nothing reads it.)
            BrushDbModel.defaultHelper.dao().observeBrush(brushItem)
                .subscribe(CategoryChangeConsumer(brushItem, 0))
            // The flow is updated first, so the copy stored in c below already carries the new
            // name. The flow and c end up holding separate objects.
            brushItemFlow.value = brushItem
            val current = ((drawingState.b as MutableStateFlow<Any?>).value as BrushItem).copy()
            drawingState.c = current
            Unit
        }
        // The palette is inserted under the item's name, or under an empty string when the name is
        // null. The repository's return value is stored in the AtomicReference, where the caller
        // can read it after invoke returns.
        29 -> {
            val result = first as AtomicReference<Any?>
            val item = second as ColorPaletteItem
            val presenter = p1 as ColorPaletteManager
            result.set(presenter.repository.insertPalette(item.name.orEmpty()))
            Unit
        }
        // The other numbers were the bundled Compose libraries' own lambdas.
        else -> Unit
    }
}
