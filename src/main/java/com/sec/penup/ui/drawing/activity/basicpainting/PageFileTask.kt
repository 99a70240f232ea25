/*
 * Save-file task shared by the coloring and live drawing activities. The secondary constructor
 * that is called sets kind to 0 for coloring or 1 for live drawing, and every override branches on
 * it. Kind selects the save directory, the file name and how the result is handled. After
 * execution, a non-null result file becomes the host's page path and the page is opened. A null
 * result for live drawing logs an error and finishes the host. Nothing is done once the host is
 * destroyed.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import androidx.databinding.g_2
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftManager
import app.recording.SaveFileTask
import app.util3.DisplayUtils
import app.util3.PLogger
import java.io.File

/**
 * The constructor is private so kind always matches the host type, which lets onPostExecute cast
 * host according to kind.
 */
class PageFileTask private constructor(
    val kind: Int,
    val host: SpenBasicPaintingBaseLayoutInitializeActivity,
    file: File,
    pageId: String
) : SaveFileTask(file, pageId) {
    constructor(
        activity: SpenColoringActivity,
        file: File,
        pageId: String
    ) : this(0, activity, file, pageId) {
    }

    constructor(
        activity: SpenBelteVanActivity,
        file: File,
        pageId: String
    ) : this(1, activity, file, pageId) {
    }

    /**
     * Kind 1 ignores the constructor's pageId and uses the live page item's id instead.
     */
    override val saveDirectory: File
        get() = when (kind) {
            0 -> DraftManager.getOriginalFile("coloring", pageId)
            else -> DraftManager.getOriginalFile(
                "beltevan",
                (host as SpenBelteVanActivity).livePageItem.pageId
            )
        }

    override fun getFileName(pageId: String): String {
        return when (kind) {
            // For example, "auto_save_42" gives "coloring_page_42.jpg". Every occurrence of the
            // prefix is removed. A live drawing page "7" gives "beltevan_page_7.spp".
            0 -> "coloring_page_" + pageId.replace("auto_save_", "") + ".jpg"
            else -> "beltevan_page_$pageId.spp"
        }
    }

    override fun onPostExecute(o: Any?) {
        when (kind) {
            0 -> {
                val newFile: File? = o as File?
                if (!(host as SpenColoringActivity).isDestroyed) {
                    if (newFile != null) {
                        host.coloringPagePath = newFile.absolutePath
                        host.openLocalColoringPage()
                        host.requestColoringPageInfo()
                    } else {
                        `SpenColoringActivity$ColoringPageFileSaver$onPostExecute$2`(host)
                    }
                }
            }
            else -> {
                // A null result means the live drawing page could not be downloaded.
                val destPath = o as File?
                if (!(host as SpenBelteVanActivity).isDestroyed) {
                    if (destPath != null) {
                        host.livePagePath = destPath.absolutePath
                        host.openReplayDocument()
                        g_2.T0(
                            host,
                            false,
                            DisplayUtils.isLargeWidth(host)
                        )
                    } else {
                        PLogger.logError(
                            "com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity",
                            PLog.LogCategory.COMMON,
                            "Failed to download the live drawing page."
                        )
                        host.finish()
                    }
                }
            }
        }
    }
}
