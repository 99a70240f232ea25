package com.sec.penup.internal;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * ContentObserver that listens for changes to the ParentalCare "careapps" URI.
 * When care app changes are detected, it triggers a block check
 * by calling {@link ParentalCareHelper#onCareAppsChanged()}.
 *
 * @see ParentalCareHelper
 */
public final class ParentalCareObserver extends ContentObserver {
    public ParentalCareObserver(Handler handler) {
        super(handler);
    }

    /**
     * Returning true means changes the app notifies on this URI itself also reach onChange.
     */
    @Override
    public final boolean deliverSelfNotifications() {
        return true;
    }

    /**
     * selfChange is ignored, so every notification triggers a block check.
     */
    @Override
    public final void onChange(boolean selfChange) {
        ParentalCareHelper.onCareAppsChanged();
    }
}
