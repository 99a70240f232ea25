/*
 * Draws a preview of a pen brush onto a caller's bitmap by feeding synthetic touch events to a
 * SpenBrush. For a line preview, a fixed stroke table is copied and scaled to the bitmap. The copy
 * is turned into one DOWN, several MOVE and one UP event and handed to the brush in a single
 * redraw. A point preview sends one DOWN event at the table's origin. Both entry points reject bad
 * input, set the brush up from the caller's settings, swallow exceptions and close the brush in a
 * finally block.
 */
package com.samsung.android.sdk.pen.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;

import java.util.ArrayList;

public class SpenBrushUtil {
    /**
     * Milliseconds between the DOWN event and the first MOVE; EVENT_TIME is the gap between later
     * events.
     */
    private static final int EVENT_DOWN_TIME_DELAY = 30;
    private static final int EVENT_TIME = 5;
    /**
     * Also the size level at which the pen width stops growing, and the spacing forced onto the
     * point preview.
     */
    private static final int MAX_BRUSH_SPACING = 100;
    private static final String TAG = "SpenBrushUtil";
    public static final int PREVIEW_TYPE_POINT = 0;
    public static final int PREVIEW_TYPE_LINE = 1;

    /**
     * Each row is x, y, pressure and a fourth value; only the first three are read here.
     * Coordinates are in a 36-unit box that adjustEventPosition scales to the bitmap.
     */
    protected static final float[][] DRAW_LINE_PREVIEW_EVENT_LIST = new float[][]{
            {2.884f, 16.779f, 0.5f, 0.8f},
            {2.902f, 16.625f, 0.5f, 0.8f},
            {4.807f, 16.279f, 0.5f, 0.8f},
            {6.230f, 15.906f, 0.5f, 0.8f},
            {8.192f, 15.720f, 0.5f, 0.8f},
            {10.000f, 15.906f, 0.5f, 0.8f},
            {11.153f, 16.186f, 0.5f, 0.8f},
            {12.807f, 16.837f, 0.5f, 0.8f},
            {15.153f, 18.186f, 0.5f, 0.8f},
            {17.961f, 20.232f, 0.5f, 0.8f},
            {19.423f, 21.209f, 0.5f, 0.8f},
            {20.346f, 21.720f, 0.5f, 0.8f},
            {21.269f, 22.093f, 0.5f, 0.8f},
            {22.653f, 22.465f, 0.5f, 0.8f},
            {24.346f, 22.651f, 0.5f, 0.8f},
            {26.000f, 22.465f, 0.5f, 0.8f},
            {28.461f, 21.720f, 0.5f, 0.8f},
            {31.192f, 20.279f, 0.5f, 0.8f},
            {32.818f, 19.023f, 0.5f, 0.8f}};

    private static final float[][] DRAW_POINT_PREVIEW_EVENT_LIST = new float[][]{
            {0.000f, 0.000f, 0.5f, 0.8f}
    };

    private static final int X_INDEX = 0;
    private static final int Y_INDEX = 1;
    private static final int PRESSURE_INDEX = 2;

    /**
     * Maps a size level linearly to 7..20 dp. For example, level 50 gives 7 + 13 * 50 / 100 = 13.5
     * dp. Levels of 1 or less are held at 7 and levels of 100 or more at 20.
     */
    private static float getPenDp(int levelIndex) {
        float f = 7;

        if (levelIndex <= 1) {
            return f;
        }

        if (levelIndex >= MAX_BRUSH_SPACING) {
            return 20f;
        }

        return f + 13f * levelIndex / MAX_BRUSH_SPACING;
    }

    /**
     * Rewrites eventList in place, so it must be given a copy and not a static table. Returns the
     * pen width in pixels.
     */
    private static float adjustEventPosition(
            float[][] eventList, int levelIndex, float dpDensity, float sampleWidth, float sampleHeight) {
        float penDensityDp = getPenDp(levelIndex) * dpDensity;

        float widthDensity = sampleWidth / 36.f * 11.f / 12.f;
        float heightDensity = sampleHeight / 36.f;

        // Because sampleWidth is the width in dp and dpDensity is pixels per dp, this is half the
        // bitmap width in pixels.
        float offset = (sampleWidth * dpDensity) / 2;

        for (float[] pointInfo : eventList) {
            // Taken together, x becomes x * width / 36 * 11 / 12 + width / 22. For the table's x
            // from 2.884 to 32.818, that puts the stroke at about 12% to 88% of the bitmap width.
            // y becomes y * height / 36, or about 44% to 63% of the height.
            pointInfo[X_INDEX] = pointInfo[X_INDEX] * widthDensity;
            pointInfo[Y_INDEX] = pointInfo[Y_INDEX] * heightDensity;

            pointInfo[X_INDEX] = pointInfo[X_INDEX] * dpDensity;
            pointInfo[Y_INDEX] = pointInfo[Y_INDEX] * dpDensity;

            pointInfo[X_INDEX] = pointInfo[X_INDEX] + offset / 11;
        }

        return penDensityDp;
    }

