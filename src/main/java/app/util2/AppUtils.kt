/*
 * Collects unrelated static helpers on a companion object, plus three open instance methods that
 * change view transition state. Several helpers cache reflective lookups or package data in
 * companion fields. The first call pays for the lookup, and later calls reuse or skip it for the
 * life of the process. Text helpers parse hashtags and mentions and attach spans. Image helpers
 * decode, downsample, rotate and save bitmaps, and focus helpers compare rectangles along a
 * direction. A block of fixed-size routines does 160-bit arithmetic on five 32-bit limbs, lowest
 * limb first, and callers must pass arrays at least as long as the indices used.
 */
package app.util2

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import account2.AccountService
import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Trace
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.util.TypedValue
import android.view.InputDevice
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.Toast
import androidx.appcompat.app.ObserverMessageHandler
import androidx.databinding.SharedUtils
import androidx.fragment.app.FragmentActivity
import app.account.AbstractAccountHandler
import app.account.SamsungAccountAuth
import app.account.SnsAuthHandler
import app.bitmap.ImageUtils
import app.dialog.CollectionNameDialog
import app.dispatch3.ActionDispatcher
import app.dispatch3.DispatchHolder
import app.util3.FileManager
import app.util3.Hashtag
import app.util3.PLogger
import app.util3.PreferenceStores
import app.util3.UnderlineRunnableSpan
import com.sec.penup.R
import com.sec.penup.account.auth.AccountType
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.artwork.ArtworkManager
import com.sec.penup.ui.artwork.DownloadRequestThread
import com.sec.penup.ui.drawing.activity.pelsatia.common.ActivityHelper
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigInteger
import java.util.Enumeration
import java.util.Hashtable
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Abstract only for its open instance methods; every other helper is in the companion object and
 * needs no instance.
 */
abstract class AppUtils {

