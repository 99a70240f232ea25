/*
 * Listens for requests and builds upload notifications, in a mode chosen by the constructor. Mode
 * 0 (Context only) is the notification side: it builds an ongoing wait notification and records
 * its request id in postPrefs under a "tag:id/status" key. It also cancels notifications along
 * with their keys, sweeps stale keys and cancels the last recorded failure. Mode 1 (edit view)
 * takes the following-list reply: it feeds the edit text's mentions and suggestion adapter, and
 * turns the host's progress off on success and on error. The request callbacks do nothing in mode
 * 0. The notification methods cast tag to String, so they only work in mode 0.
 */
package com.sec.penup.ui.post;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


import compat.ColorResolver;
import app.listener.MentionListAdapter;
import app.cache.ApiResponse;
import app.notification.NotificationHelper;
import app.util3.PLogger;
import app.util3.PreferenceStores;

import com.sec.penup.R;
import com.sec.penup.account.ArtistSimpleListRequest;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.ui.home.HomeErrorListener;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.winset.WinsetMentionEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One listener serves two modes, and the meaning of target, context and tag depends on the mode.
 * Mode 0 uses a WeakHashMap, a Context and a String tag. Mode 1 uses the edit view, a Context and
 * the request. (Mode 2, the collection list of the other version's post fragment, is left out with
 * that fragment.) Every cast relies on the mode matching.
 */
public final class PostRequestHandler implements RequestListener2 {
    // 0: notifications, 1: following list for DescriptionEditView
    public final int mode;
    public final Object target;
    public final Object context;
    public final Object tag;

    public PostRequestHandler(Context context) {
        this.mode = 0;
        this.target = new WeakHashMap<>();
        this.context = context;
        // The creation time makes each mode-0 instance's key prefix distinct, so its keys share
        // one tag.
        this.tag = "post-" + System.currentTimeMillis();
    }

    public PostRequestHandler(DescriptionEditView editView, ArtistSimpleListRequest artistListRequest, Context context) {
        this.mode = 1;
        this.target = editView;
        this.tag = artistListRequest;
        this.context = context;
    }

