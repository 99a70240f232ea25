/*
 * Holds the ordered list of images picked for a post and carries it between Android components as
 * a Parcelable. Pictures enter through addContent, which normalizes the URI with getUri, measures
 * the height-to-width ratio, reads the EXIF orientation and builds a thumbnail that is also saved
 * as a temp file. TYPE_EDIT and TYPE_DALMEVIA entries are appended without thumbnails. Each
 * Content tracks its own rotation: the rotate methods turn the thumbnail and replace its temp
 * file, and saveRotatedImage later applies the accumulated degrees to the full image. Temp
 * thumbnail files are removed by deleteThumbnailFile, which the rotate methods, removeContent and
 * deleteThumbnailFiles call.
 */
package com.sec.penup.ui.post

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.widget.ImageView
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.ui.widget.LoadingImageView
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections

/**
 * thumbnailSize is passed to ImageUtils.loadThumbnail; at 0, which the no-arg constructor uses,
 * addContent makes no thumbnail and so never adds an entry.
 */
class Contents(private val thumbnailSize: Int) : Parcelable {
    /**
     * Entries are nullable, and the methods that walk the list skip null items; addContent and
     * addContents insert at the front while TYPE_EDIT and TYPE_DALMEVIA entries go to the back.
     */
    val contentList = ArrayList<Content?>()

    constructor() : this(0)

    /**
     * Reads in the order writeToParcel writes: thumbnailSize first, then the typed list of
     * Content.
     */
    internal constructor(parcel: Parcel) : this(parcel.readInt()) {
        parcel.readTypedList(contentList, Content.CREATOR)
    }

    /**
     * One post item: uri for picked and TYPE_DALMEVIA images, url for TYPE_EDIT and TYPE_DALMEVIA
     * paths, plus a display thumbnail and the rotation applied since it was added.
     */
    class Content() : Parcelable {
        var type = TYPE_UNKNOWN
        var url: String? = null
        var uri: Uri? = null
        /**
         * Height divided by width; stays -1.0 when it could not be measured.
         */
        var ratio = RATIO_UNKNOWN
        /**
         * EXIF orientation code; each rotate call maps it to the code for the turned image, and
         * draw passes it on when showing the full picture.
         */
        var orientation = 0
        var layerCount = -1
        /**
         * Stays -1 until setIndex is called, and saveRotatedImage writes nothing while it is -1.
         */
        var index = -1
            private set
        var thumbnailUri: Uri? = null
        var thumbnail: Bitmap? = null
        /**
         * Accumulated turn in degrees, kept within 0..270 by the modulo in the rotate methods;
         * addContent seeds it from the EXIF orientation.
         */
        var rotateDegree = 0
        /**
         * Set only by saveRotatedImage, which resets it to null at its start.
         */
        private var rotatedBitmap: Bitmap? = null
        var artworkType = 0

        // EXIF orientation after turning the image 90 degrees clockwise
        private fun getClockwiseOrientation(orientation: Int): Int {
            // A full clockwise cycle from an upright image runs ROTATE_90, ROTATE_180, ROTATE_270,
            // then UNDEFINED; any code not listed, such as NORMAL or UNDEFINED, counts as upright
            // and becomes ROTATE_90.
            when (orientation) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> return ExifInterface.ORIENTATION_TRANSVERSE
                ExifInterface.ORIENTATION_ROTATE_180 -> return ExifInterface.ORIENTATION_ROTATE_270
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> return ExifInterface.ORIENTATION_TRANSPOSE
                ExifInterface.ORIENTATION_TRANSPOSE -> return ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                ExifInterface.ORIENTATION_ROTATE_90 -> return ExifInterface.ORIENTATION_ROTATE_180
                ExifInterface.ORIENTATION_TRANSVERSE -> return ExifInterface.ORIENTATION_FLIP_VERTICAL
                ExifInterface.ORIENTATION_ROTATE_270 -> return ExifInterface.ORIENTATION_UNDEFINED
                else -> return ExifInterface.ORIENTATION_ROTATE_90
            }
        }

