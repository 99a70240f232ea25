package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.components.ComposeWidgets
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.samsung.sesl.compose.component.SliderChangeHandler
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.DrawingGuideData
import com.sec.penup.model.DrawingGuideStore

/**
 * Content of the drawing guide screen's scaffold. It takes the scaffold's padding values and
 * builds a column that holds the guide canvas box and the settings panel.
 */
class DrawingGuideScreenContent(
    val guideViewModel: Density,
    val gridState: MutableState<DrawingGuideData.Grid2DData>,
    val opacityState: MutableState<Float>,
    guideTypeState: MutableState<SpenPelsaTiaType.DrawingGuideType>,
    val perspectiveState: MutableState<DrawingGuideData.PerspectiveData>,
    val symmetryState: MutableState<DrawingGuideData.SymmetryData>,
    val dismissState: MutableState<Boolean>,
    val rotationState: MutableState<Float>,
) {
    val guideTypeState: State<SpenPelsaTiaType.DrawingGuideType> = guideTypeState

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Starts at 0. It stays there until the size callback writes a measured value.
        val measuredDpState = remember { mutableStateOf(0.dp) }
        val modifier = Modifier
        val density = guideViewModel
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(paddingValues)
                // The callback reads density when it runs, so it never keeps an older density.
                .onSizeChanged { measuredDpState.value = with(density) { it.height.toDp() } }
                .background(ComposeWidgets.getAccentColor(), RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val appliedGuideState = rememberSaveable { mutableStateOf(0) }
            val popupVisibleState = rememberSaveable { mutableStateOf(false) }
            val insetModifier: Modifier =
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    modifier
                } else if (UiUtils.isWideLayout(LocalContext.current)) {
                    modifier.padding(top = 16.dp)
                } else {
                    modifier.padding(6.dp)
                }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ComposeWidgets.getAccentColor(), RectangleShape)
                    .weight(1f)
                    .then(insetModifier),
                contentAlignment = Alignment.TopStart,
            ) {
                // Starts null. It is shared by the canvas factory and the popup content, so both
                // must accept null.
                val canvasViewState = remember { mutableStateOf<SpenPelsaTiaSurfaceView?>(null) }
                val canvasState = rememberSaveable { mutableStateOf(-1) }
                val previewBitmap: Bitmap? = DrawingGuideStore.previewBitmap
                // The guide canvas is only shown while a preview bitmap is available
                if (previewBitmap != null) {
                    val width = previewBitmap.width
                    val height = previewBitmap.height
                    val coroutineScope = rememberCoroutineScope()
                    // Any input that the factory captures but this list leaves out would stay
                    // stale. canvasViewState is not a key because it comes from its own slot, which
                    // is never rebuilt here.
                    val canvasFactory = remember(guideTypeState, coroutineScope, width, height, gridState,
                            perspectiveState, symmetryState, density, popupVisibleState, canvasState,
                            appliedGuideState, rotationState) {
                        DrawingGuideSurfaceFactory(
                            coroutineScope,
                            guideTypeState,
                            width,
                            height,
                            gridState,
                            perspectiveState,
                            symmetryState,
                            density,
                            popupVisibleState,
                            canvasState,
                            appliedGuideState,
                            rotationState,
                            canvasViewState,
                        )
                    }
                    // Opacity and dismiss state are keys here but not in the factory list, so
                    // changing them rebuilds only the updater.
                    val canvasUpdater = remember(guideTypeState, gridState, opacityState, coroutineScope,
                            perspectiveState, rotationState, canvasState, symmetryState, dismissState) {
                        DrawingGuideViewUpdater(
                            coroutineScope,
                            guideTypeState,
                            gridState,
                            opacityState,
                            perspectiveState,
                            rotationState,
                            canvasState,
                            symmetryState,
                            dismissState,
                        )
                    }
                    AndroidView(
                        factory = canvasFactory,
                        modifier = Modifier.fillMaxSize(),
                        // The surface is closed when the view leaves the composition.
                        onRelease = { view -> view.close() },
                        update = canvasUpdater,
                    )
                    // True only for the perspective guide with exactly one anchor point. It is
                    // evaluated only once, so later guide or anchor changes do not reset it here.
                    val anchorHintVisibleState = remember {
                        mutableStateOf(
                            guideTypeState.value == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE &&
                                perspectiveState.value.anchorPointList.size == 1,
                        )
                    }
                    // Keyed on Unit, so it is never restarted by state changes.
                    LaunchedEffect(Unit) { hidePerspectiveMessageAfterDelay(anchorHintVisibleState) }
                    androidx.compose.animation.AnimatedVisibility(
                        visible = anchorHintVisibleState.value,
                        modifier = Modifier.padding(bottom = 10.dp).align(Alignment.BottomCenter),
                        enter = fadeIn(),
                        exit = fadeOut(),
                        content = DrawingGuideComposables.anchorHintContent,
                    )
                    // A change of orientation closes the popup.
                    val orientation = LocalConfiguration.current.orientation
                    LaunchedEffect(orientation) { popupVisibleState.value = false }
                    // Size starts at zero until the popup reports one.
                    val popupSizeState = remember { mutableStateOf(IntSize.Zero) }
                    if (popupVisibleState.value) {
                        DrawingGuideViews.measuredPopup({ size: IntSize -> popupSizeState.value = size }) {
                            GuidePopupContent(
                                canvasState,
                                perspectiveState,
                                popupVisibleState,
                                canvasViewState,
                                popupSizeState,
                            )
                        }
                    }
                }
            }
            // These values are read after the box, so the panel takes the state values current
            // in this pass.
            val measuredDp = measuredDpState.value
            val guideType = guideTypeState.value
            val gridSize = gridState.value.gridSize
            val opacity = opacityState.value
            val rotation = rotationState.value
            val symmetryData = symmetryState.value
            val sliderAction = remember(opacityState, guideTypeState, gridState, perspectiveState, symmetryState) {
                SliderChangeHandler(opacityState, guideTypeState, gridState, perspectiveState, symmetryState)
            }
            // Apply captures eight states, including popup visibility and the applied guide.
            // Leaving any of them out of the keys would keep a stale capture.
            val applyAction = remember(dismissState, popupVisibleState, rotationState, guideTypeState, gridState,
                    perspectiveState, appliedGuideState, symmetryState) {
                GuideSettingsUpdater(
                    dismissState,
                    popupVisibleState,
                    rotationState,
                    guideTypeState,
                    gridState,
                    perspectiveState,
                    appliedGuideState,
                    symmetryState,
                )
            }
            DrawingGuideComposables.GuideSettings(
                measuredDp.value,
                guideType,
                gridSize,
                opacity,
                rotation,
                symmetryData,
                { size: Float -> gridState.value = gridState.value.copy(gridSize = size.toInt()) },
                { value: Float -> sliderAction.invoke(value) },
                { symmetry: DrawingGuideData.SymmetryData -> symmetryState.value = symmetry },
                { value: Float -> applyAction.invoke(value) },
                { dismissState.value = false },
            )
        }
    }
}