    /**
     * Logs every key now in postPrefs. It is called after each change to the store.
     */
    public static void dumpPreferences() {
        PLogger.logDebug("com.sec.penup.ui.post.F", PLog.LogCategory.COMMON, "dump // preference");
        SharedPreferences sharedPref = (SharedPreferences) PreferenceStores.postPrefs.prefs;
        Map<String, ?> all = sharedPref.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            com.sec.penup.account.RegistryHelpers.logMessage("dump // tagString = ", entry.getKey(), "com.sec.penup.ui.post.F",
                    PLog.LogCategory.COMMON);
        }
    }

    /**
     * The key is built from this instance's tag. In mode 1 the tag is the request, so the String
     * cast throws.
     */
    public void cancelWithStatus(int requestCode, Status status) {
        PLogger.logDebug("com.sec.penup.ui.post.F", PLog.LogCategory.UI, "cancel // status = " + status);
        String key = NotificationKey.toKey((String) this.tag, requestCode, status);
        cancelNotification(requestCode, key);
    }

    /**
     * The system notification is cancelled by request id alone, while the stored entry is removed
     * by its full key.
     */
    public void cancelNotification(int requestCode, String key) {
        com.sec.penup.account.RegistryHelpers.logMessage("cancel // tagString = ", key, "com.sec.penup.ui.post.F", PLog.LogCategory.UI);
        NotificationHelper.getNotificationManager((Context) this.context).cancel(requestCode);
        PreferenceStores.postPrefs.remove(key);
        dumpPreferences();
    }

    /**
     * The post screen hands its following listener in as HomeErrorListener(fragment, 1): its host
     * shows progress while the following list loads, and either result turns it off.
     */
    static void showPostProgress(PostListener followingListener, boolean show) {
        // A null listener means nothing was shown, so nothing is hidden.
        if (followingListener != null) {
            // This relies on the listener being a HomeErrorListener that wraps an
            // AbstractPostFragment; any other type fails the cast.
            AbstractPostFragment fragment = (AbstractPostFragment) ((HomeErrorListener) followingListener).getValue();
            // The dialog is toggled only while the fragment's activity is a live BaseActivity.
            if (fragment.getActivity() instanceof BaseActivity && CommonUtils.isActivityAlive(fragment.getActivity())) {
                ((BaseActivity) fragment.getActivity()).showProgressDialog(show);
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestId, Object requestBody, Url responseUrl, ApiResponse apiResponse) {

        switch (this.mode) {
            case 1:
                ArtistSimpleListRequest artistSimpleRequest = (ArtistSimpleListRequest) this.tag;
                // The name-to-id map goes into the edit text so that typed mentions can be
                // resolved to artist ids.
                HashMap nameIdMap = artistSimpleRequest.getNameIdMap(apiResponse);
                DescriptionEditView descriptionEditView = (DescriptionEditView) this.target;
                WinsetMentionEditText editText = descriptionEditView.editLayout.getEditText();
                editText.addMentions(nameIdMap);

                ArrayList mentionList = artistSimpleRequest.getMentionList(apiResponse);
                showPostProgress(descriptionEditView.followingListener, false);

                Context context = (Context) this.context;
                // With a null context, no adapter is built and tagSuggestionAdapter keeps its
                // earlier value.
                if (context != null) {
                    descriptionEditView.tagSuggestionAdapter = new MentionListAdapter(context, mentionList);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Keys that parse and whose status is not SUCCESS have their notification cancelled, using the
     * key as the tag and 0 as the id. Afterwards the whole store is cleared, so SUCCESS keys and
     * keys that don't parse are dropped as well.
     */
    public void clearInvalidNotifications() {
        PLogger.logDebug("com.sec.penup.ui.post.F", PLog.LogCategory.UI, "clearInvalid");
        dumpPreferences();
        Map<String, ?> all = ((SharedPreferences) PreferenceStores.postPrefs.prefs).getAll();

        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            NotificationKey notificationKey = NotificationKey.fromKey(key);

            if (notificationKey != null && notificationKey.status != Status.SUCCESS) {
                PLogger.logDebug("com.sec.penup.ui.post.F", PLog.LogCategory.UI, "clearInvalid // tagString = " + key);
                NotificationHelper.getNotificationManager((Context) this.context).cancel(key, 0);
            }
        }
        PreferenceStores.postPrefs.clear();
        dumpPreferences();
    }

    /**
     * Only builds the notification; the caller must post it. The suffix is empty for a null or
     * empty string, and "a.png" gives " : a.png". The request id is then stored under the WAIT
     * key, which restoreFailedNotification and the other lookups read back as an int.
     */
    public Notification buildWaitNotification(int requestId, String str) {
        String key = NotificationKey.toKey((String) this.tag, requestId, Status.WAIT);
        PLogger.logDebug("com.sec.penup.ui.post.F", PLog.LogCategory.UI, "notifyWait // tagString = " + key);

        String str2;

        if (TextUtils.isEmpty(str)) {
            str2 = "";
        } else {
            str2 = " : " + str;
        }

        Context ctw = (Context) this.context;
        Notification notification = NotificationHelper.createNotificationBuilder(ctw, "UPLOADS_CHANNEL_ID")
                .setContentTitle(ctw.getString(R.string.uploading))
                .setContentText(ctw.getString(R.string.post_hint) + str2)
                .setSmallIcon(R.drawable.noti_icon)
                .setColor(ColorResolver.getColor(ctw, R.color.my_gallery_item_post_bg))
                .setOngoing(true)
                .build();
        PreferenceStores.postPrefs.putInt(requestId, key);
        dumpPreferences();
        return notification;
    }

    @Override
    public void onRequestError(int requestId, Object requestBody, BaseController.Error error, String s) {
        Object obj = this.target;
        switch (mode) {
            case 1:
                int DEFAULT_CODE = DescriptionEditView.DEFAULT_CODE;
                PLogger.logDebug("com.sec.penup.ui.post.DescriptionEditView",
                        PLog.LogCategory.COMMON, error.toString());
                DescriptionEditView descriptionEditView = (DescriptionEditView) obj;
                showPostProgress(descriptionEditView.followingListener, false);
                Context context = (Context) this.context;
                if (context != null) {
                    // On error, an empty list is handed in, so the adapter exists but offers no
                    // suggestions.
                    descriptionEditView.tagSuggestionAdapter = new MentionListAdapter(context, new ArrayList<>());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The stored failed key is removed before use, so each recorded failure is handled once. A
     * missing int under that key (-1) stops here. Otherwise the notification with that request id
     * is cancelled and its key is removed.
     */
    public void restoreFailedNotification() {
        String string = PreferenceStores.postPrefs.getString("notification_failed_current_key", "");
        PreferenceStores.postPrefs.remove("notification_failed_current_key");
        if (string != null && !string.isEmpty()) {
            int i = ((SharedPreferences) PreferenceStores.postPrefs.prefs).getInt(string, -1);
            if (i == -1) {
                return;
            }
            cancelNotification(i, string);
        }
    }

}
