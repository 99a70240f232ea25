/*
 * Holds the app's fixed enumerations: entry, list, tab, error and message kinds, brush categories
 * with their resource ids, canvas size presets and post types. Most are plain constants, and a few
 * carry lookups. Category fills a name map once in its companion, ActivityFilter searches by
 * index, and CanvasSizePresets.get hands each entry to a CanvasSizeFilter and returns the first
 * match. Each PostType entry supplies its own intent and drawing mode through abstract methods.
 */
package com.sec.penup.common

import android.app.Activity
import android.content.Intent
import com.sec.penup.R
import com.sec.penup.ui.dalmevia.DalmeViaActivity
import com.sec.penup.ui.post.PostArtworkActivity

/**
 * Only nested enums are declared, so the class acts as a namespace and members are reached as
 * Enums.Category and so on.
 */
open class Enums {
    enum class EntryType {
        NORMAL,
        CHALLENGE,
        SPEN_ACTIVITY,
        OFFLINE,
        PROFILE
    }
    enum class ListType {
        USER_DESIGN,
        NEWEST,
        POPULAR,
        BOOK
    }

    /**
     * Every field is a resource id: id is a string, the image fields are drawables in light and
     * dark forms, and color is a color resource. The two private mask ids can be read only through
     * getColorMaskId.
     */
    enum class Category(
        val id: Int,
        val categoryName: String,
        val folderName: String,
        val imageBody: Int,
        val imageBodyDark: Int,
        val imageColor: Int,
        val imageEffect: Int,
        val imageEffectDark: Int,
        val color: Int,
        private val selectedColorMaskId: Int,
        private val unselectedColorMaskId: Int,
    ) {
        WATERCOLOR(
            R.string.category_watercolor, "Watercolor", "Watercolor",
            R.drawable.category_watercolor_body, R.drawable.category_watercolor_body_dark,
            R.drawable.category_watercolor_color, R.drawable.category_watercolor_effect,
            R.drawable.category_watercolor_effect_dark, R.color.brush_default_color,
            R.drawable.water_brush_av_selected, R.drawable.water_brush_av_unselected
        ),
        OIL_PAINT(
            R.string.category_oil_paint, "Oil paint", "OilPaint",
            R.drawable.category_oil_paint_body, R.drawable.category_oil_paint_body_dark,
            R.drawable.category_oil_paint_color, R.drawable.category_oil_paint_effect,
            R.drawable.category_oil_paint_effect_dark, R.color.brush_default_color,
            R.drawable.oil_brush_av_selected, R.drawable.oil_brush_av_unselected
        ),
        CALLIGRAPHY(
            R.string.category_calligraphy, "Calligraphy", "Calligraphy",
            R.drawable.category_calligraphy_body, R.drawable.category_calligraphy_body_dark,
            R.drawable.category_calligraphy_color, R.drawable.category_calligraphy_effect,
            R.drawable.category_calligraphy_effect_dark, R.color.brush_default_color,
            R.drawable.cali_brush_av_selected, R.drawable.cali_brush_av_unselected
        ),
        PENCIL(
            R.string.category_pencil, "Pencil", "Pencil",
            R.drawable.category_pencil_body, R.drawable.category_pencil_body_dark,
            R.drawable.category_pencil_color, R.drawable.category_pencil_effect,
            R.drawable.category_pencil_effect_dark, R.color.brush_default_color,
            R.drawable.pencil_av_selected, R.drawable.pencil_av_unselected
        ),
        AIR_BRUSH(
            R.string.category_air_brush, "Air brush", "AirBrush",
            R.drawable.category_air_brush_body, R.drawable.category_air_brush_body_dark,
            R.drawable.category_air_brush_color, R.drawable.category_air_brush_effect,
            R.drawable.category_air_brush_effect_dark, R.color.brush_default_color,
            R.drawable.airbrush_av_selected, R.drawable.airbrush_av_unselected
        ),
        MARKER(
            R.string.category_marker, "Marker", "Marker",
            R.drawable.category_marker_body, R.drawable.category_marker_body_dark,
            R.drawable.category_marker_color, R.drawable.category_marker_effect,
            R.drawable.category_marker_effect_dark, R.color.brush_default_color,
            R.drawable.marker_av_selected, R.drawable.marker_av_unselected
        ),
        CRAYON(
            R.string.category_crayon, "Crayon", "Crayon",
            R.drawable.category_crayon_body, R.drawable.category_crayon_body_dark,
            R.drawable.category_crayon_color, R.drawable.category_crayon_effect,
            R.drawable.category_crayon_effect_dark, R.color.brush_default_color,
            R.drawable.color_pencil_av_selected, R.drawable.color_pencil_av_unselected
        ),
        PEN(
            R.string.category_pen, "Pen", "Pen",
            R.drawable.category_pen_body, R.drawable.category_pen_body_dark,
            R.drawable.category_pen_color, R.drawable.category_pen_effect,
            R.drawable.category_pen_effect_dark, R.color.brush_default_color,
            R.drawable.pen_av_selected, R.drawable.pen_av_unselected
        ),
        /**
         * PATTERN and STAMP reuse one effect drawable for both light and dark, and they use the
         * transparent color for both masks.
         */
        PATTERN(
            R.string.category_pattern, "Pattern", "Pattern",
            R.drawable.category_pattern, R.drawable.category_pattern_dark,
            R.drawable.category_pattern_color, R.drawable.category_pattern_effect,
            R.drawable.category_pattern_effect, R.color.brush_default_color,
            R.color.transparent, R.color.transparent
        ),
        STAMP(
            R.string.category_stamp, "Stamp", "Stamp",
            R.drawable.category_stamp, R.drawable.category_stamp_dark,
            R.drawable.category_stamp_color, R.drawable.category_stamp_effect,
            R.drawable.category_stamp_effect, R.color.brush_default_color,
            R.color.transparent, R.color.transparent
        );

        /**
         * Picks between the two private mask ids; for example, WATERCOLOR with true gives
         * water_brush_av_selected.
         */
        fun getColorMaskId(isItemSelected: Boolean): Int {
            return if (isItemSelected) {
                selectedColorMaskId
            } else {
                unselectedColorMaskId
            }
        }

        companion object {
            /**
             * Each entry has two keys, its folderName and its enum name. So OIL_PAINT is found by
             * "OilPaint" and by "OIL_PAINT", but not by its categoryName "Oil paint".
             */
            private val mLookUp = HashMap<String, Category>()

            /**
             * Returns null for any key that is not in the map, and matching is case-sensitive, as
             * it is for HashMap string keys.
             */
            @JvmStatic
            fun getCategory(categoryName: String) = mLookUp[categoryName]

            /**
             * Gives the same result as getCategory, to which it only delegates.
             */
            @JvmStatic
            fun findCategory(categoryName: String) = getCategory(categoryName)
            /**
             * Builds a new list of all ten entries, in declaration order, on each call.
             */
            @JvmStatic
            fun getDownloadableList(): List<Category> {
                return listOf(
                    WATERCOLOR,
                    OIL_PAINT,
                    CALLIGRAPHY,
                    PENCIL,
                    AIR_BRUSH,
                    MARKER,
                    CRAYON,
                    PEN,
                    PATTERN,
                    STAMP
                )
            }

            /**
             * Runs once when the companion loads. Each folderName differs from its enum name, even
             * if only by case ("Pen" and "PEN"), so the map ends up with twenty keys.
             */
            init {
                for (category in entries) {
                    mLookUp[category.folderName] = category
                    mLookUp[category.name] = category
                }
            }
        }
    }


