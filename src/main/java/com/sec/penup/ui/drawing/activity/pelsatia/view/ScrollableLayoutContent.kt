/*
 * Builds the content lambda for a BoxWithConstraints that holds a ScrollContainer. Before
 * expansion, it measures the space from the column's top to the bottom of the hosting view and
 * caps the content height at that space or maxHeight, whichever is smaller. Once that space is
 * known and the scroll range exceeds the navigation-bar inset, it switches to expanded: full
 * maxHeight, no more measuring, nested-scroll interop on, and onOffsetChanged(true). The expanded
 * flag is remembered under scrollEnabled and maxHeight, so a change to either resets it to false.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import scroll.ScrollContainer

/**
 * Content of the timelapse preview's BoxWithConstraints: a scrollable container whose height
 * follows the measured space until it is expanded to the full available height.
 */
fun ScrollableLayoutContent(
    scrollEnabled: Boolean,
    onOffsetChanged: (Boolean) -> Unit,
    content: @Composable () -> Unit,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    val scrollState = rememberScrollState()

    val isPrevBoolean = remember(scrollEnabled, maxHeight) { mutableStateOf(false) }
    val isPrevExpanded: Boolean = isPrevBoolean.value

    LaunchedEffect(isPrevExpanded) {
        // This runs on entry with false and again each time the expanded flag changes, so the
        // caller first sees false and then true.
        onOffsetChanged.invoke(isPrevBoolean.value)
    }
    val visibility = LocalView.current
    val padding = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val bottomPaddingPx = with(density) { bottomPadding.toPx() }
    val maxScrollValue = scrollState.maxValue

    LaunchedEffect(padding.value, maxScrollValue) {
        if (padding.value > 0.dp && scrollState.maxValue > bottomPaddingPx) {
            // Nothing in this lambda sets the flag back to false; only a change of the remember
            // keys does. For example, with an inset of 48 px, a scroll range of 60 px expands the
            // content, while a range of 30 px does not.
            isPrevBoolean.value = true
        }
    }

    // Measured height capped by the available height; the expanded state always uses the full height.
    val measuredHeight = padding.value
    val expanded = isPrevBoolean.value
    var contentMaxHeight = measuredHeight.takeIf { it > 0.dp }?.let { minOf(it, maxHeight) } ?: maxHeight
    if (expanded) {
        contentMaxHeight = maxHeight
    }

    val columnModifier = Modifier
        .fillMaxSize()
        .onGloballyPositioned { layoutCoordinate ->
            if (isPrevBoolean.value) {
                // After expansion, the height stops following the column's position.
                return@onGloballyPositioned
            }
            val top = layoutCoordinate.positionInWindow().y
            // The hosting view's height minus the column's window top, in px, converted to dp. For
            // example, 2000 px minus 1400 px at density 2 gives 300 dp.
            padding.value = with(density) { (visibility.height - top).toDp() }
        }

    ScrollContainer(
        columnModifier.then(
            if (isPrevBoolean.value) {
                // The interop connection is attached only once expanded, so scroll deltas reach an
                // enclosing View-based nested-scrolling parent from then on.
                Modifier.nestedScroll(nestedScrollConnection)
            } else {
                Modifier
            }
        ),
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .height(contentMaxHeight),
        Arrangement.Top,
        scrollState,
    ) {
        content()
        // Trailing space equal to the navigation-bar inset lets the last content scroll clear of
        // the bar.
        Spacer(modifier = Modifier.height(bottomPadding))
    }
}
