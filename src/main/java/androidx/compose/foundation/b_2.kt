package androidx.compose.foundation

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.o2_2
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.c2
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import colorpalette.callbacks.ColorPaletteManager
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.ClickCountRequest
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AdminBrushDownloadQueue
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.TaskDispatcher
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushPreview
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.CategoryChangeConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.startTextureCrop
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushDownloadNotiHandleActivity
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.main.DataObserverAdapter
import fonts.TypefaceFactory
import input.DispatchedEvent
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import app.notification.NotificationHelper
import state.EditorState
import unit.PackedOffset

/**
 * Function object whose [invoke] behaviour is selected by [a]; [b] and [c] hold the values
 * captured for that behaviour.
 */
class b_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : (Any?) -> Any? {

    /**
     * The leading argument is ignored. It builds the same object as the three-argument
     * constructor.
     */
    constructor(unused: Any?, a: Int, b: Any?, c: Any?) : this(a, b, c)

    /**
     * Every branch casts b, c and p1 to the types it expects. A mismatched a throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (a) {
        0 -> {
            val interactionSource = b as androidx.compose.foundation.interaction.m_2
            val interaction = c as androidx.compose.foundation.interaction.o_2
            p1 as Throwable?
            (interactionSource as androidx.compose.foundation.interaction.n_2).b(interaction)
            Unit
        }
        1 -> {
            val path = b as androidx.compose.ui.graphics.h_2
            val brush = c as androidx.compose.ui.graphics.q_2
            val scope = (p1 as androidx.compose.ui.graphics.drawscope.c_2) as androidx.compose.ui.node.e0_2
            scope.a()
            androidx.compose.ui.graphics.drawscope.e.r(scope, path, brush, 0.0f, null, 60)
            Unit
        }
        2 -> {
            val outline = b as androidx.compose.ui.graphics.i0_2
            val brush = c as androidx.compose.ui.graphics.q_2
            val scope = (p1 as androidx.compose.ui.graphics.drawscope.c_2) as androidx.compose.ui.node.e0_2
            scope.a()
            androidx.compose.ui.graphics.drawscope.e.r(scope, outline.f, brush, 0.0f, null, 60)
            Unit
        }
        3 -> {
            val event = b as androidx.compose.ui.input.pointer.m_2
            val handled = c as Ref.BooleanRef
            // The flag is ORed with this result, so once any target consumes the event it stays
            // true. The returned !result stops further dispatch after the first consumer.
            val consumed = (p1 as l0_2).A(event)
            val result = handled.element || consumed
            handled.element = result
            !result
        }
        4 -> {
            val event = b as DispatchedEvent
            val handled = c as Ref.BooleanRef
            // This uses the same sticky OR as the pointer case: the flag never goes back to false,
            // and a false return means the event was consumed.
            val consumed = (p1 as l0_2).K(event)
            val result = handled.element || consumed
            handled.element = result
            !result
        }
        5 -> {
            val interactionSource = b as androidx.compose.foundation.interaction.m_2
            val interaction = c as androidx.compose.foundation.interaction.k_2
            p1 as Throwable?
            (interactionSource as androidx.compose.foundation.interaction.n_2).b(interaction)
            Unit
        }
        6 -> {
            val node = b as androidx.compose.foundation.layout.p1_2
            val placeable = c as androidx.compose.ui.layout.f1_2
            val scope = p1 as androidx.compose.ui.layout.e1_2
            // The offset packs two 32-bit ints. The high half is x and the low half is y, so
            // 0x0000000500000003 places the content at (5, 3).
            val offset = (node.r.invoke(scope) as PackedOffset).packedValue
            if (node.u) {
                androidx.compose.ui.layout.e1_2.o(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
            } else {
                androidx.compose.ui.layout.e1_2.u(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
            }
            Unit
        }
        7 -> {
            val node = b as androidx.compose.foundation.layout.r1_2
            val placeable = c as androidx.compose.ui.layout.f1_2
            val scope = p1 as androidx.compose.ui.layout.e1_2
            if (node.x) {
                androidx.compose.ui.layout.e1_2.n(scope, placeable, scope.L(node.r), scope.L(node.u))
            } else {
                scope.h(placeable, scope.L(node.r), scope.L(node.u), 0.0f)
            }
            Unit
        }
        8 -> {
            val insets = b as o2_2
            val view = c as View
            p1 as androidx.compose.runtime.b0_2
            val listener = insets.u
            // Listeners are installed only when the user count goes from zero. Later callers just
            // increase t, so the view never gets duplicate listeners.
            if (insets.t == 0) {
                val viewMap = androidx.core.view.j1_2.a
                androidx.core.view.c1_2.m(view, listener)
                // A view that is already attached will not get a fresh insets dispatch on its own,
                // so one is requested.
                if (view.isAttachedToWindow) {
                    view.requestApplyInsets()
                }
                view.addOnAttachStateChangeListener(listener)
                androidx.core.view.j1_2.q(view, listener)
            }
            insets.t++
            androidx.compose.animation.core.n1_2(3, insets, view)
        }
        9 -> {
            val node = b as androidx.compose.foundation.lazy.layout.a_2
            val request = c as androidx.compose.foundation.lazy.layout.b_2
            p1 as androidx.compose.ui.spatial.f_2
            // Each callback is cleared after it runs, so a second call does nothing.
            node.r?.b()
            node.r = null
            request.b?.V(Unit)
            request.b = null
            Unit
        }
        10 -> {
            val scaleState = b as androidx.compose.runtime.State<*>
            val alphaState = c as androidx.compose.runtime.State<*>
            val layer = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            val scale = (scaleState.value as Number).toFloat()
            layer.scaleX = scale
            layer.scaleY = (scaleState.value as Number).toFloat()
            layer.alpha = (alphaState.value as Number).toFloat()
            Unit
        }
        11 -> {
            val state = b as androidx.compose.runtime.b1_2
            val channel = c as kotlinx.coroutines.channels.s_2
            state.d.add(androidx.compose.runtime.y0(p1, channel))
            Unit
        }
        12 -> {
            val changed = b as Set<Any?>
            val state = c as androidx.compose.runtime.b1_2
            // Only values in the changed set are looked up. A map entry is either one channel or a
            // set of channels, and each one is passed to pending.
            if (changed.contains(p1)) {
                val map = state.c
                val pending = state.e
                val entry = map.g(p1)
                if (entry != null) {
                    if (entry is androidx.collection.q0_2<*>) {
                        val set: androidx.collection.b1_2<*> = entry
                        val elements = set.b
                        val metadata = set.a
                        // With fewer than two metadata words, lastIndex is negative and the set is
                        // treated as having no elements.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            // Walk the metadata words eight slots at a time, visiting only occupied slots.
                            var index = 0
                            while (true) {
                                var slots = metadata[index]
                                // Full slots have a clear high bit in their metadata byte. This
                                // test skips a whole word when none of its eight slots is full, so
                                // the element array is never read for empty or deleted slots.
                                if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // The final word is one slot short. With three metadata words,
                                    // lastIndex is 1: index 0 gives 8 slots and index 1 gives 7.
                                    val count = 8 - ((index - lastIndex).inv() ushr 31)
                                    for (slot in 0 until count) {
                                        if ((slots and 0xffL) < 128L) {
                                            // Each metadata word covers eight elements. For
                                            // example, index 2 and slot 3 read elements[19].
                                            pending.d(elements[(index shl 3) + slot] as kotlinx.coroutines.channels.s_2)
                                        }
                                        slots = slots shr 8
                                    }
                                    // Only the final word yields a count other than 8, so a full
                                    // slot in that word ends the walk here.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (index == lastIndex) {
                                    break
                                }
                                index++
                            }
                        }
                    } else {
                        pending.d(entry as kotlinx.coroutines.channels.s_2)
                    }
                }
            }
            Unit
        }
        13 -> {
            val composition = b as androidx.compose.runtime.p_2
            val observed = c as androidx.collection.q0_2<Any?>?
            composition.x(p1)
            observed?.d(p1)
            Unit
        }
        14 -> {
            val recomposer = b as c2
            val cause = c as Throwable?
            val throwable = p1 as Throwable?
            synchronized(recomposer.c) {
                var closeCause: Throwable? = null
                if (cause != null) {
                    // A cancellation is never added as suppressed. If cause is null, the close
                    // cause stays null even when throwable is set.
                    if (throwable != null && throwable !is CancellationException) {
                        cause.addSuppressed(throwable)
                    }
                    closeCause = cause
                }
                recomposer.e = closeCause
                // The close cause and the ShutDown state are set under the same lock, so readers
                // holding recomposer.c see both together.
                recomposer.v.j(Recomposer.State.ShutDown)
            }
            Unit
        }
        15 -> {
            val resolver = b as androidx.compose.ui.text.font.n_2
            val request = c as androidx.compose.ui.text.font.f0_2
            val onAsyncCompletion = p1 as (Any?) -> Any?
            val value = resolver.d.a(request, resolver.a, onAsyncCompletion, resolver.f)
            if (value != null) {
                value
            } else {
                val family = request.a
                val style = request.c
                val weight = request.b
                val loaded: Any? = when {
                    // A null family and g_2 both resolve with a null family name. Any family type
                    // not listed here ends in the exception below.
                    family == null || family is androidx.compose.ui.text.font.g_2 ->
                        androidx.compose.ui.text.font.h0_2(TypefaceFactory.create(null, weight, style), true)
                    family is androidx.compose.ui.text.font.y_2 ->
                        androidx.compose.ui.text.font.h0_2(TypefaceFactory.create(family.c, weight, style), true)
                    family is androidx.compose.ui.text.font.z_2 ->
                        androidx.compose.ui.text.font.h0_2(null, true)
                    else -> null
                }
                if (loaded == null) {
                    throw IllegalStateException("Could not load font")
                }
                loaded
            }
        }
        16 -> {
            // Keeps the cache in step with the result: cacheable results are stored, others evicted.
            val cache = b as androidx.work.impl.model.c_2
            val key = c as androidx.compose.ui.text.font.f0_2
            val result = p1 as androidx.compose.ui.text.font.i0_2
            synchronized(cache.b as CountryAgreement) {
                // result.a() decides the outcome: true stores the result under key, false evicts
                // any earlier entry. Both happen under the same lock as other users of cache.b.
                if (result.a()) {
                    (cache.c as androidx.collection.w_2<Any, Any>).put(key, result) as androidx.compose.ui.text.font.i0_2?
                } else {
                    (cache.c as androidx.collection.w_2<Any, Any>).remove(key) as androidx.compose.ui.text.font.i0_2?
                }
            }
            Unit
        }
        17 -> {
            val node = b as androidx.compose.ui.node.e0_2
            val onDraw = c as androidx.compose.material3.x2_2
            val scope = p1 as androidx.compose.ui.graphics.drawscope.e
            node.a()
            onDraw.invoke(scope)
            Unit
        }
        18 -> {
            val path = b as androidx.compose.ui.graphics.b0_2
            val brush = c as androidx.compose.ui.graphics.q_2
            val scope = p1 as androidx.compose.ui.graphics.drawscope.c_2
            (scope as androidx.compose.ui.node.e0_2).a()
            androidx.compose.ui.graphics.b0_2.n(scope, path, brush, 0.0f, null, 60)
            Unit
        }
        19 -> {
            val popupLayout = b as com.samsung.sesl.compose.ui.window.u_2
            val properties = c as androidx.compose.ui.window.x_2
            p1 as androidx.compose.runtime.b0_2
            popupLayout.H = properties
            popupLayout.h()
            com.samsung.sesl.compose.ui.window.n_2()
        }
        20 -> {
            val whereArgs = arrayOfNulls<String>(1)
            val localPageId = b as String
            whereArgs[0] = localPageId
            val values = c as ContentValues?
            val database = p1 as SQLiteDatabase
            // Android's update throws IllegalArgumentException when values is null or empty. The
            // page id is bound as an argument, not concatenated into the SQL.
            database.update("UserDesignColoringPage", values, "local_page_id = ?", whereArgs)
        }
        21 -> {
            val descriptionArgs = arrayOfNulls<String>(1)
            val serverIdArgs = arrayOfNulls<String>(1)
            val localPageId = b as String?
            serverIdArgs[0] = localPageId
            val serverPageId = c as String?
            val database = p1 as SQLiteDatabase
            val values = ContentValues()
            values.put("server_page_id", serverPageId)
            descriptionArgs[0] = localPageId
            // The two updates run separately against the same row. The first sets the server id,
            // and the second clears the description.
            database.update("UserDesignColoringPage", values, "local_page_id = ?", serverIdArgs)
            val clearedValues = ContentValues()
            clearedValues.putNull("description")
            database.update("UserDesignColoringPage", clearedValues, "local_page_id = ?", descriptionArgs)
        }
        22 -> {
            val listener = b as ((Any?, Any?) -> Any?)?
            val item = c as CommentItem?
            val view = p1 as View
            listener?.invoke(view, item)
            Unit
        }
        23 -> {
            val download = b as AdminBrushDownloadQueue
            val adminBrush = c as AdminBrushItem
            val resultCode = p1 as Int?
            val queue = download.queue
            synchronized(queue) {
                // This assumes the finished download is at the head of the queue.
                // LinkedList.remove() throws NoSuchElementException if the queue is empty.
                val first: BaseItem = (queue.b as LinkedList<*>).remove() as AdminBrushItem
                (queue.c as HashMap<Any?, Any?>).remove(first.id) as AdminBrushItem?
            }
            // Both a null code and any non-zero code count as failure. Only 0 takes the success
            // path.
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
                if (toast != null) {
                    // Any earlier failure toast is cancelled first, so only one is visible at a
                    // time.
                    download.toast?.cancel()
                    download.toast = toast
                    toast.show()
                }
                val context = CommonUtils.getInstance().applicationContext
                val intent = Intent(context, BrushDownloadNotiHandleActivity::class.java)
                // FLAG_UPDATE_CURRENT | FLAG_MUTABLE
                val contentIntent = PendingIntent.getActivity(context, adminBrush.brushItemId.toInt(), intent, 167772160)
                val builder = NotificationHelper.createCompatBuilder(context!!, "DOWNLOADS_CHANNEL_ID")
                val brushEnum = BrushEnums.fromClientCode(adminBrush.brushClientCode)
                val title = brushEnum?.translatedBrushName
                val notification = builder.setContentTitle(title)
                    .setContentText(context.getString(R.string.couldnt_download_brush))
                    .setAutoCancel(true).setContentIntent(contentIntent).setGroup("BRUSH_DOWNLOAD_GROUP_KEY")
                    .setSmallIcon(R.drawable.ic_notification_small_icon)
                    .setColor(ContextCompat.getColor(context, R.color.penup_primary)).build()
                // The tag is the brush id and the id is 0. Each brush therefore has its own
                // notification, and a repeated failure replaces it.
                NotificationHelper.getNotificationManager(context).notify(adminBrush.brushItemId.toString(), 0, notification)
                val summary = NotificationHelper.createCompatBuilder(context, "DOWNLOADS_CHANNEL_ID")
                    .setAutoCancel(true).setGroup("BRUSH_DOWNLOAD_GROUP_KEY").setGroupSummary(true)
                    .setSmallIcon(R.drawable.ic_notification_small_icon)
                    .setColor(ContextCompat.getColor(context, R.color.penup_primary)).build()
                // This untagged id 0 is a different key from the tagged per-brush notifications.
                // It acts as the single group summary.
                NotificationHelper.getNotificationManager(context).notify(0, summary)
            } else {
                val clientCode = adminBrush.brushClientCode
                if (clientCode != null) {
                    PreferenceRegistry.brushRedDotPreferences.putBoolean("brush_red_dot_" + clientCode, true)
                    val categoryName = adminBrush.categoryName
                    if (categoryName != null) {
                        val categoryKey = "category_red_dot_" + categoryName
                        val registry = PreferenceRegistry
                        // The stored codes are copied into a new mutable set, the client code is
                        // added, and the set is written back under the same key.
                        val redDotCodes = (PreferenceRegistry.brushRedDotPreferences.getStringSet(categoryKey) as Iterable<String>).toMutableSet()
                        redDotCodes.add(clientCode)
                        PreferenceRegistry.brushRedDotPreferences.putStringSet(categoryKey, redDotCodes)
                        // The broadcast is sent only when both the client code and the category
                        // name are present.
                        val intent = Intent("com.sec.penup.action.CATEGORY_ITEM_STATUS_CHANGED")
                        intent.putExtra("category_name", categoryName)
                        val app = PenUpApp.instance
                        LocalBroadcastManager.getInstance(CommonUtils.getInstance().applicationContext).sendBroadcast(intent)
                    }
                }
                AdminBrushDownloadQueue.updateStatus(adminBrush, AdminBrushItem.Status.DOWNLOADED)
                val brushId = adminBrush.id
                if (brushId != null) {
                    val app = PenUpApp.instance
                    val appContext = CommonUtils.getInstance().applicationContext
                    val itemType = ClickCountController.ClickItemType.BRUSH.toString()
                    val referrer = ClickCountController.Referrer.BRUSH.toString()
                    ClickCountRequest(appContext, itemType, brushId, referrer, null).request()
                }
            }
            // This runs on both success and failure, so one failed brush does not stall the rest
            // of the queue.
            download.startNextDownload()
            Unit
        }
        24 -> {
            val category = b as BrushItemData
            val adapter = c as DataObserverAdapter
            val list = p1 as List<Any?>?
            BrushDbModel.setSelectedStatus(category, list!!)
            adapter.onItemsLoaded(list)
            Unit
        }
        25 -> {
            val brushModel = b as BrushDbModel
            val adapter = c as DataObserverAdapter
            val items = (p1 as ArrayList<Any?>?)!!
            val size = items.size
            var index = 0
            while (index < size) {
                val item = items[index]
                index++
                val categoryItem = item as BrushItemData
                // Each category is loaded by its own task. Every subscriber gets the full items
                // list together with its own category.
                DelegateHolder.of(TaskDispatcher(1, categoryItem, brushModel))
                    .subscribe(androidx.transition.i_2(brushModel, categoryItem, items, adapter))
            }
            Unit
        }
        26 -> {
            val state = b as androidx.compose.runtime.e1_2
            val preview = c as BrushPreview
            p1 as androidx.compose.runtime.b0_2
            androidx.compose.animation.core.n1_2(7, state, preview)
        }
        27 -> {
            val context = b as Context
            val launcher = c as androidx.activity.compose.k_2
            val activityResult = p1 as ActivityResult
            // -1 is Activity.RESULT_OK. If the result carries no data, a null Uri is passed on for
            // path lookup.
            if (activityResult.resultCode == -1) {
                val data = activityResult.data
                var resultUri: Uri? = null
                if (data != null) {
                    resultUri = data.data
                }
                startTextureCrop(context, launcher, CommonUtils.getFilePathFromUri(context, resultUri))
            }
            Unit
        }
        28 -> {
            val drawingState = b as androidx.profileinstaller.a_2
            val selectedBrush = c as androidx.compose.runtime.State<*>
            val text = p1 as String
            val brushItemFlow = drawingState.b as MutableStateFlow<Any?>
            // The edit is made on the copy returned by copy(). The database update and the flow
            // emission both use that copy.
            val brushItem = (selectedBrush.value as BrushItem).copy()
            brushItem.brushName = text
            EditorState.instance.markDirty()
            BrushDbModel.defaultHelper.brushDao().updateBrush(brushItem)
                .subscribe(CategoryChangeConsumer(brushItem, 0))
            brushItemFlow.value = brushItem
            // drawingState.c is read back from the flow after the new item has been emitted.
            val current = ((drawingState.b as MutableStateFlow<Any?>).value as BrushItem).copy()
            drawingState.c = current
            Unit
        }
        else -> {
            val result = b as AtomicReference<Any?>
            val item = c as ColorPaletteItem
            val presenter = p1 as ColorPaletteManager
            // The insert result is stored in the AtomicReference so the caller can read it after
            // this runs.
            result.set(presenter.repository.insert(item))
            Unit
        }
    }
}
