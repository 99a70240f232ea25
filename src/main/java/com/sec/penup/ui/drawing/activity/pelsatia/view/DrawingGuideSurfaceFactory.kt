/*
 * Builds and configures the SpenPelsaTiaSurfaceView for the drawing guide from a Context. It sets
 * fixed display options and renders the rotation icon into a bitmap. It starts the guide setup in
 * a coroutine. It then wires a GuideTouchListener and a position-changed listener that share
 * mutable Ref holders and the Compose states passed in. The view is stored in viewState only at
 * the end, after all listeners are attached.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewConfiguration
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.core.content.ContextCompat
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType.DrawingGuideType
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.DrawingGuideData
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DrawingGuideSurfaceFactory(
    private val scope: CoroutineScope,
    private val guideType: State<DrawingGuideType>,
    private val width: Int,
    private val height: Int,
    private val gridState: MutableState<DrawingGuideData.Grid2DData>,
    private val perspectiveState: MutableState<DrawingGuideData.PerspectiveData>,
    private val symmetryState: MutableState<DrawingGuideData.SymmetryData>,
    private val dragState: Density,
    private val flagState: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int>,
    private val selectedIndexState: MutableState<Int>,
    private val extraState: MutableState<Float>,
    private val viewState: MutableState<SpenPelsaTiaSurfaceView?>,
) : (Context) -> SpenPelsaTiaSurfaceView {

    override fun invoke(context: Context): SpenPelsaTiaSurfaceView {
        return SpenPelsaTiaSurfaceView(context).apply {
            // The view is created invisible, and this factory never makes it visible itself.
            visibility = View.INVISIBLE

            setGuideAnchorPointEnabled(0, true)
            setGuidesEnabled(true)
            setGuideThickness(1.0f)

            setBlankColor(ContextCompat.getColor(context, R.color.drawing_indicator_bg))

            // Scale and scroll gestures are enabled only for the perspective guide. guideType is
            // read once here, so later type changes do not update these flags from this code.
            getGestureController()?.setScaleEnabled(guideType.value == GUIDE_TYPE_PERSPECTIVE)
            getGestureController()?.setScrollEnabled(guideType.value == GUIDE_TYPE_PERSPECTIVE)
            getGestureController()?.setCanvasRotationEnabled(false)

            setAnglePointFixed(true)
            setToolTypeAction(1, 0)

            val guideRotationAnchorIcon = ContextCompat.getDrawable(context, R.drawable.ic_sync_connect_arrow_2_counterclockwise)?.run {
                // Bitmap.createBitmap throws on a zero or negative size, and getIntrinsicWidth
                // returns -1 for drawables without an intrinsic size, so each side is clamped to
                // at least 1. If the drawable is missing, the icon is null and setAnglePointBitmap
                // is skipped.
                Bitmap.createBitmap(max(intrinsicWidth, 1), max(intrinsicHeight, 1), Bitmap.Config.ARGB_8888).apply {
                    Canvas(this).also { canvas ->
                        this@run.setBounds(0, 0, canvas.width, canvas.height)
                        this@run.draw(canvas)
                    }
                }
            }

            guideRotationAnchorIcon?.let {
                setAnglePointBitmap(it)
            }

            // A radius of 7 dp is converted to pixels for the current display density.
            setAnglePointRadius(UiUtils.dpToPx(context, 7.0).toFloat())

            // The setup runs as a coroutine on scope, so it is not necessarily finished when
            // invoke returns or when viewState is set.
            suspend { setupDrawingGuideSurface(
                context,
                this@DrawingGuideSurfaceFactory.width,
                this@DrawingGuideSurfaceFactory.height,
                this,
                guideType,
                gridState,
                perspectiveState,
                symmetryState
            ) }
                .let { scope.launch { it() } }

            // Shared with the touch listener, which updates them across touch events
            val isAnchorDragged = Ref.BooleanRef()
            val isAnglePointDragged = Ref.BooleanRef()
            val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
            val downX = Ref.FloatRef()
            // The touch-down coordinates start at -1f before any touch has been recorded.
            downX.element = -1f
            val downY = Ref.FloatRef()
            downY.element = -1f
            val isPointAdded = Ref.BooleanRef()
            val isMultiTouch = Ref.BooleanRef()
            val paletteSizeProvider = PaletteSizeProvider(
                dragState,
                this@DrawingGuideSurfaceFactory.width,
                this@DrawingGuideSurfaceFactory.height
            )
            val currentZoom = Ref.FloatRef()
            // The provider's result is read as a Number and converted to Float to seed the zoom
            // value.
            currentZoom.element = (paletteSizeProvider.invoke() as Number).toFloat()

            // This listener receives the same currentZoom Ref that GuideTouchListener gets below,
            // so both work on one shared value.
            getPositioner()?.setPositionChangedListener(ZoomScaleListener(currentZoom, paletteSizeProvider))

            GuideTouchListener(
                this,
                isMultiTouch,
                isAnchorDragged,
                isAnglePointDragged,
                isPointAdded,
                downX,
                downY,
                touchSlop,
                guideType,
                gridState,
                symmetryState,
                currentZoom,
                flagState,
                selectedIndex,
                perspectiveState,
                selectedIndexState,
                extraState
            )
                .also {
                    setOnTouchListener(it)
                }

            // This is set last so that anything observing viewState receives a view that already
            // has its listeners.
            viewState.value = this
        }
    }

}
