package com.sec.penup.common.timelapse

import java.io.File
import java.io.FileFilter

/**
 * Names are matched with contains, so the text may appear anywhere in the name.
 */
class TimelapseFileFilter(private val filterMode: Int) : FileFilter {

    override fun accept(file: File): Boolean {
        // mode 0 accepts media data box files, any other mode files matching a known prefix
        return when (filterMode) {
            0 -> file.name.contains("MediaDataBox")
            else -> VideoFileUtils.filePrefixes.any { file.name.contains(it) }
        }
    }

}
