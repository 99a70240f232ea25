/*
 * Keeps the pen, remover and selection settings of the writing UI as colon-separated strings in a
 * private SharedPreferences file. The constructor loads these settings from the current file. When
 * that file has no pen data, it loads them from one of two older files instead, then reconciles
 * the pen list with the pens SpenPenManager reports and writes everything back in the current
 * format, so older data is migrated on first use. Setters replace an entry, update the selected
 * index and save right away through one shared editor. Palette and recent-color data are created
 * on first request over the same preferences.
 */
package com.samsung.android.sdk.composer.writing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPen;
import com.samsung.android.sdk.pen.pen.SpenPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPenManager;

import java.util.ArrayList;
import java.util.List;

public class SettingViewInfoManager {

    private static final String TAG = "SettingViewInfoManager";
    private static final boolean DBG = true;

    /**
     * Suffixes appended to the package name to form the preference file names; the first is the
     * file written by this class, the other two are only read when migrating.
     */
    private static final String PREFERENCE_NAME = "_spensettings0_2";
    private static final String PREFERENCE_NAME_2_0 = "_spensettings0_1";
    private static final String PREFERENCE_NAME_1_5 = "_spensettings0";

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPreferencesEditor;

    private SpenPenManager mPenManager;
    private List<SpenPenInfo> mPenList;

    private SpenPen mPen = null;

    private ArrayList<SpenSettingUIPenInfo> mPenInfoList;

    private int mSelectedPenIndex = 0;
    private SpenSettingRemoverInfo[] mRemoverInfoList;
    private int mSelectedRemoverIndex;
    private SpenSettingSelectionInfo mSelectionInfo;

    private SettingColorPaletteData mSettingColorPaletteData;
    private SettingColorRecentData mSettingColorRecentData;

    /**
     * Fields per pen record: 5 in the 1.5 format, 6 in 2.0 and 10 in the current format, which
     * stores this count at the head of each record; the remover string holds two entries.
     */
    private static final int PEN_INFO_ITEM_COUNT_1_5 = 5;
    private static final int PEN_INFO_ITEM_COUNT_2_0 = 6;
    private static final int PEN_INFO_ITEM_COUNT = 10;
    private static final int REMOVER_INFO_ITEM_COUNT = 2;

    private static final String KEY_SETTING_PEN_INFO = "KEY_SETTING_PEN_INFO";
    private static final String KEY_SETTING_REMOVER_INFO = "KEY_SETTING_REMOVER_INFO";
    private static final String KEY_SETTING_SELECTION_INFO = "KEY_SETTING_SELECTION_INFO";

    /**
     * The order of steps matters. Old files are tried only when the current file has no pen
     * string, and loadData_2_3 runs only when no older data was read. mPenList and mPenManager
     * must exist before getCandidatePenList, which clears mPenList and creates pens. Every load
     * path fills mRemoverInfoList through loadRemoveAndSelectionData, which saveRemoverData needs.
     */
    @SuppressLint("CommitPrefEdits")
    public SettingViewInfoManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(
                context.getPackageName() + PREFERENCE_NAME, Context.MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();

        boolean isReadData = false;
        String penInfo = mSharedPreferences.getString(KEY_SETTING_PEN_INFO,"");
        if (penInfo.isEmpty()) {
            // The 1.5 file is tried before the 2.0 file; whichever is read first wins, and its
            // pens reach the current file through getCandidatePenList below.
            isReadData = loadData_1_5(context);

            // old spen 2.0
            if (!isReadData)
                isReadData = loadData_2_0(context);
        }

        mPenList = new ArrayList<>();
        mPenManager = new SpenPenManager(context);

        // Reached both when the current file already holds pen data and on a first run, where
        // loadData_2_3 builds the defaults.
        if (!isReadData)
            loadData_2_3();

        getCandidatePenList();
        saveRemoverData();
        saveSelectionData();
    }

    /**
     * Clears both lists and closes the pen manager, then nulls every field the other methods read,
     * so call it last.
     */
    public void close() {
        if(mPenInfoList != null) {
            mPenInfoList.clear();
            mPenInfoList= null;
        }
        if(mPenList != null) {
            mPenList.clear();
            mPenList= null;
        }
        if(mPenManager != null) {
            mPenManager.close();
            mPenManager = null;
        }

        mPen = null;
        mRemoverInfoList = null;
        mSelectionInfo = null;
        mSharedPreferences = null;
        mSharedPreferencesEditor = null;
    }

