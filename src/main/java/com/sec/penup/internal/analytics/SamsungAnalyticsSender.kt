/*
 * Defines the fixed catalog of analytics events the app reports, grouped by screen. Each nested
 * enum except HomeCardEventData implements AnalyticsEvent. Each constant carries its own eventId,
 * while screenId is one value shared by every constant of that enum, so picking the enum picks the
 * screen and picking the constant picks the event. HomeCardEventData ties an integer card value to
 * one HomeCardListEvent and one HomeCardItemEvent of the same name, so one number identifies both
 * events for a home card. The object holds only these enums and has no state or methods.
 */
package com.sec.penup.internal.analytics

import tracking.AnalyticsEvent

object SamsungAnalyticsSender {

    /**
     * Most ids here are plain numbers, but the selection tools use a TOOL prefix; every constant
     * still reports screen 501, whatever the id format.
     */
    enum class DrawingEvent(override val eventId: String) : AnalyticsEvent {
        HIDE_OR_SHOW_ALL_TOOLS("5002"),
        Layers("5003"),

        // Tools
        BRUSHES("5101"),
        SMUDGES("5102"),
        ERASERS("5103"),
        FILL_COLOR("5104"),
        SELECTION_MODE("5105"),
        TRANSFORM("5106"), // [Transform] button
        /**
         * Sub-actions reached from a 51xx button take 52xx ids, so the scale and distort entries
         * sit in a different numeric range from their parent TRANSFORM. The drawing-guide entries
         * below follow the same pattern.
         */
        TRANSFORM_SCALE("5201"), // transform button -> [Scale] button
        TRANSFORM_DISTORT("5202"), // transform button -> [Distort] button
        DRAWING_GUIDES("5107"), // [Drawing guides] button
        DRAWING_GUIDES_SWITCH("5203"), // [Drawing guides] button -> [Drawing guides on/off] switch
        DRAWING_GUIDES_2D_GRID("5204"), // [Drawing guides] button -> 2d grid
        DRAWING_GUIDES_2D_GRID_SETTINGS("5205"), // [Drawing guides] button -> 2d grid-> settings
        DRAWING_GUIDES_PERSPECTIVE("5206"), // [Drawing guides] button -> 1P 2P 3P mode
        DRAWING_GUIDES_PERSPECTIVE_SETTINGS("5207"), // [Drawing guides] button -> 1P 2P 3P mode -> settings
        DRAWING_GUIDES_SYMMETRY("5208"), // [Drawing guides] button -> Symmetry mode
        DRAWING_GUIDES_SYMMETRY_SETTINGS("5209"), // [Drawing guides] button -> Symmetry mode -> settings
        DRAWING_GUIDES_ASSISTED_DRAWING("5210"), // [Drawing guides] button -> Assisted drawing mode

        // selection tools
        SELECTION_LASSO("TOOL0001"),
        SELECTION_RECTANGLE("TOOL0002"),
        SELECTION_CIRCLE("TOOL0003"),
        SELECTION_AUTOSELECT("TOOL0004");

        /**
         * This is declared in the enum body rather than the constructor, so all constants share
         * it. An event that belongs to another screen has to go in another enum.
         */
        override val screenId: String = "501"
    }

    /**
     * Declaration order does not follow id order: QTLS6014 is declared before QTLS6010, and
     * QTLS6009 and QTLS6012 are absent. Ordinal and id are therefore unrelated, and anything keyed
     * on the reported id has to read eventId.
     */
    enum class QuickToolsEvent(override val eventId: String) : AnalyticsEvent {
        UNDO("QTLS6001"),
        REDO("QTLS6002"),
        THICKNESS_AND_TRANSPARENCY("QTLS6003"),
        COLOR_LIST("QTLS6004"),
        BRUSHES("QTLS6005"),
        SMUDGES("QTLS6006"),
        ERASERS("QTLS6007"),
        CALL_QUICK_TOOLS("QTLS6008"),
        BACK_TO_DEFAULT_MODE_FROM_SLIDER("QTLS6014"), // Return to default Quick Tools mode from the thickness slider
        COLOR_PICKER("QTLS6010"),
        EYEDROPPER_TOOL("QTLS6011"),
        BACK_TO_DEFAULT_MODE_FROM_COLOR_PALETTE("QTLS6013"); // Return to default Quick Tools from color palette

