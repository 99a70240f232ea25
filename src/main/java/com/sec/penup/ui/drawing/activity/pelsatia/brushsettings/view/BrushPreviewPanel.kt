package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushPreviewUtils
import kotlinx.coroutines.flow.StateFlow

class BrushPreviewPanel(val data: androidx.profileinstaller.BrushEditState) {

    /**
     * The two brush tabs side by side: each shows its brush preview on a swatch that is
     * highlighted while that brush is selected, and a click selects it.
     */
    @Composable
    fun Content(isActive: Boolean) {
        val selectedBrush = (data.h as StateFlow<SelectedBrush>).collectAsState()
        val primaryPreviewBitmap = remember { mutableStateOf<Bitmap?>(null) }
        val secondaryPreviewBitmap = remember { mutableStateOf<Bitmap?>(null) }
        val primaryBrushId = (data.f as StateFlow<Long>).collectAsState()
        val secondaryBrushId = (data.g as StateFlow<Long>).collectAsState()
        // Stored once and used as the selected swatch color for both tabs.
        val selectedColor = remember { -13075713 }
        // trackColor is the container background, and unselectedColor is derived from it.
        val trackColor = remember { Color(4291611852L) }
        val unselectedColor = remember { trackColor.toArgb() }
        PreviewTabVisibilityEffect(isActive, this)
        // The preview bitmaps are given up with the panel.
        DisposableEffect(Unit) {
            onDispose {
                primaryPreviewBitmap.value?.recycle()
                secondaryPreviewBitmap.value?.recycle()
            }
        }
        val cornerShape = RoundedCornerShape(999.dp)
        // Container holding both preview tabs
        Row(
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 6.dp)
                .fillMaxWidth(1.0f)
                .height(48.dp)
                .clip(cornerShape)
                .background(trackColor, RectangleShape)
                .onSizeChanged { size ->
                    // Each tab gets a bitmap of half the width; none is made with a zero
                    // dimension. The counters move only after both bitmaps are stored.
                    if (size.width / 2 > 0 && size.height > 0) {
                        primaryPreviewBitmap.value = Bitmap.createBitmap(size.width / 2, size.height, Bitmap.Config.ARGB_8888)
                        secondaryPreviewBitmap.value = Bitmap.createBitmap(size.width / 2, size.height, Bitmap.Config.ARGB_8888)
                        BrushAttributeViews.incrementTwoCounters(data)
                    }
                },
        ) {
            // Primary brush tab. Seeded from the selection at first composition only; later
            // selection changes reach it through BrushSwatchUpdater.
            val primarySelected = remember { mutableStateOf(selectedBrush.value == SelectedBrush.PRIMARY) }
            // Seeded with the current id, so the updater does not redraw the preview until this
            // brush id changes.
            val primaryLastBrushId = remember { mutableStateOf(primaryBrushId.value) }
            // Index 0 is the primary tab and must match binder kind 0 and updater kind 0.
            val primaryFactory = remember(selectedBrush) { BrushSwatchBinder(selectedColor, unselectedColor, 0, selectedBrush) }
            val primaryUpdater = remember(selectedBrush, primaryBrushId, this@BrushPreviewPanel) {
                BrushSwatchUpdater(
                    primarySelected, selectedColor, unselectedColor, primaryLastBrushId,
                    primaryPreviewBitmap, selectedBrush, primaryBrushId, this@BrushPreviewPanel, 0,
                )
            }
            AndroidView(
                factory = { context -> primaryFactory(context) as ImageView },
                modifier = Modifier.weight(1.0f, true).fillMaxHeight().clip(cornerShape)
                    .clickable { BrushSelectAction(this@BrushPreviewPanel, 0).invoke() },
                update = { view -> primaryUpdater(view) },
            )

            // Secondary brush tab
            val secondarySelected = remember { mutableStateOf(selectedBrush.value == SelectedBrush.SECONDARY) }
            val secondaryLastBrushId = remember { mutableStateOf(secondaryBrushId.value) }
            // Index 1 is the secondary tab and pairs with binder kind 1 and updater kind 1.
            val secondaryFactory = remember(selectedBrush) { BrushSwatchBinder(selectedColor, unselectedColor, 1, selectedBrush) }
            // The secondary updater is replaced on changes to secondaryBrushId, not primaryBrushId.
            val secondaryUpdater = remember(selectedBrush, secondaryBrushId, this@BrushPreviewPanel) {
                BrushSwatchUpdater(
                    secondarySelected, selectedColor, unselectedColor, secondaryLastBrushId,
                    secondaryPreviewBitmap, selectedBrush, secondaryBrushId, this@BrushPreviewPanel, 1,
                )
            }
            AndroidView(
                factory = { context -> secondaryFactory(context) as ImageView },
                modifier = Modifier.weight(1.0f, true).fillMaxHeight().clip(cornerShape)
                    .clickable { BrushSelectAction(this@BrushPreviewPanel, 1).invoke() },
                update = { view -> secondaryUpdater(view) },
            )
        }
    }

    companion object {
        // Draws the brush preview into the bitmap (white on the selected tab, black otherwise) and shows it
        @JvmStatic
        fun updatePreview(
            panel: BrushPreviewPanel,
            view: ImageView,
            bitmap: Bitmap?,
            isSelected: Boolean,
            type: SpenSettingBrushType.BrushPreviewType
        ) {
            val store = panel.data
            // A null bitmap is not drawn, but the post below still runs and passes it on.
            if (bitmap != null) {
                if (isSelected) {
                    BrushPreviewUtils.drawPreviewForType(bitmap, store.c as BrushItem, type, -1)
                } else {
                    BrushPreviewUtils.drawPreviewForType(bitmap, store.c as BrushItem, type, -16777216)
                }
            }
            // Posted so the view update runs from the view's message queue after drawing has
            // finished.
            view.post(PaintingTask(4, view, bitmap))
        }
    }
}
