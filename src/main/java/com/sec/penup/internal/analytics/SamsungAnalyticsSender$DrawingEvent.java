/*
 * Lists the drawing-screen tool, guide, selection and layer-effect events as ScreenEventInfo
 * constants, each carrying its own event id and the shared screen id "501". Callers read the two
 * ids through the interface getters, and getEntries exposes all constants in declaration order,
 * which is not the order of their ids. Ids come in several formats, namely bare four-digit
 * numbers, "TOOL" ids and "EFF" ids, so code comparing them has to treat them as plain strings.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$DrawingEvent implements ScreenEventInfo {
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
    /**
     * SELECTION_MODE ("5105") is declared after DRAWING_GUIDES_ASSISTED_DRAWING ("5210"), so
     * ordinal order and id order differ and neither can be derived from the other.
     */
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

    private static final EnumEntries<SamsungAnalyticsSender$DrawingEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$DrawingEvent(String eventId) {
        this.eventId = eventId;
        // One screen id for the whole enum, whichever tool or effect the event names.
        this.screenId = "501";
    }

    public static EnumEntries<SamsungAnalyticsSender$DrawingEvent> getEntries() {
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
