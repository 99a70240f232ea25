/*
 * Handles system download broadcasts. When a download completes, a file whose name starts with
 * "wallpaper_" is resolved to a media-store URI, with a PNG first converted to JPG, and that URI
 * is stored in the static attachedImageUri and broadcast with the ATTACH_DATA action. Any other
 * completed download only shows a toast. Tapping a download notification opens the system
 * downloads list.
 */
package com.sec.penup.ui.artwork;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import app.bitmap.ImageUtils;
import com.sec.penup.common.tools.DisplayUtils;
import app.util3.PLogger;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class DownloadManagerReceiver extends BroadcastReceiver {
    /**
     * Shared across receiver calls; it holds the last wallpaper URI that was resolved, or null
     * after a PNG conversion fails.
     */
    public static Uri attachedImageUri = null;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // -1 is the default given to getLongExtra, so it means the intent carried no download
            // id.
            if (dm == null || id == -1) {
                return;
            }
            Uri uri = dm.getUriForDownloadedFile(id);
            // getUriForDownloadedFile returns null for a download that did not finish
            // successfully, and nothing is done then.
            if (uri == null) {
                return;
            }

            File mFile = new File(ImageUtils.getFilePath(context, uri));
            String fileName = mFile.getName();
            PLogger.d("com.sec.penup.ui.artwork.DownloadManagerReceiver", PLog.LogCategory.IO,
                    "Downloaded file name :[" + fileName + "]");

            // Only files prefixed with wallpaper_ are prepared for attaching; for example,
            // "wallpaper_1.png" goes on, while "art.png" just gets the DOWNLOADED toast.
            if (fileName.startsWith("wallpaper_")) {
                String downMimeType;

                downMimeType = dm.getMimeTypeForDownloadedFile(id);
                // A missing type, or the literal string "null", falls back to a lookup by the
                // URI's extension, which is lowercased first, so ".PNG" is looked up as "png". A
                // URI with no dot leaves the type null.
                if ((downMimeType == null) || (downMimeType.equals("null"))) {
                    List imageExtensions = ImageUtils.imageExtensions;
                    if (uri.toString().lastIndexOf(".") != -1) {
                        String extension = uri.toString().substring(uri.toString().lastIndexOf(".") + 1);
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        downMimeType = mime.getMimeTypeFromExtension(extension.toLowerCase());
                    } else {
                        downMimeType = null;
                    }
                }
                PLogger.d("com.sec.penup.ui.artwork.DownloadManagerReceiver", PLog.LogCategory.IO,
                        "Mime type :[" + downMimeType + "]");

                // check file and mimetype
                if ((downMimeType != null) && (downMimeType.equals(ImageUtils.pngMimeType))) {
                    File originalFile = new File(ImageUtils.getFilePath(context, uri));

                    PLogger.d("com.sec.penup.ui.artwork.DownloadManagerReceiver", PLog.LogCategory.IO,
                            "File converting operation from PNG to JPG will proceed ...");
                    if (originalFile.exists()) {
                        File jpgFile = null;
                        // The name is lowercased before the replace, so "wallpaper_A.PNG" becomes
                        // "wallpaper_a.jpg".
                        String jpgFileName = originalFile.getName().toLowerCase().replace(".png", ".jpg");

                        try {
                            jpgFile = ImageUtils.compressToFile(jpgFileName, originalFile, downMimeType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // delete png file
                        boolean bFileDeleted = jpgFile != null && originalFile.delete();
                        if (bFileDeleted) {
                            ContentResolver contentResolver = context.getContentResolver();
                            contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Files.FileColumns.DATA + "=?", new String[] { originalFile.getAbsolutePath() });
                        } else {
                            PLogger.d("com.sec.penup.ui.artwork.DownloadManagerReceiver", PLog.LogCategory.IO,
                                    "Failed to delete the file.");
                        }

                        // When conversion fails, attachedImageUri is cleared and the broadcast
                        // below is skipped.
                        if (jpgFile == null) {
                            PLogger.e("com.sec.penup.ui.artwork.DownloadManagerReceiver", PLog.LogCategory.COMMON,
                                    "jpgFile is null.");
                            attachedImageUri = null;
                        } else {
                            attachedImageUri = ImageUtils.getMediaStoreUri(context, jpgFile);
                        }
                    }
                } else {
                    attachedImageUri = ImageUtils.getMediaStoreUri(context, mFile);

                    // Falls back to the download manager's own URI when no media-store entry is
                    // found.
                    if (attachedImageUri == null) {
                        PLogger.e("com.sec.penup.ui.artwork.DownloadManagerReceiver", PLog.LogCategory.COMMON,
                                "getImageContentUri() returned null ... sets downloaded file uri");
                        attachedImageUri = uri;
                    }
                }

                if (attachedImageUri != null) {
                    context.sendBroadcast(new Intent().setAction("com.sec.penup.ATTACH_DATA").putExtra("imageUri", attachedImageUri.toString()));
                } else {
                    PLogger.e("com.sec.penup.ui.artwork.DownloadManagerReceiver", PLog.LogCategory.COMMON,
                            "Temp File Uri must not be null !!!");
                }
            } else {
                DisplayUtils.showToastFromResource(context, R.string.DOWNLOADED, Toast.LENGTH_SHORT);
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            Intent aIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
            // context, not from an activity.
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(aIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
