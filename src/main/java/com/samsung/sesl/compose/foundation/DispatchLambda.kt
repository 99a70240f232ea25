/*
 * Holds four untyped values and runs one of several actions chosen by kind when called with a
 * single argument. That argument supplies the last piece each action needs: a database for kinds 1
 * and 2, a text for kind 5, a density for kind 6. Kinds 1 and 2 write to draft tables, kind 5
 * starts two RxJava brush pipelines, and kind 6 computes a popup offset in pixels. Each branch
 * casts the stored values only inside invoke, so values that don't match their kind fail with a
 * ClassCastException at call time, not at construction. The secondary constructors fix both the
 * kind and the order of the stored values.
 */
package com.samsung.sesl.compose.foundation

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.layout.LayoutCoordinates
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.model.DrawingGuideData
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLoader
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelCallback
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.TaskDispatcher
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsViewModel
import com.sec.penup.ui.halloffame.DelegateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import compat.ColorResolver
import app.shared.state.DrawingStateHolder
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

class DispatchLambda(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    kind: Int,
) : (Any?) -> Any? {
    /**
     * These four are stored without types and mean different things per kind. For example, for
     * kind 6 they are the four state holders that are read again on every call.
     */
    val first:  Any? = first
    val kind:   Int = kind
    val second: Any? = second
    val third:  Any? = third
    val fourth: Any? = fourth

    /**
     * The result depends on the branch: a row count from delete or update for kinds 1 and 2, Unit
     * for kind 5 and for any unhandled kind, and an IntOffset for kind 6.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            // Kind 0 (the radio button circle's draw step on compose internals) dropped: no caller selects it.
            1 -> {
                val draftDBHelper = first as DraftDBHelper
                val artistId = second as String
                val folderName = third as String
                val artistDir = fourth as String
                val database = input as SQLiteDatabase
                // A folder row is inserted through the helper first if it is missing. The delete
                // then matches artist_id against the fourth stored value, artistDir, and
                // folder_name against folderName.
                if (!draftDBHelper.isExistFolder(artistId, folderName)) {
                    draftDBHelper.insertFolder(artistId, folderName)
                }
                // SQLiteDatabase.delete returns the number of rows removed, and that count becomes
                // the result of invoke.
                database.delete(
                    "DraftFolder",
                    "artist_id = ? and folder_name = ?",
                    arrayOf(artistDir, folderName)
                )
            }

            2 -> {
                val originalPageId = first as String
                val artistId = second as String
                val draftId = third as String
                val columnName = fourth as String
                val database = input as SQLiteDatabase
                // These are bound in placeholder order, so artistId fills artist_id and draftId
                // fills draft_page_id.
                val args = arrayOf(artistId, draftId)
                val contentValues = ContentValues()
                // The column to write comes from the caller, and originalPageId becomes its new
                // value in every matching Drafts row.
                contentValues.put(columnName, originalPageId)
                // SQLiteDatabase.update returns the number of rows changed, and that count is the
                // result.
                database.update(
                    "Drafts",
                    contentValues,
                    "artist_id = ? and draft_page_id = ?",
                    args
                )
            }

            // Kinds 3 (ColoringPageDetailFragment's card sizing) and 4 (BrushPreview's surface sizing) dropped: those classes stand nowhere and no caller selects them.
            5 -> {
                val itemState = first as State<BrushItem>
                val brushSettingsViewModel = second as BrushSettingsViewModel
                val brushStore = third as androidx.profileinstaller.BrushEditState
                val intent = fourth as Intent
                val text = input as String
                DrawingStateHolder.getInstance()
                val brushItem = itemState.value
                val defaultHelper = BrushDbModel.defaultHelper
                val brushModel = defaultHelper.brushModel
                // The item and brush model are read once here and passed into the task started by
                // Observable.create.
                io.reactivex.Observable.create(androidx.transition.BrushLibraryTask(text, 4, brushItem, brushModel))
                    .subscribe(TaskDispatcher(6, brushStore, intent))
                // The second pipeline reads through the brush DAO. Its Disposable goes into the
                // view model's disposables, whereas the result of the first subscribe is not kept.
                val disposables = brushSettingsViewModel.disposables
                val brushDao = defaultHelper.brushModel.brushDao
                val brushLoader = BrushLoader(brushDao, 2)
                val fromCallable = io.reactivex.Observable.create(brushLoader)
                val observableTask = fromCallable
                val onNextCallback = BrushModelCallback(13)
                val onNext = CallbackAdapter(onNextCallback, 10)
                val onErrorCallback = BrushModelCallback(14)
                disposables.add(observableTask.subscribe(onNext, CallbackAdapter(onErrorCallback, 11)))
                // Kind 5 always yields Unit; its work happens through the subscriptions.
                Unit
            }

            6 -> {
                // Every state is read during the call, so the returned offset reflects the current
                // surface, anchor selection, guide data and popup size.
                val surfaceViewState = first as MutableState<SpenPelsaTiaSurfaceView?>
                val anchorIndexState = second as MutableState<Int>
                val perspectiveState = third as MutableState<DrawingGuideData.PerspectiveData>
                val popupSizeState = fourth as MutableState<IntSize>
                val density = input as Density
                val offset: IntOffset
                // Until a surface view exists, the popup sits at the origin.
                if (surfaceViewState.value == null) {
                    offset = IntOffset(0, 0)
                } else if (anchorIndexState.value >= 0 &&
                    anchorIndexState.value < perspectiveState.value.anchorPointList.size
                ) {
                    // The anchor's coordinates are multiplied by the canvas width and height to
                    // get content coordinates. The positioner then maps those into view pixels.
                    val anchorPoint = perspectiveState.value.anchorPointList[anchorIndexState.value]
                    val positioner = surfaceViewState.value!!.getPositioner()
                    if (positioner != null) {
                        val contentX = anchorPoint.x * surfaceViewState.value!!.getCanvasWidth()
                        val contentY = anchorPoint.y * surfaceViewState.value!!.getCanvasHeight()
                        val viewPoint = positioner.convertContentPointIntoViewPoint(PointF(contentX, contentY))
                        if (viewPoint != null) {
                            // Center the popup horizontally on the anchor, keeping it inside the surface view
                            val xOffset = viewPoint.x.toInt() - popupSizeState.value.width / 2
                            // Example: viewPoint.x 300 and popup width 200 give an xOffset of 200.
                            // On a 1000-pixel-wide surface the clamp range is 0..800, so x stays
                            // 200.
                            val coercedX = androidx.core.math.MathUtils.clamp(
                                xOffset,
                                0,
                                surfaceViewState.value!!.width - popupSizeState.value.width
                            )
                            // This places the popup above the anchor with a 10dp gap. Example:
                            // viewPoint.y 150, popup height 100 and 10dp as 20px at density 2 give
                            // 30.
                            val yAdjust = viewPoint.y.toInt() -
                                popupSizeState.value.height -
                                with(density) { 10.dp.roundToPx() }
                            // A negative result, meaning the popup would start above the view, is
                            // pinned to 0. Only the top edge is bounded here.
                            val coercedY = if (yAdjust >= 0) yAdjust else 0
                            return IntOffset(coercedX, coercedY)
                        }
                    }
                    // A missing positioner or an unmappable point also falls back to the origin.
                    offset = IntOffset(0, 0)
                } else {
                    // An anchor index outside the list, including the -1 kind of value, yields the
                    // origin.
                    offset = IntOffset(0, 0)
                }
                offset
            }

            // The last kind (the brush settings sheet's maximum height, on unit.BrushSettingsDp/ScreenDensity, which stand nowhere) dropped: no caller selects it.
            else -> Unit
        }
    }

    /**
     * Kind 2 reads no helper, so draftDBHelper is not stored. The remaining four arguments become
     * first to fourth in the order they are declared.
     */
    constructor(
        draftDBHelper: DraftDBHelper,
        originalPageId: String,
        artistId: String,
        draftId: String,
        columnName: String,
    ) : this(originalPageId, artistId, draftId, columnName, 2)

    /**
     * This swaps the first two arguments, so itemState is stored as first and the view model as
     * second, matching the casts in kind 5.
     */
    constructor(
        brushSettingsViewModel: BrushSettingsViewModel,
        itemState: MutableState<BrushItem>,
        brushStore: androidx.profileinstaller.BrushEditState,
        intent: Intent,
    ) : this(itemState, brushSettingsViewModel, brushStore, intent, 5)
}
