/*
 * Saves the image at filePath into the shared temp file and submits it to the apply-filter URL for
 * the named filter. The outcome of the save decides whether startInsert receives a
 * DalmeViaApplyItem or null.
 */
package com.sec.penup.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.DalmeViaApplyItem;
import com.sec.penup.model.content.dalmevia.DalmeVia;

import app.util3.FileManager;
import app.util3.PLogger;

import java.io.File;
import java.io.IOException;

public final class DalmeViaController extends RequestController {
    public static final String CLASS_NAME;
    public final String filePath;

    static {
        // getCanonicalName can return null, and the literal fallback keeps the log tag non-null.
        String canonicalName = DalmeViaController.class.getCanonicalName();
        if (canonicalName == null) {
            canonicalName = "DalmeViaController";
        }
        CLASS_NAME = canonicalName;
    }

    public DalmeViaController(FragmentActivity activity, String filePath) {
        super(activity);
        this.filePath = filePath;
    }

    public final void saveDalmeViaItem(int filterIndex, String filterName) {
        Url url = Url.withAppendedId(DalmeVia.APPLY_ART_FILTER_URL, filterName);

        boolean result = false;
        Uri uri = null;
        File file = new File(FileManager.dalmeViaTempFile);

        // An existing regular file is reused. A directory at that path leaves uri null, and a
        // missing file is created.
        if (file.exists()) {
            if (!file.isDirectory()) {
                uri = Uri.fromFile(file);
            }
        } else {
            try {
                if (file.createNewFile()) {
                    uri = Uri.fromFile(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The temp file path is still used after a failed creation attempt
                uri = Uri.fromFile(file);
            }
        }

        // decodeFile returns null when the file cannot be decoded, and that bitmap is passed on as
        // it is.
        Bitmap bitmap = BitmapFactory.decodeFile(this.filePath);
        if (uri != null) {
            // result stays false when no uri was resolved. Otherwise it is whatever SharedUtils.M0
            // returns for the temp path.
            result = androidx.databinding.SharedUtils.M0(Bitmap.CompressFormat.WEBP, bitmap, uri.getPath());
        }
        // The bitmap is released after the call, and the null check covers a failed decode.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        DalmeViaApplyItem item = null;
        if (result) {
            PLogger.logDebug(CLASS_NAME, PLog.LogCategory.UI, "makeDalmeViaItem, success to saved, dalmeViaWebpTempFilePath: " + uri);
            item = new DalmeViaApplyItem(uri, filterIndex);
        } else {
            PLogger.logError(CLASS_NAME, PLog.LogCategory.UI, "makeDalmeViaItem, fail to save");
        }
        // The insert is issued with request code 11 even after a failed save, in which case item
        // is null.
        startInsert(11, url, item);
    }
}
