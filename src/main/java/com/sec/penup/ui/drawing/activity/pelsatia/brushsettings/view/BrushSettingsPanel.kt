/*
 * Shows a brush preview panel in Compose. A pen SDK surface view and an ImageView sit stacked in
 * one rounded box, with a first-use hint overlay on top. applyBrushSettings reads brush data from
 * uiState and pushes it into the surface view when the view is created and whenever the box is
 * laid out with a non-zero width. A Boolean flow picks which stacked view is visible by alpha,
 * while a Long flow drives refreshes of the ImageView. A single-thread executor lives with the
 * panel: it is shut down when the composition leaves and rebuilt lazily by getExecutor.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.profileinstaller.a_2
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushPreviewUtils
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.StateFlow
import theme.buttonContainerColor
import theme.buttonContentColor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BrushSettingsPanel(private val uiState: a_2) {
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Returns the current worker, replacing it with a fresh single-thread executor if the
     * composition cleanup has shut it down, so callers after a re-entry never receive a terminated
     * executor.
     */
    fun getExecutor(): ExecutorService {
        if (executor.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
        }
        return executor
    }

    @Composable
    fun Content(
        modifier: Modifier
    ) {
        val context = LocalContext.current

        // Collected as Compose state, so a change recomposes the box and swaps which of the two
        // stacked views is opaque.
        val profileData by (uiState.d as StateFlow<Boolean>).collectAsState()

        var image by remember { mutableStateOf<Bitmap?>(null) }
        var surfaceView by remember { mutableStateOf<SpenPelsaTiaSurfaceView?>(null) }
        val brushSize by (uiState.e as StateFlow<Long>).collectAsState()
        var shownImage by remember { mutableStateOf<Bitmap?>(null) }

        // Starts equal to brushSize, so the first update pass, with no bitmap held yet, does not
        // touch the ImageView.
        var previousSize by remember { mutableStateOf(brushSize) }

        val isShowTestYourBrushHere = remember {
            mutableStateOf(
                PreferenceRegistry.defaultPreferences
                    .getBoolean("KEY_IS_SHOW_TEST_YOUR_BRUSH_HERE", true)
            )
        }
        // Releases the worker thread once the panel leaves the composition; getExecutor() recreates it.
        LaunchedEffect(Unit) {
            try {
                awaitCancellation()
            } finally {
                image = null
                executor.shutdown()
            }
        }

        Box(
            modifier = modifier
                .clip(RoundedCornerShape(22))
                .onGloballyPositioned { coordinates ->
                    val view = surfaceView
                    // Layout callbacks can fire before the surface view exists or while the box
                    // has zero width, and both cases are skipped; otherwise every re-layout
                    // re-applies the current brush to the live view.
                    if (view != null && coordinates.size.width > 0) {
                        applyBrushSettings(this@BrushSettingsPanel, context, view)
                    }
                }
        ) {
            AndroidView(
                modifier = Modifier.fillMaxSize().alpha(if (profileData) 1f else 0f),
                factory = { viewContext ->
                    ImageView(viewContext).apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                    }
                },
                update = { imageView ->
                    if (previousSize != brushSize || shownImage !== image) {
                        // Reached only when the size changed or a different Bitmap instance is
                        // held. For example, brushSize going from 10 to 12 stores 12, records the
                        // bitmap and sets it, while a later recomposition with size still 12 and
                        // the same bitmap leaves the view alone.
                        previousSize = brushSize
                        shownImage = image
                        imageView.setImageBitmap(image)
                    }
                }
            )

            // Opacity is the inverse of the ImageView's: profileData true shows the bitmap and
            // hides this view, false does the reverse. Both views stay composed and fill the box.
            AndroidView(
                modifier = Modifier.fillMaxSize().alpha(if (profileData) 0f else 1f),
                factory = {
                    SpenPelsaTiaSurfaceView(context, null).also { view ->
                        applyBrushSettings(this@BrushSettingsPanel, context, view)
                        // Published so the layout callback can re-apply settings; onRelease closes
                        // the view and clears this reference so that callback never reaches a
                        // closed view. With onReset null the view is discarded rather than reused.
                        surfaceView = view
                    }
                },
                onReset = null,
                onRelease = { view ->
                    view.close()
                    surfaceView = null
                }
            )
            if (isShowTestYourBrushHere.value) {
                val defaultPreferences = PreferenceRegistry.defaultPreferences
                // The flag is persisted as false as soon as the overlay is composed, so the hint
                // appears only on the first panel shown, even if OK is never tapped. The
                // remembered state keeps it visible for this composition until OK is pressed.
                defaultPreferences.putBoolean("KEY_IS_SHOW_TEST_YOUR_BRUSH_HERE", false)
                // A 60% black scrim over the whole preview; the empty clickable consumes taps so
                // they do not reach the views beneath until OK dismisses it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0).copy(alpha = 0.6f), RectangleShape)
                        .clickable {},
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.wrapContentSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.brush_settings_draw_here),
                            color = Color(0xFFFCFCFF)
                        )
                        Button(
                            onClick = { isShowTestYourBrushHere.value = false },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = buttonContainerColor(),
                                contentColor = buttonContentColor()
                            )
                        ) {
                            Text(text = stringResource(android.R.string.ok))
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        private fun applyBrushSettings(
            brushSettingsPanel: BrushSettingsPanel,
            context: Context,
            view: SpenPelsaTiaSurfaceView
        ) {
            // Builds new info objects from the BrushItem cast out of uiState.c and applies all of
            // them in stroke mode, so the primary brush, its attributes and any secondary
            // attributes stay consistent on the view.
            brushSettingsPanel.uiState.let { uiState ->
                val brushInfo = SpenSettingBrushInfo((uiState.c as BrushItem).brushInfo)
                // A non-zero size level gets the preview stroke color from resources; a size level
                // of exactly 0 gets color 0, which as an ARGB int is fully transparent.
                brushInfo.color = if (brushInfo.sizeLevel != 0f) {
                    context.resources.getColor(R.color.brush_settings_stroke_preview_color)
                } else {
                    0
                }
                val mode = SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE
                view.setBrushInfo(brushInfo, mode)

                // The attribute info passes through BrushPreviewUtils.adjustWetMixDilution before
                // reaching the view, and the secondary attributes below get the same treatment.
                val modelBrushInfo = BrushPreviewUtils.adjustWetMixDilution(
                    SpenSettingBrushAttributeInfo((uiState.c as BrushItem).attributeInfo)
                )
                view.setBrushAttributeInfo(modelBrushInfo, mode)

                val secondaryAttributeInfo = (uiState.c as BrushItem).secondaryAttributeInfo
                // Only brushes that carry secondary attributes configure a second attribute set on
                // the view; a null value skips the call entirely.
                if (secondaryAttributeInfo != null) {
                    val builder = SpenSettingBrushAttributeInfo(secondaryAttributeInfo)
                    val modelSecondaryBrushInfo = BrushPreviewUtils.adjustWetMixDilution(builder)
                    view.setSecondBrushAttributeInfo(modelSecondaryBrushInfo, mode)
                }
            }
        }
    }
}
