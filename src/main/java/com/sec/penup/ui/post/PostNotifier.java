/*
 * Posts and clears the status notifications for artwork uploads, and tracks them in the post
 * shared preferences. Each notification is keyed by a tag built from this instance's prefix, an
 * upload id and a Status. The prefix carries the creation time in milliseconds, so tags from an
 * earlier instance fail the prefix check in validate. The notify methods build a tag, post under
 * it with notification id 0, and all except notifySuccess store tag → id in preferences. The
 * cancel methods and clearInvalid remove these entries again. Tag is the private codec for the tag
 * string.
 */
package com.sec.penup.ui.post;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.sec.penup.R;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.gcmpush.NotificationUtils;
import com.sec.penup.common.tools.PLog;

import java.util.WeakHashMap;

public class PostNotifier {
    /**
     * Returned by validate for a null tag, a tag that cannot be parsed, or a tag from another
     * prefix.
     */
    public static final int ID_INVALID = -1;

    private static final String TAG = PostNotifier.class.getSimpleName();
    private static final boolean LOG = ArtworkUpload.LOG;

    /**
     * Tags look like prefix:id/statusValue; with prefix post-123, id 5 and a status value of 2,
     * the tag is post-123:5/2.
     */
    private static final String PREFIX = "post-";
    private static final String FIELD_ID = ":";
    private static final String FIELD_STATUS = "/";
    private static final String FIELD_TIME = "-";

    private final Context mContext;
    private final String mPrefix;
    /**
     * Holds one progress builder per upload id, so later progress calls update the same builder;
     * an entry may be dropped once nothing else holds its Integer key, and a fresh builder is then
     * made.
     */
    private final WeakHashMap<Integer, NotificationCompat.Builder> mNotifications = new WeakHashMap<Integer, NotificationCompat.Builder>();

    public PostNotifier(Context context) {
        mContext = context;
        mPrefix = PREFIX + System.currentTimeMillis();
    }

    /**
     * A tag that parses and starts with this instance's prefix yields its id; any other non-null
     * tag has its notification cancelled before ID_INVALID is returned.
     */
    public int validate(String tag) {
        if (tag != null) {
            final Tag t = Tag.parse(tag);
            if (t == null || !tag.startsWith(mPrefix)) {
                NotificationUtils.getManager(mContext).cancel(tag, 0);
                return ID_INVALID;
            } else {
                return t.id;
            }
        }

        return ID_INVALID;
    }

