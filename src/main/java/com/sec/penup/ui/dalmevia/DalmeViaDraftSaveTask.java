/*
 * Saves the fragment's current applied content URL into its draft row and then records that URL as
 * the last saved one. It runs as a Runnable and shares the draftId, applyItem and lastSavedUri
 * fields with DalmeViaFragment.
 */
package com.sec.penup.ui.dalmevia;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.text.TextUtils;

import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.model.DalmeViaApplyItem;

public final class DalmeViaDraftSaveTask implements Runnable {
    public final DalmeViaFragment fragment;

    public DalmeViaDraftSaveTask(DalmeViaFragment dalmeViaFragment) {
        this.fragment = dalmeViaFragment;
    }

    @Override
    public final void run() {
        DalmeViaFragment dalmeViaFragment = this.fragment;
        String str = dalmeViaFragment.draftId;
        DalmeViaApplyItem dalmeViaApplyItem = dalmeViaFragment.applyItem;
        // With no applyItem the URL is null, so a null is written to the column.
        String contentUrl = dalmeViaApplyItem != null ? dalmeViaApplyItem.getContentUrl() : null;
        // An empty or null draftId skips the database write and only logs an error.
        if (TextUtils.isEmpty(str)) {
            PLog.logError("com.sec.penup.controller.request.db.o", PLog.LogCategory.COMMON, "draftId is empty...");
        } else {
            String[] strArr = {str};
            PenUpApp penUpApp = PenUpApp.instance;
            ContentResolver contentResolver = CommonUtils.getInstance().getApplicationContext().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("art_filter_content_url", contentUrl);
            // The update matches rows whose draft_page_id equals draftId; a result of -1 is logged
            // and not retried.
            if (contentResolver.update(PenupDraftsProvider.CONTENT_URI, contentValues, "draft_page_id = ?", strArr) == -1) {
                PLog.logError("com.sec.penup.controller.request.db.o", PLog.LogCategory.COMMON, "saveDalmeViaContentUrl result -1");
            }
        }
        // lastSavedUri is set even when draftId was empty or the update returned -1.
        DalmeViaFragment dalmeViaFragment2 = this.fragment;
        DalmeViaApplyItem dalmeViaApplyItem2 = dalmeViaFragment2.applyItem;
        // applyItem is read again here instead of reusing contentUrl, so a change made while the
        // update ran is the one recorded.
        dalmeViaFragment2.lastSavedUri = dalmeViaApplyItem2 != null ? dalmeViaApplyItem2.getContentUrl() : null;
    }
}
