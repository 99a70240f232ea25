package com.sec.penup.common.tools;

/**
 * State of the analytics start that TaskRunnable runs: pendingItems turns true once the SDK is
 * initialized, and activityRef is the version string the SDK is configured with.
 */
public final class DraftExportImportHandler {
    public static volatile boolean pendingItems;
    public static String activityRef = "1.0";
}
