/*
 * Runs the app's side of a backup or restore handshake carried by broadcasts. A backup or restore
 * request stores its parameters, checks on user builds that the requesting client package carries
 * a known signature, and answers with a verify broadcast holding a fresh random key. When the
 * client echoes that key back, the stored extra action decides whether a SmartSwitchTask starts
 * for backup or restore, or the running task is cancelled. Request parameters live in the
 * SmartSwitchData held by TaggedDelegate and are reloaded from there at each use; sendResponse
 * reports results from the same data.
 */
package com.sec.penup.internal.smartswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.compose.ui.node.t1_2;

import app.dispatch2.DatabaseBackup;
import app.dispatch2.SmartSwitchTask;
import app.dispatch2.TaggedDelegate;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLogUtils;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

public class BnRReceiver extends BroadcastReceiver {
    /**
     * Supplies the verify key; SecureRandom makes the key hard to predict.
     */
    public static final Random random = new SecureRandom();
    /**
     * Static so that a later cancel broadcast, handled by a new receiver instance, can reach the
     * task an earlier instance started.
     */
    public static AsyncTask backRestoreTask = null;
    /**
     * Set at the start of each onReceive; sendResponse and the verify broadcast send through it,
     * so sendResponse needs onReceive to have run on this instance first.
     */
    public Context context = null;
    /**
     * Invoked after a cancel when non-null.
     */
    public t1_2 nodeCallback = null;

