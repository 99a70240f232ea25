/*
 * Drives the drafts receiver through real broadcasts delivered on the Robolectric main looper.
 * Each case sends a backup or restore request, reads the verify key that the receiver broadcasts
 * and echoes it back, or sends a wrong one. It then inspects the response broadcast. One save
 * folder under the cache directory holds the encrypted archive between a backup and its restore.
 * The receiver's and manager's static state is reset after every case, so the cases do not depend
 * on each other's order.
 */
package com.sec.penup.internal.smartswitch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.dispatch2.DatabaseBackup;

import com.sec.penup.common.tools.DirectoryManager;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.controller.request.db.PenupDraftsProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The phone-transfer app's drafts backup and restore, as Smart Switch drives the manifest's receiver:
 * a request, the receiver's verify request with a key, the key echoed back, then the work and its response.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftBackupRestoreReceiverTest {

    /**
     * Every action is this prefix plus a suffix such as REQUEST_BACKUP_PENUP, so the helpers build
     * both the sent and the expected actions from it.
     */
    private static final String ACTION = "com.samsung.android.intent.action.";
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Passed as SAVE_PATH: the backup writes penup_draft.encrypt here and the restore reads it
     * back from the same place.
     */
    private File savePath;
    /**
     * Only the backup case sets this, so tearDown deletes a paint file only when one was made.
     */
    private File paint;

    @Before
    public void setUp() {
        savePath = new File(app.getCacheDir(), "smartswitch");
        savePath.mkdirs();
        // AsyncTask work runs inline on the calling thread, so the receiver's backup or restore
        // task has finished by the time send() returns and its response can be read at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Removes the bnr_draft row, so draftCount() in a later case starts from none.
        app.getContentResolver().delete(PenupDraftsProvider.CONTENT_URI, "draft_page_id = ?", new String[] {"bnr_draft"});
        if (paint != null) {
            paint.delete();
        }
        // The manager singleton, the foreground-service flag and the running task are static;
        // clearing them keeps one case's verify key and started service out of the next.
        SmartSwitchManager.instance = null;
        DraftBackupRestoreReceiver.foregroundServiceStarted = false;
        DraftBackupRestoreReceiver.backRestoreTask = null;
    }

    /** Smart Switch, signed with the maker's platform key. */
    private void installSmartSwitch() {
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        // Smart Switch's signer is set to the first signature that DatabaseBackup holds. Without
        // this install, a request answers error 8, as the last case shows.
        shadowOf(signingInfo).setSignatures(new android.content.pm.Signature[] {DatabaseBackup.INSTANCE.getSignatures()[0]});
        PackageInfo smartSwitch = new PackageInfo();
        smartSwitch.packageName = "com.sec.android.easyMover";
        smartSwitch.signingInfo = signingInfo;
        shadowOf(app.getPackageManager()).installPackage(smartSwitch);
    }

    private void send(Intent intent) {
        // sendBroadcast only queues the intent; idling the main looper delivers it to the receiver
        // and runs whatever the receiver posts there.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last broadcast the receiver sent with this action (null: none). */
    private Intent sent(String action) {
        // Progress goes out more than once, so the scan keeps overwriting with each match and ends
        // on the final broadcast of that action.
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    /** The request, then the verify key echoed as Smart Switch answers it; returns the response. */
    private Intent transfer(String request, String response) {
        // This request carries SOURCE and SECURITY_LEVEL 1; the wrong-key case leaves both out and
        // still gets a verify request.
        send(new Intent(ACTION + request).putExtra("SAVE_PATH", savePath.getPath()).putExtra("SOURCE", "SmartSwitch")
                .putExtra("SESSION_KEY", "session-key").putExtra("SECURITY_LEVEL", 1));
        // The key the receiver picked for this request; the echo below must carry the same number.
        int key = sent(ACTION + "REQUEST_VERIFY_PENUP").getIntExtra("VERIFY_KEY", 0);
        // Echoing the same key lets the work start. The wrong-key case sends key + 1 and gets no
        // response.
        send(new Intent(ACTION + "RESPONSE_VERIFY_PENUP").putExtra("VERIFY_KEY", key));
        return sent(ACTION + response);
    }

    private int draftCount() {
        // Only rows with draft_page_id bnr_draft are counted, so other drafts in the provider do
        // not change the result.
        try (Cursor cursor = app.getContentResolver().query(PenupDraftsProvider.CONTENT_URI, null, "draft_page_id = ?",
                new String[] {"bnr_draft"}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void aBackupWritesTheEncryptedArchiveAndItsRestoreBringsTheDraftBack() throws Exception {
        installSmartSwitch();
        // One draft row with page id bnr_draft at 800 x 600; the remaining arguments stay null or
        // 0.
        DraftManager.saveDraft("bnr_draft", 1700000000000L, 1, null, 800, 600, null, null, 0, 0, null);
        // Its file, under the files folder that the backup reads and the restore writes (DirectoryManager's).
        paint = new File(DirectoryManager.internalFilesPath,
                DraftManager.buildDraftPath(DraftManager.getCurrentArtistId(), "drawing", "bnr_draft") + "/bnr_draft.spp");
        paint.getParentFile().mkdirs();
        // Three known bytes, so the restore can be checked for exactly this content.
        Files.write(paint.toPath(), new byte[] {1, 2, 3});

        Intent backup = transfer("REQUEST_BACKUP_PENUP", "RESPONSE_BACKUP_PENUP");
        // RESULT 0 means success; -1 is only the fallback for a missing extra.
        assertEquals(0, backup.getIntExtra("RESULT", -1));
        // The archive must exist and be non-empty, since the restore below reads it from this
        // folder.
        assertTrue(new File(savePath, "penup_draft.encrypt").length() > 0);
        // The backup also starts BnRService, the service whose foreground start BnRServiceTest
        // checks.
        assertEquals(BnRService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The drafts table emptied, the draft's files gone: the restore of that archive brings both back.
        app.getContentResolver().delete(PenupDraftsProvider.CONTENT_URI, null, null);
        paint.delete();
        // The save folder still holds the archive written above; the restore goes through its own
        // verify round with a fresh key.
        Intent restore = transfer("REQUEST_RESTORE_PENUP", "RESPONSE_RESTORE_PENUP");
        assertEquals(0, restore.getIntExtra("RESULT", -1));
        // Exactly one bnr_draft row comes back, and the byte check below shows the file came back
        // with the same content.
        assertEquals(1, draftCount());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(paint.toPath()));
    }

    /** A restore's progress ends at 100 on the restore's own action, also when there was no archive to bring in (error 5). */
    @Test
    public void aRestoreEndsItsOwnProgressAtAHundred() {
        installSmartSwitch();
        // No backup ran in this case, so the save folder is empty when the restore starts.
        Intent restore = transfer("REQUEST_RESTORE_PENUP", "RESPONSE_RESTORE_PENUP");
        assertEquals(5, restore.getIntExtra("ERR_CODE", -1));
        // sent() returns the last progress broadcast, so this checks the final value on
        // PROGRESS_RESTORE_PENUP, not on the backup's progress action.
        assertEquals(100, sent(ACTION + "PROGRESS_RESTORE_PENUP").getIntExtra("RESTORE_SIZE", -1));
    }

    @Test
    public void aWrongVerifyKeyStartsNothing() {
        installSmartSwitch();
        // Without SOURCE or SECURITY_LEVEL the verify request still goes out, so the key check
        // alone decides whether any work starts.
        send(new Intent(ACTION + "REQUEST_BACKUP_PENUP").putExtra("SAVE_PATH", savePath.getPath())
                .putExtra("SESSION_KEY", "session-key"));
        int key = sent(ACTION + "REQUEST_VERIFY_PENUP").getIntExtra("VERIFY_KEY", 0);
        // key + 1 differs from key for every int, since even at the maximum it wraps to a
        // different value.
        send(new Intent(ACTION + "RESPONSE_VERIFY_PENUP").putExtra("VERIFY_KEY", key + 1));

        assertNull(sent(ACTION + "RESPONSE_BACKUP_PENUP"));
        // Neither a response nor a started service nor an archive follows a mismatch.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(new File(savePath, "penup_draft.encrypt").exists());
        // The manager's stored verify key is back at 0 after the mismatch.
        assertEquals(0, SmartSwitchManager.getData().getVerifyKey());
    }

    @Test
    public void aRequestWhileSmartSwitchIsNotTheMakersAnswersErrorEightAndSendsNoKey() {
        // installSmartSwitch() is not called here, so the package that the receiver checks is
        // absent.
        send(new Intent(ACTION + "REQUEST_RESTORE_PENUP").putExtra("SAVE_PATH", savePath.getPath()));

        Intent response = sent(ACTION + "RESPONSE_RESTORE_PENUP");
        // RESULT 1 marks failure, and ERR_CODE 8 tells this case apart from error 5, the missing
        // archive.
        assertEquals(1, response.getIntExtra("RESULT", -1));
        assertEquals(8, response.getIntExtra("ERR_CODE", -1));
        // No key is broadcast, so there is nothing Smart Switch could echo to start the work.
        assertNull(sent(ACTION + "REQUEST_VERIFY_PENUP"));
    }
}
