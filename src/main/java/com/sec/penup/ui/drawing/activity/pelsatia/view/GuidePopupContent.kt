package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.PointF
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.model.DrawingGuideData

/**
 * The popup of a tapped perspective anchor point: it sits centred above the point and deletes it.
 * Without a view or a selected point it sits at the top start of the canvas.
 */
@Composable
fun GuidePopupContent(
    selectedIndex: MutableState<Int>,
    perspectiveState: MutableState<DrawingGuideData.PerspectiveData>,
    visibleState: MutableState<Boolean>,
    viewState: MutableState<SpenPelsaTiaSurfaceView?>,
    sizeState: MutableState<IntSize>,
) {
    val view = viewState.value
    val index = selectedIndex.value
    val points = perspectiveState.value.anchorPointList
    // Points are fractions of the canvas; the positioner turns content pixels into view pixels.
    val anchor = if (view != null && index in points.indices) {
        view.getPositioner()?.convertContentPointIntoViewPoint(
            PointF(points[index].x * view.getCanvasWidth(), points[index].y * view.getCanvasHeight()),
        )
    } else {
        null
    }
    Card(
        modifier = Modifier.offset {
            if (anchor == null) {
                IntOffset.Zero
            } else {
                IntOffset(anchor.x.toInt() - sizeState.value.width / 2, anchor.y.toInt() - sizeState.value.height)
            }
        },
    ) {
        Text(
            text = stringResource(R.string.delete),
            modifier = Modifier
                .clickable {
                    val newList = points.filterIndexed { i, _ -> i != index }
                    perspectiveState.value = perspectiveState.value.copy(anchorPointList = newList)
                    // The freed last slot is switched off and the remaining points take the
                    // slots of their new list indices.
                    view?.setGuideAnchorPoint(newList.size, false, 0f, 0f)
                    newList.forEachIndexed { i, point -> view?.setGuideAnchorPoint(i, true, point.x, point.y) }
                    selectedIndex.value = -1
                    visibleState.value = false
                }
                .padding(horizontal = 24.dp, vertical = 12.dp),
            fontSize = 15.sp,
        )
    }
}