    /**
     * Removes both the posted notification and the stored preference entry for the tag.
     */
    public void cancel(String tag) {
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "cancel // tag = " + tag);
        }
        NotificationUtils.getManager(mContext).cancel(tag, 0);
        Preferences.getPostSharedPreferences(mContext).edit().remove(tag).apply();
        if (LOG) {
            dump();
        }
    }

    /**
     * Rebuilds the tag from this instance's prefix, so it only reaches notifications posted by
     * this instance.
     */
    public void cancel(int id, Status status) {
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "cancel // id = " + id + ", status = " + status);
        }
        cancel(Tag.build(mPrefix, id, status));
    }

    /**
     * Cancels each stored notification whose key parses and whose status is not SUCCESS, then
     * empties the post preferences completely, whatever the keys were.
     */
    public void clearInvalid() {
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "clearInvalid");
            dump();
        }
        final SharedPreferences sp = Preferences.getPostSharedPreferences(mContext);
        for (String key : sp.getAll().keySet()) {
            Tag tag = Tag.parse(key);
            if (tag != null && tag.status != Status.SUCCESS) {
                if (LOG) {
                    PLog.d(TAG, PLog.LogCategory.UI, "clearInvalid // tag = " + key);
                }
                NotificationUtils.getManager(mContext).cancel(key, 0);
            }
        }
        sp.edit().clear().apply();
        if (LOG) {
            dump();
        }
    }

    /**
     * Wraps the tag and action in an intent for PostServiceActivity, also broadcasts that intent,
     * and returns an activity PendingIntent that uses the upload id as request code;
     * FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same id.
     */
    private PendingIntent createIntent(String action, int id, String tag) {
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI,
                    "createIntent // action = " + action + ", id = " + id + ", tag = " + tag);
        }
        Intent intent = new Intent(mContext, PostServiceActivity.class);
        intent.setAction(action);
        intent.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG", tag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.sendBroadcast(intent);
        return PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Empty or null text adds nothing; otherwise the text is appended after " : ".
     */
    private String getContentText(String ret) {
        return TextUtils.isEmpty(ret) ? "" : " : " + ret;
    }

    /**
     * Posts an ongoing waiting notification whose tap sends the cancel action, and records the tag
     * in preferences.
     */
    public String notifyWait(int id, String ret) {
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "notifyWait // id = " + id);
        }
        String tag = Tag.build(mPrefix, id, Status.WAIT);
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "notifyWait // tag = " + tag);
        }
        NotificationUtils.getManager(mContext).notify(tag,
                0,
                NotificationUtils.getBuilder(mContext, NotificationUtils.NOTIFICATION.ARTWORK)
                        .setContentTitle(mContext.getString(R.string.post_notification_start_title))
                        .setContentText(mContext.getString(R.string.post_notification_start_text) + getContentText(ret))
                        .setSmallIcon(R.drawable.noti_icon_penup)
                        .setOngoing(true)
                        .setContentIntent(createIntent("android.penup.intent.action.POST_SERVICE_CANCEL", id, tag))
                        .build());
        Preferences.getPostSharedPreferences(mContext).edit().putInt(tag, id).apply();
        if (LOG) {
            dump();
        }
        return tag;
    }

    /**
     * Reuses the per-id builder so that repeated calls update one progress notification rather
     * than building a new one each time.
     */
    public String notifyProgress(int id, String ret, int progress, int max) {
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "notifyProgress // id = " + id);
        }
        final String tag = Tag.build(mPrefix, id, Status.PROGRESS);
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "notifyProgress // tag = " + tag);
        }
        NotificationCompat.Builder builder = mNotifications.get(id);
        if (builder == null) {
            mNotifications.put(id, builder = NotificationUtils.getBuilderCompat(mContext,
                    NotificationUtils.NOTIFICATION.ARTWORK));
        }
        // The percentage uses integer division: progress 30 of max 120 gives 3000 / 120 = 25,
        // shown as 25%; a max of 0 makes the division throw ArithmeticException.
        NotificationUtils.getManager(mContext).notify(tag,
                0,
                builder.setContentTitle(mContext.getString(R.string.post_notification_progress_title, ""))
                        .setContentText(mContext.getString(R.string.post_notification_progress_text))
                        .setContentInfo(String.format("%d%%", progress * 100 / max))
                        .setProgress(max, progress, false).setSmallIcon(R.drawable.noti_icon_penup)
                        .setOngoing(true)
                        .setContentIntent(createIntent("android.penup.intent.action.POST_SERVICE_CANCEL", id, tag))
                        .build());
        Preferences.getPostSharedPreferences(mContext).edit().putInt(tag, id).apply();
        if (LOG) {
            dump();
        }
        return tag;
    }

    /**
     * The success notification auto-cancels when tapped, and its tag is not written to
     * preferences, so clearInvalid and dump never see it.
     */
    public String notifySuccess(int id) {
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "notifySuccess // id = " + id);
        }
        final String tag = Tag.build(mPrefix, id, Status.SUCCESS);
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "notifySuccess // tag = " + tag);
        }
        NotificationUtils.getManager(mContext).notify(tag,
                0,
                NotificationUtils.getBuilder(mContext, NotificationUtils.NOTIFICATION.ARTWORK)
                        .setContentTitle(mContext.getString(R.string.upload_complete))
                        .setSmallIcon(R.drawable.noti_icon_penup)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setContentIntent(createIntent("android.penup.intent.action.POST_SERVICE_SUCCESS", id, tag))
                        .build());
        return tag;
    }

    public String notifyFail(int id) {
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "notifyFail // id = " + id);
        }
        final String tag = Tag.build(mPrefix, id, Status.FAIL);
        if (LOG) {
            PLog.d(TAG, PLog.LogCategory.UI, "notifyFail // tag = " + tag);
        }
        // The delete intent targets PostService with the fail-skip action, so swiping the failure
        // notification away reaches the service, while tapping it goes through createIntent
        // instead.
        final Intent intent = new Intent(mContext, PostService.class);
        intent.setAction("android.penup.intent.action.POST_SERVICE_FAIL_SKIP");
        intent.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG", tag);
        final PendingIntent deleteIntent = PendingIntent.getService(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationUtils.getManager(mContext).notify(tag,
                0,
                NotificationUtils.getBuilder(mContext,
                        NotificationUtils.NOTIFICATION.ARTWORK)
                        .setContentTitle(mContext.getString(R.string.post_notification_fail_title))
                        .setContentText(mContext.getString(R.string.post_notification_fail_text))
                        .setSmallIcon(R.drawable.noti_icon_penup)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setContentIntent(createIntent("android.penup.intent.action.POST_SERVICE_FAIL", id, tag))
                        .setDeleteIntent(deleteIntent)
                        .build());
        // The fail tag is stored, so a later clearInvalid cancels it.
        Preferences.getPostSharedPreferences(mContext).edit().putInt(tag, id).apply();
        if (LOG) {
            dump();
        }
        return tag;
    }

    /**
     * Lists every key in the post preferences, and only when LOG is on.
     */
    private void dump() {
        if (LOG) {
            final SharedPreferences sp = Preferences.getPostSharedPreferences(mContext);
            PLog.d(TAG, PLog.LogCategory.COMMON, "dump // preference");
            for (String key : sp.getAll().keySet()) {
                PLog.d(TAG, PLog.LogCategory.COMMON, "dump // tag = " + key);
            }
        }
    }

    /**
     * Holds the id and status parsed back from a tag string; the prefix itself is not kept.
     */
    private static class Tag {
        private final int id;
        private final Status status;

        /**
         * The id is the text between the first ":" and the first "/", and the status comes from
         * the number after the "/"; for post-123:5/2 this gives id 5 and the status whose value is
         * 2.
         */
        private static Tag parse(String s) {
            final int start1 = s.indexOf(FIELD_ID);
            final int end1 = s.indexOf(FIELD_STATUS);
            if (start1 < -1 || start1 + 1 > end1 || end1 < -1) {
                return null;
            }
            return new Tag(Integer.parseInt(s.substring(start1 + 1, end1)), Status.get(Integer
                    .parseInt(s.substring(end1 + 1))));
        }

        /**
         * Inverse of parse: joins the prefix, ":", the id, "/" and the status value.
         */
        private static String build(String prefix, int id, Status status) {
            return prefix + FIELD_ID + id + FIELD_STATUS + status.value;
        }

        private Tag(int id, Status status) {
            this.id = id;
            this.status = status;
        }
    }
}