    /**
     * Rebuilds mPenInfoList in the order of the pens the manager reports. A pen whose class name
     * matches an existing entry keeps that entry with its saved settings, any other pen gets a new
     * entry, and entries for pens no longer reported are dropped. Needs mPenInfoList loaded and
     * mSelectedPenIndex inside it, since the selected entry is read first.
     */
    private void getCandidatePenList() {
        ArrayList<SpenSettingUIPenInfo> penInfoList = new ArrayList<>();
        boolean found;

        if (mPenManager == null) {
            return;
        }
        // When the manager returns no list, mPenList becomes null and the method returns before
        // touching mPenInfoList or saving.
        if (mPenManager.getPenInfoList() != null) {
            mPenList.clear();
            mPenList = mPenManager.getPenInfoList();
        } else {
            mPenList = null;
        }
        if (mPenList == null) {
            Log.e(TAG, "Pen List is null!!");
            return;
        }

        // The previously selected pen's name restores the selection afterwards, and its color
        // seeds any new entries.
        int oldListSize = mPenInfoList.size();
        String oldName = mPenInfoList.get(mSelectedPenIndex).name;
        int oldColor = mPenInfoList.get(mSelectedPenIndex).color;
        for (SpenPenInfo pInfo : mPenList) {

            found = false;
            for (int i = 0; i < oldListSize; ++i) {
                SpenSettingUIPenInfo tempInfo = (mPenInfoList.get(i));

                if (tempInfo.name.equals(pInfo.className)) {
                    //don't change it as it is being used.
                    penInfoList.add(tempInfo);
                    found = true;
                    break;
                }
            }

            if (!found) {
                //make new SpenSettingUIPenInfo
                mPen = null;
                try {
                    // mPen is cleared before each creation, so when creation throws, the null
                    // check below skips this pen.
                    mPen = mPenManager.createPen(pInfo);
                } catch (Exception e) {
                    Log.e(TAG, "getCandidatePenList() : fail to create penmanager");
                }

                if (mPen == null) {
                    continue;
                }

                SpenSettingUIPenInfo newInfo = new SpenSettingUIPenInfo();

                // New entries take the old selected color. Marker keeps the RGB but gets alpha
                // 0x7F, so 0xFF1E90FF becomes 0x7F1E90FF; MagicPen gets the fixed 0x7F000000;
                // other pens copy the color unchanged. The size is read from the created pen,
                // which is destroyed afterwards.
                if (pInfo.className.equals("Marker")) {
                    newInfo.color = (oldColor & 0x00FFFFFF) | 0x7F000000;
                } else if (pInfo.className.equals("MagicPen")) {
                    newInfo.color = 0x7F000000;
                } else {
                    newInfo.color = oldColor;
                }
                newInfo.advancedSetting = "";
                newInfo.isCurvable = true;
                newInfo.name = pInfo.className;
                newInfo.size = mPen.getSize();
                penInfoList.add(newInfo);

                mPenManager.destroyPen(mPen);
            }

        }

        mPenInfoList.clear();
        mPenInfoList = penInfoList;

        // Selects the entry whose name matches the old selection, else index 0; with an empty list
        // the loop does not run and the old index is kept.
        int newListSize = mPenInfoList.size();
        for (int i = 0; i < newListSize; ++i) {
            if (mPenInfoList.get(i).name.equals(oldName)) {
                mSelectedPenIndex = i;
                break;
            }
            mSelectedPenIndex = 0;
        }
        // Saves the rebuilt list, which is how data read from an older file ends up in the current
        // one.
        savePenData();
        return;
    }

    public SpenSettingUIPenInfo getSettingPenInfoByIndex(int index) {
        return mPenInfoList.get(index);
    }

    /**
     * Returns the field itself, so changes made through it are stored only by a later save.
     */
    public ArrayList<SpenSettingUIPenInfo> getSettingPenInfoList() {
        return mPenInfoList;
    }

    public int getSettingPenSelectedIndex() {
        return mSelectedPenIndex;
    }

    /**
     * Only index 0 or 1 exists; any other index throws ArrayIndexOutOfBoundsException.
     */
    public SpenSettingRemoverInfo getSettingRemoverInfoByIndex(int index) {
        return mRemoverInfoList[index];
    }

