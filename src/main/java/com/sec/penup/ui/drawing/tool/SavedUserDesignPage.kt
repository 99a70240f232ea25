/*
 * Result of saveUserDesignPage: the generated page id and the absolute path of the PNG.
 */
package com.sec.penup.ui.drawing.tool

data class SavedUserDesignPage(
    val pageId: String,
    val filePath: String,
)