    /**
     * Any type other than PREVIEW_TYPE_POINT yields the line table. The result is a fresh copy, so
     * callers may scale it without changing the static data.
     */
    private static float[][] getEventList(int previewType) {
        float[][] eventList;
        if (previewType == PREVIEW_TYPE_POINT) {
            eventList = new float[DRAW_POINT_PREVIEW_EVENT_LIST.length][DRAW_POINT_PREVIEW_EVENT_LIST[0].length];
            arrayCopy(DRAW_POINT_PREVIEW_EVENT_LIST, eventList);
        } else {
            eventList = new float[DRAW_LINE_PREVIEW_EVENT_LIST.length][DRAW_LINE_PREVIEW_EVENT_LIST[0].length];
            arrayCopy(DRAW_LINE_PREVIEW_EVENT_LIST, eventList);
        }
        return eventList;
    }

    /**
     * Copies row by row; each target row must be at least as long as its source row.
     */
    private static void arrayCopy(float[][] sourceInfo, float[][] targetInfo) {
        for (int i = 0, sourceInfoLength = sourceInfo.length; i < sourceInfoLength; i++) {
            float[] float1 = sourceInfo[i];
            System.arraycopy(float1, 0, targetInfo[i], 0, float1.length);
        }
    }

    /**
     * Builds a one-pointer event with pointer id 0. Meta state, button state, precision, device,
     * edge flags, source and flags are all zero.
     */
    private static MotionEvent createEvent(long downTime, long settingTime, int action, float[] pointInfo,
                                           float size, int toolType) {
        MotionEvent.PointerProperties[] eventPointerProps = new MotionEvent.PointerProperties[]{
                new MotionEvent.PointerProperties()
        };
        eventPointerProps[0].toolType = toolType;

        MotionEvent.PointerCoords[] eventPointerCoords = createEventPointerCoords(pointInfo, size);
        return MotionEvent.obtain(downTime, settingTime, action, 1, eventPointerProps,
                eventPointerCoords, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    private static MotionEvent.PointerCoords[] createEventPointerCoords(float[] pointInfo, float size) {
        MotionEvent.PointerCoords[] eventPointerCoords = new MotionEvent.PointerCoords[]{
                new MotionEvent.PointerCoords()
        };
        eventPointerCoords[0].x = pointInfo[X_INDEX];
        eventPointerCoords[0].y = pointInfo[Y_INDEX];
        eventPointerCoords[0].pressure = pointInfo[PRESSURE_INDEX];
        // The pen width in pixels travels in the pointer's size field.
        eventPointerCoords[0].size = size;
        return eventPointerCoords;
    }

    public static void drawBrushPreview(Context context, Bitmap canvas,
                                        SpenSettingBrushAttributeInfo attrInfo,
                                        SpenSettingBrushInfo settingInfo,
                                        int previewType) {
        if (context == null || canvas == null || canvas.getWidth() == 0 || canvas.getHeight() == 0
                || attrInfo == null || settingInfo == null) {
            Log.e(TAG, "drawBrushPreview wrong parameter!");
            return;
        }

        // The line table is used whatever previewType is.
        float[][] eventList = getEventList(PREVIEW_TYPE_LINE);
        SpenBrush previewBrush = null;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts the bitmap size from pixels to dp, using 160 dpi as one pixel per dp.
        float sampleWidth = 160f / dm.densityDpi * canvas.getWidth();
        float sampleHeight = 160f / dm.densityDpi * canvas.getHeight();

        float penSize = adjustEventPosition(eventList, (int) settingInfo.sizeLevel, (float) dm.densityDpi / 160,
                sampleWidth, sampleHeight);
        try {
            previewBrush = new SpenBrush(context);

            previewBrush.setBrushAttributeInfo(attrInfo);

            previewBrush.setBitmap(canvas);

            previewBrush.setColor(settingInfo.color);
            previewBrush.setColorAlphaLevel(settingInfo.colorAlphaLevel);
            previewBrush.setSecondaryColor(settingInfo.secondaryColor);
            previewBrush.setSizeLevel(settingInfo.sizeLevel);

            // The preview type is passed on as the events' tool type.
            drawBrush(eventList, previewBrush, penSize, previewType);
        } catch (Exception e) {
            // Failures are only printed; the bitmap may then be partly drawn or left unchanged.
            e.printStackTrace();
        } finally {
            // Runs on success and on failure so the brush is always released once created.
            if (previewBrush != null) {
                previewBrush.close();
            }
        }
    }

    public static void drawBrushPointPreview(Context context, Bitmap canvas,
                                             SpenSettingBrushAttributeInfo attrInfo,
                                             SpenSettingBrushInfo settingInfo,
                                             float scale) {

        if (context == null || canvas == null || canvas.getWidth() == 0 || canvas.getHeight() == 0
                || attrInfo == null || settingInfo == null) {
            Log.e(TAG, "drawBrushPointPreview wrong parameter!");
            return;
        }

        float[][] eventList = getEventList(PREVIEW_TYPE_POINT);
        SpenBrush previewBrush = null;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The single point is not scaled by adjustEventPosition, so only the pen width needs the
        // density.
        float penSize = dm.densityDpi / 160f * getPenDp((int) settingInfo.sizeLevel);

        try {
            previewBrush = new SpenBrush(context);

            // Use a fresh attribute set with maximum spacing, keeping only the shape, grain and pen property.
            SpenSettingBrushAttributeInfo settingAttrInfo = new SpenSettingBrushAttributeInfo();
            settingAttrInfo.strokePathAttribute.spacing = MAX_BRUSH_SPACING;
            settingAttrInfo.shapeAttribute.bitmap = attrInfo.shapeAttribute.bitmap;
            settingAttrInfo.grainAttribute.bitmap = attrInfo.grainAttribute.bitmap;
            settingAttrInfo.penProperty = attrInfo.penProperty;
            previewBrush.setBrushAttributeInfo(settingAttrInfo);

            previewBrush.setBitmap(canvas);

            previewBrush.setColor(settingInfo.color);
            previewBrush.setSecondaryColor(settingInfo.secondaryColor);
            previewBrush.setColorAlphaLevel(settingInfo.colorAlphaLevel);
            previewBrush.setSizeLevel(settingInfo.sizeLevel);
            // Positions the brush canvas at the bitmap's centre with the caller's scale, which is
            // how the point at (0, 0) is placed.
            previewBrush.setCanvasInfo(canvas.getWidth() / 2.f, canvas.getHeight() / 2.f, scale, scale);

            // Tool type 1 is the value Android defines as TOOL_TYPE_FINGER.
            drawPoint(eventList, previewBrush, penSize, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (previewBrush != null) {
                previewBrush.close();
            }
        }
    }

    private static void drawPoint(float[][] eventList, SpenBrush previewBrush, float penSize, int previewType) {
        RectF dirty = new RectF();
        // Only a DOWN event is sent; the dirty rectangle filled by the brush is not read
        // afterwards.
        long downTime = System.currentTimeMillis();
        MotionEvent event = createEvent(downTime, downTime, MotionEvent.ACTION_DOWN,
                eventList[0], penSize, previewType);
        previewBrush.drawPoint(event, dirty);
        event.recycle();
    }

    private static void drawBrush(float[][] eventList, SpenBrush previewBrush, float penSize, int previewType) {
        RectF dirty = new RectF();
        // Every event shares this down time, as one gesture requires.
        long downTime = System.currentTimeMillis();
        long settingTime = downTime;
        int lastEventIndex = eventList.length - 1;

        MotionEvent event = createEvent(downTime, settingTime, MotionEvent.ACTION_DOWN,
                eventList[0], penSize, previewType);
        ArrayList<MotionEvent> eventStack = new ArrayList<>();

        eventStack.add(event);
        // Gives the timeline DOWN at 0 ms, then MOVE events at 35, 40, ... ms. The 19-point table
        // yields 18 MOVE events, the last at 120 ms.
        settingTime += EVENT_DOWN_TIME_DELAY;

        for (int i = 1; i <= lastEventIndex; i++) {
            settingTime += EVENT_TIME;
            event = createEvent(downTime, settingTime, MotionEvent.ACTION_MOVE,
                    eventList[i], penSize, previewType);
            eventStack.add(event);
        }
        // The UP event reuses the last MOVE's time and point, so the stroke ends exactly where it
        // last moved.
        event = createEvent(downTime, settingTime, MotionEvent.ACTION_UP,
                eventList[lastEventIndex], penSize, previewType);
        eventStack.add(event);

        // The whole gesture is drawn in one call rather than event by event.
        previewBrush.redraw(eventStack, dirty);

        // Recycling only after redraw returns keeps every event valid while the brush reads it.
        for (MotionEvent motionEvent : eventStack) {
            motionEvent.recycle();
        }
    }
}
