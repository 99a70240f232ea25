/*
 * Handles backup and restore broadcasts for drafts in two rounds. A request broadcast stores its
 * parameters through SmartSwitchManager. It then either answers at once with result 1 and error 8
 * when the signature check in DraftBackupUtils fails, or sends a fresh random verify key to one
 * target package. When a verify response echoes that key, an ACTION extra of 0 runs a BackupTask
 * or RestoreTask on a background thread and starts BnRService in the foreground, while 2 cancels
 * the running task. Each task drives DraftArchive step by step, then reports progress and the
 * response, stops the service and clears the saved parameters.
 */
package com.sec.penup.internal.smartswitch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.SystemClock;

import app.backup.DraftArchive;
import app.backup.DraftBackupUtils;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.controller.request.db.PenupDraftsProvider;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

public class DraftBackupRestoreReceiver extends BroadcastReceiver {

    public static final String TAG = DraftBackupRestoreReceiver.class.getCanonicalName();
    /**
     * Source of the verify key; a SecureRandom keeps issued keys from being predictable from
     * earlier ones.
     */
    public static final Random random = new SecureRandom();
    /**
     * Set true only after a task has been handed to execute, so startForegroundService does
     * nothing unless work is running; cleared on each new request and whenever the service is
     * stopped.
     */
    public static boolean foregroundServiceStarted = false;
    /**
     * Captured in onReceive and used later by the background tasks and by sendResponse, so none of
     * these may run before onReceive has set it.
     */
    public Context context;
    /**
     * Static because each broadcast may reach a different receiver instance, and the cancel branch
     * must still reach the task an earlier broadcast started.
     */
    public static AsyncTask backRestoreTask;
    /**
     * Archive helper of the most recent run on this instance; the cancel branch uses it to remove
     * temporary files.
     */
    public DraftArchive backupRestoreWorker;

    /**
     * Fires when the alarm set in scheduleForegroundStartAlarm goes off; it unregisters itself
     * first so it handles a single alarm, then retries the foreground start, which still does
     * nothing if no task was started.
     */
    public final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PLog.logTrace(TAG, PLog.LogCategory.UI, " onReceive - Alarm for starting a foreground service");
            context.unregisterReceiver(alarmReceiver);
            try {
                startForegroundService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onReceive() : action = " + action);
        // A broadcast without an action is ignored.
        if (TextHelper.isEmptyText(action)) {
            return;
        }

        switch (action) {
            case "com.samsung.android.intent.action.REQUEST_BACKUP_PENUP":
            case "com.samsung.android.intent.action.REQUEST_RESTORE_PENUP":
                // Replaces and persists the stored request data and clears
                // foregroundServiceStarted, so each request starts from a clean state.
                initSmartSwitchData(intent);
                // Without a valid signature no verify key is issued, so no task can be started for
                // this request.
                if (!DraftBackupUtils.isSamsungSigned()) {
                    sendResponse(SmartSwitchManager.getData().isBackupRequest() ? "com.samsung.android.intent.action.RESPONSE_BACKUP_PENUP" : "com.samsung.android.intent.action.RESPONSE_RESTORE_PENUP", 1, 8);
                } else {
                    sendVerifyRequest();
                }
                break;
            case "com.samsung.android.intent.action.RESPONSE_VERIFY_PENUP":
                // 0 is the default when the extra is missing, and a stored 0 means no key was
                // issued, so both fall into the mismatch branch.
                int verifyKey = intent.getIntExtra("VERIFY_KEY", 0);
                // On a mismatch the stored key is reset to 0, so a later response cannot match it
                // until a new request issues a fresh key.
                if (SmartSwitchManager.getData().getVerifyKey() == 0 || verifyKey != SmartSwitchManager.getData().getVerifyKey()) {
                    PLog.logError(TAG, PLog.LogCategory.COMMON, "The verify key is NOT matched!");
                    resetVerifyKey();
                    return;
                }

                // ACTION extra of the original request: 0 starts the stored kind of job, 2 cancels
                // a running one, and any other value does nothing.
                if (SmartSwitchManager.getData().getExtraAction() == 0) {
                    PLog.logTrace(TAG, PLog.LogCategory.COMMON, "mBackRestoreThread is started " + (SmartSwitchManager.getData().isBackupRequest() ? "Backup" : "Restore"));
                    setBackRestoreTask(SmartSwitchManager.getData().isBackupRequest() ? new BackupTask() : new RestoreTask());
                    // The task must start before the service, because startForegroundService only
                    // acts once startBackRestoreTask has set foregroundServiceStarted.
                    startBackRestoreTask();
                    try {
                        startForegroundService();
                    } catch (Exception e) {
                        PLog.logTrace(TAG, PLog.LogCategory.UI, "Can't start a foreground service in the background since S OS");
                        // Newer Android releases refuse a foreground service start from the
                        // background, so the start is retried from an alarm about 2 seconds later.
                        scheduleForegroundStartAlarm(context);
                    }
                } else if (SmartSwitchManager.getData().getExtraAction() == 2) {
                    if (backRestoreTask != null) {
                        // The stored data is cleared only when a task was known; the service stop
                        // below runs for every cancel.
                        backRestoreTask.cancel(true);
                        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Cancel request, mBackRestoreThread is stopped!" + (SmartSwitchManager.getData().isBackupRequest() ? "Backup" : "Restore"));
                        if (backupRestoreWorker != null) {
                            backupRestoreWorker.deleteTempDir();
                        }
                        SmartSwitchManager.getData().clearDataInPreference();
                    }
                    stopForegroundService(this.context);
                }
                break;
        }
    }