        override val screenId: String = "601"
    }

    /**
     * Ids run 5501 and 5503 to 5506, so 5502 is not used, and all of them report screen 551.
     */
    enum class DrawingSettingsEvent(override val eventId: String) : AnalyticsEvent {
        ROTATE_CANVAS("5501"), // Canvas [Rotate] button
        GESTURES("5503"),
        SHOW_BRUSH_TEXTURE_ON_POINTER("5504"), // "Show brush texture on pointer" toggle
        AUTO_FIX_LINES_AND_SHAPES("5505"), // "Auto-fix lines and shapes" toggle
        QUICK_TOOLS("5506"); // "Quick tools" toggle

        override val screenId: String = "551"
    }

    /**
     * Numbered ids run 1001 to 1013, with 1013 declared last. The two share entries use CHAL and
     * HOF prefixes instead, but still report screen 101.
     */
    enum class HomeEvent(override val eventId: String) : AnalyticsEvent {
        PROFILE("1001"),
        SEARCH("1002"),
        ACTIVITIES("1003"),
        DRAWING("1004"),
        PHOTO_DRAWING("1005"),
        POST_IMAGES("1006"),
        DRAFTS("1007"),
        HOME("1008"),
        MY_FEED("1009"),
        COLORING("1010"),
        LIVE_DRAWING("1011"),
        CHALLENGES("1012"),
        SHARE_CHALLENGE("CHAL0001"),
        SHARE_HOF("HOF0001"),
        PHOTO_DRAWING_SELECT_YOUR_CANVAS("1013");

        override val screenId: String = "101"
    }

    /**
     * Each list id is even, and the matching HomeCardItemEvent id is that number plus one. For
     * example, WHATS_NEW is 1106 here and 1107 there, so adding a card means keeping both enums in
     * step.
     */
    enum class HomeCardListEvent(override val eventId: String) : AnalyticsEvent {
        SUGGESTED_COLORING_PAGES("1112"),
        SUGGESTED_LIVE_DRAWINGS("1114"),
        OTHER_ARTWORK_YOU_MIGHT_LIKE("1146"),
        WHATS_NEW("1106"),
        POPULAR_TODAY("1104"),
        ARTWORK_TO_TRY_REMIXING("1130"),
        LATEST_COLORING_PAGES("1100"),
        LATEST_LIVE_DRAWINGS("1102"),
        STAFF_PICKS("1118"),
        LATEST_UPDATES_FROM_YOUR_FOLLOWERS("1120"),
        /**
         * POPULAR_IN_S1_CATEGORY, POPULAR_IN_S2_CATEGORY and POPULAR_IN_S3_CATEGORY all report
         * 1122. S1_COLORING_BOOK and S2_COLORING_BOOK both report 1132. A given eventId can
         * therefore belong to more than one constant, and only the enum name tells them apart.
         */
        POPULAR_IN_S1_CATEGORY("1122"),
        HOT_ARTISTS("1108"),
        POPULAR_THIS_WEEK("1124"),
        COLORING_PAGES_PEOPLE_LIKE_1("1126"),
        POPULAR_LIVE_DRAWINGS("1128"),
        HALL_OF_FAME("1110"),
        POPULAR_IN_S2_CATEGORY("1122"),
        POPULAR_REMIXED_ARTWORKS("1116"),
        S1_COLORING_BOOK("1132"),
        HOT_ARTISTS_IN_COLORING("1134"),
        POPULAR_IN_COLORING_ARTWORKS("1136"),
        POPULAR_IN_ONGOING_CHALLENGE("1138"),
        S2_COLORING_BOOK("1132"),
        S_LIVE_DRAWING_BOOK("1140"),
        EASY_FOR_LIVE_DRAWINGS("1142"),
        POPULAR_IN_S3_CATEGORY("1122"),
        WINNERS_OF_LATEST_CHALLENGE("1144");

        /**
         * This is the same screen as HomeEvent and HomeCardItemEvent, so the three home enums
         * differ only by eventId.
         */
        override val screenId: String = "101"
    }

