/*
 * Collects app-wide static helpers for Kotlin and, through @JvmStatic, for Java: canvas sizing,
 * text and mention parsing, version comparison and the remote update check, app-rating gating,
 * file and stream copying, and small view and keyboard helpers. Most methods stand alone, but
 * several form chains. getMaxCanvasSize asks isLargeCanvasSupported and caches the answer in
 * canvasSizeCache, which both methods read first. checkForUpdate builds a query, fetchStubData
 * reads the XML answer on the IO dispatcher, and saveUpdateCheckResult stores the outcome in
 * PreferenceRegistry.defaultPreferences; requestAppRating depends on shouldShowAppRating, which
 * also increments per-action counters there, so every call counts as one action. findMentionTokens
 * feeds extractUniqueMentions, formatMentions writes the @[name|id] markup that stripMentionMarkup
 * removes, and getFilePathFromUri copies content URIs through writeStreamToFile into one fixed
 * temporary file.
 */
package com.sec.penup.common.tools

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.os.StatFs
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.DisplayMetrics
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.util.KoreanParticleTables
import androidx.core.widget.NestedScrollView
import com.sec.penup.R
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.tools.AppRatingUtil.ActionType
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.VersionUtils.AppUpdateAvailable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.min

object CommonUtils {

    const val DEFAULT_MODE = 0
    const val DEFAULT_FLAGS = 0

    /**
     * Holds the canvas size chosen by getMaxCanvasSize (4096 or 2400) once a context was
     * available; while it is null, both canvas methods fall back to measuring memory.
     */
    var canvasSizeCache: Int? = null
    var cachedFlag: Boolean = false

    // Devices with at least 11 GB of memory support the large canvas
    @JvmStatic
    fun isLargeCanvasSupported(context: Context): Boolean {
        // A cached size answers directly, so after the first successful getMaxCanvasSize call no
        // memory query is made and only a cached 4096 counts as large.
        canvasSizeCache?.let {
            return it == 4096
        }

        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        val totalSystemMemorySize = memoryInfo.totalMem
        // Integer division by 10^9 truncates rather than rounds: totalMem of 11,800,000,000 gives
        // 11 and passes, while 10,900,000,000 gives 10 and fails the check below.
        val roundedGb = totalSystemMemorySize / (1000L * 1000 * 1000)

        PLog.logInfoAlways("CanvasSizeUtils", LogCategory.COMMON, "isSupportedLargeCanvas : $roundedGb")

        return (roundedGb >= 11)
    }

    /**
     * Returns the largest canvas side to use: 4096 when isLargeCanvasSupported holds, otherwise
     * 2400. The value is cached in canvasSizeCache only when a context was given, so a call with a
     * null context returns 2400 without fixing the answer for later calls.
     */
    @JvmStatic
    fun getMaxCanvasSize(context: Context?): Int {
        canvasSizeCache?.let {
            PLog.logInfoAlways("CanvasSizeUtils", LogCategory.COMMON, "Max Canvas Size : $canvasSizeCache")
            return it
        }

        val maxCanvasSize: Int

        // Without a context memory cannot be queried, so the small size is returned and the cache
        // stays empty for a later call that has a context.
        if (context == null) {
            maxCanvasSize = 2400
        } else {
            maxCanvasSize = if (isLargeCanvasSupported(context)) {
                4096
            } else {
                2400
            }
            canvasSizeCache = maxCanvasSize
        }
        return maxCanvasSize
    }

    @JvmStatic
    fun isExternalMediaUri(uri: Uri?): Boolean {
        if (uri == null) {
            PLog.logInfo("com.sec.penup.common.tools.b0", LogCategory.IO, "Uri is null")
            return false
        }

        if (!uri.toString().contains("media/external/")
            && !uri.toString().contains("media/external_primary/")) {
            return false
        }

        return true
    }

    /** True for text that is not null and not blank. */
    @JvmStatic
    fun isValidText(text: String?): Boolean = !text.isNullOrBlank()

    /** The "N selected" text of a selection header. */
    fun getSelectedCountText(context: Context, count: Int): String =
        String.format(context.getString(R.string.count_selected), count)

    /**
     * True when the string is non-empty and is not the word "null" in any letter case, so "NULL"
     * and "Null" are rejected while a blank "  " is accepted.
     */
    @JvmStatic
    fun isNotNullString(string: String?): Boolean {
        if (!string.isNullOrEmpty() && string.lowercase(Locale.getDefault()) != "null") {
            return true
        }

        return false
    }

