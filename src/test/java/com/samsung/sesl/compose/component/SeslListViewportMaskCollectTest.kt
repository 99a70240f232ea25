/*
 * Robolectric test that composes a 100 dp LazyColumn of three 20 dp boxes in a ComponentActivity
 * and starts collectSeslListViewportMask on its list state inside a LaunchedEffect. fillTop starts
 * as NaN, so any number it holds afterwards was written by the collector. After 500 ms of
 * main-looper time, fillTop is expected to be 0.
 */
package com.samsung.sesl.compose.component

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.snap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The list viewport mask follows the list's first visible item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SeslListViewportMaskCollectTest {

    @Test
    fun fillTopFollowsTheFirstItemOfAShownList() {
        // NaN never equals 0, so a final value of 0 can only come from the collector.
        val fillTop = Animatable(Float.NaN)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val state = rememberLazyListState()
            LazyColumn(state = state, modifier = Modifier.size(100.dp)) {
                // Three 20 dp items take up 60 dp of the 100 dp column, so the first item stays at
                // the top and the list never scrolls.
                items(3) { Box(Modifier.size(20.dp)) }
            }
            LaunchedEffect(state) {
                // The other state arguments are an int state at 0 and a snap spec, so a change to
                // fillTop takes effect at once, with no animation to wait out.
                collectSeslListViewportMask(state, fillTop, mutableIntStateOf(0), mutableStateOf(snap<Float>()))
            }
        }
        // Runs queued main-thread work for 500 ms of looper time, so composition, layout and the
        // effect's collection all finish before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(0f, fillTop.value, 0f)
    }
}
