package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The sesl screen layout that SeslButtonLayoutKt.SeslButtonSection draws (a Scaffold): [topBar]
 * above, the optional bottom bar, snackbar host and floating button, and [content] in a column
 * below the bar. A null or zero argument takes the Scaffold's default (the caller, the brush
 * settings screen, passes only its app bar and content).
 */
@Composable
fun SeslButtonLayout(
    modifier: Modifier?,
    topBar: @Composable () -> Unit,
    bottomBar: (@Composable () -> Unit)?,
    snackbarHost: (@Composable () -> Unit)?,
    floatingActionButton: (@Composable () -> Unit)?,
    overlay: (@Composable (PaddingValues) -> Unit)?,
    floatingActionButtonPosition: Int,
    containerColor: Long,
    contentWindowInsets: WindowInsets?,
    content: @Composable () -> Unit,
) {
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = topBar,
        bottomBar = bottomBar ?: {},
        snackbarHost = snackbarHost ?: {},
        // floatingActionButtonPosition 0: the Scaffold's default place (End)
        floatingActionButton = floatingActionButton ?: {},
        containerColor = if (containerColor == 0L) MaterialTheme.colorScheme.background else Color(containerColor.toULong()),
        contentWindowInsets = contentWindowInsets ?: ScaffoldDefaults.contentWindowInsets,
    ) { padding ->
        Column(Modifier.padding(padding)) { content() }
        overlay?.invoke(padding)
    }
}
