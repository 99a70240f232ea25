/*
 * Keeps one remover setting (type and size) per remover type in a map keyed by type. Getters
 * return copies, so callers can't change the stored entries. setInfoList replaces every entry.
 * close() empties the map and drops it.
 */
package com.samsung.android.sdk.pen.setting.remover;

import android.util.Log;

import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;

import java.util.HashMap;
import java.util.Map;

class SpenSettingRemoverDataManager {
    private static final String TAG = "SpenSettingRemoverDataManager";
    private HashMap<Integer, SpenSettingRemoverInfo> mDataList;
    private static final int REMOVER_DEFAULT_SIZE = 1;
    private static final int REMOVER_TYPE_MAX = 0x2;

    SpenSettingRemoverDataManager() {
        // The map starts with room for the remover-type maximum.
        mDataList = new HashMap<Integer, SpenSettingRemoverInfo>(REMOVER_TYPE_MAX);
        SpenSettingRemoverInfo info = new SpenSettingRemoverInfo();
        info.type = 0;
        info.size = REMOVER_DEFAULT_SIZE;
        mDataList.put(info.type, info);

        info = new SpenSettingRemoverInfo();
        // A second, default-constructed info is stored under whatever type its own field holds.
        mDataList.put(info.type, info);
    }

    void close() {
        mDataList.clear();
        mDataList = null;
    }

    void updateSize(int removerType, float size) {
        // An unknown type gives a null map entry, and dereferencing it throws
        // NullPointerException; updateInfo behaves the same way.
        mDataList.get(removerType).size = size;
    }

    void updateInfo(SpenSettingRemoverInfo info) {
        SpenSettingRemoverInfo removerInfo = mDataList.get(info.type);
        removerInfo.type = info.type;
        removerInfo.size = info.size;
    }

    SpenSettingRemoverInfo getInfo(int removerType) {
        // Returns null after close() or for an unknown type; getInfo is the only accessor here
        // that checks for the closed state.
        if (mDataList == null) {
            return null;
        }

        SpenSettingRemoverInfo info = mDataList.get(removerType);
        if (info == null) {
            return null;
        }

        SpenSettingRemoverInfo newInfo = new SpenSettingRemoverInfo();
        newInfo.type = info.type;
        newInfo.size = info.size;

        return newInfo;
    }

    SpenSettingRemoverInfo[] getInfoList() {
        // Order follows HashMap iteration, not insertion order or type order.
        SpenSettingRemoverInfo[] infoList = new SpenSettingRemoverInfo[mDataList.size()];
        int idx = 0;
        for (Map.Entry<Integer, SpenSettingRemoverInfo> map : mDataList.entrySet()) {
            SpenSettingRemoverInfo info = map.getValue();
            infoList[idx] = new SpenSettingRemoverInfo();
            infoList[idx].type = info.type;
            infoList[idx].size = info.size;
            idx++;
        }
        return infoList;
    }

    int setInfoList(SpenSettingRemoverInfo[] infoList) {
        if (!mDataList.isEmpty()) {
            mDataList.clear();
        }
        // Repeated types keep only the last entry; for example, the types 0, 1, 0 store two
        // entries and return 2.
        for (int idx = 0; idx < infoList.length; idx++) {
            SpenSettingRemoverInfo info = new SpenSettingRemoverInfo();
            info.type = infoList[idx].type;
            info.size = infoList[idx].size;
            Log.i(TAG, "##### setInfoList() type=" + info.type + " size=" + info.size);
            mDataList.put(info.type, info);
        }
        return mDataList.size();
    }

    float getSize(int removerType) {
        // The int cast drops the fraction; a stored 2.7 comes back as 2.0.
        return (int) mDataList.get(removerType).size;
    }
}
