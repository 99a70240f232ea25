/*
 * Decodes, samples, scales, rotates, flattens and re-encodes bitmaps, reads and writes images
 * through MediaStore and cache files, and builds DASH media sources for ExoPlayer. Most bitmap
 * helpers return either the same instance or a new one. applyExifOrientation and rotateBitmap
 * recycle the input whenever they return a new bitmap, so callers must switch to the result.
 * Thumbnail loading reads only the image bounds first, derives a sample size with
 * computeSampleSize, then decodes and orients the pixels. The shared state is the cached GL
 * texture limit, the lazily built video cache, and the cache directory and wide-screen ratios
 * fixed when the object is first initialized.
 */
package com.sec.penup.internal.tool

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.Options
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.sec.penup.account.LazyValueFactory
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.Enums.CanvasSizePresets
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object ImageUtils {
    private val logTag = ImageUtils::class.java.canonicalName ?: "ImageUtils"
    /**
     * Matched exactly as "image/<extension>" by isImageMimeType.
     */
    private val imageExtensions =
        arrayOf(
            "png",
            "jpg",
            "jpeg",
            "gif",
            "bmp",
            "wbmp",
            "heif",
            "heic",
            "webp",
            "nef",
            "dng",
            "cr2",
            "raf",
            "nef",
            "orf",
            "rw2",
            "pef",
            "srw",
            "arw",
            "avif",
        ).toList()

    /**
     * -1 means the GL limit has not been queried yet; maxTextureSize replaces it on first read.
     */
    private var cachedMaxTextureSize = -1

    init {
        // Property initializers and init blocks run in declaration order, so this read of
        // PenUpApp.instance happens before cacheDir asks CommonUtils for the application context.
        PenUpApp.instance
    }

    val cacheDir: File = CommonUtils.getInstance().applicationContext.cacheDir

    /**
     * Height divided by width in Double, so integer division cannot truncate the ratio to 0 or 1;
     * it can be compared with the result of getImageRatio.
     */
    val wideScreenRatio: Double =
        CanvasSizePresets.WIDE_SCREEN.height.toDouble() / CanvasSizePresets.WIDE_SCREEN.width
    val wideScreenLRatio: Double =
        CanvasSizePresets.WIDE_SCREEN_L.height.toDouble() / CanvasSizePresets.WIDE_SCREEN_L.width

    /**
     * Kotlin lazy computes the value on the first read of simpleCache and returns that same value
     * on every later read.
     */
    private val lazyValue = lazy(LazyValueFactory(3))

    // The video cache, or null without a cache directory
    val simpleCache: SimpleCache?
        get() = lazyValue.value as SimpleCache?

    fun computePowerOfTwoSampleSize(
        options: Options,
        reqWidth: Int,
        reqHeight: Int,
    ): Int {
        // Starts at 1, the result kept when the image already fits inside the requested size.
        var inSampleSize = 1
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Compute largest inSampleSize in a power of 2 to keep both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize > reqHeight &&
                halfWidth / inSampleSize > reqWidth
            ) {
                inSampleSize = inSampleSize shl 1
            }
        }
        return inSampleSize
    }

    /**
     * Compute the biggest sampleSize.
     *
     * @param options  original bitmap's option
     * @param reqWidth target size
     * @param reqHeight target size
     * @return The biggest sampleSize which makes the bitmap scaled without losing too much quality.
     */
    fun computeSampleSize(
        options: Options,
        reqWidth: Int,
        reqHeight: Int,
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            return Math.min(heightRatio, widthRatio)
        }
        return 1
    }

    fun toArgb8888(bitmap: Bitmap): Bitmap {
        // Only RGBA_F16 bitmaps are redrawn onto an ARGB_8888 canvas. Every other config is
        // returned as the same instance. The source is not recycled.
        if (bitmap.config == Bitmap.Config.RGBA_F16) {
            val argb8888Bitmap =
                Bitmap.createBitmap(
                    bitmap.width,
                    bitmap.height,
                    Bitmap.Config.ARGB_8888,
                )
            Canvas(argb8888Bitmap).drawBitmap(bitmap, 0f, 0f, null)
            return argb8888Bitmap
        }
        return bitmap
    }

    /**
     * Returns null for null input or when drawing fails. A bitmap without alpha is returned
     * unchanged. Any other bitmap is copied onto opaque white, so transparent pixels become white.
     */
    fun flattenAlpha(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        if (!bitmap.hasAlpha()) return bitmap

        return try {
            val whiteBitmap =
                Bitmap.createBitmap(
                    bitmap.width,
                    bitmap.height,
                    Bitmap.Config.ARGB_8888,
                )
            val canvas = Canvas(whiteBitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            whiteBitmap
        } catch (e: Throwable) {
            CommonUtils.logError(logTag, e)
            null
        }
    }

    @Suppress("SameParameterValue")
    fun convertPngToJpeg(
        fileName: String,
        pngFile: File,
        mimeType: String,
    ): File? {
        // Returns null for any MIME type other than image/png and when the PNG cannot be decoded.
        // The PNG file itself is left in place.
        if (mimeType == "image/png") {
            val bitmap = BitmapFactory.decodeFile(pngFile.path)
            if (bitmap != null) {
                // The JPEG is written next to the PNG under fileName. Without a parent directory,
                // the name is used as a relative path.
                val dir = pngFile.parent?.let { "$it${File.separator}" } ?: ""
                val filename = "$dir$fileName"
                try {
                    FileOutputStream(filename).use { outputStream ->
                        BufferedOutputStream(outputStream).use { bos ->
                            bitmap.compress(CompressFormat.JPEG, 90, bos)
                            bos.flush()
                        }
                    }
                } catch (e: FileNotFoundException) {
                    PLog.logInfo(logTag, PLog.LogCategory.IO, "Failed to access the file. [$filename]")
                    // The decoded bitmap is recycled on every path after a successful decode,
                    // including the two failure returns.
                    bitmap.recycle()
                    return null
                } catch (e: IOException) {
                    PLog.logInfo(logTag, PLog.LogCategory.IO, "Failed to finish file operation.")
                    bitmap.recycle()
                    return null
                }
                val jpegFile = File(filename)
                bitmap.recycle()
                return jpegFile
            }
        }
        return null
    }

    fun createCachedDashSource(
        dataSourceFactory: DefaultDataSource.Factory,
        manifestUrl: String,
        simpleCache: SimpleCache,
    ): DashMediaSource {
        // The cache factory reads from simpleCache first and falls back to dataSourceFactory on a
        // miss. Both the chunk source and the manifest loader below use it, so segments and the
        // manifest both pass through the cache.
        val cacheDataSourceFactory =
            CacheDataSource
                .Factory()
                .setCache(simpleCache)
                .setUpstreamDataSourceFactory(dataSourceFactory)

        val dashChunkFactory = DefaultDashChunkSource.Factory(cacheDataSourceFactory)

        return DashMediaSource
            .Factory(dashChunkFactory, cacheDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(manifestUrl))
    }

    fun createDashSource(
        dataSourceFactory: DefaultDataSource.Factory,
        manifestUrl: String,
    ): DashMediaSource {
        // Same construction as createCachedDashSource, but every request goes straight to
        // dataSourceFactory.
        val dashChunkFactory = DefaultDashChunkSource.Factory(dataSourceFactory)

        return DashMediaSource
            .Factory(dashChunkFactory, dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(manifestUrl))
    }

    fun getExifOrientation(
        context: Context,
        uri: Uri,
    ): Int {
        var path: String? = null
        // Content URIs are resolved to a file path through the MediaStore DATA column, and file
        // URIs use their own path. Other schemes, or a failed query, leave path null and return
        // ORIENTATION_UNDEFINED.
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            try {
                context.contentResolver?.query(uri, projection, null, null, null)?.use {
                    path =
                        if (it.moveToNext()) {
                            it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        } else {
                            null
                        }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if ("file" == uri.scheme) {
            path = uri.path
        }

        if (path == null) {
            return ExifInterface.ORIENTATION_UNDEFINED
        }

        var orientation = ExifInterface.ORIENTATION_UNDEFINED

        try {
            val exifInterface = ExifInterface(path!!)
            orientation =
                exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    0,
                )
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return orientation
    }

    fun getMediaStoreUri(
        context: Context,
        imageFile: File,
    ): Uri? {
        // Finds the MediaStore row whose DATA column equals the file's absolute path. If no row
        // exists and the file is on disk, a new row is inserted and its URI returned. Otherwise
        // the result is null.
        val path = imageFile.absolutePath
        val projection = arrayOf(MediaStore.Images.Media._ID)
        val selection = MediaStore.Images.Media.DATA + "=? "
        val selectionArgs = arrayOf(path)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = context.contentResolver

        return try {
            contentResolver
                .query(uri, projection, selection, selectionArgs, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val idIndex = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                        // use is inline, so this return leaves getMediaStoreUri directly, and the
                        // cursor is still closed.
                        return Uri.withAppendedPath(
                            Uri.parse("content://media/external/images/media"),
                            idIndex.toString() + "",
                        )
                    }
                }

            if (imageFile.exists()) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, path)
                return contentResolver.insert(uri, values)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getImageRatio(
        ctx: Context,
        uri: Uri,
    ): Double {
        // Stays -1.0 when the descriptor cannot be opened.
        var ratio = -1.0
        val pfd: ParcelFileDescriptor? =
            try {
                ctx.contentResolver.openFileDescriptor(uri, "r")
            } catch (e: FileNotFoundException) {
                PLog.logError(logTag, PLog.LogCategory.IO, "Failed to get Image ratio")
                e.printStackTrace()
                null
            }
        try {
            if (pfd != null) {
                val fd = pfd.fileDescriptor

                val option = BitmapFactory.Options()
                // Only the header is parsed, so outWidth and outHeight are filled without
                // allocating pixels.
                option.inJustDecodeBounds = true

                BitmapFactory.decodeFileDescriptor(fd, null, option)
                // The result is height over width. A 1080x1920 portrait image gives about 1.78.
                ratio = option.outHeight.toDouble() / option.outWidth
            }
        } finally {
            if (pfd != null) {
                try {
                    pfd.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return ratio
    }

    /**
     * Read as a property or through getMaxTextureSize(); both give the same cached value.
     */
    @JvmStatic
    fun getMaxTextureSize(): Int = maxTextureSize

    /**
     * Named readMaxTextureSize for Java so it does not clash with the getMaxTextureSize function
     * above.
     */
    @get:JvmName("readMaxTextureSize")
    val maxTextureSize: Int
        get() {
            if (cachedMaxTextureSize == -1) {
                // Builds a throwaway 64x64 pbuffer surface and an ES 2.0 context only so that
                // glGetIntegerv has a current context. Everything is unbound, destroyed and
                // terminated right after the query.
                val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                val version = IntArray(2)
                EGL14.eglInitialize(display, version, 0, version, 1)
                val configAttrib =
                    intArrayOf(
                        EGL14.EGL_COLOR_BUFFER_TYPE,
                        EGL14.EGL_RGB_BUFFER,
                        EGL14.EGL_LEVEL,
                        0,
                        EGL14.EGL_RENDERABLE_TYPE,
                        EGL14.EGL_OPENGL_ES2_BIT,
                        EGL14.EGL_SURFACE_TYPE,
                        EGL14.EGL_PBUFFER_BIT,
                        EGL14.EGL_NONE,
                    )
                val configs = arrayOfNulls<EGLConfig>(1)
                val numConfig = IntArray(1)
                EGL14.eglChooseConfig(
                    display,
                    configAttrib,
                    0,
                    configs,
                    0,
                    configs.size,
                    numConfig,
                    0,
                )
                if (numConfig[0] == 0) {
                    PLog.logError(logTag, PLog.LogCategory.UI, "No config found.")
                }
                val config = configs[0]
                val surfaceAttrib =
                    intArrayOf(
                        EGL14.EGL_WIDTH,
                        64,
                        EGL14.EGL_HEIGHT,
                        64,
                        EGL14.EGL_NONE,
                    )
                val surface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttrib, 0)
                val contextAttrib =
                    intArrayOf(
                        EGL14.EGL_CONTEXT_CLIENT_VERSION,
                        2,
                        EGL14.EGL_NONE,
                    )
                val context =
                    EGL14.eglCreateContext(
                        display,
                        config,
                        EGL14.EGL_NO_CONTEXT,
                        contextAttrib,
                        0,
                    )
                EGL14.eglMakeCurrent(display, surface, surface, context)
                val maxTextureSize = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0)
                EGL14.eglMakeCurrent(
                    display,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT,
                )
                EGL14.eglDestroySurface(display, surface)
                EGL14.eglDestroyContext(display, context)
                EGL14.eglTerminate(display)
                cachedMaxTextureSize = maxTextureSize[0]
            }
            // Half of the cached GL limit is returned: a device limit of 8192 gives 4096.
            return cachedMaxTextureSize / 2
        }

    fun getMimeType(uri: Uri): String? {
        var type: String? = null
        if (uri.toString().indexOf(".") != -1) {
            val extension = uri.toString().substring(uri.toString().lastIndexOf(".") + 1)
            val mime = MimeTypeMap.getSingleton()
            type = mime.getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
        }
        return type
    }

    /**
     * Returns null when neither width nor height is positive; the missing dimension follows the image's aspect ratio.
     */
    fun loadThumbnail(
        context: Context,
        uri: Uri,
        width: Int,
        height: Int,
        orientation: Int,
    ): Bitmap? {
        var width = width
        var height = height
        val pfd: ParcelFileDescriptor? =
            try {
                context.contentResolver.openFileDescriptor(uri, "r")
            } catch (e: FileNotFoundException) {
                PLog.logError(logTag, PLog.LogCategory.IO, "Failed to set thumbnail")
                e.printStackTrace()
                null
            }
        var thumbnail: Bitmap? = null
        try {
            if (pfd != null) {
                val fd = pfd.fileDescriptor

                val option = BitmapFactory.Options()
                option.inJustDecodeBounds = true

                BitmapFactory.decodeFileDescriptor(fd, null, option)

                // The given width wins when both are positive; the other side follows the image's
                // aspect. A 4000x3000 image requested at width 300 gets height 225, and
                // computeSampleSize then returns 13 for both rounded ratios.
                if (width > 0) {
                    height = (width * (option.outHeight.toDouble() / option.outWidth)).toInt()
                } else if (height > 0) {
                    width = (height * (option.outWidth.toDouble() / option.outHeight)).toInt()
                } else {
                    // Returning here still runs the finally block, so the descriptor is closed.
                    return null
                }
                option.inSampleSize = computeSampleSize(option, width, height)
                option.inJustDecodeBounds = false
                thumbnail = BitmapFactory.decodeFileDescriptor(fd, null, option)
                if (thumbnail == null) {
                    try {
                        // When the sampled decode yields nothing, the image is loaded through
                        // MediaStore instead, without the sample size.
                        thumbnail = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (thumbnail != null && orientation != ExifInterface.ORIENTATION_UNDEFINED) {
                    // applyExifOrientation recycles the decoded bitmap when it produces a rotated
                    // copy, so only the returned bitmap is kept.
                    thumbnail = applyExifOrientation(thumbnail, orientation)
                }
            }
        } finally {
            if (pfd != null) {
                try {
                    pfd.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return thumbnail
    }

    fun saveImageToGallery(
        context: Context?,
        bitmap: Bitmap?,
        fileName: String?,
        compressFormat: CompressFormat,
    ): Uri? {
        // Returns null when any argument is null, when the MediaStore insert fails, or when
        // writing fails.
        if (context == null || bitmap == null || fileName == null) {
            return null
        }
        // The MIME type comes from the text after the last dot; a name without a dot uses the
        // whole name as the extension.
        val extension = fileName.substring(fileName.lastIndexOf('.') + 1)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        val resolver = context.contentResolver
        // The MediaStore row is created before any bytes are written, so every write failure below
        // deletes the row again.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
            try {
                val written =
                    resolver.openOutputStream(uri)?.use { outputStream ->
                        bitmap.compress(compressFormat, 100, outputStream)
                    }
                // written is null when no output stream could be opened and false when compress
                // fails; both cases throw here.
                if (written != true) {
                    throw IOException("Failed to write image.")
                }
            } catch (e: IOException) {
                e.printStackTrace()
                resolver.delete(uri, null, null)
                return null
            }
            // Only API 28 devices actually run a media scan; on other versions this call returns
            // without doing anything.
            scanMediaFile(context, uri, compressFormat)
            return uri
        }
        return null
    }

    /**
     * The comparison is exact and case-sensitive: image/jpeg matches, while image/JPEG and
     * image/svg+xml do not.
     */
    fun isImageMimeType(mimeType: String): Boolean {
        for (extension in imageExtensions) {
            if ("image/$extension" == mimeType) {
                return true
            }
        }
        return false
    }

    fun clearImageView(
        context: Context?,
        imgVwForGif: ImageView,
    ): Boolean {
        var isIllegalState = false
        // Activity is a subclass of ContextThemeWrapper, so it must be tested first. For an
        // Activity, the result is the value of CommonUtils.isActivityAlive and nothing is cleared.
        if (context is Activity) {
            isIllegalState = CommonUtils.isActivityAlive(context as Activity)
        } else {
            // A non-Activity ContextThemeWrapper returns true without clearing. Any other non-null
            // context clears the Glide request for the view and returns false.
            if (context is ContextThemeWrapper) {
                isIllegalState = true
            } else if (context != null) {
                Glide.with(context).clear(imgVwForGif)
            }
        }
        return isIllegalState
    }

    fun applyExifOrientation(
        bitmap: Bitmap,
        orientation: Int,
    ): Bitmap {
        // NORMAL and UNDEFINED return the input as is. An orientation value outside the handled
        // cases leaves the matrix as identity.
        if (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_UNDEFINED) {
            return bitmap
        }
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            // Transpose is a 90 degree rotation followed by a horizontal mirror; transverse below
            // uses 270 degrees the same way.
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(270f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(270f)
        }
        val applied = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // The input is recycled only when createBitmap produced a new bitmap, so callers must use
        // the returned one.
        if (bitmap != applied) {
            bitmap.recycle()
            return applied
        }
        return bitmap
    }

    fun scaleBitmap(
        bitmap: Bitmap,
        scale: Float,
    ): Bitmap =
        try {
            // The sizes are truncated: a 1000x750 bitmap at scale 0.5 becomes 500x375. A scale
            // that truncates a side to 0 makes createScaledBitmap throw, and the original is
            // returned.
            val width = (bitmap.width * scale).toInt()
            val height = (bitmap.height * scale).toInt()
            Bitmap.createScaledBitmap(bitmap, width, height, false)
        } catch (e: Throwable) {
            PLog.logErrorWithThrowable(logTag, PLog.LogCategory.COMMON, e.message, e)
            bitmap
        }

    fun limitBitmapSize(
        bitmap: Bitmap,
        maxSize: Int,
    ): Bitmap {
        var resized = bitmap
        // The longest side is capped first. For example, 8000x6000 with maxSize 4096 uses scale
        // 0.512 and becomes 4096x3072.
        if (resized.width > maxSize || resized.height > maxSize) {
            val scale = maxSize.toFloat() / maxOf(resized.width, resized.height)
            resized = scaleBitmap(resized, scale)
        }
        // The second cap scales each side by the byte ratio, which cuts the byte count by that
        // ratio squared. An ARGB_8888 bitmap of 4096x3072 holds 50,331,648 bytes, below the
        // 104,857,600 limit, so it passes unchanged.
        if (resized.byteCount > 100 * 1024 * 1024) {
            val scale = (100.0f * 1024 * 1024) / resized.byteCount
            resized = scaleBitmap(resized, scale)
        }
        return resized
    }

    fun resizeImageUri(
        uri: Uri,
        artworkId: Int,
    ): Uri? {
        val context = CommonUtils.getInstance().applicationContext
        // Returns null when no file path can be derived from the URI.
        val imagePath: String = CommonUtils.getFilePathFromUri(context, uri) ?: return null
        val imageFile = File(imagePath)
        val options = Options()
        val originBitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
        val maxSize = CommonUtils.getMaxCanvasSize(CommonUtils.getInstance().applicationContext)
        // The original URI is returned unchanged when the image already fits within maxSize or
        // cannot be decoded at all.
        if (originBitmap != null) {
            if (originBitmap.width <= maxSize && originBitmap.height <= maxSize) {
                return uri
            }
        } else {
            return uri
        }
        val resizedBitmap =
            scaleBitmap(originBitmap, maxSize.toFloat() / maxOf(originBitmap.width, originBitmap.height))
        try {
            // The result is written as <artworkId>-resize.jpg in the external cache as JPEG
            // quality 40.
            val resizedUri = saveBitmapToCache(artworkId, "-resize.jpg", resizedBitmap)
            if (resizedUri != null && resizedUri.path != null) {
                // Compressing a Bitmap writes pixels only, so the source's EXIF orientation is
                // copied onto the new file to keep the image displayed the same way.
                val exifInterface = ExifInterface(resizedUri.path!!)
                val orientation = getExifOrientation(CommonUtils.getInstance().applicationContext, uri)
                exifInterface.setAttribute(
                    ExifInterface.TAG_ORIENTATION,
                    orientation.toString(),
                )
                exifInterface.saveAttributes()
                return resizedUri
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun rotateBitmap(
        bitmap: Bitmap,
        degree: Int,
    ): Bitmap {
        var result = bitmap
        if (degree != 0) {
            val matrix = Matrix()
            // Rotates around the bitmap's centre. A degree of 0 returns the input untouched.
            matrix.setRotate(
                degree.toFloat(),
                bitmap.width.toFloat() / 2,
                bitmap.height.toFloat() / 2,
            )
            try {
                val converted: Bitmap =
                    Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true,
                    )
                if (bitmap != converted) {
                    // The source is recycled only when a new bitmap was produced. On
                    // OutOfMemoryError, the original is returned unrecycled.
                    bitmap.recycle()
                    result = converted
                }
            } catch (err: OutOfMemoryError) {
                PLog.logError(logTag, PLog.LogCategory.IO, "We have no memory to rotate. Return the original bitmap.")
                err.printStackTrace()
            }
        }
        return result
    }

    fun saveTempThumbnail(
        context: Context,
        bitmap: Bitmap,
    ): Uri? {
        var file: File?
        try {
            // createTempFile already creates the file in the app cache directory, so createNewFile
            // below returns false and changes nothing.
            file = File.createTempFile("temp_artwork_thumbnail", null, context.cacheDir)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        try {
            file.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val written =
                FileOutputStream(file).use { outputStream ->
                    bitmap.compress(
                        CompressFormat.JPEG,
                        100,
                        outputStream,
                    )
                }
            // A failed compress or any thrown error deletes the partly written file and returns
            // null.
            if (!written) {
                file.delete()
                return null
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            file.delete()
            return null
        }
        return Uri.fromFile(file)
    }

    @Throws(IOException::class)
    fun saveBitmapToCache(
        artworkId: Int,
        extension: String,
        bitmap: Bitmap,
    ): Uri? {
        // Always JPEG quality 40, whatever the extension text says. Compressing into memory first
        // means the file is written in a single call.
        val out = ByteArrayOutputStream()
        bitmap.compress(CompressFormat.JPEG, 40, out)

        // extension is appended as a suffix: artworkId 12 with "-resize.jpg" gives 12-resize.jpg.
        val file = File(DirectoryManager.externalCachePath + File.separator + artworkId + extension)
        if (file.exists() && !file.delete()) {
            PLog.logInfo(logTag, PLog.LogCategory.IO, "Failed to delete file/folder")
        }

        // An existing file is deleted first. If the new file still cannot be created, null is
        // returned; an IOException from createNewFile goes to the caller.
        if (!file.createNewFile()) {
            PLog.logError(logTag, PLog.LogCategory.IO, "Failed to create image file.")
            return null
        }

        try {
            FileOutputStream(file).use { fileOutputStream -> fileOutputStream.write(out.toByteArray()) }
        } catch (e: Exception) {
            PLog.logErrorWithThrowable(logTag, PLog.LogCategory.IO, e.message, e)
            return null
        }
        return Uri.fromFile(file)
    }

    fun scanMediaFile(
        context: Context?,
        uri: Uri,
        format: CompressFormat,
    ) {
        val androidSdk = Build.VERSION.SDK_INT
        // Scanning happens only when the SDK is exactly API 28 and a context is given. Scheme
        // checks here ignore case.
        if (context != null && androidSdk == Build.VERSION_CODES.P) {
            var path: String? = null
            if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                try {
                    context.contentResolver?.query(uri, projection, null, null, null)?.use {
                        val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        path =
                            if (it.moveToFirst()) {
                                it.getString(columnIndex)
                            } else {
                                null
                            }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
                path = uri.path
            }
            if (path == null) {
                return
            }

            // Only JPEG and PNG are scanned, each with its MIME type. Other formats resolve the
            // path but scan nothing.
            if (format == CompressFormat.JPEG) {
                MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("image/jpeg"), null)
            } else if (format == CompressFormat.PNG) {
                MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("image/png"), null)
            }
        }
    }

    fun rotateByExifOrientation(
        bitmap: Bitmap,
        orientation: Int,
    ): Bitmap {
        // Only the three pure rotations map to an angle. Flips, transpose and transverse give 0
        // and return the input bitmap.
        val rotate =
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        RegistryHelpers.logWithCategory("Rotate to : ", rotate, logTag, PLog.LogCategory.UI)
        if (rotate != 0) {
            val matrix = Matrix()
            matrix.setRotate(rotate.toFloat())
            // Unlike applyExifOrientation, the input is not recycled, so the caller owns both
            // bitmaps.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        return bitmap
    }
}
