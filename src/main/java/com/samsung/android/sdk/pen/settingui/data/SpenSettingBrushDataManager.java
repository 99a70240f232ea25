/*
 * Manages brush pen settings on top of the shared settings data manager. It builds the brush list,
 * keeps a per-pen alpha that later color edits preserve, and tracks recently selected pens. The
 * constructor fills the pen list, opens a separate status preferences store, and seeds the
 * previous-pen history with the current pen. Pen switches through setCurrentPen or
 * setCurrentPenInfo refresh mPenAlpha and the history, and updateCurrentPenColor then reapplies
 * that alpha. After close, the palette setters return false and the palette getters return 0.
 */
package com.samsung.android.sdk.pen.settingui.data;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;

import java.util.ArrayList;
import java.util.List;

public class SpenSettingBrushDataManager extends SpenSettingDataManager {
    private static final String DEFAULT_PEN = "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush";
    private static final String PALETTE_COLOR_STATUS_KEY = "color_status";
    private static final String PALETTE_PAGE_STATUS_KEY = "page_status";
    private final String TAG;
    private static final String[] mDefaultPenNameList = new String[]{DEFAULT_PEN, "com.samsung.android.sdk.pen.pen.preload.OilBrush3", "com.samsung.android.sdk.pen.pen.preload.BrushPen", "com.samsung.android.sdk.pen.pen.preload.Pencil3", "com.samsung.android.sdk.pen.pen.preload.Smudge", "com.samsung.android.sdk.pen.pen.preload.AirBrushPen", "com.samsung.android.sdk.pen.pen.preload.Marker2", "com.samsung.android.sdk.pen.pen.preload.Crayon2"};
    private static final String[] mPenDevicePenNameList = new String[]{"com.samsung.android.sdk.pen.pen.preload.ColoredPencil"};
    /**
     * Insertion index for each device pen, paired by position with mPenDevicePenNameList. Index 4
     * puts ColoredPencil before Smudge, which shifts Smudge from index 4 to index 5.
     */
    private static final int[] mPenDevicePenPosList = new int[]{4};
    private List<String> mPreviousPenList;
    private SpenSharedPreferencesManager mSettingStatusSharedPreferencesManager;
    /**
     * Alpha byte (0–255) that updateCurrentPenColor merges into new colors. It starts fully
     * opaque.
     */
    private int mPenAlpha = 255;

    public SpenSettingBrushDataManager(Context context, List<String> penNameList) {
        super(context, 2);
        this.TAG = "SpenSettingBrushDataManager";
        construct(context, penNameList);
    }

    private void construct(Context context, List<String> penNameList) {
        List<String> list = new ArrayList();
        int i;
        // A null list selects the built-in defaults, plus the device pen when the device has pen
        // features. Otherwise the caller's names are copied entry by entry into a new list.
        if (penNameList == null) {
            for (i = 0; i < mDefaultPenNameList.length; i++) {
                list.add(mDefaultPenNameList[i]);
            }
            if (Spen.hasPenFeature(context)) {
                for (i = 0; i < mPenDevicePenNameList.length; i++) {
                    list.add(mPenDevicePenPosList[i], mPenDevicePenNameList[i]);
                }
            }
        } else {
            for (i = 0; i < penNameList.size(); i++) {
                list.add(penNameList.get(i));
            }
        }
        setPenNameList(list, true);
        this.mSettingStatusSharedPreferencesManager = new SpenSharedPreferencesManager(context, null, 1.0f, 3);
        this.mPreviousPenList = new ArrayList();
        // Must run after mPreviousPenList is created, because setPreviousPen writes into it.
        setPreviousPen(getCurrentPenInfo().name);
    }

    public SpenSettingUIPenInfo getDefaultPenInfo() {
        SpenSettingUIPenInfo defaultPenInfo = new SpenSettingUIPenInfo();
        defaultPenInfo.name = DEFAULT_PEN;
        return defaultPenInfo;
    }

    /**
     * Returns false before initialization. Otherwise it accepts a pen that is in use or whose name
     * contains "Eraser". It also edits the given penInfo: a fully transparent color becomes opaque
     * black, so 0x00FF0000 becomes 0xFF000000.
     */
    public boolean isValidPenInfo(SpenSettingPenInfo penInfo) {
        if (!isInitialized()) {
            return false;
        }
        if (isUsingPen(penInfo.name) || penInfo.name.contains("Eraser")) {
            if (((penInfo.color >> 24) & 255) == 0) {
                penInfo.color = Color.rgb(0, 0, 0);
            }
            return true;
        }
        return false;
    }

    public int calculateCanvasSize(Context context) {
        return SpenCanvasUtil.getDeviceCanvasSize(context);
    }

    public void close() {
        super.close();
        this.mSettingStatusSharedPreferencesManager = null;
        this.mPreviousPenList = null;
    }

    /**
     * Returns 255 when there is no current pen (index -1) or the current pen has no alpha value.
     * Otherwise it returns the top byte, so 0x80FF0000 gives 128.
     */
    protected int getAlphaValue(int penColor) {
        int currentPenIndex = getCurrentPenIndex();
        if (currentPenIndex <= -1 || !hasAlphaValue(currentPenIndex)) {
            return 255;
        }
        return (penColor >> 24) & 255;
    }