        // EXIF orientation after turning the image 90 degrees counter-clockwise
        private fun getCounterClockwiseOrientation(orientation: Int): Int {
            // Inverse of getClockwiseOrientation: from upright the codes run ROTATE_270,
            // ROTATE_180, ROTATE_90, then UNDEFINED, and each flip or transpose code maps back to
            // the code that turned into it clockwise.
            when (orientation) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> return ExifInterface.ORIENTATION_TRANSPOSE
                ExifInterface.ORIENTATION_ROTATE_180 -> return ExifInterface.ORIENTATION_ROTATE_90
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> return ExifInterface.ORIENTATION_TRANSVERSE
                ExifInterface.ORIENTATION_TRANSPOSE -> return ExifInterface.ORIENTATION_FLIP_VERTICAL
                ExifInterface.ORIENTATION_ROTATE_90 -> return ExifInterface.ORIENTATION_UNDEFINED
                ExifInterface.ORIENTATION_TRANSVERSE -> return ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                ExifInterface.ORIENTATION_ROTATE_270 -> return ExifInterface.ORIENTATION_ROTATE_180
                else -> return ExifInterface.ORIENTATION_ROTATE_270
            }
        }

        fun setIndex(index: Int) {
            this.index = index
        }

        /**
         * Deletes the file only when its name contains TEMP_ARTWORK_THUMBNAIL, so a thumbnailUri
         * pointing at any other file is left in place; thumbnailUri itself is not cleared and the
         * result of delete is ignored.
         */
        fun deleteThumbnailFile() {
            if (thumbnailUri != null) {
                val path = thumbnailUri!!.path
                if (path != null) {
                    val f = File(path)
                    val fileName = f.name
                    if (fileName.contains(TEMP_ARTWORK_THUMBNAIL)) {
                        f.delete()
                    }
                }
            }
        }

        /**
         * TYPE_IMAGE shows the full picture only inside PostImageFullScreenActivity and the
         * thumbnail elsewhere; TYPE_DALMEVIA loads url; any other type draws nothing.
         */
        fun draw(context: Context, loadingImageView: LoadingImageView) {
            when (type) {
                TYPE_IMAGE -> {
                    if (context is PostImageFullScreenActivity) {
                        if (uri == null) {
                            loadingImageView.setImageBitmap(thumbnail)
                            return
                        }
                        try {
                            // Decodes the whole picture and passes the stored orientation, which
                            // the rotate methods update, to ImageUtils.applyExifOrientation; a
                            // null bitmap leaves the view unchanged.
                            val b = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri)
                            if (b != null) {
                                loadingImageView.setImageBitmap(ImageUtils.applyExifOrientation(b, orientation))
                            }
                        } catch (e: IOException) {
                            CommonUtils.logError(TAG, e)
                            // A read failure falls back to the thumbnail.
                            loadingImageView.setImageBitmap(thumbnail)
                        }

                    } else {
                        loadingImageView.setImageBitmap(thumbnail)
                    }
                }
                TYPE_DALMEVIA -> loadingImageView.loadImageWithStrategy(context, url, null,
                        ImageView.ScaleType.FIT_CENTER, false, null)
            }
        }

        /**
         * rotateDegree and orientation change even when there is no thumbnail; for example
         * rotateDegree 270 becomes (270 + 90) % 360 = 0.
         */
        fun rotateClockwise() {
            rotateDegree = (rotateDegree + 90) % 360
            orientation = getClockwiseOrientation(orientation)
            val oldBitmap = thumbnail
            if (oldBitmap != null) {
                val matrix = Matrix()
                matrix.setRotate(90f)
                thumbnail = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.width, oldBitmap.height, matrix, true)
                // Must run before thumbnailUri is reassigned, since deleteThumbnailFile reads it
                // to find the old temp file.
                deleteThumbnailFile()
                val rotated = thumbnail
                thumbnailUri = if (rotated != null) {
                    ImageUtils.saveTempThumbnail(CommonUtils.getInstance().applicationContext, rotated)
                } else {
                    null
                }
                // createBitmap can hand back its source bitmap, so the old one is recycled only
                // when a different object came back.
                if (oldBitmap != thumbnail) {
                    oldBitmap.recycle()
                }
            }
        }

        fun rotateCounterClockwise() {
            // Adding 270 instead of subtracting 90 keeps the value non-negative: 0 becomes 270,
            // and 90 becomes (90 + 270) % 360 = 0.
            rotateDegree = (rotateDegree + 270) % 360
            orientation = getCounterClockwiseOrientation(orientation)
            val oldBitmap = thumbnail
            if (oldBitmap != null) {
                val matrix = Matrix()
                matrix.setRotate(270f)
                thumbnail = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.width, oldBitmap.height, matrix, true)
                deleteThumbnailFile()
                val rotated = thumbnail
                thumbnailUri = if (rotated != null) {
                    ImageUtils.saveTempThumbnail(CommonUtils.getInstance().applicationContext, rotated)
                } else {
                    null
                }
                if (oldBitmap != thumbnail) {
                    oldBitmap.recycle()
                }
            }
        }

        /**
         * Applies the full rotateDegree to the source file and caches the result under a name
         * built from index and "-rotate.jpg"; returns null when there is no rotation, the file
         * cannot be decoded, index is -1 or the save throws IOException.
         */
        fun saveRotatedImage(): Uri? {
            rotatedBitmap = null
            if (rotateDegree != 0) {
                // Decodes from a filesystem path resolved from uri, not through the content
                // resolver.
                val path = CommonUtils.getFilePathFromUri(CommonUtils.getInstance().applicationContext, uri)
                val file = File(path)
                val options = BitmapFactory.Options()
                val decoded = BitmapFactory.decodeFile(file.absolutePath, options)
                rotatedBitmap = decoded
                if (decoded != null) {
                    rotatedBitmap = ImageUtils.rotateBitmap(decoded, rotateDegree)
                }
            }
            val bitmap = rotatedBitmap
            if (bitmap != null && index != -1) {
                try {
                    return ImageUtils.saveBitmapToCache(index, "-rotate.jpg", bitmap)
                } catch (e: IOException) {
                    CommonUtils.logError(TAG, e)
                }
            }
            return null
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes seven fields; thumbnail, rotateDegree, index and artworkType are not written, so
         * a recreated Content starts with their defaults, except that thumbnail is reloaded from
         * thumbnailUri.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeParcelable(uri, flags)
            dest.writeString(url)
            dest.writeDouble(ratio)
            dest.writeInt(orientation)
            dest.writeInt(layerCount)
            dest.writeParcelable(thumbnailUri, flags)
        }

        /**
         * Reads in exactly the order writeToParcel writes; changing one side without the other
         * shifts every later field.
         */
        private constructor(`in`: Parcel) : this() {
            type = `in`.readInt()
            uri = `in`.readParcelable(null)
            url = `in`.readString()
            ratio = `in`.readDouble()
            orientation = `in`.readInt()
            layerCount = `in`.readInt()
            thumbnailUri = `in`.readParcelable(null)
            if (thumbnailUri != null) {
                try {
                    // Reloads the thumbnail from its temp file through the application context; a
                    // missing or unreadable file is only logged and leaves thumbnail null.
                    thumbnail = MediaStore.Images.Media.getBitmap(CommonUtils.getInstance().applicationContext.getContentResolver(), thumbnailUri)
                } catch (e: IOException) {
                    CommonUtils.logError(TAG, e)
                }

            }
        }

        companion object {

            @JvmField val TYPE_IMAGE = 1

            @JvmField val TYPE_EDIT = 3

            @JvmField val TYPE_DALMEVIA = 4
            private const val RATIO_UNKNOWN = -1.0
            const val TYPE_UNKNOWN = -1

            @JvmField val TEMP_ARTWORK_THUMBNAIL = "temp_artwork_thumbnail"

            @JvmField val CREATOR: Parcelable.Creator<Content> = object : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    return Content(parcel)
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Height over width from the image bounds: a picture 1080 wide and 1920 high gives 1920 / 1080
     * ≈ 1.78. Content URIs go to ImageUtils.getImageRatio, file URIs decode only the bounds
     * without pixels, and a null URI or any other scheme gives -1.0.
     */
    private fun getRatio(context: Context, uri: Uri?): Double {
        if (uri != null) {
            val scheme = uri.scheme
            if (ContentResolver.SCHEME_CONTENT == scheme) {
                return ImageUtils.getImageRatio(context, uri)
            } else if (ContentResolver.SCHEME_FILE == scheme) {
                val path = uri.path
                if (path != null) {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(path, options)
                    return options.outHeight.toDouble() / options.outWidth
                }
            }
        }
        return -1.0
    }

    /**
     * Normalizes a picked URI in two steps and returns the result of the last step that succeeded,
     * so any failure leaves the input, or the first step's result, in place.
     */
    private fun getUri(context: Context, uri: Uri?): Uri? {
        if (uri == null) {
            return null
        }

        var replacedUri: Uri? = uri

        val path = uri.path
        // Items of this provider whose path contains /sns/item/ are swapped for a file URI built
        // from the thumb_data_path column of the first row; any exception keeps the URI as it was.
        if ("com.sec.android.gallery3d.provider" == uri.host && path != null && path.contains("/sns/item/")) {
            try {
                context.getContentResolver()
                        .query(uri, arrayOf(COLUMN_THUMB_DATA_PATH), null, null, null)?.use { cursor ->
                            cursor.moveToNext()
                            replacedUri = Uri.fromFile(File(cursor.getString(0)))
                        }
            } catch (e: Exception) {
                CommonUtils.logError(TAG, e)
            }

        }

        if (replacedUri != null) {
            val scheme = replacedUri!!.scheme
            // Only content URIs that CommonUtils.getFilePathFromUri cannot map to a path are
            // copied; ones with a real path stay as they are.
            if (ContentResolver.SCHEME_CONTENT == scheme && CommonUtils.getFilePathFromUri(context, replacedUri!!) == null) {
                var input: InputStream? = null
                try {
                    input = context.getContentResolver().openInputStream(replacedUri!!)
                } catch (e: FileNotFoundException) {
                    PLog.logErrorWithThrowable(CommonUtils::class.java.name, PLog.LogCategory.COMMON, e.message, e)
                }

                if (input != null) {
                    try {
                        var path: String? = null
                        var file: File?
                        val cacheDir = context.externalCacheDir
                        if (cacheDir != null) {
                            path = cacheDir.absolutePath
                            val dir = File(path)
                            var valid = true
                            if (!dir.exists()) {
                                if (!dir.mkdirs()) {
                                    valid = false
                                }
                            }
                            if (!valid) {
                                PLog.logError(CommonUtils::class.java.name, PLog.LogCategory.COMMON,
                                        "Failed to make directory for cache")
                                path = null
                            }
                        }

                        if (path != null) {
                            try {
                                // With an empty suffix the copy is named from the "post" prefix
                                // plus a generated number, with no extension.
                                file = File.createTempFile("post", "", File(path))
                            } catch (e: IOException) {
                                PLog.logErrorWithThrowable(CommonUtils::class.java.name, PLog.LogCategory.COMMON, e.message, e)
                                file = null
                            }

                            if (file != null) {
                                var output: FileOutputStream? = null
                                try {
                                    output = FileOutputStream(file)
                                } catch (e: FileNotFoundException) {
                                    PLog.logErrorWithThrowable(CommonUtils::class.java.name, PLog.LogCategory.COMMON, e.message, e)
                                }

                                if (output != null) {
                                    try {
                                        // replacedUri changes only when copyStream reports
                                        // success; output is closed either way, and the outer
                                        // finally closes input.
                                        if (CommonUtils.copyStream(input, output)) {
                                            replacedUri = Uri.fromFile(file)
                                        }
                                    } finally {
                                        output.close()
                                    }
                                }
                            }
                        }
                    } finally {
                        input.close()
                    }
                }
            }
        }

        return replacedUri
    }

    /**
     * Builds a TYPE_IMAGE entry and inserts it at the front only when a thumbnail could be made;
     * otherwise nothing is added and null is returned.
     */
    fun addContent(context: Context, uri: Uri?): Content? {
        val content = Content()
        content.type = Content.TYPE_IMAGE
        content.uri = getUri(context, uri)
        content.ratio = getRatio(context, content.uri)
        if (content.uri != null) {
            content.orientation = ImageUtils.getExifOrientation(context, content.uri!!)
        }
        // Seeds rotateDegree from the EXIF code: 6 adds 90, 8 adds 270, 3 adds 180, and any other
        // code leaves it at 0.
        when (content.orientation) {
            6 -> content.rotateDegree += 90
            8 -> content.rotateDegree += 270
            3 -> content.rotateDegree += 180
        }
        if (thumbnailSize > 0) {
            val contentUri = content.uri
            content.thumbnail = if (contentUri != null)
                ImageUtils.loadThumbnail(context, contentUri, thumbnailSize,
                        0, content.orientation)
            else
                null
            val thumbnail = content.thumbnail
            // Saving the thumbnail as a temp file gives the Parcel constructor a thumbnailUri to
            // reload it from.
            content.thumbnailUri = if (thumbnail != null)
                ImageUtils.saveTempThumbnail(context, thumbnail)
            else
                null
        }
        if (content.thumbnail != null) {
            contentList.add(0, content)
            return content
        }
        return null
    }

    /**
     * Appends an entry with no URI or thumbnail; the caller supplies the ratio.
     */
    fun addContentForEdit(path: String?, ratio: Double) {
        val content = Content()
        content.type = Content.TYPE_EDIT
        content.url = path
        content.ratio = ratio
        contentList.add(content)
    }

    /**
     * Appends at the end, unlike addContent, and returns the entry even when the URI or ratio
     * could not be resolved.
     */
    fun addContentForDalmeVia(context: Context, path: String?, uri: Uri?): Content {
        val content = Content()
        content.type = Content.TYPE_DALMEVIA
        content.url = path
        content.uri = getUri(context, uri)
        content.ratio = getRatio(context, content.uri)
        contentList.add(content)
        return content
    }

    /**
     * Inserts the whole list ahead of the existing entries, keeping its order.
     */
    fun addContents(list: ArrayList<Content?>) {
        contentList.addAll(0, list)
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until getCount().
     */
    fun getContent(index: Int): Content? {
        return contentList[index]
    }

    /**
     * Also deletes the entry's temp thumbnail file; a null slot is still removed and null is
     * returned.
     */
    fun removeContent(index: Int): Content? {
        val content = contentList.removeAt(index)
        if (content != null) {
            content.deleteThumbnailFile()
            return content
        }
        return null
    }

    fun deleteThumbnailFiles() {
        for (content in contentList) {
            content?.deleteThumbnailFile()
        }
    }

    /**
     * Throws IndexOutOfBoundsException if either index is out of range.
     */
    fun swapContent(index1: Int, index2: Int) {
        Collections.swap(contentList, index1, index2)
    }

    /**
     * Compares with Uri.equals against the stored uri, which is the one getUri produced, and
     * returns the first match or -1.
     */
    fun findUri(uri: Uri): Int {
        val count = contentList.size
        for (i in 0..count - 1) {
            val content = contentList[i]
            if (content?.uri == uri) {
                return i
            }
        }
        return -1
    }

    fun getCount(): Int {
        return contentList.size
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match the Parcel constructor: thumbnailSize, then each Content through its own
     * writeToParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(thumbnailSize)
        dest.writeTypedList(contentList)
    }

    companion object {
        /**
         * Falls back to "Contents" because canonicalName can be null.
         */
        internal val TAG = Contents::class.java.canonicalName ?: "Contents"
        private const val COLUMN_THUMB_DATA_PATH = "thumb_data_path"

        /**
         * Returns false when the MIME type cannot be read: the resolver's type, else the one the
         * file extension names.
         */
        @JvmStatic
        fun checkImageType(context: Context, uri: Uri): Boolean {
            val mimeType = context.contentResolver.getType(uri) ?: ImageUtils.getMimeType(uri)
            return mimeType != null && ImageUtils.isImageMimeType(mimeType)
        }

        @JvmField val CREATOR: Parcelable.Creator<Contents> = object : Parcelable.Creator<Contents> {
            override fun createFromParcel(parcel: Parcel): Contents {
                return Contents(parcel)
            }

            override fun newArray(size: Int): Array<Contents?> {
                return arrayOfNulls(size)
            }
        }
    }
}
