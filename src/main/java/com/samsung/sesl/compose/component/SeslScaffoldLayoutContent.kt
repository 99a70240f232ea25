/*
 * Names the six content slots placed by the scaffold layout.
 */
package com.samsung.sesl.compose.component

private enum class SeslScaffoldLayoutContent {
    TopBar, MainContent, Snackbar, Fab, BottomBar, Background
}
