/*
 * Captures the parameters of an incoming backup or restore request from an Intent and stores them
 * as a snapshot, serialized with Gson, in a preference store. The constructor reads every extra
 * and then writes the snapshot. It takes the document URI list from a string-list extra, or
 * failing that from a JSON file named by another extra. setVerifyKey writes the snapshot again so
 * the stored copy carries the new key. clearDataInPreference calls clear on the store itself
 * rather than removing only this entry's key.
 */
package com.sec.penup.internal.smartswitch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;

import app.backup.CommonUtils;

import com.google.gson.Gson;
import com.sec.penup.common.tools.PenUpApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util3.PreferenceStores;

/**
 * Keeping the class and its members from being renamed or stripped keeps the JSON field names that
 * Gson produces by reflection stable.
 */
@Keep
public class SmartSwitchManager$SmartSwitchData {
    private int mVerifyKey;
    private boolean mIsBackupRequest;
    private List<String> mSmartSwitchUris;
    private String mSmartSwitchPath;
    private String mSource;
    private String mSessionKey;
    private int mSecurityLevel;
    private String mExportSessionTime;
    private int mExtraAction;

    public SmartSwitchManager$SmartSwitchData(Intent intent) {
        // Any other action, including a null one, marks a restore request, since equalsIgnoreCase
        // returns false for null.
        mIsBackupRequest = "com.samsung.android.intent.action.REQUEST_BACKUP_PENUP".equalsIgnoreCase(intent.getAction());
        mSmartSwitchUris = getPathUris(PenUpApp.instance.getApplicationContext(), intent);
        mSmartSwitchPath = intent.getStringExtra("SAVE_PATH");
        mSource = intent.getStringExtra("SOURCE");
        mSessionKey = intent.getStringExtra("SESSION_KEY");
        // Absent int extras default to 0, so a missing level and an explicit 0 look the same.
        mSecurityLevel = intent.getIntExtra("SECURITY_LEVEL", 0);
        mExportSessionTime = intent.getStringExtra("EXPORT_SESSION_TIME");
        mExtraAction = intent.getIntExtra("ACTION", 0);
        saveToPreference();
    }

    /**
     * Returns the list extra when it has items; otherwise, if a URI-file extra exists, reads
     * {"dataList":[{"docUri":...}]} from that file. With neither extra present the result is null,
     * or the empty list extra; a failed read or parse yields an empty or partial list.
     */
    public static List<String> getPathUris(Context context, Intent intent) {
        ArrayList<String> uris = intent.getStringArrayListExtra("SAVE_PATH_URIS");
        if (uris == null || uris.isEmpty()) {
            String urisFile = intent.getStringExtra("SAVE_URIS_FILE");
            if (urisFile != null) {
                uris = new ArrayList<>();
                try {
                    String jsonString = CommonUtils.readTextFromUri(context, Uri.parse(urisFile));
                    if (jsonString != null) {
                        JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("dataList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The per-entry catch skips an element lacking docUri while keeping
                            // entries already collected.
                            try {
                                uris.add(jsonArray.getJSONObject(i).getString("docUri"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return uris;
    }

    public static List<Uri> stringListToUriList(List<String> stringList) {
        ArrayList<Uri> uriList = new ArrayList<>();
        // A null list from getPathUris becomes an empty list here, so getSmartSwitchUris never
        // returns null.
        if (stringList != null && !stringList.isEmpty()) {
            for (String it : stringList) {
                uriList.add(Uri.parse(it));
            }
        }
        return uriList;
    }

    public void clearDataInPreference() {
        PreferenceStores.smartSwitchPrefs.clear();
    }

    public String getExportSessionTime() {
        return mExportSessionTime;
    }

    public int getExtraAction() {
        return mExtraAction;
    }

    public int getSecurityLevel() {
        return mSecurityLevel;
    }

    public String getSessionKey() {
        return mSessionKey;
    }

    public String getSmartSwitchPath() {
        return mSmartSwitchPath;
    }

    public List<Uri> getSmartSwitchUris() {
        return stringListToUriList(mSmartSwitchUris);
    }

    public String getSource() {
        return mSource;
    }

    public int getVerifyKey() {
        return mVerifyKey;
    }

    public boolean isBackupRequest() {
        return mIsBackupRequest;
    }

    public void saveToPreference() {
        // mVerifyKey is serialized as 0 until setVerifyKey is called.
        PreferenceStores.smartSwitchPrefs.putString("KEY_SMART_SWITCH_DATA", new Gson().toJson(this));
    }

    public void setVerifyKey(int verifyKey) {
        mVerifyKey = verifyKey;
        saveToPreference();
    }
}