    private SpenSettingRemoverInfo[] getSettingRemoverInfoList() {
        return mRemoverInfoList;
    }

    public int getSettingRemoverSelectedIndex() {
        return mSelectedRemoverIndex;
    }

    /**
     * Reads the 1.5 format, a single colon-separated string "count:selected:" followed by five
     * values per pen: color, one skipped value, curvable flag, class name and size. Returns true
     * only for a non-empty string; a malformed number throws NumberFormatException, which is not
     * caught here.
     */
    private boolean loadData_1_5(Context context) {
        boolean isLoad = false;

        if (DBG) Log.d(TAG, "loadData 1.5()");

        SharedPreferences oldPenSharedPref = context.getSharedPreferences(
                context.getPackageName() + PREFERENCE_NAME_1_5, Context.MODE_PRIVATE);
        String str = oldPenSharedPref.getString(KEY_SETTING_PEN_INFO, "");

        if (!str.isEmpty()) {
            isLoad = true;

            String[] values = str.split(":");

            int currentIndex = 0;
            int itemCount = Integer.parseInt(values[currentIndex++]);
            mSelectedPenIndex = Integer.parseInt(values[currentIndex++]);

            if (DBG)
                Log.i(TAG + "-", "count = " + itemCount
                        + " ,  SelectedPenIndex" + mSelectedPenIndex);

            mPenInfoList = new ArrayList<>();

            for (int i = 0; i < itemCount; ++i) {
                SpenSettingUIPenInfo info = new SpenSettingUIPenInfo();

                info.color = Integer.parseInt(values[currentIndex++]);
                // The second value of each record is not used.
                currentIndex++;
                info.isCurvable = Boolean.parseBoolean(values[currentIndex++]);
                info.name = values[currentIndex++];
                info.size = Float.parseFloat(values[currentIndex++]);

                mPenInfoList.add(info);
                if (DBG) {
                    Log.i(TAG + "-","Pendata name: " + mPenInfoList.get(i).name
                            + ":" + mPenInfoList.get(i).color
                            + ":" + mPenInfoList.get(i).size
                            + ":" + mPenInfoList.get(i).isCurvable
                            + ":" + mPenInfoList.get(i).advancedSetting);
                }
            }
        }

        // Remover and selection settings come from the same old file as the pens.
        if (isLoad) {
            loadRemoveAndSelectionData(oldPenSharedPref);
        }

        return isLoad;
    }

    /**
     * Same layout as the 1.5 reader with a sixth value, the size level, after the size, so each
     * record spans six fields.
     */
    private boolean loadData_2_0(Context context) {
        boolean isLoad = false;

        if (DBG) Log.d(TAG, "loadData 2_0()");

        SharedPreferences oldPenSharedPref = context.getSharedPreferences(
                context.getPackageName() + PREFERENCE_NAME_2_0, Context.MODE_PRIVATE);
        String str = oldPenSharedPref.getString(KEY_SETTING_PEN_INFO, "");

        if (!str.isEmpty()) {
            isLoad = true;

            String[] values = str.split(":");

            int currentIndex = 0;
            int itemCount = Integer.parseInt(values[currentIndex++]);
            mSelectedPenIndex = Integer.parseInt(values[currentIndex++]);

            if (DBG)
                Log.i(TAG + "-", "count = " + itemCount
                        + " ,  SelectedPenIndex = " + mSelectedPenIndex);

            mPenInfoList = new ArrayList<>();

            for (int i = 0; i < itemCount; ++i) {
                SpenSettingUIPenInfo info = new SpenSettingUIPenInfo();

                info.color = Integer.parseInt(values[currentIndex++]);
                currentIndex++;
                info.isCurvable = Boolean.parseBoolean(values[currentIndex++]);
                info.name = values[currentIndex++];
                info.size = Float.parseFloat(values[currentIndex++]);
                info.sizeLevel = Integer.parseInt(values[currentIndex++]);

                mPenInfoList.add(info);
                if (DBG) {
                    Log.i(TAG + "-","Pendata name: " + mPenInfoList.get(i).name
                            + ":" + mPenInfoList.get(i).color
                            + ":" + mPenInfoList.get(i).size
                            + ":" + mPenInfoList.get(i).isCurvable
                            + ":" + mPenInfoList.get(i).advancedSetting);
                }
            }
        }

        if (isLoad) {
            loadRemoveAndSelectionData(oldPenSharedPref);
        }

        return isLoad;
    }

