package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.sec.penup.model.DrawingGuideStore

/**
 * The guide settings screen: a scaffold whose content is DrawingGuideScreenContent, with its
 * states started from the values DrawingGuideStore holds, under GuideTypeTopBarContent, whose
 * button hands the edited states back to the store.
 */
@Composable
fun DrawingGuideScreen() {
    val density = LocalDensity.current
    val content = remember(density) {
        DrawingGuideScreenContent(
            density,
            mutableStateOf(DrawingGuideStore.grid2DFlow.value),
            mutableStateOf(DrawingGuideStore.getGuideOpacity()),
            mutableStateOf(DrawingGuideStore.guideTypeFlow.value),
            mutableStateOf(DrawingGuideStore.perspectiveFlow.value),
            mutableStateOf(DrawingGuideStore.symmetryFlow.value),
            // Guide controls are shown until the settings clear this flag.
            mutableStateOf(true),
            mutableStateOf(DrawingGuideStore.getGuideColorSliderValue()),
        )
    }
    val topBar = GuideTypeTopBarContent(content.gridState, content.perspectiveState, content.symmetryState,
        LocalContext.current as Activity, content.guideTypeState)
    Scaffold(topBar = { topBar() }) { paddingValues -> content(paddingValues) }
}
