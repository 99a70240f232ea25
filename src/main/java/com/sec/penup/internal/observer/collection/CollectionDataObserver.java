/*
 * A collection observer over CollectionItem whose subclasses must supply all three callbacks. None
 * of the callbacks passes an item or id, so a subclass learns only that something changed, not
 * what.
 */
package com.sec.penup.internal.observer.collection;

import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.CollectionItem;

public abstract class CollectionDataObserver extends DataObserver<CollectionItem> {
    public CollectionDataObserver() {
        super();
    }

    /**
     * Passes the ids straight to DataObserver, and getObserverInfo prints them after "Ids :" when
     * any are held.
     */
    public CollectionDataObserver(final String... ids) {
        super(ids);
    }

    @Override
    public String getObserverInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("CollectionDataObserver");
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

    public abstract void onCollectionCreator();

    public abstract void onCollectionDelete();

    public abstract void onCollectionRefresh();
}
