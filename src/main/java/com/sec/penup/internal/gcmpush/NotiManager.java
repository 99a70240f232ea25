package com.sec.penup.internal.gcmpush;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.glide.CircleTransform;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.RecentCountController;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.AppPreferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.StringUtil;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.IActivity;
import com.sec.penup.model.RepostItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.artist.FollowActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.help.HelpActivity;
import com.sec.penup.ui.notification.RecentActivitiesActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * PenUp App Activity Manager Class
 */

public class NotiManager {
    private static final String TAG = NotiManager.class.getCanonicalName();
    private volatile static NotiManager instance = null;
    private final AtomicBoolean foreground = new AtomicBoolean(false);
    private final AtomicBoolean enableNotification = new AtomicBoolean(true);
    private final AtomicInteger recentCount = new AtomicInteger(0);
    private final Set<String> recentIds = new HashSet<>();
    private Notification notification;
    private NotificationCompat.Builder builder;

    /**
     * PenUp App Activity Manager Constructor
     */
    private NotiManager() {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "constructor");

    }

    /**
     * convert drawable to bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        // A BitmapDrawable hands back its own bitmap with no copy. Other drawables are drawn into
        // a new bitmap at their intrinsic size, which must be positive or createBitmap throws.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Get PenUp App Activity Manager Instance
     *
     * @return PenUp App Activity Manager instance
     */
    public static NotiManager getInstance() {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "getInstance");

        // Double-checked locking. Because the field is volatile, a thread that sees a non-null
        // instance also sees it fully constructed.
        if (instance == null) {
            synchronized (NotiManager.class) {
                if (instance == null) {
                    instance = new NotiManager();
                }
            }
        }
        return instance;
    }


    public void setForeground(boolean foreground) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "setForeground // foreground = " + foreground);

        this.foreground.set(foreground);
    }

    private String getContentBody(Context context, NotiMessage message, int mutiple) {
        PLog.debug(TAG,
                PLog.LogCategory.COMMON,
                "getContentBody // context = " + context + ", message = " + message + ", count = " + mutiple);

        String body = null;

        switch (message.type) {

            case COMMENT_V1_OLD:
            case COMMENT_V1:
                // Tab "0" marks an artwork comment, which includes the formatted comment text. Any
                // other value is a drawing comment and shows only the sender.
                if ("0".equals(message.tab)) {
                    body = context.getString(R.string.notification_comment_v1, message
                            .userName, StringUtil.formatContent(message.content));
                } else {
                    body = context
                            .getString(R.string.notification_drawing_comment, message.userName);
                }
                break;

            case COMMENT_V2:
                if ("0".equals(message.tab)) {
                    body = context.getString(R.string.notification_comment_v2, message.headline, message
                            .userName, message.pageName);
                } else {
                    body = context.getString(R.string.notification_drawing_comment_v2, message.headline, message
                            .userName, message.pageName);
                }
                break;

            case FANBOOK:
                body = context.getString(R.string.notification_fanbook, message.userName, StringUtil.formatContent(message.content));
                break;

            case MENTION_V1:
                body = context.getString(R.string.notification_mention_v1, message.userName);
                break;
            case MENTION_V2_OLD:
            case MENTION_V2:

                body = context.getString(R.string.notification_mention_v2, message.userName);
                break;
            case MENTION_V3:
                body = context.getString(R.string.notification_mention_v3, message.userName);
                break;

            case FAVORITE_V1_OLD:
            case FAVORITE_V1:
                body = context.getString(R.string.notification_favorite, message.userName);
                break;

            case REPOST_OLD:
            case REPOST:

                body = context.getString(R.string.notification_repost, message.userName);
                break;
            case FOLLOWER:
                body = context.getString(R.string.notification_follower, message.userName);
                break;

            case REMIX_OLD:
            case REMIX:
                body = context.getString(R.string.notification_remix, message.userName);
                break;

            case MULTIPLE_NOTIFICATIONS:
                // Here the stacked count fills the format argument, for example 3 after three
                // pushes. Every other type ignores it.
                body = context.getString(R.string.notification_mutiple_notifitions, mutiple);
                break;

            case REMOVED_ARTWORK_OLD:
            case REMOVED_ARTWORK:
                body = context.getString(R.string.notification_removed_artwork);
                break;

            case REMOVED_COMMENT_OLD:
            case REMOVED_COMMENT:
                body = context.getString(R.string.notification_removed_comment);
                break;

            case FAVORITE_COMMENT:
                body = context.getString(R.string.notification_favorite_comment, message.userName);
                break;

            case THEMESTORE_APPROVED:
                body = context.getString(R.string.notification_wallpaper_artworks_approved,
                        context.getString(R.string.samsung_themes));
                break;
            case THEMESTORE_REJECTED:
                body = context.getString(R.string.notification_wallpaper_artworks_rejected,
                        context.getString(R.string.samsung_themes));
                break;

            case USER_AGREEMENT_REQUIRED:
                body = context.getString(R.string.user_agreement_required);
                break;

            // Unknown types leave body null, and showNotification then sets no content text.
            default:
                PLog.warn(TAG, PLog.LogCategory.COMMON, "getContentBody // message.type = unknown");
                break;
        }

        return body;
    }

    private void showNotification(final Context context, String contentText, final NotiMessage message) {
        final NotificationCompat.Builder builder = this.builder;
        // USER_AGREEMENT_REQUIRED gets no large icon. Every other type starts with the default
        // profile drawable, which stays in place when userImage is empty.
        Bitmap defaultBitmap = message.type == Type.USER_AGREEMENT_REQUIRED ? null :
                drawableToBitmap(context.getResources().getDrawable(R.drawable.bg_profile_image));

        builder.setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.penup_quick_ic_asset)
                .setLargeIcon(defaultBitmap)
                .setColor(context.getResources().getColor(R.color.penup_primary))
                .setAutoCancel(true);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // From N onward the style is applied without bigText. Below N it is applied only when
        // there is body text, so the expanded view repeats contentText.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setStyle(bigTextStyle);
        } else if (contentText != null) {
            bigTextStyle.bigText(contentText);
            builder.setStyle(bigTextStyle);
        }

        if (contentText != null) {
            builder.setContentText(contentText);
        }

        if (!StringUtil.isEmpty(message.userImage)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            // The profile image is loaded with Glide on the main looper, and in this branch the
            // notification is only posted from onResourceReady. Until the image arrives nothing is
            // shown, and the large icon set above is replaced by the circular image.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(message.userImage).asBitmap()
                            .transform(new CircleTransform(context)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            builder.setLargeIcon(resource);
                            notification = builder.build();
                            // Tag "gcm" with id 1 is the same slot used by every push, so each new
                            // notification replaces the previous one. resetNotification cancels
                            // this same tag and id pair.
                            NotificationHelper.getNotificationManager(context).notify("gcm", 1, notification);
                        }
                    });
                }
            });
        } else {
            notification = builder.build();
            NotificationHelper.getNotificationManager(context).notify("gcm", 1, notification);
        }
    }

    private boolean isNotificationAllowed(SharedPreferences sharedPreferences, Type type) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "checkSetting // type = " + type);

        boolean isNotificationAllowed = true;

        // The global switch in settings and the in-memory flag must both be on. When only the
        // in-memory flag is off, observers are still told that a push arrived, so counts on screen
        // can update even though nothing is posted.
        if (!(sharedPreferences.getBoolean("SETTING_NOTIFICATI_ON", true) && enableNotification.get())) {
            if (!enableNotification.get()) {
                PenUpApp.getInstance().getObserverManager().getRecentActivityObserver().onNotificationReceived();
            }
            isNotificationAllowed = false;
            PLog.debug(TAG, PLog.LogCategory.COMMON, "checkSetting // SETTING_NOTIFICATION = false or mEnableNotification = false");
            return isNotificationAllowed;
        }
        // Types without a per-type key, such as REMIX or USER_AGREEMENT_REQUIRED, stay allowed
        // once the global check has passed. Missing keys default to true.
        switch (type) {
            case COMMENT_V1_OLD:
            case COMMENT_V1:
            case COMMENT_V2:
                isNotificationAllowed = sharedPreferences.getBoolean("COMMENTS", true);
                break;
            case FANBOOK:
                isNotificationAllowed = sharedPreferences.getBoolean("FANBOOK", true);
                break;
            case MENTION_V1:
            case MENTION_V2_OLD:
            case MENTION_V2:
            case MENTION_V3:
                isNotificationAllowed = sharedPreferences.getBoolean("MENTIONS", true);
                break;

            case FAVORITE_V1_OLD:
            case FAVORITE_V1:
            case FAVORITE_COMMENT:
                isNotificationAllowed = sharedPreferences.getBoolean("FAVORITED", true);
                break;
            case REPOST_OLD:
            case REPOST:
                isNotificationAllowed = sharedPreferences.getBoolean("REPOSTED", true);
                break;
            case FOLLOWER:
                isNotificationAllowed = sharedPreferences.getBoolean("FOLLOWERS", true);
                break;

            default:
                break;
        }

        if (isNotificationAllowed) {
            PLog.warn(TAG, PLog.LogCategory.COMMON, "checkSetting // type = unknown");
        }

        return isNotificationAllowed;
    }

    private int getNotificationCount(Context context) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "getNotificationCount // context = " + context);

        int count = AppPreferences.getCountPreferences(context).getInt("count", 0);
        PLog.debug(TAG, PLog.LogCategory.COMMON, "getNotificationCount // count = " + count);

        // Stored counts are clamped at 0, so a negative stored value reads as "no pending pushes".
        if (count <= 0) {
            count = 0;
        }
        return count;
    }

    private void setNotificationCount(Context context, int count) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "setNotificationCount // context = " + context + ", count = " + count);

        // Negative input is stored as 0, so the persisted count is never negative.
        if (count <= 0) {
            count = 0;
        }
        AppPreferences.getCountPreferences(context).edit().putInt("count", count).apply();
    }

    public boolean isRecentRead(String id) {
        return recentIds.contains(id);
    }

    public AtomicInteger getRecentCount() {
        return recentCount;
    }

    public void refreshRecentCount(final Context context) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "refreshRecentCount // context = " + context);

        // Without a context or an account no request is made, so the count keeps its last value.
        if (isSessionInvalid(context)) {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "refreshRecentCount // context = invalid");
        } else {
            final RecentCountController recentCountController = new RecentCountController(context);
            recentCountController.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onError(int requestId, Object requestExtra, BaseController.Error error, String exception) {
                    PLog.warn(TAG, PLog.LogCategory.SERVER, "refreshRecentCount.onError // error = " + error);
                }

                @Override
                public void onComplete(int id, Object requestExtra, Url parameter, Response response) {
                    PLog.debug(TAG, PLog.LogCategory.SERVER, "refreshRecentCount.onComplete // response = " + response);

                    if (response != null) {
                        try {
                            // The server value replaces the local count, which also overrides
                            // decrements made by setRecentRead before the reply arrived.
                            recentCount.set(recentCountController.parseCount(response));
                        } catch (Exception e) {
                            PLog.error(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
                            return;
                        }
                        PenUpApp.getInstance().getObserverManager().getRecentActivityObserver().onCountChanged(recentCount.get());

                        // The launcher badge is updated only after a successful parse. A null
                        // response or a parse error leaves both count and badge unchanged.
                        refreshBadge(context);
                    }
                }
            });
            recentCountController.startRequest(0);
        }
    }

    public void setRecentRead(Context context, String activityId) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "setRecentRead // id = " + activityId);

        // HashSet.add returns false for an id already marked, so each activity id lowers the count
        // at most once. The set lives only in memory and starts empty with each process.
        if (!recentIds.add(activityId)) {
            PLog.warn(TAG, PLog.LogCategory.COMMON, "setRecentRead // id = " + activityId + " - error");
        } else {
            // Keeps the count from going below 0 when the server count is already 0.
            if (recentCount.get() <= 0) {
                PLog.warn(TAG, PLog.LogCategory.COMMON, "setRecentRead // count <= 0");
            } else {
                int recent = recentCount.decrementAndGet();

                PenUpApp.getInstance().getObserverManager().getRecentActivityObserver().onCountChanged(recent);
                refreshBadge(context);
            }
        }
    }

    private void refreshBadge(Context context) {
        int recent = recentCount.get();
        updateBadgeCount(context, recent);
    }

    private void openHelp(Context context) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "goHelpGuideline // context = " + context);

        Intent intent = new Intent(context, HelpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("expand", 5);

        context.startActivity(intent);
    }

    private void openFollowerList(Context context) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfileFollower // context = " + context);

        PenUpAccount penUpAccount = AuthManager.getInstance(context).getAccount();

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfileFollower // penUpAccount = " + penUpAccount);

        if (penUpAccount != null) {
            String id = penUpAccount.getId();

            PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfileFollower // id = " + id);

            if (id != null) {
                PenUpApp.getInstance().getObserverManager().getRecentActivityObserver().onOpenProfile();

                Intent intent = new Intent(context, FollowActivity.class);
                intent.putExtra("feed_type", "follower");
                intent.putExtra("artist_id", id);
                context.startActivity(intent);
            }
        }
    }

    /**
     * A tab of 0 leaves out the "tab" extra, so the profile opens on its default tab.
     * openProfileFanbook passes 2 and openProfileFavorite passes 3.
     */
    private void openProfileTab(Context context, String id, int tab) {

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfile // context = " + context + ", id = " + id + ", tab = " + tab);

        if (!StringUtil.isEmpty(id)) {
            PenUpApp.getInstance().getObserverManager().getRecentActivityObserver().onOpenProfile();

            Intent intent = new Intent(context, ProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("artist_id", id);
            // Callers use 0 to mean "no specific tab".
            if(tab != 0)
                intent.putExtra("tab", tab);
            context.startActivity(intent);
        }
    }

    public void openProfile(Context context, String id) {

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfile // context = " + context + ", id = " + id);

        openProfileTab(context, id, 0);
    }

    private void openProfileFavorite(Context context, String id) {

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfileFavorite // context = " + context + ", id = " + id);

        openProfileTab(context, id, 3);
    }

    private void openProfileFanbook(Context context, String id) {

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfileFanbook // context = " + context + ", id = " + id);

        openProfileTab(context, id, 2);
    }

    private void openOwnFanbook(Context context) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfileFanbook // context = " + context);

        PenUpAccount penUpAccount = AuthManager.getInstance(context).getAccount();

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfileFanbook // penUpAccount = " + penUpAccount);

        if (penUpAccount != null) {
            String id = penUpAccount.getId();

            PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfileFanbook // id = " + id);

            if (id != null) {
                openProfileTab(context, id, 2);
            }
        }
    }

    private void openProfileFollowing(Context context, String id) {

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goProfileFollowing // context = " + context + ", id = " + id);

        if (!StringUtil.isEmpty(id)) {
            PenUpApp.getInstance().getObserverManager().getRecentActivityObserver().onOpenProfile();

            Intent intent = new Intent(context, FollowActivity.class);
            intent.putExtra("feed_type", "following");
            intent.putExtra("artist_id", id);
            context.startActivity(intent);
        }
    }

    private void openRecent(Context context) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "goRecent // context = " + context);

        Intent intent = new Intent(context, RecentActivitiesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goRecent // mForeground = " + foreground.get());

        // While the app is in the foreground the intent is also marked as a launcher MAIN intent.
        if (foreground.get()) {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        context.startActivity(intent);
    }

    private void resetRecentRead(Context context) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "resetRecentRead // context = " + context);

        if (isSessionInvalid(context)) {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "resetRecentRead // context = invalid");
        } else {
            // The local count goes to 0 and observers are told at once, before the server reset
            // request returns; a failed reset is only logged.
            recentCount.set(0);
            PenUpApp.getInstance().getObserverManager().getRecentActivityObserver().onCountChanged(recentCount.get());

            RequestController resetController = RecentCountController.createResetRequest(context, null);
            resetController.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onError(int requestId, Object requestExtra, BaseController.Error error, String exception) {
                    PLog.warn(TAG, PLog.LogCategory.SERVER, "resetRecentRead.onError // error = " + error);
                }

                @Override
                public void onComplete(int id, Object requestExtra, Url parameter, Response response) {
                    PLog.debug(TAG, PLog.LogCategory.SERVER, "resetRecentRead.onComplete // response = " + response);
                }
            });
            resetController.request(0);
        }
    }

    public void goArtwork(Context context, String id) {

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goArtwork // context = " + context + ", id = " + id);
        openArtworkDetail(context, id, 0);

    }

    private void openArtworkComment(Context context, String id) {

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goArtworkComment // context = " + context + ", id = " + id);

        openArtworkDetail(context, id, 1);
    }

    public void openArtworkRepost(Context context, String id) {

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goArtworkRepost // context = " + context + ", id = " + id);

        openArtworkDetail(context, id, 3);
    }

    private void openArtworkFavorite(Context context, String id) {

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goArtworkFavorite // context = " + context + ", id = " + id);

        openArtworkDetail(context, id, 2);
    }

    private void openArtworkInfo(Context context, String id) {

        PLog.debug(TAG, PLog.LogCategory.COMMON, "goArtworkInfo // context = " + context + ", id = " + id);

        openArtworkDetail(context, id, 4);
    }

    /**
     * The artwork is fetched before the detail screen opens, so nothing opens until the server
     * replies. Panel selects the section: 0 plain, 1 comments, 2 favorites, 3 reposts, 4 info.
     */
    private void openArtworkDetail(final Context context, String id, final int panel) {

        PLog.debug(TAG,
                PLog.LogCategory.UI,
                "goArtwork // context = " + context + ", id = " + id + ", panel = " + panel);

        PenUpApp.getInstance().getObserverManager().getRecentActivityObserver().onOpenArtwork();

        final ArtworkController artworkController = new ArtworkController(context, id, false);
        artworkController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int requestId, Object requestExtra, BaseController.Error error, String exception) {
                PLog.warn(TAG, PLog.LogCategory.SERVER, "goArtwork.onError // error = " + error);
            }

            @Override
            public void onComplete(int id, Object requestExtra, Url parameter, Response response) {
                PLog.debug(TAG, PLog.LogCategory.SERVER, "goArtwork.onComplete // response = " + response);

                String code = response.getStatus();
                PLog.debug(TAG, PLog.LogCategory.SERVER, "goArtwork.onComplete // status = " + code);

                // "SCOM_4002" is handled as a missing artwork and only shows a toast. Any status
                // other than this and "SCOM_0000" does nothing.
                if ("SCOM_4002".equals(code)) {
                    String msg = context.getResources().getString(R.string.toast_artwork_not_exist);
                    Utility.showToast(context, msg, Toast.LENGTH_LONG);
                } else if ("SCOM_0000".equals(code)) {
                    ArtworkItem artwork = null;
                    try {
                        artwork = artworkController.parseArtwork(response);
                    } catch (JSONException e) {
                        PLog.error(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
                        // On a parse failure the error is logged and no screen opens.
                        return;
                    }

                    PLog.debug(TAG, PLog.LogCategory.SERVER, "goArtwork.onComplete // artwork = " + artwork);

                    if (artwork != null) {
                        Intent intent = new Intent(context, ArtworkDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("artworkItemInfo", artwork);

                        intent.putExtra("artwork", bundle);
                        intent.putExtra("artwork_scrap", true);

                        intent.putExtra("panel", panel);

                        context.startActivity(intent);
                    }
                }
            }
        });
        artworkController.startRequest(0);
    }

    /**
     * Rebuilds the single shown notification from a stored payload without changing the persisted
     * count. Because the current count is passed in, a summary body shows the count at rebuild
     * time.
     */
    public void rebuildNotification(Context context, Bundle extras) {
        if (extras != null) {

            NotiMessage message = NotiMessage.parse(extras);

            // A payload whose type could not be parsed is ignored and no notification is shown.
            if (message != null && message.type != null) {
                builder = createBuilder(context, message);

                Intent intent = new Intent(context, NotiReceiver.class);
                intent.setAction("com.sec.penup.gcmpush.RECEIVE_SELECT");
                intent.putExtra("gcm", extras);
                int count = getNotificationCount(context);

                String contentText = getContentBody(context, message, count);

                Intent deleteIntent = new Intent(context, NotiReceiver.class);

                deleteIntent.setAction("com.sec.penup.gcmpush.RECEIVE_DELETE");

                builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, deleteIntent, 0));

                builder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT));
                showNotification(context, contentText, message);
            }
        }
    }


    /**
     * Picks the notification channel by type. The grouping mirrors the per-type settings keys in
     * isNotificationAllowed, and every type without its own setting goes to the "other" channel.
     */
    public NotificationCompat.Builder createBuilder(Context context, NotiMessage message) {
        NotificationCompat.Builder builder;
        switch (message.type) {

            case COMMENT_V1_OLD:
            case COMMENT_V1:
            case COMMENT_V2:
                builder = NotificationHelper.getBuilder(context, "COMMENTS_CHANNEL_ID");
                break;

            case FANBOOK:
                builder = NotificationHelper.getBuilder(context, "NEW_FANBOOK_COMMENTS_CHANNEL_ID");
                break;

            case MENTION_V1:
            case MENTION_V2_OLD:
            case MENTION_V2:
            case MENTION_V3:
                builder = NotificationHelper.getBuilder(context, "NEW_MENTION_CHANNEL_ID");
                break;

            case FAVORITE_V1_OLD:
            case FAVORITE_V1:
            case FAVORITE_COMMENT:
                builder = NotificationHelper.getBuilder(context, "ADDED_TO_FAVORITES_CHANNEL_ID");
                break;

            case REPOST_OLD:
            case REPOST:
                builder = NotificationHelper.getBuilder(context, "REPOSTED_CHANNEL_ID");
                break;

            case FOLLOWER:
                builder = NotificationHelper.getBuilder(context, "NEW_FOLLOWERS_CHANNEL_ID");
                break;

            default:
                builder = NotificationHelper.getBuilder(context, "OTHER_NOTIFICATION_CHANNEL_ID");
                break;
        }

        return builder;
    }


    /**
     * resetNotification cancels the already shown notification and clears the stored count and extras
     *
     * @param context
     */
    public void resetNotification(Context context) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "resetNotification // context = " + context);

        NotificationHelper.getNotificationManager(context).cancel("gcm", 1);

        setNotificationCount(context, 0);

        clearPreferences(context);
    }

    private void clearPreferences(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = AppPreferences.getNotificationPreferences(context);

            if (sharedPreferences != null) {
                sharedPreferences.edit().clear().apply();
            }
        }
    }

    /**
     * Finds this package's launcher activity, because the badge broadcast needs both package and
     * class name. If none resolves, no broadcast is sent.
     */
    public void updateBadgeCount(Context context, int count) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String launchActivityName = null;
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo resolveInfo : appList) {
                if (resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                    launchActivityName = resolveInfo.activityInfo.name;
                    break;
                }
            }
        }

        if (launchActivityName != null) {
            // Only launchers that listen for this action show the count; others ignore it.
            Intent penupBadgeIntent = new Intent("com.sec.intent.action.BADGE_COUNT_UPDATE");
            penupBadgeIntent.putExtra("badge_count", count);
            penupBadgeIntent.putExtra("badge_count_package_name", context.getPackageName());
            penupBadgeIntent.putExtra("badge_count_class_name", launchActivityName);
            context.sendBroadcast(penupBadgeIntent);
        }
    }


    /**
     * saveExtras is used for storing the GCM message into preferences
     *
     * @param extras
     * @param context
     */
    private void saveExtras(Bundle extras, Context context) {
        if (extras != null && context != null) {
            SharedPreferences sharedPreferences = AppPreferences.getNotificationPreferences(context);

            if (sharedPreferences != null) {

                /** Notification type */
                sharedPreferences.edit().putString(NotiManager.NotiMessage.KEY_TYPE, extras.getString(NotiManager.NotiMessage.KEY_TYPE)).apply();

                /** Target id */
                sharedPreferences.edit().putString(NotiManager.NotiMessage.KEY_ID, extras.getString(NotiManager.NotiMessage.KEY_ID)).apply();

                /** User profile image URL (sender) */
                sharedPreferences.edit().putString(NotiManager.NotiMessage.KEY_USER_IMAGE, extras.getString(NotiManager.NotiMessage.KEY_USER_IMAGE)).apply();

                /** Sender's name */
                sharedPreferences.edit().putString(NotiManager.NotiMessage.KEY_USER_NAME, extras.getString(NotiManager.NotiMessage.KEY_USER_NAME)).apply();

                /** Headline */
                sharedPreferences.edit().putString(NotiManager.NotiMessage.KEY_HEADLINE, extras.getString(NotiManager.NotiMessage.KEY_HEADLINE)).apply();

                /** Notification content */
                sharedPreferences.edit().putString(NotiManager.NotiMessage.KEY_CONTENT, extras.getString(NotiManager.NotiMessage.KEY_CONTENT)).apply();

                /** Other id */
                sharedPreferences.edit().putString(NotiManager.NotiMessage.KEY_OTHER_ID, extras.getString(NotiManager.NotiMessage.KEY_OTHER_ID)).apply();

                /** Recent activity id */
                sharedPreferences.edit().putString(NotiManager.NotiMessage.KEY_ACTIVITY_ID, extras.getString(NotiManager.NotiMessage.KEY_ACTIVITY_ID)).apply();

                /** Page name */
                sharedPreferences.edit().putString(NotiManager.NotiMessage.KEY_PAGE_NAME, extras.getString(NotiManager.NotiMessage.KEY_PAGE_NAME)).apply();

                /** "0" : artwork comment / other : drawing comment */
                sharedPreferences.edit().putString(NotiManager.NotiMessage.KEY_TAB, extras.getString(NotiManager.NotiMessage.KEY_TAB)).apply();
            }
        }
    }

    public void handleIntent(Context context, Intent intent) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "execute // context = " + context + ", intent = " + intent);

        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();

        PLog.debug(TAG, PLog.LogCategory.COMMON, "execute // action = " + action);

        if (action == null) {
            return;
        }
        NotiMessage message;

        // Runs before the action is checked, so both swipe-away (RECEIVE_DELETE) and tap
        // (RECEIVE_SELECT) cancel the notification, zero the stacked count and clear the saved
        // payload.
        resetNotification(context);
        if ("com.sec.penup.gcmpush.RECEIVE_DELETE".equals(action)) {
            return;
        } else if ("com.sec.penup.gcmpush.RECEIVE_SELECT".equals(action)) {

            Bundle notificationBundle = intent.getBundleExtra("gcm");
            message = NotiMessage.parse(notificationBundle);

            PLog.debug(TAG, PLog.LogCategory.COMMON, "execute // message = " + message);

            if (message != null) {

                PLog.debug(TAG, PLog.LogCategory.COMMON, "execute // message.activityId = " + message.activityId);

                // Marks a single activity read. The summary type is skipped because its payload
                // from buildExtras has no activityId.
                if (!StringUtil.isEmpty(message.activityId)
                        && message.type != NotiManager.Type.MULTIPLE_NOTIFICATIONS) {
                    setRecentRead(context, message.activityId);
                }

                // For a single notification the whole recent count is reset on the server too,
                // after the per-id read mark above.
                if (message.type != NotiManager.Type.MULTIPLE_NOTIFICATIONS) {
                    resetRecentRead(context);
                }

                // Only a signed-in, authorized user with the account permission is routed inside
                // the app. Anyone else, and every USER_AGREEMENT_REQUIRED message, gets a plain
                // app start.
                if ((Utility.hasPermission(context, Manifest.permission.GET_ACCOUNTS)) && (AuthManager.getInstance(context).isAuthorized()) && (AuthManager.getInstance(context).hasAccount()) && message.type != Type.USER_AGREEMENT_REQUIRED) {

                    // A selected notification always opens the recent activities screen
                    message.type = Type.MULTIPLE_NOTIFICATIONS;

                    switch (message.type) {
                        case COMMENT_V1_OLD:
                        case COMMENT_V1:
                        case COMMENT_V2:
                        case MENTION_V1:
                        case FAVORITE_COMMENT:
                            openArtworkComment(context, message.id);
                            break;

                        case FANBOOK:
                            openOwnFanbook(context);
                            break;

                        case MENTION_V2_OLD:
                        case MENTION_V2:
                            openArtworkInfo(context, message.id);
                            break;

                        case MENTION_V3:
                            openProfileFanbook(context, message.id);
                            break;

                        case FAVORITE_V1_OLD:
                        case FAVORITE_V1:
                            openProfileFavorite(context, message.id);
                            break;

                        case REPOST_OLD:
                        case REPOST:
                            openArtworkRepost(context, message.id);
                            break;
                        case FOLLOWER:
                            openProfileFollowing(context, message.id);
                            break;

                        case REMIX_OLD:
                        case REMIX:
                            goArtwork(context, message.id);
                            break;

                        case MULTIPLE_NOTIFICATIONS:
                            openRecent(context);
                            break;

                        case THEMESTORE_APPROVED:
                        case THEMESTORE_REJECTED:
                            goArtwork(context, message.id);
                            break;

                        case REMOVED_ARTWORK_OLD:
                        case REMOVED_ARTWORK:
                        case REMOVED_COMMENT_OLD:
                        case REMOVED_COMMENT:
                            openHelp(context);
                            break;

                        default:
                            break;
                    }
                    PLog.warn(TAG, PLog.LogCategory.COMMON, "execute // message.type = unknown");
                } else {
                    // Reached both when the account checks fail and for USER_AGREEMENT_REQUIRED.
                    Utility.startApp(context, false);
                }
            }
        }
    }

    public void notify2(final Context context, Bundle extras) {
        PLog.debug(TAG, PLog.LogCategory.NETWORK, "notify // context = " + context + ", extras = " + extras);

        if (extras != null) {

            // Without the GET_ACCOUNTS permission the push is processed with no authorization
            // check. With the permission, it is processed only for an authorized user who has an
            // account.
            if ((!Utility.hasPermission(context, Manifest.permission.GET_ACCOUNTS))
                    || ((AuthManager.getInstance(context).isAuthorized())
                    && (AuthManager.getInstance(context).hasAccount()))) {
                // The server count refresh is started before the payload is parsed, so it runs
                // even when the message is later dropped by the settings filter.
                refreshRecentCount(context);

                final NotiMessage message = NotiMessage.parse(extras);

                PLog.debug(TAG, PLog.LogCategory.COMMON, "notify // message = " + message);

                if (message != null) {

                    PLog.debug(TAG, PLog.LogCategory.COMMON, "notify // message.type = " + message.type);

                    SharedPreferences sharedPreferences = AppPreferences.getSettingPreferences(context);

                    if (message.type != null && isNotificationAllowed(sharedPreferences, message.type)) {

                        // The counter is persisted before the notification is built, so the count
                        // shown and the choice of summary versus single both include this push.
                        // resetNotification is what brings it back to 0.
                        int count = getNotificationCount(context);
                        count = count + 1;
                        setNotificationCount(context, count);

                        PenUpApp.getInstance().getObserverManager().getRecentActivityObserver().onNotificationReceived();

                        builder = createBuilder(context, message);

                        // Below O, sound and vibration are set per notification from the user
                        // settings. From O they belong to the channel chosen in createBuilder, so
                        // these preferences are not read there.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            boolean isSoundOn = sharedPreferences.getBoolean("NOTIFICATIONSOUND", true);
                            boolean isVibrationOn = sharedPreferences.getBoolean("VIBRATE", true);

                            PLog.debug(TAG, PLog.LogCategory.COMMON, "notify // isSoundOn = " + isSoundOn);
                            PLog.debug(TAG, PLog.LogCategory.COMMON, "notify // isVibrationOn = " + isVibrationOn);

                            if (isSoundOn && isVibrationOn) {
                                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                            } else if (isSoundOn) {
                                if (!isVibrationOn) {
                                    // An all-zero pattern keeps the notification silent on the
                                    // vibrator while the default sound still plays.
                                    builder.setVibrate(new long[] { 0L, 0L, 0L, 0L });
                                }
                                builder.setDefaults(Notification.DEFAULT_SOUND);
                            } else if (isVibrationOn) {
                                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                            }
                        }

                        Intent intent = new Intent(context, NotiReceiver.class);
                        intent.setAction("com.sec.penup.gcmpush.RECEIVE_SELECT");

                        // Once more than one push has been counted since the last reset, the shown
                        // notification turns into a summary. For example, on the third push count
                        // is 3: the type becomes MULTIPLE_NOTIFICATIONS, the body shows 3, and the
                        // tap intent carries buildExtras() in place of this push's payload.
                        if (count > 1) {
                            message.type = Type.MULTIPLE_NOTIFICATIONS;
                            intent.putExtra("gcm", NotiMessage.buildExtras());
                        } else {
                            intent.putExtra("gcm", extras);
                        }

                        String contentText = getContentBody(context, message, count);


                        Intent deleteIntent = new Intent(context, NotiReceiver.class);

                        deleteIntent.setAction("com.sec.penup.gcmpush.RECEIVE_DELETE");

                        // With flags 0, an existing matching delete PendingIntent is reused. That
                        // is enough here because the delete intent carries no extras.
                        builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, deleteIntent, 0));

                        // Select and delete both use request code 0. FLAG_CANCEL_CURRENT drops any
                        // earlier select PendingIntent, so the tap delivers this push's "gcm"
                        // extras and not stale ones from a replaced notification.
                        builder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT));
                        showNotification(context, contentText, message);

                        PLog.debug(TAG, PLog.LogCategory.COMMON, "notifiy // message.userImage = " + message.userImage);
                        // Contents are stored into preferences


                        saveExtras(extras, context);
                    }
                }
            }
        }
    }

    /**
     * With withArtwork set and an artwork present, the artwork opens whatever the activity type.
     * Otherwise the routing depends on the type, and types that need an artwork do nothing without
     * one.
     */
    public void navigate(Context context,
                         IActivity item,
                         boolean withArtwork) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "navigate // context = " + context + ", item = " + item);

        ArtworkSimpleItem selectedArtwork = item.getArtwork();
        ArtistSimpleItem selectedProfile = item.getArtist();

        if (withArtwork && selectedArtwork != null) {
            goArtwork(context, selectedArtwork.getId());
        } else {

            switch (item.getActivityType()) {

                case COMMENT:
                case COMMENT_ON_MYCOMMENT:
                case MENTION_COMMENT:
                case FAVORITE_COMMENT:
                    if (selectedArtwork != null) {
                        openArtworkComment(context, selectedArtwork.getId());
                    }
                    break;

                case MENTION_ARTWORK:
                    if (selectedArtwork != null) {
                        openArtworkInfo(context, selectedArtwork.getId());
                    }
                    break;

                case FANBOOK:
                    openOwnFanbook(context);
                    break;

                case FANBOOK_MENTION:
                    // Assumes a FANBOOK_MENTION item is always an ArtworkSocialItem; any other
                    // class throws ClassCastException.
                    openProfileFanbook(context, ((ArtworkSocialItem) item).getArtistId());
                    break;

                case FAVORITE:
                    if (selectedArtwork != null) {
                        openArtworkFavorite(context, selectedArtwork.getId());
                    }
                    break;
                case FOLLOW:
                    if (selectedProfile != null) {
                        // The follower list is always the signed-in user's own. selectedProfile is
                        // only used to decide whether to open it.
                        openFollowerList(context);
                    }
                    break;

                case REPOST:
                    // Assumes a REPOST item is always a RepostItem, and opens the host artwork's
                    // repost panel.
                    openArtworkRepost(context, ((RepostItem) item).getHostArtworkId());
                    break;

                case REMIX:
                    if (selectedArtwork != null) {
                        goArtwork(context, selectedArtwork.getId());
                    }
                    break;

                case THEMESTATUS:

                    if (selectedArtwork != null) {
                        goArtwork(context, selectedArtwork.getId());
                    }
                    break;

                case REMOVE_ARTWORK:
                case REMOVE_COMMENT:
                    openHelp(context);
                    break;

                default:
                    break;
            }
            PLog.warn(TAG,
                    PLog.LogCategory.COMMON,
                    "navigate // item.getActivityType() = unknown - " + item.getActivityType());
        }
    }

    /**
     * In-memory only, so a new process starts with notifications enabled.
     */
    public void setEnableNotification(boolean enable) {
        enableNotification.set(enable);
    }

    /**
     * Cancels the "gcm" slot and then every notification of the app, zeros both the stacked count
     * and the badge, and clears the saved payload.
     */
    public void clearAllNotifications(Context context) {
        resetNotification(context);

        updateBadgeCount(context, 0);

        NotificationHelper.getNotificationManager(context).cancelAll();

        clearPreferences(context);
    }

    private boolean isSessionValid(Context context) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "isValid // context = " + context);

        boolean valid = false;

        if (context == null) {
            PLog.error(TAG, PLog.LogCategory.COMMON, "isValid // context is null");
        } else if (!AuthManager.getInstance(context).hasAccount()) {
            PLog.error(TAG, PLog.LogCategory.COMMON, "isValid // no account");
        } else {
            valid = true;
        }

        return valid;
    }

    private boolean isSessionInvalid(Context context) {
        return !isSessionValid(context);
    }

    public static class NotiMessage {

        public static final String KEY_TYPE = "ty";
        public static final String KEY_ID = "id";
        public static final String KEY_USER_IMAGE = "ui";
        public static final String KEY_USER_NAME = "un";
        public static final String KEY_HEADLINE = "hd";
        public static final String KEY_CONTENT = "ct";
        public static final String KEY_OTHER_ID = "oi";
        public static final String KEY_ACTIVITY_ID = "ai";
        public static final String KEY_TAB = "tp";
        public static final String KEY_PAGE_NAME = "pn";

        private Type type;
        private String userImage;
        private String id;
        private String userName;
        private String headline;
        private String content;
        private String otherId;
        private String activityId;
        private String tab;
        private String pageName;

        /**
         * Push payloads can carry the literal text "null", so it is treated the same as a missing
         * key. After parse() every string field is non-null, which lets callers use equals and
         * isEmpty without null checks.
         */
        private static String nonNullString(String str) {
            if (str == null) {
                return "";
            }
            if ("null".equals(str)) {
                return "";
            }
            return str;
        }

        /**
         * Returns null instead of throwing when the type is missing, the literal text "null", or
         * not a number, because nonNullString turns those into "" and parseInt("") throws
         * NumberFormatException, which is caught here.
         */
        private static Type parseType(String str) {
            Type type = null;
            try {
                type = Type.get(Integer.parseInt(nonNullString(str)));
            } catch (NumberFormatException e) {
                PLog.error(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
            }

            return type;
        }

        /**
         * Returns null only when extras is null. Otherwise it always returns a message, even when
         * type could not be parsed and is null, so callers must check message.type separately.
         */
        public static NotiMessage parse(Bundle extras) {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "parse // extras = " + extras);

            if (extras == null) {
                PLog.error(TAG, PLog.LogCategory.COMMON, "parse // extras is null");
                return null;
            }

            NotiMessage message = new NotiMessage();
            message.type = parseType(extras.getString(KEY_TYPE));
            message.userImage = nonNullString(extras.getString(KEY_USER_IMAGE));
            message.id = nonNullString(extras.getString(KEY_ID));
            message.userName = nonNullString(extras.getString(KEY_USER_NAME));
            message.content = nonNullString(extras.getString(KEY_CONTENT));
            message.headline = nonNullString(extras.getString(KEY_HEADLINE));
            message.otherId = nonNullString(extras.getString(KEY_OTHER_ID));
            message.activityId = nonNullString(extras.getString(KEY_ACTIVITY_ID));
            message.pageName = nonNullString(extras.getString(KEY_PAGE_NAME));
            message.tab = nonNullString(extras.getString(KEY_TAB));
            return message;
        }

        /**
         * Holds only the type key set to MULTIPLE_NOTIFICATIONS (16). Parsing it gives empty id,
         * activityId and userImage, so a tap on a stacked notification carries no single target.
         */
        public static Bundle buildExtras() {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "build");

            Bundle extras = new Bundle();

            extras.putString(NotiMessage.KEY_TYPE, String.valueOf(Type.MULTIPLE_NOTIFICATIONS.value));

            return extras;
        }


    }

    /**
     * Wire codes sent in the push payload under KEY_TYPE. Declaration order does not follow code
     * order (FANBOOK is 22 but sits between 3 and 4), so never rely on ordinal(); look types up
     * through get(int) and the value field only.
     */
    private enum Type {

        COMMENT_V1_OLD(1),

        COMMENT_V1(2),

        COMMENT_V2(3),

        FANBOOK(22),

        MENTION_V1(4),

        MENTION_V2_OLD(5),

        MENTION_V2(6),

        MENTION_V3(23),

        FAVORITE_V1_OLD(7),

        FAVORITE_V1(8),

        REPOST_OLD(9),

        FAVORITE_COMMENT(25),

        REPOST(10),

        FOLLOWER(11),

        REMIX_OLD(12),

        REMIX(13),

        MULTIPLE_NOTIFICATIONS(16),

        REMOVED_ARTWORK_OLD(17),

        REMOVED_ARTWORK(18),

        REMOVED_COMMENT_OLD(19),

        REMOVED_COMMENT(20),

        THEMESTORE_APPROVED(32),

        THEMESTORE_REJECTED(33),

        USER_AGREEMENT_REQUIRED(37);

        public final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the constants. An unmatched code, e.g. 14, 15 or 99, logs a warning and
         * returns null; callers treat a null type as "do not show" (notify2, rebuildNotification)
         * or skip every switch branch.
         */
        public static Type get(int value) {

            for (Type type : Type.values()) {
                if (type.value == value) {
                    return type;
                }
            }

            PLog.warn(TAG, PLog.LogCategory.COMMON, "Type.get // value = " + value);

            return null;
        }

    }

}
