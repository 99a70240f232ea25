/*
 * Groups the files and JSON data of one draft and builds its exported file name.
 */
package com.sec.penup.ui.draft

import java.io.File

data class DraftFileSet(
    val draftId: String?,
    val folderName: String?,
    val noteFile: File,
    val thumbnailFile: File,
    val metaFile: File?,
    val metaFileName: String?,
    val archiveFile: File?,
    val dataJson: String,
) {
    /**
     * String templates render nulls literally: user "a", folder null and id "7" give
     * "a_null_7.penup".
     */
    fun buildFileName(userName: String): String {
        return "${userName}_${folderName}_$draftId.penup"
    }
}