    /**
     * ALL carries a null type, and every other entry carries a lower-case string.
     */
    enum class ActivityFilter(val index: Int, val type: String?) {
        ALL(0, null),
        COMMENTS(1, "comments"),
        FAVORITE(2, "favorite"),
        REPOSTS(3, "reposts"),
        REMIXED(4, "remixed"),
        FRIENDS(5, "friends");

        companion object {
            /**
             * Searches the entries linearly by index, so any index outside 0 to 5 returns null.
             */
            @JvmStatic
            fun get(index: Int): ActivityFilter? = entries.firstOrNull { it.index == index }
        }
    }

    enum class Observable {
        ARTWORK,
        ARTIST,
        COLLECTION,
        TAG,
        SETTING,
        BLOCK,
        SUSPEND,
        COLORINGPAGE,
        BELTEVAN,
        DRAFT,
        ACCOUNT,
        ARTIST_COUNT,
        DRAFT_FOLDER,
        UD_COLORING_PAGE
    }

    enum class ErrorType {
        ARTWORK_LOAD_FAIL,
        DATA_LOAD_FAIL,
        PROFILE_LOAD_FAIL,
        NETWORK_ERROR,
        REQUEST_FAIL,
        SAVE_FAIL,
        SESSION_EXPIRED,
        POST_FAIL,
        NOT_ENOUGH_SPACE_FOR_DRAWING,
        NOT_ENOUGH_SPACE_FOR_COLORING,
        NOT_ENOUGH_SPACE_FOR_LIVE_DRAWING,
        NOT_ENOUGH_SPACE_FOR_SAVING_AS_DRAFT,
        NOT_ENOUGH_SPACE_FOR_LAUNCH_APP,
        ALREADY_REPOSTED,
        SERVER_MAINTENANCE,
        SERVER_ERROR,
        RESOURCE_SINGLE_INTERNAL_ERROR,
        LOAD_MORE_FAILURE,
        POST_NO_ARTWORK,
        POST_DELETED,
        POST_UPLOAD_FAIL,
        REPOST_POLICY_RESTRICT,
        FOLDER_ALREADY_EXISTS,
        MAX_LENGTH_EXCEED
    }