    /**
     * Below Android Q this always reports true. From Q on it reports false when the package
     * manager is null or the WebView package is not installed, and otherwise true only when its
     * enabled setting is ENABLED or DEFAULT, so disabled states give false.
     */
    @JvmStatic
    fun isWebViewEnabled(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getInstance().applicationContext.packageManager?.let {
                try {
                    // Probing the package first turns a missing WebView package into a false
                    // result before its enabled setting is read.
                    it.getPackageInfo("com.google.android.webview", PackageManager.GET_ACTIVITIES)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    return false
                }
                val isEnabled = getInstance().applicationContext.packageManager.getApplicationEnabledSetting(
                        "com.google.android.webview")
                return isEnabled == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        || isEnabled == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            }

            return false
        } else {
            return true
        }
    }

    /**
     * Writes the whole stack trace of the throwable as one error entry under the COMMON category;
     * logException, logThrowable and error all forward here.
     */
    @JvmStatic
    fun logError(tag: String, throwable: Throwable) {
        PLog.logError(tag, LogCategory.COMMON, throwable.stackTraceToString())
    }

    @JvmStatic
    fun logException(tag: String, throwable: Throwable) = logError(tag, throwable)

    /**
     * The text with its HTML markup (bold, links, line breaks) applied.
     */
    @JvmStatic
    fun getSpannedText(text: String?): Spanned =
        androidx.core.text.HtmlCompat.fromHtml(text ?: "", androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Deletes the file, or the folder with all it holds; a null file is ignored.
     */
    @JvmStatic
    fun deleteFile(file: File?) = deleteRecursively(file)

    @JvmStatic
    fun logThrowable(tag: String, throwable: Throwable) = logError(tag, throwable)

    @JvmStatic
    fun error(tag: String, throwable: Throwable) = logError(tag, throwable)

    /**
     * Puts an UnderlineClickableSpan over every match of regex in the builder, in order of
     * appearance. Spans already present are kept, so calling it twice on the same text stacks a
     * second span on each match.
     */
    @JvmStatic
    fun applyClickableSpans(spannable: SpannableStringBuilder, regex: String,
                            removeSpacing: Boolean, runnable: Runnable?) {
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(spannable)
        while (matcher.find()) {
            // A null runnable becomes an empty one, so the span always has an action to run;
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the span.
            spannable.setSpan(UnderlineClickableSpan(removeSpacing, runnable ?: Runnable {}),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Replaces Korean particles with the form that fits the preceding syllable
    // (with or without a final consonant).
    @JvmStatic
    fun naturalizeText2(str: String): String {
        // The table object supplies both lookups used below: particleForms, keyed by the particle
        // text with its two spelling forms, and characterReadings for characters outside the
        // Hangul syllable range.
        val naturalizer = KoreanParticleTables()
        var text = str
        // Empty input is returned as is, and text that does not fully match PARTICLE_PATTERN skips
        // the rewrite and is returned unchanged.
        if (text.isEmpty()) {
            text = ""
        } else if (KoreanParticleTables.PARTICLE_PATTERN.matcher(text).matches()) {
            val builder = StringBuilder(text.length)
            // lastChar remembers the last meaningful character written so far; it starts as the
            // null character, which lies outside the syllable range.
            var lastChar = '\u0000'
            var i = 0
            while (i < text.length) {
                val rest = text.substring(i)
                @Suppress("UNCHECKED_CAST")
                val particles = naturalizer.particleForms as HashMap<String, Pair<String, String>>
                // The first key of naturalizer.particleForms that the remaining text starts with is taken as
                // the particle at this position. When no key matches, only the current character
                // is copied.
                val found: String? = particles.keys.firstOrNull { rest.startsWith(it) }
                val key: String
                val withFinal: String
                var withoutFinal: String
                val isRoParticle: Boolean
                // An empty key is treated like no match, so the current character is copied
                // through the plain path below.
                if (found != null && found.isNotEmpty()) {
                    key = found
                    withFinal = particles[found]!!.first
                    withoutFinal = particles[found]!!.second
                    // Only the ro particle gets the rieul rule in the syllable branch and the
                    // inversion flag in the characterReadings branch.
                    isRoParticle = found == "(\uc73c)\ub85c"
                } else {
                    withoutFinal = ""
                    withFinal = ""
                    key = ""
                    isRoParticle = false
                }

                var current = text[i]
                // Both forms empty means no particle starts here, so the single character is
                // copied and the loop moves one position on.
                if (withFinal.isEmpty() && withoutFinal.isEmpty()) {
                    builder.append(current)
                } else {
                    var hasFinalConsonant: Boolean? = if (lastChar in '\uac00'..'\ud7a3') {
                        var finalIndex = (lastChar.code - 44032) % 28
                        // No final consonant or a final rieul takes the short form of this particle
                        if (isRoParticle && (finalIndex == 0 || finalIndex == 8)) {
                            finalIndex = 0
                        }
                        finalIndex > 0
                    } else {
                        null
                    }
                    // If the previous character is not a Hangul syllable, its entry in
                    // naturalizer.characterReadings decides. For the ro particle, the first value is inverted when
                    // the second flag is set.
                    if (hasFinalConsonant == null) {
                        @Suppress("UNCHECKED_CAST")
                        val pair = (naturalizer.characterReadings as HashMap<Char, Pair<Boolean, Boolean>>)[lastChar]
                        if (pair != null) {
                            var value: Boolean = pair.first
                            if (pair.second && isRoParticle) {
                                value = !value
                            }
                            hasFinalConsonant = value
                        }
                    }
                    // When neither the syllable nor characterReadings decides, the particle is not
                    // rewritten: only its first character is copied, and the next pass continues
                    // one character later.
                    if (hasFinalConsonant != null) {
                        if (hasFinalConsonant) {
                            // withoutFinal is reused as the chosen output, so after this step it
                            // holds whichever form fits the preceding character.
                            withoutFinal = withFinal
                        }
                        builder.append(withoutFinal)
                        // The loop's own i++ adds the last step, so together the whole key is
                        // skipped; the remaining text resumes right after the particle.
                        i += key.length - 1
                        // The chosen form's last character becomes the candidate lastChar, so a
                        // following particle is judged by this output rather than by the original
                        // marker text.
                        current = withoutFinal[withoutFinal.length - 1]
                    } else {
                        builder.append(current)
                    }
                }
                // Characters in this set, such as brackets, quotes, spaces and dots, never become
                // lastChar, so a particle written after them is judged by the character before
                // them.
                if ("()[]<>{};:|`'\"\\.=!?&\u3002 \u2661\u2665\u2026\u00ab\u00bb\u2018\u2019\u201a\u201b\u201c\u201d\u201e\u201f\u2039\u203a\u275b\u275c\u275d\u275e\u301d\u301e\u301f\uff02\uff07"
                                .indexOf(current) < 0) {
                    lastChar = current
                }
                i++
            }
            text = builder.toString()
        }
        return text
    }

    @JvmStatic
    fun compareAppVersion(installedVersion: String?, latestVersion: String?): AppUpdateAvailable {
        var isUpdateAvailable: AppUpdateAvailable = AppUpdateAvailable.IMPOSSIBLE
        try {
            val versionTag = "VersionUtils"
            PLog.logInfo(versionTag, LogCategory.COMMON, "installed : $installedVersion")
            PLog.logInfo(versionTag, LogCategory.COMMON, "latest : $latestVersion")
            // A null version makes !! throw, which the general catch below turns into UNKNOWN;
            // trailing empty parts from a final dot are dropped before indexing.
            val installedSplit: List<String> = Regex("\\.").split(installedVersion!!).dropLastWhile { it.isEmpty() }
            val installedVersionInfo = installedSplit.toTypedArray()
            val latestSplit: List<String> = Regex("\\.").split(latestVersion!!).dropLastWhile { it.isEmpty() }
            val latestVersionInfo = latestSplit.toTypedArray()

            for (i in installedVersionInfo.indices) {
                PLog.logInfo(versionTag, LogCategory.COMMON, "installed[$i] : ${installedVersionInfo[i]}")
            }
            for (i in latestVersionInfo.indices) {
                PLog.logInfo(versionTag, LogCategory.COMMON, "latest[$i] : ${latestVersionInfo[i]}")
            }
            // Each branch decides only when all earlier parts are equal, so indices 1 to 3 are
            // read only as far as needed; a version with fewer parts throws an index error when a
            // missing part is reached, which also ends in UNKNOWN.
            if (installedVersionInfo[0].toInt() < latestVersionInfo[0].toInt()) {
                isUpdateAvailable = AppUpdateAvailable.POSSIBLE
            } else if (installedVersionInfo[0].toInt() == latestVersionInfo[0].toInt()
                       && installedVersionInfo[1].toInt() < latestVersionInfo[1].toInt()) {
                isUpdateAvailable = AppUpdateAvailable.POSSIBLE
            } else if (installedVersionInfo[0].toInt() == latestVersionInfo[0].toInt()
                       && installedVersionInfo[1].toInt() == latestVersionInfo[1].toInt()
                       && installedVersionInfo[2].toInt() < latestVersionInfo[2].toInt()) {
                isUpdateAvailable = AppUpdateAvailable.POSSIBLE
            } else if (installedVersionInfo[0].toInt() == latestVersionInfo[0].toInt()
                       && installedVersionInfo[1].toInt() == latestVersionInfo[1].toInt()
                       && installedVersionInfo[2].toInt() == latestVersionInfo[2].toInt()
                       && installedVersionInfo[3].toInt() < latestVersionInfo[3].toInt()) {
                isUpdateAvailable = AppUpdateAvailable.POSSIBLE
            }
        } catch (e : NumberFormatException) {
            // Non-numeric parts reach here; the server's version is the one logged.
            PLog.logError("VersionUtils", LogCategory.SERVER, "Invalid version info from a Server! $latestVersion")
            isUpdateAvailable = AppUpdateAvailable.UNKNOWN
        } catch (e : Exception) {
            // Any other failure, such as a null version or too few parts, is logged and reported
            // as UNKNOWN as well.
            PLog.logInfo("VersionUtils", LogCategory.COMMON, "$e")
            isUpdateAvailable = AppUpdateAvailable.UNKNOWN
        }

        PLog.logInfo("VersionUtils", LogCategory.COMMON, "isUpdateAvailable = $isUpdateAvailable")
        return isUpdateAvailable
    }

    /**
     * Returns the mention texts found by findMentionTokens with case-insensitive duplicates
     * removed, keeping the first spelling and the input order: "#Cat #cat #dog" gives [Cat, dog].
     */
    @JvmStatic
    fun extractUniqueMentions(input: String): ArrayList<String> {
        val mentions: ArrayList<String> = ArrayList()
        for (w in findMentionTokens(input)) {
            val token = w.text
            var found = false

            // Linear scan over the names kept so far, so the cost grows with the square of the
            // mention count; fine for short comment texts.
            for (i in 0 until mentions.size) {
                if (token.equals(mentions[i], ignoreCase = true)) {
                    found = true
                    break
                }
            }

            if (!found) {
                mentions.add(token)
            }
        }

        return mentions
    }

    /**
     * Finds hash-prefixed name tokens in the text and returns them with their positions. A token
     * must start the text, follow whitespace, or touch the end of the previous accepted token, and
     * after filtering each must end at the text's end, before whitespace, or where the next kept
     * token starts. Returned tokens keep group 1 as text, and start is moved so only one leading
     * hash stays inside the range.
     */
    @JvmStatic
    fun findMentionTokens(input: CharSequence): ArrayList<MentionToken> {
        val mentionRE = Pattern.compile("#+([\\w-.]+)")
        val inputLen = input.length
        var result1: ArrayList<MentionToken> = ArrayList()

        var start = 0
        while (true) {
            // The search runs on the remaining subsequence, so matcher positions are relative and
            // start is added back to get offsets in the full input.
            val matcher = mentionRE.matcher(input.subSequence(start, inputLen))
            if (!matcher.find()) {
                break
            }
            val tokenStart = matcher.start() + start
            val tokenEnd = matcher.end() + start

            // Verify that a mention doesn't start in the middle of a word
            if (tokenStart != 0 && !input[tokenStart - 1].isWhitespace()) {
                // A token glued to the end of the previous accepted token is still taken, so
                // "#a#b" yields both; any other token inside a word is skipped and the search
                // continues after it.
                val len = result1.size
                if (len <= 0 || result1[len - 1].end != tokenStart) {
                    if (tokenEnd >= inputLen) {
                        break
                    }
                    start = tokenEnd
                    continue
                }
            }

            // Group 1 holds the name without its hashes, so "##cat" stores "cat" as the token
            // text.
            val originalMatchedText = matcher.group(1)

            val token = MentionToken(originalMatchedText, tokenStart, tokenEnd)
            result1.add(token)

            // Stopping at the input end avoids building an empty subsequence for the next search.
            if (tokenEnd >= inputLen) {
                break
            }
            start = tokenEnd
        }

        // Reduce
        var reduced1: ArrayList<MentionToken> =
                ArrayList()
        // Removing a token can leave the token before it without a valid neighbour, so the filter
        // repeats until a pass removes nothing. For "#a#b!": pass one drops b, which is followed
        // by '!', pass two drops a, now followed by '#', and pass three on the empty list ends the
        // loop with no tokens.
        while (true) {
            val len = result1.size
            for (i in 0 until len) {
                val islast = i == len - 1
                val token = result1[i]
                val tokenEnd = token.end
                val nextToken: MentionToken? =
                        if (islast) null else result1[i + 1]
                // A non-last token is kept when it touches the next one or is followed by
                // whitespace; the null check on nextToken cannot trigger here because only the
                // last token has no successor.
                val valid: Boolean =
                        if (islast) {
                            (tokenEnd == inputLen || input[tokenEnd].isWhitespace())
                        } else {
                            (nextToken == null || tokenEnd == nextToken.start || input[tokenEnd].isWhitespace())
                        }
                if (valid) {
                    reduced1.add(token)
                }
            }
            // Equal sizes mean this pass removed nothing, so reduced1 is the stable result that is
            // returned.
            if (result1.size == reduced1.size) {
                break // done
            }
            result1 = reduced1
            reduced1 = ArrayList()
        }

        // remove leading #'s
        val len = reduced1.size
        for (i in 0 until len) {
            val m = reduced1[i]
            // The first hash is always kept; the scan starts one position later and stops before
            // end, so start can never pass end.
            val newStart = min(m.start + 1, m.end)
            for (j in newStart until m.end) {
                if (input[j] != '#') {
                    break
                }
                // MentionToken.start is changed in place: for "##ab" matched at 0 to 4, start
                // moves from 0 to 1, leaving "#ab" as the range.
                m.start++
            }
        }

        return reduced1
    }

    /**
     * Reads the entire stream as UTF-8 text in 2048-character chunks and closes it when done,
     * through the wrapping buffered stream and reader; an IOException while reading propagates to
     * the caller.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun readStreamAsString(inputStream: InputStream): String {
        BufferedInputStream(inputStream).use {
            InputStreamReader(it, "utf-8").use { reader ->
                val result = StringBuilder()
                var charReads = 0
                val buffer = CharArray(2048)
                // read returns -1 at the end of the stream; each other count tells how many
                // characters of the buffer to append.
                while (reader.read(buffer).also { charReads = it } != -1) {
                    result.append(buffer, 0, charReads)
                }
                PLog.logInfo("com.sec.penup.common.tools.b0", LogCategory.NETWORK,
                        "The length of characters read: " + result.length)
                return result.toString()
            }
        }
    }

    /** Set when a brush's red dot was removed, so the brush lists redraw their dots. */
    @JvmField
    var cachedBrushRedDotFlag = false

    /** The bitmap's dominant colour: its average, from a one-pixel scaled copy. */
    @JvmStatic
    fun getDominantColor(bitmap: Bitmap): Int {
        val pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true)
        val color = pixel.getPixel(0, 0)
        // createScaledBitmap can hand back the source itself when no scaling is needed, so
        // recycling only a different object keeps the caller's bitmap usable.
        if (pixel != bitmap) {
            pixel.recycle()
        }
        return color
    }

    /** Gives the text a colour readable on the bitmap's dominant colour (dark on light, light on dark). */
    @JvmStatic
    fun setDominantColorToView(view: android.widget.TextView, bitmap: Bitmap) {
        // Relative luminance above 0.5 counts as a light background, which gets black text;
        // anything else gets white text.
        val light = androidx.core.graphics.ColorUtils.calculateLuminance(getDominantColor(bitmap)) > 0.5
        view.setTextColor(if (light) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
    }

    /**
     * Removes one item from the red-dot set stored under "category_red_dot_" plus the category and
     * returns whether it was present. The set is copied into a HashSet before editing, and the
     * whole set is written back even when nothing was removed.
     */
    @JvmStatic
    fun removeCategoryRedDot(category: String, item: String): Boolean {
        val redDotKey = "category_red_dot_$category"
        return PreferenceRegistry.brushRedDotPreferences.getStringSet(redDotKey).toHashSet().let {
            val isRemoved = it.remove(item)
            PreferenceRegistry.brushRedDotPreferences.putStringSet(redDotKey, it)
            isRemoved
        }
    }


    /**
     * Compresses the bitmap at quality 100 in the given format into filepath and returns
     * compress's own result. A null path returns false; on any exception the partly written file
     * is deleted when it exists and false is returned.
     */
    @JvmStatic
    fun saveBitmapToFile(compressFormat: Bitmap.CompressFormat, imgBitmap: Bitmap, filepath: String?): Boolean {
        var result = false
        if (filepath == null) {
            return result
        }
        try {
            FileOutputStream(filepath).use { out ->
                result = imgBitmap.compress(compressFormat, 100, out)
            }
        } catch (e: Exception) {
            // Any exception, from opening the stream, compressing or closing, lands here, so a
            // half-written file does not stay behind; a false result from compress without an
            // exception keeps the file.
            val file = File(filepath)
            if (file.exists()) {
                if (!file.delete()) {
                    PLog.logInfo("com.sec.penup.common.tools.b0", LogCategory.IO, "Failed to delete file/folder")
                }
            }
            e.printStackTrace()
        }

        return result
    }

    // Scrolls until the bottom of the view is 50px above the bottom of the scroll view
    @JvmStatic
    fun scrollToView(scrollViewParent: NestedScrollView, view: View) {
        val parentLocation = IntArray(2)
        scrollViewParent.getLocationOnScreen(parentLocation)
        val parentBottom = scrollViewParent.height + parentLocation[1]

        val childLocation = IntArray(2)
        view.getLocationOnScreen(childLocation)
        val childBottom = view.height + childLocation[1]

        // Scrolls only when the child's bottom is at or below the scroll view's bottom on screen:
        // parentBottom 1000 and childBottom 1020 scroll by 70, while childBottom 990 leaves the
        // view where it is.
        if (childBottom >= parentBottom) {
            scrollViewParent.scrollBy(0, childBottom - parentBottom + 50)
        }
    }

    // Smoothly scrolls while the bottom of the child (plus 50px) lies below the top of the parent
    @JvmStatic
    fun smoothScrollToView(scrollViewParent: NestedScrollView,
                           child: View?, parent: ViewGroup) {
        if (child == null) {
            return
        }
        val parentLocation = IntArray(2)
        parent.getLocationOnScreen(parentLocation)
        val parentTop = parentLocation[1]

        val childLocation = IntArray(2)
        child.getLocationOnScreen(childLocation)
        val childBottom = child.height + childLocation[1] + 50

        // Distances are measured against the top of parent, not of the scroll view: parentTop 200
        // with a child at y 100 and height 80 gives childBottom 230 and a smooth scroll of 30.
        if (childBottom > parentTop) {
            scrollViewParent.smoothScrollBy(0, childBottom - parentTop)
        }
    }

    /**
     * Offers the message to any app that accepts ACTION_SEND with plain text, through a chooser;
     * the subject is added only for a non-null title. When no app can take the intent, a short
     * toast is shown instead of starting anything.
     */
    @JvmStatic
    fun shareText(context: Context, message: String?, title: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
        }
        intent.putExtra(Intent.EXTRA_TEXT, message)
        // resolveActivity returns null when no installed app handles the intent, which decides
        // between the chooser and the toast.
        val activities = intent.resolveActivity(context.packageManager)
        if (activities != null) {
            val chooser = Intent.createChooser(intent,
                    context.resources.getString(R.string.artwork_detail_option_share))
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(chooser)
        } else {
            PLog.logInfo("com.sec.penup.common.tools.b0", LogCategory.COMMON,
                    "Failed to create chooser, no activity to resolve ACTION_SEND")
            UiUtils.showToast(context, Toast.LENGTH_SHORT, context.resources.getString(R.string.apps_not_found))
        }
    }

    /**
     * Sends the local "action_rate_app" broadcast when the rating prompt is due. Since
     * shouldShowAppRating increments this action's counter, every call counts the action whether
     * or not the broadcast goes out.
     */
    @JvmStatic
    fun requestAppRating(actionType: ActionType) {
        if (shouldShowAppRating(actionType)) {
            // LocalBroadcastManager delivers only to receivers registered in this app's process.
            LocalBroadcastManager.getInstance(getInstance().applicationContext)
                    .sendBroadcast(Intent("action_rate_app"))
        }
    }

    /**
     * Opens the market details page for this app's own package name.
     */
    @JvmStatic
    fun openPlayStore(context: Context) {
        val packageName = context.packageName
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK lets a non-activity context start the page; combined with CLEAR_TASK the page
        // replaces any task it would join.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Reads the rest of the stream into one byte array in 4 KiB chunks; the stream is left open
     * for the caller, and an IOException while reading propagates.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun toByteArray2(inputStream: BufferedInputStream): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val bufferSize = 4 * 1024
        val buffer = ByteArray(bufferSize)
        var len = 0
        while ((inputStream.read(buffer, 0, bufferSize)).also { len = it } != -1) {
            byteArrayOutputStream.write(buffer, 0, len)
        }
        byteArrayOutputStream.flush()
        return byteArrayOutputStream.toByteArray();
    }

    @JvmStatic
    fun stripMentionMarkup(input: String): String {
        val mentionMarkupRE = Regex("@\\[([^|]+)\\|([^]]+)]")
        return mentionMarkupRE.replace(input, "@$1")
    }

    /**
     * Records one update-check outcome in the default preferences: the check time always, the
     * red-dot state unless the result is UNKNOWN, and the registered version when one is given.
     * checkForUpdate calls this on every path, so the check time is refreshed after each attempt.
     */
    @JvmStatic
    fun saveUpdateCheckResult(isUpdateAvailable: AppUpdateAvailable, registeredVersion: String?) {
        PLog.logInfo("VersionUtils", LogCategory.COMMON, "isUpdateAvailable = " +
                        "$isUpdateAvailable, registeredVersion = $registeredVersion")
        // The wrapper takes the value first and the key second, as in the other put calls here.
        PreferenceRegistry.defaultPreferences.putLong(System.currentTimeMillis(),
                "key_check_new_version_time")

        // Save update red dot info
        if (isUpdateAvailable != AppUpdateAvailable.UNKNOWN) {
            // The enum's ordinal is stored, so reordering AppUpdateAvailable would change what
            // earlier saved values mean.
            PreferenceRegistry.defaultPreferences.putInt(isUpdateAvailable.ordinal,
                    "key_show_update_red_dot")
        }

        // Save New Version info
        if (registeredVersion != null) {
            // When updateAvailable and New version appeared
            if (isUpdateAvailable == AppUpdateAvailable.POSSIBLE
                    && registeredVersion != PreferenceRegistry.defaultPreferences.getString(
                            "key_registered_version")) {
                // A newly registered version that can be installed clears the ignore flag, so a
                // user who ignored an older update is asked again; the same version seen twice
                // leaves the flag alone.
                PreferenceRegistry.defaultPreferences.putBoolean("key_is_ignore_update",
                        false)
            }
            // Stored after the comparison above, so the next call compares against this version.
            PreferenceRegistry.defaultPreferences.putString("key_registered_version",
                    registeredVersion)
        }
    }

    /**
     * True only for a non-null activity that is neither destroyed nor finishing, so callers can
     * skip UI work on a closing screen.
     */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean {
        return (activity != null && !activity.isDestroyed && !activity.isFinishing)
    }

    /**
     * Logs the app version name and code and the display density of the default display. It
     * returns quietly when the context yields no WindowManager.
     */
    @JvmStatic
    fun logDeviceInfo(wrapper: ContextWrapper) {
        val windowManager = wrapper.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val appVersionName = CommonUtils.getAppVersionName(wrapper)
        var versionCode: Int = 0
        wrapper.packageManager?.let {
            try {
                versionCode = it.getPackageInfo(wrapper.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                PLog.logErrorWithThrowable("VersionUtils", LogCategory.COMMON, e.message, e)
            }
        }

        // A version code of 0, including when the package lookup failed, is printed as an empty
        // value.
        val versionAndCode = "[PENUP] version : $appVersionName, " +
                "code : ${if (versionCode == 0) "" else "$versionCode"}"
        val densityDpi = metrics.densityDpi
        var densityLevel = "INVALID"
        // Densities without a branch, such as 420, keep the label INVALID; xdpi and ydpi are
        // logged as they come.
        when (densityDpi) {
            DisplayMetrics.DENSITY_LOW -> densityLevel = "LOW"
            DisplayMetrics.DENSITY_MEDIUM -> densityLevel = "MEDIUM"
            DisplayMetrics.DENSITY_HIGH -> densityLevel = "HIGH"
            DisplayMetrics.DENSITY_XHIGH -> densityLevel = "XHIGH"
            DisplayMetrics.DENSITY_400 -> densityLevel = "400"
            DisplayMetrics.DENSITY_XXHIGH -> densityLevel = "XXHIGH"
            DisplayMetrics.DENSITY_XXXHIGH -> densityLevel = "XXXHIGH"
            DisplayMetrics.DENSITY_TV -> densityLevel = "TV"
        }
        val xdpi = metrics.xdpi
        val ydpi = metrics.ydpi
        val densityInfo = "[PENUP] density level : $densityLevel, xdpi : $xdpi, ydpi : $ydpi"
        try {
            PLog.logInfo("VersionUtils", LogCategory.COMMON, versionAndCode)
            PLog.logInfo("VersionUtils", LogCategory.COMMON, densityInfo)
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        }
    }

    /**
     * Compare two App versions.
     * Returns a negative value if {@code local} is older, zero if both are equal,
     * a positive value if {@code local} is newer, and null if a version is missing or invalid.
     * */
    @JvmStatic
    fun compareVersions(local: String?, server: String?): Int? {
        try {
            if (local == null || server == null) return null

            // Splitting on dots and dropping trailing empty parts lets "1.2.3.4." read as four
            // parts; a null version has already returned null above.
            val installedSplit: List<String> = Regex("\\.").split(local).dropLastWhile { it.isEmpty() }
            val installedVersionInfo = installedSplit.toTypedArray()
            val latestSplit: List<String> = Regex("\\.").split(server).dropLastWhile { it.isEmpty() }
            val latestVersionInfo = latestSplit.toTypedArray()

            if (installedVersionInfo[0].toInt() != latestVersionInfo[0].toInt()) {
                return installedVersionInfo[0].toInt() - latestVersionInfo[0].toInt()
            } else if (installedVersionInfo[1].toInt() != latestVersionInfo[1].toInt()) {
                return installedVersionInfo[1].toInt() - latestVersionInfo[1].toInt()
            } else if (installedVersionInfo[2].toInt() != latestVersionInfo[2].toInt()) {
                return installedVersionInfo[2].toInt() - latestVersionInfo[2].toInt()
            } else {
                return installedVersionInfo[3].toInt() - latestVersionInfo[3].toInt()
            }
        } catch (e: NumberFormatException) {
            PLog.logError("VersionUtils", LogCategory.SERVER, "Invalid version info")
        } catch (e: Exception) {
            PLog.logInfo("VersionUtils", LogCategory.COMMON, "$e")
        }

        return null
    }

    /**
     * Copies the source into the output stream in 2048-byte chunks and returns true when all of it
     * was written. The output stream is closed by use, while the source stays open for the caller;
     * an IOException is logged and yields false.
     */
    @JvmStatic
    fun copyStream(source: InputStream, outputStream: FileOutputStream): Boolean {
        val buffer = ByteArray(2048)
        var succeeded = false
        try {
            // succeeded becomes true only after the loop reaches the end of the source, so a
            // failed write leaves it false.
            outputStream.use {
                var length: Int = 0
                while (source.read(buffer).also { length = it } != -1) {
                    it.write(buffer, 0, length)
                }
                succeeded = true
            }
        } catch (e: IOException) {
            PLog.logErrorWithThrowable("com.sec.penup.common.tools.b0", LogCategory.COMMON, e.message, e)
        }
        return succeeded
    }

    @JvmStatic
    fun formatCount(context: Context?, count: Int): String {
        if (context == null) {
            // Without a context no resources can be read, so the plain number 0 is returned
            // whatever count was passed.
            return String.format("%1\$d", 0)
        }
        // An Arabic locale shows every count, zero and large ones included, through one number
        // format without the zero, thousand or million forms.
        if (Locale.getDefault().language == "ar") {
            return context.getString(R.string.format_for_number, count)
        }

        if (count < 1) {
            return context.getString(R.string.count_zero)
        } else {
            // For example, 9,999 is shown as is, while 10,000 gives countInK 10 in the thousand
            // format. From 1,000,000 on, the million format receives the count in millions, so
            // 2,500,000 passes 2. A count below 1, including a negative one, shows the zero string.
            val countInK: Int = count / 1000

            // Integer division truncates: 15,999 gives countInK 15 in the thousand format, and
            // 1,999,999 gives 1999, so the million format receives 1.
            if (countInK < 10) {
                return count.toString()
            } else if (countInK < 1000) {
                return String.format(context.getString(R.string.display_count_thousand), countInK)
            } else {
                return String.format(context.getString(R.string.display_count_million), countInK / 1000)
            }
        }
    }

    @JvmStatic
    fun formatMentions(input: String?, mentionMap: HashMap<String, String>?): String? {
        var s = input
        if (!TextUtils.isEmpty(s) && mentionMap != null && !mentionMap.isEmpty()) {
            // The name runs up to the next space, so punctuation stays in it: "@artist," looks up
            // "artist," and is left alone unless the map holds that exact key.
            val format = Pattern.compile("@([^ ]+)")
            val matcher = format.matcher(s!!)
            val buffer = StringBuffer()
            while (matcher.find()) {
                val uname = matcher.group(1)
                val userId = mentionMap[uname]
                if (TextUtils.isEmpty(userId)) {
                    PLog.logInfo("com.sec.penup.common.tools.b0", LogCategory.COMMON,
                            "$uname cannot be found in your mention list.")
                    // Skipping appendReplacement keeps the matched text, since appendReplacement
                    // and appendTail copy everything from the last append position onward.
                    continue
                }
                // quoteReplacement keeps a dollar sign or backslash in the name or id from being
                // read as a group reference. With map artist to 42, "hi @artist @other" becomes
                // "hi @[artist|42] @other".
                matcher.appendReplacement(buffer, java.util.regex.Matcher.quoteReplacement(String.format("@[%1\$s|%2\$s]", uname, userId)))
            }
            // Copies the text after the last match, which also carries any skipped names at the
            // end.
            matcher.appendTail(buffer)
            s = buffer.toString()
        }
        return s
    }

    /**
     * Returns the file a camera capture is written to: image_taken_by_camera.jpg in a camera
     * folder of the external cache directory. The name is fixed, so each capture replaces the
     * previous one.
     */
    @JvmStatic
    fun getCameraImageFile(): File {
        val externalCacheDir = getInstance().applicationContext.externalCacheDir
        // When no external cache directory is available, a fixed path is used instead.
        val directory = File((externalCacheDir ?: File("/Android/data/com.sec.penup/cache")).path
                + "/camera")
        // mkdir creates only the last folder level; a failure is logged and the file is still
        // returned.
        if (!directory.exists() && !directory.mkdir()) {
            PLog.logInfo("com.sec.penup.common.tools.b0", LogCategory.IO, "Failed to make file/folder")
        }

        val file = File(directory.toString() + "/image_taken_by_camera.jpg")
        return file
    }

    /**
     * Copies the stream in 8 KiB chunks into the fixed temporary path
     * DirectoryManager.contentSchemePhotoTempPath and returns that file; a null stream returns
     * null. Each call overwrites the previous copy, the output is closed, the input stays open,
     * and write errors propagate as IOException.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun writeStreamToFile(inputStream: InputStream?): File? {
        var result: File? = null
        if (inputStream == null) {
            return result
        }
        val buf = ByteArray(8 * 1024)
        val file = File(DirectoryManager.contentSchemePhotoTempPath)
        val outputStream = FileOutputStream(file)
        outputStream.use { fos ->
            var len: Int
            while (inputStream.read(buf).also { len = it } != -1) {
                fos.write(buf, 0, len)
            }
        }

        result = file
        return result
    }

    @JvmStatic
    fun dpToPx(context: Context?, dp: Double): Int = UiUtils.dpToPx(context, dp)

    /**
     * Bytes taken by [file]: its length, or for a directory the sum over everything in it. A
     * missing file counts 0.
     */
    @JvmStatic
    fun getFileSize(file: File?): Long {
        if (file == null || !file.exists()) {
            return 0L
        }
        if (!file.isDirectory) {
            return file.length()
        }
        // listFiles returns null when the folder cannot be listed, and that folder then counts as
        // 0 bytes.
        return file.listFiles()?.sumOf { getFileSize(it) } ?: 0L
    }

    /**
     * Deletes a file or a whole folder tree, children first, because File.delete fails on a
     * non-empty directory. A null or missing file does nothing, and failures are only logged,
     * never thrown.
     */
    @JvmStatic
    fun deleteRecursively(file: File?) {
        if (file == null) {
            return
        }
        if (file.exists()) {
            if (file.isDirectory) {
                val list = file.listFiles()
                if (list != null) {
                    val length = list.size

                    for (i in 0 until length) {
                        // Recursion empties each subfolder before it is deleted itself.
                        deleteRecursively(list[i])
                    }
                }
            }

            // Failing to delete one entry does not stop the others; a parent whose child remained
            // will also fail here and be logged.
            if (!file.delete()) {
                PLog.logInfo("com.sec.penup.common.tools.b0", LogCategory.IO, "Failed to delete file/folder")
            }
        }
    }

    /**
     * Returns the longest start of b that matches a ignoring case, built from b's own characters:
     * "Penup" and "PENcil" give "PEN". A null argument gives the empty string.
     */
    @JvmStatic
    fun commonPrefix(a: String?, b: String?): String {
        if (a == null || b == null) {
            return ""
        }
        val sb = StringBuilder()
        val lower: String = a.lowercase(Locale.getDefault())
        val upper: String = a.uppercase(Locale.getDefault())
        var i = 0
        // Each character of b is checked against the lower- and upper-case forms of a at the same
        // index, so case is ignored without changing b's spelling in the result.
        while (i < a.length && i < b.length && (b[i] == lower[i] || b[i] == upper[i])) {
            sb.append(b[i])
            i++
        }
        return sb.toString()
    }

    /**
     * Bytes free for use on the data partition, computed as available blocks times block size;
     * each read is logged, and 0 is returned when no data directory is given.
     */
    val availableInternalStorage: Long
        get() {
            var result: Long = 0
            val path = Environment.getDataDirectory()
            if (path != null) {
                val stat = StatFs(path.path)
                val blockSize = stat.blockSizeLong
                val availableBlocks = stat.availableBlocksLong
                result = availableBlocks * blockSize
            }
            PLog.logInfo("com.sec.penup.common.tools.b0", LogCategory.IO, "getAvailableInternalMemorySize : $result")
            return result
        }

    /**
     * Returns the part after the last separator: "a/b/c.png" gives "c.png". A path without a
     * separator, or one ending in it such as "a/b/", is returned whole.
     */
    @JvmStatic
    fun getFileNameFromPath(filePath: String): String {
        val lastSeperator: Int = filePath.lastIndexOf(File.separator)
        if ((lastSeperator >= 0) && lastSeperator + 1 < filePath.length) {
            return filePath.substring(lastSeperator + 1)
        }

        return filePath
    }

    /**
     * Turns a URI into a path on the device. file URIs return their path; content URIs are copied
     * through writeStreamToFile and the path of that temporary copy is returned; any other URI is
     * queried for the media DATA column. Null is returned for a null URI, a content URI without
     * authority, or a failure.
     */
    @Suppress("NestedBlockDepth", "TooGenericExceptionCaught")
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri?): String? {
        var result: String? = null
        if (uri == null) {
            return result
        }
        // A file URI already names its path, so no copy or query is needed.
        if (uri.scheme != null && uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }

        if (uri.toString().startsWith("content")) {
            if (uri.authority == null) {
                return result
            }
            var inputStream: InputStream? = null
            try {
                inputStream = context.contentResolver.openInputStream(uri)
                // The result is a copy at one fixed path, so a later call for another URI
                // overwrites the file behind an earlier result.
                writeStreamToFile(inputStream)?.let {
                    result = it.path
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                // Besides the stack trace, the user gets a toast that the file is corrupt or not
                // supported.
                e.printStackTrace()
                Toast.makeText(context, R.string.file_corrupt_or_not_supported,
                        Toast.LENGTH_SHORT).show()
            } finally {
                // The input stream is closed here because writeStreamToFile leaves it open.
                inputStream?.let {
                    try {
                        it.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

        } else {
            try {
                // Only the DATA column is requested, so index 0 below is that column.
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                val cursor: Cursor? = context.contentResolver.query(uri, proj, null, null, null)
                cursor?.use {
                    // Only the first row is read; an empty or null cursor leaves the result null.
                    if (it.count > 0) {
                        it.moveToNext()
                        result = it.getString(0)
                    }
                }
            } catch (e: Exception) {
                PLog.logErrorWithThrowable("com.sec.penup.common.tools.b0", LogCategory.COMMON, e.message, e)
                return null
            }
        }

        return result
    }

    /**
     * Sums the sizes of all regular files under the folder, recursing into subfolders, and prints
     * each file's name and size to standard output. A null folder or one that cannot be listed
     * counts 0.
     */
    @JvmStatic
    fun getFolderSize(folder: File?): Long {
        var length: Long = 0
        val files = folder?.listFiles()
        if (folder == null || files == null) {
            return length
        }

        files.forEach { file ->
            length += if (file.isFile) {
                val fileInfo = "${file.name} ${file.length()}"
                println(fileInfo)
                file.length()
            } else {
                getFolderSize(file)
            }
        }
        return length
    }

    /**
     * Returns the single application object; getApplication, getApp and getAppInstance return the
     * same instance, and getAppContext and getContext its application context.
     */
    @JvmStatic
    fun getInstance(): PenUpApp {
        return PenUpApp.instance
    }

    // The same application under the other names callers use.
    @JvmStatic
    fun getApplication(): PenUpApp = PenUpApp.instance

    @JvmStatic
    fun getApp(): PenUpApp = PenUpApp.instance

    @JvmStatic
    fun getAppInstance(): PenUpApp = PenUpApp.instance

    @JvmStatic
    fun getAppContext(): Context = PenUpApp.instance.applicationContext

    @JvmStatic
    fun getContext(): Context = PenUpApp.instance.applicationContext

    /**
     * Formats with the default locale, so the digits follow that locale rather than always being
     * ASCII.
     */
    @JvmStatic
    fun formatNumber(number: Int): String {
        return String.format(Locale.getDefault(), "%d", number)
    }

    /**
     * True when more than 524,288,000 bytes (500 × 1024 × 1024) are free on the data partition, as
     * read by availableInternalStorage.
     */
    @JvmStatic
    fun hasEnoughStorage(): Boolean {
        return (availableInternalStorage > 524288000L)
    }

    /**
     * Maps the types 1, 2, 3, 4 and 6 to fixed code strings; 5 and every other value return null.
     */
    @JvmStatic
    fun getCodeValue(type: Int): String? {
        when (type) {
            1 -> return "1"
            2 -> return "4"
            3 -> return "6"
            4 -> return "7"
            6 -> return "10"
        }
        return null
    }

    /**
     * Returns the installed version name, or an empty string when the package manager, the package
     * or its version name is missing.
     */
    @JvmStatic
    fun getAppVersionName(context: Context): String {
        return try {
            val pm = context.packageManager ?: return ""
            pm.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Decides whether the rating prompt is due. Checks run in order: network available, not
     * already completed, more than 604,800,000 ms (7 × 24 × 3600 × 1000) since it was last shown,
     * then the stored meet-conditions flag. Only after those does the action's counter increase
     * and get compared with its threshold.
     */
    @JvmStatic
    fun shouldShowAppRating(actionType: ActionType?): Boolean {
        if (!NetworkUtil.isNetworkAvailable()) {
            return false
        }

        // Once the request is marked completed, no later action is counted.
        if (PreferenceRegistry.defaultPreferences.getBoolean(
                        "key_app_rating_request_completed", false)) {
            return false
        }

        val lastShownTime = PreferenceRegistry.defaultPreferences
                .prefs.getLong("key_app_rating_last_showing_time", 0L)
        val curTime = System.currentTimeMillis()
        val diff = curTime - lastShownTime
        // Within the waiting period the method returns before counting, so actions done then are
        // not added to the counters.
        if (diff <= 604800000L) {
            return false
        }

        // A stored flag answers true at once, without counting this action.
        if (PreferenceRegistry.defaultPreferences.getBoolean("key_app_rating_meet_the_conditions",
                        false)) {
            return true
        }

        // Count the action and check it against its own threshold
        val preferences = PreferenceRegistry.defaultPreferences
        val sharedPreferences = preferences.prefs
        // Each counter is incremented and saved before the comparison, so once it reaches its
        // threshold every later call of that type returns true again; counters are not reset here.
        when (actionType) {
            ActionType.START_COLORING -> {
                val count = sharedPreferences.getInt("key_app_rating_action_count_of_start_coloring", 0) + 1
                preferences.putInt(count, "key_app_rating_action_count_of_start_coloring")
                return count >= 3
            }
            ActionType.START_DRAWING -> {
                val count = sharedPreferences.getInt("key_app_rating_action_count_of_start_drawing", 0) + 1
                preferences.putInt(count, "key_app_rating_action_count_of_start_drawing")
                return count >= 3
            }
            ActionType.POST_ARTWORK -> {
                val count = sharedPreferences.getInt("key_app_rating_action_count_of_post_artwork", 0) + 1
                preferences.putInt(count, "key_app_rating_action_count_of_post_artwork")
                // Posting artwork needs one action, so the first post already passes.
                return count >= 1
            }
            ActionType.COMMENTS -> {
                val count = sharedPreferences.getInt("key_app_rating_action_count_of_comments", 0) + 1
                preferences.putInt(count, "key_app_rating_action_count_of_comments")
                return count >= 5
            }
            ActionType.FAVORITES -> {
                val count = sharedPreferences.getInt("key_app_rating_action_count_of_favorites", 0) + 1
                preferences.putInt(count, "key_app_rating_action_count_of_favorites")
                return count >= 5
            }
            ActionType.REPOSTS -> {
                val count = sharedPreferences.getInt("key_app_rating_action_count_of_reposts", 0) + 1
                preferences.putInt(count, "key_app_rating_action_count_of_reposts")
                return count >= 5
            }
            else -> return false
        }
    }

    /**
     * Hides the soft keyboard attached to the view's window and then clears the view's focus; a
     * null view does nothing.
     */
    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        view?.let {
            hideSoftInput(context, it.windowToken)
            it.clearFocus()
        }
    }

    /**
     * Hides the keyboard only while the input method manager is active; a null context does
     * nothing, and the binder is passed on unchanged.
     */
    @JvmStatic
    fun hideSoftInput(context: Context?, binder: IBinder?) {
        context?.let {
            val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMethodManager.isActive) {
                inputMethodManager.hideSoftInputFromWindow(binder, 0)
            }
        }
    }

    /**
     * Styles the first occurrence of text in the builder with the text appearance resId. An
     * occurrence preceded by "!" is preferred and the "!" is removed; otherwise the first plain
     * occurrence is used, and when there is none, an error is logged and nothing changes.
     */
    @JvmStatic
    fun applyAppearanceSpan(context: Context, sb: SpannableStringBuilder,
                            text: String?, resId: Int) {
        if (!text.isNullOrEmpty()) {
            val preStr = sb.toString()
            val tempStr = "!$text"
            // preStr is a snapshot of the text, so positions found here apply to the builder
            // before any replace.
            var start = preStr.indexOf(tempStr)
            if (start < 0) {
                start = preStr.indexOf(text)
                if (start < 0) {
                    PLog.logError("com.sec.penup.common.tools.b0", LogCategory.IO, "no found \"$text\" in $sb")
                    return
                }
            } else {
                // Replacing "!text" with text drops the marker and leaves text at start: in "Tap
                // !Save now" with text Save, start is 4 and the builder becomes "Tap Save now".
                sb.replace(start, start + tempStr.length, text)
            }

            val spannable: Spannable = sb
            // The span covers exactly the text, for example 4 to 8 for Save, and is exclusive at
            // both ends so text typed next to it stays unstyled.
            spannable.setSpan(TextAppearanceSpan(context, resId), start, start + text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * True only for an exact, case-sensitive match with one of the listed preference keys; any
     * other key gives false.
     */
    @JvmStatic
    fun isSensitiveKey(key: String): Boolean {
        val rt = when (key) {
            "key_access_token",
            "key_auth_server_url",
            "key_facebook_user_id",
            "key_facebook_user_name",
            "key_facebook_user_email",
            "key_googleplus_token",
            "key_googleplus_user_id",
            "key_googleplus_user_email",
            "key_twitter_token",
            "key_twitter_token_secret",
            "key_twitter_user_id",
            "fcm_token",
            "KEY_SAMSUNG_EMAIL",
            "KEY_APP_KEY_FOR_SERVER",
            "KEY_THIRD_PARTY_ACCESS_TOKEN",
            "KEY_THIRD_PARTY_USER_ID",
            "KEY_THIRD_PARTY_REFRESH_TOKEN" -> true

            else -> false
        }
        return rt
    }

    /**
     * Asks the store's update check at [updateCheckUrl] and reads its XML answer. Returns the
     * resultCode with the registered versionCode, or null when the check cannot be read.
     */
    private suspend fun fetchStubData(updateCheckUrl: String): Pair<String, String?>? =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                val connection = java.net.URL(updateCheckUrl).openConnection() as java.net.HttpURLConnection
                // Connecting and reading each give up after 10,000 ms, and the timeout lands in
                // the catch below as null.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                try {
                    // Reading inputStream also throws for HTTP error replies, so those end as null
                    // too.
                    connection.inputStream.use { input ->
                        val parser = android.util.Xml.newPullParser()
                        parser.setInput(input, null)
                        var resultCode: String? = null
                        var versionCode: String? = null
                        // Every resultCode and versionCode element is read; a later element of the
                        // same name overwrites an earlier value.
                        while (parser.next() != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
                            if (parser.eventType == org.xmlpull.v1.XmlPullParser.START_TAG) {
                                when (parser.name) {
                                    "resultCode" -> resultCode = parser.nextText()
                                    "versionCode" -> versionCode = parser.nextText()
                                }
                            }
                        }
                        // Without a resultCode the answer is treated as unreadable and null is
                        // returned; the versionCode may still be null.
                        resultCode?.let { Pair(it, versionCode) }
                    }
                } finally {
                    // The connection is released whether parsing succeeded or threw.
                    connection.disconnect()
                }
            } catch (e: Exception) {
                PLog.logError("StubUtils", LogCategory.SERVER, "update check failed: " + e.message)
                null
            }
        }

    /**
     * Runs the remote update check: it needs an active, connected network, asks the update
     * service, and maps resultCode "2" to an available update and "1" to none. Every path records
     * its outcome through saveUpdateCheckResult, and true is returned only for "2".
     */
    suspend fun checkForUpdate(): Boolean {
        val connectivityManager = getInstance().applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: run {
            PLog.logError("StubUtils", LogCategory.SERVER, "connectivityManager is null")
            saveUpdateCheckResult(AppUpdateAvailable.UNKNOWN, null)
            return@checkForUpdate false
        }
        val networkInfo = connectivityManager.activeNetworkInfo
        // Without a connected active network, UNKNOWN is saved and no request is sent.
        if (networkInfo == null || !networkInfo.isConnected) {
            PLog.logError("StubUtils", LogCategory.SERVER, "Connection failed")
            CommonUtils.saveUpdateCheckResult(AppUpdateAvailable.UNKNOWN, null)
            return false
        }

        run {
            kotlin.run {
                // The query identifies this app and device: app id, installed version code, model,
                // network codes, country, system and ABI details, and the active network type.
                val uriBuilder: Uri.Builder = Uri.parse("https://vas.samsungapps.com/stub/stubUpdateCheck.as").buildUpon()
                uriBuilder.appendQueryParameter("appId", "com.sec.penup")
                uriBuilder.appendQueryParameter("callerId", "com.sec.penup")
                val versionCode = getInstance().applicationContext?.packageManager?.run {
                    // -1 is sent as the version code when the package manager is missing or the
                    // lookup fails.
                    try { getPackageInfo("com.sec.penup", 0)?.versionCode ?: -1 } catch (e: PackageManager.NameNotFoundException) { -1 }
                } ?: -1
                uriBuilder.appendQueryParameter("versionCode", "" + versionCode)
                // replaceFirst removes the first "SAMSUNG-" found in the model name, so a model
                // without it is sent unchanged.
                uriBuilder.appendQueryParameter("deviceId", Build.MODEL.replaceFirst("SAMSUNG-".toRegex(), ""))
                uriBuilder.appendQueryParameter("mcc", CscUtils.getSimMcc(getInstance().applicationContext))
                uriBuilder.appendQueryParameter("mnc", CscUtils.getSimMnc(getInstance().applicationContext))
                uriBuilder.appendQueryParameter("cc", SamsungAccountUtils.getCountryCode() ?: "NONE")
                uriBuilder.appendQueryParameter("csc", CscUtils.getCountryIso2())
                uriBuilder.appendQueryParameter("sdkVer", Build.VERSION.SDK_INT.toString())
                // Current wall-clock time minus time since boot, in milliseconds.
                uriBuilder.appendQueryParameter("systemId", (System.currentTimeMillis() - SystemClock.elapsedRealtime()).toString())
                uriBuilder.appendQueryParameter("abiType",
                        if (Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()) "64"
                        else if (Build.SUPPORTED_32_BIT_ABIS.isNotEmpty()) "32"
                        else "ex")
                // Sends the secure ANDROID_ID setting of this device as extuk.
                uriBuilder.appendQueryParameter("extuk", Settings.Secure.getString(getInstance().applicationContext.contentResolver, Settings.Secure.ANDROID_ID))
                // "1" when a file exists at ObbPathUtil.andromedaTestPath, otherwise "0".
                uriBuilder.appendQueryParameter("pd",
                        if (File(ObbPathUtil.andromedaTestPath).exists()) "1" else "0")
                uriBuilder.appendQueryParameter("oneUiVersion", UiUtils.getOneUiVersion().toString())

                // networkType is the active connection type (wifi, cellular, ethernet)
                val networkType = getInstance().applicationContext.getSystemService(ConnectivityManager::class.java).run {
                    // Wi-Fi takes precedence over cellular and ethernet when a network reports
                    // several transports; no active network gives "none", and missing capabilities
                    // give "unknown".
                    if (this == null) "networkType"
                    else {
                        val activeNetwork = activeNetwork
                        if (activeNetwork == null) "none"
                        else {
                            val networkCapabilities = getNetworkCapabilities(activeNetwork);
                            if(networkCapabilities != null) {
                                if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                    "wifi"
                                } else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                    "cellular" // using mobile network
                                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                    "ethernet"
                                } else {
                                    "unknown"
                                }
                            } else {
                                "unknown"
                            }
                        }
                    }
                }
                uriBuilder.appendQueryParameter("networkType", networkType);

                // The finished URL string is passed to fetchStubData, which runs the request off
                // the calling thread.
                uriBuilder.toString()
            }.let { updateCheckUrl ->
                fetchStubData(updateCheckUrl)
            }
        }.let {
            // A null answer means the request or the parsing failed, and it is saved as UNKNOWN
            // below.
            if (it != null) {
                PLog.logInfo("VersionUtils", LogCategory.COMMON, "resultCode = ${it.first}")

                when {
                    // Only this code reports an update and passes the registered version on, which
                    // may clear the stored ignore flag in saveUpdateCheckResult.
                    it.first == "2" -> {
                        PLog.logInfoAlways("VersionUtils", LogCategory.COMMON, "Need to update")
                        saveUpdateCheckResult(AppUpdateAvailable.POSSIBLE, it.second)
                        return true
                    }

                    it.first == "1" -> {
                        PLog.logInfoAlways("VersionUtils", LogCategory.COMMON, "Do not need to update")
                        saveUpdateCheckResult(AppUpdateAvailable.IMPOSSIBLE, it.second)
                        return false
                    }

                    else -> {
                        // Any other resultCode is stored as UNKNOWN and the registered version is
                        // dropped.
                        PLog.logWarning("VersionUtils", LogCategory.COMMON, "Unknown status")
                        saveUpdateCheckResult(AppUpdateAvailable.UNKNOWN, null)
                        return false
                    }
                }
            }
            else {
                saveUpdateCheckResult(AppUpdateAvailable.UNKNOWN, null)
                return false
            }
        }
    }
}
