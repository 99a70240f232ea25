/*
 * Builds a white document at the bitmap's size, attaches it to the surface view and sets its zoom
 * limits, then loads the shared bitmap and applies the chosen guide. The steps run in order inside
 * one coroutine. The view is made visible only at the end, after the guide has been applied.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.model.DrawingGuideData
import guide.ImageUtils
import kotlinx.coroutines.delay

// Creates the document for the guide preview and applies the current guide settings
suspend fun setupDrawingGuideSurface(
    context: Context,
    bitmapWidth: Int,
    bitmapHeight: Int,
    view: SpenPelsaTiaSurfaceView,
    guideType: MutableState<SpenPelsaTiaType.DrawingGuideType>,
    grid2DData: MutableState<DrawingGuideData.Grid2DData>,
    perspectiveData: MutableState<DrawingGuideData.PerspectiveData>,
    symmetryData: MutableState<DrawingGuideData.SymmetryData>
) {
    val document =
        SpenPelsaTiaDoc(context, bitmapWidth, bitmapHeight, null).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.penup_white))
        }
    view.setPelsaTiaDoc(document, true)
    // The positioner calls are skipped when the view has no positioner; otherwise scaling is
    // limited to between 0.2x and 5x.
    view.positioner?.setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_OPTIMAL)
    view.positioner?.setMaxScale(5f)
    view.positioner?.setMinScale(0.2f)
    delay(100L)
    view.setToolTypeAction(2, 0)
    // When ImageUtils holds no bitmap, no layer bitmap is set and guide setup still goes on.
    ImageUtils.bitmap?.let {
        view.setLayerBitmap(it, SpenPelsaTiaType.ImageScaleMode.STRETCH.value, true)
    }
    view.showGuideControls(true)
    // Control lines show only for the perspective guide type.
    view.setShowControlLine(guideType.value == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE)
    ImageUtils.applyGuide(
        view,
        guideType.value,
        grid2DData.value,
        perspectiveData.value,
        symmetryData.value
    )
    view.visibility = View.VISIBLE
}