    /**
     * toString returns mItem, which for each entry equals its enum name.
     */
    enum class MainTabItems(val index: Int, private val mItem: String) {
        HOME(0, "HOME"),
        MYFEED(1, "MYFEED"),
        COLORING(2, "COLORING"),
        LIVE_DRAWING(3, "LIVE_DRAWING"),
        CHALLENGE(4, "CHALLENGE");

        override fun toString(): String {
            return mItem
        }
    }

    /**
     * MYFEED is absent, so the indices from COLORING onward shift down by one: COLORING is 2 in
     * MainTabItems but 1 here.
     */
    enum class MainTabItemsForGuestMode(val index: Int, private val mItem: String) {
        HOME(0, "HOME"),
        COLORING(1, "COLORING"),
        LIVE_DRAWING(2, "LIVE_DRAWING"),
        CHALLENGE(3, "CHALLENGE");

        override fun toString(): String {
            return mItem
        }
    }

    enum class PanelClickResult {
        COMMENT_NOT_ALLOWED,
        NETWORK_NOT_AVAILABLE,
        SUCCESS
    }

    enum class AccountProcessStatus {
        SUCCESS,
        FAIL,

        GOOGLE_SDK_ERROR
    }

    enum class MessageType(@JvmField val messageStringId: Int) {
        POST(R.string.sign_in_dialog_message_post),
        COMMENT(R.string.sign_in_dialog_message_comment),
        FAVORITES(R.string.sign_in_dialog_message_like),
        REPOST(R.string.sign_in_dialog_message_repost),
        FOLLOW(R.string.sign_in_dialog_message_follow),
        ADD_LAYER(R.string.sign_in_message_for_add_layer),
        REFERENCE(R.string.sign_in_message_for_reference),
        TIMELAPSE(R.string.sign_in_message_for_timelapse),
        DO_MORE(R.string.sign_in_to_do_more),
        DOWNLOAD_BRUSH(R.string.sign_in_to_download_brushes),
        SHARE(R.string.sign_in_dialog_message_share),
        GENERATE_COLORING_PAGES(R.string.sign_in_to_generate_coloring_pages),

        /** The general sign-in message (the one getDefault() picks). */
        DEFAULT(R.string.sign_in_to_do_more);

        companion object {
            /**
             * Returns DO_MORE, which shares its string id with DEFAULT, so either entry yields the
             * same message text.
             */
            @JvmStatic
            fun getDefault(): MessageType {
                return DO_MORE
            }
        }
    }

    /**
     * Each landscape (_L) entry swaps the width and height of its partner, so a lookup depends on
     * the order of the two values. Ids run 1 to 8 in declaration order.
     */
    enum class CanvasSizePresets(
        val id: Int,
        val width: Int,
        val height: Int
    ) {
        STANDARD(1, 1080, 1620),
        STANDARD_L(2, 1620, 1080),
        WIDE_SCREEN(3, 1080, 1920),
        WIDE_SCREEN_L(4, 1920, 1080),
        SOCIAL_MEDIA(5, 1080, 1350),
        SOCIAL_MEDIA_L(6, 1350, 1080),
        SQUARE(7, 1080, 1080),
        /**
         * COLORING has id 8, outside the 0 to 7 range that CanvasSizeFilter accepts, so the size
         * lookup never returns it.
         */
        COLORING(8, 1440, 1440);

        companion object {
            /**
             * Returns the first entry, in declaration order, that the filter accepts. For example,
             * get(1080, 1080) gives SQUARE, get(1080, 1920) gives WIDE_SCREEN, and get(1440, 1440)
             * gives null. The Boolean cast holds because the filter always returns a Boolean.
             */
            @JvmStatic
            operator fun get(width: Int, height: Int): CanvasSizePresets? {
                val filter = CanvasSizeFilter(width, height)
                return entries.firstOrNull { filter.invoke(it) as Boolean }
            }
        }
    }

    /**
     * Each entry overrides both abstract methods, so a caller gets the screen and the start mode
     * straight from the entry without branching on it.
     */
    enum class PostType {
        POST {
            // Builds an Intent for PostArtworkActivity with activity as the context; no extras are
            // set here.
            override fun getPostIntent(activity: Activity): Intent {
                return Intent(
                    activity,
                    PostArtworkActivity::class.java
                )
            }

            override fun getDefaultDrawingMode(): Int {
                return 6
            }
        },
        /**
         * Targets DalmeViaActivity instead, and returns 1 rather than 6 as its default drawing
         * mode.
         */
        ART_FILTER {
            override fun getPostIntent(activity: Activity): Intent {
                return Intent(
                    activity,
                    DalmeViaActivity::class.java
                )
            }

            override fun getDefaultDrawingMode(): Int {
                return 1
            }
        };
        abstract fun getPostIntent(activity: Activity): Intent
        abstract fun getDefaultDrawingMode(): Int
    }

}