    /**
     * Clears the started flag and the task reference, then sends the stop action to BnRService
     * through startForegroundService, but only when the service reports that it is running.
     */
    public final void stopForegroundService(Context context) {
        foregroundServiceStarted = false;
        setBackRestoreTask(null);
        if (BnRService.running) {
            PLog.logTrace(TAG, PLog.LogCategory.UI, "Stop a foreground service");
            Intent intent = new Intent(context, BnRService.class);
            intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            context.startForegroundService(intent);
        }
    }

    public final void setBackRestoreTask(final AsyncTask asyncTask) {
        backRestoreTask = asyncTask;
    }

    /**
     * An AsyncTask can be executed only once; a second execute throws, which is caught here and
     * leaves foregroundServiceStarted unchanged.
     */
    public final void startBackRestoreTask() {
        if (backRestoreTask != null) {
            try {
                backRestoreTask.execute(new Void[0]);
                foregroundServiceStarted = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the start action to BnRService only while foregroundServiceStarted is true; called
     * right after the task starts and again from the alarm retry.
     */
    public final void startForegroundService() {
        if (foregroundServiceStarted) {
            PLog.logTrace(TAG, PLog.LogCategory.UI, "Start a foreground service");
            Intent intent = new Intent(context, BnRService.class);
            intent.setAction("ACTION_START_FOREGROUND_SERVICE");
            context.startForegroundService(intent);
        }
    }

    public final int getRequestSize() {
        // Returns 0 when the request carried document URIs; otherwise the size of
        // penup_draft.encrypt under the save path, e.g. path /data/x gives
        // /data/x/penup_draft.encrypt, and File.length() yields 0 if that file does not exist.
        if (SmartSwitchManager.getData().getSmartSwitchUris() != null && SmartSwitchManager.getData().getSmartSwitchUris().size() > 0) {
            return 0;
        }

        File file = new File(SmartSwitchManager.getData().getSmartSwitchPath() + "/penup_draft.encrypt");
        return (int) file.length();
    }

    public final void sendResponse(final String action, final int result, final int errCode) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "sendResponse " + SmartSwitchManager.getData().getSmartSwitchPath() + "/penup_draft.encrypt");
        Intent responseIntent = new Intent(action);
        responseIntent.putExtra("RESULT", result);
        responseIntent.putExtra("ERR_CODE", errCode);
        // REQ_SIZE is attached only for result 1.
        if (result == 1) {
            responseIntent.putExtra("REQ_SIZE", getRequestSize());
        }
        // SOURCE and EXPORT_SESSION_TIME are echoed back from the stored request.
        responseIntent.putExtra("SOURCE", SmartSwitchManager.getData().getSource());
        responseIntent.putExtra("EXPORT_SESSION_TIME", SmartSwitchManager.getData().getExportSessionTime());
        context.sendBroadcast(responseIntent);
    }

    public final void backupData() {
        // Both stay 0 when the query returns null or throws before a branch sets them.
        int result = 0;
        int err = 0;

        // The session key is logged only as present or null, never its value.
        PLog.logInfo(TAG, PLog.LogCategory.COMMON,
                "backupData:" +
                        "\nuris: " + SmartSwitchManager.getData().getSmartSwitchUris() +
                        "\nfilePath: " + SmartSwitchManager.getData().getSmartSwitchPath() +
                        "\nsource: " + SmartSwitchManager.getData().getSource() +
                        "\nsessionKey: " + (SmartSwitchManager.getData().getSessionKey() != null ? "****" : "null") +
                        "\nsecurityLevel: " + SmartSwitchManager.getData().getSecurityLevel());

        // try-with-resources closes the cursor even when a step throws.
        try (Cursor cursor = context.getContentResolver().query(PenupDraftsProvider.CONTENT_URI, null, null, null, null)) {
            if (cursor != null) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "item count = " + cursor.getCount());

                if (cursor.getCount() > 0) {
                    // Each step runs only when the one before returned 0; the first non-zero step
                    // sets rcode 1 to 4 in step order, e.g. a zip failure gives rcode 3 and skips
                    // encryption.
                    backupRestoreWorker = new DraftArchive(
                            SmartSwitchManager.getData().getSmartSwitchUris(),
                            SmartSwitchManager.getData().getSmartSwitchPath(),
                            SmartSwitchManager.getData().getSessionKey(),
                            SmartSwitchManager.getData().getSecurityLevel()
                    );

                    // The outcome is only reported once every step has returned
                    int backupResult = 1;
                    int rcode = 0;
                    if (backupRestoreWorker.prepareData() == 0) {
                        if (backupRestoreWorker.exportData() == 0) {
                            if (backupRestoreWorker.zipArchive() == 0) {
                                if (backupRestoreWorker.encryptArchive() == 0) {
                                    backupResult = backupRestoreWorker.restoreData(context);
                                } else {
                                    rcode = 4;
                                }
                            } else {
                                rcode = 3;
                            }
                        } else {
                            rcode = 2;
                        }
                    } else {
                        rcode = 1;
                    }
                    result = backupResult;
                    err = rcode;
                    // Temporary files are removed after every attempt on this path that does not
                    // throw.
                    backupRestoreWorker.deleteTempDir();
                } else {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "backupData() / item == 0");
                    // An empty drafts table is reported as result 1 with error 7 without creating
                    // an archive.
                    result = 1;
                    err = 7;
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed so the response below is still sent with whatever result
            // and error were set.
            e.printStackTrace();
        }

        // Progress 100, the response, the service stop and clearing the saved request run in this
        // order for every outcome.
        DraftBackupUtils.sendProgressBroadcast("com.samsung.android.intent.action.PROGRESS_BACKUP_PENUP", 100);
        sendResponse("com.samsung.android.intent.action.RESPONSE_BACKUP_PENUP", result, err);

        stopForegroundService(context);
        SmartSwitchManager.getData().clearDataInPreference();
    }

