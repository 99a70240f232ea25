/*
 * Holds the state of one post being prepared, its metadata, its chosen contents and its mode, and
 * builds a PostArtworkItem from it. uploadMode must be 1 (upload) or 3 (edit) before
 * createArtworkItem runs, because postMode throws for any other value. In upload mode with
 * multi-posting, every content is resized and the results are stitched into one image, whose ratio
 * is kept in the ratio field. Otherwise the content at the given index supplies the item's image
 * and layout.
 */
package com.sec.penup.ui.post

import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.PostArtworkItem
import com.sec.penup.model.TimelapseUpload
import org.json.JSONArray
import java.io.IOException

class ArtworkUpload(val activity: FragmentActivity) {
    var timelapseUpload: TimelapseUpload? = null
    var originArtworkId: String? = null
    var collectionId: String? = null
    var collectionName: String? = null
    var categoryId: String? = null
    var categoryName: String? = null
    var description: String? = null
    var dalmeViaEnabled = false
    var challengeId: String? = null
    var title: String? = null
    var editingArtwork: ArtworkItem? = null
    var ratio = 0.0
    var dalmeViaId: String? = null
    var dalmeViaPreviewUrl: String? = null
    var dalmeViaDownloadedUri: Uri? = null
    var contents = Contents()
    var uploadMode = 0

    /**
     * The dalmeViaEnabled parameter, not the field, decides whether DalmeVia data is attached.
     * index is read only on the single-content path, and isMultiPosting has an effect only in mode
     * 1.
     */
    fun createArtworkItem(index: Int, title: String, description: String,
                          images: ArrayList<String>, designElements: JSONArray?, mentionMap: HashMap<String?, String?>?,
                          isDownloadable: Boolean, isSearchable: Boolean, isMultiPosting: Boolean,
                          dalmeViaEnabled: Boolean, allowComment: Boolean, remixableStatus: PostArtworkItem.RemixableStatus): PostArtworkItem {
        val item: PostArtworkItem = when (postMode) {
            1 -> PostArtworkItem(title, description, collectionId, categoryId,
                    images, designElements, allowComment, remixableStatus)
            3 -> PostArtworkItem.EditArtworkItem(title, description, collectionId, categoryId,
                    images, designElements, allowComment, remixableStatus)
            else -> throw IllegalStateException()
        }
        if (dalmeViaEnabled) {
            item.isDalmeVia = dalmeViaEnabled
            item.dalmeViaId = dalmeViaId
            item.dalmeViaPreviewUrl = dalmeViaPreviewUrl
            item.dalmeViaDownloadedUri = dalmeViaDownloadedUri
        }

        // Challenge
        item.originArtworkId = originArtworkId
        item.challengeId = challengeId
        @Suppress("UNCHECKED_CAST")
        item.mentionMap = mentionMap as HashMap<String, String>?

        //Multi posting
        if (isMultiPosting && postMode == 1) {
            val contentUris = ArrayList<Uri>()
            val contentCount = contents.getCount()
            for (i in 0 until contentCount) {
                // Contents are walked from last to first. For example, with three contents the
                // indices are 2, 1, 0, so contentUris holds them in reverse order, while each one
                // keeps its own index for resizing.
                val contentIndex = contentCount - 1 - i
                val content = contents.getContent(contentIndex)
                if (content != null) {
                    // A rotated copy is preferred, falling back to the stored uri when
                    // saveRotatedImage returns null.
                    var contentUri = content.saveRotatedImage()
                    if (contentUri == null) {
                        contentUri = content.uri
                    }
                    // Each image uses the resized uri if one is made, else the unresized one. Null
                    // contents or uris add nothing, so the list can be shorter than the count.
                    val resizeUri = if (contentUri != null) ImageUtils.resizeImageUri(contentUri, contentIndex) else null
                    if (resizeUri != null) {
                        contentUris.add(resizeUri)
                    } else if (contentUri != null) {
                        contentUris.add(contentUri)
                    }
                }
            }
            // A failed stitch is only logged: item.uri stays unset and ratio keeps whatever value
            // the field held before.
            try {
                val combinedUri = PostArtworkBuilder.stitchImages(activity, contentUris)
                if (combinedUri != null) {
                    ratio = ImageUtils.getImageRatio(activity, combinedUri)
                }
                item.uri = combinedUri
            } catch (e: IOException) {
                CommonUtils.logError(TAG, e)
            } catch (e: IllegalStateException) {
                CommonUtils.logError(TAG, e)
            }
            // The thumbnail is the first list entry, which comes from the last content, or null
            // when the list is empty.
            item.thumbnailUri = contentUris.getOrNull(0)
            item.ratio = ratio
            item.isIsMultiPosting = true
        } else {
            // If getContent returns null, the item carries no uri, ratio, orientation or artwork
            // type from contents.
            val content = contents.getContent(index)
            if (content != null) {
                var contentUri = content.uri
                contentUri = if (contentUri != null) ImageUtils.resizeImageUri(contentUri, index) else null
                if (contentUri != null) {
                    item.uri = contentUri
                } else {
                    item.uri = content.uri
                }
                item.thumbnailUri = null
                // In edit mode the flag comes from the artwork being edited when it is an
                // ArtworkSimpleItem; otherwise it is false.
                item.isIsMultiPosting = if (postMode == 3) (editingArtwork as? ArtworkSimpleItem)?.isMultiPosting ?: false else false
                item.ratio = content.ratio
                item.orientation = content.orientation
                item.artworkType = content.artworkType
            }
        }
        item.isDownloadable = isDownloadable
        item.isSearchable = isSearchable
        item.timelapseUpload = timelapseUpload
        return item
    }

    /**
     * Non-null only when both the id and the name are non-empty.
     */
    val collectionItem: CollectionItem?
        get() = if (!TextUtils.isEmpty(collectionId) && !TextUtils.isEmpty(collectionName)) CollectionItem(
            collectionId, collectionName!!) else null

    // Only upload (1) and edit (3) are valid modes
    val postMode: Int
        get() = when (uploadMode) {
            1 -> 1
            3 -> 3
            else -> throw IllegalStateException()
        }

    fun setCategory(item: CategoryItem?) {
        if (item != null) {
            categoryId = item.id
            categoryName = item.categoryName
            return
        }
        categoryId = null
        categoryName = null
    }

    /**
     * Unlike setCategory, a null item leaves the previous collection values in place.
     */
    fun setCollection(item: CollectionItem?) {
        if (item != null) {
            collectionId = item.id
            collectionName = item.name
        }
    }

    companion object {
        @JvmField
        val TAG: String = ArtworkUpload::class.java.canonicalName ?: "ArtworkUpload"
    }
}
