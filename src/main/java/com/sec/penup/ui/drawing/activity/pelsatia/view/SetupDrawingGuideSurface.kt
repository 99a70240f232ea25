/*
 * Builds a fresh blank document for the drawing-guide surface and configures the view in a fixed
 * order: attach the document, set scaling, pause briefly, enable guide tools and the preview
 * bitmap, then apply the selected guide with its data before showing the view. The guide states
 * are read once here, so later changes to them take effect only through another applyGuideToView
 * call.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType.DrawingGuideType
import com.sec.penup.R
import com.sec.penup.model.DrawingGuideData.Grid2DData
import com.sec.penup.model.DrawingGuideData.PerspectiveData
import com.sec.penup.model.DrawingGuideData.SymmetryData
import com.sec.penup.model.DrawingGuideStore
import kotlinx.coroutines.delay

suspend fun setupDrawingGuideSurface(
        context: Context,
        bitmapWidth: Int,
        bitmapHeight: Int,
        view: SpenPelsaTiaSurfaceView,
        guideType: State<DrawingGuideType>,
        grid2DData: MutableState<Grid2DData>,
        perspectiveData: MutableState<PerspectiveData>,
        symmetryData: MutableState<SymmetryData>
) {
    // 빈 캔버스 생성 및 설정
    val canvas = SpenPelsaTiaDoc(context, bitmapWidth, bitmapHeight, null)
    canvas.setBackgroundColor(ContextCompat.getColor(context, R.color.drawing_canvas_background_color))
    view.setPelsaTiaDoc(canvas, true)

    // SpenIPaintingPositioner를 통해 화면 맞춤 설정
    view.getPositioner()?.setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_OPTIMAL)

    // Zoom is limited to a 0.2 to 5.0 scale range; if getPositioner returns null, each of these
    // scaling calls is skipped.
    view.getPositioner()?.setMaxScale(5.0F)
    view.getPositioner()?.setMinScale(0.2F)

    // 잠시 대기
    delay(100)

    // 가이드 설정을 위한 기본 필수 설정들
    view.setToolTypeAction(2, 0)
    // With no stored preview bitmap, the layer bitmap call is skipped.
    DrawingGuideStore.previewBitmap?.let { previewBitmap ->
        view.setLayerBitmap(previewBitmap, SpenPelsaTiaType.ImageScaleMode.STRETCH.value, true)
    }

    view.showGuideControls(true)

    // Control lines are shown only for the perspective guide; every other guide type hides them.
    val showControlLine = guideType.value == DrawingGuideType.GUIDE_TYPE_PERSPECTIVE
    view.setShowControlLine(showControlLine)

    with(DrawingGuideStore) { view.applyGuideToView(
            guideType.value,
            grid2DData.value,
            perspectiveData.value,
            symmetryData.value
    ) }

    // Made visible only after the guide is applied, so the surface is not shown before it is
    // configured.
    view.visibility = View.VISIBLE
}
