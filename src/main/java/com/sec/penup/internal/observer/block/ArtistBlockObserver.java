/*
 * A block-state observer over ArtistItem. Subclasses implement onArtistUpdated, which gets the
 * artist together with an isBlocked flag, and getObserverInfo labels the observer
 * ArtistBlockObserver for diagnostics.
 */
package com.sec.penup.internal.observer.block;

import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.ArtistItem;

public abstract class ArtistBlockObserver extends DataObserver<ArtistItem> {
    public ArtistBlockObserver() {
        super();
    }

    public ArtistBlockObserver(final String... ids) {
        super(ids);
    }

    @Override
    public String getObserverInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("ArtistBlockObserver");
        if (!getIds().isEmpty()) {
            stringBuffer.append(" > Ids : ");
            for (String id : getIds()) {
                stringBuffer.append(id);
                stringBuffer.append(", ");
            }
        }
        stringBuffer.append(" > ").append(this.getClass().getName());
        return stringBuffer.toString();
    }

    /**
     * Unlike the ArtistDataObserver method of the same name, this one takes a second boolean, so
     * the two abstract classes are not interchangeable.
     */
    public abstract void onArtistUpdated(ArtistItem item, boolean isBlocked);
}