    /**
     * Accepts only a color whose RGB matches the current pen, so just the alpha can change. For
     * example, with current 0xFF112233, passing 0x40112233 succeeds and sets mPenAlpha to 64 if
     * the pen supports alpha. Passing 0x40112234 returns false.
     */
    public boolean updateCurrentPenAlpha(int penColor) {
        SpenSettingUIPenInfo currentPenInfo = getCurrentPenInfo();
        if ((currentPenInfo.color & 0xffffff) != (0xffffff & penColor)) {
            return false;
        }
        super.updateCurrentPenColor(penColor, currentPenInfo.hsv, currentPenInfo.colorUIInfo);
        this.mPenAlpha = getAlphaValue(penColor);
        return true;
    }

    /**
     * With mPenAlpha 128, passing 0xFFAABBCC stores 0x80AABBCC.
     */
    public boolean updateCurrentPenColor(int penColor, float[] hsv, int colorUIInfo) {
        // Keep the RGB part of the new color and apply the stored alpha
        int revisedPenColor = (0xffffff & penColor) | ((this.mPenAlpha << 24) & -16777216);
        return super.updateCurrentPenColor(revisedPenColor, hsv, colorUIInfo);
    }

    public boolean setCurrentPen(String penName, int penDeviceType) {
        if (!super.setCurrentPen(penName, penDeviceType)) {
            return false;
        }
        // The alpha is read after the parent switch, so it comes from the newly selected pen's
        // stored color.
        this.mPenAlpha = getAlphaValue(getCurrentPenInfo().color);
        setPreviousPen(penName);
        return true;
    }

    public boolean setCurrentPenInfo(SpenSettingUIPenInfo penInfo, int penDeviceType) {
        if (!super.setCurrentPenInfo(penInfo, penDeviceType)) {
            return false;
        }
        this.mPenAlpha = getAlphaValue(penInfo.color);
        setPreviousPen(penInfo.name);
        return true;
    }

    /**
     * Loads the per-pen data first, then reads the stored current pen name. The result can be
     * null, and the name is logged only when it is present.
     */
    public String loadPreferences(boolean update) {
        Log.d("SpenSettingBrushDataManager", "loadPreferences");
        loadPenInfoPreferences(update);
        String currentPenName = getCurrentPenNameInPreferences(update);
        if (currentPenName != null) {
            Log.i("SpenSettingBrushDataManager", "loadPreference current pen: " + (currentPenName != null ? currentPenName : "null value"));
        }
        return currentPenName;
    }

    /**
     * Both palette values share one status store under separate keys. Writes are rejected once
     * close has nulled the store.
     */
    public boolean setPalettePageInPreferences(int index) {
        if (this.mSettingStatusSharedPreferencesManager == null) {
            return false;
        }
        this.mSettingStatusSharedPreferencesManager.setSettingStatusData(index, PALETTE_PAGE_STATUS_KEY);
        return true;
    }

    public int getPalettePageInPreferences() {
        return this.mSettingStatusSharedPreferencesManager != null ? this.mSettingStatusSharedPreferencesManager.getSettingStatusData(PALETTE_PAGE_STATUS_KEY) : 0;
    }

    public boolean setPaletteColorInPreferences(int color) {
        if (this.mSettingStatusSharedPreferencesManager == null) {
            return false;
        }
        this.mSettingStatusSharedPreferencesManager.setSettingStatusData(color, PALETTE_COLOR_STATUS_KEY);
        return true;
    }

    public int getPaletteColorInPreferences() {
        return this.mSettingStatusSharedPreferencesManager != null ? this.mSettingStatusSharedPreferencesManager.getSettingStatusData(PALETTE_COLOR_STATUS_KEY) : 0;
    }

    /**
     * Names containing "Eraser" are never recorded. Any other non-Smudge name resets the history
     * to just itself. A Smudge name is appended unless it is already the newest entry, so Pencil3,
     * Smudge, Smudge gives [Pencil3, Smudge].
     */
    private void setPreviousPen(String name) {
        if (!name.contains("Eraser")) {
            if (!name.contains("Smudge")) {
                this.mPreviousPenList.clear();
            } else if (isPreviousPen(name)) {
                return;
            }
            this.mPreviousPenList.add(name);
        }
    }

    /**
     * Compares only the newest entry and is false when the history is empty.
     */
    public boolean isPreviousPen(String name) {
        int size = this.mPreviousPenList.size();
        return size > 0 ? this.mPreviousPenList.get(size - 1).equals(name) : false;
    }

    /**
     * When restoring, returns the newest entry as is. Otherwise it skips Smudge entries from the
     * newest down, so [Pencil3, Smudge] gives Pencil3. Returns null for an empty history or one
     * with only Smudge entries.
     */
    public String getPreviousPen(boolean isRestoredStatus) {
        int size = this.mPreviousPenList.size();
        if (size == 0) {
            return null;
        }
        if (isRestoredStatus) {
            return this.mPreviousPenList.get(size - 1);
        }
        for (int i = size - 1; i >= 0; i--) {
            if (!this.mPreviousPenList.get(i).contains("Smudge")) {
                return this.mPreviousPenList.get(i);
            }
        }
        return null;
    }
}
