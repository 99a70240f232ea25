package app.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaFormat
import android.media.metrics.LogSessionId
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.core.oneui.common.internal.debug.SeslLogCategory
import androidx.media3.common.ParserException
import app.cache.ApiResponse
import com.sec.penup.R
import com.sec.penup.account.ContactUsUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtworkController
import com.sec.penup.controller.CommentController
import com.sec.penup.controller.BelteVanCommentController
import com.sec.penup.internal.observer.SettingObservable
import com.sec.penup.model.VersionItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.artwork.social.DrawingHelper
import com.sec.penup.ui.post.PostStatus
import app.notification.DetailNavigationCallback
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.Method
import java.math.BigInteger
import kotlin.reflect.KClass
import kotlin.reflect.KType

object AppUtils {
    @JvmField
    var debugEnabled = false

    @JvmField
    var cachedMethod: Method? = null

    /** Bit mask of the enabled [SeslLogCategory] values, published by [initDebugLogging]. */
    @Volatile
    @JvmField
    var categoryMask: Long = 0L

    const val DEFAULT_FLAGS = 0

    /** Concatenates [s2] onto [s1]; null when [s1] is null or empty. */
    @JvmStatic
    fun concatNonEmpty(s1: String?, s2: String?): String? {
        if (TextUtils.isEmpty(s1)) return null
        // A null s2 is formatted as "null". Example: "ab" and null give "abnull".
        return String.format("%1\$s%2\$s", s1, s2)
    }

    /** Builds a VersionItem from the result object of an [ApiResponse]. */
    @JvmStatic
    @Throws(org.json.JSONException::class)
    fun parseVersionItem(response: ApiResponse?): VersionItem? {
        // A null response or a null result gives null.
        val result = response?.result ?: return null
        return VersionItem(result)
    }

    /** Requests the artwork and opens its detail screen once loaded. */
    @JvmStatic
    fun openArtworkDetail(tab: Int, context: Context, artworkId: String?, recentId: String?) {
        PLog.debug("a.a", PLog.LogCategory.UI, "goArtworkDetail // context = $context, panel = $tab")
        kotlin.reflect.ScreenHelpers.settingObservers().f()
        val requestController = ArtworkController(context, artworkId, false)
        // The listener is attached before the request. The last argument is 0 here, 1 for coloring
        // pages and 2 for live drawing, distinguishing the three openers.
        requestController.requestListener =
            DetailNavigationCallback(context, requestController, tab, recentId, 0)
        requestController.requestDetail(0)
    }

    /** Requests the coloring page and opens its detail screen once loaded. */
    @JvmStatic
    fun openColoringPageDetail(tab: Int, context: Context, artworkId: String?, recentId: String?) {
        PLog.debug("a.a", PLog.LogCategory.COMMON, "goColoringPageDetail // context = $context")
        kotlin.reflect.ScreenHelpers.settingObservers().f()
        val requestController = CommentController(context, artworkId, false)
        requestController.requestListener =
            DetailNavigationCallback(context, requestController, tab, recentId, 1)
        requestController.loadPageDetail(0)
    }

    /** Opens the community-guideline page in an external viewer. */
    @JvmStatic
    fun openCommunityGuideline(context: Context, url: String?) {
        PLog.debug("a.a", PLog.LogCategory.COMMON, "goCommunityGuideline // context = $context blockGuide = $url")
        val intent = Intent(
            "android.intent.action.VIEW",
            Uri.parse(url)
        )
        context.startActivity(intent)
    }

    /** Requests the live-drawing page and opens its detail screen once loaded. */
    @JvmStatic
    fun openBelteVanPageDetail(
        tab: Int,
        context: Context,
        artworkId: String?,
        recentId: String?
    ) {
        PLog.debug("a.a", PLog.LogCategory.COMMON, "goBelteVanPageDetail // context = $context")
        kotlin.reflect.ScreenHelpers.settingObservers().f()
        val requestController = BelteVanCommentController(context, artworkId, false)
        requestController.requestListener =
            DetailNavigationCallback(context, requestController, tab, recentId, 2)
        requestController.loadPageDetail(0)
    }