    /**
     * Mirrors HomeCardListEvent constant for constant, with each id one above its list
     * counterpart, for example POPULAR_TODAY 1104 there and 1105 here.
     */
    enum class HomeCardItemEvent(override val eventId: String) : AnalyticsEvent {
        SUGGESTED_COLORING_PAGES("1113"),
        SUGGESTED_LIVE_DRAWINGS("1115"),
        OTHER_ARTWORK_YOU_MIGHT_LIKE("1147"),
        WHATS_NEW("1107"),
        POPULAR_TODAY("1105"),
        ARTWORK_TO_TRY_REMIXING("1131"),
        LATEST_COLORING_PAGES("1101"),
        LATEST_LIVE_DRAWINGS("1103"),
        STAFF_PICKS("1119"),
        LATEST_UPDATES_FROM_YOUR_FOLLOWERS("1121"),
        POPULAR_IN_S1_CATEGORY("1123"),
        HOT_ARTISTS("1109"),
        POPULAR_THIS_WEEK("1125"),
        COLORING_PAGES_PEOPLE_LIKE_1("1127"),
        POPULAR_LIVE_DRAWINGS("1129"),
        HALL_OF_FAME("1111"),
        /**
         * The same sharing holds here: the S1, S2 and S3 category entries all report 1123, and the
         * two numbered coloring books both report 1133.
         */
        POPULAR_IN_S2_CATEGORY("1123"),
        POPULAR_REMIXED_ARTWORKS("1117"),
        S1_COLORING_BOOK("1133"),
        HOT_ARTISTS_IN_COLORING("1135"),
        POPULAR_IN_COLORING_ARTWORKS("1137"),
        POPULAR_IN_ONGOING_CHALLENGE("1139"),
        S2_COLORING_BOOK("1133"),
        S_LIVE_DRAWING_BOOK("1141"),
        EASY_FOR_LIVE_DRAWINGS("1143"),
        POPULAR_IN_S3_CATEGORY("1123"),
        WINNERS_OF_LATEST_CHALLENGE("1145");

        override val screenId: String = "101"
    }

