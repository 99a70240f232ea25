/*
 * Groups the analytics events the app logs into one enum per screen, each constant pairing an
 * event id with the screen id that its enum's constructor fixes. Senders can pass any such
 * constant through the ScreenEventInfo interface and read both ids from it. Screen ids are not
 * unique per enum: the coloring, home, home card list and home card item enums all report 101.
 * HomeCardEventData does not implement ScreenEventInfo; it ties a numeric card value to the
 * matching list event and item event, so one home card yields the pair of events to log.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class SamsungAnalyticsSender {

    /**
     * Private, so the outer class is never instantiated; only its nested enums are used.
     */
    private SamsungAnalyticsSender() {
    }

    /**
     * Both constants report screen id 301, so only the event id tells them apart.
     */
    public enum ArtworkDetailEvent implements ScreenEventInfo {
        USER_DESIGN_START_COLORING("DTL0001"),
        ADMIN_START_COLORING("DTL0002");

        /**
         * Built once when the enum class initializes, from values() in declaration order.
         * getEntries hands out this same list on every call, whereas values() returns a fresh
         * array copy each time.
         */
        private static final EnumEntries<ArtworkDetailEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        /**
         * The screen id is not a constructor argument: every constant of this enum gets 301, so
         * moving a constant to another screen means moving it to another enum.
         */
        ArtworkDetailEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "301";
        }

        public static EnumEntries<ArtworkDetailEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * Its only constant reports screen id 101, the same as the home enums, so a consumer
     * separating events by screen id alone cannot tell it from them; the event id is the only
     * distinguishing part.
     */
    public enum ColoringEvent implements ScreenEventInfo {
        USER_DESIGN_CREATE_COLORING_PAGE("COL0001");

        private static final EnumEntries<ColoringEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        ColoringEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "101";
        }

        public static EnumEntries<ColoringEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * Holds one constant, and every event here reports screen id 104.
     */
    public enum DraftsEvent implements ScreenEventInfo {
        EXPORT("DRAF0001");

        private static final EnumEntries<DraftsEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        DraftsEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "104";
        }

        public static EnumEntries<DraftsEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * Largest enum here, with every constant on screen 501. Event ids mix plain four-digit numbers
     * with prefixed ones such as TOOL0001 or EFF0001, so consumers must treat eventId as text and
     * not parse it as a number. Declaration order does not follow id order: DRAWING_GUIDES, 5107,
     * comes after TRANSFORM_DISTORT, 5202, so iterating getEntries does not visit ids in ascending
     * order.
     */
    public enum DrawingEvent implements ScreenEventInfo {
        HIDE_OR_SHOW_ALL_TOOLS("5002"),
        TIMELAPSE("5004"),
        BRUSHES("5101"),
        SMUDGES("5102"),
        ERASERS("5103"),
        FILL_COLOR("5104"),
        TRANSFORM("5106"),
        TRANSFORM_SCALE("5201"),
        TRANSFORM_DISTORT("5202"),
        DRAWING_GUIDES("5107"),
        DRAWING_GUIDES_SWITCH("5203"),
        DRAWING_GUIDES_2D_GRID("5204"),
        DRAWING_GUIDES_2D_GRID_SETTINGS("5205"),
        DRAWING_GUIDES_PERSPECTIVE("5206"),
        DRAWING_GUIDES_PERSPECTIVE_SETTINGS("5207"),
        DRAWING_GUIDES_SYMMETRY("5208"),
        DRAWING_GUIDES_SYMMETRY_SETTINGS("5209"),
        DRAWING_GUIDES_ASSISTED_DRAWING("5210"),
        SELECTION_MODE("5105"),
        SELECTION_LASSO("TOOL0001"),
        SELECTION_RECTANGLE("TOOL0002"),
        SELECTION_CIRCLE("TOOL0003"),
        SELECTION_AUTOSELECT("TOOL0004"),
        SELECTION_OPTIONS_TOLERANCE("TOOL0005"),
        SELECTION_OPTIONS_INVERT_SELECTION("TOOL0006"),
        SELECTION_OPTIONS_ADD_TO_SELECTION("TOOL0007"),
        SELECTION_OPTIONS_REMOVE_FROM_SELECTION("TOOL0008"),
        SELECTION_OPTIONS_COPY("TOOL0009"),
        SELECTION_OPTIONS_CUT("TOOL0010"),
        SELECTION_OPTIONS_DELETE("TOOL0011"),
        SELECTION_OPTIONS_CLOSE_OPTIONS("TOOL0012"),
        LAYER("5003"),
        LAYER_NUMBER_OF_LAYERS("5301"),
        LAYER_SETTING_BRIGHTNESS("EFF0001"),
        LAYER_SETTING_CURVES("EFF0002"),
        LAYER_SETTING_CONTRAST("EFF0003"),
        LAYER_SETTING_GREYSCALE("EFF0004"),
        LAYER_SETTING_HUE_SATURATION("EFF0005"),
        LAYER_SETTING_COLOR_BALANCE("EFF0006"),
        LAYER_SETTING_DROP_SHADOW("EFF0007"),
        LAYER_SETTING_BLUR("EFF0008"),
        LAYER_SETTING_SHARPEN("EFF0009"),
        LAYER_SETTING_HALFTONE("EFF0010"),
        LAYER_SETTING_VIGNETTE("EFF0011"),
        LAYER_SETTING_NEGATIVE("EFF0012"),
        LAYER_SETTING_MASK("EFF0013");

        private static final EnumEntries<DrawingEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        /**
         * Every constant, whichever id format it uses, gets screen id 501.
         */
        DrawingEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "501";
        }

        public static EnumEntries<DrawingEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * Four constants on screen 550. The neighbouring DrawingSettingsEvent uses 551, and that
     * screen id is the only thing that separates the two enums when logged.
     */
    public enum DrawingMoreOptions implements ScreenEventInfo {
        REFERENCE_START("5510"),
        TIMELAPSE_START("5511"),
        TIMELAPSE_SAVED("5521"),
        RECORD_TIMELAPSE_SWITCH("5523");

        private static final EnumEntries<DrawingMoreOptions> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        DrawingMoreOptions(String eventId) {
            this.eventId = eventId;
            this.screenId = "550";
        }

        public static EnumEntries<DrawingMoreOptions> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * Constants here use screen id 551, and none of their event ids collides with the 55xx ids of
     * DrawingMoreOptions, so an event id alone still identifies the constant across both enums.
     */
    public enum DrawingSettingsEvent implements ScreenEventInfo {
        ROTATE_CANVAS("5501"),
        GESTURES("5503"),
        SHOW_BRUSH_TEXTURE_ON_POINTER("5504"),
        AUTO_FIX_LINES_AND_SHAPES("5505"),
        QUICK_TOOLS("5506");

        private static final EnumEntries<DrawingSettingsEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        DrawingSettingsEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "551";
        }

        public static EnumEntries<DrawingSettingsEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * Links each home card kind, by the int given as its first argument, to the list event and the
     * item event logged for that card. Values run from 1 to 29, but no constant holds 16 or 27, so
     * 27 constants cover 29 numbers and a search of getEntries for either of those two finds
     * nothing. Each constant has a same-named constant in HomeCardListEvent and HomeCardItemEvent,
     * so adding a card means adding a constant of that name to all three enums.
     */
    public enum HomeCardEventData {
        SUGGESTED_COLORING_PAGES(1, HomeCardListEvent.SUGGESTED_COLORING_PAGES, HomeCardItemEvent.SUGGESTED_COLORING_PAGES),
        SUGGESTED_LIVE_DRAWINGS(2, HomeCardListEvent.SUGGESTED_LIVE_DRAWINGS, HomeCardItemEvent.SUGGESTED_LIVE_DRAWINGS),
        OTHER_ARTWORK_YOU_MIGHT_LIKE(3, HomeCardListEvent.OTHER_ARTWORK_YOU_MIGHT_LIKE, HomeCardItemEvent.OTHER_ARTWORK_YOU_MIGHT_LIKE),
        WHATS_NEW(4, HomeCardListEvent.WHATS_NEW, HomeCardItemEvent.WHATS_NEW),
        POPULAR_TODAY(5, HomeCardListEvent.POPULAR_TODAY, HomeCardItemEvent.POPULAR_TODAY),
        ARTWORK_TO_TRY_REMIXING(6, HomeCardListEvent.ARTWORK_TO_TRY_REMIXING, HomeCardItemEvent.ARTWORK_TO_TRY_REMIXING),
        LATEST_COLORING_PAGES(7, HomeCardListEvent.LATEST_COLORING_PAGES, HomeCardItemEvent.LATEST_COLORING_PAGES),
        LATEST_LIVE_DRAWINGS(8, HomeCardListEvent.LATEST_LIVE_DRAWINGS, HomeCardItemEvent.LATEST_LIVE_DRAWINGS),
        STAFF_PICKS(9, HomeCardListEvent.STAFF_PICKS, HomeCardItemEvent.STAFF_PICKS),
        LATEST_UPDATES_FROM_YOUR_FOLLOWERS(10, HomeCardListEvent.LATEST_UPDATES_FROM_YOUR_FOLLOWERS, HomeCardItemEvent.LATEST_UPDATES_FROM_YOUR_FOLLOWERS),
        POPULAR_IN_S1_CATEGORY(11, HomeCardListEvent.POPULAR_IN_S1_CATEGORY, HomeCardItemEvent.POPULAR_IN_S1_CATEGORY),
        HOT_ARTISTS(12, HomeCardListEvent.HOT_ARTISTS, HomeCardItemEvent.HOT_ARTISTS),
        POPULAR_THIS_WEEK(13, HomeCardListEvent.POPULAR_THIS_WEEK, HomeCardItemEvent.POPULAR_THIS_WEEK),
        COLORING_PAGES_PEOPLE_LIKE_1(14, HomeCardListEvent.COLORING_PAGES_PEOPLE_LIKE_1, HomeCardItemEvent.COLORING_PAGES_PEOPLE_LIKE_1),
        POPULAR_LIVE_DRAWINGS(15, HomeCardListEvent.POPULAR_LIVE_DRAWINGS, HomeCardItemEvent.POPULAR_LIVE_DRAWINGS),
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
        POPULAR_IN_S3_CATEGORY(28, HomeCardListEvent.POPULAR_IN_S3_CATEGORY, HomeCardItemEvent.POPULAR_IN_S3_CATEGORY),
        WINNERS_OF_LATEST_CHALLENGE(29, HomeCardListEvent.WINNERS_OF_LATEST_CHALLENGE, HomeCardItemEvent.WINNERS_OF_LATEST_CHALLENGE);

        private static final EnumEntries<HomeCardEventData> $ENTRIES = EnumEntriesKt.enumEntries(values());
        /**
         * The numeric card value. Nothing enforces uniqueness, though each constant here has a
         * different one.
         */
        private final int value;
        private final HomeCardListEvent homeListEvent;
        private final HomeCardItemEvent homeItemEvent;

        HomeCardEventData(int value, HomeCardListEvent homeListEvent, HomeCardItemEvent homeItemEvent) {
            this.value = value;
            this.homeListEvent = homeListEvent;
            this.homeItemEvent = homeItemEvent;
        }

        public static EnumEntries<HomeCardEventData> getEntries() {
            return $ENTRIES;
        }

        /**
         * Returns the item event of the same name that the constructor received, and never a
         * constant of another name.
         */
        public final HomeCardItemEvent getHomeItemEvent() {
            return homeItemEvent;
        }

        public final HomeCardListEvent getHomeListEvent() {
            return homeListEvent;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Item event for each card kind, all on screen 101. Every item id is its HomeCardListEvent
     * counterpart plus one: SUGGESTED_COLORING_PAGES has list 1112 and item 1113, HALL_OF_FAME has
     * 1110 and 1111. Ids are not unique: POPULAR_IN_S1_CATEGORY, POPULAR_IN_S2_CATEGORY and
     * POPULAR_IN_S3_CATEGORY all send 1123, and S1_COLORING_BOOK and S2_COLORING_BOOK both send
     * 1133. The logged event alone therefore does not say which of those cards it came from.
     */
    public enum HomeCardItemEvent implements ScreenEventInfo {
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

        private static final EnumEntries<HomeCardItemEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        /**
         * The screen id is fixed here, not taken from HomeCardEventData, so the card value plays
         * no part in what is logged through this interface.
         */
        HomeCardItemEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "101";
        }

        public static EnumEntries<HomeCardItemEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * List event for each card kind on screen 101, one less than the matching item id. The same
     * sharing applies here: the three POPULAR_IN_S*_CATEGORY constants send 1122 and the two
     * S*_COLORING_BOOK constants send 1132, so these ids cannot be mapped back to a single
     * constant.
     */
    public enum HomeCardListEvent implements ScreenEventInfo {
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

        private static final EnumEntries<HomeCardListEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        HomeCardListEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "101";
        }

        public static EnumEntries<HomeCardListEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * Top-level events on screen 101. Numeric ids run from 1001 to 1012, then come the prefixed
     * CHAL0001 and HOF0001, and the last constant takes 1013 after them, so declaration order is
     * not id order. None of these ids overlaps the 1100 to 1147 range the card enums use.
     */
    public enum HomeEvent implements ScreenEventInfo {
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

        private static final EnumEntries<HomeEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        HomeEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "101";
        }

        public static EnumEntries<HomeEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * Three constants on screen 103, with ids from PROF0001 to PROF0003.
     */
    public enum ProfileEvent implements ScreenEventInfo {
        SHARE_PROFILE("PROF0001"),
        EDIT_EMAIL("PROF0002"),
        POSTED_CREATE_COLORING_PAGE("PROF0003");

        private static final EnumEntries<ProfileEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        ProfileEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "103";
        }

        public static EnumEntries<ProfileEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * Twelve constants on screen 601, each id prefixed QTLS. Ids are not in declaration order:
     * BACK_TO_DEFAULT_MODE_FROM_SLIDER, QTLS6014, is declared before COLOR_PICKER, QTLS6010, and
     * no constant has QTLS6009 or QTLS6012, so nothing can assume the ids are consecutive.
     * BRUSHES, SMUDGES and ERASERS share names with DrawingEvent constants but carry their own
     * ids, for example QTLS6005 against 5101, so callers must pick the enum and not just the name.
     */
    public enum QuickToolsEvent implements ScreenEventInfo {
        UNDO("QTLS6001"),
        REDO("QTLS6002"),
        THICKNESS_AND_TRANSPARENCY("QTLS6003"),
        COLOR_LIST("QTLS6004"),
        BRUSHES("QTLS6005"),
        SMUDGES("QTLS6006"),
        ERASERS("QTLS6007"),
        CALL_QUICK_TOOLS("QTLS6008"),
        BACK_TO_DEFAULT_MODE_FROM_SLIDER("QTLS6014"),
        COLOR_PICKER("QTLS6010"),
        EYEDROPPER_TOOL("QTLS6011"),
        BACK_TO_DEFAULT_MODE_FROM_COLOR_PALETTE("QTLS6013");

        private static final EnumEntries<QuickToolsEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        QuickToolsEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "601";
        }

        public static EnumEntries<QuickToolsEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }

    /**
     * Screen id 201 is used by no other enum in this class, so it alone identifies these two
     * events' screen.
     */
    public enum TimelapseSettingsEvent implements ScreenEventInfo {
        LENGTH("2010"),
        SOUNDTRACK("2021");

        private static final EnumEntries<TimelapseSettingsEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String eventId;
        private final String screenId;

        TimelapseSettingsEvent(String eventId) {
            this.eventId = eventId;
            this.screenId = "201";
        }

        public static EnumEntries<TimelapseSettingsEvent> getEntries() {
            return $ENTRIES;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String getScreenId() {
            return screenId;
        }
    }
}