    /**
     * Reads the current format, in which ';' separates units. The first unit is "count:selected:",
     * and each later unit is one pen record
     * "fields:color:curvable:name:size:sizeLevel:h:s:v:colorUIInfo:". The field count at the head
     * of a record decides whether colorUIInfo is read, so shorter records still load.
     */
    private void loadData_2_3() {
        String penInfo = mSharedPreferences.getString(KEY_SETTING_PEN_INFO, "");
        int itemCount = 0;
        int colorUIInfo = 0;

        // 1. set a default pen info for the first running.
        if (penInfo.isEmpty()) {
            // The default string holds six pens from SettingViewDefaultInfo, each tagged with 10
            // fields, and selects index 0.
            StringBuilder strBuilder = new StringBuilder();
            for(int i=0; i < PEN_INFO_ITEM_COUNT_2_0; ++i) {
                strBuilder.append(PEN_INFO_ITEM_COUNT + ":"
                        + SettingViewDefaultInfo.penColor[i] + ":"
                        + "true:"
                        + SettingViewDefaultInfo.penName[i] + ":"
                        + SettingViewDefaultInfo.penSize[i] + ":"
                        + SettingViewDefaultInfo.penSizeLevel[i] + ":"
                        + SettingViewDefaultInfo.penHSVColor[i][0] + ":"
                        + SettingViewDefaultInfo.penHSVColor[i][1] + ":"
                        + SettingViewDefaultInfo.penHSVColor[i][2] + ":"
                        + SettingViewDefaultInfo.penColorUIInfo[i] + ":;");
            }
            penInfo = PEN_INFO_ITEM_COUNT_2_0 + ":" + "0:;" + strBuilder.toString();
        }

        // 2. Parse the saved pen info.
        String penUnit[] = penInfo.split(";");
        // parse the itemCount and selectedIndex.
        String[] penItems = penUnit[itemCount++].split(":");

        int penCount = Integer.parseInt(penItems[0]);
        // itemCount serves as a field index here: it was 0 when penUnit[0] was taken and is 1 now,
        // so the selected index comes from penItems[1].
        mSelectedPenIndex = Integer.parseInt(penItems[itemCount++]);

        if (DBG) {
            Log.i(TAG + "-",
                    "penCount = " + penCount + " ,  SelectedPenIndex = " + mSelectedPenIndex);
        }

        // Parse the saved pen unit info for each pen.
        mPenInfoList = new ArrayList<>();
        // Unit i holds pen i because unit 0 is the header; penCount must not exceed the number of
        // pen units, or penUnit[i] throws.
        for (int i = 1; i <= penCount; ++i) {

            penItems = penUnit[i].split(":");
            itemCount = 0;

            int currentItemCount = Integer.parseInt(penItems[itemCount++]); // Item Count
            SpenSettingUIPenInfo info = new SpenSettingUIPenInfo();
            info.color = Integer.parseInt(penItems[itemCount++]); // Color Int
            info.isCurvable = Boolean.parseBoolean(penItems[itemCount++]); // isCurvable
            info.name = penItems[itemCount++]; // Class Name
            info.size = Float.parseFloat(penItems[itemCount++]); // Size
            info.sizeLevel = Integer.parseInt(penItems[itemCount++]); // Size Level
            info.hsv[0] = Float.parseFloat(penItems[itemCount++]); // H
            info.hsv[1] = Float.parseFloat(penItems[itemCount++]); // S
            info.hsv[2] = Float.parseFloat(penItems[itemCount++]); // V

            // check the color of hsv and color.
            if ((info.color | 0xFF000000) != Color.HSVToColor(info.hsv)) {
                // Alpha is forced to 0xFF before the comparison, and on a mismatch the HSV is
                // rebuilt from the color, so the color wins. For example, color 0x7F000000
                // compares as opaque black, which matches HSV 0,0,0.
                Log.i(TAG, "Different with color and hsv");
                Color.colorToHSV(info.color, info.hsv);
            }

            // Only records with at least 10 fields carry colorUIInfo, found at index 9 after the
            // nine fields read above.
            if (currentItemCount >= PEN_INFO_ITEM_COUNT) {
                colorUIInfo = Integer.parseInt(penItems[itemCount]);
                info.colorUIInfo = colorUIInfo; // Color UI INFO
            }

            mPenInfoList.add(info);
            if (DBG) {
                Log.i(TAG + "-", "Pendata itemCount: "
                        + currentItemCount + " name: "
                        + info.name + ":" + info.color
                        + ":" + info.size + ":" + info.isCurvable
                        + ":" + info.sizeLevel);
            }
        }

        // 3. Parse the removerInfo and selectionInfo.
        loadRemoveAndSelectionData(mSharedPreferences);
    }

