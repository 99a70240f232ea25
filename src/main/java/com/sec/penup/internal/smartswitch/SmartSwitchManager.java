/*
 * Holds the parameters of the current backup or restore request in a lazily created singleton and
 * keeps them in a preference store as Gson JSON, so they outlive the process. The constructor
 * reloads the saved JSON; updateData replaces the data with a SmartSwitchData built from a request
 * intent, which saves itself at once. setVerifyKey saves again, while clearDataInPreference wipes
 * the store but leaves the in-memory object as it was.
 */
package com.sec.penup.internal.smartswitch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;

import app.backup.CommonUtils;
import app.dispatch3.DispatchHolder;
import app.util3.PreferenceStores;

import com.google.gson.Gson;
import com.sec.penup.common.tools.PenUpApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartSwitchManager {
    public static SmartSwitchManager instance;
    public SmartSwitchData data;

    public SmartSwitchManager() {
        DispatchHolder preferenceStore = PreferenceStores.smartSwitchPrefs;
        Gson gson = new Gson();
        // Gson returns null for a null string, so data stays null until updateData runs when
        // nothing was saved.
        data = gson.fromJson(preferenceStore.getString("KEY_SMART_SWITCH_DATA", null), SmartSwitchData.class);
    }

    /**
     * synchronized so concurrent first calls from the receiver and its background task create only
     * one instance.
     */
    public static synchronized SmartSwitchManager getInstance() {
        if (instance == null) {
            instance = new SmartSwitchManager();
        }
        return instance;
    }

    /**
     * Returns null when no data was saved and updateData has not run in this process.
     */
    public static SmartSwitchData getData() {
        return getInstance().data;
    }

    public void updateData(Intent intent) {
        this.data = new SmartSwitchData(intent);
    }

    @Keep
    public static class SmartSwitchData {
        private boolean mIsBackupRequest = false;
        private String mSmartSwitchPath;
        /**
         * Kept as strings for the saved JSON; getSmartSwitchUris parses them into a new list on
         * each call.
         */
        private List<String> mSmartSwitchUris;
        private String mSource;
        private String mSessionKey;
        private int mSecurityLevel = 0;
        private int mVerifyKey;
        private String mExportSessionTime;
        /**
         * ACTION extra as read by the receiver: 0 starts the job, 2 cancels it.
         */
        private int mExtraAction;

        public SmartSwitchData(Intent intent) {
            // Any other action, including a null one, counts as a restore request.
            mIsBackupRequest = "com.samsung.android.intent.action.REQUEST_BACKUP_PENUP".equalsIgnoreCase(intent.getAction());
            mSmartSwitchUris = getPathUris(PenUpApp.getInstance().getApplicationContext(), intent);
            mSmartSwitchPath = intent.getStringExtra("SAVE_PATH");
            mSource = intent.getStringExtra("SOURCE");
            mSessionKey = intent.getStringExtra("SESSION_KEY");
            mSecurityLevel = intent.getIntExtra("SECURITY_LEVEL", 0);
            mExportSessionTime = intent.getStringExtra("EXPORT_SESSION_TIME");
            mExtraAction = intent.getIntExtra("ACTION", 0);
            // Saving here makes each new request overwrite the previous one in the store.
            saveToPreference();
        }

        public boolean isBackupRequest() {
            return mIsBackupRequest;
        }

        public List<Uri> getSmartSwitchUris() {
            return stringListToUriList(mSmartSwitchUris);
        }

        public String getSmartSwitchPath() {
            return mSmartSwitchPath;
        }

        public String getSource() {
            return mSource;
        }

        public String getSessionKey() {
            return mSessionKey;
        }

        public int getSecurityLevel() {
            return mSecurityLevel;
        }

        public int getVerifyKey() {
            return mVerifyKey;
        }

        public String getExportSessionTime() {
            return mExportSessionTime;
        }

        public int getExtraAction() {
            return mExtraAction;
        }

        /**
         * Uses the SAVE_PATH_URIS list when it has entries, otherwise reads the file named by
         * SAVE_URIS_FILE as JSON with a dataList array of objects holding docUri. A failing entry
         * is skipped alone, e.g. three entries where the second lacks docUri yield two URIs; a
         * failure reading or parsing the file keeps what was gathered. Returns null when neither
         * extra exists, and an empty list comes back as is when no file is named.
         */
        public static List<String> getPathUris(Context context, Intent intent) {
            List<String> pathUris = intent.getStringArrayListExtra("SAVE_PATH_URIS");
            if (pathUris == null || pathUris.isEmpty()) {
                String uriFile = intent.getStringExtra("SAVE_URIS_FILE");
                if (uriFile != null) {
                    pathUris = new ArrayList<>();
                    try {
                        String content = CommonUtils.readTextFromUri(context, Uri.parse(uriFile));
                        if (content != null) {
                            JSONObject json = new JSONObject(content);
                            JSONArray dataArray = json.getJSONArray("dataList");
                            for (int i = 0; i < dataArray.length(); i++) {
                                try {
                                    JSONObject obj = dataArray.getJSONObject(i);
                                    pathUris.add(obj.getString("docUri"));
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
            return pathUris;
        }

        /**
         * Always returns a new list, empty for null or empty input, so callers never receive null.
         */
        public static List<Uri> stringListToUriList(List<String> uris) {
            List<Uri> uriList = new ArrayList<>();
            if (uris != null && !uris.isEmpty()) {
                for (String uri : uris) {
                    uriList.add(Uri.parse(uri));
                }
            }
            return uriList;
        }

        /**
         * Persists at once so the key survives a process restart.
         */
        public void setVerifyKey(int verifyKey) {
            this.mVerifyKey = verifyKey;
            saveToPreference();
        }

        public void saveToPreference() {
            DispatchHolder preferenceStore = PreferenceStores.smartSwitchPrefs;
            Gson gson = new Gson();
            preferenceStore.putString("KEY_SMART_SWITCH_DATA", gson.toJson(this));
        }

        public void clearDataInPreference() {
            DispatchHolder preferenceStore = PreferenceStores.smartSwitchPrefs;
            // Removes everything in this store, not only the data key.
            preferenceStore.clear();
        }
    }
}
