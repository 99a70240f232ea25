/*
 * An artist count observer. Subclasses implement onArtistCountUpdated to receive an
 * ArtistCountInfoItem, and getObserverInfo describes the observer for diagnostics.
 */
package com.sec.penup.internal.observer.artist;

import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.ArtistCountInfoItem;

public abstract class ArtistCountDataObserver extends DataObserver<ArtistCountInfoItem> {

    @Override
    public String getObserverInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("ArtistCountDataObserver");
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

    public abstract void onArtistCountUpdated(ArtistCountInfoItem item);
}
