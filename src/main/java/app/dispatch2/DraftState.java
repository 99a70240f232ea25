/*
 * Holds the settings of one drawing draft in public fields that are filled one key at a time from
 * string name/value pairs. setProperty matches each key without regard to case and stores text
 * values as given. It parses numeric values and substitutes a per-key default when parsing fails.
 * reset returns every field to zero or null so the object can be reused for another draft. The
 * canvas size depends on call order: draft_type fills in the width and height only while they are
 * still 0.
 */
package app.dispatch2;

import com.sec.penup.common.Enums;

/**
 * Holds the properties of a drawing draft.
 */
public final class DraftState {
    public String artistId;
    public String draftPageId;
    public long draftTimeStamp;
    public int draftType;
    public int backgroundOpacity;
    public int replayLastFrame;
    public int backgroundVisibility;
    public float cropRectLeft;
    public float cropRectTop;
    public float cropRectRight;
    public float cropRectBottom;
    /**
     * A value of 0 means no size has been set yet. The draft_type branch of setProperty relies on
     * this to decide whether to apply a preset size.
     */
    public int canvasWidth = 0;
    public int canvasHeight = 0;
    public int liveMyArtworkVisible;
    public int liveOriginalVisible;
    public int liveMyArtworkOpacity;
    public int liveOriginalOpacity;
    public String remixOriginalArtworkId;
    public int canvasSizeOption;
    public int toolMode;
    public String folderName;
    public String coloringOriginalPageId;
    public String liveOriginalPageId;
    public String drawingGuideData;
    public int isTimelapseEnabled;

    /**
     * Clears every field to 0 or null. These are not the same as the parse fallbacks in
     * setProperty: background opacity, for example, becomes 0 here but 50 after an unparsable
     * value.
     */
    public final void reset() {
        artistId = null;
        draftPageId = null;
        draftTimeStamp = 0;
        draftType = 0;
        backgroundOpacity = 0;
        replayLastFrame = 0;
        backgroundVisibility = 0;
        cropRectLeft = 0;
        cropRectTop = 0;
        cropRectRight = 0;
        cropRectBottom = 0;
        // Setting the canvas size back to 0 lets the next draft_type value fill in a preset size
        // again.
        canvasWidth = 0;
        canvasHeight = 0;
        liveMyArtworkVisible = 0;
        liveOriginalVisible = 0;
        liveMyArtworkOpacity = 0;
        liveOriginalOpacity = 0;
        remixOriginalArtworkId = null;
        canvasSizeOption = 0;
        toolMode = 0;
        folderName = null;
        coloringOriginalPageId = null;
        liveOriginalPageId = null;
        drawingGuideData = null;
        isTimelapseEnabled = 0;
    }

