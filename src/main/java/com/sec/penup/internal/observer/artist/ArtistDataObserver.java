/*
 * An artist observer over ArtistItem. Subclasses must implement onArtistUpdated and may override
 * onArtistFollowUpdated, and it can be built with or without ids, which are passed to
 * DataObserver.
 */
package com.sec.penup.internal.observer.artist;

import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.ArtistItem;

public abstract class ArtistDataObserver extends DataObserver<ArtistItem> {
    public ArtistDataObserver() {
        super();
    }

    public ArtistDataObserver(final String... ids) {
        super(ids);
    }

    @Override
    public String getObserverInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("ArtistDataObserver");
        if (!getIds().isEmpty()) {
            stringBuffer.append(" > Ids : ");
            for(String id : getIds()) {
                stringBuffer.append(id);
                stringBuffer.append(", ");
            }
        }
        stringBuffer.append(" > ").append(this.getClass().getName());
        return stringBuffer.toString();
    }

    /**
     * Empty by default, so overriding it is optional, unlike onArtistUpdated.
     */
    public void onArtistFollowUpdated(String artistId) {}

    public abstract void onArtistUpdated(ArtistItem item);
}
