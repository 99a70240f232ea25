/*
 * Base observer for TagItem changes: subclasses implement onTagUpdated to receive the updated tag,
 * and getObserverInfo gives a debug line with the registered ids and the runtime class name.
 */
package com.sec.penup.internal.observer.tag;

import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.TagItem;

public abstract class TagDataObserver extends DataObserver<TagItem> {

    @SuppressWarnings("unused")
    public abstract void onTagUpdated(TagItem tagItem);
    
    @Override
    public String getObserverInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("TagDataObserver");
        
        if (!getIds().isEmpty()) {
            sb.append(" > Ids : ");
            for (String id : getIds()) {
                sb.append(id);
                sb.append(", ");
            }
        }
        
        sb.append(" > ");
        sb.append(this.getClass().getName());
        
        return sb.toString();
    }
}
