/*
 * Abstract observer of artist items whose subclasses handle account suspension in
 * onAccountSuspend; getObserverInfo adds the runtime class name.
 */
package com.sec.penup.internal.observer;

import com.sec.penup.model.ArtistItem;

public abstract class SignInSuspendObserver extends DataObserver<ArtistItem> {
    public abstract void onAccountSuspend();

    @Override
    public String getObserverInfo() {
        return "SignInSuspendObserver > " + this.getClass().getName();
    }
}