    /**
     * Reads the hidden transition alpha. On the first NoSuchMethodError it clears the shared flag,
     * so this method and setTransitionAlpha use plain alpha from then on, for every instance.
     */
    open fun getTransitionAlpha(view: View): Float {
        if (tryHiddenTransitionAlpha) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                tryHiddenTransitionAlpha = false
            }
        }
        return view.alpha
    }

    /**
     * Uses the same fallback as getTransitionAlpha; the early return after a successful write
     * leaves plain alpha untouched.
     */
    open fun setTransitionAlpha(view: View, alpha: Float) {
        if (tryHiddenTransitionAlpha) {
            try {
                view.transitionAlpha = alpha
                return
            } catch (e: NoSuchMethodError) {
                tryHiddenTransitionAlpha = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Writes the visibility bits straight into the view's private flags field, found by
     * reflection, without going through the public setter. The field is looked up only once. If it
     * is missing, viewFlagsField stays null and later calls do nothing.
     */
    open fun setTransitionVisibility(view: View, visibility: Int) {
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            // Set even when the lookup fails, so a missing field is not searched for again on
            // every call.
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val flags = field.getInt(view)
                // Replace the visibility bits of the view flags
                viewFlagsField!!.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
        const val DEFAULT_INDEX = 0
        const val DEFAULT_STATE = 0
        const val DEFAULT_MODE = 0

        /**
         * Shared by both transition alpha methods; the code here only ever clears it.
         */
        @JvmField
        var tryHiddenTransitionAlpha = true

        /**
         * Cached by setTransitionVisibility; null both before the first lookup and after a failed
         * one, which viewFlagsFieldFetched tells apart.
         */
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched = false

        /**
         * Lowered by decrementRefCount, which stops at zero.
         */
        @JvmField
        var refCount = 0

        /**
         * Volatile, so a reference written by one thread is seen by readers on other threads
         * without locking.
         */
        @JvmField
        @Volatile
        var cachedStore_x: ActionDispatcher? = null

        @JvmField
        @Volatile
        var cachedProvider_x: DispatchHolder? = null

        /**
         * Cache for getAppVersionName; once set, even to an empty string after a failed lookup, it
         * is returned as is and never looked up again.
         */
        @JvmField
        var versionName: String? = null

        /**
         * Cache for getPackageInfo2; stays null while lookups fail, so each call retries until one
         * succeeds.
         */
        @JvmField
        var packageInfo: PackageInfo? = null

        /**
         * Filled on the first reflective pass through isTraceEnabled and reused after that.
         */
        @JvmField
        var traceTagApp: Long = 0

        @JvmField
        var isTagEnabledMethod: Method? = null

        /**
         * Returns name followed by the second argument, e.g. ("img", "_v2") gives "img_v2"; a null
         * second argument is formatted as the text null. An empty or null name gives null.
         */
        @JvmStatic
        fun joinNames(name: String?, prefix: String?): String? {
            if (TextUtils.isEmpty(name)) {
                return null
            }
            return String.format("%1\$s%2\$s", name, prefix)
        }

        /**
         * Never lets refCount drop below zero, so extra calls leave it at zero.
         */
        @JvmStatic
        fun decrementRefCount() {
            if (refCount > 0) {
                refCount -= 1
            }
        }

        /**
         * Returns tag names in the order first seen, dropping duplicates that differ only in case;
         * the first spelling wins, so "#Cat #cat #dog" gives [Cat, dog]. Each new name is checked
         * against every kept name, so cost grows with the square of the tag count.
         */
        @JvmStatic
        fun extractHashtags(text: String): ArrayList<String> {
            val hashtagArray: ArrayList<String> = ArrayList()

            // search hashtag
            val parsedHashtags: List<Hashtag> = parseHashtags(text)
            for (tag in parsedHashtags) {
                val name: String = tag.name
                var isOverlap = false
                val hSize: Int = hashtagArray.size
                for (i in 0 until hSize) {
                    if (name.equals(hashtagArray[i], ignoreCase = true)) {
                        isOverlap = true
                        break
                    }
                }
                if (!isOverlap) {
                    hashtagArray.add(name)
                }
            }

            return hashtagArray
        }

        @JvmStatic
        fun parseHashtags(sequence: CharSequence): ArrayList<Hashtag> {
            val hashtagString = "#+([\\w[-][.]]+)"
            val p: Pattern = Pattern.compile(hashtagString)
            var hashTags: ArrayList<Hashtag> = ArrayList()

            // first pass
            val length: Int = sequence.length
            var offset = 0
            while (true) {
                // Matching a fresh subsequence gives positions relative to offset, which the next
                // two lines add back.
                val m: Matcher = p.matcher(sequence.subSequence(offset, length))
                if (!m.find()) {
                    break
                }
                val start: Int = m.start() + offset
                val end: Int = m.end() + offset
                // A match is accepted when it starts the text, when it follows
                // whitespace, or when it directly follows the previously accepted tag, as in
                // "#a#b".
                if (start == 0 || Character.isWhitespace(sequence[start - 1]) || hashTags.size > 0 && hashTags[hashTags.size - 1].end == start) {
                    hashTags.add(Hashtag(m.group(1)!!, start, end))
                }
                // Scanning resumes after the whole match, accepted or not, so no part of a
                // rejected match is scanned again.
                offset = end
                if (offset >= length) {
                    break
                }
            }

            // cleanup
            var hashTagsFixed: ArrayList<Hashtag> = ArrayList()
            // Example "#a#b!": the first pass keeps #a (0..2) and #b (2..4). Round one drops #b
            // because '!' follows it, and keeps #a because it touches #b. Round two drops #a
            // because '#' now follows it. Round three sees no tags, the sizes match, and an empty
            // list is returned.
            while (true) {
                val hSize: Int = hashTags.size
                for (i in 0 until hSize) {
                    val lastTag = i == hSize - 1
                    val tag: Hashtag = hashTags[i]
                    val nextTag = if (lastTag) null else hashTags[i + 1]
                    if (lastTag) {
                        if (tag.end == length || Character.isWhitespace(sequence[tag.end])) {
                            hashTagsFixed.add(tag)
                        }
                    } else if (tag.end == nextTag!!.start || Character.isWhitespace(sequence[tag.end])) {
                        hashTagsFixed.add(tag)
                    }
                }
                // Equal sizes mean this round dropped nothing, so the list is stable.
                if (hashTags.size == hashTagsFixed.size) {
                    // Skip repeated '#' characters at the start of each hashtag.
                    for (i in 0 until hashTagsFixed.size) {
                        val tag: Hashtag = hashTagsFixed[i]
                        // For "##tag" the match spans 0..5; the loop moves start to 1 and stops at
                        // 't', so start ends on the last '#' before the name.
                        var index = tag.start
                        val lastIndex = tag.end - 1
                        while (index < lastIndex) {
                            index++
                            if (sequence[index] != '#') {
                                break
                            }
                            tag.start++
                        }
                    }
                    return hashTagsFixed
                } else {
                    // The next round checks the survivors against each other, since their
                    // neighbours have changed.
                    hashTags = hashTagsFixed
                    hashTagsFixed = ArrayList()
                }
            }
        }

        @JvmStatic
        fun getExifRotationDegrees(path: String?): Float {
            var degrees = 0.0f
            if(path == null) {
                PLogger.logError("a.b", com.sec.penup.common.tools.PLog.LogCategory.COMMON, "[getDegreeOfPath] The path is null...")
                return degrees
            }

            try {
                val exif: ExifInterface? = ExifInterface(path)
                val orientation = exif!!.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> degrees = 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> degrees = 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> degrees = 270f
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return degrees
        }

        @JvmStatic
        fun getActivityHelper(activity: Activity, delegate: DrawingPresenter?): ActivityHelper {
            val instances = ActivityHelper.instances
            var helper: ActivityHelper?
            synchronized(instances) {
                helper = instances.get(activity) as ActivityHelper?
                if (helper == null) {
                    helper = ActivityHelper(activity, delegate)
                    instances.put(activity, helper)
                }
            }
            return helper!!
        }

        @JvmStatic
        fun removeActivityHelper(activity: Activity?) {
            val instances = ActivityHelper.instances
            synchronized(instances) {
                val helper = instances.remove(activity) as ActivityHelper?
                if (helper != null) {
                    helper.activityRef = null
                }
            }
        }

        @JvmStatic
        fun copyHashtable(h: Hashtable<*, *>): Hashtable<Any?, Any?> {
            val ret: Hashtable<Any?, Any?> = Hashtable<Any?, Any?>()
            val iter: Enumeration<*> = h.keys()
            while (iter.hasMoreElements()) {
                val o = iter.nextElement()
                ret[o] = h[o]
            }
            return ret
        }

        @JvmStatic
        fun getCommonPrefix(s1: String?, s2: String?): String {
            if (s1 == null || s2 == null) return ""
            val sb = StringBuilder()
            val lowerS1 = s1.lowercase(Locale.getDefault())
            val upperS1 = s1.uppercase(Locale.getDefault())
            var i = 0
            while (i < s1.length && i < s2.length) {
                if (s2[i] == lowerS1[i] || s2[i] == upperS1[i]) {
                    sb.append(s2[i])
                    i++
                } else
                    break
            }
            return sb.toString()
        }

        @JvmStatic
        fun getDiagmonVersionCode(context: Context): Int {
            try {
                val diagmonInfo = context.packageManager.getPackageInfo("com.sec.android.diagmonagent", 0)
                return diagmonInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("DIAGMON_SDK", "DMA Client is not exist")
                return 0
            }
        }

        @JvmStatic
        fun getAppVersionName(context: Context): String? {
            if (versionName == null) {
                val info = getPackageInfo2(context)
                if (info != null){
                    versionName = info.versionName
                } else {
                    versionName = ""
                }
            }
            return versionName
        }

        @JvmStatic
        fun toSmallSizeName(name: String?): String? {
            if (TextUtils.isEmpty(name)) {
                return null
            }
            return String.format("%s_small", name)
        }

        @JvmStatic
        fun toMediumSizeName(name: String?): String? {
            if (TextUtils.isEmpty(name)) {
                return null
            }
            return String.format("%s_medium", name)
        }

        @JvmStatic
        fun toLargeSizeName(name: String?): String? {
            if (TextUtils.isEmpty(name)) {
                return null
            }
            return String.format("%s_large", name)
        }

        @JvmStatic
        fun getPackageInfo2(context: Context): PackageInfo? {
            if (packageInfo == null) {
                val name = context.packageName
                val pm = context.packageManager
                if (pm != null) {
                    try {
                        packageInfo = pm.getPackageInfo(name, PackageManager.GET_PERMISSIONS)
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.e("DIAGMON_SDK", "$name is not found")
                    }
                }
            }
            return packageInfo
        }

        @JvmStatic
        fun replaceMentions(text: String?, mentionMap: HashMap<String, String>?): String? {
            if (text.isNullOrEmpty() || mentionMap == null || mentionMap.isEmpty()) {
                return text
            }
            val pattern = java.util.regex.Pattern.compile("@([^ ]+)")
            val matcher = pattern.matcher(text)
            val mentionReplacedString = StringBuffer()
            while (matcher.find()) {
                val userName = matcher.group(1)
                val userId = mentionMap[userName]
                if (TextUtils.isEmpty(userId)) {
                    PLogger.logDebug("a.b", com.sec.penup.common.tools.PLog.LogCategory.COMMON, userName +" cannot be found in your mention list.")
                } else {
                    // quoteReplacement stops a '$' or backslash in a name or id from being read as
                    // a group reference.
                    matcher.appendReplacement(mentionReplacedString, java.util.regex.Matcher.quoteReplacement(String.format("@[%1\$s|%2\$s]", userName, userId)))
                }
            }
            // Copies whatever follows the last replaced match, including any mentions that were
            // left unchanged.
            matcher.appendTail(mentionReplacedString)
            return mentionReplacedString.toString()
        }

        @JvmStatic
        fun getStoragePermissionIcon(act: FragmentActivity): Drawable? {
            var drawable: Drawable? = null
            val pm = act.packageManager
            val pmGroups = pm.getAllPermissionGroups(0) ?: return null
            for (pmGroup in pmGroups) {
                if (pmGroup.name == Manifest.permission_group.STORAGE) {
                    try {
                        val mPermissionResources = pm.getResourcesForApplication(pmGroup.packageName)
                        drawable = mPermissionResources.getDrawable(pmGroup.icon, act.theme)
                    } catch (e: Resources.NotFoundException) {
                        PLogger.logError("a.b", com.sec.penup.common.tools.PLog.LogCategory.COMMON, "Failed to get the permission image resources")
                    } catch (e: PackageManager.NameNotFoundException) {
                        PLogger.logError("a.b", com.sec.penup.common.tools.PLog.LogCategory.COMMON, "Failed to get the permission image resources")
                    }
                    break
                }
            }
            return drawable
        }

        @JvmStatic
        fun createLoginHandler(accountService: AccountService?, type: AccountType?): AbstractAccountHandler? {
            if (type == null) {
                return null
            }

            val mAccountHandler: AbstractAccountHandler
            when(type) {
                AccountType.SAMSUNG_ACCOUNT -> mAccountHandler = SamsungAccountAuth(accountService)
                AccountType.FACEBOOK -> mAccountHandler = SnsAuthHandler(accountService, 0)
                AccountType.GOOGLE -> mAccountHandler = SnsAuthHandler(accountService, 1)
                AccountType.TWITTER -> mAccountHandler = SnsAuthHandler(accountService, 2)
                else -> {
                    throw IllegalArgumentException("Type[$type] is not valid")
                }
            }
            mAccountHandler.accountType = type
            return mAccountHandler
        }

        @JvmStatic
        fun loadScaledBitmap(context: Context, path: String?): Bitmap? {
            var tempBitmap: Bitmap? = null

            if (path != null) {
                try {
                    val options =
                        getScaledOptions(
                            800,
                            path
                        )
                    tempBitmap = BitmapFactory.decodeFile(path, options)
                } catch (e: Exception) {
                    showErrorToast(context)
                    PLogger.logError("a.b", com.sec.penup.common.tools.PLog.LogCategory.IO, "Could not find the file :[$path]")
                    e.printStackTrace()
                    return null
                }
            }
            if (tempBitmap != null) {
                val degrees = getExifRotationDegrees(path)
                val matrix = Matrix()

                matrix.postRotate(degrees)

                return Bitmap.createBitmap(tempBitmap, 0, 0,
                    tempBitmap.width, tempBitmap.height, matrix, true)
            }
            showErrorToast(context)
            PLogger.logError("a.b", com.sec.penup.common.tools.PLog.LogCategory.IO, "Selected bitmap is null. Unable to initialize CropImageView.")
            return null
        }

        @JvmStatic
        fun getScaledOptions(width: Int, path: String): BitmapFactory.Options {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)

            val originalWidth = options.outWidth
            val originalHeight = options.outHeight
            if (originalWidth > width) {
                val expectedHeight = (originalHeight.toDouble() / originalWidth * width).toInt()
                options.inSampleSize =
                    ImageUtils.calculatePowerOfTwoSampleSize(options, width, expectedHeight)
            }
            options.inJustDecodeBounds = false
            return options
        }

        @JvmStatic
        fun showErrorToast(context: Context) {
            Toast.makeText(context, context.getString(R.string.failed_to_load_the_file, context.getString(R.string.file)), Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun getOrCreateFilePath(fileName: String?): String? {
            val cacheFolderName: String = FileManager.externalCacheDir
            val file = File(cacheFolderName + fileName)
            if (file.exists()) {
                if (file.isDirectory) {
                    return null
                }
            } else {
                try {
                    if (!file.createNewFile()) {
                        return null
                    }
                } catch (e: IOException) {
                    // The path is still returned when the file cannot be created.
                }
            }
            return Uri.fromFile(file).path
        }

        @JvmStatic
        fun deleteFile(path: String) {
            val file = File(path)
            if (file.exists() && !file.delete()) {
                PLogger.logDebug("a.b", PLog.LogCategory.IO, "Failed to delete file/folder")
            }
        }

        @JvmStatic
        fun downloadArtwork(context: Context, saveArtworkUrl: String?, chosenAlbumTitle: String?) {
            val downloadType = ArtworkManager.DownloadType.SAVE_ARTWORK
            if (saveArtworkUrl != null) {
                val uri: Uri = Uri.parse(saveArtworkUrl)
                val request: DownloadManager.Request = DownloadManager.Request(uri)
                val extension =
                    MimeTypeMap.getFileExtensionFromUrl(saveArtworkUrl)
                var mimeType: String? = null
                // The MIME type stays null when the URL has no recognizable extension;
                // guessFileName then works from the URL alone.
                if (extension != null) {
                    mimeType =
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                }
                if (downloadType === ArtworkManager.DownloadType.SET_AS_SPD) {
                    mimeType = ImageUtils.jpegMimeType
                }
                val filename = "penup_" +
                        URLUtil.guessFileName(saveArtworkUrl, null, mimeType)
                var dirType: String = context.getString(R.string.penup_dcim_folder_name)
                // From Android 10 the public pictures directory is used instead of the folder name
                // from resources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    dirType = Environment.DIRECTORY_PICTURES
                }
                try {
                    PLogger.logDebug("a.b", com.sec.penup.common.tools.PLog.LogCategory.COMMON, "Download request for saving artwork.")
                    if (chosenAlbumTitle != null && !chosenAlbumTitle.isEmpty()) {
                        request.setDestinationInExternalPublicDir(dirType, "$chosenAlbumTitle from PENUP/$filename")
                            .setMimeType(mimeType)
                            .setNotificationVisibility(
                                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                            )
                    } else {
                        request.setDestinationInExternalPublicDir(dirType, filename)
                            .setMimeType(mimeType)
                            .setNotificationVisibility(
                                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                            )
                    }
                } catch (e: IllegalStateException) {
                    // setDestinationInExternalPublicDir throws this when the target folder cannot
                    // be made; no request is queued in that case.
                    PLogger.logError("a.b", com.sec.penup.common.tools.PLog.LogCategory.IO, "Can't create download directory or file!!")
                    return
                }
                PLogger.logDebug("a.b", com.sec.penup.common.tools.PLog.LogCategory.COMMON, "Destination filename:[$filename], mime-type:[$mimeType]")
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val builder = ObserverMessageHandler(context)
                val requestThread = DownloadRequestThread()
                requestThread.downloadManager = downloadManager
                requestThread.handler = builder
                requestThread.request = request
                requestThread.downloadType = downloadType
                requestThread.start()
                try {
                    // Joining makes the caller wait; an interrupt while waiting is swallowed, and
                    // the method returns without rethrowing.
                    requestThread.join()
                } catch (e: Exception) {
                }
            }
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            try {
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (ignored: NoSuchMethodError) {
            } catch (ignored: NoClassDefFoundError) {
            }
            return try {
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                if (e is InvocationTargetException) {
                    val cause: Throwable? = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    } else {
                        throw RuntimeException(cause)
                    }
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                false
            }
        }

        @JvmStatic
        fun isThemeAttributeEnabled(context: Context): Boolean {
            val value = TypedValue()
            // Resolves the theme attribute with this numeric id, following references; an
            // unresolved attribute leaves data at 0, which reads as false.
            context.theme.resolveAttribute(2130969277, value, true)
            return value.data != 0
        }

        @JvmStatic
        fun requestStoragePermission(activity: Activity, permissionRequestCode: Int) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
            PreferenceStores.penUpPrefs.putBoolean("key_write_storage_permission_first_run", false)
        }

        @JvmStatic
        fun requestStoragePermissionIfNeeded(activity: Activity, permissionRequestCode: Int): Boolean {
            val showRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (showRationale) {
                androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
                return false
            }
            return true
        }

        @JvmStatic
        fun hasStoragePermission(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                false
            } else true
        }

        @JvmStatic
        fun shouldShowStoragePermissionFirstRun(): Boolean {
            return (PreferenceStores.penUpPrefs.prefs as SharedPreferences).getBoolean("key_write_storage_permission_first_run", true)
        }

        @JvmStatic
        fun showPermissionDeniedToast(context: Context) {
            Toast.makeText(context, context.getString(R.string.permission_denied_toast, context.getString(R.string.permission_name_storage)), Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun formatCount(context: Context?, count: Int): String {
            if (context == null) {
                return String.format("%1\$d", 0)
            }
            if (Locale.getDefault().language == "ar") {
                return context.getString(R.string.format_for_number, count)
            }
            val string: String
            if (count < 1) {
                string = context.resources.getString(R.string.count_zero)
            } else {
                val thousands = count / 1000
                string = if (thousands < 10) count.toString()
                else if (thousands < 1000) String.format(context.getString(R.string.drawing_canvas_size_panoramic), thousands)
                else String.format(context.getString(R.string.drawing_canvas_size_instagram_feed_l), thousands)
            }
            return string
        }

        @JvmStatic
        fun applyTextAppearance(context: Context, builder: SpannableStringBuilder, target: String?, styleRes: Int): SpannableStringBuilder {
            if (target.isNullOrEmpty()) {
                return builder
            }
            val text = builder.toString()
            // A target marked with a leading '!' is preferred; the mark is removed.
            val markedTarget = "!$target"
            var index = text.indexOf(markedTarget)
            if (index < 0) {
                index = text.indexOf(target)
                if (index < 0) {
                    PLogger.logError("a.b", PLog.LogCategory.IO, "no found \"$target\" in $builder")
                    return builder
                }
            } else {
                // Replacing shortens the text by one character, but index already points at where
                // target now starts, so no shift is needed.
                builder.replace(index, markedTarget.length + index, target)
            }
            builder.setSpan(TextAppearanceSpan(context, styleRes), index, target.length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return builder
        }

        @JvmStatic
        fun setRunnableSpans(builder: SpannableStringBuilder, regex: String, isUnderlined: Boolean, runnable: Runnable?) {
            val matcher = Pattern.compile(regex).matcher(builder)
            while (matcher.find()) {
                builder.setSpan(UnderlineRunnableSpan(runnable, isUnderlined), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun newCollectionNameDialog(name: String?): CollectionNameDialog {
            val bundle: Bundle = androidx.core.os.bundleOf("edited_collection_name" to name)
            val dialog = CollectionNameDialog()
            dialog.arguments = bundle
            return dialog
        }

        /** Whether [dest] lies in the given focus direction from [source]. */
        @JvmStatic
        fun isCandidateInDirection(direction: Int, source: Rect, dest: Rect): Boolean {
            return when (direction) {
                // Example LEFT: source 100..200 and dest 0..50 pass, since source.left 100 >=
                // dest.right 50 and 100 > 0; a dest with the same left edge as source fails.
                View.FOCUS_LEFT -> (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
                View.FOCUS_UP -> (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
                View.FOCUS_RIGHT -> (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
                View.FOCUS_DOWN -> (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /** Distance from the leading edge of [source] to the near edge of [dest] in the focus direction. */
        @JvmStatic
        fun distanceAlongDirection(direction: Int, source: Rect, dest: Rect): Int {
            val distance = when (direction) {
                View.FOCUS_LEFT -> source.left - dest.right
                View.FOCUS_UP -> source.top - dest.bottom
                View.FOCUS_RIGHT -> dest.left - source.right
                View.FOCUS_DOWN -> dest.top - source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // Overlapping rects give a negative difference, which is clamped to 0; e.g. going left
            // with source left 100 and dest right 120 gives 0.
            return Math.max(0, distance)
        }

        /** Distance between the centers of both rects across the focus direction. */
        @JvmStatic
        fun offsetAcrossDirection(direction: Int, source: Rect, dest: Rect): Int {
            return when (direction) {
                View.FOCUS_UP, View.FOCUS_DOWN ->
                    Math.abs(source.width() / 2 + source.left - (dest.width() / 2 + dest.left))
                View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                    Math.abs(source.height() / 2 + source.top - (dest.height() / 2 + dest.top))
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /** Whether [dest] overlaps [source] across the focus direction. */
        @JvmStatic
        fun overlapsAcrossDirection(direction: Int, source: Rect, dest: Rect): Boolean {
            return when (direction) {
                // Edges are inclusive, so rects that only touch count as overlapping.
                View.FOCUS_UP, View.FOCUS_DOWN -> dest.right >= source.left && dest.left <= source.right
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> dest.bottom >= source.top && dest.top <= source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /** Whether [rect1], lying in the beam of [source], is preferred over [rect2] in the focus direction. */
        @JvmStatic
        fun beamBeats(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
            // rect1 can win only when it is in the beam and rect2 is not; otherwise the result is
            // false, including when both are in the beam.
            val rect1InBeam = overlapsAcrossDirection(direction, source, rect1)
            val rect2InBeam = overlapsAcrossDirection(direction, source, rect2)
            if (!rect2InBeam && rect1InBeam) {
                val rect2NotInDirection = when (direction) {
                    View.FOCUS_LEFT -> source.left < rect2.right
                    View.FOCUS_UP -> source.top < rect2.bottom
                    View.FOCUS_RIGHT -> source.right > rect2.left
                    View.FOCUS_DOWN -> source.bottom > rect2.top
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                // rect2 does not lie fully past the source's leading edge here, so rect1 wins
                // outright.
                if (rect2NotInDirection) {
                    return true
                }
                // Left and right give true at this point. Up and down compare rect1's near-edge
                // distance with rect2's far-edge distance, taken as at least 1. Example DOWN:
                // source bottom 100, rect1 top 150, rect2 bottom 120 gives 50 < 20, which is
                // false, so rect1 does not win.
                if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                    val distance = distanceAlongDirection(direction, source, rect1)
                    val farEdgeDistance = when (direction) {
                        View.FOCUS_LEFT -> source.left - rect2.left
                        View.FOCUS_UP -> source.top - rect2.top
                        View.FOCUS_RIGHT -> rect2.right - source.right
                        View.FOCUS_DOWN -> rect2.bottom - source.bottom
                        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    }
                    return distance < Math.max(1, farEdgeDistance)
                }
                return true
            }
            return false
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFully(reader: BufferedReader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        @JvmStatic
        fun saveBitmap(format: Bitmap.CompressFormat, bitmap: Bitmap?, path: String?): Boolean {
            if (bitmap != null && path != null && !bitmap.isRecycled) {
                var stream: FileOutputStream? = null
                try {
                    stream = FileOutputStream(path)
                    bitmap.compress(format, 90, stream)
                    return true
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } finally {
                    if (stream != null) {
                        try {
                            stream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun subtractLimbs(l: IntArray, r: IntArray, z: IntArray): Int {
            var exc0: Long = (l[0].toLong() and 0xffffffffL) - (r[0].toLong() and 0xffffffffL)
            z[0] = exc0.toInt()
            exc0 = exc0 shr 32
            exc0 += (l[1].toLong() and 0xffffffffL) - (r[1].toLong() and 0xffffffffL)
            z[1] = exc0.toInt()
            exc0 = exc0 shr 32
            exc0 += (l[2].toLong() and 0xffffffffL) - (r[2].toLong() and 0xffffffffL)
            z[2] = exc0.toInt()
            exc0 = exc0 shr 32
            exc0 += (l[3].toLong() and 0xffffffffL) - (r[3].toLong() and 0xffffffffL)
            z[3] = exc0.toInt()
            exc0 = exc0 shr 32
            exc0 += (l[4].toLong() and 0xffffffffL) - (r[4].toLong() and 0xffffffffL)
            z[4] = exc0.toInt()
            exc0 = exc0 shr 32
            return exc0.toInt()
        }

        @JvmStatic
        fun subtractInPlace(
            x: IntArray,
            z: IntArray
        ) {
            var exc0: Long =
                (z[0].toLong() and 0xffffffffL) - (x[0].toLong() and 0xffffffffL)
            z[0] = exc0.toInt()
            exc0 = exc0 shr 32
            exc0 += (z[1].toLong() and 0xffffffffL) - (x[1].toLong() and 0xffffffffL)
            z[1] = exc0.toInt()
            exc0 = exc0 shr 32
            exc0 += (z[2].toLong() and 0xffffffffL) - (x[2].toLong() and 0xffffffffL)
            z[2] = exc0.toInt()
            exc0 = exc0 shr 32
            exc0 += (z[3].toLong() and 0xffffffffL) - (x[3].toLong() and 0xffffffffL)
            z[3] = exc0.toInt()
            exc0 = exc0 shr 32
            exc0 += (z[4].toLong() and 0xffffffffL) - (x[4].toLong() and 0xffffffffL)
            z[4] = exc0.toInt()
        }

        @JvmStatic
        fun addLimbs(l: IntArray, r: IntArray, z: IntArray): Int {
            var exc0: Long = (l[0].toLong() and 0xffffffffL) + (r[0].toLong() and 0xffffffffL)
            z[0] = exc0.toInt()
            exc0 = exc0 ushr 32
            exc0 += (l[1].toLong() and 0xffffffffL) + (r[1].toLong() and 0xffffffffL)
            z[1] = exc0.toInt()
            exc0 = exc0 ushr 32
            exc0 += (l[2].toLong() and 0xffffffffL) + (r[2].toLong() and 0xffffffffL)
            z[2] = exc0.toInt()
            exc0 = exc0 ushr 32
            exc0 += (l[3].toLong() and 0xffffffffL) + (r[3].toLong() and 0xffffffffL)
            z[3] = exc0.toInt()
            exc0 = exc0 ushr 32
            exc0 += (l[4].toLong() and 0xffffffffL) + (r[4].toLong() and 0xffffffffL)
            z[4] = exc0.toInt()
            exc0 = exc0 ushr 32
            return exc0.toInt()
        }

        @JvmStatic
        fun addLimbsWithCarry(l: IntArray, r: IntArray, z: IntArray): Int {
            var exc0: Long =
                (l[0].toLong() and 0xffffffffL) + (r[0].toLong() and 0xffffffffL) + (z[0].toLong() and 0xffffffffL)
            z[0] = exc0.toInt()
            exc0 = exc0 ushr 32
            exc0 += (l[1].toLong() and 0xffffffffL) + (r[1].toLong() and 0xffffffffL) + (z[1].toLong() and 0xffffffffL)
            z[1] = exc0.toInt()
            exc0 = exc0 ushr 32
            exc0 += (l[2].toLong() and 0xffffffffL) + (r[2].toLong() and 0xffffffffL) + (z[2].toLong() and 0xffffffffL)
            z[2] = exc0.toInt()
            exc0 = exc0 ushr 32
            exc0 += (l[3].toLong() and 0xffffffffL) + (r[3].toLong() and 0xffffffffL) + (z[3].toLong() and 0xffffffffL)
            z[3] = exc0.toInt()
            exc0 = exc0 ushr 32
            exc0 += (l[4].toLong() and 0xffffffffL) + (r[4].toLong() and 0xffffffffL) + (z[4].toLong() and 0xffffffffL)
            z[4] = exc0.toInt()
            exc0 = exc0 ushr 32
            return exc0.toInt()
        }

        @JvmStatic
        fun getSecurityCategoryName(securityCategory: Int): String {
            return when (securityCategory) {
                5 -> "qTESLA-p-I"
                6 -> "qTESLA-p-III"
                else -> throw IllegalArgumentException("unknown security category: $securityCategory")
            }
        }

        @JvmStatic
        fun multiplyAddLimbs(x: IntArray, y: IntArray, zz: IntArray): Int {
            val y_0 = y[0].toLong() and 0xffffffffL
            val y_1 = y[1].toLong() and 0xffffffffL
            val y_2 = y[2].toLong() and 0xffffffffL
            val y_3 = y[3].toLong() and 0xffffffffL
            val y_4 = y[4].toLong() and 0xffffffffL
            var c: Long = 0
            for (i in 0..4) {
                val x_i: Long = x[i].toLong() and 0xffffffffL
                var prod: Long = x_i * y_0 + (zz[i].toLong() and 0xffffffffL)
                zz[i] = prod.toInt()
                prod = prod ushr 32
                prod += x_i * y_1 + (zz[i + 1].toLong() and 0xffffffffL)
                zz[i + 1] = prod.toInt()
                prod = prod ushr 32
                prod += x_i * y_2 + (zz[i + 2].toLong() and 0xffffffffL)
                zz[i + 2] = prod.toInt()
                prod = prod ushr 32
                prod += x_i * y_3 + (zz[i + 3].toLong() and 0xffffffffL)
                zz[i + 3] = prod.toInt()
                prod = prod ushr 32
                prod += x_i * y_4 + (zz[i + 4].toLong() and 0xffffffffL)
                zz[i + 4] = prod.toInt()
                prod = prod ushr 32
                // This row's top carry and the running carry from earlier rows both land on zz[i +
                // 5], which already holds a value from the caller.
                c += prod + (zz[i + 5].toLong() and 0xffffffffL)
                zz[i + 5] = c.toInt()
                c = c ushr 32
            }
            return c.toInt()
        }

        @JvmStatic
        fun copyLimbs(offset: Int, x: IntArray, z: IntArray) {
            z[offset] = x[0]
            z[offset + 1] = x[1]
            z[offset + 2] = x[2]
            z[offset + 3] = x[3]
            z[offset + 4] = x[4]
        }

        @JvmStatic
        fun copyLongs(offset: Int, x: LongArray, z: LongArray) {
            z[offset] = x[0]
            z[offset + 1] = x[1]
            z[offset + 2] = x[2]
            z[offset + 3] = x[3]
            z[offset + 4] = x[4]
            z[offset + 5] = x[5]
            z[offset + 6] = x[6]
        }

        @JvmStatic
        fun isNotNullString(text: String?): Boolean {
            return !TextUtils.isEmpty(text) && !text!!.lowercase(Locale.getDefault()).equals("null")
        }

        @JvmStatic
        fun durationOfInt(value: Int, unit: kotlin.time.DurationUnit): Long {
            return if (unit <= kotlin.time.DurationUnit.SECONDS) {
                SharedUtils.n(value.toLong(), unit, kotlin.time.DurationUnit.NANOSECONDS) shl 1
            } else
                durationOfLong1(value.toLong(), unit)
        }

        @JvmStatic
        fun durationOfLong1(value: Long, unit: kotlin.time.DurationUnit): Long {
            val maxNsInUnit: Long =
                SharedUtils.n(4611686018426999999L, kotlin.time.DurationUnit.NANOSECONDS, unit)
            val range = -maxNsInUnit..maxNsInUnit

            return if (value in range) {
                SharedUtils.n(value, unit, kotlin.time.DurationUnit.NANOSECONDS) shl 1
            } else {
                (kotlin.time.DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit())
                    .coerceIn(-4611686018427387903L, 4611686018427387903L) shl 1).plus(
                    1
                )
            }
        }

        @JvmStatic
        fun multiplyWide(x: IntArray, y: IntArray, zz: IntArray) {
            val y_0 = y[0].toLong() and 0xffffffffL
            val y_1 = y[1].toLong() and 0xffffffffL
            val y_2 = y[2].toLong() and 0xffffffffL
            val y_3 = y[3].toLong() and 0xffffffffL
            val y_4 = y[4].toLong() and 0xffffffffL
            run {
                val x_0: Long = x[0].toLong() and 0xffffffffL
                var prod: Long = x_0 * y_0
                zz[0] = prod.toInt()
                prod = prod ushr 32
                prod += x_0 * y_1
                zz[1] = prod.toInt()
                prod = prod ushr 32
                prod += x_0 * y_2
                zz[2] = prod.toInt()
                prod = prod ushr 32
                prod += x_0 * y_3
                zz[3] = prod.toInt()
                prod = prod ushr 32
                prod += x_0 * y_4
                zz[4] = prod.toInt()
                prod = prod ushr 32
                zz[5] = prod.toInt()
            }
            for (i in 1..4) {
                val x_i: Long = x[i].toLong() and 0xffffffffL
                var prod: Long = x_i * y_0 + (zz[i].toLong() and 0xffffffffL)
                zz[i] = prod.toInt()
                prod = prod ushr 32
                prod += x_i * y_1 + (zz[i + 1].toLong() and 0xffffffffL)
                zz[i + 1] = prod.toInt()
                prod = prod ushr 32
                prod += x_i * y_2 + (zz[i + 2].toLong() and 0xffffffffL)
                zz[i + 2] = prod.toInt()
                prod = prod ushr 32
                prod += x_i * y_3 + (zz[i + 3].toLong() and 0xffffffffL)
                zz[i + 3] = prod.toInt()
                prod = prod ushr 32
                prod += x_i * y_4 + (zz[i + 4].toLong() and 0xffffffffL)
                zz[i + 4] = prod.toInt()
                prod = prod ushr 32
                zz[i + 5] = prod.toInt()
            }
        }

        /** Returns the last element of the progression from [value] to [to] with the given [step]. */
        @JvmStatic
        fun roundToStep(value: Int, to: Int, step: Int): Int {
            // Example: value 0, to 10, step 3 gives 9, from 0, 3, 6, 9; value 10, to 0, step -3
            // gives 1, from 10, 7, 4, 1. When value is already past to, to itself is returned.
            // Both modulo results are made non-negative, so negative inputs follow the same rule.
            var result = to
            if (step > 0) {
                if (value < to) {
                    val toMod = to % step
                    val positiveToMod = if (toMod < 0) toMod + step else toMod
                    val valueMod = value % step
                    val positiveValueMod = if (valueMod < 0) valueMod + step else valueMod
                    val diff = (positiveToMod - positiveValueMod) % step
                    result -= if (diff < 0) diff + step else diff
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (value > to) {
                    val negStep = -step
                    val valueMod = value % negStep
                    val positiveValueMod = if (valueMod < 0) valueMod + negStep else valueMod
                    val toMod = to % negStep
                    val positiveToMod = if (toMod < 0) toMod + negStep else toMod
                    val diff = (positiveValueMod - positiveToMod) % negStep
                    result += if (diff < 0) diff + negStep else diff
                }
            }
            return result
        }

        @JvmStatic
        fun toBigInteger(limbs: IntArray): BigInteger {
            val bs = ByteArray(20)
            for (i in 0..4) {
                val limb: Int = limbs[i]
                if (limb != 0) {
                    org.bouncycastle.util.Pack.intToBigEndian(limb, bs, 4 - i shl 2)
                }
            }
            return BigInteger(1, bs)
        }

        @JvmStatic
        fun toLimbs(x: BigInteger): IntArray {
            if (x.signum() < 0 || x.bitLength() > 160) {
                throw IllegalArgumentException()
            }
            val z = IntArray(5)
            var debugVar: BigInteger = x
            for (i in 0..4) {
                z[i] = debugVar.toInt()
                debugVar = debugVar.shiftRight(32)
            }
            return z
        }

        @JvmStatic
        fun isGreaterOrEqualLimbs(l: IntArray, r: IntArray): Boolean {
            var i = 4
            while (i >= 0) {
                val l_i: Int = l[i] xor Integer.MIN_VALUE
                val r_i: Int = r[i] xor Integer.MIN_VALUE
                if (l_i < r_i) {
                    return false
                }
                if (l_i > r_i) {
                    return true
                }

                --i
            }
            return true
        }

        @JvmStatic
        fun isEqualLimbs(l: IntArray, r: IntArray): Boolean {
            var i = 4
            while (i >= 0) {
                if (l[i] != r[i]) {
                    return false
                }

                --i
            }
            return true
        }

        @JvmStatic
        fun isOdd(x: IntArray): Int {
            return x[0] and 1
        }

        @JvmStatic
        fun isOneValue(x: IntArray): Boolean {
            if (x[0] != 1) {
                return false
            }
            for (i in 1..4) {
                if (x[i] != 0) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun isZeroLimbs(x: IntArray): Boolean {
            for (i in 0..4) {
                if (x[i] != 0) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun setPointerType(device: InputDevice?, flags: Int) {
            if (device == null) {
                return
            }
            var method: Method? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                method = CommonUtils.getDeclaredMethodSafe(
                    InputDevice::class.java,
                    "hidden_setPointerType", Int::class.javaPrimitiveType!!
                )
            } else {
                method = CommonUtils.getMethodSafe(
                    InputDevice::class.java,
                    "semSetPointerType", Int::class.javaPrimitiveType!!
                )
            }
            if (method != null) {
                CommonUtils.invokeMethodSafe(device, method, flags)
            }
        }

        @JvmStatic
        fun rethrowIfFatal(t: Throwable) {
            if (t is VirtualMachineError) {
                throw t
            }
            if (t is ThreadDeath) {
                throw t
            }
            if (t is LinkageError) {
                throw t
            }
        }

    }
}
