/*
 * Reads the extras of the intent that opens the drawing screen into public mutable fields, which
 * callers read after parseIntent returns. parseIntent fills the draft fields first, then the mode
 * and remix fields. This order matters because the remix page id can fall back on the draft parsed
 * just before it. For photo or share intents it then hands off to parseImageInput, which validates
 * the incoming image sources. Rejected inputs are logged and left null. Parsing also changes the
 * intent itself: it may set a challenge action, and it removes the canvas-select extra.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.navigation.FileBundleLogHelpers
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.DraftItem
import java.io.File

class DrawingIntentParser {

    var draftItem: DraftItem? = null
    var drawingMode: Int = 0

    var fromOfflineDraftList: Boolean = false
    var draftFolder: String? = null
    var isAutoSaveDraft: Boolean = false

    var remixPageId: String? = null
    var remixImageUrl: String? = null
    var artworkItem: ArtworkItem? = null

    var isPhotoDrawing: Boolean = false
    var sharedImageUri: Uri? = null
    var croppedOutputPath: String? = null
    var sketchModeOn: Boolean = false
    var photoOpacity: Int = 0

    var isFromMoreDrawing: Boolean = false
    var needShowCanvasSelectDialog: Boolean = false

    /**
     * A null intent returns at once and leaves every field as it was. When more_drawing is 2005
     * the draft block is skipped, so draftItem and isAutoSaveDraft keep values from any earlier
     * call.
     */
    fun parseIntent(intent: Intent?) {
        intent ?: return
        fromOfflineDraftList = intent.getBooleanExtra("isFromOfflineDraftList", false)
        draftFolder = intent.getStringExtra("draft_current_folder")

        val moreDrawing = intent.getIntExtra("more_drawing", 0)
        isFromMoreDrawing = moreDrawing == 2005

        if (!isFromMoreDrawing) {
            val draftBundle = intent.getBundleExtra("DRAFT_ITEM")
            draftItem = if (draftBundle == null) {
                PLog.w(
                    "com.sec.penup.ui.drawing.activity.pelsatia.common.j",
                    PLog.LogCategory.COMMON,
                    "draft is null !!!",
                )
                null
            } else {
                draftBundle.run {
                    // The bundle needs the DraftItem class loader set before getParcelable, so
                    // that the parcel can be turned back into that class.
                    classLoader = DraftItem::class.java.classLoader
                    getParcelable<DraftItem>("draftItemInfo")
                }
            }
            // An id such as "auto_save_3" gives true, and a null id gives false. When draftItem is
            // null, isAutoSaveDraft is left unchanged.
            draftItem?.let { isAutoSaveDraft = it.id?.contains("auto_save_") == true }
        }

        drawingMode = intent.getIntExtra("DRAWING_MODE", 0)
        val isSpecialCanvas = DrawingUtils.isSpecialCanvasType(drawingMode)
        // These are reset on every call, so a mode that is not a special canvas always ends with
        // null artwork and remix fields.
        artworkItem = null
        remixPageId = null
        remixImageUrl = null

        if (isSpecialCanvas) {
            val artworkBundle = intent.getBundleExtra("artwork")
            artworkItem = if (artworkBundle == null) {
                PLog.w(
                    "com.sec.penup.ui.drawing.activity.pelsatia.common.j",
                    PLog.LogCategory.COMMON,
                    "artwork is null !!!",
                )
                null
            } else {
                artworkBundle.run {
                    classLoader = ArtworkItem::class.java.classLoader
                    getParcelable<ArtworkItem>("artworkItemInfo")
                }
            }

            remixPageId = intent.getStringExtra("REMIX_PAGE_ID")
            // The page id falls back in order: first the intent extra, then the artwork's own
            // remix id, then the draft's original artwork id from DraftManager.
            remixPageId = remixPageId ?: artworkItem?.remixPageId
            remixPageId = remixPageId ?: draftItem?.let(DraftManager::getOriginalArtworkId)
            val pageId = remixPageId
            // The id is later passed to getRemixFilePath, so any id with a slash, a backslash or
            // ".." is dropped. For example, "../a" clears both remix fields and skips the file
            // lookup.
            if (pageId != null && (pageId.contains('/') || pageId.contains('\\') || pageId.contains(".."))) {
                PLog.w(
                    "com.sec.penup.ui.drawing.activity.pelsatia.common.j",
                    PLog.LogCategory.COMMON,
                    "Rejected remix page id containing path separators",
                )
                remixPageId = null
                remixImageUrl = null
            } else {
                // The path is kept only if the FileBundleLogHelpers.fileExists check passes. A null path leaves
                // remixImageUrl unchanged.
                DraftManager.getRemixFilePath(remixPageId)?.let { path ->
                    remixImageUrl = path.takeIf { FileBundleLogHelpers.fileExists(it) }
                }
            }
        }

        // Share and sketchbook-edit intents count as photo drawing even when neither start flag is
        // set.
        val isShare = PelsaTiaUtils.isShareIntent(intent) || PelsaTiaUtils.isSketchbookEditIntent(intent)
        isPhotoDrawing = intent.getBooleanExtra("start_photo_drawing", false) ||
            intent.getBooleanExtra("start_photo_drawing_by_shortcut", false) ||
            isShare

        if (isPhotoDrawing) {
            parseImageInput(intent, isShare)
        }

        if (intent.hasExtra("challenge_id") &&
            intent.hasExtra("challenge_title")
        ) {
            // The action is replaced only when both challenge extras are present. With only one of
            // them, the action stays as it was.
            intent.setAction("android.scommunity.intent.action.POST_CHALLENGE")
        }

        needShowCanvasSelectDialog = intent.getBooleanExtra("need_show_canvas_select_dialog", false)
        // Once the extra is removed, parsing this same Intent object again reads false, so the
        // dialog flag is taken only once.
        intent.removeExtra("need_show_canvas_select_dialog")
    }

    fun parseImageInput(intent: Intent?, isShare: Boolean) {
        if (isShare) {
            // The URI of the first clip item wins over intent.data. Only a content scheme is kept,
            // compared without case, so "CONTENT" passes and "file" is logged and gives null. When
            // isShare is false, sharedImageUri is not touched.
            sharedImageUri = (intent?.clipData?.getItemAt(0)?.uri ?: intent?.data)?.takeIf { uri ->
                uri.scheme.equals(ContentResolver.SCHEME_CONTENT, ignoreCase = true) ||
                    run {
                        PLog.w(
                            "com.sec.penup.ui.drawing.activity.pelsatia.common.j",
                            PLog.LogCategory.COMMON,
                            "Rejected shared image with unsupported scheme: ${uri.scheme}",
                        )
                        false
                    }
            }
        }

        // A share intent always clears the cropped path, even if the intent carries the extra.
        croppedOutputPath = if (isShare) {
            null
        } else {
            intent?.getStringExtra("cropped_output_path")?.takeIf { path ->
                // Accept only paths that resolve inside the cache directory
                val cachePath = DirectoryManager.externalCachePath
                // An empty path, or an empty cache path, is rejected before any file resolution.
                val isUnderCache = if (path.isEmpty() || cachePath.isEmpty()) {
                    false
                } else {
                    runCatching {
                        // Canonical paths resolve ".." and links before the prefix test. With
                        // cache "/c", "/c/../x.png" becomes "/x.png" and is rejected. The added
                        // separator stops "/c2/x.png" from matching "/c". An IOException from
                        // canonicalPath yields false.
                        File(path).canonicalPath.startsWith(File(cachePath).canonicalPath + File.separator)
                    }.getOrDefault(false)
                }
                isUnderCache || run {
                    PLog.w(
                        "com.sec.penup.ui.drawing.activity.pelsatia.common.j",
                        PLog.LogCategory.COMMON,
                        "Rejected cropped output path outside the cache directory",
                    )
                    false
                }
            }
        }

        sketchModeOn = intent?.getBooleanExtra("extra_sketch_mode_on", false) ?: false
        // A missing opacity extra gives 100, while a null intent gives 0.
        photoOpacity = intent?.getIntExtra("extra_photo_opacity", 100) ?: 0
    }
}
