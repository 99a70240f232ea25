package com.sec.penup.internal.fcmpush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.glide.CircleTransform;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.ui.notification.NotificationHandleActivity;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import account.AccountSession;
import session.AccountState;

import preference.PreferenceStore;
import preference.AppPreferences;

import app.push.NotificationChannels;

import compat.ColorResolver;

public class NotiManager {
    private static final String TAG = NotiManager.class.getCanonicalName();

    private static volatile NotiManager instance = null;
    private final AtomicBoolean notificationEnabled = new AtomicBoolean(true);
    private final AtomicInteger recentCount = new AtomicInteger(0);
    private final Set readActivityIds = new HashSet();
    private NotificationCompat.Builder notificationBuilder;

    private NotiManager() {
        PLog.logInfo(TAG, LogCategory.COMMON, "constructor");
    }

    NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilder;
    }

    static String getTag() {
        return TAG;
    }

    static String getContentBody(Context context, NotificationData message, int count) {
        PLog.logInfo(TAG, LogCategory.COMMON, "getContentBody // context = " + context + ", message = " + message + ", count = " + count);

        switch (message.type) {
            case COMMENT_V1_OLD:
            case COMMENT_V1:
                if ("0".equals(NotificationData.getTargetType(message))) {
                    return context.getString(R.string.notification_comment_v1, NotificationData.getUserName(message), TextHelper.stripMentionMarkup(NotificationData.getContent(message)));
                } else {
                    return context.getString(R.string.notification_drawing_comment, NotificationData.getUserName(message));
                }
            case COMMENT_V2:
                if ("0".equals(NotificationData.getTargetType(message))) {
                    return context.getString(R.string.notification_comment_v2, NotificationData.getHeader(message), NotificationData.getUserName(message), NotificationData.getPageName(message));
                } else {
                    return context.getString(R.string.notification_drawing_comment_v2, NotificationData.getHeader(message), NotificationData.getUserName(message), NotificationData.getPageName(message));
                }
            case FANBOOK:
                return context.getString(R.string.notification_fanbook, NotificationData.getUserName(message), TextHelper.stripMentionMarkup(NotificationData.getContent(message)));
            case MENTION_V1:
            case MENTION_PAGE:
                return context.getString(R.string.notification_mention_v1, NotificationData.getUserName(message));
            case MENTION_V2_OLD:
            case MENTION_V2:
                return context.getString(R.string.notification_mention_v2, NotificationData.getUserName(message));
            case MENTION_V3:
                return context.getString(R.string.notification_mention_v3, NotificationData.getUserName(message));
            case FAVORITE_V1_OLD:
            case FAVORITE_V1:
                return context.getString(R.string.notification_favorite, NotificationData.getUserName(message));
            case REPOST_OLD:
            case REPOST:
                return context.getString(R.string.notification_repost, NotificationData.getUserName(message));
            case FOLLOWER:
                return context.getString(R.string.notification_follower, NotificationData.getUserName(message));
            case REMIX_OLD:
            case REMIX:
                return context.getString(R.string.notification_uploaded_remix, NotificationData.getUserName(message));
            case NEW_REMIX:
                return context.getString(R.string.notification_new_remix, NotificationData.getUserName(message));
            case MULTIPLE_NOTIFICATIONS:
                return context.getString(R.string.notification_multiple_notifications, count);
            case REMOVED_ARTWORK_OLD:
            case REMOVED_ARTWORK:
                return context.getString(R.string.notification_removed_artwork);
            case BLOCK_USER_IMAGE_OR_TEXT:
                return context.getString(R.string.notification_user_profile_is_modified_by_admin);
            case REMOVED_COMMENT_OLD:
            case REMOVED_COMMENT:
                return context.getString(R.string.notification_removed_comment);
            case FAVORITE_COMMENT:
                return context.getString(R.string.notification_favorite_comment, NotificationData.getUserName(message));
            case USER_AGREEMENT_REQUIRED:
                return context.getString(R.string.user_agreement_required);
        }

        PLog.logError(TAG, LogCategory.COMMON, "getContentBody // message.type = unknown");
        return null;
    }

    public static NotiManager getInstance() {
        PLog.logInfo(TAG, LogCategory.COMMON, "getInstance");
        if (instance == null) {
            synchronized (NotiManager.class) {
                if (instance == null)
                    instance = new NotiManager();
            }
        }
        return instance;
    }


    private boolean isNotificationEnabled() {
        if (!notificationEnabled.get()) {
            ObservableManager.getInstance().getDataObserverAdapter().getNotificationObserver().notifyChanged();
            PLog.logInfo(TAG, LogCategory.COMMON, "checkSetting // mIsNotificationEnabled = false");
            return false;
        }
        return true;
    }

    public void resetNotification(Context context) {
        PLog.logInfo(TAG, LogCategory.COMMON, "resetNotification // context = " + context);
        NotificationChannels.getNotificationManager(context).cancel("fcm", 1);
        NotiHelper.setUnreadCount(context, 0);
        NotiHelper.clear(context);
    }

    private void showNotification(final Context context, String text, final NotificationData message) {
        Bitmap notiIcon = null;
        if (message.type != Type.USER_AGREEMENT_REQUIRED) {
            notiIcon = NotiHelper.toBitmap(ColorResolver.getDrawable(context, R.drawable.bg_profile_image));
        }
        notificationBuilder
                .o(context.getString(R.string.app_name))
                .D(R.drawable.ic_notification_small_icon)
                .setLargeIcon(notiIcon)
                .j(ColorResolver.getColor(context, R.color.penup_primary))
                .g(true);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        notificationBuilder.setStyle(style);
        if (text != null) {
            notificationBuilder.n(text);
        }

        if (!TextHelper.isEmptyText(NotificationData.getUserImage(message))) {
            new Handler(Looper.getMainLooper()).post(() -> loadCircleImage(context, message));
        } else {
            Notification notification = notificationBuilder.c();
            NotificationChannels.getNotificationManager(context).notify("fcm", 1, notification);
        }
    }

    private void loadCircleImage(Context context, final NotificationData message) {
        Glide.with(context).asBitmap()
                .load(NotificationData.getUserImage(message))
                .transform(new CircleTransform(context))
                .into(new NotificationIconTarget(NotiManager.this, context));
    }

    public void setNotificationEnabled(boolean isEnabled) {
        this.notificationEnabled.set(isEnabled);
    }

    NotificationCompat.Builder createBuilderForType(Context context, Type notificationType) {
        String channelId;

        switch (notificationType) {
            case COMMENT_V1_OLD:
            case COMMENT_V1:
            case COMMENT_V2:
                channelId = "COMMENTS_CHANNEL_ID";
                break;

            case NEW_REMIX:
                channelId = "NEW_REMIX_CHANNEL_ID";
                break;

            case FANBOOK:
                channelId = "NEW_FANBOOK_COMMENTS_CHANNEL_ID";
                break;

            case MENTION_V1:
            case MENTION_PAGE:
            case MENTION_V2_OLD:
            case MENTION_V2:
            case MENTION_V3:
                channelId = "NEW_MENTION_CHANNEL_ID";
                break;

            case FAVORITE_V1_OLD:
            case FAVORITE_V1:
            case FAVORITE_COMMENT:
                channelId = "ADDED_TO_FAVORITES_CHANNEL_ID";
                break;

            case FOLLOWER:
                channelId = "NEW_FOLLOWERS_CHANNEL_ID";
                break;

            case REPOST_OLD:
            case REPOST:
                channelId = "REPOSTED_CHANNEL_ID";
                break;

            default:
                channelId = "OTHER_NOTIFICATION_CHANNEL_ID";
        }

        return NotificationChannels.createCompatBuilder(context, channelId);
    }

    public boolean isActivityRead(String activityId) {
        return readActivityIds.contains(activityId);
    }

    public void onNotificationReceived(Context context, Bundle extras) {
        PLog.logInfo(TAG, LogCategory.NETWORK, "notify // context = " + context + ", extras = " + extras);

        if (extras == null) {
            return;
        }

        NotificationData message = NotificationData.parse(extras);
        PLog.logInfo(TAG, LogCategory.COMMON, "notify // message = " + message);
        AccountState accountSession = AccountSession.getInstance(context);
        if (message != null && message.type != null && accountSession.isSignedIn() && accountSession.isNotificationAllowed() &&
                (TextHelper.isEmptyText(NotificationData.getResourceId(message)) ||
                        NotificationData.getResourceId(message).equalsIgnoreCase(accountSession.getUserId()))) {
            refreshRecentCount(context);

            if (!isNotificationEnabled()) {
                return;
            }

            int count = NotiHelper.getUnreadCount(context);
            count++;

            NotiHelper.setUnreadCount(context, count);
            ObservableManager.getInstance().getDataObserverAdapter().getNotificationObserver().notifyChanged();

            notificationBuilder = createBuilderForType(context, message.type);

            Intent afterActiIntent = new Intent(context, NotificationHandleActivity.class);
            afterActiIntent.setAction("ACTION_SELECT");
            if (count > 1) {
                message.type = Type.MULTIPLE_NOTIFICATIONS;
                afterActiIntent.putExtra("fcm", NotificationData.buildMultipleNotificationsBundle());
            } else {
                afterActiIntent.putExtra("fcm", extras);
            }

            Intent intent = new Intent(context, NotificationHandleActivity.class);
            notificationBuilder.q(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
            notificationBuilder.m(PendingIntent.getActivity(context, 0, afterActiIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));

            showNotification(context, getContentBody(context, message, count), message);

            PLog.logInfo(TAG, LogCategory.COMMON, "notify // message.userImage = " + NotificationData.getUserImage(message));

            NotiHelper.saveExtras(extras, context);
        }
    }

    public void showStoredNotification(Context context) {

        PreferenceStore preferenceStore = AppPreferences.getNotificationStore(context);

        Bundle bundle = new Bundle();
        bundle.putString("ty", preferenceStore.getString("ty", null));
        bundle.putString("ri", preferenceStore.getString("ri", null));
        bundle.putString("ui", preferenceStore.getString("ui", null));
        bundle.putString("id", preferenceStore.getString("id", null));
        bundle.putString("un", preferenceStore.getString("un", null));
        bundle.putString("ct", preferenceStore.getString("ct", null));
        bundle.putString("hd", preferenceStore.getString("hd", null));
        bundle.putString("oi", preferenceStore.getString("oi", null));
        bundle.putString("ai", preferenceStore.getString("ai", null));
        bundle.putString("pn", preferenceStore.getString("pn", null));
        bundle.putString("tp", preferenceStore.getString("tp", null));

        NotificationData message = NotificationData.parse(bundle);
        if (message != null && message.type != null) {
            int count = NotiHelper.getUnreadCount(context);

            notificationBuilder = createBuilderForType(context, message.type);

            Intent afterActiIntent = new Intent(context, NotificationHandleActivity.class);
            afterActiIntent.setAction("ACTION_SELECT");
            if (count > 1) {
                message.type = Type.MULTIPLE_NOTIFICATIONS;
                bundle = NotificationData.buildMultipleNotificationsBundle();
            }
            afterActiIntent.putExtra("fcm", bundle);

            Intent intent = new Intent(context, NotificationHandleActivity.class);
            notificationBuilder.q(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
            notificationBuilder.m(PendingIntent.getActivity(context, 0, afterActiIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));

            showNotification(context, getContentBody(context, message, count), message);
        }
    }

    public void refreshRecentCount(final Context context) {
        PLog.logInfo(TAG, LogCategory.COMMON, "refreshRecentCount // context = " + context);

        if (NotiHelper.isInvalidContext(context)) {
            PLog.logInfo(TAG, LogCategory.COMMON, "refreshRecentCount // context = invalid");
            return;
        }

        final AccountController controller = new AccountController(context, AccountSession.getInstance(context).getAccount());

        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onRequestSuccess(int requestId, Object referrer, Url url, Response response) {
                PLog.logInfo(TAG, LogCategory.SERVER, "refreshRecentCount.onComplete // response = " + response);

                if (response == null) {
                    return;
                }

                try {
                    recentCount.set(controller.parseRecentActivityCount(response));
                } catch (Exception e) {
                    PLog.logErrorWithThrowable(TAG, LogCategory.SERVER, e.getMessage(), e);
                    return;
                }

                ObservableManager.getInstance().getDataObserverAdapter().getNotificationObserver().setCount(recentCount.get());
                updateBadge(context);
            }

            @Override
            public void onRequestFailure(int requestId, Object referrer, BaseController.Error error, String errorMessage) {
                PLog.logError(TAG, LogCategory.SERVER, "refreshRecentCount.onError // error = " + error);
            }
        });

        controller.requestRecentActivityCount(0);
    }

    public void setActivityRead(Context context, String activityId) {
        PLog.logInfo(TAG, LogCategory.COMMON, "setActivityRead // activityId = " + activityId);

        if (!readActivityIds.add(activityId)) {
            PLog.logError(TAG, LogCategory.COMMON, "setActivityRead // activityId = " + activityId + " - error");
            return;
        }

        if (recentCount.get() <= 0) {
            PLog.logError(TAG, LogCategory.COMMON, "setActivityRead // count <= 0");
            return;
        }

        ObservableManager.getInstance().getDataObserverAdapter().getNotificationObserver().setCount(recentCount.decrementAndGet());
        updateBadge(context);
    }

    private void updateBadge(Context context) {
        NotiHelper.setBadgeCount(context, recentCount.get());
    }

    public void clearAllNotifications(Context context) {
        resetNotification(context);
        NotiHelper.setBadgeCount(context, 0);
        NotificationChannels.getNotificationManager(context).cancelAll();
        NotiHelper.clear(context);
    }

    public enum Type {
        COMMENT_V1_OLD(1),
        COMMENT_V1(2),
        COMMENT_V2(3),
        FANBOOK(22),
        MENTION_V1(4),
        MENTION_V2_OLD(5),
        MENTION_V2(6),
        MENTION_PAGE(34),
        MENTION_V3(23),
        FAVORITE_V1_OLD(7),
        FAVORITE_V1(8),
        REPOST_OLD(9),
        FAVORITE_COMMENT(25),
        REPOST(10),
        FOLLOWER(11),
        REMIX_OLD(12),
        REMIX(13),
        NEW_REMIX(40),
        MULTIPLE_NOTIFICATIONS(16),
        REMOVED_ARTWORK_OLD(17),
        REMOVED_ARTWORK(18),
        REMOVED_COMMENT_OLD(19),
        REMOVED_COMMENT(20),
        USER_AGREEMENT_REQUIRED(37),
        BLOCK_USER_IMAGE_OR_TEXT(39);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public static Type get(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            PLog.logError(TAG, LogCategory.COMMON, "Type.get // value = " + value);
            return null;
        }
    }

    static class NotificationData {
        private Type type;
        private String resourceId;
        private String userImage;
        private String userName;
        private String content;
        private String header;
        private String targetType;
        private String pageName;

        static String getPageName(NotificationData data) {
            return data.pageName;
        }

        static String getContent(NotificationData data) {
            return data.content;
        }

        static String getTargetType(NotificationData data) {
            return data.targetType;
        }

        static String getHeader(NotificationData data) {
            return data.header;
        }

        static String getResourceId(NotificationData data) {
            return data.resourceId;
        }

        static String getUserImage(NotificationData data) {
            return data.userImage;
        }

        static String getUserName(NotificationData data) {
            return data.userName;
        }

        private static Bundle buildMultipleNotificationsBundle() {
            PLog.logInfo(TAG, LogCategory.COMMON, "build");
            Bundle bundle = new Bundle();
            bundle.putString("ty", String.valueOf(Type.MULTIPLE_NOTIFICATIONS.value));
            return bundle;
        }

        private static String nullToEmpty(String value) {
            if (value == null || "null".equals(value)) {
                return "";
            }
            return value;
        }

        private static NotificationData parse(Bundle extras) {
            PLog.logInfo(TAG, LogCategory.COMMON, "parse // extras = " + extras);
            if (extras == null) {
                PLog.logWarning(TAG, LogCategory.COMMON, "parse // extras is null");
                return null;
            }

            NotificationData message = new NotificationData();

            message.type = NotificationData.parseType(extras.getString("ty"));
            message.resourceId = NotificationData.nullToEmpty(extras.getString("ri"));
            message.userImage = NotificationData.nullToEmpty(extras.getString("ui"));
            message.userName = NotificationData.nullToEmpty(extras.getString("un"));
            message.content = NotificationData.nullToEmpty(extras.getString("ct"));
            message.header = NotificationData.nullToEmpty(extras.getString("hd"));
            message.pageName = NotificationData.nullToEmpty(extras.getString("pn"));
            message.targetType = NotificationData.nullToEmpty(extras.getString("tp"));

            for (String key : extras.keySet()) {
                PLog.logInfo(TAG, LogCategory.COMMON, "FCM: " + key + " = " + extras.get(key));
            }
            return message;
        }

        private static Type parseType(String value) {
            Type type = null;

            try {
                type = Type.get(Integer.parseInt(nullToEmpty(value)));

            } catch (NumberFormatException e) {
                PLog.logErrorWithThrowable(TAG, LogCategory.SERVER, e.getMessage(), e);
            }

            return type;
        }
    }
}
