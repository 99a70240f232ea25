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
import androidx.compose.ui.graphics.v_2
import androidx.compose.ui.layout.LayoutCoordinates
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.model.DrawingGuideData
import com.sec.penup.ui.coloring.ArtworkLayoutChangeListener
import com.sec.penup.ui.coloring.ColoringPageDetailFragment
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLoader
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelCallback
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.TaskDispatcher
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushPreview
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsViewModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingGuideComposables
import com.sec.penup.ui.halloffame.DelegateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import compat.ColorResolver
import rx.ObservableTask
import app.shared.state.DrawingStateHolder
import unit.BrushSettingsDp
import unit.PixelOffset
import unit.PixelSize
import unit.ScreenDensity
import util.AccountSignOut

/**
 * One callable whose behaviour is chosen by kind. Each branch casts the four slots and the input
 * to its own types, so slots filled for a different kind fail with ClassCastException. Any kind
 * above 6 runs the last branch.
 */
class DispatchLambda(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    kind: Int,
) : (Any?) -> Any? {
    val first:  Any? = first
    val kind:   Int = kind
    val second: Any? = second
    val third:  Any? = third
    val fourth: Any? = fourth

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val outerScale = first as State<Float>
                val circleColor = fourth as v_2
                val strokeWidthFraction = second as State<Float>
                val innerScale = third as State<Float>
                val drawScope = input as DrawScope
                // scale pivots on the center of the draw area by default, so each circle grows or
                // shrinks in place; the scale applies only inside its block.
                drawScope.scale(outerScale.value, outerScale.value) {
                    // Ring radius and stroke scale with the width: at 64 px wide the radius is 18
                    // px, and a stroke fraction of 0.05 gives 3.2 px.
                    drawCircle(
                        color = circleColor.a(),
                        radius = size.width * 0.28125f,
                        style = Stroke(width = strokeWidthFraction.value * size.width),
                    )
                }
                drawScope.scale(innerScale.value, innerScale.value) {
                    // Filled dot on the same center; at 64 px wide its radius is 10 px.
                    drawCircle(
                        color = circleColor.a(),
                        radius = size.width * 0.15625f,
                    )
                }
                Unit
            }

            1 -> {
                val draftDBHelper = first as DraftDBHelper
                val artistId = second as String
                val folderName = third as String
                val artistDir = fourth as String
                val database = input as SQLiteDatabase
                // The folder row is inserted if absent before the delete runs.
                if (!draftDBHelper.isExistFolder(artistId, folderName)) {
                    draftDBHelper.insertFolder(artistId, folderName)
                }
                // The where arguments bind artistDir and folderName to the two placeholders in
                // order; the branch returns the deleted row count.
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
                val args = arrayOf(artistId, draftId)
                val contentValues = ContentValues()
                contentValues.put(columnName, originalPageId)
                // args bind artistId and draftId to the two placeholders in that order; the branch
                // returns the updated row count.
                database.update(
                    "Drafts",
                    contentValues,
                    "artist_id = ? and draft_page_id = ?",
                    args
                )
            }

            3 -> {
                val coloringPageDetailFragment = first as ColoringPageDetailFragment
                val artworkCard = second as CardView
                val linearLayoutParams = third as LinearLayout.LayoutParams
                val frameLayoutParams = fourth as FrameLayout.LayoutParams
                with(coloringPageDetailFragment) {
                    val binding = coloringPageDetailFragment.binding
                    val cardSize =
                        this.calculateCardSize(
                            artworkCard,
                            binding?.scrolledAppBar,
                            binding?.coordinatorLayout,
                        )
                    // A computed card size wins. Otherwise the measured size is used only when the
                    // card is laid out with no layout pending, since measured values can be stale
                    // before that pass.
                    if (cardSize != null) {
                        this.applyArtworkSize(
                            this.calculateArtworkSize(cardSize.first, cardSize.second),
                            artworkCard,
                            linearLayoutParams,
                            frameLayoutParams,
                        )
                    } else if (artworkCard.isLaidOut && !artworkCard.isLayoutRequested) {
                        this.applyArtworkSize(
                            this.calculateArtworkSize(
                                artworkCard.measuredWidth,
                                artworkCard.measuredHeight
                            ),
                            artworkCard,
                            linearLayoutParams,
                            frameLayoutParams
                        )
                    } else {
                        // Size is not known yet; apply it once the card has been laid out
                        artworkCard.addOnLayoutChangeListener(
                            ArtworkLayoutChangeListener(
                                coloringPageDetailFragment,
                                artworkCard,
                                linearLayoutParams,
                                frameLayoutParams,
                            )
                        )
                    }
                }
                Unit
            }

            4 -> {
                val brushStore = (first as BrushPreview).uiState
                val previewBitmap = second as MutableState<Bitmap?>
                val surfaceViewState = third as MutableState<SpenPelsaTiaSurfaceView?>
                val context = fourth as Context
                val intSize = (input as PixelSize).packedValue
                // PixelSize packs width in the high 32 bits and height in the low 32; packed
                // 0x00000190_000000C8 gives width 400 and height 200.
                val width = (intSize shr 32).toInt()
                // Bitmap.createBitmap throws for a zero or negative dimension, so nothing happens
                // until both sides are positive.
                if (width > 0) {
                    val height = (intSize and 0xffffffffL).toInt()
                    if (height > 0) {
                        (brushStore.d as MutableStateFlow<Boolean>).value = true
                        previewBitmap.value =
                            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        BrushAttributeViews.incrementCounter(brushStore)
                        val surfaceView = surfaceViewState.value
                        if (surfaceView != null) {
                            // The document takes the bitmap's width and height, so the preview and
                            // the surface share one size; it is set only when a surface view
                            // exists.
                            val doc = SpenPelsaTiaDoc(
                                context,
                                width,
                                height,
                                null
                            )
                            doc.setBackgroundColor(ColorResolver.getColor(context, R.color.drawing_indicator_bg))
                            surfaceView.setPelsaTiaDoc(doc, true)
                        }
                    }
                }
                Unit
            }

            5 -> {
                val itemState = first as State<BrushItem>
                val brushSettingsViewModel = second as BrushSettingsViewModel
                val brushStore = third as androidx.profileinstaller.a_2
                val intent = fourth as Intent
                val text = input as String
                val lock = DrawingStateHolder.lock
                lock.instance
                val brushItem = itemState.value
                val defaultHelper = BrushDbModel.defaultHelper
                val brushModel = defaultHelper.brushModel
                // The item and brush model are read once here and passed into the task started by
                // DelegateHolder.
                DelegateHolder.create(androidx.transition.i_2(text, 4, brushItem, brushModel))
                    .subscribe(TaskDispatcher(6, brushStore, intent))
                val disposables = brushSettingsViewModel.disposables
                lock.instance
                val brushDao = defaultHelper.brushModel.brushDao
                val brushLoader = BrushLoader(brushDao, 2)
                val fromCallable = io.reactivex.internal.operators.observable.e(brushLoader)
                val observableTask: ObservableTask = io.reactivex.internal.operators.observable.b0_2(fromCallable)
                val onNextCallback = BrushModelCallback(13)
                val onNext = CallbackAdapter(onNextCallback, 10)
                val onErrorCallback = BrushModelCallback(14)
                // The subscription is added to the view model's disposables, so it can be disposed
                // along with them.
                disposables.add(observableTask.subscribe(onNext, CallbackAdapter(onErrorCallback, 11)))
                Unit
            }

            6 -> {
                val surfaceViewState = first as MutableState<SpenPelsaTiaSurfaceView?>
                val anchorIndexState = second as MutableState<Int>
                val perspectiveState = third as MutableState<DrawingGuideData.PerspectiveData>
                val popupSizeState = fourth as MutableState<PixelSize>
                val density = input as ScreenDensity
                // The offset falls back to 0 when there is no surface view, the anchor index is
                // out of range, the positioner is missing or the point conversion returns null.
                val offset: PixelOffset
                if (surfaceViewState.value == null) {
                    offset = PixelOffset(0L)
                } else if (DrawingGuideComposables.readIntState(anchorIndexState) >= 0 &&
                    anchorIndexState.value < perspectiveState.value.anchorPointList.size
                ) {
                    val anchorPoint = perspectiveState.value.anchorPointList[anchorIndexState.value]
                    val positioner = surfaceViewState.value!!.positioner
                    if (positioner != null) {
                        // Anchor points are fractions of the canvas, so x 0.5 on a 2000 px canvas
                        // gives content x 1000.
                        val contentX = anchorPoint.x * surfaceViewState.value!!.canvasWidth
                        val contentY = anchorPoint.y * surfaceViewState.value!!.canvasHeight
                        val viewPoint = positioner.convertContentPointIntoViewPoint(PointF(contentX, contentY))
                        if (viewPoint != null) {
                            // Center the popup horizontally on the anchor, keeping it inside the surface view
                            val xOffset = viewPoint.x.toInt() - (popupSizeState.value.packedValue shr 32).toInt() / 2
                            // Keeps x between 0 and surface width minus popup width: an anchor at
                            // view x 500 with a 200 px popup gives 400, inside 0..880 on a 1080 px
                            // surface.
                            val coercedX = AccountSignOut.clamp(
                                xOffset,
                                0,
                                surfaceViewState.value!!.width - (popupSizeState.value.packedValue shr 32).toInt()
                            )
                            // Places the popup above the anchor by its height plus the density
                            // gap; y 300 with a 100 px popup and a 30 px gap gives 170, and
                            // anything below 0 becomes 0.
                            val yAdjust = viewPoint.y.toInt() -
                                (popupSizeState.value.packedValue and 0xffffffffL).toInt() -
                                density.toDp(10).toInt()
                            val coercedY = if (yAdjust >= 0) yAdjust else 0
                            // Packs x into the high 32 bits and y into the low 32; masking y keeps
                            // a sign extension from overwriting x.
                            return PixelOffset(coercedX.toLong() shl 32 or (coercedY.toLong() and 0xffffffffL))
                        }
                    }
                    offset = PixelOffset(0L)
                } else {
                    offset = PixelOffset(0L)
                }
                offset
            }

            else -> {
                val view = first as View
                val density = second as ScreenDensity
                val keyboardVisible = third as MutableState<Boolean>
                val maxHeight = fourth as MutableState<BrushSettingsDp>
                val coords = input as LayoutCoordinates
                // While keyboardVisible is true the stored maximum height is left as it is.
                if (!keyboardVisible.value) {
                    val rootHeight = view.rootView.height.toFloat()
                    // The height is clipped to the root view: windowY -50, height 800 and root 700
                    // give min(750, 700) - 0 = 700 px before conversion.
                    val windowY = coords.localToWindow(Offset.Zero).y
                    // Visible height of the content inside the root view
                    val visibleHeight = density.toDp(
                        minOf(coords.size.height + windowY, rootHeight) - maxOf(windowY, 0.0f)
                    )
                    // Writes only a positive height that differs from the stored one, so repeated
                    // layout callbacks with the same size leave the state alone.
                    if (BrushSettingsDp.compare(visibleHeight, 0) > 0 &&
                        !BrushSettingsDp.areEqual(visibleHeight, maxHeight.value.value)
                    ) {
                        maxHeight.value = BrushSettingsDp(visibleHeight)
                    }
                }
                Unit
            }
        }
    }

    /**
     * Kind 0: strokeWidthFraction goes to the second slot and circleColor to the fourth, matching
     * the casts in branch 0.
     */
    constructor(
        outerScale: androidx.compose.animation.core.j,
        circleColor: v_2,
        strokeWidthFraction: State<Float>,
        innerScale: State<Float>,
    ) : this(outerScale, strokeWidthFraction, innerScale, circleColor, 0)

    /**
     * Kind 2: the slots hold originalPageId, artistId, draftId and columnName in that order.
     */
    constructor(
        draftDBHelper: DraftDBHelper,
        originalPageId: String,
        artistId: String,
        draftId: String,
        columnName: String,
    ) : this(originalPageId, artistId, draftId, columnName, 2)

    /**
     * Kind 5: itemState goes first and brushSettingsViewModel second, the reverse of the parameter
     * order.
     */
    constructor(
        brushSettingsViewModel: BrushSettingsViewModel,
        itemState: MutableState<BrushItem>,
        brushStore: androidx.profileinstaller.a_2,
        intent: Intent,
    ) : this(itemState, brushSettingsViewModel, brushStore, intent, 5)
}