    /**
     * Parses the remover string "selected:type0:size0:type1:size1:" and the selection string
     * "type:" from the given file, using defaults when a key is empty. The default remover string
     * is "1:0:0.0:1:0.0:", which selects index 1 and sets both sizes to 0.
     */
    private void loadRemoveAndSelectionData(SharedPreferences sharedPref) {
        // Parse the removerInfo.
        mRemoverInfoList = new SpenSettingRemoverInfo[REMOVER_INFO_ITEM_COUNT];
        mRemoverInfoList[0] = new SpenSettingRemoverInfo();
        mRemoverInfoList[1] = new SpenSettingRemoverInfo();
        String removerInfo;

        removerInfo = sharedPref.getString(KEY_SETTING_REMOVER_INFO, "");
        if (removerInfo.isEmpty()) {
            // making default.
            StringBuilder removerInfoStr = new StringBuilder();
            for (int i = 0; i < REMOVER_INFO_ITEM_COUNT; ++i) {
                removerInfoStr.append(i + ":"
                        + 0.f + ":");
            }
            removerInfo = "1:" + removerInfoStr.toString();
        }

        String[] removerItems = removerInfo.split(":");
        mSelectedRemoverIndex = Integer.parseInt(removerItems[0]);

        if (DBG)
            Log.i(TAG + "-", "Remover : selected = " + mSelectedRemoverIndex);

        // Entry i's type sits at 2i+1 and its size at 2i+2, after the selected index at 0; for i =
        // 1 that is fields 3 and 4.
        for (int i = 0; i < REMOVER_INFO_ITEM_COUNT; ++i) {
            mRemoverInfoList[i].type = Integer.parseInt(
                    removerItems[i * REMOVER_INFO_ITEM_COUNT + 1]);
            mRemoverInfoList[i].size = Float.parseFloat(
                    removerItems[i * REMOVER_INFO_ITEM_COUNT + 2]);
            if (DBG)
                Log.i(TAG + "-", "Remover : type = " + mRemoverInfoList[i].type
                        + " ,  size = " + mRemoverInfoList[i].size);
        }

        // Parse the selectionInfo.
        mSelectionInfo = new SpenSettingSelectionInfo();
        String selectionInfo = sharedPref.getString(KEY_SETTING_SELECTION_INFO, "");
        if (selectionInfo.isEmpty()) {
            // making default.
            selectionInfo = 0 + ":";
        }
        String[] selectionItems = selectionInfo.split(":");
        mSelectionInfo.type = Integer.parseInt(selectionItems[0]);
        if(DBG)
            Log.i(TAG + "-", "Selection : type = " + mSelectionInfo.type);
    }

    /**
     * Created once over the current preferences file on first call and reused afterwards;
     * getColorRecentData works the same way.
     */
    public SettingColorPaletteData getColorPaletteData() {
        if (mSettingColorPaletteData == null) {
            mSettingColorPaletteData = new SettingColorPaletteData(mSharedPreferences);
        }
        return mSettingColorPaletteData;
    }

    public SettingColorRecentData getColorRecentData() {
        if (mSettingColorRecentData == null) {
            mSettingColorRecentData = new SettingColorRecentData(mSharedPreferences);
        }
        return mSettingColorRecentData;
    }

    public interface InfoListChangeListener {
        public void onPenInfoListChanged(ArrayList<SpenSettingUIPenInfo> infoList);
    }

    public final void setInfoListChangeListener(InfoListChangeListener listener) {}

    /**
     * Stores a new instance built from the caller's object, so the list does not keep the caller's
     * reference.
     */
    private SpenSettingUIPenInfo makePenInfo(SpenSettingUIPenInfo targetPenInfo) {
        //get data from control to setting
        SpenSettingUIPenInfo newPenInfo = new SpenSettingUIPenInfo(targetPenInfo);
        return newPenInfo;
    }