    /** Navigates to an artist's profile screen, optionally on a specific tab. */
    @JvmStatic
    fun openArtistProfile(tab: Int, context: Context, artistId: String?, recentId: String?) {
        // An empty id returns before the message is sent or anything starts.
        if (TextUtils.isEmpty(artistId)) return
        val handler = kotlin.reflect.ScreenHelpers.settingObservers().f
        val msg = handler.obtainMessage(SettingObservable.EVENT_TYPE.EVENT_RECENT_PROFILE_LAUNCH.ordinal)
        handler.sendMessage(msg)
        val intent = Intent(context, ProfileActivity::class.java)
        // NEW_TASK lets a non-Activity context start the screen. SINGLE_TOP with CLEAR_TOP reuses
        // an existing ProfileActivity in the task instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("artist_id", artistId)
        // Tab 0 is left out, so the profile falls back to its own default tab.
        if (tab != DEFAULT_FLAGS) {
            intent.putExtra("tab", tab)
        }
        intent.putExtra("extra_recent_activity_id", recentId)
        context.startActivity(intent)
    }

    /** The reason text of a block's flag code ("4" gives "Spam"); a code without one is given back as it is. */
    @JvmStatic
    fun getFlagReason(context: Context, code: String?): String? {
        val index = context.resources.getIntArray(R.array.reason_of_flag_code).indexOfFirst { it.toString() == code }
        return if (index < 0) code else context.resources.getStringArray(R.array.reason_of_flag)[index]
    }

    /** Convenience wrapper that opens the artist's profile on the fanbook tab. */
    @JvmStatic
    fun openProfileFanbook(context: Context, artistId: String?, recentId: String?) {
        PLog.debug("a.a", PLog.LogCategory.COMMON, "goProfileFanbook // context = $context")
        openArtistProfile(2, context, artistId, recentId)
    }

    @JvmStatic
    fun isCategoryEnabled(cat: SeslLogCategory): Boolean =
        categoryMask and (1L shl cat.ordinal) != 0L

    /** True when a theme package is currently active. */
    @JvmStatic
    fun hasActiveThemePackage(contextRef: Context): Boolean =
        (Settings.System.getString(
            contextRef.contentResolver,
            "current_sec_active_themepackage"
        ) ?: "").isNotBlank()

    /** Logs the message from [function] with the category key prefix when [category] is enabled. */
    @JvmStatic
    inline fun logIfEnabled(tag: String, category: SeslLogCategory, function: () -> String) {
        // The message lambda runs only when the category is enabled.
        if (isCategoryEnabled(category))
            Log.d(tag, "[" + category.key + "] " + function())
    }

