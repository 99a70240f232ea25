/*
 * Keeps one remover setting per remover type in a map keyed by type. The constructor seeds a type
 * 0 entry of size 1 and a second entry with default fields. Getters hand out new objects built
 * from the stored fields, while the update methods change the stored size in place. Lookups by
 * type expect that type to be present.
 */
package com.samsung.android.sdk.pen.settingui;

import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class SpenSettingRemoverDataManager {
    private static final String TAG = "SpenSettingRemoverDataManager";
    private static final int REMOVER_TYPE_MAX = 2;
    private static final int REMOVER_DEFAULT_SIZE = 1;
    private HashMap<Integer, SpenSettingRemoverInfo> mDataList;

    public SpenSettingRemoverDataManager() {
        this.mDataList = new HashMap<>(2);
        SpenSettingRemoverInfo info = new SpenSettingRemoverInfo();
        info.type = 0;
        info.size = 1.0F;
        this.mDataList.put(Integer.valueOf(info.type), info);
        info = new SpenSettingRemoverInfo();
        // The second entry is keyed by whatever type its constructor sets.
        this.mDataList.put(Integer.valueOf(info.type), info);
    }

    public void close() {
        this.mDataList.clear();
        this.mDataList = null;
    }

    public SpenSettingRemoverInfo getInfo(int type) {
        // For a type that is not in the map, get returns null and reading its fields throws
        // NullPointerException.
        SpenSettingRemoverInfo stored = (SpenSettingRemoverInfo)this.mDataList.get(Integer.valueOf(type));
        SpenSettingRemoverInfo copy = new SpenSettingRemoverInfo();
        copy.type = stored.type;
        copy.size = stored.size;
        return copy;
    }

    public SpenSettingRemoverInfo[] getInfoList() {
        // The array follows HashMap iteration order, not type order.
        SpenSettingRemoverInfo[] infos = new SpenSettingRemoverInfo[this.mDataList.size()];
        int index = 0;
        Iterator iterator = this.mDataList.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            SpenSettingRemoverInfo value;
            infos[index] = new SpenSettingRemoverInfo();
            infos[index].type = (value = (SpenSettingRemoverInfo)entry.getValue()).type;
            infos[index].size = value.size;
            ++index;
        }

        return infos;
    }

    public float getSize(int type) {
        // Truncates the stored size toward zero, for example 3.7 becomes 3.0.
        return (float)((int)((SpenSettingRemoverInfo)this.mDataList.get(Integer.valueOf(type))).size);
    }

    public int setInfoList(SpenSettingRemoverInfo[] infos) {
        // Replaces the whole map. Entries with the same type keep the last one given, so the
        // returned count is the number of distinct types.
        if(!this.mDataList.isEmpty()) {
            this.mDataList.clear();
        }

        for(int i = 0; i < infos.length; ++i) {
            SpenSettingRemoverInfo info;
            (info = new SpenSettingRemoverInfo()).type = infos[i].type;
            info.size = infos[i].size;
            this.mDataList.put(Integer.valueOf(info.type), info);
        }

        return this.mDataList.size();
    }

    public void updateInfo(SpenSettingRemoverInfo info) {
        ((SpenSettingRemoverInfo)this.mDataList.get(Integer.valueOf(info.type))).size = info.size;
    }

    public void updateSize(int type, float size) {
        ((SpenSettingRemoverInfo)this.mDataList.get(Integer.valueOf(type))).size = size;
    }
}
