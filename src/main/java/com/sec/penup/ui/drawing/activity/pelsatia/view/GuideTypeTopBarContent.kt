package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.model.DrawingGuideData
import com.sec.penup.model.DrawingGuideStore

/** Top bar row showing the title of the current drawing guide type and a button. */
class GuideTypeTopBarContent(
    val firstState: MutableState<DrawingGuideData.Grid2DData>,
    val secondState: MutableState<DrawingGuideData.PerspectiveData>,
    val thirdState: MutableState<DrawingGuideData.SymmetryData>,
    val activity: Activity,
    val guideTypeState: State<SpenPelsaTiaType.DrawingGuideType>,
) {
    @Composable
    operator fun invoke() {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Every type other than 2D and perspective shows the symmetry title.
            val titleRes =
                when (guideTypeState.value) {
                    SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D -> R.string.grid_2d
                    SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE -> R.string.perspective
                    else -> R.string.symmetry
                }
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.weight(1f),
                fontSize = 21.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            TextButton(onClick = ::done) { Text(stringResource(R.string.done)) }
        }
    }

    /**
     * The button: the screen's edited guide data (opacity and colour are kept in it by the sliders)
     * becomes DrawingGuideStore's, which the canvas collects, and the screen closes.
     */
    fun done() {
        DrawingGuideStore.grid2DState.value = firstState.value
        DrawingGuideStore.perspectiveState.value = secondState.value
        DrawingGuideStore.symmetryState.value = thirdState.value
        activity.finish()
    }
}