    /**
     * Finds the entry with the same class name, selects it, replaces it and saves; when no name
     * matches, neither the list nor the selection changes.
     */
    public void setSettingPenInfo(SpenSettingUIPenInfo targetPenInfo) {
        //change data.
        int listSize = mPenInfoList.size();
        for (int i = 0; i < listSize; ++i) {
            if (mPenInfoList.get(i).name.equals(targetPenInfo.name)) {
                mSelectedPenIndex = i;
                mPenInfoList.set(i, makePenInfo(targetPenInfo));
                savePenData();
                break;
            }
        }
    }

    /**
     * Writes the format loadData_2_3 reads, with every record tagged with 10 fields so colorUIInfo
     * is read back. One pen selected at 0 gives "1:0:;10:color:...:colorUIInfo:;". apply() writes
     * to disk asynchronously.
     */
    private void savePenData() {
        //save data on pensharedpreference.
        int penCount = mPenInfoList.size();
        int selectedPenIndex = mSelectedPenIndex;

        StringBuilder strBuilder = new StringBuilder();

        // 1. Get the pen list
        String penInfoString = penCount + ":" + selectedPenIndex + ":;";
        if (DBG) Log.d(TAG,"savePenData()");
        if (DBG) Log.d(TAG + "+","penCount = " + penCount
                + " ,  SelectedPenIndex = " + selectedPenIndex);

        for(SpenSettingUIPenInfo info : mPenInfoList) {
            String penString = PEN_INFO_ITEM_COUNT + ":" + info.color + ":"
                    + info.isCurvable + ":" + info.name + ":"
                    + info.size + ":" + info.sizeLevel
                    + ":" + info.hsv[0] + ":"
                    + info.hsv[1] + ":"
                    + info.hsv[2] + ":" + info.colorUIInfo
                    + ":;";
            strBuilder.append(penString);
            if (DBG) Log.i(TAG + "+","Pendata : " + penString);
        }

        penInfoString += strBuilder.toString();
        mSharedPreferencesEditor.putString(KEY_SETTING_PEN_INFO, penInfoString);
        mSharedPreferencesEditor.apply();
    }

    /**
     * info.type doubles as the slot index, so type 0 or 1 selects and updates that slot; any other
     * type is ignored and nothing is saved.
     */
    public void setSettingRemoverInfo(SpenSettingRemoverInfo info) {
        int src = info.type;
        if (src < REMOVER_INFO_ITEM_COUNT && src >= 0 ) {
            mSelectedRemoverIndex = src;
            mRemoverInfoList[src].type = info.type;
            mRemoverInfoList[src].size = info.size;
            saveRemoverData();
        }
    }

    /**
     * Uses the layout that loadRemoveAndSelectionData parses and needs mRemoverInfoList to be
     * filled.
     */
    private void saveRemoverData() {
        //save data on pensharedpreference.
        String removerInfo = mSelectedRemoverIndex + ":";

        SpenSettingRemoverInfo[] removeInfoList = getSettingRemoverInfoList();
        StringBuilder removerInfoStrBuilder = new StringBuilder();
        for(SpenSettingRemoverInfo info : removeInfoList)
            removerInfoStrBuilder.append(info.type + ":" + info.size + ":");

        removerInfo += removerInfoStrBuilder.toString();
        mSharedPreferencesEditor.putString(KEY_SETTING_REMOVER_INFO, removerInfo);
        mSharedPreferencesEditor.apply();
    }

    public SpenSettingSelectionInfo getSettingSelectionInfo() {
        return mSelectionInfo;
    }

    /**
     * Copies only the type into the held object, which must already exist.
     */
    public void setSettingSelectionInfo(SpenSettingSelectionInfo info) {
        mSelectionInfo.type = info.type;
        saveSelectionData();
    }

    /**
     * Skipped when no selection info is held.
     */
    private void saveSelectionData() {
        //save data on pensharedpreference.
        SpenSettingSelectionInfo info = getSettingSelectionInfo();

        if (info != null) {
            String selectionInfo = info.type + ":";
            mSharedPreferencesEditor.putString(KEY_SETTING_SELECTION_INFO, selectionInfo);
            mSharedPreferencesEditor.apply();
        }
    }
}
