/*
 * Base observer for artist data that must be told when a signed-in account is suspended;
 * getObserverInfo lists the registered ids and the runtime class name for debugging.
 */
package com.sec.penup.internal.observer.suspend;

import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.ArtistItem;

public abstract class SignInSuspendObserver extends DataObserver<ArtistItem> {
    public abstract void onAccountSuspend();

    @Override
    public String getObserverInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("SignInSuspendObserver");

        // Each id ends with ", "; the Ids section is omitted when there are none.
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