    public final void restoreData() {
        // Result stays 1 unless all three steps return 0, in which case parseDraftXml supplies it.
        int result = 1;
        int err = 0;

        PLog.logInfo(TAG, PLog.LogCategory.COMMON,
                "restoreData:" +
                        "\nuris: " + SmartSwitchManager.getData().getSmartSwitchUris() +
                        "\nfilePath: " + SmartSwitchManager.getData().getSmartSwitchPath() +
                        "\nsource: " + SmartSwitchManager.getData().getSource() +
                        "\nsessionKey: " + (SmartSwitchManager.getData().getSessionKey() != null ? "****" : "null") +
                        "\nsecurityLevel: " + SmartSwitchManager.getData().getSecurityLevel());

        backupRestoreWorker = new DraftArchive(
                SmartSwitchManager.getData().getSmartSwitchUris(),
                SmartSwitchManager.getData().getSmartSwitchPath(),
                SmartSwitchManager.getData().getSessionKey(),
                SmartSwitchManager.getData().getSecurityLevel()
        );

        // Non-zero step codes are replaced: an import failure reports error 5, decryption 6 and
        // unzipping 3, and each failure skips the later steps.
        err = backupRestoreWorker.importData(context);
        if (err == 0) {
            err = backupRestoreWorker.decryptArchive();
            if (err == 0) {
                err = backupRestoreWorker.unzipArchive();
                if (err == 0) {
                    result = backupRestoreWorker.parseDraftXml();
                } else {
                    err = 3;
                }
            } else {
                err = 6;
            }
        } else {
            err = 5;
        }

        // Temporary files are removed once the step chain finishes, whatever its outcome.
        backupRestoreWorker.deleteTempDir();

        DraftBackupUtils.sendProgressBroadcast("com.samsung.android.intent.action.PROGRESS_RESTORE_PENUP", 100);
        sendResponse("com.samsung.android.intent.action.RESPONSE_RESTORE_PENUP", result, err);

        stopForegroundService(context);
        SmartSwitchManager.getData().clearDataInPreference();
    }

