package app.bitmap;

import android.net.Uri;

import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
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
                PreferenceStores.platformAccountPrefs.clear();
                PreferenceStores.smartSwitchPrefs.clear();
                PreferenceStores.thirdPartyAccountPrefs.clear();
                PreferenceStores.brushInfoPrefs.clear();
                PreferenceStores.brushRedDotPrefs.clear();
                // Draft files are deleted first, then the provider rows. The rows are deleted with
                // no selection, so every row is removed.
                DraftFileDeleter.Companion.deleteAllDrafts();
                Uri contentUri = PenupDraftsProvider.CONTENT_URI;
                DraftFileDeleter.getContentResolver2().delete(contentUri, null, null);
                // The files directory is removed only when it exists; a missing directory is
                // simply skipped.
                File file = new File(FileManager.filesDir);
                if (file.exists()) {
                    androidx.databinding.g_2.x(new File(file.getAbsoluteFile(), ""));
                }
                org.bouncycastle.i18n.a_2.H0();
                return;
            case 1:
                MetadataIndexer.a();
                return;
            case 2:
                ModelManager.c();
                return;
            case 3:
                ModelManager.b();
                return;
            case 4:
                ModelManager.a();
                return;
            case 5:
                SuggestedEventsManager.a();
                return;
            case 6:
                ANRDetector.a();
                return;
            case 7:
                AnalyticsUserIDStore.a();
                return;
            case 8:
                AppEventQueue.f();
                return;
            case 9:
                AppEventQueue.e();
                return;
            case 10:
                AppEventsLoggerImpl.Companion.b();
                return;
            case 11:
                UserDataStore.c();
                return;
            case 12:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                return;
            case 13:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
                return;
            case 14:
                InAppPurchaseAutoLogger.b();
                return;
            case 15:
                InAppPurchaseAutoLogger.a();
                return;
            case 16:
                ActivityLifecycleTracker.c();
                return;
            case 17:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            case 18:
                int schemaVersion = DraftListActivity.SCHEMA_VERSION;
                DraftManager.clearAutoSavedDrafts(null);
                return;
            // Ids outside 0..18 run only the same call that ends case 0.
            default:
                org.bouncycastle.i18n.a_2.H0();
                return;
        }
    }
}
