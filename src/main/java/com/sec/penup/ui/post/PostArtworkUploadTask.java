/*
 * Builds an array of PostArtworkItem from the fragment's current state and hands it to PostService
 * as a foreground append request, then sends an analytics event naming where the post came from.
 * When the fragment has a pending title the items are built from a drawing session, which requires
 * one of the allowed modes and adds session JSON, a page id and a remix page id. Otherwise they
 * are built without sessions. While the shared cancelled flag is set, only one item is built and a
 * notification with id 1 is posted. The fragment's fields are read when run executes, so they must
 * be set before the task runs.
 */
package com.sec.penup.ui.post;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.PostArtworkItem;
import app.notification.NotificationHelper;
import app.util3.PLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public final class PostArtworkUploadTask implements Runnable {
    private static final String TAG = "com.sec.penup.ui.post.PostArtworkUploadTask";
    public final boolean shareFlag;
    public final ArrayList tagList;
    /**
     * Shared flag read several times during run, so a change made mid-run can affect the later
     * checks.
     */
    public final AtomicBoolean cancelled;
    public final String description;
    public final String tags;
    public final Boolean extraFlag;
    public final HashMap params;
    public final Context context;
    public final PostArtworkBaseFragment fragment;

    public PostArtworkUploadTask(PostArtworkFragment fragment, FragmentActivity activity,
                          AtomicBoolean cancelled, String description, String tags, ArrayList tagList, HashMap params, boolean shareFlag, Boolean extraFlag) {
        this.fragment = fragment;
        this.context = activity;
        this.cancelled = cancelled;
        this.description = description;
        this.tags = tags;
        this.tagList = tagList;
        this.params = params;
        this.shareFlag = shareFlag;
        this.extraFlag = extraFlag;
    }

    @Override
    public void run() {
        PostRequestHandler postRequestHandler = new PostRequestHandler(context);
        // The notification is built and posted before any items are built.
        if (cancelled.get()) {
            NotificationHelper.getManager(context).notify(1, postRequestHandler.buildNotification(1, null));
        }
        PostArtworkItem[] postArtworkItems;
        if (fragment.pendingTitle != null) {
            int mode = fragment.mode;
            // Only these drawing modes can be posted from a drawing
            if (mode != 1 && mode != 2 && mode != 3 && mode != 4 && mode != 6) {
                // A mode outside the allowed set ends the task here, so no service is started and
                // no analytics event is sent.
                PLogger.logError(TAG, PLog.LogCategory.COMMON,
                        "Drawing mode is abnormal : " + fragment.mode);
                return;
            }
            PostArtworkBuilder postController = fragment.postController;
            JSONArray sessions = fragment.pendingJsonItems;
            boolean isCopyAllowed = fragment.isCopyAllowed;
            boolean isOriginal = fragment.isOriginal;
            String pageId = fragment.pendingDescription;
            String presetCategoryId = fragment.presetCategoryId;
            boolean isCancelled = cancelled.get();
            int postServiceArtworkCount;
            boolean isUploading = fragment.isUploading;
            // When cancelled, exactly one item is built no matter how many contents the controller
            // holds.
            if (isCancelled) {
                postServiceArtworkCount = 1;
            } else {
                postServiceArtworkCount = postController.contents.getCount();
            }
            postArtworkItems = new PostArtworkItem[postServiceArtworkCount];
            for (int i = 0; i < postServiceArtworkCount; i++) {
                // Items are built in reverse: with three contents, i = 0 gets order 2 and i = 2
                // gets order 0.
                int order = postServiceArtworkCount - 1 - i;
                postArtworkItems[i] = postController.buildItem(order, description, tags, tagList, sessions, params, isCopyAllowed, isOriginal, isCancelled, isUploading, shareFlag, extraFlag);
                // The page id comes from pendingDescription and the remix page id from
                // presetCategoryId.
                postArtworkItems[i].setPageId(pageId);
                postArtworkItems[i].setRemixPageId(presetCategoryId);
            }
        } else {
            PostArtworkBuilder postController = fragment.postController;
            boolean isCopyAllowed = fragment.isCopyAllowed;
            boolean isOriginal = fragment.isOriginal;
            boolean isCancelled = cancelled.get();
            int postServiceArtworkCount;
            if (isCancelled) {
                postServiceArtworkCount = 1;
            } else {
                postServiceArtworkCount = postController.contents.getCount();
            }
            postArtworkItems = new PostArtworkItem[postServiceArtworkCount];
            for (int i = 0; i < postServiceArtworkCount; i++) {
                int order = postServiceArtworkCount - 1 - i;
                // This path passes null for the sessions and false for the uploading flag, and
                // sets no page ids.
                postArtworkItems[i] = postController.buildItem(order, description, tags, tagList, null, params, isCopyAllowed, isOriginal, isCancelled, false, shareFlag, extraFlag);
            }
        }

        Intent postServiceIntent = new Intent(context, PostService.class);
        postServiceIntent.setAction("android.penup.intent.action.POST_SERVICE_APPEND");
        postServiceIntent.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_ARTWORKS", postArtworkItems);
        // The members-only value is read from the checkbox at the moment the intent is built.
        postServiceIntent.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_MEMBERS", fragment.binding.membersOnlyCheckBox.isChecked());
        // The flag is read again here, so a cancel set after the items were built still puts
        // request 1 into WAIT.
        if (cancelled.get()) {
            postRequestHandler.cancelWithStatus(1, Status.WAIT);
        }

        context.startForegroundService(postServiceIntent);
        // "Gallery" stays as the label only when there is no pending title. Otherwise the first
        // matching category wins, in the order artwork, BelteVan, preset, with "Drawing" as the
        // fallback.
        String log = "Gallery";
        if (fragment.pendingTitle != null) {
            if (fragment.isArtworkCategory()) {
                log = "Coloring";
            } else if (fragment.isBelteVanCategory()) {
                log = "BelteVan";
            } else if (fragment.isPresetCategory()) {
                log = "Remix";
            } else {
                log = "Drawing";
            }
        }
        AnalyticsTracker.sendEvent("PostArtwork", "POST_ARTWORK - %s",
                log);
    }
}
