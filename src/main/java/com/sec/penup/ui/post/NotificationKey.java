/*
 * Turns upload notification keys into strings and back. toKey joins the tag, request id and status
 * value as "tag:id/status". fromKey reads back only the id and the status and drops the tag.
 */
package com.sec.penup.ui.post;

public final class NotificationKey {
    public final int requestId;
    public final Status status;

    public NotificationKey(int requestId, Status status) {
        this.requestId = requestId;
        this.status = status;
    }

    public static String toKey(String requestTag, int requestId, Status status) {
        return requestTag + ":" + requestId + "/" + status.value;
    }

    public static NotificationKey fromKey(String key) {
        NotificationKey notificationKey;
        int midBeginIndex = key.indexOf(":");
        int statusBeginIndex = key.indexOf("/");

        // This gives null when no "/" follows the first ":". A key with neither character gives -1
        // <= -1, so it also yields null. For "post-5:12/1", ':' is at 6 and '/' at 9, giving id 12
        // and status value 1. Parts that are not numbers make parseInt throw.
        if (statusBeginIndex <= midBeginIndex) {
            notificationKey = null;
        }
        else {
            notificationKey = new NotificationKey(
                    Integer.parseInt(key.substring(midBeginIndex + 1, statusBeginIndex)),
                    Status.get(Integer.parseInt(key.substring(statusBeginIndex + 1))));
        }
        return notificationKey;
    }
}