    public final void initSmartSwitchData(Intent intent) {
        SmartSwitchManager.getInstance().updateData(intent);
        foregroundServiceStarted = false;
    }

    /**
     * Setting 0 also persists it, and the verify check rejects a stored 0, so no later response
     * matches.
     */
    public final void resetVerifyKey() {
        SmartSwitchManager.getData().setVerifyKey(0);
    }

    public final void sendVerifyRequest() {
        int verifyKey = 0;
        // 0 means "no key", so it is never handed out
        do {
            verifyKey = random.nextInt();
        } while (verifyKey == 0);

        // Stored and persisted before the broadcast so the response can be checked by another
        // receiver instance or after the process restarts.
        SmartSwitchManager.getData().setVerifyKey(verifyKey);

        Intent verifyIntent = new Intent();
        // Targeted at a single package, so only that app receives the key.
        verifyIntent.setPackage("com.sec.android.easyMover");
        verifyIntent.setAction("com.samsung.android.intent.action.REQUEST_VERIFY_PENUP");
        verifyIntent.putExtra("SOURCE", SmartSwitchManager.getData().getSource());
        verifyIntent.putExtra("VERIFY_KEY", SmartSwitchManager.getData().getVerifyKey());

        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "verifyIntent request sent");

        context.sendBroadcast(verifyIntent);
    }

    public final void scheduleForegroundStartAlarm(Context context) {
        IntentFilter filter = new IntentFilter("com.sec.penup.intent.action.START_FGS_IN_BACKGROUND");
        // Registered on the application context because a manifest receiver's own context cannot
        // register receivers, and it must outlive this onReceive.
        PenUpApp.getInstance().getApplicationContext().registerReceiver(alarmReceiver, filter);

        Intent startFgsIntent = new Intent("com.sec.penup.intent.action.START_FGS_IN_BACKGROUND");
        // The same action and request code 0 give the same PendingIntent each time, so the cancel
        // below removes any alarm left by an earlier request.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, startFgsIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        // ELAPSED_REALTIME counts from boot including sleep and does not wake the device; the
        // alarm is due 2000 ms from now.
        long alarmTimeMs = SystemClock.elapsedRealtime() + 2000;
        try {
            // setExact can throw SecurityException when exact alarms are not allowed; the receiver
            // is then unregistered since nothing will trigger it.
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, alarmTimeMs, pendingIntent);
        } catch (SecurityException e) {
            PenUpApp.getInstance().getApplicationContext().unregisterReceiver(alarmReceiver);
            e.printStackTrace();
        }
        PLog.logTrace(TAG, PLog.LogCategory.UI, "Set an exact alarm for starting a foreground service");
    }

    /**
     * Inner class so doInBackground calls restoreData on the receiver that created it, using that
     * receiver's context.
     */
    public class RestoreTask extends AsyncTask<Void, String, Void> {

        @Override
        public Void doInBackground(Void... params) {
            restoreData();
            return null;
        }
    }

    /**
     * Inner class so doInBackground calls backupData on the creating receiver, off the main
     * thread.
     */
    public class BackupTask extends AsyncTask<Void, String, Void> {

        @Override
        public Void doInBackground(Void... params) {
            backupData();
            return null;
        }
    }
}