    /** Removes spans of the same class with the same range and flags, then sets [cue]. */
    @JvmStatic
    fun setSpanReplacing(sb: SpannableStringBuilder, cue: Any, start: Int, end: Int) {
        for (span in sb.getSpans(start, end, cue.javaClass)) {
            if (sb.getSpanStart(span) == start
                && sb.getSpanEnd(span) == end
                && sb.getSpanFlags(span) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) {
                sb.removeSpan(span)
            }
        }
        sb.setSpan(cue, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Two MediaBrowser option Bundles describe the same page request. */
    @JvmStatic
    fun isSamePage(options: Bundle?, optionsOut: Bundle?): Boolean {
        // Covers the same Bundle and both null.
        if (options === optionsOut) return true
        if (options == null) {
            // A null Bundle equals one with neither PAGE nor PAGE_SIZE set. An explicit -1 cannot
            // be told apart from absent, and other extras are ignored.
            return optionsOut!!.getInt("android.media.browse.extra.PAGE", -1) == -1
                    && optionsOut.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
        }
        if (optionsOut == null) {
            return options.getInt("android.media.browse.extra.PAGE", -1) == -1
                    && options.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
        }
        return options.getInt("android.media.browse.extra.PAGE", -1) ==
                optionsOut.getInt("android.media.browse.extra.PAGE", -1)
                && options.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                optionsOut.getInt("android.media.browse.extra.PAGE_SIZE", -1)
    }

    /** Packs two floats into one long, [f1] in the high half. */
    @JvmStatic
    fun packFloats(f1: Float, f2: Float): Long {
        val high = f1.toRawBits().toLong()
        // The mask stops sign extension of a negative f2 from overwriting the high half. Example:
        // f1 = 1f and f2 = -1f give 0x3F800000BF800000; without the mask the result would start
        // with 0xFFFFFFFF.
        return (f2.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
    }

    /** Formats the post-id tag string for a post and its status. */
    @JvmStatic
    fun buildPostId(artworkId: Int, status: PostStatus): String =
        "post-id:" + artworkId + "/" + status.value

    /**
     * The rows of one query as a one-item Observable: the Cursor is read when subscribed, on the
     * subscriber's scheduler; the selection takes its values as parameters.
     */
    @JvmStatic
    fun queryObservable(db: SQLiteDatabase, table: String, selection: String?, args: Array<String>?, orderBy: String?): io.reactivex.Observable<Any> =
        io.reactivex.Observable.fromCallable { db.query(table, null, selection, args, null, null, orderBy) }

    /** Returns the hue stored for a color chip, or `"NOT_ENABLED"`. */
    @JvmStatic
    fun getColorChipHue(db: SQLiteDatabase, value: Int): String {
        // value is an Int, so the interpolated selection holds only digits. The limit "1" reads at
        // most one row.
        val cursor = db.query(
            "ColorChip",
            null,
            "color_chip_id = $value",
            null,
            null,
            null,
            null,
            "1"
        )
        try {
            if (cursor.moveToFirst()) {
                val flags = cursor.getInt(cursor.getColumnIndexOrThrow("color_chip_is_enabled"))
                val column = cursor.getString(cursor.getColumnIndexOrThrow("color_chip_hue"))
                return if (flags == 1) column else "NOT_ENABLED"
            }
        } catch (e: IllegalArgumentException) {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. The
            // cursor still closes in finally, and the caller gets "NOT_ENABLED".
            PLog.error("ae.a", PLog.LogCategory.IO, "getColor() error")
        } finally {
            cursor.close()
        }
        return "NOT_ENABLED"
    }

    /** Transfers legacy ColorPalette rows from the temp table into a fresh table. */
    @JvmStatic
    fun migrateColorPalette(database: SQLiteDatabase) {
        // Rename first so createColorPaletteTable can create a fresh table under the original
        // name.
        database.execSQL("ALTER TABLE ColorPalette RENAME TO ColorPalette_old")
        DrawingHelper.createPaletteTable(database)
        val cursor = database.query(
            "ColorPalette_old",
            null,
            null,
            null,
            null,
            null,
            null
        )
        try {
            while (cursor.moveToNext()) {
                try {
                    val values = ContentValues()
                    val id = cursor.getInt(cursor.getColumnIndexOrThrow("palette_id"))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("palette_name"))
                    val position = cursor.getInt(cursor.getColumnIndexOrThrow("palette_position"))
                    val favorite = cursor.getInt(cursor.getColumnIndexOrThrow("palette_is_favorite"))

                    values.put("palette_id", id)
                    values.put("palette_name", name)
                    values.put("palette_position", position)
                    values.put("palette_is_favorite", favorite)
                    for (i in 1 until 17) {
                        // Columns 1 to 16 each hold a chip id, which is replaced by that chip's
                        // hue string, or "NOT_ENABLED".
                        val chipId = cursor.getInt(cursor.getColumnIndexOrThrow(DrawingHelper.getColorChipKey(i)))
                        val hue = getColorChipHue(database, chipId)
                        values.put(DrawingHelper.getColorChipKey(i), hue)
                    }
                    database.insert("ColorPalette", null, values)
                } catch (e: IllegalArgumentException) {
                    PLog.error("ae.a", PLog.LogCategory.IO, "transferFromTempToTable() error")
                }
            }
        } finally {
            cursor.close()
        }
        database.execSQL("DROP TABLE IF EXISTS ColorPalette_old")
        // ColorChip is dropped only after the loop, because every hue lookup above reads it.
        database.execSQL("DROP TABLE IF EXISTS ColorChip")
    }

    /** Reads [reader] to its end. */
    @JvmStatic
    @Throws(IOException::class)
    fun readAll(reader: Reader): String {
        val out = StringWriter()
        val buf = CharArray(8192)
        var n: Int = reader.read(buf)
        // read returns -1 at the end and up to 8192 chars per call.
        while (n >= 0) {
            out.write(buf, 0, n)
            n = reader.read(buf)
        }
        return out.toString()
    }

    /**
     * Reads the comma-separated `sesl.debug.log` property (skipped on user
     * builds) and rebuilds [categoryMask] from the named categories or "all".
     */
    @JvmStatic
    fun initDebugLogging() {
        // User builds never read the property, so raw stays empty and the mask becomes 0.
        val isUserBuild = Build.TYPE.equals("user", ignoreCase = true)
        var raw = ""
        if (!isUserBuild) {
            try {
                val property = android.os.SemSystemProperties.get("sesl.debug.log", "")
                if (property != null) {
                    raw = property
                }
            } catch (e: Exception) {
                Log.w("SeslDebug", "sesl.debug.logCan't check debug condition $e")
            }
        }
        val values = SeslLogCategory.values()
        var mask = 0L
        // An empty raw splits into a single empty token, which is skipped below.
        for (tok in raw.split(',')) {
            val t = tok.trim().lowercase()
            if (t.isEmpty()) continue
            // Sets only the low values.size bits. Example: 5 categories give -1L ushr 59 = 0x1F.
            // The bit test uses 1L shl ordinal, which only uses the low six bits of the shift, so
            // more than 64 categories would alias.
            if (t == "all") { mask = -1L ushr (64 - values.size); break }
            for (cat in values) {
                // The token is lowercased, so a key or feature containing upper case never
                // matches.
                if (cat.key == t || cat.feature == t) {
                    mask = mask or (1L shl cat.ordinal)
                }
            }
        }
        // An unchanged mask skips the write and the log line.
        if (mask == categoryMask) return
        categoryMask = mask
        Log.i("SeslPropLog", "sesl.debug.log=" + raw + " mask=0x" + java.lang.Long.toHexString(mask))
    }

    /** Parses a "category:postId/status" tag into its post id and status. */
    @JvmStatic
    fun parseTagString(tagString: String?): Pair<String, PostStatus?>? {
        tagString ?: return null
        val categoryIdEndDivider = tagString.indexOf(":")
        val postIdEndDevider: Int = tagString.indexOf("/")
        // Rejects tags without a "/" after the ":", including those with neither.
        if (postIdEndDevider <= categoryIdEndDivider) return null
        // The post id keeps everything before the "/". Example: "post-id:12/3" gives "post-id:12"
        // and status value 3.
        val objPostId = tagString.substring(0, postIdEndDevider)
        // A non-numeric status throws NumberFormatException. A number matching no PostStatus
        // leaves objStatus null.
        val statusValue = tagString.substring(postIdEndDevider + 1).toInt()
        var objStatus: PostStatus? = null
        for (status in PostStatus.entries) {
            if (status.value == statusValue) {
                objStatus = status
                break
            }
        }
        return Pair(objPostId, objStatus)
    }

    @JvmStatic
    fun appendLargeSuffix(subdir: String?): String? = subdir
        ?.takeIf { it.isNotEmpty() }
        ?.let { "${it}_large" }

    @JvmStatic
    fun appendSmallSuffix(subdir: String?): String? = subdir
        ?.takeIf { it.isNotEmpty() }
        ?.let { "${it}_small" }

    /** Mirror of [appendLargeSuffix] for the medium size. */
    @JvmStatic
    fun appendMediumSuffix(subdir: String?): String? = subdir
        ?.takeIf { it.isNotEmpty() }
        ?.let { "${it}_medium" }

    /** Side padding in pixels: 10dp on narrow screens, 20dp otherwise. */
    @JvmStatic
    fun getDefaultSidePadding(context: Context): Int {
        if (UiUtils.getScreenWidthDp(context) < 523) {
            return UiUtils.dpToPx(context, 10.0)
        }
        return UiUtils.dpToPx(context, 20.0)
    }

    /** The grid's item spacing in pixels: the default artwork grid item padding of a tablet or a phone. */
    @JvmStatic
    fun getGridSpacing(context: Context?): Int {
        if (context == null) return 0
        return context.resources.getDimensionPixelSize(
            if (UiUtils.isTablet(context)) R.dimen.artwork_grid_item_default_padding_tablet
            else R.dimen.artwork_grid_item_default_padding_phone
        )
    }

    /** Side padding in pixels, depending on screen width, device type and orientation. */
    @JvmStatic
    fun getSidePadding(context: Context?, useSmallPadding: Boolean, useLargePadding: Boolean): Int {
        if (context == null) return 0
        // Narrow screens get 10dp before any flag is considered.
        if (UiUtils.getScreenWidthDp(context) < 523) {
            return UiUtils.dpToPx(context, 10.0)
        }
        if (UiUtils.isTablet(context)) {
            val orientation = context.resources.configuration.orientation
            val defaultDp = 20
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the small flag wins over the large one.
                if (useSmallPadding) {
                    return UiUtils.dpToPx(context, 10.0)
                }
                return UiUtils.dpToPx(context, (if (useLargePadding) 30 else defaultDp).toDouble())
            }
            // Landscape multi-window uses 14dp regardless of the flags.
            if ((context as? Activity)?.isInMultiWindowMode == true) {
                return UiUtils.dpToPx(context, 14.0)
            }
            return UiUtils.dpToPx(context, (if (useLargePadding) 30 else defaultDp).toDouble())
        }
        // Non-tablets get 20dp and ignore both flags.
        return UiUtils.dpToPx(context, 20.0)
    }

    @JvmStatic
    fun copySevenLongs(size: Int, src: LongArray, dst: LongArray) {
        // size is the offset into dst. dst needs size + 7 slots and src 7, or an
        // ArrayIndexOutOfBoundsException leaves dst partly written.
        dst[size] = src[0]
        dst[size + 1] = src[1]
        dst[size + 2] = src[2]
        dst[size + 3] = src[3]
        dst[size + 4] = src[4]
        dst[size + 5] = src[5]
        dst[size + 6] = src[6]
    }

    /** Shows [dialog] under the winset dialog tag, replacing the one shown there. */
    @JvmStatic
    fun showWinsetFragment(activity: Activity?, dialog: DialogFragment?) =
        kotlin.reflect.ScreenHelpers.showDialog(activity as? FragmentActivity, dialog)

    /** The collection name dialog in edit mode, opened on [collectionName]. */
    @JvmStatic
    fun newEditCollectionNameFragment(collectionName: String?): app.dialog.CollectionNameDialog =
        app.dialog.CollectionNameDialog().apply {
            arguments = Bundle().apply { putString(app.dialog.CollectionNameDialog.EDITED_COLLECTION_NAME_TAG, collectionName) }
        }

    /** Shows [dialog] under [tag], by which the screen finds it again after a restore. */
    @JvmStatic
    fun showFragmentIfAbsent(tag: String, activity: Activity?, dialog: DialogFragment?) =
        kotlin.reflect.ScreenHelpers.showDialogWithTag(tag, activity as? FragmentActivity, dialog)

    /** Finds a view by id among the children of [mainView], searching each child's subtree. */
    @JvmStatic
    fun findViewByIdDeep(viewId: Int, mainView: View?): View? {
        // mainView itself is never matched; only its children and their subtrees are. The first
        // child in index order wins.
        if (mainView !is ViewGroup) return null
        for (index in 0 until mainView.childCount) {
            val view = mainView.getChildAt(index).findViewById<View>(viewId)
            if (view != null)
                return view
        }
        return null
    }

    /** True where the stretch overscroll effect (API 31+) is in use; else the legacy glow pull applies. */
    @JvmStatic
    fun isEdgeEffectStretchType(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Decodes a brush's grain or shape image at [path]; no path, or a file that isn't there, gives null. */
    @JvmStatic
    fun loadGrayscaleBitmap(path: String?): Bitmap? =
        if (path == null || !java.io.File(path).exists()) null else BitmapFactory.decodeFile(path)

    /**
     * Pads [bitmap] to a square on a transparent ground (centred), then takes its colour out
     * (saturation 0): the steps a picked texture source goes through (ArtworkSocialHandler kind 28).
     * A null bitmap gives null.
     */
    @JvmStatic
    fun toGrayscaleSquareBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        val size = Math.max(bitmap.width, bitmap.height)
        val squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        android.graphics.Canvas(squared).drawBitmap(
            bitmap, ((size - bitmap.width) / 2).toFloat(), ((size - bitmap.height) / 2).toFloat(), null,
        )
        val grayscale = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val colorMatrix = android.graphics.ColorMatrix()
        colorMatrix.setSaturation(0.0f)
        val paint = android.graphics.Paint()
        paint.colorFilter = android.graphics.ColorMatrixColorFilter(colorMatrix)
        android.graphics.Canvas(grayscale).drawBitmap(squared, 0.0f, 0.0f, paint)
        squared.recycle()
        return grayscale
    }
}
