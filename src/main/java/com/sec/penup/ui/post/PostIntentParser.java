/*
 * Turns a share or pick intent into a Contents collection of images. All parsing runs inside the
 * private constructor, which parse() calls, so the getters report the finished result as soon as
 * parse returns. Each URI goes through addImage. There, content URIs are first copied to a file,
 * then the file is checked for extension and image type. Accepted images are added up to a limit,
 * and the listener hears about each one. Rejected URIs and those over the limit are counted
 * separately.
 */
package com.sec.penup.ui.post;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sec.penup.internal.tool.ImageUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;

import java.io.File;
import java.util.ArrayList;

public class PostIntentParser {
    private static final String TAG = "PostIntentParser";
    private static final boolean ASSERT = false;

    /**
     * Selects the parsing path; a mode matching neither constant parses nothing, which leaves the
     * contents empty, so isFail returns true.
     */
    public static final int MODE_SHARE = 1;
    public static final int MODE_PICK = 2;
    public static String CONTENT_URI_SCHEME = "content";

    private final Context mContext;
    private final Intent mIntent;
    private final Contents mContents;
    /**
     * Maximum number of images added to mContents; accepted images beyond it only raise mOver.
     */
    private final int mLimit;
    private int mOver = 0;
    /**
     * Counts null or scheme-less URIs, content URIs that could not be copied, and files that fail
     * the extension or type check.
     */
    private int mUnsupported = 0;
    private int mErrorCode = -1;

    /**
     * Called once for each image added to the contents, during construction.
     */
    public interface OnParseListener {
        void onProgress(PostIntentParser parser, Contents.Content content);
    }

    private final OnParseListener mListener;

    private PostIntentParser(Context ctx, Intent intent, int thumbnailSize, int limit, int mode,
                             OnParseListener listener) {
        mContext = ctx;
        mIntent = intent;
        mLimit = limit;
        mListener = listener;
        // The extras and the EXTRA_STREAM list must be read before the mode switch, because
        // parsePickGallery and parsePickSNote read these fields.
        mExtras = mIntent.getExtras();
        if (mExtras == null) {
            mExtraStreams = null;
        } else {
            mExtraStreams = mExtras.getParcelableArrayList(Intent.EXTRA_STREAM);
        }
        mContents = new Contents(thumbnailSize);
        switch (mode) {
            case MODE_SHARE:
                parseShare(intent);
                break;
            case MODE_PICK:
                parsePick();
                break;
        }
    }

    public static PostIntentParser parse(Context ctx, Intent intent, int thumbnailSize, int limit, int mode,
                                         OnParseListener listener) {
        return new PostIntentParser(ctx, intent, thumbnailSize, limit, mode, listener);
    }

    public boolean isSuccess() {
        return mContents.getCount() > 0;
    }

    public boolean isFail() {
        return mContents.getCount() <= 0;
    }

    public Contents getContents() {
        return mContents;
    }

    public int getOver() {
        return mOver;
    }

    public int getUnsupport() {
        return mUnsupported;
    }

    /**
     * ACTION_SEND reads one EXTRA_STREAM URI, while ACTION_SEND_MULTIPLE reads a list; other
     * actions, or an intent with no extras, add nothing.
     */
    private void parseShare(Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        if (Intent.ACTION_SEND.equals(action)) {
            Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);

            add(uri);
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Uri> uris = extras.getParcelableArrayList(Intent.EXTRA_STREAM);

            if (uris != null) {
                for (Uri uri : uris) {
                    add(uri);
                }
            }
        }
    }

    /**
     * Tries each source in turn and stops at the first one that reports the intent as its own, so
     * at most one of them adds images.
     */
    private void parsePick() {
        boolean invoke = false;

        if (!invoke) {
            invoke = parsePickGallery();
        }

        if (!invoke) {
            invoke = parsePickSNote();
        }

        if (!invoke) {
            parsePickSketchbook();
        }
    }


    private static final String KEY_SELECTED_ITEMS_GALLERY = "selectedItems";
    private final Bundle mExtras;
    private ArrayList<Uri> mExtraStreams;

    /**
     * Uses the intent data URI if there is one, otherwise the selectedItems list in the extras; a
     * found list claims the intent even when empty.
     */
    private boolean parsePickGallery() {
        boolean isGallery = false;

        Uri uri = mIntent.getData();
        final ArrayList<Uri> uris;
        if (uri == null) {
            if (mExtras == null) {
                return isGallery;
            }

            // A missing list yields null here, so the method returns false and parsePick moves on.
            uris = mExtras.getParcelableArrayList(KEY_SELECTED_ITEMS_GALLERY);
        } else {
            uris = new ArrayList<Uri>();
            uris.add(uri);
        }

        if (uris != null) {
            int size = uris.size();
            if (size <= 0) {
                isGallery = true;
            } else {
                for (int i = 0; i < size; i++) {
                    uri = uris.get(i);
                    if (uri != null) {
                        addImage(uri);
                    }
                }
                isGallery = true;
            }
        }

        return isGallery;
    }

    /**
     * Claims the intent whenever an EXTRA_STREAM list exists, even an empty one, and passes each
     * non-null entry to add.
     */
    private boolean parsePickSNote() {
        boolean isSNote = false;

        if (mExtraStreams == null) {
            return isSNote;
        }

        int size = mExtraStreams.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Uri uri1 = mExtraStreams.get(i);

                if (uri1 != null) {
                    add(uri1);
                }
            }
        }
        isSNote = true;

        return isSNote;
    }

    /**
     * Claims the intent only when it carries a data URI.
     */
    private boolean parsePickSketchbook() {
        boolean isSketchbook = false;

        final Uri uri = mIntent.getData();
        if (uri == null) {
            return isSketchbook;
        }

        addImage(uri);
        isSketchbook = true;

        return isSketchbook;
    }

    private void add(final Uri uri) {
        addImage(uri);
    }

    /**
     * A null URI or one without a scheme is counted as unsupported before any other checks run.
     */
    private void addImage(final Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            mUnsupported++;
            return;
        }
        Uri tmpUri = uri;
        // A URI without a scheme is counted as unsupported above.
        final String scheme = tmpUri.getScheme();

        // Content URIs are copied to a file, and the file URI replaces the original, so both
        // checks below and mContents see a file URI.
        if (scheme.equals(CONTENT_URI_SCHEME)) {
            File file = Utility.saveUriToFileAndReturnPath(mContext, tmpUri);
            if (file == null) {
                PLog.e(TAG, PLog.LogCategory.COMMON, "Failed to convert uri to file");
                mUnsupported++;
                return;
            }
            tmpUri = Uri.fromFile(file);
            PLog.d(TAG, PLog.LogCategory.COMMON, "Uri Path : " + tmpUri.getPath());
        }


        if (ImageUtils.checkImageExtension(mContext, tmpUri) == false) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "checkImageExtension failed");
            mUnsupported++;
            return;
        }

        // With mLimit 3 and five images that pass every check, the first three are added and
        // reported, and mOver ends at 2.
        if (Contents.checkImageType(mContext, tmpUri)) {
            if (mContents.getCount() < mLimit) {
                final Contents.Content content = mContents.addContent(mContext, tmpUri);
                if (mListener != null) {
                    mListener.onProgress(this, content);
                }
            } else {
                mOver++;
            }
        } else {
            PLog.d(TAG, PLog.LogCategory.COMMON, "checkImageType failed");
            mUnsupported++;
        }
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
