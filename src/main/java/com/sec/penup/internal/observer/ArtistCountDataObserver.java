/*
 * Abstract observer of artist count items; subclasses get updates through onArtistCountUpdated,
 * and getObserverInfo pairs a fixed label with the runtime class name.
 */
package com.sec.penup.internal.observer;

import com.sec.penup.model.ArtistCountInfoItem;

public abstract class ArtistCountDataObserver extends DataObserver<ArtistCountInfoItem> {
    @Override
    public String getObserverInfo() {
        return "ArtistCountDataObserver > " + this.getClass().getName();
    }

    public abstract void onArtistCountUpdated(ArtistCountInfoItem item);
}
