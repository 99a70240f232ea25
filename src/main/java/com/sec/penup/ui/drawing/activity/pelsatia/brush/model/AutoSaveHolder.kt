/*
 * Wraps small callbacks in one ActionCallback class whose constructor fixes an integer case that
 * invoke switches on. Each invoke call casts its single argument to the type that case expects and
 * returns a result, or Unit for cases that only act. The cases include turning database cursors
 * into brush items or categories, logging Throwables, starting the per-tool brush load, toggling
 * drawing-guide state, checking tool buttons and opening photo drawing. Instances keep no state
 * except the case number.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import app.analytics.AnalyticsTracker
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.util.Pair
import android.widget.ImageView
import androidx.compose.ui.layout.Placeable
import callbacks.ActionCallback
import com.google.android.exoplayer2.upstream.experimental.IndexedRxCallback
import com.google.android.material.oneui.floatingactioncontainer.IndexedRxTask
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.model.BrushPreviewRenderer
import com.sec.penup.model.DrawingGuideStore
import com.sec.penup.ui.common.BaseFabActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.ToolButtonHolder
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import permission.PermissionUtils
import java.util.ArrayList
import java.util.Locale

/**
 * Runs one of several small callbacks, selected by [caseIndex].
 */
class AutoSaveHolder(private val caseIndex: Int) : ActionCallback {

    /**
     * The renderer is not stored; the resulting callback is the same as one built with case 9.
     */
    constructor(renderer: BrushPreviewRenderer) : this(9)

    /**
     * The brush cache's start-up load (one call per tool type) is case 9 as well; the cache is
     * not kept.
     */
    constructor(cache: BrushCache) : this(9)

    /**
     * The cast at the start of each case throws ClassCastException when args has another type, so
     * callers must pass exactly what the chosen case expects.
     */
    override fun invoke(args: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val cursor = args as Cursor
                // Only the first row is read; with no rows the caller gets an empty BrushItem
                // rather than null.
                return if (cursor.moveToFirst()) {
                    BrushCursorParser.readBrushItem(cursor)
                } else {
                    BrushItem()
                }
            }

            1 -> {
                val cursor = args as Cursor
                // moveToNext starts from the cursor's current position, so a fresh cursor yields
                // every row in order and an empty cursor yields an empty list; cases 3 and 4 do
                // the same.
                return ArrayList<BrushItem>().apply { while (cursor.moveToNext()) add(BrushCursorParser.readBrushItem(cursor)) }
            }

            2 -> {
                val cursor = args as Cursor
                var data: BrushItemData? = null
                // As in case 0, an empty cursor gives a fresh BrushItemData instead of null.
                if (cursor.moveToFirst()) {
                    data = BrushCursorParser.readCategory(
                        cursor
                    )
                } else {
                    data = BrushItemData()
                }
                return data
            }

            3 -> {
                val cursor = args as Cursor
                return ArrayList<BrushItem>().apply { while (cursor.moveToNext()) add(BrushCursorParser.readBrushItem(cursor)) }
            }

            4 -> {
                val cursor = args as Cursor
                return ArrayList<BrushItem>().apply { while (cursor.moveToNext()) add(BrushCursorParser.readBrushItem(cursor)) }
            }

            5 -> {
                // The Int is only cast and then ignored, so this case just acknowledges the value.
                args as Int
                return Unit
            }

            6 -> {
                // Returns true only when the category's items list is non-null, even if that list
                // is empty.
                return (args as BrushItemData).items != null
            }

            7 -> {
                val it = args as Throwable
                // Logs under BrushDbModel's tag in the IO category; cases 8, 12, 14 and 19 log the
                // same way with their own message, tag and category.
                RegistryHelpers.logError(
                    "fail to get last or default brush info : ",
                    it.message,
                    BrushDbModel.tag,
                    PLog.LogCategory.IO
                )
                return Unit
            }

            8 -> {
                val it = args as Throwable
                RegistryHelpers.logError(
                    "fail to drawBrushPreview : ",
                    it.message,
                    "com.sec.penup.ui.drawing.activity.pelsatia.brush.model.c0",
                    PLog.LogCategory.IO
                )
                return Unit
            }

            9 -> {
                // A null tool type fails at the non-null assertion below before any query starts.
                val it = args as ProDrawingConstants.TOOL_TYPE?
                val dbModel = BrushDbModel.getInstance()
                // The read runs on the io scheduler (at the first start it waits for the presets)
                // and the tool's brush reaches BrushToolCallback on the main thread.
                io.reactivex.Observable.fromCallable(BrushDbQuery(dbModel, it!!, 0))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(BrushToolCallback(it))
                return Unit
            }

