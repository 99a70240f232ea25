package app.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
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
import detail.DetailRequestListener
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

    /** Maps a digest OID to its name; a length of 24 selects the truncated variants. */
    @JvmStatic
    fun getDigestName(oid: oe.q_2, bitLen: Int): String {
        val sha256 = ue.b_2.a
        if (oid.o(sha256)) {
            return if (bitLen == 24) "SHA256/192" else "SHA256"
        }
        if (oid.o(ue.b_2.m)) {
            return if (bitLen == 24) "SHAKE256/192" else "SHAKE256/256"
        }
        if (oid.o(sha256)) return "SHA256"
        if (oid.o(ue.b_2.c)) return "SHA512"
        if (oid.o(ue.b_2.k)) return "SHAKE128"
        if (!oid.o(ue.b_2.l)) {
            throw IllegalArgumentException("unrecognized digest OID: $oid")
        }
        return "SHAKE256"
    }

    /** Requests the artwork and opens its detail screen once loaded. */
    @JvmStatic
    fun openArtworkDetail(tab: Int, context: Context, artworkId: String?, recentId: String?) {
        PLog.debug("a.a", PLog.LogCategory.UI, "goArtworkDetail // context = $context, panel = $tab")
        kotlin.reflect.v_2.a0().f()
        val requestController = ArtworkController(context, artworkId, false)
        // The listener is attached before the request. The last argument is 0 here, 1 for coloring
        // pages and 2 for live drawing, distinguishing the three openers.
        requestController.setRequestListener(
            DetailRequestListener(context, requestController, tab, recentId, 0)
        )
        requestController.request(0)
    }

    /** Requests the coloring page and opens its detail screen once loaded. */
    @JvmStatic
    fun openColoringPageDetail(tab: Int, context: Context, artworkId: String?, recentId: String?) {
        PLog.debug("a.a", PLog.LogCategory.COMMON, "goColoringPageDetail // context = $context")
        kotlin.reflect.v_2.a0().f()
        val requestController = CommentController(context, artworkId, false)
        requestController.setRequestListener(
            DetailRequestListener(context, requestController, tab, recentId, 1)
        )
        requestController.request(0)
    }

    /** Opens the community-guideline page in an external viewer. */
    @JvmStatic
    fun openCommunityGuideline(context: Context, url: String?) {
        PLog.debug("a.a", PLog.LogCategory.COMMON, "goCommunityGuideline // context = $context blockGuide = $url")
        val baseUrl = ContactUsUtils.baseUrl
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
        kotlin.reflect.v_2.a0().f()
        val requestController = BelteVanCommentController(context, artworkId, false)
        requestController.setRequestListener(
            DetailRequestListener(context, requestController, tab, recentId, 2)
        )
        requestController.request(0)
    }

    /** Navigates to an artist's profile screen, optionally on a specific tab. */
    @JvmStatic
    fun openArtistProfile(tab: Int, context: Context, artistId: String?, recentId: String?) {
        // An empty id returns before the message is sent or anything starts.
        if (TextUtils.isEmpty(artistId)) return
        val handler = kotlin.reflect.v_2.a0().f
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

    /** Convenience wrapper that opens the artist's profile on the fanbook tab. */
    @JvmStatic
    fun openProfileFanbook(context: Context, artistId: String?, recentId: String?) {
        PLog.debug("a.a", PLog.LogCategory.COMMON, "goProfileFanbook // context = $context")
        openArtistProfile(4, context, artistId, recentId)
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

    /** True when all four corner radii are equal and each has equal x and y parts. */
    @JvmStatic
    fun allComponentsEqual(v: p0.d_2): Boolean {
        val p = v.e
        val hi = p ushr 32
        // hi equal to the low 32 bits means x and y have identical raw bits. Example: both radii
        // 4f pack to 0x4080000040800000. Raw bits are compared, so 0f and -0f count as different.
        return hi == (p and 0xFFFFFFFFL) && p == v.f && p == v.g && p == v.h
    }

    /** Logs the message from [function] with the category key prefix when [category] is enabled. */
    @JvmStatic
    inline fun logIfEnabled(tag: String, category: SeslLogCategory, function: () -> String) {
        // The message lambda runs only when the category is enabled.
        if (isCategoryEnabled(category))
            Log.d(tag, "[" + category.key + "] " + function())
    }

    /** Emits the cues active at event [idx], lasting until the following event. */
    @JvmStatic
    fun emitCueAt(cues: q4.c_2, idx: Int, output: i3.g_2) {
        val eventTime = cues.getEventTime(idx)
        val activeCues = cues.getCues(eventTime)
        if (activeCues.isEmpty()) return
        // A non-empty cue set at the last event has no following event to end it, so this throws.
        // An empty set at the last index returns quietly on the line above.
        if (idx == cues.getEventTimeCount() - 1) {
            throw IllegalStateException()
        }
        val durationUs = cues.getEventTime(idx + 1) - cues.getEventTime(idx)
        // Events at equal times give a zero duration and are skipped. Example: times 1000 and 3000
        // give 2000 us.
        if (durationUs > 0) output.accept(q4.a_2(activeCues, eventTime, durationUs))
    }

    /** Emits the cues from the requested start time on, then optionally the earlier ones. */
    @JvmStatic
    fun emitCuesInRange(cues: q4.c_2, curRange: q4.d_2, output: i3.g_2) {
        val windowStartTime = curRange.a

        // -9223372036854775807 marks an unset start time
        var firstReplayIdx =
            if (windowStartTime == -9223372036854775807L) 0
            else {
                var idx = cues.getNextEventTimeIndex(windowStartTime)
                // -1 means no event after the start; using the count makes the replay loop below
                // emit nothing.
                if (idx == -1) idx = cues.getEventTimeCount()
                // Step back when the preceding event sits exactly on the start time, so that event
                // is replayed whole instead of cut.
                if (idx > 0 && cues.getEventTime(idx - 1) == windowStartTime) idx--
                idx
            }

        var sent = false
        if (windowStartTime != -9223372036854775807L && firstReplayIdx < cues.getEventTimeCount()) {
            val activeCues = cues.getCues(windowStartTime)
            val nextEventTimeUs = cues.getEventTime(firstReplayIdx)
            if (!activeCues.isEmpty()) {
                if (windowStartTime < nextEventTimeUs) {
                    output.accept(
                        q4.a_2(
                            activeCues,
                            windowStartTime,
                            nextEventTimeUs - windowStartTime
                        )
                    )
                    sent = true
                }
            }
        }

        for (idx in firstReplayIdx until cues.getEventTimeCount()) {
            emitCueAt(cues, idx, output)
        }

        if (curRange.b) {
            // Also emit everything before the start; the cue cut at the start gets its earlier part.
            if (sent) firstReplayIdx--
            for (idx in 0 until firstReplayIdx) {
                emitCueAt(cues, idx, output)
            }
            if (sent) {
                output.accept(
                    q4.a_2(
                        cues.getCues(windowStartTime),
                        cues.getEventTime(firstReplayIdx),
                        windowStartTime - cues.getEventTime(firstReplayIdx)
                    )
                )
            }
        }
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

    /** Builds a rounded rect whose four corners all use the packed radius [base]. */
    @JvmStatic
    fun unpackRect(base: Long, x: Float, y: Float, z: Float, turns: Float): p0.d_2 {
        // Same layout as packFloats: x in the high half, y in the low. Ordinary radii repack to
        // the bits of base.
        val radiusX = Float.fromBits((base shr 32).toInt())
        val radiusY = Float.fromBits((base and 0xffffffffL).toInt())
        val packInt = (radiusX.toRawBits().toLong() shl 32) or
                (0xffffffffL and radiusY.toRawBits().toLong())
        return p0.d_2(
            x,
            y,
            z,
            turns,
            packInt,
            packInt,
            packInt,
            packInt
        )
    }

    /**
     * Binds positional SQL [args] onto a prepared [stmt] via type-dispatched
     * setters. Parameter-bind positions are 1-based.
     */
    @JvmStatic
    fun bindArgs(stmt: a6.e, args: Array<Any?>?) {
        // Null args binds nothing. An unsupported type throws, with the earlier arguments already
        // bound.
        args ?: return

        for (ipos in args.indices) {
            val value = args[ipos]
            // SQL bind positions are 1-based, so args[0] binds to 1.
            val index = ipos + 1
            // Setter argument orders differ: R takes (value, index), while K and E take (index,
            // value). Float is widened to double, Boolean is bound as 1 or 0, and Int, Short and
            // Byte as long.
            if (value == null) { stmt.S(index) } else if (value is ByteArray) { stmt.N(index, value) } else if (value is Float) { stmt.R(
                value.toDouble(),
                index
            ) } else if (value is Double) { stmt.R(value.toDouble(), index) } else if (value is Long) { stmt.K(
                index,
                value.toLong()
            ) } else if (value is Int) { stmt.K(
                index,
                value.toLong()
            ) } else if (value is Short) { stmt.K(
                index,
                value.toLong()
            ) } else if (value is Byte) { stmt.K(
                index,
                value.toLong()
            ) } else if (value is String) { stmt.E(
                index,
                value
            ) } else if (value is Boolean) { stmt.K(
                index,
                (if (value) 1L else 0L)
            ) } else { throw IllegalArgumentException(
                "Cannot bind " + value + " at index " + index + " " +
                    ("Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
            ) }
        }
    }

    /** Formats the post-id tag string for a post and its status. */
    @JvmStatic
    fun buildPostId(artworkId: Int, status: PostStatus): String =
        "post-id:" + artworkId + "/" + status.value

    /** Records the writer's groups from [index] up through its enclosing groups. */
    @JvmStatic
    fun collectSlots(
        data: androidx.compose.runtime.composer.gapbuffer.k_2,
        parent: Int?,
        index: Int,
        end: Int?
    ): List<*> {
        if (data.w || data.p() == 0) return emptyList<Any?>()
        var anchor: Any? = parent
        val tree = androidx.compose.runtime.tooling.j(data, 1)
        var nextGroup: Int
        if (end != null) {
            nextGroup = end
        } else {
            nextGroup = data.v
            if (nextGroup < 0) {
                nextGroup = data.E(index, data.b)
            }
        }
        if (parent == null) {
            val offset = data.i - data.N(data.r(index), data.b)
            val slotsMap = data.s
            val extra = if (slotsMap != null) {
                (slotsMap.b(index) as androidx.collection.l0_2?)?.b ?: 0
            } else {
                0
            }
            anchor = offset + extra
        }
        var current = index
        var key: Int
        // The group's record lies inside data.b only when its five-int slot starts before the
        // array end; otherwise the walk starts at nextGroup.
        if (data.r(current) * 5 < data.b.size) {
            key = data.s(current)
        } else {
            val following = if (nextGroup >= 0) data.E(nextGroup, data.b) else nextGroup
            key = data.s(nextGroup)
            current = nextGroup
            nextGroup = following
        }
        while (current >= 0) {
            val address = data.r(current)
            tree.c(
                key,
                if ((data.b[address * 5 + 1] and 0x20000000) != 0) data.t(current) else androidx.compose.runtime.j.a,
                data.O(current),
                anchor
            )
            // Each recorded group's anchor is the previous group's data.b value; the first uses
            // parent or the computed offset.
            anchor = data.b(current)
            if (nextGroup >= 0) {
                val following = data.E(nextGroup, data.b)
                key = data.s(nextGroup)
                current = nextGroup
                nextGroup = following
                continue
            }
            current = nextGroup
        }
        return tree.a
    }

    /** Records the reader's groups from [startGroup] up through its enclosing groups. */
    @JvmStatic
    fun collectCompositionTree(
        data: androidx.compose.runtime.composer.gapbuffer.g_2,
        startGroup: Int,
        endGroup: Int?
    ): ArrayList<*> {
        var anchor: Any? = endGroup
        val tree = androidx.compose.runtime.tooling.j(data, 0)
        var currentGroup = startGroup
        // Walks parent links upward until a negative index. Each entry's anchor is the key of the
        // group recorded before it, and the first uses endGroup.
        var parentGroup = data.q(currentGroup)
        var parentKey = data.a(currentGroup)
        while (currentGroup >= 0) {
            val slot = if (data.k(currentGroup)) data.p(currentGroup, data.b) else androidx.compose.runtime.j.a
            tree.c(data.i(currentGroup), slot, data.a.d0(currentGroup), anchor)
            if (parentGroup >= 0) {
                val nextKey = data.a(parentGroup)
                val nextParent = data.q(parentGroup)
                val previousKey = parentKey
                parentKey = nextKey
                currentGroup = parentGroup
                parentGroup = nextParent
                anchor = previousKey
                continue
            }
            currentGroup = parentGroup
            anchor = parentKey
        }
        return tree.a
    }

    /** Searches the groups in [endGroup, parentKey) for one whose composition reference is [parametersKey]. */
    @JvmStatic
    fun findCompositionGroup(
        data: androidx.compose.runtime.composer.gapbuffer.g_2,
        parametersKey: androidx.compose.runtime.n_2,
        endGroup: Int,
        parentKey: Int
    ): Int? {
        val groups = data.b
        var index = endGroup
        while (true) {
            if (index >= parentKey) return null
            // groups[index * 5 + 3] holds the subtree size, so index = end skips the whole subtree
            // after the children have been searched.
            val end = groups[index * 5 + 3] + index
            if (data.j(index) && data.i(index) == 206 && data.p(index, groups) == androidx.compose.runtime.l_2.e) {
                val slot = data.h(index, 0)
                val owner = slot as? androidx.compose.runtime.e2_2
                val value: androidx.compose.runtime.d2_2? = owner?.a()
                val node = value as? androidx.compose.runtime.e0_2
                if (node != null && node.a == parametersKey) return index
            }
            if (data.d(index)) {
                val child = index + 1
                // Depth-first: the first match in document order is returned, and recursion depth
                // follows nesting depth.
                val found = findCompositionGroup(data, parametersKey, child, end)
                if (found != null) return found
            }
            index = end
        }
    }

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
                val property = kotlin.collections.e0_2.G("sesl.debug.log")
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

    /** Picks the serializer for a built-in generic class from its argument serializers. */
    @JvmStatic
    fun createSerializerForType(
        kClass: KClass<*>,
        args: ArrayList<ie.a_2>,
        searchSerializers: () -> Any?
    ): ie.a_2? {
        val serializer: ie.a_2? = when (kClass) {
            Collection::class,
            List::class,
            MutableList::class,
            ArrayList::class -> me.c_2(args[0], 0)
            HashSet::class -> me.c_2(args[0], 1)
            Set::class,
            MutableSet::class,
            LinkedHashSet::class -> me.c_2(args[0], 2)
            HashMap::class -> me.w_2(args[0], args[1], 0)
            Map::class,
            MutableMap::class,
            LinkedHashMap::class -> me.w_2(args[0], args[1], 1)
            Map.Entry::class -> me.g0_2(args[0], args[1], 0)
            Pair::class -> me.g0_2(args[0], args[1], 1)
            Triple::class -> me.b1_2(args[0], args[1], args[2])
            else -> {
                // searchSerializers is called only for arrays. args must hold one entry per type
                // parameter, or indexing throws.
                if (kClass.java.isArray) {
                    @Suppress("UNCHECKED_CAST")
                    me.v0_2(searchSerializers() as KClass<Any>, args[0])
                } else {
                    null
                }
            }
        }
        if (serializer == null) {
            val serializers = args.toTypedArray()
            // No built-in match falls back to a lookup by class with the argument serializers.
            return me.o0_2.d(kClass, *serializers)
        }
        return serializer
    }

    /** Serializer for [kClass]; fails when none is found. */
    @JvmStatic
    fun requireSerializer(kClass: KClass<*>): ie.a_2 {
        val serializer = findSerializer(kClass)
        if (serializer == null) {
            me.o0_2.i(kClass)
            // Guarantees a non-null return even if the call above returns.
            throw NullPointerException()
        }
        return serializer
    }

    /** Serializer for [type] in [module], or null. */
    @JvmStatic
    fun findSerializerForType(module: androidx.compose.runtime.internal.b_2, type: KType): ie.a_2? {
        return ae.a_2.M(module, type, false)
    }

    /** Serializer for [kClass], falling back to the built-in table. */
    @JvmStatic
    fun findSerializer(kClass: KClass<*>): ie.a_2? {
        val serializer = me.o0_2.d(kClass)
        if (serializer == null) {
            return me.u0_2.a.get(kClass) as ie.a_2?
        }
        return serializer
    }

    /**
     * Serializers for [typeArguments]; with [failOnMissing] a missing one fails,
     * otherwise the result is null.
     */
    @JvmStatic
    fun serializersForTypeArguments(
        module: androidx.compose.runtime.internal.b_2,
        typeArguments: List<KType>,
        failOnMissing: Boolean
    ): ArrayList<ie.a_2>? {
        // With failOnMissing the result is never null. Otherwise the first missing serializer
        // discards the partial list.
        if (failOnMissing) {
            val list = ArrayList<ie.a_2>(typeArguments.size)
            for (type in typeArguments) {
                val serializer = ae.a_2.M(module, type, true)
                if (serializer == null) {
                    me.o0_2.i(me.o0_2.h(type))
                    throw NullPointerException()
                }
                list.add(serializer)
            }
            return list
        }
        val list = ArrayList<ie.a_2>(typeArguments.size)
        for (type in typeArguments) {
            val serializer = findSerializerForType(module, type) ?: return null
            list.add(serializer)
        }
        return list
    }

    /** Sets the log session id on [format] unless it is the empty session. */
    @JvmStatic
    fun setLogSessionId(format: MediaFormat, sessionId: LogSessionId) {
        // MediaFormat accepts "log-session-id" and LogSessionId from API 31.
        if (!l3.l_2.k(sessionId)) {
            format.setString("log-session-id", sessionId.stringId)
        }
    }

    /**
     * Unwraps private key octets whose length differs from [expectedLength]:
     * a nested octet string is returned, a nested sequence replaces the result.
     */
    @JvmStatic
    fun consumeEvent(v: oe.v0_2, expectedLength: Int): oe.t_2 {
        var result: oe.t_2 = v
        val b = v.a
        if (b.size != expectedLength) {
            val inst: oe.t_2?
            if (!org.bouncycastle.crypto.util.g_2.a(b)) {
                val tag = b[0]
                if (tag.toInt() == 48) {
                    inst = oe.w_2.x(b)
                } else if (tag.toInt() == 4) {
                    inst = oe.r_2.t(b)
                } else if ((tag.toInt() and 0xff) == 128) {
                    val tm = oe.i0_2.y(b)
                    inst = oe.r_2.b.p(tm, false) as oe.r_2
                } else {
                    inst = null
                }
            } else {
                inst = null
            }
            // A nested octet string is returned at once. A nested sequence only replaces result.
            // Any other content, or a length equal to expectedLength, returns v unchanged.
            if (inst is oe.r_2) {
                return oe.r_2.t(inst)
            }
            if (inst is oe.w_2) {
                result = oe.w_2.x(inst)
            }
        }
        return result
    }

    /** Looks up a named curve by name or OID string. */
    @JvmStatic
    fun createCertificateInfo(encoded: String): cg.c_2? {
        val oid = re.c_2.f(encoded)
        var parsed: cf.h_2? = if (oid == null) null else re.c_2.d(oid)
        // Falls back to reading encoded as a dotted OID string. Null comes only when both lookups
        // fail.
        if (parsed == null) {
            val oidFromId = oe.q_2.H(encoded)
            if (oidFromId != null) {
                parsed = re.c_2.d(oidFromId)
            }
        }
        if (parsed == null) return null
        return cg.c_2(
            encoded, parsed.b.a, parsed.c.i(),
            parsed.d, parsed.e, parsed.k()
        )
    }

    /** Parses a "category:postId/status" tag into its post id and status. */
    @JvmStatic
    fun parseTagString(tagString: String): androidx.work.impl.model.c_2? {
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
        return androidx.work.impl.model.c_2(objPostId, 29, objStatus, false)
    }

    /** Maps a digest name to its OID. */
    @JvmStatic
    fun digestForName(algOrId: String): oe.q_2 {
        // Case-sensitive exact match. These names use hyphens, unlike the ones getDigestName
        // returns.
        when (algOrId) {
            "SHA-256" -> return ue.b_2.a
            "SHA-512" -> return ue.b_2.c
            "SHAKE128" -> return ue.b_2.k
            "SHAKE256" -> return ue.b_2.l
            "SHAKE256-LEN" -> return ue.b_2.m
        }
        throw IllegalArgumentException("unrecognized digest: $algOrId")
    }

    /** Creates a font family resolver for [contextReference]. */
    @JvmStatic
    fun createFontFamilyResolver(contextReference: Context): androidx.compose.ui.text.font.n_2 {
        val platformFontLoader = androidx.compose.ui.text.font.a_2(contextReference)
        val adjustment =
            if (Build.VERSION.SDK_INT >= 31) androidx.compose.ui.text.font.x_2.a.a(contextReference) else 0
        val typefaceAdapter = androidx.compose.ui.text.font.b_2(adjustment)
        return androidx.compose.ui.text.font.n_2(platformFontLoader, typefaceAdapter)
    }

    /** Creates private key parameters for the algorithm named in [keyInfo]. */
    @JvmStatic
    @Throws(IOException::class)
    fun createPrivateKeyParams(keyInfo: ve.c_2?): jf.a_2 {
        if (keyInfo == null) {
            throw IllegalArgumentException("keyInfo argument null")
        }
        val publicKeyData = keyInfo.e
        val privateKeyOctets = keyInfo.c
        val algorithm = keyInfo.b
        val algOid = algorithm.a
        val params = algorithm.b
        if (algOid.o(ve.b_2.x0) || algOid.o(ve.b_2.y0) || algOid.o(bf.l_2.d)) {
            val rsaKey = ve.d_2.i(keyInfo.l())
            return jf.p0_2(rsaKey.b, rsaKey.c, rsaKey.d, rsaKey.e, rsaKey.f, rsaKey.g, rsaKey.h, rsaKey.i)
        }
        if (algOid.o(ve.b_2.z0)) {
            val dhParams = ve.a_2.i(params)
            val derX = keyInfo.l() as oe.l_2
            val lValue = dhParams.k()
            // A missing l value becomes 0.
            val l = lValue?.toInt() ?: 0
            val p = dhParams.a.u()
            val g = dhParams.b.u()
            val dh = jf.f_2(l, p, g)
            val x = derX.x()
            return jf.g_2(x, dh)
        }
        if (algOid.o(tf.b_2.c)) {
            val elParams = tf.a_2.i(params)
            val x = (keyInfo.l() as oe.l_2).x()
            val p = elParams.a.u()
            val g = elParams.b.u()
            val elKey = jf.y_2(true, jf.x_2(p, g))
            elKey.c = x
            return elKey
        }
        if (algOid.o(cf.l_2.q0)) {
            val derX = keyInfo.l() as oe.l_2
            var dsaParams: jf.j? = null
            // Without parameters, the key is built with null DSA parameters.
            if (params != null) {
                val dsa = bf.d_2.i(params.e())
                dsaParams = jf.j(dsa.a.u(), dsa.b.u(), dsa.c.u())
            }
            val x = derX.x()
            val dsaKey = jf.k_2(dsaParams, true)
            dsaKey.c = x
            return dsaKey
        }
        if (algOid.o(cf.l_2.J)) {
            val ecKey = we.a_2.i(keyInfo.l())
            val curveParams = cf.f_2.i(params.e()).a
            val domain: jf.n_2
            if (curveParams is oe.q_2) {
                val curveOid = oe.q_2.z(curveParams)
                var x9: cf.h_2? = null
                // The named curve is looked up in this table first, then through h9.a_2.Q when it
                // is absent there.
                val holder = ef.b_2.c.get(curveOid) as cf.i_2?
                if (holder != null) {
                    x9 = holder.d()
                }
                if (x9 == null) {
                    x9 = h9.a_2.Q(curveOid)
                }
                domain = jf.p_2(curveOid, x9)
            } else {
                domain = jf.n_2(cf.h_2.i(curveParams))
            }
            val d = ecKey.k()
            return jf.q_2(d, domain)
        }
        if (algOid.o(of.a_2.a)) {
            // Exactly 32 octets are taken as the raw key. Any other length is read as an inner
            // OCTET STRING and unwrapped.
            if (32 == privateKeyOctets.a.size) {
                return jf.u0_2(keyInfo.k().a)
            }
            return jf.u0_2(oe.r_2.t(keyInfo.l()).a)
        }
        if (algOid.o(of.a_2.b)) {
            if (56 == privateKeyOctets.a.size) {
                return jf.w0_2(keyInfo.k().a)
            }
            return jf.w0_2(oe.r_2.t(keyInfo.l()).a)
        }
        if (algOid.o(of.a_2.c)) {
            return jf.s_2(oe.r_2.t(keyInfo.l()).a)
        }
        if (algOid.o(of.a_2.d)) {
            return jf.u_2(oe.r_2.t(keyInfo.l()).a)
        }
        val seedKeyParameters = org.bouncycastle.crypto.util.g_2.f
        if (seedKeyParameters.containsKey(algOid)) {
            val keyData = consumeEvent(keyInfo.k() as oe.v0_2, 32)
            val parameters = seedKeyParameters.get(algOid) as jf.i0_2
            var publicKey: jf.k0_2? = null
            if (publicKeyData != null) {
                publicKey = org.bouncycastle.crypto.util.c_2.a(parameters, publicKeyData)
            }
            if (keyData is oe.r_2) {
                return jf.j0_2(parameters, keyData.a, publicKey)
            }
            if (keyData !is oe.w_2) {
                throw IllegalArgumentException("invalid " + parameters.b + " private key")
            }
            val seed = oe.r_2.t(keyData.y(0)).a
            val encoded = oe.r_2.t(keyData.y(1)).a
            val key = jf.j0_2(parameters, seed, publicKey)
            // The expanded encoding stored next to the seed must equal the one regenerated from
            // the seed; a mismatch is rejected rather than silently using either.
            if (!org.bouncycastle.util.d_2.k(key.getEncoded(), encoded)) {
                throw IllegalArgumentException("inconsistent " + parameters.b + " private key")
            }
            return key
        }
        if (algOid.o(rf.a_2.u) || algOid.o(rf.a_2.v) || algOid.o(rf.a_2.w) || algOid.o(rf.a_2.x)
            || algOid.o(rf.a_2.y) || algOid.o(rf.a_2.z) || algOid.o(rf.a_2.A) || algOid.o(rf.a_2.B)
        ) {
            val keyBytes = oe.r_2.t(keyInfo.l()).a
            val parameters = org.bouncycastle.crypto.util.g_2.d.get(algOid) as jf.a0_2
            return jf.b0_2(parameters, keyBytes)
        }
        if (algOid.o(ue.b_2.R) || algOid.o(ue.b_2.S) || algOid.o(ue.b_2.T)) {
            val keyData = consumeEvent(keyInfo.k() as oe.v0_2, 64)
            val parameters = org.bouncycastle.crypto.util.g_2.b.get(algOid) as jf.l0_2
            var publicKey: jf.n0_2? = null
            if (publicKeyData != null) {
                try {
                    val publicPrimitive = oe.t_2.q(publicKeyData.y())
                    if (publicPrimitive is oe.w_2) {
                        val sequence = oe.w_2.x(publicPrimitive)
                        val first = oe.r_2.t(sequence.y(0)).a
                        val second = oe.r_2.t(sequence.y(1)).a
                        publicKey = jf.n0_2(parameters, first, second)
                    } else {
                        publicKey = jf.n0_2(parameters, oe.r_2.t(publicPrimitive).a)
                    }
                } catch (e: Exception) {
                    // A public key that cannot be parsed as DER is taken as its raw bit-string
                    // bytes.
                    publicKey = jf.n0_2(parameters, publicKeyData.y())
                }
            }
            if (keyData is oe.r_2) {
                return jf.m0_2(parameters, keyData.a, publicKey)
            }
            if (keyData !is oe.w_2) {
                throw IllegalArgumentException("invalid " + parameters.a + " private key")
            }
            val seed = oe.r_2.t(keyData.y(0)).a
            val encoded = oe.r_2.t(keyData.y(1)).a
            val key = jf.m0_2(parameters, seed, publicKey)
            if (!org.bouncycastle.util.d_2.k(key.getEncoded(), encoded)) {
                throw IllegalArgumentException("inconsistent " + parameters.a + " private key")
            }
            return key
        }
        val octetKeyParameters = org.bouncycastle.crypto.util.g_2.h
        if (octetKeyParameters.containsKey(algOid)) {
            val parameters = octetKeyParameters.get(algOid) as jf.q0_2
            var octets = keyInfo.k()
            val expectedLength = parameters.b.d() * 4
            val bytes = octets.a
            if (bytes.size != expectedLength) {
                var inner: oe.r_2? = null
                // Only one level is unwrapped, and only when the octets start with the OCTET
                // STRING tag 4; otherwise the octets are used as they are.
                if (!org.bouncycastle.crypto.util.g_2.a(bytes) && bytes[0].toInt() == 4) {
                    inner = oe.r_2.t(bytes)
                }
                if (inner != null) {
                    octets = oe.r_2.t(inner)
                }
            }
            return jf.s0_2(parameters, octets.a)
        }
        if (algOid.E(rf.a_2.d)) {
            val keyBytes = oe.r_2.t(keyInfo.l()).a
            val parameters = org.bouncycastle.crypto.util.g_2.j.get(algOid) as jf.b_2
            return jf.c_2(parameters, keyBytes)
        }
        if (!algOid.o(re.a_2.c) && !algOid.o(uf.a_2.d) && !algOid.o(uf.a_2.c)) {
            throw RuntimeException("algorithm identifier in private key not recognised")
        }
        val gostParams = re.f_2.i(params)
        val primitive = params.e()
        val d: BigInteger
        var ecParams: jf.o_2? = null
        if (primitive is oe.w_2 && (oe.w_2.x(primitive).size() == 2 || oe.w_2.x(primitive).size() == 3)) {
            val curveOid = gostParams.a
            val x9 = re.c_2.d(curveOid)
            ecParams = jf.o_2(jf.p_2(curveOid, x9), curveOid, gostParams.b, gostParams.c)
            val length = privateKeyOctets.a.size
            if (length != 32 && length != 64) {
                val keyPrimitive = keyInfo.l()
                d = if (keyPrimitive is oe.l_2) {
                    oe.l_2.t(keyPrimitive).u()
                } else {
                    BigInteger(1, org.bouncycastle.util.d_2.C(oe.r_2.t(keyPrimitive).a))
                }
            } else {
                // The sign argument 1 makes the bytes read as unsigned, so a high first byte
                // cannot make d negative.
                d = BigInteger(1, org.bouncycastle.util.d_2.C(keyInfo.k().a))
            }
        } else {
            val curveParams = cf.f_2.i(params).a
            if (curveParams is oe.q_2) {
                val curveOid = oe.q_2.z(curveParams)
                val x9 = h9.a_2.Q(curveOid)
                ecParams = jf.o_2(jf.p_2(curveOid, x9), gostParams.a, gostParams.b, gostParams.c)
            } else if (curveParams !is oe.m_2) {
                val x9 = cf.h_2.i(curveParams)
                ecParams = jf.o_2(jf.p_2(algOid, x9), gostParams.a, gostParams.b, gostParams.c)
            }
            val keyPrimitive = keyInfo.l()
            d = if (keyPrimitive is oe.l_2) oe.l_2.t(keyPrimitive).x() else we.a_2.i(keyPrimitive).k()
        }
        val domain = jf.o_2(ecParams, gostParams.a, gostParams.b, gostParams.c)
        return jf.q_2(d, domain)
    }

    /**
     * Decodes an image, downsampling by powers of two to fit
     * [maxDimension] (-1 for no limit) and applying the EXIF rotation.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun decodeBitmap(
        data: ByteArray,
        length: Int,
        options: BitmapFactory.Options?,
        maxDimension: Int
    ): Bitmap {
        var decodeOptions = options
        var rotation = 0
        if (maxDimension != -1) {
            if (decodeOptions == null) {
                decodeOptions = BitmapFactory.Options()
            }
            // The bounds-only pass reads the dimensions without allocating pixels.
            decodeOptions.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(data, 0, length, decodeOptions)
            var max = Math.max(decodeOptions.outWidth, decodeOptions.outHeight)
            decodeOptions.inJustDecodeBounds = false
            decodeOptions.inSampleSize = 1
            // inSampleSize stays a power of two. Example: 4000 px against a limit of 1000 halves
            // twice, giving 4 and a 1000 px result.
            while (max > maxDimension) {
                decodeOptions.inSampleSize *= 2
                max /= 2
            }
        }
        val bitmap = BitmapFactory.decodeByteArray(data, 0, length, decodeOptions)
        if (decodeOptions != null) {
            // Resets the sampling so a caller-supplied options object is not left downsampling its
            // next decode.
            decodeOptions.inSampleSize = 1
        }
        if (bitmap == null) {
            throw ParserException.createForMalformedContainer(
                "Could not decode image data",
                IllegalStateException()
            )
        }
        val exif = ByteArrayInputStream(data).use { stream -> s2.g_2(stream) }
        // Only rotation is applied. Orientation values 2, 4, 5 and 7 get no mirroring, and 2 gets
        // no rotation at all.
        when (exif.c()) {
            3, 4 -> rotation = 180
            5, 8 -> rotation = 270
            6, 7 -> rotation = 90
        }
        if (rotation != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        }
        return bitmap
    }

    /** Calls every pooling-container listener of [view] and its descendants, last added first. */
    @JvmStatic
    fun notifyPoolingListeners(view: View) {
        val iterator = androidx.window.area.f_2.J(androidx.core.view.m1_2.a(view).b as yd.m_2)
        while (iterator.hasNext()) {
            // Getting the holder tags any view that lacked one.
            val listeners = getOrCreatePoolingListenerHolder(iterator.next() as View).a
            // Listeners run last added first.
            for (i in listeners.lastIndex downTo 0) {
                (listeners[i] as androidx.compose.ui.platform.g2_2).a.e()
            }
        }
    }

    /** Returns the pooling-container listener holder tagged on [view], creating it if absent. */
    @JvmStatic
    fun getOrCreatePoolingListenerHolder(view: View): o2.b_2 {
        // One holder per view, stored under this tag and reused on later calls.
        var holder = view.getTag(R.id.pooling_container_listener_holder_tag) as o2.b_2?
        if (holder == null) {
            holder = o2.b_2()
            view.setTag(R.id.pooling_container_listener_holder_tag, holder)
        }
        return holder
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
            // 1 is portrait
            if (orientation == 1) {
                // In portrait the small flag wins over the large one.
                if (useSmallPadding) {
                    return UiUtils.dpToPx(context, 10.0)
                }
                return UiUtils.dpToPx(context, (if (useLargePadding) 30 else defaultDp).toDouble())
            }
            // Landscape multi-window uses 14dp regardless of the flags.
            if (UiUtils.isMultiWindowMode(context)) {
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

    /**
     * Picks for each item of [skipList] the closest item of [from], moving
     * forward through [from] cyclically so each match follows the previous one.
     */
    @JvmStatic
    fun morphShapeList(
        skipList: List<androidx.graphics.shapes.l_2>,
        from: List<androidx.graphics.shapes.l_2>
    ): ArrayList<androidx.graphics.shapes.l_2> {
        // Both lists must be non-empty, and from must hold at least as many items as skipList;
        // otherwise a search range below comes out empty and minBy throws.
        val startFromIndex = from.indices.minBy { distanceBetweenShapes(skipList[0].b, from[it].b) }

        val fromCubics = skipList.size
        val toCubics = from.size
        val result = arrayListOf(from[startFromIndex])
        var lastIndex = startFromIndex
        for (i in 1 until fromCubics) {
            // Keeps (fromCubics - i) items free before wrapping back to the start, so every later
            // item of skipList can still get its own item of from. Example: from size 6, skipList
            // size 3, start 2: for i = 1 the search covers 3..6 (6 wraps to 0); if 4 is picked, i
            // = 2 searches 5..7, that is 5, 0, 1.
            var endSearchIndex = startFromIndex - (fromCubics - i)
            if (endSearchIndex <= lastIndex) endSearchIndex += toCubics
            lastIndex = (lastIndex + 1..endSearchIndex).minBy {
                distanceBetweenShapes(skipList[i].b, from[it % toCubics].b)
            }
            result.add(from[lastIndex % toCubics])
        }
        return result
    }

    /**
     * Squared distance between the midpoints of the first start and last end
     * points of two features; features of differing kinds are infinitely far.
     */
    @JvmStatic
    fun distanceBetweenShapes(f1: androidx.graphics.shapes.g_2, f2: androidx.graphics.shapes.g_2): Float {
        val cubics1 = f1.a
        val cubics2 = f2.a
        // Squared distance is enough, since callers only compare distances.
        if (f1 is androidx.graphics.shapes.e && f2 is androidx.graphics.shapes.e && f1.d != f2.d) {
            return Float.MAX_VALUE
        }
        // first() throws on an empty cubic list.
        val first1 = cubics1.first() as androidx.graphics.shapes.c_2
        val last1 = cubics1.last() as androidx.graphics.shapes.c_2
        val first2 = cubics2.first() as androidx.graphics.shapes.c_2
        val last2 = cubics2.last() as androidx.graphics.shapes.c_2
        val cx1 = (last1.a() + first1.a[0]) / 2f
        val cy1 = (last1.b() + first1.a[1]) / 2f
        val cx2 = (last2.a() + first2.a[0]) / 2f
        val cy2 = (last2.b() + first2.a[1]) / 2f
        val dx = cx1 - cx2
        val dy = cy1 - cy2
        return dy * dy + dx * dx
    }

    /** Shows [dialog] under the winset dialog tag, replacing the one shown there. */
    @JvmStatic
    fun showWinsetFragment(activity: Activity?, dialog: DialogFragment?) =
        kotlin.reflect.v_2.D0(activity as? FragmentActivity, dialog)

    /** Shows [dialog] under [tag], by which the screen finds it again after a restore. */
    @JvmStatic
    fun showFragmentIfAbsent(tag: String, activity: Activity?, dialog: DialogFragment?) =
        kotlin.reflect.v_2.E0(tag, activity as? FragmentActivity, dialog)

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
}
