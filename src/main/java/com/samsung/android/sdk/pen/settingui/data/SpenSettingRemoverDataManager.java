/*
 * Keeps the remover settings in a map keyed by type, starting with two default entries. Values are
 * copied on the way in and on the way out, so changing a returned object never changes stored
 * state; only updateInfo and updateSize change stored entries. close drops the map, so any later
 * call throws a NullPointerException.
 */
package com.samsung.android.sdk.pen.settingui.data;

import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;

import java.util.HashMap;
import java.util.Map;

public class SpenSettingRemoverDataManager {
    private static final String TAG = "SpenSettingRemoverDataManager";

    /**
     * Size given to the type-0 entry; the second default entry keeps whatever type and size a new
     * SpenSettingRemoverInfo starts with.
     */
    private static final int REMOVER_DEFAULT_SIZE = 1;
    private static final int REMOVER_TYPE_MAX = 2;
    /**
     * Keyed by each info's type, so there is at most one entry per type; 2 is only the initial
     * capacity, not a limit.
     */
    private HashMap<Integer, SpenSettingRemoverInfo> mDataList = new HashMap<>(REMOVER_TYPE_MAX);

    public SpenSettingRemoverDataManager() {
        SpenSettingRemoverInfo info1 = new SpenSettingRemoverInfo();
        info1.type = 0;
        info1.size = REMOVER_DEFAULT_SIZE;
        mDataList.put(info1.type, info1);
        SpenSettingRemoverInfo info2 = new SpenSettingRemoverInfo();
        mDataList.put(info2.type, info2);
    }

    public void close() {
        mDataList.clear();
        mDataList = null;
    }

    /**
     * Builds a fresh copy of the stored type and size; a type with no entry gives a null lookup
     * and a NullPointerException.
     */
    public SpenSettingRemoverInfo getInfo(int type) {
        SpenSettingRemoverInfo info = mDataList.get(type);
        SpenSettingRemoverInfo settingInfo = new SpenSettingRemoverInfo();
        settingInfo.type = info.type;
        settingInfo.size = info.size;
        return settingInfo;
    }

    /**
     * Order follows HashMap iteration, not insertion or type order, and each element is a new
     * copy.
     */
    public SpenSettingRemoverInfo[] getInfoList() {
        SpenSettingRemoverInfo[] info = new SpenSettingRemoverInfo[mDataList.size()];
        int i = 0;
        for (Map.Entry<Integer, SpenSettingRemoverInfo> entry : mDataList.entrySet()) {
            SpenSettingRemoverInfo settingInfo = entry.getValue();
            info[i] = new SpenSettingRemoverInfo();
            info[i].type = settingInfo.type;
            info[i].size = settingInfo.size;
            i++;
        }
        return info;
    }

    public float getSize(int type) {
        return (int) mDataList.get(type).size;
    }

    /**
     * Clears first, so a null array throws only after the old entries are gone. With duplicate
     * types the last one wins: types 0, 1, 0 store two entries and return 2.
     */
    public int setInfoList(SpenSettingRemoverInfo infoList[]) {
        if (!mDataList.isEmpty()) {
            mDataList.clear();
        }

        for (int i = 0; i < infoList.length; i++) {
            SpenSettingRemoverInfo info = new SpenSettingRemoverInfo();
            info.type = infoList[i].type;
            info.size = infoList[i].size;
            mDataList.put(info.type, info);
        }

        return mDataList.size();
    }

    public void updateInfo(SpenSettingRemoverInfo info) {
        // Copies type and size into the entry keyed by the type. Throws if
        // the type has no entry.
        mDataList.get(info.type).type = info.type;
        mDataList.get(info.type).size = info.size;
    }

    /**
     * Throws NullPointerException when the type has no entry; no entry is added.
     */
    public void updateSize(int type, float size) {
        mDataList.get(type).size = size;
    }
}
