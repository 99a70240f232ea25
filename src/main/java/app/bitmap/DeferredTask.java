package app.bitmap;

import android.net.Uri;

import com.sec.penup.controller.request.db.DraftFileDeleter;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.ui.draft.DraftListActivity;

import app.util3.FileManager;
import app.util3.PreferenceStores;

import java.io.File;

/**
 * One Runnable carries many unrelated deferred jobs. taskId picks which one runs, so each id must
 * keep its meaning wherever these tasks are created.
 */
public final class DeferredTask implements Runnable {
    public final int taskId;

    public DeferredTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Each case returns right after its work, so one id never runs another id's job.
        switch (this.taskId) {
            case 0:
                // Clears every preference store, the saved drafts and the local files
                PreferenceStores.penUpPrefs.clear();
                PreferenceStores.searchHistoryPrefs.clear();
                PreferenceStores.accountPrefs.clear();
                PreferenceStores.snsPrefs.clear();
                PreferenceStores.settingPrefs.clear();
                PreferenceStores.recentActivityPrefs.clear();
                PreferenceStores.postPrefs.clear();
                PreferenceStores.notificationPrefs.clear();
                PreferenceStores.noticePrefs.clear();
                PreferenceStores.bundleArrayListPrefs.clear();
                PreferenceStores.statusPrefs.clear();
                PreferenceStores.agreementPrefs.clear();
                PreferenceStores.fcmTokenPrefs.clear();
                PreferenceStores.noticePopupPrefs.clear();
                PreferenceStores.sketchFilterColorPrefs.clear();
                PreferenceStores.samsungAccountPrefs.clear();
                PreferenceStores.smartSwitchPrefs.clear();
                PreferenceStores.thirdPartySaPrefs.clear();
                PreferenceStores.brushInfoPrefs.clear();
                PreferenceStores.brushRedDotPrefs.clear();
                // Draft files are deleted first, then the provider rows. The rows are deleted with
                // no selection, so every row is removed.
                // (DraftFileDeleter has no deleteAllDrafts: the drafts' root directory goes.)
                com.sec.penup.common.tools.CommonUtils.deleteRecursively(new File(com.sec.penup.common.tools.DirectoryManager.INSTANCE.getDRAFT_PATH()));
                Uri contentUri = PenupDraftsProvider.CONTENT_URI;
                DraftFileDeleter.Companion.getInstance().getContentResolver().delete(contentUri, null, null);
                // The files directory is removed only when it exists; a missing directory is
                // simply skipped.
                File file = new File(FileManager.filesDir);
                if (file.exists()) {
                    androidx.databinding.SharedUtils.x(new File(file.getAbsoluteFile(), ""));
                }
                org.bouncycastle.i18n.SharedHelpers.resetAppState();
                return;
            // (Ids 1-17 were the facebook and datatransport libraries' own deferred jobs, which
            // those libraries run themselves; no own code creates them.)
            case 18:
                // (A read of DraftListActivity.SCHEMA_VERSION, which stands nowhere and nothing used, stood here.)
                DraftManager.clearAutoSavedDrafts(null);
                return;
            // Other ids run only the same call that ends case 0.
            default:
                org.bouncycastle.i18n.SharedHelpers.resetAppState();
                return;
        }
    }
}
