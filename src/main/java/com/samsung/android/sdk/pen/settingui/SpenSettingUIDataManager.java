/*
 * Manages pen plugin settings for a pen setting UI. It either builds its own pen plugin manager or
 * borrows one, keeps the list of pen plugin infos, and computes a canvas size from the display.
 * selectPen fills mSettingInfo for the chosen pen and pushes it to the plugin, taking values from
 * the plugin itself or from saved data held in mPenDataList, which loadPreferences or setInfoList
 * supply. savePreferences writes each pen's name, size and color back through the shared
 * preferences manager. Plugin min and max setting values are per 360 units of canvas, so pixel
 * sizes scale by canvasSize / 360.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

class SpenSettingUIDataManager {
    private final String TAG = "SpenSettingUIDataManager";
    final int SDK_VERSION = Build.VERSION.SDK_INT;
    private final int MARKER_ALPHA_VALUE = 76;
    private final int PENCIL2_ALPHA_VALUE = 160;
    /**
     * Pixel size = canvasSize * value / SCREEN_UNIT. For example, canvas 1440 and max value 50
     * give 1440 * 50 / 360 = 200.
     */
    static final float SCREEN_UNIT = 360;
    /**
     * Choices for calculateCanvasSize: the physical panel size or the display metrics size.
     */
    static final int USE_PHYSICAL_SIZE = 1;
    static final int USE_DISPLAY_SIZE = 2;
    /**
     * calculateCanvasSize replaces a width of 1520 or 1532, and a zero result, with this value.
     */
    static final int SCREEN_WIDTH_WQHD = 1440;
    static final int SCREEN_WIDTH_WQHD_TB = 1520;
    static final int SCREEN_WIDTH_WQHD_TB_SPECIAL = 1532;

    SpenSettingViewPenInterface mSettingViewPenInterface;
    SpenSharedPreferencesManager mPenSharedPreferencesManager;
    ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    List<SpenSettingPenInfo> mPenDataList;
    SpenSettingPenInfo mSettingInfo;
    SpenPenPluginManager mPenPluginManager;
    Context mContext;
    /**
     * Index into mPenPluginInfoList of the pen last selected; setInfoList also overwrites it while
     * it loops.
     */
    int mPenNameIndex = 0;
    /**
     * Taken from the selected pen's color alpha when the plugin reports attribute 1, or fixed at
     * 160 for Pencil2 pens.
     */
    int mPenAlpha = 255;
    /**
     * Shorter display side in pixels, used to scale sizes; 1440 stays as the fallback when display
     * metrics are null.
     */
    int mCanvasSize = 1440;
    Display mDisplay;
    DisplayMetrics localDisplayMetrics;
    /**
     * When it is not -1, calculateCanvasSize returns it as is and skips all display queries.
     */
    private int mIsUsedDisplaySize = -1;
    private boolean mIsUserDataSet = false;
    /**
     * True only for the single-argument constructor; it gates plugin manager creation, canvas
     * resizing of pens and plugin unloading in close.
     */
    private boolean mIsOwnerOfPluginManager;
    private SpenPluginManager mPluginManager;

    /**
     * Owning constructor: it wraps the SpenPluginManager singleton in a new SpenPenPluginManager,
     * so this instance later unloads the plugins itself.
     */
    SpenSettingUIDataManager(Context context) {
        mContext = context;
        mIsOwnerOfPluginManager = true;
        mPluginManager = SpenPluginManager.getInstance(context);
        construct(context);
    }

    /**
     * Borrowing constructor: mPluginManager stays null, and close and
     * checkPenSizeByChangeCanvasSize leave the shared plugins untouched.
     */
    SpenSettingUIDataManager(Context context, SpenPenPluginManager pPluginManager) {
        mContext = context;
        mIsOwnerOfPluginManager = false;
        mPenPluginManager = pPluginManager;
        construct(context);
    }

    /**
     * Runs after the caller has set the ownership flag, which initPenPlugin needs. The display
     * fields must be assigned before calculateCanvasSize reads them.
     */
    private void construct(Context context) {
        initPenPlugin(context);
        mSettingViewPenInterface = null;
        localDisplayMetrics = context.getResources().getDisplayMetrics();
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        mCanvasSize = calculateCanvasSize();
        mSettingInfo = new SpenSettingPenInfo();
    }

    private void initPenPlugin(Context context) {
        if (mIsOwnerOfPluginManager) {
            mPenPluginManager = new SpenPenPluginManager(mPluginManager);
        }

        // The list comes from whichever manager is in use, so borrowed managers share their info
        // objects with this instance.
        mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
    }

    /**
     * Uses the display metrics (the app's view of the screen) rather than the physical panel mode.
     */
    int calculateCanvasSize() {
        return calculateCanvasSize(USE_DISPLAY_SIZE);
    }

    /**
     * Returns the shorter side in pixels, so orientation does not matter. Metrics of 1440x2960 or
     * 2960x1440 both give 1440, and 1080x2220 gives 1080.
     */
    int calculateCanvasSize(int useType) {
        int localSize = mCanvasSize;
        if (mIsUsedDisplaySize != -1) {
            localSize = mIsUsedDisplaySize;
        } else {
            if (useType == USE_PHYSICAL_SIZE) {
                // Display.getMode exists only from API 23, so older releases read the real size
                // with getRealSize.
                if (SDK_VERSION < 23) {
                    Point p = new Point();
                    mDisplay.getRealSize(p);
                    if (p.x < p.y) {
                        localSize = p.x;
                    } else {
                        localSize = p.y;
                    }
                } else {
                    if (mDisplay.getMode().getPhysicalWidth() < mDisplay.getMode().getPhysicalHeight()) {
                        localSize = mDisplay.getMode().getPhysicalWidth();
                    } else {
                        localSize = mDisplay.getMode().getPhysicalHeight();
                    }
                }
            } else {
                if (localDisplayMetrics != null) {
                    if (localDisplayMetrics.widthPixels < localDisplayMetrics.heightPixels) {
                        localSize = localDisplayMetrics.widthPixels;
                    } else {
                        localSize = localDisplayMetrics.heightPixels;
                    }
                }
            }
            // For example, a shorter side of 1520 yields 1440, the same as a 1440 display.
            if (localSize == 0 || localSize == SCREEN_WIDTH_WQHD_TB || localSize == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
                localSize = SCREEN_WIDTH_WQHD;
            }
        }
        return localSize;
    }

    /**
     * Rescales each plugin's size so it keeps its relative place in the min-max range on the new
     * canvas. Nothing happens for equal sizes, for a borrowed plugin manager, or with no info
     * list.
     */
    void checkPenSizeByChangeCanvasSize(int oldCanvasSize, int newCanvasSize) {
        if (oldCanvasSize == newCanvasSize) {
            return;
        }
        if (!mIsOwnerOfPluginManager) {
            return;
        }

        if (mPenPluginInfoList == null) {
            return;
        }

        ListIterator<SpenPenPluginInfo> iter = mPenPluginInfoList.listIterator();
        while (iter.hasNext()) {
            SpenPenPluginInfo penInfo = iter.next();

            // Plugins load lazily. loadPenPlugin is expected to fill the info's plugin object, and
            // a pen whose object is still null is skipped.
            if (penInfo.getPenPluginObject() == null) {
                mPenPluginManager.loadPenPlugin(mContext, penInfo.getPenName());
                if (penInfo.getPenPluginObject() == null) {
                    continue;
                }
            }

            float minValue = penInfo.getPenPluginObject().getMinSettingValue();
            float maxValue = penInfo.getPenPluginObject().getMaxSettingValue();
            float modifiedSize = updatePenSize(oldCanvasSize, penInfo.getPenPluginObject().getSize(), newCanvasSize,
                    minValue, maxValue);

            // The sizes are compared as exact floats, so setSize runs only when the value really
            // changed.
            if (modifiedSize != penInfo.getPenPluginObject().getSize()) {
                Log.d("SpenSettingUIDataManager",
                        "#change size [" + penInfo.getPenPluginObject().getSize() + "->" + modifiedSize + "]");
                penInfo.getPenPluginObject().setSize(modifiedSize);
            }
        }
    }

    /**
     * An owner clears each loaded plugin's bitmap, unloads the plugin, then closes and drops every
     * info. Afterwards mPenPluginInfoList is null, so index-based getters must not be called.
     * Saved pen data is dropped only if loadPreferences ran.
     */
    void close() {
        if (mIsOwnerOfPluginManager) {
            if (mPenPluginInfoList != null && mPenPluginManager != null) {
                for (int i = 0; i < mPenPluginInfoList.size(); i++) { //Unloading release all objects
                    if (mPenPluginInfoList.get(i).getPenPluginObject() != null) {
                        mPenPluginInfoList.get(i).getPenPluginObject().setBitmap(null);
                        mPluginManager.unloadPlugin(mPenPluginInfoList.get(i).getPenPluginObject());
                    }
                }
            }
            if (mPenPluginInfoList != null) {
                for (SpenPenPluginInfo info : mPenPluginInfoList) {
                    info.close();
                }
                mPenPluginInfoList.clear();
                mPenPluginInfoList = null;
            }
            mPluginManager = null;
        }
        if (mPenSharedPreferencesManager != null && mPenDataList != null) {
            mPenDataList.clear();
            mPenDataList = null;
        }
    }

    /**
     * Bounds-checked. The result may still be null when that plugin has not been loaded.
     */
    SpenPenInterface getPenPluginObject(int index) {
        if (index >= 0 && index < mPenPluginInfoList.size()) {
            return mPenPluginInfoList.get(index).getPenPluginObject();
        }
        return null;
    }

    /**
     * A negative index means the name is unknown and gives null; a known but unloaded pen also
     * gives null.
     */
    SpenPenInterface getPenPluginObject(String name) {
        final int index = mPenPluginManager.getPenPluginIndexByPenName(name);
        if (index > -1) {
            return mPenPluginInfoList.get(index).getPenPluginObject();
        }
        return null;
    }

    SpenSettingViewPenInterface getSettingViewPenInterface() {
        return mSettingViewPenInterface;
    }

    /**
     * Creates the preferences manager over the current info list, keeps its saved pen list in
     * mPenDataList, then calls clearSharedPenData. From then on the saved values live in memory
     * until savePreferences runs.
     */
    void loadPreferences() {
        Log.d("SpenSettingUIDataManager", "loadPreferences");
        mPenSharedPreferencesManager = new SpenSharedPreferencesManager(mContext, mPenPluginInfoList, 0, 2);
        mPenDataList = mPenSharedPreferencesManager.getPenDataList();
        mPenSharedPreferencesManager.clearSharedPenData();
    }

    void savePreferences() {
        Log.d("SpenSettingUIDataManager", "savePreferences");
        // Returns early if loadPreferences never ran or close has released the list.
        if (mPenSharedPreferencesManager == null || mSettingInfo == null || mPenPluginInfoList == null
                || mPenPluginManager == null) {
            return;
        }

        ArrayList<SpenSettingPenInfo> penInfoList = new ArrayList<SpenSettingPenInfo>();
        ListIterator<SpenPenPluginInfo> iter = mPenPluginInfoList.listIterator();
        int i = 0;

        // i and the iterator advance together on every pass, including skipped pens.
        while (i < mPenPluginInfoList.size() && iter.hasNext()) {
            SpenPenPluginInfo penInfo = iter.next();

            if (penInfo.getPenPluginObject() == null) {
                mPenPluginManager.loadPenPlugin(mContext, penInfo.getPenName());
                if (penInfo.getPenPluginObject() == null) {
                    i++;
                    continue;
                }
            }

            // Only name, size and color are recorded; curve, eraser and advanced settings are not
            // saved here.
            SpenSettingPenInfo info = new SpenSettingPenInfo();
            info.name = penInfo.getPenName();
            info.size = penInfo.getPenPluginObject().getSize();
            info.color = penInfo.getPenPluginObject().getColor();
            penInfoList.add(info);

            i++;
        }

        mPenSharedPreferencesManager.setPenDataList(penInfoList);
    }

    /**
     * Precondition: penName must be a known pen, because the looked-up index is used without a
     * range check. If lazy loading fails it returns early, with only mSettingInfo.name changed. It
     * then picks a value source, clamps the size to the canvas range, pushes size, eraser and
     * color to the plugin, and updates mPenAlpha.
     */
    void selectPen(String penName) {
        int i = 0;
        mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(penName);
        mSettingInfo.name = mPenPluginInfoList.get(mPenNameIndex).getPenName();
        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() == null) {
            mPenPluginManager.loadPenPlugin(mContext, mSettingInfo.name);
            if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() == null) {
                Log.d("SpenSettingUIDataManager",
                        "Failed loadPenPlugin() - index=" + mPenNameIndex + " penName=" + penName);
                return;
            }
        }
        // The plugin's live values win when there is no saved data, when the pen was already
        // selected once (isLoaded), or when its name is empty.
        if (mPenDataList == null || mPenPluginInfoList.get(mPenNameIndex).isLoaded()
                || mPenPluginInfoList.get(mPenNameIndex).getPenName().equals("")) {

            mSettingInfo.color = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getColor();

            if (mSettingInfo.name.contains("Pencil2")) {
                // Keeps RGB and forces alpha 160 (0xA0). For example, 0xFF112233 becomes
                // 0xA0112233, and the plugin receives it.
                mSettingInfo.color = mSettingInfo.color & 0xFFFFFF | (PENCIL2_ALPHA_VALUE << 24);
                mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
            }

            mSettingInfo.size = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getSize();
            mSettingInfo.isEraserEnabled = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().isEraserEnabled();
            if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                mSettingInfo.advancedSetting = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                        .getAdvancedSetting();
            } else {
                mSettingInfo.advancedSetting = "";
            }
        } else {

            // Scans mPenDataList for the first entry with the same name. A mismatch continues; the
            // final break exits after a match or once i passes the end.
            while (true) {
                boolean isFound = false;
                if (i < mPenDataList.size()) {
                    //find the saved data with the same pen name
                    if (!mSettingInfo.name.equals(mPenDataList.get(i).name)) {
                        i++;
                        continue;
                    }
                    mSettingInfo.color = mPenDataList.get(i).color;
                    // Saved Marker or Pencil2 colors get their fixed alpha.
                    modifyCurrentPenColor();
                    mSettingInfo.isCurvable = mPenDataList.get(i).isCurvable;
                    mSettingInfo.size = mPenDataList.get(i).size;
                    mSettingInfo.advancedSetting = mPenDataList.get(i).advancedSetting;
                    isFound = true;
                }

                // No saved entry: values come from the plugin, and its color is written back only
                // if the fixed alpha changed it. isEraserEnabled keeps whatever mSettingInfo
                // already held.
                if (!isFound) {
                    mSettingInfo.color = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getColor();
                    if (modifyCurrentPenColor()) {
                        mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
                    }

                    mSettingInfo.size = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getSize();

                    if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                        mSettingInfo.advancedSetting = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                                .getAdvancedSetting();
                    } else {
                        mSettingInfo.advancedSetting = "";
                    }
                }
                break;
            }
        }

        // Marks the pen so the next selectPen reads the plugin's live values instead of saved
        // data.
        if (!mPenPluginInfoList.get(mPenNameIndex).isLoaded()) {
            mPenPluginInfoList.get(mPenNameIndex).setLoaded(true);
        }
        final float minValue =
                mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMinSettingValue();
        final float maxValue =
                mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMaxSettingValue();
        boolean isModifiedSize = false;
        int localSize = mCanvasSize;

        // Clamps the size to the canvas range. With canvas 1080, max 40 and min 1, the range is
        // round(120) to round(3), so size 150 becomes 120 and size 2 becomes 3.
        if (Math.round(localSize * maxValue / SCREEN_UNIT) < Math.round(mSettingInfo.size)) {
            mSettingInfo.size = Math.round(maxValue * localSize / SCREEN_UNIT);
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
            isModifiedSize = true;
        }
        if (Math.round(localSize * minValue / SCREEN_UNIT) > Math.round(mSettingInfo.size)) {
            mSettingInfo.size = Math.round(minValue * localSize / SCREEN_UNIT);
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
            isModifiedSize = true;
        }
        // An in-range size is still pushed so the plugin matches saved data.
        if (!isModifiedSize) {
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
        }
        // Pens whose name contains Eraser keep their own eraser flag.
        if (!mSettingInfo.name.contains("Eraser")) {
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setEraserEnabled(mSettingInfo.isEraserEnabled);
        }
        mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(1)) {
            if (mSettingInfo.name.contains("Pencil2")) {
                mPenAlpha = PENCIL2_ALPHA_VALUE;
            } else {
                // Reads the top byte of the color. For example, 0x4C0000FF gives 76.
                mPenAlpha = mSettingInfo.color >> 24 & 0xFF;
            }
        }
    }

    /**
     * A null view is ignored. The first view stored also triggers a canvas size recalculation. A
     * later view replaces it and immediately receives the current settings, with Marker or Pencil2
     * alpha applied.
     */
    void setCanvasView(SpenSettingViewPenInterface spenSettingViewPenInterface) {
        if (spenSettingViewPenInterface == null) {
            return;
        }
        if (mSettingViewPenInterface == null) {
            mSettingViewPenInterface = spenSettingViewPenInterface;
            mCanvasSize = calculateCanvasSize();
        } else {
            mSettingViewPenInterface = spenSettingViewPenInterface;
            if (mSettingInfo != null && mSettingViewPenInterface != null) {
                modifyCurrentPenColor();
                mSettingViewPenInterface.setPenSettingInfo(mSettingInfo);
            }
        }
    }

    /**
     * Replaces the saved data with the caller's list and applies each entry straight to its loaded
     * plugin. Unknown names and unloaded plugins are skipped. Exceptions are caught per entry, so
     * one bad entry does not stop the rest.
     */
    void setInfoList(List<SpenSettingPenInfo> penDataList) {
        if (penDataList == null) {
            return;
        }
        mPenDataList = penDataList;
        mIsUserDataSet = true;

        for (int i = 0; i < mPenDataList.size(); i++) {
            mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(mPenDataList.get(i).name);
            if (mPenNameIndex >= 0) {
                SpenPenInterface penInterface =
                        mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject();
                if (penInterface != null) {
                    try {
                        if (mPenDataList.get(i).name.contains("Pencil2")) {
                            penInterface.setColor(mPenDataList.get(i).color & 0xFFFFFF | (PENCIL2_ALPHA_VALUE << 24));
                        } else {
                            penInterface.setColor(mPenDataList.get(i).color);
                        }

                        penInterface.setSize(mPenDataList.get(i).size);
                        // The resolution is passed as a square, canvasSize by canvasSize.
                        penInterface.setScreenResolution(mCanvasSize, mCanvasSize);
                        // Only plugins reporting attribute 4 take advanced settings, and only
                        // those reporting attribute 3 take the curve flag.
                        if (penInterface.getPenAttribute(4)) {
                            penInterface.setAdvancedSetting(mPenDataList.get(i).advancedSetting);
                        }
                        if (penInterface.getPenAttribute(3)) {
                            penInterface.setCurveEnabled(mPenDataList.get(i).isCurvable);
                        }
                        if (!mPenDataList.get(i).name.contains("Eraser")) {
                            penInterface.setEraserEnabled(mPenDataList.get(i).isEraserEnabled);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns true when it forced a fixed alpha. Marker is checked first, so a name containing
     * both words gets 76. For example, Marker 0xFF0000FF becomes 0x4C0000FF.
     */
    private boolean modifyCurrentPenColor() {
        if (mSettingInfo.name.contains("Marker")) {
            mSettingInfo.color = (mSettingInfo.color & 0x00FFFFFF) | (MARKER_ALPHA_VALUE << 24);
            return true;
        } else if (mSettingInfo.name.contains("Pencil2")) {
            mSettingInfo.color = (mSettingInfo.color & 0x00FFFFFF) | (PENCIL2_ALPHA_VALUE << 24);
            return true;
        }
        return false;
    }

    /**
     * Converts oldSize to a 0 to 100 progress within the old canvas range, then applies it on the
     * new range; progress at or below 0 snaps to start, and 99 or above snaps to end. Example: old
     * canvas 1440, min 1, max 41, size 84 gives 84 * 360 / 1440 = 21 and progress (21 - 1) / 40 *
     * 100 = 50. On canvas 1080 the range is 3 to 123, so newSize = 3 + 120 * 50 / 100 = 63.
     */
    float updatePenSize(int oldCanvasSize, float oldSize, int newCanvasSize, float minValue, float maxValue) {
        int progress = Math.round((oldSize * SCREEN_UNIT / oldCanvasSize - minValue) / (maxValue - minValue) * 100);

        float newSize;
        float startSize = newCanvasSize * minValue / SCREEN_UNIT;
        float endSize = newCanvasSize * maxValue / SCREEN_UNIT;

        if (progress <= 0) {
            newSize = startSize;
        } else if (progress >= 99) {
            newSize = endSize;
        } else {
            newSize = startSize + (endSize - startSize) * progress / 100;
        }

        Log.d("SpenSettingUIDataManager",
                "oldCanvas=" + oldCanvasSize + " oldSize=" + oldSize + " oldProgress=" + progress
                        + " -> newCanvas=" + newCanvasSize + " newSize=" + newSize + " newProgress="
                        + Math.round((newSize * SCREEN_UNIT / newCanvasSize - minValue) / (maxValue - minValue) * 100));

        return newSize;
    }

    /**
     * Splits the old range into sizeLevelCount evenly spaced levels and takes the first level at
     * or above oldSize; a size above every level counts as the top one. Example: old canvas 1440,
     * min 1, max 41, 5 levels gives levels 4, 44, 84, 124, 164, so size 60 is level 2. On canvas
     * 1080 this returns 3 + 30 * 2 = 63.
     */
    float updatePenSizeByLevel(int oldCanvasSize, float oldSize, int newCanvasSize, float minValue, float maxValue, int sizeLevelCount) {
        float minSize = oldCanvasSize * minValue / SCREEN_UNIT;
        float maxSize = oldCanvasSize * maxValue / SCREEN_UNIT;
        float levelSize = (maxSize - minSize) / (sizeLevelCount - 1);
        int currentLevel = sizeLevelCount - 1;

        for(int i = 0; i < sizeLevelCount; i++) {
            float value;
            if(i == sizeLevelCount - 1) {
                value = maxSize;
            } else {
                value = minSize + levelSize * i;
            }

            if(oldSize <= value) {
                currentLevel = i;
                break;
            }
        }

        if(currentLevel != sizeLevelCount - 1) {
            // The step is taken from the new canvas range so the step index maps to the same level.
            return newCanvasSize * minValue / SCREEN_UNIT + newCanvasSize * (maxValue - minValue) / SCREEN_UNIT / (sizeLevelCount - 1) * currentLevel;
        } else {
            // The top level maps straight to the new maximum, avoiding rounding drift from summed
            // steps.
            return newCanvasSize * maxValue / SCREEN_UNIT;
        }
    }
}
