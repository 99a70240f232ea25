/*
 * When a dismissal is reported, logs the call under the ArtworkDetailBaseActivity tag in the UI
 * category. It then turns the activity's progress dialog off through showProgressDialog(false).
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.DetailDismissCallback;

public final class SocialListRefreshListener implements DetailDismissCallback {
    public final ArtworkDetailBaseActivity activity;

    public SocialListRefreshListener(ArtworkDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        int defaultIndex = ArtworkDetailBaseActivity.defaultIndex;
        PLog.logInfo("com.sec.penup.ui.artwork.ArtworkDetailBaseActivity", PLog.LogCategory.UI, "onSocialListRefreshComplete called");
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(this.activity, false);
    }
}