    /**
     * Broadcasts action with RESULT and ERR_CODE, plus SOURCE and EXPORT_SESSION_TIME from the
     * stored request. REQ_SIZE is added only when result is 1: 0 if the request carried URIs,
     * otherwise the byte length of penup_draft.encrypt in the stored path, cast to int;
     * File.length gives 0 for a missing file.
     */
    public final void sendResponse(int result, int errorCode, String action) {
        PLogUtils.logInfoAlways("com.sec.penup.internal.smartswitch.BnRReceiver", PLog.LogCategory.COMMON, "sendResponse()");
        Intent intent = new Intent(action);
        intent.putExtra("RESULT", result);
        intent.putExtra("ERR_CODE", errorCode);
        int requiredSize = 0;
        if (result == 1) {
            if (((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSmartSwitchUris() != null && ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSmartSwitchUris().size() > 0) {
                requiredSize = 0;
            } else {
                requiredSize = (int) new File(((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSmartSwitchPath() + "/penup_draft.encrypt").length();
            }
            intent.putExtra("REQ_SIZE", requiredSize);
        }
        intent.putExtra("SOURCE", ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSource());
        intent.putExtra("EXPORT_SESSION_TIME", ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getExportSessionTime());
        this.context.sendBroadcast(intent);
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        AsyncTask asyncTask;
        int nextInt;
        this.context = context;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            // A verify response acts only if a nonzero key is stored and the echoed VERIFY_KEY
            // equals it; an absent extra reads as 0 and never matches.
            case "com.samsung.android.intent.action.RESPONSE_VERIFY_PENUP":
                int intExtra = intent.getIntExtra("VERIFY_KEY", 0);
                if (((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getVerifyKey() != 0 && intExtra == ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getVerifyKey()) {
                    // Extra action 0 starts the work with task mode 0 for backup or 1 for restore;
                    // values other than 0 and 2 are ignored.
                    if (((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getExtraAction() == 0) {
                        PLogUtils.logInfoAlways("com.sec.penup.internal.smartswitch.BnRReceiver", PLog.LogCategory.COMMON, "mBackRestoreThread is started " + (((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).isBackupRequest() ? "Backup" : "Restore"));
                        if (((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).isBackupRequest()) {
                            backRestoreTask = new SmartSwitchTask(this, 0);
                        } else {
                            backRestoreTask = new SmartSwitchTask(this, 1);
                        }
                        try {
                            backRestoreTask.execute(new Void[0]);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if (((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getExtraAction() == 2 && (asyncTask = backRestoreTask) != null) {
                        asyncTask.cancel(true);
                        PLogUtils.logInfoAlways("com.sec.penup.internal.smartswitch.BnRReceiver", PLog.LogCategory.COMMON, "Cancel request, mBackRestoreThread is stopped!" + (((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).isBackupRequest() ? "Backup" : "Restore"));
                        t1_2 callback = this.nodeCallback;
                        if (callback != null) {
                            callback.j();
                        }
                        ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).clearDataInPreference();
                        return;
                    } else {
                        return;
                    }
                }
                PLogUtils.logError("com.sec.penup.internal.smartswitch.BnRReceiver", PLog.LogCategory.COMMON, "The verify key is NOT matched!");
                ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).setVerifyKey(0);
                return;
            case "com.samsung.android.intent.action.REQUEST_BACKUP_PENUP":
            case "com.samsung.android.intent.action.REQUEST_RESTORE_PENUP":
                PLogUtils.logInfoAlways("com.sec.penup.internal.smartswitch.BnRReceiver", PLog.LogCategory.COMMON, "onReceive() : " + (action.equals("com.samsung.android.intent.action.REQUEST_BACKUP_PENUP") ? "backup" : "restore"));
                // initDatabases runs only for restore requests, before the request data is
                // replaced and before verification.
                if ("com.samsung.android.intent.action.REQUEST_RESTORE_PENUP".equals(action)) {
                    DatabaseBackup.initDatabases(context);
                }
                TaggedDelegate delegate = TaggedDelegate.loadSmartSwitchData();
                // The data built from this intent replaces whatever earlier request was stored.
                delegate.target = new SmartSwitchManager.SmartSwitchData(intent);
                // On user builds, Smart Switch must be signed with one of the known signatures.
                boolean signatureMatch = false;
                if ("user".equalsIgnoreCase(Build.TYPE)) {
                    try {
                        // 134217728 is PackageManager.GET_SIGNING_CERTIFICATES. A package with
                        // more or fewer than one signer never matches, and a missing package
                        // leaves signatureMatch false.
                        Signature[] apkContentsSigners = CommonUtils.getApp().getApplicationContext().getPackageManager().getPackageInfo("com.sec.android.easyMover", 134217728).signingInfo.getApkContentsSigners();
                        if (apkContentsSigners != null && apkContentsSigners.length == 1) {
                            for (Signature signature : DatabaseBackup.easyMoverSignatures) {
                                if (signature.equals(apkContentsSigners[0])) {
                                    signatureMatch = true;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Non-user builds skip the signature check entirely.
                if (!"user".equalsIgnoreCase(Build.TYPE) || signatureMatch) {
                    // Zero is redrawn because a stored key of 0 means no verification is pending.
                    do {
                        nextInt = random.nextInt();
                    } while (nextInt == 0);
                    ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).setVerifyKey(nextInt);
                    Intent verifyIntent = new Intent();
                    // setPackage limits delivery of the key to that one package.
                    verifyIntent.setPackage("com.sec.android.easyMover");
                    verifyIntent.setAction("com.samsung.android.intent.action.REQUEST_VERIFY_PENUP");
                    verifyIntent.putExtra("SOURCE", ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSource());
                    verifyIntent.putExtra("VERIFY_KEY", ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getVerifyKey());
                    PLogUtils.logInfo("com.sec.penup.internal.smartswitch.BnRReceiver", PLog.LogCategory.COMMON, "verifyIntent request");
                    this.context.sendBroadcast(verifyIntent);
                    return;
                } else {
                    // A failed signature check is answered with result 1 and error code 8 on the
                    // response action that matches the request type.
                    sendResponse(1, 8, ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).isBackupRequest() ? "com.samsung.android.intent.action.RESPONSE_BACKUP_PENUP" : "com.samsung.android.intent.action.RESPONSE_RESTORE_PENUP");
                    return;
                }
            default:
                return;
        }
    }
}