            10 -> {
                val context = args as Context
                // Each call builds a new, unattached ImageView for the given context.
                return ImageView(context)
            }

            11 -> {
                // getTrimmedLength skips leading and trailing characters up to space, so "  "
                // gives 0 and false, while " a " gives 1 and true.
                return TextUtils.getTrimmedLength(args as String) > 0
            }

            12 -> {
                val it = args as Throwable
                RegistryHelpers.logError(
                    "Failed to load custom brushes for duplication: ",
                    it.message,
                    "com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.o0",
                    PLog.LogCategory.IO
                )
                return Unit
            }

            13 -> {
                val items = args as ArrayList<*>
                // The count sent is one more than the list size, so three existing custom brushes
                // send "4", which counts the brush being created.
                AnalyticsTracker.sendEvent(
                    "CustomBrush",
                    "CREATE_CUSTOM_BRUSH - %s",
                    (items.size + 1).toString()
                )
                return Unit
            }

            14 -> {
                val e = args as Throwable
                RegistryHelpers.logError(
                    "Failed to load custom brushes for analytics: ",
                    e.message,
                    "com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.o0",
                    PLog.LogCategory.IO
                )
                return Unit
            }

            15 -> {
                val `it` = args as Int
                // Identity case: the Int is returned unchanged.
                return `it`
            }

            16 -> {
                args as Placeable.PlacementScope
                return Unit
            }

            17 -> {
                val text = args as String
                // Needs at least one character; "pencil" gives "P" plus "encil", i.e. "Pencil",
                // uppercased with the default locale.
                val firstChar = text.substring(0, 1)
                val locale = Locale.getDefault()
                return firstChar.uppercase(locale) + text.substring(1)
            }

            18 -> {
                val it = args as ProDrawingConstants.TOOL_TYPE
                // Pairs the tool with fresh default settings from its registered category.
                return Pair(it, BrushCategoryRegistry.getCategoryForTool(it).createDefaultSettings())
            }

            19 -> {
                val it = args as Throwable
                RegistryHelpers.logError(
                    "initDefaultBrushInfo failed: ",
                    it.message,
                    "com.sec.penup.ui.drawing.activity.pelsatia.model.v",
                    PLog.LogCategory.COMMON
                ) // Error while loading default brush.
                return Unit
            }

            20 -> {
                args as Unit
                return Unit
            }

            21 -> {
                val it = args as SpenPelsaTiaSurfaceView
                // The document is detached before close so the surface view no longer holds it
                // when it shuts down.
                it.setPelsaTiaDoc(null, false)
                it.close()
                return Unit
            }

            22 -> {
                val isOn = args as Boolean
                // The analytics event is sent before the assisted-drawing state changes; case 23
                // sets the state first and then sends its event.
                PermissionUtils.sendDrawingEvent(SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_ASSISTED_DRAWING)
                DrawingGuideStore.assistedDrawingState.value = isOn
                return Unit
            }

            23 -> {
                val isOn = args as Boolean
                DrawingGuideStore.guideVisibleState.value = isOn
                PermissionUtils.sendDrawingEvent(SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_SWITCH)
                return Unit
            }

            24 -> {
                val it = args as ToolButtonHolder?
                return it?.tag == ProDrawingConstants.ToolButton.UNDO || it?.tag == ProDrawingConstants.ToolButton.REDO || it?.tag == ProDrawingConstants.ToolButton.FLOATING_CLIPBOARD
            }

            25 -> {
                val it = args as ToolButtonHolder?
                it?.button?.isEnabled = false
                return Unit
            }

            26 -> {
                val it = args as ToolButtonHolder?
                return !(it != null && it.savedIndex == -1)
            }

            27 -> {
                // The Long is only cast; the subscription is built from the singleton model and
                // fixed arguments.
                args as Long
                val dbModel = BrushDbModel.getInstance()
                io.reactivex.Observable.create(IndexedRxCallback(dbModel, 0L)).subscribe(IndexedRxTask(20))
                return Unit
            }

            28 -> {
                // A null activity makes this case return null. openPhotoDrawing is the drawing
                // shortcut (canvas select, CLICK_SHORTCUT_DRAWING).
                return (args as BaseFabActivity?)?.openPhotoDrawing()
            }

            else -> {
                // Every case number outside 0 to 28, negatives included, ends here, and a null
                // activity returns null.
                return (args as BaseFabActivity?)?.showPhotoDrawingChooser()
            }
        }
    }
}

/** The same callbacks under the name most callers use (BrushModelCallback(kind)). */
typealias BrushModelCallback = AutoSaveHolder

/** Kind 0 (a cursor's first row as a BrushItem) under the name the brush-by-id query uses. */
typealias CursorToBrushCallback = AutoSaveHolder