    /**
     * Does not implement AnalyticsEvent itself; it only links a card value to its list and item
     * events. Each entry pairs the list and item constants that carry its own name, so the two
     * events for one card always share a name.
     */
    enum class HomeCardEventData(
        val value: Int,
        val homeListEvent: HomeCardListEvent,
        val homeItemEvent: HomeCardItemEvent
    ) {
        SUGGESTED_COLORING_PAGES(
            1,
            HomeCardListEvent.SUGGESTED_COLORING_PAGES,
            HomeCardItemEvent.SUGGESTED_COLORING_PAGES
        ),
        SUGGESTED_LIVE_DRAWINGS(
            2,
            HomeCardListEvent.SUGGESTED_LIVE_DRAWINGS,
            HomeCardItemEvent.SUGGESTED_LIVE_DRAWINGS
        ),
        OTHER_ARTWORK_YOU_MIGHT_LIKE(
            3,
            HomeCardListEvent.OTHER_ARTWORK_YOU_MIGHT_LIKE,
            HomeCardItemEvent.OTHER_ARTWORK_YOU_MIGHT_LIKE
        ),
        WHATS_NEW(4, HomeCardListEvent.WHATS_NEW, HomeCardItemEvent.WHATS_NEW),
        POPULAR_TODAY(5, HomeCardListEvent.POPULAR_TODAY, HomeCardItemEvent.POPULAR_TODAY),
        ARTWORK_TO_TRY_REMIXING(
            6,
            HomeCardListEvent.ARTWORK_TO_TRY_REMIXING,
            HomeCardItemEvent.ARTWORK_TO_TRY_REMIXING
        ),
        LATEST_COLORING_PAGES(7, HomeCardListEvent.LATEST_COLORING_PAGES, HomeCardItemEvent.LATEST_COLORING_PAGES),
        LATEST_LIVE_DRAWINGS(8, HomeCardListEvent.LATEST_LIVE_DRAWINGS, HomeCardItemEvent.LATEST_LIVE_DRAWINGS),
        STAFF_PICKS(9, HomeCardListEvent.STAFF_PICKS, HomeCardItemEvent.STAFF_PICKS),
        LATEST_UPDATES_FROM_YOUR_FOLLOWERS(
            10,
            HomeCardListEvent.LATEST_UPDATES_FROM_YOUR_FOLLOWERS,
            HomeCardItemEvent.LATEST_UPDATES_FROM_YOUR_FOLLOWERS
        ),
        POPULAR_IN_S1_CATEGORY(11, HomeCardListEvent.POPULAR_IN_S1_CATEGORY, HomeCardItemEvent.POPULAR_IN_S1_CATEGORY),
        HOT_ARTISTS(12, HomeCardListEvent.HOT_ARTISTS, HomeCardItemEvent.HOT_ARTISTS),
        POPULAR_THIS_WEEK(13, HomeCardListEvent.POPULAR_THIS_WEEK, HomeCardItemEvent.POPULAR_THIS_WEEK),
        COLORING_PAGES_PEOPLE_LIKE_1(
            14,
            HomeCardListEvent.COLORING_PAGES_PEOPLE_LIKE_1,
            HomeCardItemEvent.COLORING_PAGES_PEOPLE_LIKE_1
        ),
        POPULAR_LIVE_DRAWINGS(15, HomeCardListEvent.POPULAR_LIVE_DRAWINGS, HomeCardItemEvent.POPULAR_LIVE_DRAWINGS),
        /**
         * Value 16 is skipped, so from here on value is no longer ordinal plus one: HALL_OF_FAME
         * has ordinal 15 but value 17. Code that maps a number to a card must match on value, not
         * ordinal.
         */
        HALL_OF_FAME(17, HomeCardListEvent.HALL_OF_FAME, HomeCardItemEvent.HALL_OF_FAME),
        POPULAR_IN_S2_CATEGORY(18, HomeCardListEvent.POPULAR_IN_S2_CATEGORY, HomeCardItemEvent.POPULAR_IN_S2_CATEGORY),
        POPULAR_REMIXED_ARTWORKS(19, HomeCardListEvent.POPULAR_REMIXED_ARTWORKS, HomeCardItemEvent.POPULAR_REMIXED_ARTWORKS),
        S1_COLORING_BOOK(20, HomeCardListEvent.S1_COLORING_BOOK, HomeCardItemEvent.S1_COLORING_BOOK),
        HOT_ARTISTS_IN_COLORING(21, HomeCardListEvent.HOT_ARTISTS_IN_COLORING, HomeCardItemEvent.HOT_ARTISTS_IN_COLORING),
        POPULAR_IN_COLORING_ARTWORKS(22, HomeCardListEvent.POPULAR_IN_COLORING_ARTWORKS, HomeCardItemEvent.POPULAR_IN_COLORING_ARTWORKS),
        POPULAR_IN_ONGOING_CHALLENGE(23, HomeCardListEvent.POPULAR_IN_ONGOING_CHALLENGE, HomeCardItemEvent.POPULAR_IN_ONGOING_CHALLENGE),
        S2_COLORING_BOOK(24, HomeCardListEvent.S2_COLORING_BOOK, HomeCardItemEvent.S2_COLORING_BOOK),
        S_LIVE_DRAWING_BOOK(25, HomeCardListEvent.S_LIVE_DRAWING_BOOK, HomeCardItemEvent.S_LIVE_DRAWING_BOOK),
        EASY_FOR_LIVE_DRAWINGS(26, HomeCardListEvent.EASY_FOR_LIVE_DRAWINGS, HomeCardItemEvent.EASY_FOR_LIVE_DRAWINGS),
        /**
         * Value 27 is also skipped, so the values stop at 29 although there are only 27 entries.
         */
        POPULAR_IN_S3_CATEGORY(28, HomeCardListEvent.POPULAR_IN_S3_CATEGORY, HomeCardItemEvent.POPULAR_IN_S3_CATEGORY),
        WINNERS_OF_LATEST_CHALLENGE(29, HomeCardListEvent.WINNERS_OF_LATEST_CHALLENGE, HomeCardItemEvent.WINNERS_OF_LATEST_CHALLENGE),
        ;
    }

    /**
     * There is a single constant, so every drafts event reports DRAF0001 on screen 104.
     */
    enum class DraftsEvent(override val eventId: String) : AnalyticsEvent {
        EXPORT("DRAF0001");

        override val screenId: String = "104"
    }

    /**
     * There is a single constant, so every profile event here reports PROF0002 on screen 103.
     */
    enum class ProfileEvent(override val eventId: String) : AnalyticsEvent {
        EDIT_EMAIL("PROF0002");

        override val screenId: String = "103"
    }
}
