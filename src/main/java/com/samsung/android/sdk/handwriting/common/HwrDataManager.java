/*
 * Reads whole asset files into byte arrays, looking first in the assets of the separately
 * installed handwriting SDK package and then in the calling application's own assets. The
 * constructor resolves the SDK package's AssetManager once. getAssetFile then tries that manager
 * and the context's assets in that order, sharing getFileSize and closeQuietly as stream helpers.
 */
package com.samsung.android.sdk.handwriting.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class HwrDataManager {
    private static final String HWR_SDK_PACKAGE = "com.samsung.android.sdk.handwriting";
    private static final String TAG = HwrDataManager.class.getSimpleName();
    private Context mContext = null;
    /**
     * Stays null when the SDK package is missing. The first open in getAssetFile then throws, the
     * broad catch absorbs it, and loading goes on to the application's assets.
     */
    private AssetManager mSdkAM = null;

    public HwrDataManager(Context context) {
        this.mContext = context;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(HWR_SDK_PACKAGE, 128);
            this.mSdkAM = pm.getResourcesForApplication(HWR_SDK_PACKAGE).getAssets();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "[HwrCopyDB] package [com.samsung.android.sdk.handwriting] is not installed!");
        }
    }

    /**
     * Returns null when neither source yields the file. The buffer is sized from available(), and
     * a single read that returns fewer bytes discards it, so a partial read counts as failure and
     * triggers the fallback.
     */
    public byte[] getAssetFile(String filepath) {
        InputStream inputStream = null;
        int filesize;
        Log.d(TAG, "Trying to load asset from HWR SDK");
        byte[] buffer = null;
        try {
            inputStream = this.mSdkAM.open(filepath);
            filesize = getFileSize(inputStream);
            buffer = new byte[filesize];
            if (inputStream.read(buffer) < filesize) {
                buffer = null;
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(inputStream);
        }
        if (buffer == null) {
            Log.d(TAG, "Trying to load asset from application");
            inputStream = null;
            try {
                InputStream inputStream2 = this.mContext.getAssets().open(filepath);
                inputStream = inputStream2;
                filesize = getFileSize(inputStream2);
                buffer = new byte[filesize];
                if (inputStream.read(buffer) < filesize) {
                    buffer = null;
                }
                inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
                closeQuietly(inputStream);
            }
        }
        return buffer;
    }

    /**
     * Uses the stream's available() count as the size; an IOException gives 0, which yields an
     * empty buffer.
     */
    private static int getFileSize(InputStream is) {
        try {
            int filesize = is.available();
            Log.d(TAG, "loadDB : file size = " + filesize);
            return filesize;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Null-safe close for the error paths, where the stream may never have been opened.
     */
    private static void closeQuietly(InputStream is) {
        if (is == null) {
            return;
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