    /**
     * Stores one property. Keys are lowercased before matching, so "Artist_ID" and "artist_id"
     * reach the same field. A null name throws from toLowerCase. Text fields accept any value,
     * including null.
     */
    public final void setProperty(String name, String strValue) {
        switch (name.toLowerCase()) {
            case "artist_id":
                artistId = strValue;
                break;
            case "draft_time_stamp":
                // The fallback is read before parsing. A missing or unparsable timestamp therefore
                // becomes the time of this call, not 0.
                long timeStamp = System.currentTimeMillis();
                try {
                    timeStamp = Long.parseLong(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to current time
                }
                draftTimeStamp = timeStamp;
                break;
            case "draft_page_id":
                draftPageId = strValue;
                break;
            case "draft_type":
                // Falls back to 1 when the value cannot be parsed, so "abc" produces draftType 1
                // and the standard preset.
                int draftTypeValue = 1;
                try {
                    draftTypeValue = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                draftType = draftTypeValue;
                // A preset is applied only where no size is set yet. If draft_type "2" arrives
                // first, the coloring preset's width is stored and a later canvas_width overwrites
                // it. If canvas_width "800" arrives first, it is kept and only a still-zero height
                // gets the preset.
                if (canvasWidth == 0) {
                    canvasWidth = (draftTypeValue == 2
                            ? Enums.CanvasSizePresets.COLORING : Enums.CanvasSizePresets.STANDARD).getWidth();
                }
                if (canvasHeight == 0) {
                    canvasHeight = (draftTypeValue == 2
                            ? Enums.CanvasSizePresets.COLORING : Enums.CanvasSizePresets.STANDARD).getHeight();
                }
                break;
            case "background_opacity":
                // An unparsable opacity gives 50, not the 0 that reset leaves.
                int isBackgroundOpacityValue = 50;
                try {
                    isBackgroundOpacityValue = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                backgroundOpacity = isBackgroundOpacityValue;
                break;
            case "replay_last_frame":
                int replayLastFrameValue = 0;
                try {
                    replayLastFrameValue = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                replayLastFrame = replayLastFrameValue;
                break;
            case "background_visibility":
                int backgroundVisibilityVal = 0;
                try {
                    backgroundVisibilityVal = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                backgroundVisibility = backgroundVisibilityVal;
                break;
            case "crop_overlay_rect_left":
                float offsetX = 0;
                try {
                    offsetX = Float.parseFloat(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                cropRectLeft = offsetX;
                break;
            case "crop_overlay_rect_top":
                float offsetY = 0;
                try {
                    offsetY = Float.parseFloat(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                cropRectTop = offsetY;
                break;
            case "crop_overlay_rect_right":
                // The right and bottom edges fall back to 1 while left and top fall back to 0. Bad
                // input on all four edges therefore yields a crop rectangle from 0,0 to 1,1.
                float endX = 1;
                try {
                    endX = Float.parseFloat(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                cropRectRight = endX;
                break;
            case "crop_overlay_rect_bottom":
                float endY = 1;
                try {
                    endY = Float.parseFloat(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                cropRectBottom = endY;
                break;
            case "canvas_width":
                // An unparsable width falls back to the standard preset, not to the coloring one.
                // The result always overwrites canvasWidth, even a value set earlier from
                // draft_type.
                int width = Enums.CanvasSizePresets.STANDARD.getWidth();
                try {
                    width = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                canvasWidth = width;
                break;
            case "canvas_height":
                int height = Enums.CanvasSizePresets.STANDARD.getHeight();
                try {
                    height = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                canvasHeight = height;
                break;
            case "live_drawing_is_my_artwork_visible":
                // Both live-drawing visibility flags default to 1 on bad input.
                int isVisible = 1;
                try {
                    isVisible = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                liveMyArtworkVisible = isVisible;
                break;
            case "live_drawing_is_original_visible":
                int isOriginalVisible = 1;
                try {
                    isOriginalVisible = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                liveOriginalVisible = isOriginalVisible;
                break;
            case "live_drawing_my_artwork_opacity":
                // Bad input gives the user's own layer 100 but the original's layer 50.
                int isMyArtworkOpacity = 100;
                try {
                    isMyArtworkOpacity = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                liveMyArtworkOpacity = isMyArtworkOpacity;
                break;
            case "live_drawing_original_opacity":
                int isOriginalOpacity = 50;
                try {
                    isOriginalOpacity = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                liveOriginalOpacity = isOriginalOpacity;
                break;
            case "remix_drawing_original_artwork_id":
                remixOriginalArtworkId = strValue;
                break;
            case "canvas_size_option":
                // An unparsable option falls back to 9.
                int canvasSizeOptionVal = 9;
                try {
                    canvasSizeOptionVal = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                canvasSizeOption = canvasSizeOptionVal;
                break;
            case "tool_mode":
                int toolModeVal = 0;
                try {
                    toolModeVal = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                toolMode = toolModeVal;
                break;
            case "folder_name":
                folderName = strValue;
                break;
            case "coloring_original_page_id":
                coloringOriginalPageId = strValue;
                break;
            case "live_drawing_original_page_id":
                liveOriginalPageId = strValue;
                break;
            case "drawing_guide_data":
                drawingGuideData = strValue;
                break;
            case "is_timelapse_enabled":
                int isTimelapseEnabledVal = 0;
                try {
                    isTimelapseEnabledVal = Integer.parseInt(strValue);
                } catch (NumberFormatException nfe) {
                    // falls back to default
                }
                isTimelapseEnabled = isTimelapseEnabledVal;
                break;
            // Unrecognised keys are ignored and leave every field unchanged.
            default:
                break;
        }
    }
}
