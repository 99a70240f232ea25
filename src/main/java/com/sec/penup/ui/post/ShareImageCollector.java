/*
 * Collects image Uris from an incoming intent into a Contents set and counts what overflowed or
 * failed. contentType 1 reads share intents, contentType 2 reads picker results, and any other
 * value collects nothing. Every Uri goes through addImage. It applies maxCount, copies content
 * Uris to files, checks the extension and the real image type, adds the image and sets its artwork
 * type from the intent's from_package extra. Callers read contents, failedCount and overflowCount
 * after construction; the callback is only stored.
 */
package com.sec.penup.ui.post;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.SharedUtils;

import app.bitmap.ImageUtils;
import app.util3.PLogger;

import com.sec.penup.common.tools.PLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShareImageCollector {
    public final Context context;
    public final Contents contents;
    public int failedCount;
    public final Intent intent;
    public final PostCallback callback;
    public final int maxCount;
    public int overflowCount;
    public final ArrayList streamUris;

    public ShareImageCollector(Context context, Intent intent, int packageType, int maxCount, int contentType, PostCallback postCallback) {

        this.context = context;
        this.intent = intent;
        this.maxCount = maxCount;
        this.callback = postCallback;
        Bundle extras = this.intent.getExtras();

        if (extras == null) {
            this.streamUris = null;
        } else {
            // The stream list is read once here and used as the second source in case 2.
            this.streamUris = extras.getParcelableArrayList("android.intent.extra.STREAM");
        }
        this.contents = new Contents(packageType);

        switch (contentType) {
            // Images shared with ACTION_SEND or ACTION_SEND_MULTIPLE
            case 1: {
                String action = this.intent.getAction();
                Bundle extras2 = this.intent.getExtras();
                // SEND carries one Uri and SEND_MULTIPLE carries a list; any other action adds
                // nothing.
                if (!"android.intent.action.SEND".equals(action)) {
                    if (!"android.intent.action.SEND_MULTIPLE".equals(action)) {
                        return;
                    }
                    ArrayList parcelableArrayList = extras2 != null ? extras2.getParcelableArrayList("android.intent.extra.STREAM") : null;
                    if (parcelableArrayList != null) {
                        Iterator it = parcelableArrayList.iterator();
                        while (it.hasNext()) {
                            addImage((Uri) it.next());
                        }
                    }
                } else {
                    Uri uri = extras2 != null ? extras2.getParcelable("android.intent.extra.STREAM") : null;
                    if (uri != null) {
                        addImage(uri);
                    }
                }
                return;
            }
            // Picked images: the intent data or "selectedItems", then the stream extra, then the data again
            case 2: {
                boolean isHandled = false;
                Uri selectedItem = this.intent.getData();
                ArrayList<Uri> imageUriList = null;

                if (selectedItem == null) {
                    if (extras != null) {
                        imageUriList = extras.getParcelableArrayList("selectedItems");
                    }
                } else {
                    imageUriList = new ArrayList<>();
                    imageUriList.add(selectedItem);
                }

                // A list counts as handled even when it is empty, so the stream extra is then
                // never consulted.
                if (imageUriList != null) {
                    int listSize = imageUriList.size();
                    if (listSize > 0) {
                        for (int ii = 0; ii < listSize; ii++) {
                            Uri imageUri = imageUriList.get(ii);
                            if (imageUri != null) {
                                addImage(imageUri);
                            }
                        }
                    }
                    isHandled = true;
                }

                if (!isHandled) {
                    ArrayList arrayList3 = this.streamUris;
                    if (arrayList3 == null) {
                        isHandled = false;
                    } else {
                        int listSize = arrayList3.size();
                        if (listSize > 0) {
                            for (int ii = 0; ii < listSize; ii++) {
                                Uri uri = (Uri) this.streamUris.get(ii);
                                if (uri != null) {
                                    addImage(uri);
                                }
                            }
                        }
                        isHandled = true;
                    }
                }

                if (!isHandled) {
                    Uri data = this.intent.getData();
                    if (data != null) {
                        addImage(data);
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                break;
        }
    }

    public final void addImage(Uri uri) {
        // This is checked before any file work. With maxCount 10 and 10 images already added, the
        // 11th is counted in overflowCount, not failedCount.
        if (this.contents.getCount() >= this.maxCount) {
            this.overflowCount++;
            return;
        }
        // A content Uri is replaced by a file Uri of the converted copy. A null conversion counts
        // as a failure.
        if ("content".equals(uri.getScheme())) {
            File convertedFile = SharedUtils.N0(this.context, uri);
            if (convertedFile == null) {
                PLogger.logError("com.sec.penup.ui.post.C", PLog.LogCategory.COMMON, "Failed to convert uri to file");
                this.failedCount++;
                return;
            }
            uri = Uri.fromFile(convertedFile);
        }
        List<String> validImageExtensionList = ImageUtils.imageExtensions;
        String imagePath = null;
        boolean checkResult = false;
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            imagePath = SharedUtils.R(this.context, uri);
        } else if ("file".equals(scheme)) {
            imagePath = uri.getPath();
        } else {
            PLogger.logDebug("A1.h", PLog.LogCategory.IO, "Scheme is not supported");
            PLogger.logDebug("com.sec.penup.ui.post.C", PLog.LogCategory.COMMON, "checkImageExtension failed");
            this.failedCount++;
            return;
        }
        if (imagePath == null) {
            PLogger.logDebug("A1.h", PLog.LogCategory.IO, "imagePath is null");
        } else {
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                PLogger.logDebug("A1.h", PLog.LogCategory.IO, "Failed to access the file. [" + imagePath + "]");
            } else {
                // The extension is the text after the last '.', or the whole path when there is no
                // dot. "/x/a.JPG" passes case-insensitively, while "/x/a.webp" fails.
                String extension = imagePath.substring(imagePath.lastIndexOf('.') + 1);
                if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg")
                                || extension.equalsIgnoreCase("jpeg")) {
                    checkResult = true;
                } else {
                    PLogger.logDebug("A1.h", PLog.LogCategory.COMMON, "Unsupported file. [" + imagePath + "]");
                }
            }
        }

        if (!checkResult) {
            PLogger.logDebug("com.sec.penup.ui.post.C", PLog.LogCategory.COMMON, "checkImageExtension failed");
            this.failedCount++;
            return;
        }

        // A second check, on the content type of the image rather than its name.
        if (!Contents.checkImageType(this.context, uri)) {
            PLogger.logDebug("com.sec.penup.ui.post.C", PLog.LogCategory.COMMON, "checkImageType failed");
            this.failedCount++;
            return;
        }

        // addContent may return null; then no artwork type is set, but the image does not count as
        // failed.
        Contents.Content content = this.contents.addContent(this.context, uri);
        if (content != null) {
            String sourcePackage = this.intent.getStringExtra("from_package");
            // Type 7 is used when from_package names this one notes package, and 5 for every other
            // or missing source.
            if ("com.samsung.android.app.notes".equals(sourcePackage)) {
                content.setArtworkType(7);
            } else {
                content.setArtworkType(5);
            }
        }
    }
}
