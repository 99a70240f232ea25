package com.samsung.android.sdk.composer.document.sdoc;

/**
 * Pairs a reminder UUID string with a long time value and has no logic.
 */
public final class SpenSDocReminderData {
    public String reminderUUID;
    public long time;
}
