/*
 * Base observer for tag updates: subclasses must implement onTagUpdated. getObserverInfo describes
 * the observer by its ids and concrete class name.
 */
package com.sec.penup.internal.observer;

import com.sec.penup.model.TagItem;

public abstract class TagDataObserver extends DataObserver<TagItem> {
    public abstract void onTagUpdated(TagItem item);

    @Override
    public String getObserverInfo() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("TagDataObserver");

        // With no ids, the Ids section is left out, so only the two names remain.
        if (!getIds().isEmpty()) {
            buffer.append(" > Ids : ");

            for (String id : getIds()) {
                buffer.append(id).append(", ");
            }
        }

        buffer.append(" > ").append(this.getClass().getName());

        return buffer.toString();
    }
}
