/*
 * Static helpers for getting an image from the camera or a gallery picker. ensureTempFile makes
 * sure a target file exists, startCameraCapture asks a camera app to write into the camera image
 * file, and startImagePick opens a picker. Both launchers accept a BaseActivity or a Fragment, so
 * the result returns to whichever one started it.
 */
package com.sec.penup.ui.common.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.ui.common.ActivityLaunchUtils;
import com.sec.penup.ui.common.BaseActivity;

import java.io.File;
import java.io.IOException;

public abstract class CommonDialogs {

    /**
     * Returns true when the path already holds a non-directory or was just created. It returns
     * false, after logging, when the path is a directory, creation is refused or an IOException
     * occurs.
     */
    public static boolean ensureTempFile(File tempFile) {
        try {
            if (tempFile.exists()) {
                if (tempFile.isDirectory()) {
                    PLog.logError("com.sec.penup.ui.common.dialog.ImageChooserDialogFragment", LogCategory.COMMON, "Failed to create temp file. /avatar_temp.png is a directory.");
                    return false;
                }
            } else if (!tempFile.createNewFile()) {
                PLog.logError("com.sec.penup.ui.common.dialog.ImageChooserDialogFragment", LogCategory.IO, "Failed to create temp file. /avatar_temp.png");
                return false;
            }
            return true;
        } catch (IOException e) {
            PLog.logWarningWithException("com.sec.penup.ui.common.dialog.ImageChooserDialogFragment", LogCategory.COMMON, "createNewFile, ", e);
            return false;
        }
    }

    public static String startCameraCapture(int requestCode, Object object) {
        File cameraFile = CommonUtils.getCameraImageFile();
        // The path is returned even when nothing is launched (an unknown object type or a fragment
        // without a context), so the caller can look for the picture at that path when the result
        // arrives.
        String cameraFilePath = cameraFile.getAbsolutePath();
        Uri photoUri;
        Intent cameraIntent;
        if (object instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) object;
            // The content URI authority is the package name plus ".fileprovider", which has to
            // match a FileProvider declared in the manifest; the "output" extra tells the camera
            // app where to write the full image.
            photoUri = FileProvider.getUriForFile((Context) object, ((Context) object).getPackageName() + ".fileprovider", cameraFile);
            cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            cameraIntent.putExtra("output", photoUri);
            activity.startActivityForResultChecked(cameraIntent, requestCode, false);
        } else if (object instanceof Fragment) {
            Context context = ((Fragment) object).getContext();
            if (context != null) {
                photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cameraFile);
                cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                cameraIntent.putExtra("output", photoUri);
                ((Fragment) object).startActivityForResult(cameraIntent, requestCode);
            }
        }
        return cameraFilePath;
    }

    public static void startImagePick(int requestCode, Object object) {
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            if (object instanceof BaseActivity) {
                ActivityLaunchUtils.startActivitySafely((BaseActivity) object, intent, requestCode, ActivityLaunchUtils.createPopOverOptions(), false);
            } else if (object instanceof Fragment) {
                ((Fragment) object).startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            LogCategory logCategory = LogCategory.COMMON;
            // The logged message is the caller's class name, or "null", followed directly by the
            // exception text with no separator.
            String classCanonicalName = object != null ? object.getClass().getCanonicalName() : null;
            if (classCanonicalName == null) {
                classCanonicalName = "null";
            }
            PLog.logErrorWithThrowable("com.sec.penup.ui.common.dialog.ImageChooserDialogFragment", logCategory, classCanonicalName + e.getMessage(), e);
        }
    }
}
