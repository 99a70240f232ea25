/*
 * Observes setting changes on behalf of the artwork detail activity and closes that activity when
 * an artwork launch is signalled.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.internal.observer.SettingDataObserver;

class ArtworkDetailBaseActivity$5 extends SettingDataObserver {
    final ArtworkDetailBaseActivity activity;

    public ArtworkDetailBaseActivity$5(ArtworkDetailBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onArtworkLaunch() {
        activity.finish();
    }
}
